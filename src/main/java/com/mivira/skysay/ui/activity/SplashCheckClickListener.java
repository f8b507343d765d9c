/*
 * Handles a click against the version info it holds. A forced version finishes the splash
 * activity; otherwise the update dialog is dismissed and startup goes on through autoLoginOrNext.
 */
package com.mivira.skysay.ui.activity;

import android.view.View;

import com.mivira.skysay.update.VersionInfo;

class SplashCheckClickListener implements View.OnClickListener {

    final SplashActivity activity;
    final VersionInfo    versionInfo;

    SplashCheckClickListener(SplashActivity activity, VersionInfo versionInfo) {
        this.activity = activity;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onClick(View v) {
        if (versionInfo.isForce()) {
            activity.finish();
        } else {
            activity.updateDialog.dismiss();
            activity.autoLoginOrNext();
        }
    }
}
