package com.mivira.skysay.ui.activity.friend;

import com.mivira.skysay.api.LogResponseHandler;

/**
 * Result of removing the remark after a friend is removed; it is only logged, since the settings
 * page may already be closed.
 */
class FriendSetResponseHandler extends LogResponseHandler {
    final FriendSetActivity activity;

    FriendSetResponseHandler(FriendSetActivity activity) {
        this.activity = activity;
    }
}
