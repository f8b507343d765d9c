/*
 * Turns a conversation target into a click-tracking log post for the service chat screen. It reads
 * the current user through getUser(false).get() and builds a track-log entry with the numeric user
 * id and the user's name. It then picks the track item from the target's identity and returns the
 * log service's save call. Any exception while building the request is returned as
 * Observable.error, so the failure goes to the subscriber's error path instead of being thrown.
 */
package com.mivira.skysay.ui.activity.chat;

import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.util.AppConfig;
import com.mivira.skysay.api.LogApi;
import com.mivira.skysay.api.RetrofitFactory;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.entity.LogRequestEntity;
import com.mivira.skysay.entity.ResultEntry;
import com.mivira.skysay.utils.log.LogUtil;

import rx.Observable;
import rx.functions.Func1;

class PostClickLogFunc implements Func1<ConversationTarget, Observable<ResultEntry>> {
    final ServiceChatActivity activity;

    PostClickLogFunc(ServiceChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<ResultEntry> call(ConversationTarget s) {
        return postClickLog(s);
    }

    public Observable<ResultEntry> postClickLog(ConversationTarget target) {
        try {
            UserEntity userEntity = BaseApp.getInstance().getUserManager().getUser(false).get();
            LogRequestEntity.TrackLogEntity trackLog = new LogRequestEntity.TrackLogEntity();
            // parseInt throws for a non-numeric id such as "abc". The catch below turns that into
            // an error Observable.
            trackLog.setUserId(Integer.parseInt(userEntity.getId()));
            trackLog.setUserName(userEntity.getName());
            // Only the two listed identities get a track item. Any other target is posted with no
            // track item set.
            if ("public_account@service.example".equals(target.getIdentity())) {
                trackLog.setTrackItem("AndroidPublicArticleTrack");
                LogUtil.i("ServiceChatActivity", "Post ClickLog -> Content public_account@service.example");
            } else if ("service_account@service.example".equals(target.getIdentity())) {
                trackLog.setTrackItem("AndroidServiceArticleTrack");
                LogUtil.i("ServiceChatActivity", "Post ClickLog -> Content : service_account@service.example");
            }

            LogRequestEntity logEntity = new LogRequestEntity(trackLog);
            LogApi logApi = RetrofitFactory.createService(AppConfig.logUrl, LogApi.class);
            return logApi.saveTrackLog(logEntity);
        } catch (Exception e) {
            return Observable.error(e);
        }
    }
}
