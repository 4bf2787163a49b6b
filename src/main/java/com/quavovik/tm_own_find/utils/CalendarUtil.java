/*
 * Formats dates in the Chinese locale and names a date's weekday in Chinese.
 */
package com.quavovik.tm_own_find.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class CalendarUtil {

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    public static String formatDateTimeWithDate(Date date, String pattern) {
        // A new formatter on each call, so no SimpleDateFormat instance is shared between callers.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * type 1 gives "周一", any other type "星期一".
     */
    public static String getWeek(Date date, int type) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
        // WEEK_DAYS from 日; a Monday gives 2 - 1 = 1, "一".
        String day = WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        return (type == 1 ? "周" : "星期") + day;
    }
}
