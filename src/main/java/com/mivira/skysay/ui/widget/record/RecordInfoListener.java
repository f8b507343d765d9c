/*
 * Routes MediaRecorder info events back to RecordButton. Info code 800 ends the recording through
 * finishRecord2; every other code is ignored.
 */
package com.mivira.skysay.ui.widget.record;

import android.media.MediaRecorder;

class RecordInfoListener implements MediaRecorder.OnInfoListener {

    final RecordButton recordButton;

    RecordInfoListener(RecordButton button) {
        recordButton = button;
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int i) {
        if (what == 800) {
            recordButton.finishRecord2();
        }
    }

}
