/*
 * Shows the discover page as one row per AdvancedStyleData section. getItemViewType turns a
 * section's style string into its index in STYLES, and onCreateViewHolder turns that index back
 * into the string to pick a holder class and layout. onBindViewHolder gives the holder the click
 * listener and the section's position before convert binds it. The list is held by reference, so
 * the owner fills it and then calls notifyDataSetChanged. isMore is passed only to the two grid
 * holders.
 */
package com.quavovik.tm_own_find.Adapter.advanced;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.BannerHolder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.BaseViewHolder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.BigImgHolder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.CardHolder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.Grid1Holder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.Grid2Holder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.OblateImgHolder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.RecentlyUsedHolder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.Weather1Holder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.Weather2Holder;
import com.quavovik.tm_own_find.Listener.OnDiscoverAdvancedItemClickListener;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;

import java.util.Arrays;
import java.util.List;

/**
 * 发现页：one row per section, its holder chosen by the section's style.
 */
public class DiscoverAdvancedAdapter extends RecyclerView.Adapter<BaseViewHolder<AdvancedStyleData>> {

    // The view type is the index of the style here.
    private static final List<String> STYLES = Arrays.asList("banner", "grid1", "grid2", "big_img", "card",
            "oblate_img", "recently_used", "weather1", "weather2");

    private final Context context;
    /**
     * The caller's list itself, not a copy; changes to it appear after a notify call, and it must
     * not be null.
     */
    private final List<AdvancedStyleData> advancedStyleDataList;
    // 点"更多"打开的页面：网格不截断
    private final boolean isMore;
    private final OnDiscoverAdvancedItemClickListener onDiscoverAdvancedItemClickListener;

    public DiscoverAdvancedAdapter(Context context, List<AdvancedStyleData> advancedStyleDataList, boolean isMore,
                                   OnDiscoverAdvancedItemClickListener onDiscoverAdvancedItemClickListener) {
        this.context = context;
        this.advancedStyleDataList = advancedStyleDataList;
        this.isMore = isMore;
        this.onDiscoverAdvancedItemClickListener = onDiscoverAdvancedItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // "big_img" gives 3 and "weather2" gives 8; a style not in STYLES gives -1 from indexOf.
        return STYLES.indexOf(advancedStyleDataList.get(position).getStyle());
    }

    @NonNull
    @Override
    public BaseViewHolder<AdvancedStyleData> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType always comes from getItemViewType, so the default branch is reached by
        // "weather2", index 8.
        switch (STYLES.get(viewType)) {
            case "banner":
                return new BannerHolder(context, inflate(parent, R.layout.item_discover_banner));
            case "grid1":
                // The grid holders receive isMore so that the "more" page shows the whole grid.
                return new Grid1Holder(context, inflate(parent, R.layout.item_discover_list), isMore);
            case "grid2":
                return new Grid2Holder(context, inflate(parent, R.layout.item_discover_list), isMore);
            case "big_img":
                // Several styles share item_discover_list and differ only in the holder class that
                // fills it.
                return new BigImgHolder(context, inflate(parent, R.layout.item_discover_list));
            case "card":
                return new CardHolder(context, inflate(parent, R.layout.item_discover_list));
            case "oblate_img":
                return new OblateImgHolder(context, inflate(parent, R.layout.item_discover_oblate_img));
            case "recently_used":
                return new RecentlyUsedHolder(context, inflate(parent, R.layout.item_discover_list));
            case "weather1":
                return new Weather1Holder(context, inflate(parent, R.layout.item_discover_weather_1));
            default:
                return new Weather2Holder(context, inflate(parent, R.layout.item_discover_weather_2));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<AdvancedStyleData> holder, int position) {
        // Set before convert: the holders hand the listener on to their inner adapters.
        holder.setOnDiscoverAdvancedItemClickListener(onDiscoverAdvancedItemClickListener);
        // Lets a tap report which section it came from; DiscoverActivity sends this position as
        // the extra that opens that section on its own.
        holder.setParentPosition(position);
        holder.convert(holder.itemView, position, advancedStyleDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return advancedStyleDataList.size();
    }

    private View inflate(ViewGroup parent, int layoutId) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed
        // only so the XML layout params are kept.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
}
