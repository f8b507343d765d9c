/*
 * Scrolls the contact list to the section for the letter the side bar reports, using only the
 * first character of the string.
 */
package com.mivira.skysay.ui.fragment.call;

import com.mivira.skysay.ui.widget.ValueCallback;

/**
 * 监听侧边栏滑动 获取通讯录对应分组的position 跳转到通讯录列表中去
 */
class SideBarListener implements ValueCallback {

    final ContactListController owner;

    SideBarListener(ContactListController owner) {
        this.owner = owner;
    }

    @Override
    public void onValue(String s) {
        // A result of -1 means no section and leaves the list in place. owner.adapter must already
        // be set by loadContacts.
        int position = owner.adapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            owner.listView.setSelection(position);
        }
    }
}
