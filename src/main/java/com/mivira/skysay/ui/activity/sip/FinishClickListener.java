/*
 * Click listener that finishes the SipCallActivity it was built with; it holds that activity
 * strongly.
 */
package com.mivira.skysay.ui.activity.sip;

import android.view.View;
import android.view.View.OnClickListener;

class FinishClickListener implements OnClickListener {

	final SipCallActivity activity;

	FinishClickListener(SipCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
