/*
 * Starts a SIP call to the chat partner's login name, passing 0 as the third argument. It does so
 * only once the partner's details have loaded and the login name is non-empty; otherwise the tap
 * is ignored.
 */
package com.mivira.skysay.ui.activity.chat;

import android.text.TextUtils;
import android.view.View;

import com.mivira.skysay.ui.activity.sip.SipCallingActivity;

class UserCallClickListener implements View.OnClickListener {
    final UserChatActivity activity;

    UserCallClickListener(UserChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.entity != null && !TextUtils.isEmpty(activity.entity.getLoginname())){
            SipCallingActivity.start(activity, activity.entity.getLoginname(), 0);
        }
    }
}
