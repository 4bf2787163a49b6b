package com.pelnelix.ventures.bean.utils;

import android.content.Context;

/**
 * App settings kept in the shared preferences: the theme colour and the service's base URL.
 */
public class TMSharedPUtil {

    /**
     * Both settings live in this one private preferences file.
     */
    public static final String SP_NAME = "tm_shared";
    //主题颜色，#RRGGBB
    public static final String KEY_THEME_COLOR = "tm_theme_color";
    //服务地址
    public static final String KEY_SERVER_URL = "tm_server_url";

    public static String getTMThemeColor(Context context) {
        // The value is passed to Color.parseColor, so a stored colour must be in a form it
        // accepts.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_THEME_COLOR, "#1E88E5");
    }

    public static String getTMServerUrl(Context context) {
        // The default has no trailing slash because request paths start with "/".
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_SERVER_URL, "http://127.0.0.1:8080");
    }
}
