/*
 * Rx error action that opens the launch notice screen with launch type 0 and then finishes the
 * info screen. It never inspects the error.
 */
package com.mivira.skysay.ui.activity.me;

import com.mivira.skysay.ui.activity.LaunchNoticeActivity;

/**
 * 返回启动公告界面的逻辑。
 */
class LaunchNoticeRedirect implements rx.functions.Action1<Throwable> {
    final MeInfoActivity activity;

    LaunchNoticeRedirect(MeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        redirectToLaunch(throwable);
    }

    public void redirectToLaunch(Throwable throwable) {
        LaunchNoticeActivity.startWithLaunchType(activity, 0);
        activity.finish();
    }
}
