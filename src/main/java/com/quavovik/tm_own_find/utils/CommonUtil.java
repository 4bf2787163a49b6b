package com.quavovik.tm_own_find.utils;

import android.content.Context;
import android.graphics.Color;

import com.pelnelix.ventures.tools.TMDensity;

/**
 * 发现页通用工具
 */
public class CommonUtil {

    //服务地址，由发现页启动时从设置里取
    private static String serverUrl = "";

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    /**
     * A path such as "/img/x.png" becomes a full URL on the service; full http(s) URLs stay as
     * they are.
     */
    public static String transferUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return serverUrl + url;
    }

    public static int dip2px(Context context, float dpValue) {
        return TMDensity.dipToPx(context, dpValue);
    }

    //"#RRGGBB" or "#AARRGGBB"
    public static int transferColor(String color) {
        // Color.parseColor throws IllegalArgumentException for any other form, so a bad colour
        // string fails here.
        return Color.parseColor(color);
    }
}
