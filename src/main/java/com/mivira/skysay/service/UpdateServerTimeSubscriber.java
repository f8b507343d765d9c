/*
 * Observer for server-time results. When a ResultEntry carries a non-empty system time string, it
 * parses that string to milliseconds with DateUtils and passes the value to
 * ServerTimeTask.syncServerTime. Completion and errors are only logged.
 */
package com.mivira.skysay.service;

import android.text.TextUtils;

import com.mivira.skysay.entity.ResultEntry;
import com.mivira.skysay.utils.DateUtils;
import com.mivira.skysay.utils.log.LogUtil;
import com.mivira.spi.util.ServerTimeTask;

final class UpdateServerTimeSubscriber implements rx.Observer<ResultEntry> {

    @Override
    public void onNext(ResultEntry resultEntry) {
        updateServerTime(resultEntry);
    }

    @Override
    public void onCompleted() {
        LogUtil.i(MiviRaChatService.TAG, "UpdateServerTime -> onCompleted");
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e(MiviRaChatService.TAG, "UpdateServerTime -> Error : " + e.getMessage());
    }

    public void updateServerTime(ResultEntry resultEntry) {
        // Logs the time string, or null when the entry has no result, before any check is made.
        LogUtil.i(MiviRaChatService.TAG, "ServerTime : "
                + (resultEntry.getResult() != null ? resultEntry.getResult().getSystemTime() : null));

        // A null result or an empty time string skips the sync, so syncServerTime is only called
        // with a parsed value.
        if (resultEntry.getResult() != null) {
            String serverTime = resultEntry.getResult().getSystemTime();
            if (!TextUtils.isEmpty(serverTime)) {
                ServerTimeTask.syncServerTime(DateUtils.parseToMillis(serverTime));
            }
        }
    }
}
