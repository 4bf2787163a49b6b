/*
 * Shows a section as an auto-playing image carousel. convert keeps only the entries whose
 * banner_status is 1 and hands them to the XBanner together with the banner page layout. It also
 * supplies a loader that fills each page with a center-cropped, rounded image and an optional
 * caption bar. A tap on a page sends that page's entry and the holder's parent position to the
 * click listener, if one is set at the moment of the tap.
 */
package com.quavovik.tm_own_find.Adapter.advanced.viewHolder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.stx.xhb.androidx.XBanner;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;

import java.util.ArrayList;
import java.util.List;

public class BannerHolder extends BaseViewHolder<AdvancedStyleData> {

    private final Context context;

    public BannerHolder(@NonNull Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    public void convert(View itemView, int position, AdvancedStyleData item) {
        XBanner xBanner = itemView.findViewById(R.id.xBannerDiscover);

        // Filtered copy of the data: any entry whose banner_status is not 1 is left out, and null
        // data leaves the list empty.
        List<AdvancedStyleData.DataBean> dataBeanList = new ArrayList<>();

        if (item.getData() != null) {
            for (AdvancedStyleData.DataBean dataBean : item.getData()) {
                if (dataBean.getBanner_status() == 1) {
                    dataBeanList.add(dataBean);
                }
            }
        }

        // Auto-play is on and clip-children mode is off, so pages rotate by themselves.
        xBanner.setAutoPlayAble(true);
        xBanner.setIsClipChildrenMode(false);
        xBanner.setBannerData(item.getData());
        xBanner.setBannerData(R.layout.item_advanced_banner, dataBeanList);
        xBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, final int position) {
                // Models arrive as Object and are cast back to DataBean.
                AdvancedStyleData.DataBean dataBean = (AdvancedStyleData.DataBean) model;
                ImageView mBannerImage = view.findViewById(R.id.ivBanner);
                TextView mBannerText = view.findViewById(R.id.tvBanner);
                LinearLayout mBannerTextLL = view.findViewById(R.id.llBannerTitle);
                ImageView mBannerTextIVBg = view.findViewById(R.id.ivBannerTitleBg);

                // The caption row and its backdrop are shown together only when the section's
                // banner_show is 1 and this page's text is non-empty; otherwise both are removed
                // from the layout.
                if (item.getBanner_show() == 1 && !TextUtils.isEmpty(dataBean.getText())) {
                    mBannerTextLL.setVisibility(View.VISIBLE);
                    mBannerTextIVBg.setVisibility(View.VISIBLE);
                } else {
                    mBannerTextLL.setVisibility(View.GONE);
                    mBannerTextIVBg.setVisibility(View.GONE);
                }

                // The image is center-cropped first and then rounded, so the corners are cut from
                // the cropped image. The 5 dp radius is converted to pixels for the screen
                // density.
                RequestOptions options = new RequestOptions()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(TMDensity.dipToPx(context, 5))));

                Glide.with(context)
                        .load(dataBean.getImg_src())
                        .apply(options)
                        .into(mBannerImage);

                mBannerText.setText(dataBean.getText());
                TMFontUtil.getInstance().setTextStyle(context, mBannerText,
                        TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_BOLD);

                // The listener is looked up when the tap happens, not when the page is filled, so
                // a listener set after convert still gets the click.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getOnDiscoverAdvancedItemClickListener() != null)
                            getOnDiscoverAdvancedItemClickListener().onItemClick(dataBean, getParentPosition());
                    }
                });
            }
        });
        // The whole row is made non-clickable, so clicks are handled only by the page listeners
        // set above.
        itemView.setClickable(false);
    }
}
