/*
 * Shows a section as an optional title above a grid whose column count is row_num. When isMore is
 * false and the data holds more than max_row_num full rows, the grid is cut to fill exactly those
 * rows, with a "more" entry in the last cell. When isMore is true, every entry is shown. The
 * column count also sets the gap between cells, and the single spacing decoration is replaced on
 * each bind.
 */
package com.quavovik.tm_own_find.Adapter.advanced.viewHolder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.quavovik.tm_own_find.Adapter.advanced.DiscoverAdvancedGrid1Adapter;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;
import com.quavovik.tm_own_find.utils.CommonUtil;
import com.quavovik.tm_own_find.utils.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class Grid1Holder extends BaseViewHolder<AdvancedStyleData> {

    // boolean参数是为了界面更多的点击功能写
    private final Context context;
    /**
     * When true, every entry is shown and no "more" entry is added.
     */
    private final boolean isMore;

    public Grid1Holder(Context context, View itemView, boolean isMore) {
        super(itemView);
        this.context = context;
        this.isMore = isMore;
    }

    @Override
    public void convert(View itemView, int position, AdvancedStyleData item) {
        TextView mTypeName = itemView.findViewById(R.id.tvTypeName);
        ImageView mTypeIcon = itemView.findViewById(R.id.ivTypeName);
        // 网格list
        RecyclerView mRVList = itemView.findViewById(R.id.rvGridChild);

        // The cast requires a LinearLayout parent. The 13 dp gap applies whenever a title is
        // shown.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRVList.getLayoutParams();
        layoutParams.topMargin = CommonUtil.dip2px(context, 13);

        mTypeName.setVisibility(View.GONE);
        mTypeIcon.setVisibility(View.GONE);

        // Type 1 needs text and type 2 needs an image URL; otherwise no title is shown and the gap
        // drops to 0.
        if (item.getTitle_type() == 1 && !TextUtils.isEmpty(item.getTitle_text())) {
            mTypeName.setVisibility(View.VISIBLE);
            mTypeName.setText(item.getTitle_text());
            TMFontUtil.getInstance().setTextStyle(context, mTypeName, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_BOLD);
        } else if (item.getTitle_type() == 2 && !TextUtils.isEmpty(item.getTitle_img())) {
            mTypeIcon.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(item.getTitle_img())
                    .into(mTypeIcon);
        } else {
            layoutParams.topMargin = CommonUtil.dip2px(context, 0);
        }

        mRVList.setLayoutParams(layoutParams);

        List<AdvancedStyleData.DataBean> list = new ArrayList<>();
        // Example: max_row_num 2, row_num 4 and 10 entries. Since 10 > 8, subList(0, 7) keeps
        // entries 0 to 6, and the "more" entry becomes the eighth cell, filling two rows exactly.
        // A max_row_num of 0 or less shows every entry.
        if (item.getData() != null && item.getMax_row_num() > 0 && item.getData().size() > item.getMax_row_num() * item.getRow_num() && !isMore) {
            list.addAll(item.getData().subList(0, item.getMax_row_num() * item.getRow_num() - 1));

            // The extra entry uses "more" as both its component id and its image source, the same
            // marker the two-column grid adapter checks to show its bundled "more" icon.
            AdvancedStyleData.DataBean dataBean = new AdvancedStyleData.DataBean();
            dataBean.setText("更多");
            dataBean.setComponent_id("more");
            dataBean.setImg_src("more");

            list.add(dataBean);
        } else if (item.getData() != null) {
            list.addAll(item.getData());
        }

        int gridSpacing;
        DiscoverAdvancedGrid1Adapter mRVAdapter =
                new DiscoverAdvancedGrid1Adapter(context, list, position, item.getRow_num(), getOnDiscoverAdvancedItemClickListener());
        mRVList.setLayoutManager(new GridLayoutManager(context, item.getRow_num()));
        // The old decoration is removed first so gaps do not stack when the holder is reused. Only
        // index 0 is removed, which relies on this code adding just one decoration.
        if (mRVList.getItemDecorationCount() > 0) {
            mRVList.removeItemDecorationAt(0);
        }

        // Denser grids get tighter gaps: 6 columns use 5 dp, 5 columns use 8 dp, and any other
        // count uses 10 dp.
        switch (item.getRow_num()) {
            case 6:
                gridSpacing = 5;
                break;
            case 5:
                gridSpacing = 8;
                break;
            default:
                gridSpacing = 10;
                break;
        }

        mRVList.addItemDecoration(new GridSpacingItemDecoration(item.getRow_num(), CommonUtil.dip2px(context, gridSpacing), false, false));

        mRVList.setNestedScrollingEnabled(false);
        mRVList.setAdapter(mRVAdapter);
    }
}
