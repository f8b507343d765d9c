/*
 * Scrolls the invite list to the position that the adapter reports for the first character of the
 * letter chosen on the side bar.
 */
package com.mivira.skysay.ui.activity.group;

import com.mivira.skysay.ui.widget.ValueCallback;

class GroupInviteSideBarListener implements ValueCallback {

    final GroupInviteActivity activity;

    GroupInviteSideBarListener(GroupInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(String letter) {
        int position = activity.sendAdapter.getPositionForSection(letter.charAt(0));
        activity.listView.setSelection(position);
    }
}
