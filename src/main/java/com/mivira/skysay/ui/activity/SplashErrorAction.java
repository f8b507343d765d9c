/*
 * Rx error action that answers any splash load failure by opening the launch notice screen with
 * launch type 0 and finishing the splash activity.
 */
package com.mivira.skysay.ui.activity;

class SplashErrorAction implements rx.functions.Action1<Throwable> {

    final SplashActivity activity;

    SplashErrorAction(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        onLoadError(throwable);
    }

    public void onLoadError(Throwable e) {
        LaunchNoticeActivity.startWithLaunchType(activity, 0);
        activity.finish();
    }
}
