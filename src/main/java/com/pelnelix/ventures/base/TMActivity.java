package com.pelnelix.ventures.base;

import android.app.Activity;
import android.view.View;

/**
 * 所有页面的基类
 */
public class TMActivity extends Activity implements View.OnClickListener {

    /**
     * Subclasses call this first and then handle their own views; the base has none of its own.
     */
    @Override
    public void onClick(View v) {
    }
}
