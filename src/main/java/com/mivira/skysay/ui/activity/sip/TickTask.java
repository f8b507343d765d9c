/*
 * Fires on the tick Timer's thread once a second and posts state 1, so the duration update runs on
 * the handler's thread; it is skipped once the activity is collected.
 */
package com.mivira.skysay.ui.activity.sip;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class TickTask extends TimerTask {

	private WeakReference<SipCallingActivity> activityRef;

	public TickTask(SipCallingActivity activity) {
		activityRef = new WeakReference<SipCallingActivity>(activity);
	}

	@Override
	public void run() {
		if (activityRef.get() != null) {
			// 1: 通话计时加一秒
			activityRef.get().postState(1, -1);
		}
	}
}
