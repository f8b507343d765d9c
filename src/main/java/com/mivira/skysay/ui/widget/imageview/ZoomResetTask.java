package com.mivira.skysay.ui.widget.imageview;

import java.util.TimerTask;

/**
 * Runs 300 ms after a tap that no second tap followed: reports it as a single tap.
 */
class ZoomResetTask extends TimerTask {
    final TouchImageView touchImageView;

    ZoomResetTask(TouchImageView touchImageView) {
        this.touchImageView = touchImageView;
    }

    @Override
    public void run() {
        touchImageView.touchHandler.sendEmptyMessage(0);
    }
}
