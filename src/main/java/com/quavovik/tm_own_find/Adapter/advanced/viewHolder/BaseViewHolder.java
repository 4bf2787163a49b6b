package com.quavovik.tm_own_find.Adapter.advanced.viewHolder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovik.tm_own_find.Listener.OnDiscoverAdvancedItemClickListener;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;

/**
 * Holder of the discover lists; the parent position is the position of the section the item is in.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Stays 0 until setParentPosition is called.
     */
    private int parentPosition;
    private OnDiscoverAdvancedItemClickListener onDiscoverAdvancedItemClickListener;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Binds the item; this base version only reports a tap on the whole view, so it suits entry
     * cells (T is AdvancedStyleData.DataBean) that call it first.
     */
    public void convert(View itemView, final int position, final T item) {
        // Each bind replaces the previous listener. The item is captured at bind time, but the
        // parent position is read at tap time, so it follows the last setParentPosition.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击时才读取监听，跟随最后一次绑定
                if (getOnDiscoverAdvancedItemClickListener() != null) {
                    getOnDiscoverAdvancedItemClickListener().onItemClick((AdvancedStyleData.DataBean) item, getParentPosition());
                }
            }
        });
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public OnDiscoverAdvancedItemClickListener getOnDiscoverAdvancedItemClickListener() {
        return onDiscoverAdvancedItemClickListener;
    }

    /**
     * Passing null turns taps off: the click check skips a null listener.
     */
    public void setOnDiscoverAdvancedItemClickListener(OnDiscoverAdvancedItemClickListener onDiscoverAdvancedItemClickListener) {
        this.onDiscoverAdvancedItemClickListener = onDiscoverAdvancedItemClickListener;
    }
}
