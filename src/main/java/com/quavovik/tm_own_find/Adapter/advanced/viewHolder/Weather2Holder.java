/*
 * Fills a detailed weather card with the temperature, today's date and weekday, the lunar date,
 * city and district, night and day temperatures, air quality, humidity, update time and a weather
 * icon. The date lines come from the device clock, not from the weather data, yet they are filled
 * only when weather data is present. The backdrop follows the same order as the compact card: an
 * image URL first, then a non-empty colour, then white. An image, or any colour other than white,
 * adds a 10dp inset on each side.
 */
package com.quavovik.tm_own_find.Adapter.advanced.viewHolder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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
import com.quavovik.tm_own_find.utils.CalendarUtil;
import com.quavovik.tm_own_find.utils.CommonUtil;
import com.quavovik.tm_own_find.utils.LunarUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 天气2
 */
public class Weather2Holder extends BaseViewHolder<AdvancedStyleData> {
    private final Context context;

    public Weather2Holder(Context context, View item) {
        super(item);
        this.context = context;
    }

    @Override
    public void convert(View item, int parentPosition, AdvancedStyleData advancedItem) {
        TextView tvTemperature = item.findViewById(R.id.tvTemperature);
        TextView tvDateAndWeek = item.findViewById(R.id.tvDateAndWeek);
        TextView tvLunarCalendar = item.findViewById(R.id.tvLunarCalendar);
        TextView tvAddress = item.findViewById(R.id.tvAddress);
        TextView tvMinMaxTemperature = item.findViewById(R.id.tvMinMaxTemperature);
        TextView tvAirQuality = item.findViewById(R.id.tvAirQuality);
        TextView tvHumidity = item.findViewById(R.id.tvHumidity);
        TextView tvLastUpdateTime = item.findViewById(R.id.tvLastUpdateTime);
        ImageView ivWeather = item.findViewById(R.id.ivWeather);
        ImageView ivWeatherBg = item.findViewById(R.id.ivWeatherBg);
        LinearLayout layout = item.findViewById(R.id.llWeather);

        try {
            // Loading the font from assets can throw, for example if the file is missing; the
            // error is only logged and the temperature keeps its current typeface.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSansCN-ExtraLight-2.otf");
            tvTemperature.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The medium style goes to the headline lines and the global style to the smaller detail
        // lines.
        TMFontUtil.getInstance().setTextStyle(context, tvDateAndWeek, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_MEDIUM);
        TMFontUtil.getInstance().setTextStyle(context, tvLunarCalendar, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_MEDIUM);
        TMFontUtil.getInstance().setTextStyle(context, tvAddress, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_MEDIUM);
        TMFontUtil.getInstance().setTextStyle(context, tvMinMaxTemperature, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_GLOBAL);
        TMFontUtil.getInstance().setTextStyle(context, tvAirQuality, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_GLOBAL);
        TMFontUtil.getInstance().setTextStyle(context, tvHumidity, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_GLOBAL);
        TMFontUtil.getInstance().setTextStyle(context, tvLastUpdateTime, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_GLOBAL);

        WeatherData weatherData = advancedItem.getWeather();
        // Without weather data, every text view keeps what it showed before, including the date
        // lines.
        if (weatherData != null) {
            tvTemperature.setText(weatherData.getTemperature() + "℃");

            Calendar cal = Calendar.getInstance();
            Date currentTime = cal.getTime();
            // Two tab characters separate the formatted date from the weekday text.
            tvDateAndWeek.setText(CalendarUtil.formatDateTimeWithDate(currentTime, "yyyy年MM月dd日") + "\t\t" + CalendarUtil.getWeek(currentTime, 2));

            // Calendar.MONTH counts from 0, so 1 is added to pass months as 1 to 12; the year,
            // month and day go to the lunar helper as strings.
            tvLunarCalendar.setText(LunarUtil.getLunarDiscover(String.valueOf(cal.get(Calendar.YEAR)), String.valueOf(cal.get(Calendar.MONTH) + 1), String.valueOf(cal.get(Calendar.DATE))));

            tvAddress.setText(weatherData.getCity() + weatherData.getDistrict());

            // The night value comes first, then the day value, with tabs around the slash; a night
            // of 12 and a day of 20 show as 12℃, tab, slash, tab, 20℃.
            tvMinMaxTemperature.setText(weatherData.getNight_air_temperature() + "℃\t/\t" + weatherData.getDay_air_temperature() + "℃");
            // The labels for air quality and humidity (湿度) are fixed strings, and the values are
            // shown exactly as received.
            tvAirQuality.setText("空气：" + weatherData.getQuality());
            tvHumidity.setText("湿度：" + weatherData.getSd());
            // The update time is shown as received, followed by the fixed suffix 更新.
            tvLastUpdateTime.setText(weatherData.getTemperature_time() + "更新");

            Glide.with(context).load(weatherData.getWeather_pic()).into(ivWeather);
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
        // Reset before choosing so a reused card drops an inset set by an earlier bind.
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
            // A white colour counts as no colour for the inset, so the card stays full width but
            // still gets the white background.
            int color = CommonUtil.transferColor(advancedItem.getBackground_color());
            if (color != Color.WHITE) {
                params.leftMargin = CommonUtil.dip2px(context, 10);
                params.rightMargin = CommonUtil.dip2px(context, 10);
                layout.setLayoutParams(params);
            }
            ivWeatherBg.setBackgroundColor(color);

        } else {
            ivWeatherBg.setBackgroundColor(Color.WHITE);
        }
    }
}
