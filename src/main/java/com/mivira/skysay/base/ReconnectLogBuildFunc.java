/*
 * Rx step that turns the stored reconnect entries into one ReconnectLog payload. The payload holds
 * each entry's timestamp in list order, plus the user's id and login name with the domain
 * stripped.
 */
package com.mivira.skysay.base;

import com.mivira.appservice.entity.ReconnectedLogEntry;
import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.util.UserNames;
import com.mivira.skysay.entity.LogRequestEntity;
import com.mivira.skysay.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class ReconnectLogBuildFunc implements Func1<List<ReconnectedLogEntry>, LogRequestEntity.ReconnectLog> {
    final BaseApp app;
    final UserEntity user;

    ReconnectLogBuildFunc(BaseApp app, UserEntity user) {
        this.app = app;
        this.user = user;
    }

    @Override
    public LogRequestEntity.ReconnectLog call(List<ReconnectedLogEntry> reconnectedLogEntries) {
        return buildReconnectLog(reconnectedLogEntries);
    }

    public LogRequestEntity.ReconnectLog buildReconnectLog(List<ReconnectedLogEntry> reconnectedLogEntries) {
        List<String> dateList = new ArrayList<>();
        for (ReconnectedLogEntry entry : reconnectedLogEntries) {
            dateList.add(entry.getReconnectedTime());
        }
        // The entries are deleted here, before the upload in the next step runs, so they are not
        // kept if that upload fails. This reads app.reconnectLog directly, which is null after
        // releaseUserContext.
        app.reconnectLog.removeLogs(reconnectedLogEntries);

        LogRequestEntity.ReconnectLog log = new LogRequestEntity.ReconnectLog();
        log.setUserId(Integer.valueOf(user.getId()));
        log.setUserName(UserNames.stripDomain(user.getLoginname()));
        log.setDateList(dateList);
        LogUtil.i("BaseApp", "Build ReconnectLog");
        return log;
    }
}
