/*
 * Rx error action that, on any load failure, opens the launch notice screen with launch type 0 and
 * finishes the web view activity.
 */
package com.mivira.skysay.ui.activity;

class LaunchWebViewErrorAction implements rx.functions.Action1<Throwable> {

    final LaunchWebViewActivity activity;

    LaunchWebViewErrorAction(LaunchWebViewActivity activity) {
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
