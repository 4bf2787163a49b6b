/*
 * Turns a Gregorian date into Chinese lunar month and day text using ICU's ChineseCalendar.
 */
package com.quavovik.tm_own_find.utils;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * 农历
 */
public class LunarUtil {

    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] NUMBERS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * The lunar month and day of a Gregorian date (month 1-12), e.g. 2026-12-12 gives "冬月初四";
     * a leap month is prefixed with "闰".
     */
    public static String getLunarDiscover(String year, String month, String day) {
        Calendar calendar = Calendar.getInstance();
        // Clears the current time and all fields so that only the given year, month and day are
        // set.
        calendar.clear();
        // Non-numeric input throws NumberFormatException.
        calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
        ChineseCalendar chineseCalendar = new ChineseCalendar(calendar.getTime());

        // ChineseCalendar's MONTH is zero-based, so 0 maps to 正 and 11 to 腊.
        String lunarMonth = MONTHS[chineseCalendar.get(ChineseCalendar.MONTH)] + "月";
        if (chineseCalendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1) {
            lunarMonth = "闰" + lunarMonth;
        }
        return lunarMonth + getLunarDay(chineseCalendar.get(ChineseCalendar.DAY_OF_MONTH));
    }

    //初一…初十 十一…十九 二十 廿一…廿九 三十
    private static String getLunarDay(int day) {
        // For example day 10 gives 初十, day 15 gives 十 + NUMBERS[4] = 十五, and day 29 gives 廿 +
        // NUMBERS[8] = 廿九.
        if (day <= 10) {
            return "初" + NUMBERS[day - 1];
        } else if (day < 20) {
            return "十" + NUMBERS[day - 11];
        } else if (day == 20) {
            return "二十";
        } else if (day < 30) {
            return "廿" + NUMBERS[day - 21];
        }
        return "三十";
    }
}
