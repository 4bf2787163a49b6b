/*
 * Runs the app end to end under Robolectric. It first points the app at the local service, then
 * starts the activity the manifest declares as launcher, finds the text 快递查询 on that screen and
 * taps its clickable ancestor. Finally it opens the activity that tap started. show() builds each
 * activity, waits for its requests, lays it out at 480x800 twice so late images are drawn, saves a
 * PNG and prints the visible texts depth-first.
 */
package com.pelnelix.ventures;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a user meets it (README): the manifest's launcher against the stand-in server,
 * then the express start from the page's express entry. Each screen goes to target/NAME.png and
 * its texts are printed. Not picked up by `mvn test` by itself.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Has to run before any activity is built, because it writes the service URL into the
        // preferences the app reads.
        StubServer.start(RuntimeEnvironment.getApplication());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class is read from the launch intent, so no screen class is named here.
        Activity page = show(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch, "discover");

        View entry = find(page.getWindow().getDecorView(), "快递查询");
        // The matching TextView may sit inside a clickable cell, so the loop climbs parents until
        // one has a listener. If no text matches, find returns null and this throws.
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        // performClick only records the start under Robolectric; the recorded intent is read back
        // and its activity is built by hand.
        Intent express = shadowOf(page).getNextStartedActivity();
        show(Class.forName(express.getComponent().getClassName()).asSubclass(Activity.class), express, "express");
    }

    private static Activity show(Class<? extends Activity> type, Intent intent, String name) throws Exception {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Waits for the screen's requests so the layout below measures views that already hold
        // their data.
        StubServer.settle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Lays out twice with a pause between, so that images loaded meanwhile are drawn.
        for (int round = 0; round < 2; round++) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 800);
            Thread.sleep(1000);
            StubServer.settle();
        }
        decor.draw(new Canvas(bitmap));
        // Fails with an exception if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " (target/" + name + ".png)");
        print(decor);
        return activity;
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // An empty field shows its hint.
            TextView textView = (TextView) view;
            CharSequence text = textView.length() > 0 ? textView.getText() : textView.getHint();
            if (text != null) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static View find(View view, String text) {
        // contentEquals compares characters, so styled text also matches. The first match in
        // depth-first order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
