/*
 * Opens the friend validation page for a phone-contact row, passing the login name of the account
 * wrapped by the entity.
 */
package com.mivira.skysay.ui.adapter;

import android.view.View;

import com.mivira.skysay.entity.FriendPhoneEntity;
import com.mivira.skysay.ui.activity.friend.FriendValidateActivity;

class FriendPhoneClickListener implements View.OnClickListener {
    final FriendPhoneAdapter adapter;
    final FriendPhoneEntity entity;

    FriendPhoneClickListener(FriendPhoneAdapter adapter, FriendPhoneEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        // The entity is fixed when the listener is made, so the tap opens the account the row was
        // bound to.
        FriendValidateActivity.start(adapter.mContext, entity.getEntity().getLoginname());
    }
}
