/*
 * Stand-in for the WaveSideBar library's com.gjiazhe.wavesidebar.WaveSideBar, which no registry
 * here serves: a plain letter index that draws A-Z and # from top to bottom and reports the letter
 * under the touch. It has only the members the app calls.
 */
package com.gjiazhe.wavesidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Maps a touch to one of 27 equal vertical slots (y / height * 27, clamped to 0..26), fires the
 * listener only when that slot changes, highlights it, and clears the highlight on release or
 * cancel.
 */
public class WaveSideBar extends View {

    private static final String[] INDEX_ITEMS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectIndexItemListener onSelectIndexItemListener;
    private int currentIndex = -1;

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = getHeight() / (float) INDEX_ITEMS.length;
        for (int i = 0; i < INDEX_ITEMS.length; i++) {
            paint.setColor(i == currentIndex ? Color.parseColor("#1E88E5") : Color.parseColor("#666666"));
            canvas.drawText(INDEX_ITEMS[i], getWidth() / 2f, itemHeight * (i + 0.5f) + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            currentIndex = -1;
        } else {
            int index = (int) (event.getY() / getHeight() * INDEX_ITEMS.length);
            index = Math.max(0, Math.min(INDEX_ITEMS.length - 1, index));
            if (index != currentIndex) {
                currentIndex = index;
                if (onSelectIndexItemListener != null) {
                    onSelectIndexItemListener.onSelectIndexItem(INDEX_ITEMS[index]);
                }
            }
        }
        invalidate();
        return true;
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener onSelectIndexItemListener) {
        this.onSelectIndexItemListener = onSelectIndexItemListener;
    }

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }
}
