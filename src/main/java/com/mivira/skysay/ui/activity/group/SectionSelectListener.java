/*
 * Jumps the send list to the section of a picked index letter. The adapter maps the value's first
 * character to a list position, and the list view selects it; an empty value would make charAt
 * throw.
 */
package com.mivira.skysay.ui.activity.group;

import com.mivira.skysay.ui.widget.ValueCallback;

class SectionSelectListener implements ValueCallback {

    final GroupSendActivity activity;

    SectionSelectListener(GroupSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(String letter) {
        int positionForSection = activity.adapter.getPositionForSection(letter.charAt(0));
        activity.listView.setSelection(positionForSection);
    }

}
