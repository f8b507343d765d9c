/*
 * Works as an RxJava Func1 that turns a user name into a track-log request. It builds a
 * TrackLogEntity tagged "feedback", wraps it in a LogRequestEntity and returns the Observable from
 * LogApi.saveTrackLog. The Observable is created against AppConfig.logUrl.
 */
package com.mivira.skysay.ui.activity.me;

import com.mivira.appservice.util.AppConfig;
import com.mivira.skysay.api.LogApi;
import com.mivira.skysay.api.RetrofitFactory;
import com.mivira.skysay.entity.LogRequestEntity;
import com.mivira.skysay.entity.ResultEntry;

class MeFeedbackLogRequestFunc implements rx.functions.Func1 {

    final MeFeedbackActivity feedbackActivity;
    /**
     * This user id is fixed at construction and written into every request built by this instance.
     */
    final int userId;

    MeFeedbackLogRequestFunc(MeFeedbackActivity activity, int id) {
        feedbackActivity = activity;
        userId = id;
    }

    @Override
    public Object call(Object o) {
        // The input must be a String user name; the untyped Func1 signature means a wrong type
        // fails only at this cast.
        return buildLogRequest((String) o);
    }

    public rx.Observable<ResultEntry> buildLogRequest(String userName) {
        LogRequestEntity.TrackLogEntity entity = new LogRequestEntity.TrackLogEntity();
        entity.setUserName(userName);
        entity.setUserId(userId);
        entity.setTrackItem("feedback");

        LogRequestEntity request = new LogRequestEntity(entity);

        // A service instance is requested from RetrofitFactory on each call, and the returned
        // Observable carries the ResultEntry reply.
        return RetrofitFactory.createService(AppConfig.logUrl, LogApi.class).saveTrackLog(request);
    }
}
