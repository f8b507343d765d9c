/*
 * Runs once on a Timer thread after the end prompt has been shown and asks the activity's handler
 * to close the page with state 4, skipping this if the activity is gone.
 */
package com.mivira.skysay.ui.activity.sip;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class CallTimeoutTask extends TimerTask {

	private WeakReference<SipCallingActivity> activityRef;

	public CallTimeoutTask(SipCallingActivity activity) {
		activityRef = new WeakReference<SipCallingActivity>(activity);
	}

	@Override
	public void run() {
		if (activityRef.get() != null) {
			// 4: 结束并关闭页面
			activityRef.get().postState(4, -1);
		}
	}
}
