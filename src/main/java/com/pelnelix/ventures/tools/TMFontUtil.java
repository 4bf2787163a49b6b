/*
 * Keeps one lazily created, lock-guarded instance and applies each text style to a TextView as a
 * Typeface.
 */
package com.pelnelix.ventures.tools;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * 字体工具：sets one of the app's text styles on a TextView.
 */
public class TMFontUtil {

    public enum TMFONT_TEXT_STYLE {
        TM_FONT_GLOBAL, TM_FONT_BOLD, TM_FONT_MEDIUM
    }

    private static TMFontUtil instance;

    public static synchronized TMFontUtil getInstance() {
        if (instance == null) {
            instance = new TMFontUtil();
        }
        return instance;
    }

    public void setTextStyle(Context context, TextView textView, TMFONT_TEXT_STYLE style) {
        // TM_FONT_GLOBAL goes to the default case; a null style throws NullPointerException at the
        // switch.
        switch (style) {
            case TM_FONT_BOLD:
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case TM_FONT_MEDIUM:
                // "sans-serif-medium" is a system font family name; where it is missing,
                // Typeface.create falls back to the default family.
                textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                break;
            default:
                textView.setTypeface(Typeface.DEFAULT);
                break;
        }
    }
}
