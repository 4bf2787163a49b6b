/*
 * Shows a section as an optional title above a grid with exactly two columns. When isMore is false
 * and the data holds more than max_row_num rows of two, the list is cut to fill those rows, and
 * its last cell becomes a "more" entry that DiscoverAdvancedGrid2Adapter draws with a bundled
 * icon. The grid gets a fixed 30 dp spacing decoration, added only once per RecyclerView.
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
import com.quavovik.tm_own_find.Adapter.advanced.DiscoverAdvancedGrid2Adapter;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;
import com.quavovik.tm_own_find.utils.CommonUtil;
import com.quavovik.tm_own_find.utils.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class Grid2Holder extends BaseViewHolder<AdvancedStyleData> {

    private final Context context;
    private final boolean isMore;

    public Grid2Holder(Context context, View itemView, boolean isMore) {
        super(itemView);
        this.context = context;
        this.isMore = isMore;
    }

    @Override
    public void convert(final View itemView, final int position, AdvancedStyleData item) {
        TextView mTypeName = itemView.findViewById(R.id.tvTypeName);
        ImageView mTypeIcon = itemView.findViewById(R.id.ivTypeName);
        RecyclerView mRVList = itemView.findViewById(R.id.rvGridChild);

        // The list must sit in a LinearLayout for this cast. A 13 dp gap is used under a title.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRVList.getLayoutParams();
        layoutParams.topMargin = CommonUtil.dip2px(context, 13);

        mTypeName.setVisibility(View.GONE);
        mTypeIcon.setVisibility(View.GONE);

        // A text title needs type 1 and text, and an image title needs type 2 and a URL. Otherwise
        // both stay hidden and the gap becomes 0.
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

        // Example: max_row_num 3 and 8 entries. Since 8 > 6, subList(0, 5) keeps entries 0 to 4,
        // and the "more" entry becomes the sixth cell, filling three rows of two.
        if (item.getData() != null && item.getMax_row_num() > 0 && item.getData().size() > item.getMax_row_num() * 2 && !isMore) {
            list.addAll(item.getData().subList(0, item.getMax_row_num() * 2 - 1));

            // An img_src of "more" makes DiscoverAdvancedGrid2Adapter show its bundled icon for
            // this cell instead of loading a URL.
            AdvancedStyleData.DataBean dataBean = new AdvancedStyleData.DataBean();
            dataBean.setText("更多");
            dataBean.setComponent_id("more");
            dataBean.setImg_src("more");

            list.add(dataBean);
        } else if (item.getData() != null) {
            list.addAll(item.getData());
        }

        // position is this section's index in the outer list; the child adapter forwards it to
        // each cell holder on bind.
        DiscoverAdvancedGrid2Adapter mRVAdapter =
                new DiscoverAdvancedGrid2Adapter(context, list, position, getOnDiscoverAdvancedItemClickListener());
        mRVList.setLayoutManager(new GridLayoutManager(context, 2));

        // The spacing never changes for two columns, so the decoration is added only when none
        // exists, which keeps gaps from stacking on rebind.
        if (mRVList.getItemDecorationCount() <= 0)
            mRVList.addItemDecoration(new GridSpacingItemDecoration(2, CommonUtil.dip2px(context, 30), false, false));

        mRVList.setNestedScrollingEnabled(false);
        mRVList.setAdapter(mRVAdapter);
    }
}
