/*
 * Binds a recently used block: an optional title, shown as text or as an image, above a grid whose
 * column count is the item's row_num. The grid's adapter, layout manager and spacing decoration
 * are rebuilt on every bind. The title type decides the gap above the grid.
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
import com.quavovik.tm_own_find.Adapter.advanced.DiscoverAdvancedRecentlyUsedAdapter;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;
import com.quavovik.tm_own_find.utils.CommonUtil;
import com.quavovik.tm_own_find.utils.GridSpacingItemDecoration;

/**
 * 最近使用
 */
public class RecentlyUsedHolder extends BaseViewHolder<AdvancedStyleData> {
    private final Context context;

    public RecentlyUsedHolder(Context context, View item) {
        super(item);
        this.context = context;
    }

    @Override
    public void convert(View item, int parentPosition, AdvancedStyleData advancedItem) {
        TextView tvTypeName = item.findViewById(R.id.tvTypeName);
        ImageView ivTypeName = item.findViewById(R.id.ivTypeName);
        RecyclerView rvGridChild = item.findViewById(R.id.rvGridChild);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rvGridChild.getLayoutParams();
        params.topMargin = CommonUtil.dip2px(context, 13);

        // Both title views start hidden so a reused row shows only the one this bind picks; a
        // title type whose text or image is empty falls to the no-title branch.
        tvTypeName.setVisibility(View.GONE);
        ivTypeName.setVisibility(View.GONE);
        if (advancedItem.getTitle_type() == 1 && !TextUtils.isEmpty(advancedItem.getTitle_text())) {
            //文字
            tvTypeName.setVisibility(View.VISIBLE);
            tvTypeName.setText(advancedItem.getTitle_text());

        } else if (advancedItem.getTitle_type() == 2 && !TextUtils.isEmpty(advancedItem.getTitle_img())) {
            //图片
            ivTypeName.setVisibility(View.VISIBLE);
            Glide.with(context).load(advancedItem.getTitle_img()).into(ivTypeName);

        } else {
            // Without a title, the 13dp gap is dropped and the grid moves up to the top.
            params.topMargin = CommonUtil.dip2px(context, 0);
        }
        rvGridChild.setLayoutParams(params);

        DiscoverAdvancedRecentlyUsedAdapter adapter = new DiscoverAdvancedRecentlyUsedAdapter(context, advancedItem.getData(), advancedItem.getRow_num(), getOnDiscoverAdvancedItemClickListener());
        rvGridChild.setLayoutManager(new GridLayoutManager(context, advancedItem.getRow_num()));
        // Removes the decoration added by an earlier bind of this reused view; otherwise the
        // spacing would stack up on each rebind.
        if (rvGridChild.getItemDecorationCount() > 0) {
            rvGridChild.removeItemDecorationAt(0);
        }
        // Gap per column count: 6 columns get 5dp, 5 columns get 8dp, and any other count gets
        // 10dp.
        int dp = 8;
        if (advancedItem.getRow_num() == 6) {
            dp = 5;
        } else if (advancedItem.getRow_num() != 5) {
            dp = 10;
        }
        rvGridChild.addItemDecoration(new GridSpacingItemDecoration(advancedItem.getRow_num(), CommonUtil.dip2px(context, dp), false, false));
        // With nested scrolling off, the enclosing scrolling list handles drags over the grid.
        rvGridChild.setNestedScrollingEnabled(false);
        rvGridChild.setAdapter(adapter);

    }
}
