package com.mivira.skysay.ui.activity;

import android.view.View;

import com.mivira.skysay.update.VersionInfo;

class SplashCheckClickListener implements View.OnClickListener {

    final SplashActivity activity;
    final VersionInfo    networkState;

    SplashCheckClickListener(SplashActivity activity, VersionInfo networkState) {
        this.activity = activity;
        this.networkState = networkState;
    }

    @Override
    public void onClick(View v) {
        // A forced update cannot be skipped, so declining closes the splash. Otherwise continue to
        // auto-login.
        if (networkState.isForce()) {
            activity.finish();
        } else {
            activity.updateDialog.dismiss();
            activity.autoLoginOrNext();
        }
    }
}
