/*
 * Result handler for a re-login from the kicked-out screen. Failure shows a login failure toast
 * and dismisses progress. Success starts initialization of the returned AppContext with the
 * activity.
 */
package com.mivira.skysay.ui.activity;

import com.mivira.appservice.AppContext;
import com.mivira.skysay.R;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.spi.util.Callback;

class KickedLoginCallback implements Callback {

    final KickedActivity kickedActivity;

    KickedLoginCallback(KickedActivity activity) {
        kickedActivity = activity;
    }

    public void onFailure(Throwable error) {
        ToastUtils.show(R.string.login_failure);
        kickedActivity.dismissProgress();
    }

    public void onSuccess(Object obj) {
        handleLoginResult((AppContext) obj);
    }

    public void handleLoginResult(AppContext appContext) {
        appContext.startInit(kickedActivity, appContext);
    }
}
