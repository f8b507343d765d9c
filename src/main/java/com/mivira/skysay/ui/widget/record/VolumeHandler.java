/*
 * Runs on the looper it was created with and applies volume levels to RecordButton's dialog image.
 * Each message's what value is stored as the current level and used to pick the matching image.
 */
package com.mivira.skysay.ui.widget.record;

import android.os.Handler;
import android.os.Message;

import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.utils.BitmapUtils;
import com.mivira.skysay.utils.log.LogUtil;

import java.lang.ref.WeakReference;

class VolumeHandler extends Handler {

    WeakReference<BaseActivity> activityRef;
    final RecordButton recordButton;

    public VolumeHandler(RecordButton button, BaseActivity activity) {
        recordButton = button;
        activityRef = new WeakReference<BaseActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // The activity is held weakly; once it has been collected, messages are dropped.
        if (activityRef.get() == null) {
            return;
        }

        // msg.what must be a valid index into imageIds, which has four entries.
        RecordButton.currentImageIndex = msg.what;
        LogUtil.d("RecordButton", "msg.what = " + msg.what);
        recordButton.volumeImage.setImageBitmap(BitmapUtils.decodeResourceScaled(recordButton.getResources(), recordButton.imageIds[RecordButton.currentImageIndex], 200, 200));
    }

}
