/*
 * Uploads locally stored logs. Login logs are read from the preference list under
 * AppConfig.loginLogName, parsed with Gson and posted with a ClearExceptionLogCallback. Chat
 * message logs come from the user's MessageArchiver and go through an RxJava chain that uploads on
 * the io scheduler and removes them on the main thread. Two other entry points hand tasks to
 * ThreadPool.runOnMainThread.
 */
package com.mivira.skysay.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mivira.appservice.entity.LogEntity;
import com.mivira.appservice.entity.MyLogEntry;
import com.mivira.appservice.log.MessageArchiver;
import com.mivira.appservice.util.AppConfig;
import com.mivira.appservice.util.ThreadPool;
import com.mivira.skysay.api.ApiClient;
import com.mivira.skysay.api.ApiParams;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;
import com.loopj.android.http.RequestParams;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 消息日志上传工具类
 */
public class LogUploader {

    public static void uploadLoginLogs(){
        List<String> stringList = PreferenceUtils.getList(AppConfig.loginLogName);
        if(stringList==null||stringList.size()==0){
            return;
        }

        List<LogEntity> entityList=new ArrayList<LogEntity>();
        // Entries that fail to parse are skipped, but an empty entry ends the method, so nothing
        // is posted even for entries already parsed.
        for(String json:stringList){
            if(!TextUtils.isEmpty(json)) {
                try {
                    entityList.add(new Gson().fromJson(json, LogEntity.class));
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            } else {
                return;
            }
        }

        // If every entry failed to parse, no request is sent.
        if(entityList.size()>0){
            String path = "/user/service/rest/sso/saveLoginLog";

            final RequestParams logListParams = ApiParams.buildLogListParams(entityList);
            ApiClient.postToApi(path,logListParams,new ClearExceptionLogCallback());
        }
    }

    public static void uploadPendingLogs(){
        ThreadPool.runOnMainThread(new UploadBiztalkLogTask());
    }

    public static void uploadLogEntry(LogEntity logEntry){
        ThreadPool.runOnMainThread(new SaveLoginLogTask(logEntry));
    }

    public static void uploadChatMessageLogs(final String tag){
        MessageArchiver manager;
        try {
            // A missing user context or archiver, whether thrown as an exception or returned as
            // null, skips the upload.
            manager = BaseApp.getInstance().getUserContext().getMessageArchiver();
            if (manager==null)
                return;
        } catch (Exception e) {
            LogUtil.e("UploadLogUtils","UploadChatMsg -> GetMyLogManager Failed : "+e.getMessage());
            return;
        }

        //最初为所有消息日志
        final List<MyLogEntry> logs=manager.getAllLogs();
        // Only lists that LogEntryNonEmptyFunc accepts reach the mapper; a rejected list causes no
        // request and no removal.
        Observable.just(logs)
                .filter(new LogEntryNonEmptyFunc())
                .flatMap(new LogUploadMapper(tag))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LogUploadSubscriber(tag, manager, logs));
    }

}
