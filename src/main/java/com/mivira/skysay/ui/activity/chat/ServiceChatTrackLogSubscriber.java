/*
 * Observes the result of posting a track log from the service chat and only logs the outcome. Each
 * emitted reply is cast to ResultEntry, so another type would throw, and is logged as a success.
 * An error logs its message, and completion does nothing.
 */
package com.mivira.skysay.ui.activity.chat;

import com.mivira.skysay.entity.ResultEntry;
import com.mivira.skysay.utils.log.LogUtil;

import rx.Subscriber;

class ServiceChatTrackLogSubscriber extends Subscriber {

    final ServiceChatActivity activity;

    ServiceChatTrackLogSubscriber(ServiceChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(Object reply) {
        logTrackResult((ResultEntry) reply);
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("ServiceChatActivity", "POST TrackLog Failed -> Error : " + e.getMessage());
    }

    public void logTrackResult(ResultEntry entry) {
        LogUtil.i("ServiceChatActivity", "POST TrackLog Success");
    }

}
