/*
 * Handler that shows the crop screen's progress bar for message 2000 and hides it for 2001. It
 * holds the activity through a weak reference, so pending messages do not keep it alive.
 */
package com.mivira.skysay.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

class UserCropImageHandler extends Handler {

    WeakReference<UserCropImageActivity> activityRef;

    public UserCropImageHandler(UserCropImageActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef == null || activityRef.get() == null) return;
        switch (msg.what) {
            case 2000:
                activityRef.get().progressBar.setVisibility(View.VISIBLE);
                break;

            case 2001:
                // Removing queued 2000 messages stops a delayed show from bringing the bar back
                // after it has been hidden.
                removeMessages(2000);
                activityRef.get().progressBar.setVisibility(View.GONE);
                break;
        }
    }
}
