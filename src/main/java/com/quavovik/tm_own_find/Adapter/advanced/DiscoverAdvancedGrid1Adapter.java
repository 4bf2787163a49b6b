package com.quavovik.tm_own_find.Adapter.advanced;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.BaseViewHolder;
import com.quavovik.tm_own_find.Listener.OnDiscoverAdvancedItemClickListener;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;

import java.util.List;

/**
 * Adapter for the inner icon grid of one advanced section: its cells bind like the two-column
 * grid's, "more" cell included, in the icon layout.
 */
public class DiscoverAdvancedGrid1Adapter extends DiscoverAdvancedGrid2Adapter {

    /**
     * Kept here for onCreateViewHolder.
     */
    private final Context context;

    /**
     * parentPosition is passed on, so each cell reports its section when tapped.
     */
    public DiscoverAdvancedGrid1Adapter(Context context, List<AdvancedStyleData.DataBean> dataBeanList,
                                        int parentPosition, int rowNum, OnDiscoverAdvancedItemClickListener onDiscoverAdvancedItemClickListener) {
        // rowNum (the column count) is already applied by the holder's GridLayoutManager.
        super(context, dataBeanList, parentPosition, onDiscoverAdvancedItemClickListener);
        this.context = context;
    }

    @NonNull
    @Override
    public BaseViewHolder<AdvancedStyleData.DataBean> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the inflated layout differs from the parent. It must contain the views GridHolder
        // looks up.
        return new GridHolder(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advanced_grid_style_1,
                parent, false));
    }
}
