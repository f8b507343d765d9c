/*
 * Rx error action that, on any failure, opens the launch notice screen with launch type 0 and
 * finishes the splash activity, just like SplashErrorAction.
 */
package com.mivira.skysay.ui.activity;

class SplashNoticeErrorAction implements rx.functions.Action1<Throwable> {

    final SplashActivity activity;

    SplashNoticeErrorAction(SplashActivity activity) {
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
