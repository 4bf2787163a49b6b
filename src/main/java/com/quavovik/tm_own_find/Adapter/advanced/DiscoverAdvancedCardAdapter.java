package com.quavovik.tm_own_find.Adapter.advanced;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.BaseViewHolder;
import com.quavovik.tm_own_find.Listener.OnDiscoverAdvancedItemClickListener;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;

import java.util.List;

/**
 * Adapter for the card list of one advanced section: entries bind like the big-image list's, on a
 * card with a small image beside the text.
 */
public class DiscoverAdvancedCardAdapter extends DiscoverAdvancedBigImgAdapter {

    /**
     * Kept here for onCreateViewHolder.
     */
    private final Context context;

    public DiscoverAdvancedCardAdapter(Context context, List<AdvancedStyleData.DataBean> dataBeanList,
                                       OnDiscoverAdvancedItemClickListener onDiscoverAdvancedItemClickListener) {
        super(context, dataBeanList, onDiscoverAdvancedItemClickListener);
        this.context = context;
    }

    @NonNull
    @Override
    public BaseViewHolder<AdvancedStyleData.DataBean> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses BigImgItemHolder, so item_advanced_card must contain ivBigImg and tvBigImg.
        // Binding, the listener and the count come from the parent.
        return new BigImgItemHolder(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advanced_card,
                parent, false));
    }
}
