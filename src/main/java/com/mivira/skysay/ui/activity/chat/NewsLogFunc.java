/*
 * Maps a user to the request that records a news view. It fills a news-log entry with the user's
 * id, the login name without its domain and the activity's pushId, then wraps it in a log request.
 * It returns the log service's save call as an Observable, and builds a new service client for
 * AppConfig.logUrl on each call.
 */
package com.mivira.skysay.ui.activity.chat;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.util.AppConfig;
import com.mivira.appservice.util.UserNames;
import com.mivira.skysay.api.LogApi;
import com.mivira.skysay.api.RetrofitFactory;
import com.mivira.skysay.entity.LogRequestEntity;
import com.mivira.skysay.entity.ResultEntry;

import rx.Observable;
import rx.functions.Func1;

class NewsLogFunc implements Func1<UserEntity, Observable<ResultEntry>> {

    final ServiceContentActivity activity;

    NewsLogFunc(ServiceContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<ResultEntry> call(UserEntity s) {
        return buildNewsLog(s);
    }

    public Observable<ResultEntry> buildNewsLog(UserEntity user) {
        LogRequestEntity.NewsLogEntity data = new LogRequestEntity.NewsLogEntity();
        data.setUserId(user.getId());
        data.setUserName(UserNames.stripDomain(user.getLoginname()));
        // pushId is read when the chain runs, so the activity must have set it by then.
        data.setPushId(activity.pushId);
        LogRequestEntity entity = new LogRequestEntity(data);
        LogApi logApi = RetrofitFactory.createService(AppConfig.logUrl, LogApi.class);
        return logApi.saveNewsLog(entity);
    }
}
