/*
 * Shows a section as an optional title above a vertical list of large-image entries. convert
 * chooses the title form from title_type and sets the list's top margin to match. It then builds a
 * new DiscoverAdvancedBigImgAdapter over the section's data, using this holder's current click
 * listener.
 */
package com.quavovik.tm_own_find.Adapter.advanced.viewHolder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.quavovik.tm_own_find.Adapter.advanced.DiscoverAdvancedBigImgAdapter;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;
import com.quavovik.tm_own_find.utils.CommonUtil;

public class BigImgHolder extends BaseViewHolder<AdvancedStyleData> {

    private final Context context;

    public BigImgHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    public void convert(View itemView, int position, AdvancedStyleData item) {
        TextView mTitleName = itemView.findViewById(R.id.tvTypeName);
        ImageView mTitleImage = itemView.findViewById(R.id.ivTypeName);
        RecyclerView mRVList = itemView.findViewById(R.id.rvGridChild);

        // The cast requires the list's parent to be a LinearLayout. A 13 dp gap is the default
        // whenever a title is shown.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRVList.getLayoutParams();
        layoutParams.topMargin = CommonUtil.dip2px(context, 13);

        // Both title views are hidden first, so a recycled holder does not keep the previous
        // section's title.
        mTitleName.setVisibility(View.GONE);
        mTitleImage.setVisibility(View.GONE);

        // title_type 1 with non-empty text shows a bold text title, and type 2 with a non-empty
        // image URL shows an image title. Any other case, including the right type with an empty
        // value, shows no title and sets the top margin to 0.
        if (item.getTitle_type() == 1 && !TextUtils.isEmpty(item.getTitle_text())) {
            mTitleName.setVisibility(View.VISIBLE);
            mTitleName.setText(item.getTitle_text());
            TMFontUtil.getInstance().setTextStyle(context, mTitleName, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_BOLD);
        } else if (item.getTitle_type() == 2 && !TextUtils.isEmpty(item.getTitle_img())) {
            mTitleImage.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(item.getTitle_img())
                    .into(mTitleImage);
        } else {
            layoutParams.topMargin = CommonUtil.dip2px(context, 0);
        }

        mRVList.setLayoutParams(layoutParams);

        // The listener is read now and passed into the child adapter, so it must be set on this
        // holder before convert runs.
        DiscoverAdvancedBigImgAdapter discoverAdvancedBigImgAdapter =
                new DiscoverAdvancedBigImgAdapter(context, item.getData(), getOnDiscoverAdvancedItemClickListener());
        mRVList.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is turned off so the inner list does not scroll on its own inside the
        // outer list.
        mRVList.setNestedScrollingEnabled(false);
        mRVList.setAdapter(discoverAdvancedBigImgAdapter);
    }
}
