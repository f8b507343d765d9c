/*
 * Applies call-state changes to SipCallingActivity on the thread whose Looper this handler was
 * built on. Timer tasks and SIP callbacks only post a Message through postState. The what code
 * selects the UI step, and arg1 carries a string resource id or -1 for none. The activity is held
 * weakly, so a queued message does not keep a finished page in memory, and it is dropped once the
 * activity has been collected.
 */
package com.mivira.skysay.ui.activity.sip;

import android.os.Handler;
import android.os.Message;

import com.mivira.skysay.R;
import com.mivira.skysay.utils.DateUtils;

import java.lang.ref.WeakReference;

class CallStateHandler extends Handler {

    private WeakReference<SipCallingActivity> activityRef;

    public CallStateHandler(SipCallingActivity activity) {
        activityRef = new WeakReference<SipCallingActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {

        // Every branch dereferences the activity again, and this check is the only guard, so all
        // codes are ignored after collection.
        if (activityRef.get() != null) {
            switch (msg.what) {
                // 已接通，开始计时
                case 0:
                    activityRef.get().resetCallUi();
                    break;
                // 结束并关闭页面
                case 4:
                    activityRef.get().timeView.setText(R.string.sip_state_end);
                    activityRef.get().finish();
                    break;
                // 挂断中，禁用按钮
                case 3:
                    activityRef.get().disableButtons();
                    break;
                // 结束，有提示时显示后延迟关闭
                case 2:
                    // -1 means no prompt, so the page closes at once. Any other value is shown for
                    // timeoutDelay before the page closes.
                    if (msg.arg1 != -1) {
                        activityRef.get().showEndedThenClose(msg.arg1);
                    } else {
                        activityRef.get().timeView.setText(R.string.sip_state_end);
                        activityRef.get().finish();
                    }
                    break;
                // 对方忙
                case 6:
                    activityRef.get().showEndedThenClose(msg.arg1);
                    break;
                // 对方未找到
                case 5:
                    activityRef.get().timeView.setText(R.string.sip_state_not_found);
                    SipAudioUtil.stopPlayer();
                    break;
                // 通话计时
                case 1:
                    // Each tick message adds exactly one second, so the shown time counts
                    // delivered ticks rather than wall-clock time.
                    activityRef.get().elapsedSeconds += 1;
                    activityRef.get().timeText = "" + DateUtils.formatSeconds(activityRef.get().elapsedSeconds);
                    activityRef.get().timeView.setText(activityRef.get().timeText);
                    break;
            }

        }
    }
}
