package com.mivira.skysay.base;

import com.mivira.appservice.entity.ReconnectedLogEntry;
import com.mivira.skysay.utils.log.LogUtil;

import java.util.List;

import rx.functions.Func1;

class ReconnectLogSizeFilter implements Func1<List<ReconnectedLogEntry>, Boolean> {
    final BaseApp app;

    ReconnectLogSizeFilter(BaseApp app) {
        this.app = app;
    }

    @Override
    public Boolean call(List<ReconnectedLogEntry> logList) {
        return isReconnectLogExcessive(logList);
    }

    public Boolean isReconnectLogExcessive(List<ReconnectedLogEntry> logList) {
        LogUtil.i("BaseApp", "Reconnect Log Size : " + logList.size());
        // Example: four entries give false and the chain stops; five give true and go on to the
        // build and upload.
        return !logList.isEmpty() && logList.size() > 4;
    }
}
