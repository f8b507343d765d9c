/*
 * Runs a one-second countdown for the notice screen: msg.what holds the seconds left, each tick
 * sets the countdown button's icon and reposts itself, and zero opens the launch web view and
 * finishes the activity.
 */
package com.mivira.skysay.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 公告Activity handler
 */
class LaunchNoticeHandler extends Handler {

	/**
	 * Held weakly so queued ticks don't keep the activity alive; once it has been collected, the
	 * tick is dropped and the countdown stops.
	 */
	private WeakReference<LaunchNoticeActivity> activityRef;

	public LaunchNoticeHandler(LaunchNoticeActivity activity) {
		activityRef = new WeakReference<LaunchNoticeActivity>(activity);
	}

	@Override
	public void dispatchMessage(Message msg) {
		int curSec = msg.what;
		LaunchNoticeActivity activity = activityRef.get();
		if (activity != null) {
			// E.g. what 2 shows accessIcons[1] and posts 1 a second later; 1 shows accessIcons[0]
			// and posts 0, which ends the countdown.
			if (curSec > 0) {
				curSec--;
				if(curSec < LaunchNoticeActivity.accessIcons.length) {
					activity.mCountDownBtn.setBackgroundResource(LaunchNoticeActivity.accessIcons[curSec]);
				}
				
				activity.mHandler.sendEmptyMessageDelayed(curSec, 1000);
			} else {
				LaunchWebViewActivity.start(activity);
				activity.finish();
			}
		}
	}
}
