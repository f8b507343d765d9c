package com.mivira.skysay.ui.activity.friend;

import com.mivira.skysay.ui.widget.ValueCallback;

/**
 * Scrolls the friend list to the section of the letter touched on the side bar.
 */
class FriendShipSectionListener implements ValueCallback {
    final FriendShipActivity activity;

    FriendShipSectionListener(FriendShipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(String value) {
        int position = activity.adapter.getPositionForSection(value.charAt(0));
        activity.listView.setSelection(position);
    }
}
