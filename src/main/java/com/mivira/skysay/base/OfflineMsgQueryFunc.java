/*
 * Rx step that sends an asynchronous offline-message query for the current user's name and reports
 * whether a request went out.
 */
package com.mivira.skysay.base;

import android.text.TextUtils;

import com.mivira.appservice.AppContext;
import com.mivira.spi.requesting.RequestType;
import com.mivira.spi.requesting.text.TextRequest;

import rx.functions.Func1;

class OfflineMsgQueryFunc implements Func1<AppContext, Boolean> {
    final BaseApp app;

    OfflineMsgQueryFunc(BaseApp app) {
        this.app = app;
    }

    @Override
    public Boolean call(AppContext appContext) {
        return sendOfflineMsgQuery(appContext);
    }

    public Boolean sendOfflineMsgQuery(AppContext appContext) {
        String userName = appContext.getPersonalInfoService().getCurrentUserProfile().getUserName();
        // An empty or null user name returns false and sends nothing. true only means the request
        // was handed off asynchronously, not that a reply came back.
        if (TextUtils.isEmpty(userName)) {
            return false;
        } else {
            TextRequest request = new TextRequest(RequestType.OFFLINE_MSG_QUERY, userName);
            appContext.getConnection().getRequestingService().sendRequestAsync(request);
            return true;
        }
    }
}
