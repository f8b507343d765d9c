/*
 * Handles the notice request's HTTP reply: any success, whatever the body, closes the progress
 * indicator, opens the login screen with its animation flag and finishes the notice activity;
 * failure only closes the progress indicator and leaves the user on the notice screen.
 */
package com.mivira.skysay.ui.activity;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 公告Activity请求异步回调类
 */
class LaunchNoticeResponseHandler extends AsyncHttpResponseHandler {

	final LaunchNoticeActivity noticeActivity;

	LaunchNoticeResponseHandler(LaunchNoticeActivity launchNoticeActivity) {
		super();
		this.noticeActivity = launchNoticeActivity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		noticeActivity.dismissProgress();
		Intent intent = new Intent();
		intent.putExtra("should_load_anim", true);
		
		LoginActivity.start(noticeActivity, intent);
		noticeActivity.finish();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		noticeActivity.dismissProgress();

	}

}
