/*
 * Turns the style item's list into an endlessly swiping pager of rounded images, with at most ten
 * real pages. convert builds two parallel lists with the same padded layout: a copy of the last
 * shown item in front and a copy of the first at the end. Because of this, one page position
 * indexes both the image URL and the item sent to the click listener. The pager opens on index 1.
 * A page-change listener then jumps silently from either padding page to its real twin once
 * scrolling stops.
 */
package com.quavovik.tm_own_find.Adapter.advanced.viewHolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pelnelix.ventures.tools.TMDensity;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;
import com.quavovik.tm_own_find.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向滚动大小图
 */
public class OblateImgHolder extends BaseViewHolder<AdvancedStyleData> {
    private final Context context;

    public OblateImgHolder(Context context, View item) {
        super(item);
        this.context = context;
    }

    @Override
    public void convert(View item, int parentPosition, AdvancedStyleData advancedItem) {
        ViewPager vpOblateImg = item.findViewById(R.id.vpOblateImg);

        List<AdvancedStyleData.DataBean> tempDiscoverModelItem;
        List<String> bannerImages;
        final List<AdvancedStyleData.DataBean> discoverModelItem = advancedItem.getData();
        if (discoverModelItem != null && discoverModelItem.size() > 0) {
            bannerImages = new ArrayList<>();
            for (int i = 0; i < discoverModelItem.size(); i++) {
                // Only the first ten items become pages, and later items are dropped.
                if (i < 10) {
                    bannerImages.add(discoverModelItem.get(i).getImg_src());
                }
            }

            // Example with three items a, b, c: the list becomes a, b, c, a here, and then c, a,
            // b, c, a after the front insert below.
            bannerImages.add(discoverModelItem.get(0).getImg_src());
            // Size 11 means at least ten items were taken, so item 9 is the last page shown; with
            // fewer items, the real last item is.
            if (bannerImages.size() == 11) {
                bannerImages.add(0, discoverModelItem.get(9).getImg_src());
            } else {
                bannerImages.add(0, discoverModelItem.get(discoverModelItem.size() - 1).getImg_src());
            }

            // Mirrors the URL list step by step; both lists must keep the same length and order or
            // a tap would report the wrong item.
            tempDiscoverModelItem = new ArrayList<>();
            if (discoverModelItem.size() <= 10) {
                tempDiscoverModelItem.addAll(discoverModelItem);
            } else {
                for (int i = 0; i < 10; i++) {
                    tempDiscoverModelItem.add(discoverModelItem.get(i));
                }
            }

            tempDiscoverModelItem.add(discoverModelItem.get(0));
            if (tempDiscoverModelItem.size() == 11) {
                tempDiscoverModelItem.add(0, discoverModelItem.get(9));
            } else {
                tempDiscoverModelItem.add(0, discoverModelItem.get(discoverModelItem.size() - 1));
            }

            // There are at most twelve padded pages, so a limit of eleven on each side keeps all
            // of them attached while swiping.
            vpOblateImg.setOffscreenPageLimit(11);
            vpOblateImg.setPageMargin(TMDensity.dipToPx(context,10));
            vpOblateImg.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return bannerImages.size();
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                    return view == o;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                    // CenterCrop fills the page first, then RoundedCorners rounds it at 33dp, in
                    // that order.
                    RequestOptions requestOptions = new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(TMDensity.dipToPx(context, 33))));

                    ImageView imageView = new ImageView(context);
                    String url = bannerImages.get(position);
                    url = CommonUtil.transferUrl(url);

                    Glide.with(context).load(url).apply(requestOptions).into(imageView);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (getOnDiscoverAdvancedItemClickListener() != null) {
                                // position is the padded index, which is why tempDiscoverModelItem
                                // carries the same padding; page 0 reports the last shown item.
                                getOnDiscoverAdvancedItemClickListener().onItemClick(tempDiscoverModelItem.get(position), getParentPosition());
                            }
                        }
                    });

                    container.addView(imageView);
                    return imageView;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    container.removeView((View) object);
                }
            });

            // Index 1 holds the first real item; index 0 is the padding copy of the last one.
            vpOblateImg.setCurrentItem(1, false);
            // A reused row keeps the listener of its earlier bind, which knows the old page count.
            vpOblateImg.clearOnPageChangeListeners();
            vpOblateImg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // Holds the last selected page; it is read only when scrolling settles, so the
                // jump waits until the swipe has finished.
                int currentPosition;

                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    currentPosition = i;
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    if (i == ViewPager.SCROLL_STATE_IDLE) {
                        // With five pages (c, a, b, c, a), settling on 0 jumps to 3, the real c,
                        // and settling on 4 jumps to 1, the real a; false skips the animation so
                        // the swap is not seen.
                        if (currentPosition == 0) {
                            vpOblateImg.setCurrentItem(bannerImages.size() - 2, false);

                        } else if (currentPosition == bannerImages.size() - 1) {
                            vpOblateImg.setCurrentItem(1, false);
                        }
                    }
                }
            });
        }

        // Only the pages react to taps; the row itself does not.
        item.setClickable(false);
    }


}
