/*
 * Fills the remark field of the editing screen from the server's raw reply. It falls back to the
 * friend's nickname when the remark is empty, when parsing throws, or when the request fails.
 */
package com.mivira.skysay.ui.activity.friend;

import android.text.Selection;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 获取好友备注异步请求
 *
 * @see com.loopj.android.http.AsyncHttpResponseHandler
 */
class FriendEditRemarkHandler extends AsyncHttpResponseHandler {
    final FriendEditActivity activity;

    FriendEditRemarkHandler(FriendEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            String remark = FriendEditActivity.parseRemark(responseBody);
            // An empty remark means none is set, so the nickname becomes the starting text; a null
            // remark throws at this call and lands in the catch, which also shows the nickname.
            if (!remark.isEmpty())
                activity.editRemark.setText(remark);
            else
                activity.editRemark.setText(activity.friendNickname);
        } catch (Exception e) {
            e.printStackTrace();
            activity.editRemark.setText(activity.friendNickname);
        }
        // Puts the caret after the last character so typing appends to the text; only the success
        // path moves the caret, and onFailure sets the text without moving it.
        Selection.setSelection(activity.editRemark.getText(), activity.editRemark.getText().length());
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        activity.editRemark.setText(activity.friendNickname);
    }
}
