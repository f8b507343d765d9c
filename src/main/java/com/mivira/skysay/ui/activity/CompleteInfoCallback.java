/*
 * Receives the outcome of submitting completed profile info for a CompleteInfoActivity: both
 * outcomes dismiss the progress indicator, failure shows a toast, and success opens the main IM
 * screen on its message tab.
 */
package com.mivira.skysay.ui.activity;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.imtab.IMTabIndex;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.spi.util.Callback;

class CompleteInfoCallback implements Callback {

	final CompleteInfoActivity completeActivity;

	CompleteInfoCallback(CompleteInfoActivity completeInfoActivity) {
		super();
		this.completeActivity = completeInfoActivity;
	}

	@Override
	public void onSuccess(Object result) {
		onCompleteResult((Boolean) result);
	}

	@Override
	public void onFailure(Throwable error) {
		completeActivity.dismissProgress();
		ToastUtils.show(R.string.complete_failure);
	}

	/**
	 * 提交信息完善结果
	 * 
	 * @param result
	 */
	public void onCompleteResult(Boolean result) {
		completeActivity.dismissProgress();

		if (!result) {
			ToastUtils.show(R.string.complete_failure);
		} else {
			IMMainActivity.start(completeActivity, IMTabIndex.INDEX_MESSAGE);
			// Finishing after the start leaves the main screen, not the form, on top of the back
			// stack.
			completeActivity.finish();
		}
	}

}
