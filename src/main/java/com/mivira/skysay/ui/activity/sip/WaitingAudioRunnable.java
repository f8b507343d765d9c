/*
 * Starts the looping waiting tone for an outgoing one-to-one call; setupCallMode posts it to the
 * main looper.
 */
package com.mivira.skysay.ui.activity.sip;

import com.mivira.skysay.R;

class WaitingAudioRunnable implements Runnable {

	final SipCallingActivity activity;

	WaitingAudioRunnable(SipCallingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SipAudioUtil.playRawLoop(activity, R.raw.waiting_audio);
	}
}
