/*
 * Picks an API by SDK level. On Jelly Bean and newer, both calls go to ViewCompatJellyBean; older
 * devices fall back to the View methods available there.
 */
package com.mivira.skysay.ui.widget.pulltorefresh.indicator;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class ViewCompat {

    @SuppressWarnings("deprecation")
    public static void postOnAnimation(View view, Runnable runnable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ViewCompatJellyBean.postOnAnimation(view, runnable);
        } else {
            // Below Jelly Bean, the runnable is posted after a fixed 16 ms delay rather than on
            // the next animation frame.
            view.postDelayed(runnable, 16L);
        }
    }

    @SuppressWarnings("deprecation")
    public static void setBackground(View view, Drawable background) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ViewCompatJellyBean.setBackground(view, background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }
}
