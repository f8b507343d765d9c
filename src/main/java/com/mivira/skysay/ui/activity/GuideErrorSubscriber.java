/*
 * Rx error action for the guide screen. Any error opens the launch notice screen with launch type
 * 0 and finishes the guide activity.
 */
package com.mivira.skysay.ui.activity;

import rx.functions.Action1;

class GuideErrorSubscriber implements Action1 {

    final GuideActivity guideActivity;

    GuideErrorSubscriber(GuideActivity activity) {
        guideActivity = activity;
    }

    public void call(Object obj) {
        onLoadError((Throwable) obj);
    }

    public void onLoadError(Throwable throwable) {
        LaunchNoticeActivity.startWithLaunchType(guideActivity, 0);
        guideActivity.finish();
    }
}
