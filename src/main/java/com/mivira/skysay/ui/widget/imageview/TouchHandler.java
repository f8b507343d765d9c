package com.mivira.skysay.ui.widget.imageview;

import android.os.Handler;
import android.os.Message;

/**
 * Delivers a single tap, posted from the tap timer's thread, to the view's click listener on the
 * UI thread.
 */
class TouchHandler extends Handler {
    final TouchImageView touchImageView;

    TouchHandler(TouchImageView touchImageView) {
        this.touchImageView = touchImageView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (touchImageView.clickListener != null) {
            touchImageView.clickListener.onClick(touchImageView);
        }
    }
}
