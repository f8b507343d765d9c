/*
 * Receives the upload result of the chat log chain: a result deletes the log list captured when
 * the upload began, while an error is only logged, so those logs stay stored for a later upload.
 */
package com.mivira.skysay.utils;

import com.mivira.appservice.log.MessageArchiver;
import com.mivira.skysay.entity.ResultEntry;
import com.mivira.skysay.utils.log.LogUtil;

import java.util.List;

import rx.Subscriber;

/**
 * 上传成功回调并在成功上传后删除已上传的账户消息日志
 */
final class LogUploadSubscriber extends Subscriber<ResultEntry>{
    final String tag;
    final MessageArchiver logManager;
    final List logs;

    LogUploadSubscriber(String tag,MessageArchiver logManager,List logs){
        this.tag = tag;
        this.logManager = logManager;
        this.logs = logs;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable error) {
        LogUtil.d(tag,"UploadChatMsg -> Failed : "+error.getMessage());
    }

    @Override
    public void onNext(ResultEntry resultEntry) {
        onUploadSuccess(resultEntry);
    }

    /**
     * The result's contents are not checked; any emitted ResultEntry removes the captured list.
     */
    public void onUploadSuccess(ResultEntry resultEntry) {
        logManager.removeLogs(logs);
        LogUtil.d(tag,"UploadChatMsg -> Success ");
    }
}
