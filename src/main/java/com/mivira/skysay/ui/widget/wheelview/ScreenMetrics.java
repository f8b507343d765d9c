/*
 * Reads the pixel size, density and density dpi of the activity's default display once, in the
 * constructor, and caches them. Only width and height are exposed, and the values are not
 * refreshed afterwards, for example after rotation.
 */
package com.mivira.skysay.ui.widget.wheelview;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenMetrics {
    private int width;
    private int height;
    private float density;
    private int densityDpi;
    private Activity activity = null;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public ScreenMetrics(Activity activity) {
        this.activity = activity;
        loadMetrics();
    }

    @SuppressWarnings("deprecation")
    private void loadMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
        density = dm.density;
        densityDpi = dm.densityDpi;
    }
}
