/*
 * Stand-in for the XBanner library (com.stx.xhb.androidx.XBanner), which no registry here serves:
 * a small paging view with only the members the app calls. Each page is inflated from the given
 * layout and handed to XBannerAdapter.loadBanner; with auto-play on it turns to the next page
 * every few seconds while attached.
 */
package com.stx.xhb.androidx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends ViewPager {

    private static final int AUTO_PLAY_DELAY = 3000;

    private List<?> models = new ArrayList<>();
    // 0: each page is a plain ImageView
    private int layoutResId;
    private XBannerAdapter xBannerAdapter;
    private boolean autoPlayAble;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            postDelayed(this, AUTO_PLAY_DELAY);
        }
    };

    public XBanner(Context context) {
        super(context);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        removeCallbacks(autoPlayTask);
        if (autoPlayAble && isAttachedToWindow()) {
            postDelayed(autoPlayTask, AUTO_PLAY_DELAY);
        }
    }

    /** In clip-children mode the neighbouring pages show at the sides. */
    public void setIsClipChildrenMode(boolean clipChildrenMode) {
        int side = clipChildrenMode ? (int) (30 * getResources().getDisplayMetrics().density) : 0;
        setClipToPadding(!clipChildrenMode);
        setPadding(side, 0, side, 0);
    }

    public void setBannerData(List<?> models) {
        setBannerData(layoutResId, models);
    }

    public void setBannerData(int layoutResId, List<?> models) {
        this.layoutResId = layoutResId;
        this.models = models == null ? new ArrayList<>() : models;
        setAdapter(new BannerPagerAdapter());
    }

    public void loadImage(XBannerAdapter xBannerAdapter) {
        this.xBannerAdapter = xBannerAdapter;
        // A new adapter, so pages made before the callback was known are made again.
        setAdapter(new BannerPagerAdapter());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAutoPlayAble(autoPlayAble);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = layoutResId != 0
                    ? LayoutInflater.from(getContext()).inflate(layoutResId, container, false)
                    : new ImageView(getContext());
            if (xBannerAdapter != null) {
                xBannerAdapter.loadBanner(XBanner.this, models.get(position), view, position);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
