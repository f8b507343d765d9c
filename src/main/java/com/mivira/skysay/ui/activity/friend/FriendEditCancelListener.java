/*
 * Click listener that closes the remark editing screen it was built with by calling finish,
 * sending no save request.
 */
package com.mivira.skysay.ui.activity.friend;

import android.view.View;

class FriendEditCancelListener implements View.OnClickListener {
    final FriendEditActivity activity;

    FriendEditCancelListener(FriendEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
