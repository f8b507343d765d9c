package com.mivira.skysay.ui.widget.pulltorefresh.indicator;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

/**
 * The API 16 calls, kept in their own class so older platforms never load them.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
class ViewCompatJellyBean {

    static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }

    static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
