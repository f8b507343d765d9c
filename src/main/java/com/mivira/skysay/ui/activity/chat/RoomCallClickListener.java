/*
 * Starts a SIP call to the chat partner's room telephone, with 2 as the third argument. It does so
 * only when the partner's details have loaded, a room number is present and the contact module
 * lists the partner as a friend; otherwise the tap does nothing.
 */
package com.mivira.skysay.ui.activity.chat;

import android.text.TextUtils;
import android.view.View;

import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.activity.sip.SipCallingActivity;

class RoomCallClickListener implements View.OnClickListener {
    final UserChatActivity activity;

    RoomCallClickListener(UserChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.entity != null && !TextUtils.isEmpty(activity.entity.getRoomtelephone())
                && BaseApp.getInstance().getUserContext().getContactModule().hasFriend(activity.entity.getLoginname(), BaseApp.getInstance().getUserContext())) {
            SipCallingActivity.start(activity, activity.entity.getRoomtelephone(), 2);
        }
    }
}
