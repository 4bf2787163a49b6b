/*
 * Binds each entry of one section's data list to a BigImgItemHolder. onBindViewHolder gives the
 * holder the listener, then calls convert, which installs the base whole-view tap handler, sets
 * the medium text style, starts a Glide image load and sets the text. The holder is public and
 * static so that DiscoverAdvancedCardAdapter can reuse it with the card layout. Every position
 * uses the same view type.
 */
package com.quavovik.tm_own_find.Adapter.advanced;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.BaseViewHolder;
import com.quavovik.tm_own_find.Listener.OnDiscoverAdvancedItemClickListener;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;
import com.quavovik.tm_own_find.utils.CommonUtil;

import java.util.List;

/**
 * Adapter for the big-image list of one advanced section: a wide image with its text under it.
 * Like the recently used grid it sets no parent position on its holders.
 */
public class DiscoverAdvancedBigImgAdapter extends RecyclerView.Adapter<BaseViewHolder<AdvancedStyleData.DataBean>> {

    /**
     * Used by the holders for the Glide load and the font call.
     */
    private final Context context;
    private final List<AdvancedStyleData.DataBean> dataBeanList;
    private final OnDiscoverAdvancedItemClickListener onDiscoverAdvancedItemClickListener;

    public DiscoverAdvancedBigImgAdapter(Context context, List<AdvancedStyleData.DataBean> dataBeanList,
                                         OnDiscoverAdvancedItemClickListener onDiscoverAdvancedItemClickListener) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        this.onDiscoverAdvancedItemClickListener = onDiscoverAdvancedItemClickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder<AdvancedStyleData.DataBean> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored because every entry uses the same holder and layout.
        return new BigImgItemHolder(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advanced_big_img,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Set before convert because the base tap handler reads the listener from the holder when
        // a tap happens.
        holder.setOnDiscoverAdvancedItemClickListener(onDiscoverAdvancedItemClickListener);
        holder.convert(holder.itemView, position, dataBeanList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return dataBeanList == null ? 0 : dataBeanList.size();
    }

    public static class BigImgItemHolder extends BaseViewHolder<AdvancedStyleData.DataBean> {
        private final Context context;

        public BigImgItemHolder(@NonNull Context context, View itemView) {
            super(itemView);
            this.context = context;
        }

        @Override
        public void convert(View itemView, int position, AdvancedStyleData.DataBean item) {
            // The super call installs the whole-view click handler that reports this item; without
            // it the cell does not respond to taps.
            super.convert(itemView, position, item);
            ImageView mBigImage = itemView.findViewById(R.id.ivBigImg);
            TextView mBigImageText = itemView.findViewById(R.id.tvBigImg);

            // The medium style is applied at every bind, so a recycled view never keeps another
            // typeface.
            TMFontUtil.getInstance().setTextStyle(context, mBigImageText,
                    TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_MEDIUM);

            // Centre-cropped to its frame (wide here, square on a card), corners rounded by 5dp.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(CommonUtil.dip2px(context, 5))));

            // Glide.with(context) ties the load to that context's lifecycle; ALL caches both the
            // source and the transformed image, and RGB_565 uses half the memory per pixel of
            // ARGB_8888 but has no alpha.
            Glide.with(context)
                    .load(CommonUtil.transferUrl(item.getImg_src()))
                    .apply(options)
                    .into(mBigImage);

            // The text is set at once; the image loads asynchronously and arrives later.
            mBigImageText.setText(item.getText());
        }
    }
}
