/*
 * Handles the presence request for the friend info screen. The raw reply is parsed into a presence
 * string, and the state view is shown only when that string equals the offline label. Parse errors
 * are printed and request failures ignored, leaving the view as it was.
 */
package com.mivira.skysay.ui.activity.friend;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mivira.skysay.R;
import com.mivira.skysay.utils.session.PresenceParser;

import org.apache.http.Header;

/**
 * 刷新在线状态异步请求
 *
 * @see com.loopj.android.http.AsyncHttpResponseHandler
 */
class FriendInfoStateHandler extends AsyncHttpResponseHandler {
    final FriendInfoActivity activity;

    FriendInfoStateHandler(FriendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            String presence = PresenceParser.parsePresence(activity.getApplicationContext(), responseBody);
            // The comparison uses the localized offline string, so PresenceParser has to return
            // exactly that resource text for the view to appear.
            if (presence.equals(activity.getResources().getString(R.string.friend_offline))) {
                activity.stateView.setVisibility(View.VISIBLE);
            } else {
                activity.stateView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
    }
}
