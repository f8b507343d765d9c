/*
 * Login callback for the password recovery screen. Failure shows the login failure message.
 * Success casts the result to an AppContext and starts its initialization with the activity.
 */
package com.mivira.skysay.ui.activity;

import com.mivira.appservice.AppContext;
import com.mivira.spi.util.Callback;

class FindPwdCallback implements Callback {

    final FindPwdActivity findPwdActivity;

    FindPwdCallback(FindPwdActivity activity) {
        findPwdActivity = activity;
    }

    public void onFailure(Throwable error) {
        findPwdActivity.showLoginFailure();
    }

    public void onSuccess(Object obj) {
        handleSession((AppContext) obj);
    }

    public void handleSession(AppContext appContext) {
        appContext.startInit(findPwdActivity, appContext);
    }

}
