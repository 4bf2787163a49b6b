/*
 * Builds the recently used grid, where each cell loads an icon from the network and shows its
 * caption. The adapter inflates the style-1 grid cell into a RecentlyUsedHolder. onBindViewHolder
 * gives the holder the click listener, then calls convert with the entry at that position. Unlike
 * the two-column grid, no section position is passed on and no cell is treated as a "more" marker,
 * so every entry's img_src goes through the network load.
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

public class DiscoverAdvancedRecentlyUsedAdapter extends RecyclerView.Adapter<BaseViewHolder<AdvancedStyleData.DataBean>> {

    private final Context context;
    private final List<AdvancedStyleData.DataBean> dataBeanList;
    private final OnDiscoverAdvancedItemClickListener onDiscoverAdvancedItemClickListener;
    /**
     * Column count passed into each holder when it is created.
     */
    private final int rowNum;

    public DiscoverAdvancedRecentlyUsedAdapter(Context context, List<AdvancedStyleData.DataBean> dataBeanList,
                                                int rowNum, OnDiscoverAdvancedItemClickListener onDiscoverAdvancedItemClickListener) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        this.onDiscoverAdvancedItemClickListener = onDiscoverAdvancedItemClickListener;
        this.rowNum = rowNum;
    }

    @NonNull
    @Override
    public BaseViewHolder<AdvancedStyleData.DataBean> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecentlyUsedHolder(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advanced_grid_style_1, parent, false), rowNum);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Only the listener is refreshed on each bind; this adapter sets no parent position on its
        // holders.
        holder.setOnDiscoverAdvancedItemClickListener(onDiscoverAdvancedItemClickListener);
        holder.convert(holder.itemView, position, dataBeanList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows nothing.
        return dataBeanList == null ? 0 : dataBeanList.size();
    }

    public static class RecentlyUsedHolder extends BaseViewHolder<AdvancedStyleData.DataBean> {

        private final Context context;
        private final int rowNum;

        public RecentlyUsedHolder(@NonNull Context context, View itemView, int rowNum) {
            super(itemView);
            this.context = context;
            this.rowNum = rowNum;
        }

        @Override
        public void convert(View itemView, int position, AdvancedStyleData.DataBean item) {
            super.convert(itemView, position, item);
            ImageView mMenuIcon = itemView.findViewById(R.id.ivMenu);
            TextView mBottomName = itemView.findViewById(R.id.tvMenuName);

            TMFontUtil.getInstance().setTextStyle(context, mBottomName,
                    TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_GLOBAL);

            // The memory cache is skipped, so each bind decodes from the disk cache or the
            // network. Caching all variants on disk still avoids downloading the same image again.
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .format(DecodeFormat.PREFER_RGB_565);

            // thumbnail(0.3f) first shows the same image at 30 percent of the target size while
            // the full-size load finishes.
            Glide.with(context)
                    .load(CommonUtil.transferUrl(item.getImg_src()))
                    .thumbnail(0.3f)
                    .apply(options)
                    .into(mMenuIcon);

            // The text is used exactly as received; backslash-n sequences are not turned into line
            // breaks here, unlike the two-column grid.
            mBottomName.setText(item.getText());
        }
    }
}
