/*
 * Success half of the news-log subscription. It writes an info line under the content screen's tag
 * and ignores the returned ResultEntry, so the server's reply is not inspected.
 */
package com.mivira.skysay.ui.activity.chat;

import com.mivira.skysay.entity.ResultEntry;
import com.mivira.skysay.utils.log.LogUtil;

import rx.functions.Action1;

class NewsLogSuccessCallback implements Action1<ResultEntry> {
    final ServiceContentActivity activity;

    NewsLogSuccessCallback(ServiceContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(ResultEntry s) {
        logSuccess(s);
    }

    public void logSuccess(ResultEntry logEntity) {
        LogUtil.i("ServiceContentActivity", "POST News Log -> Success");
    }
}
