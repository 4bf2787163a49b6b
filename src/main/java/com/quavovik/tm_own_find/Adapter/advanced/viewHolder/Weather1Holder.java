/*
 * Fills a compact weather card with temperature, city and icon, then picks the card's backdrop. An
 * image URL wins over a background colour, and a colour wins over the plain white default. An
 * image, or any colour other than white, also insets the card by 10dp on each side. The margins
 * are reset to zero first so a reused card loses the inset from an earlier bind.
 */
package com.quavovik.tm_own_find.Adapter.advanced.viewHolder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;
import com.quavovik.tm_own_find.server.bean.WeatherData;
import com.quavovik.tm_own_find.utils.CommonUtil;

/**
 * 天气1
 */
public class Weather1Holder extends BaseViewHolder<AdvancedStyleData> {
    private final Context context;

    public Weather1Holder(Context context, View item) {
        super(item);
        this.context = context;
    }

    @Override
    public void convert(View item, int parentPosition, AdvancedStyleData advancedItem) {
        TextView tvTemperature = item.findViewById(R.id.tvTemperature);
        TextView tvAddress = item.findViewById(R.id.tvAddress);
        ImageView ivWeather = item.findViewById(R.id.ivWeather);
        ImageView ivWeatherBg = item.findViewById(R.id.ivWeatherBg);
        ImageView ivLocation = item.findViewById(R.id.ivLocation);
        LinearLayout layout = item.findViewById(R.id.llWeather);

        // The location pin is tinted black whatever colour its drawable has.
        ivLocation.setColorFilter(Color.BLACK);

        TMFontUtil.getInstance().setTextStyle(context, tvTemperature, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_MEDIUM);
        TMFontUtil.getInstance().setTextStyle(context, tvAddress, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_MEDIUM);

        WeatherData weatherData = advancedItem.getWeather();
        // Without weather data, the temperature, city and icon views keep whatever they already
        // showed.
        if (weatherData != null) {
            tvTemperature.setText(weatherData.getTemperature() + "℃");
            tvAddress.setText(weatherData.getCity());
            Glide.with(context).load(weatherData.getWeather_pic()).into(ivWeather);
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
        params.leftMargin = 0;
        params.rightMargin = 0;
        // A reused view may still show, or be loading, an earlier bind's background image.
        Glide.with(context).clear(ivWeatherBg);
        if (!TextUtils.isEmpty(advancedItem.getImg_src())) {
            params.leftMargin = CommonUtil.dip2px(context, 10);
            params.rightMargin = CommonUtil.dip2px(context, 10);
            layout.setLayoutParams(params);
            Glide.with(context).load(advancedItem.getImg_src()).into(ivWeatherBg);

        } else if (!TextUtils.isEmpty(advancedItem.getBackground_color())) {
            // transferColor turns the configured string into a colour int; white is treated like
            // no colour for the inset, so the card stays full width.
            int color = CommonUtil.transferColor(advancedItem.getBackground_color());
            if (color != Color.WHITE) {
                params.leftMargin = CommonUtil.dip2px(context, 10);
                params.rightMargin = CommonUtil.dip2px(context, 10);
                layout.setLayoutParams(params);
            }
            ivWeatherBg.setBackgroundColor(color);

        } else {
            // With neither an image nor a colour, the backdrop is plain white, the same look as a
            // configured white colour.
            ivWeatherBg.setBackgroundColor(Color.WHITE);
        }
    }
}
