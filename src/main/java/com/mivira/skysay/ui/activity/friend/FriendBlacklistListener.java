/*
 * Dialog button handler that blocks the settings page's friend through the contact module and
 * marks the page's black-list button as selected.
 */
package com.mivira.skysay.ui.activity.friend;

import android.content.DialogInterface;

import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.utils.ToastUtils;

/**
 * Confirms putting the friend into the black list.
 */
class FriendBlacklistListener implements DialogInterface.OnClickListener {
    final FriendSetActivity activity;

    FriendBlacklistListener(FriendSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            ((BaseApp) activity.getApplication()).getUserContext().getContactModule()
                    .setBlocked(activity.loginName, true);
            // The button is marked only after setBlocked returns without throwing. An exception
            // leaves the button unchanged and shows a toast instead.
            activity.blackBtn.setSelected(true);
        } catch (Exception e) {
            ToastUtils.show(R.string.modify_failure_error);
        }
    }
}
