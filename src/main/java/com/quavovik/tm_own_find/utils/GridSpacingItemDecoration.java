package com.quavovik.tm_own_find.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格间距：spacing between the cells of a grid of spanCount columns; includeEdge adds it at the
 * left and right edges too, includeTop above the first row.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;
    private final boolean includeTop;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, boolean includeTop) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.includeTop = includeTop;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        // Every column keeps the same width: the gaps are shared between its two sides.
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
        } else {
            // With 4 columns and spacing 10 the left offsets are 0, 2, 5, 7 and the right ones 8,
            // 5, 3, 0, so each gap between neighbours is 10 after integer division.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }
        // Rows after the first always get top spacing; the first row gets it only with includeTop.
        if (position >= spanCount || includeTop) {
            outRect.top = spacing;
        }
    }
}
