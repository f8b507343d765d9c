/*
 * Opens the guide screen and finishes the splash activity, so navigating back does not return to
 * it.
 */
package com.mivira.skysay.ui.activity;

class SplashGuideRunnable implements Runnable {

    final SplashActivity activity;

    SplashGuideRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GuideActivity.start(activity);
        activity.finish();
    }
}
