/*
 * Callback for the phone-contact lookup. On success it replaces the page's adapter with one over
 * the result, and either outcome dismisses the progress spinner.
 */
package com.mivira.skysay.ui.activity.friend;

import com.mivira.skysay.entity.FriendPhoneEntity;
import com.mivira.skysay.ui.adapter.FriendPhoneAdapter;
import com.mivira.spi.util.Callback;

import java.util.List;

/**
 * Shows the matched phone contacts.
 */
class FriendListCallback implements Callback<List<FriendPhoneEntity>> {
    final FriendPhoneActivity activity;

    FriendListCallback(FriendPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<FriendPhoneEntity> result) {
        activity.adapter = new FriendPhoneAdapter(activity, result);
        activity.listView.setAdapter(activity.adapter);
        activity.dismissProgress();
    }

    @Override
    public void onFailure(Throwable e) {
        // On failure the list keeps whatever adapter it had before, and no error is shown.
        activity.dismissProgress();
    }
}
