/*
 * Error branch of the logout chain. It reaches the settings screen through the click listener,
 * opens the launch notice screen with launch type 0, and finishes settings.
 */
package com.mivira.skysay.ui.activity.me;

import com.mivira.skysay.ui.activity.LaunchNoticeActivity;

/**
 * 注销失败时，跳转到启动公告显示界面。
 */
class LogoutErrorHandler implements rx.functions.Action1<Throwable> {
    final LogoutClickListener parent;

    LogoutErrorHandler(LogoutClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void call(Throwable throwable) {
        redirectToLaunch(throwable);
    }

    public void redirectToLaunch(Throwable throwable) {
        LaunchNoticeActivity.startWithLaunchType(parent.activity, 0);
        parent.activity.finish();
    }
}
