/*
 * Click handler that opens the login screen with an empty intent, clears the saved account and
 * finishes the kicked-out activity.
 */
package com.mivira.skysay.ui.activity;

import android.content.Intent;
import android.view.View;

class KickedLogoutListener implements View.OnClickListener {

    final KickedActivity kickedActivity;

    KickedLogoutListener(KickedActivity activity) {
        kickedActivity = activity;
    }

    public void onClick(View v) {
        LoginActivity.start(kickedActivity, new Intent());
        kickedActivity.clearSavedAccount();
        kickedActivity.finish();
    }
}
