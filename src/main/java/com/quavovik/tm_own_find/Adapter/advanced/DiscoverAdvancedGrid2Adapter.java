/*
 * Builds a two-column grid of menu cells for one section, each with an icon and a caption.
 * onCreateViewHolder inflates the style-2 cell into a GridHolder. onBindViewHolder gives that
 * holder the section position and the shared click listener, then calls convert with the entry at
 * that index to fill the views. A null list counts as empty, so the grid shows no cells instead of
 * failing.
 */
package com.quavovik.tm_own_find.Adapter.advanced;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.BaseViewHolder;
import com.quavovik.tm_own_find.Listener.OnDiscoverAdvancedItemClickListener;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;
import com.quavovik.tm_own_find.utils.CommonUtil;

import java.util.List;

public class DiscoverAdvancedGrid2Adapter extends RecyclerView.Adapter<BaseViewHolder<AdvancedStyleData.DataBean>> {

    private final Context context;
    private final List<AdvancedStyleData.DataBean> dataBeanList;
    private final OnDiscoverAdvancedItemClickListener onDiscoverAdvancedItemClickListener;
    /**
     * Index of the enclosing section in the outer list, handed to every holder on each bind.
     */
    private final int parentPosition;

    public DiscoverAdvancedGrid2Adapter(Context context, List<AdvancedStyleData.DataBean> dataBeanList,
                                        int parentPosition, OnDiscoverAdvancedItemClickListener onDiscoverAdvancedItemClickListener) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        this.parentPosition = parentPosition;
        this.onDiscoverAdvancedItemClickListener = onDiscoverAdvancedItemClickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder<AdvancedStyleData.DataBean> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GridHolder(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advanced_grid_style_2,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Parent position and listener are set before convert, so anything convert sets up sees
        // the current values, including on a recycled holder.
        holder.setParentPosition(parentPosition);
        holder.setOnDiscoverAdvancedItemClickListener(onDiscoverAdvancedItemClickListener);
        // The index must be below getItemCount, which is the list size, so this lookup stays in
        // range for a non-null list.
        holder.convert(holder.itemView, position, dataBeanList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataBeanList == null ? 0 : dataBeanList.size();
    }

    public static class GridHolder extends BaseViewHolder<AdvancedStyleData.DataBean> {
        private final Context context;
        public GridHolder(@NonNull Context context, View itemView) {
            super(itemView);
            this.context = context;
        }

        @Override
        public void convert(View itemView, int position, AdvancedStyleData.DataBean item) {
            super.convert(itemView, position, item);
            ImageView mMenuIcon = itemView.findViewById(R.id.ivMenu);
            TextView mBottomName = itemView.findViewById(R.id.tvMenuName);

            // The global font is applied on every bind, so a recycled cell always uses the same
            // typeface.
            TMFontUtil.getInstance().setTextStyle(context, mBottomName,
                    TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_GLOBAL);

            // An img_src of "more" marks the overflow cell that Grid2Holder appends; it shows a
            // bundled drawable instead of a network image.
            if (item.getImg_src().equals("more")) {
                mMenuIcon.setImageResource(R.drawable.find_default_more_advanced);
            } else {
                // The disk cache keeps all image variants. RGB_565 decoding uses two bytes per
                // pixel instead of four, which halves bitmap memory.
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .format(DecodeFormat.PREFER_RGB_565);

                Glide.with(context)
                        .load(CommonUtil.transferUrl(item.getImg_src()))
                        .apply(options)
                        .into(mMenuIcon);
            }
            // Server text may contain the two characters backslash and n; they become a real line
            // break so a caption can span two lines.
            mBottomName.setText(item.getText().replace("\\n", "\n"));
        }
    }
}
