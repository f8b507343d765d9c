/*
 * Error half of the news-log subscription. It only writes the failure message to the log under the
 * content screen's tag and shows nothing to the user.
 */
package com.mivira.skysay.ui.activity.chat;

import com.mivira.skysay.utils.log.LogUtil;

import rx.functions.Action1;

class NewsLogErrorCallback implements Action1<Throwable> {
    final ServiceContentActivity activity;

    NewsLogErrorCallback(ServiceContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        logFailure(throwable);
    }

    public void logFailure(Throwable error) {
        LogUtil.e("ServiceContentActivity", "POST News Log -> Failed : " + error.getMessage());
    }
}
