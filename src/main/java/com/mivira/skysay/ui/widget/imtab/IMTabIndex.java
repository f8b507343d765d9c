package com.mivira.skysay.ui.widget.imtab;

/**
 * The tabs of the main screen. INDEX_TEL is the call page reached from the message tab's title, so
 * the tab bar shows it under the message tab.
 */
public enum IMTabIndex {
    INDEX_MESSAGE, INDEX_TEL, INDEX_CONTACT, INDEX_ACTIVITY, INDEX_SERVICE, INDEX_ME
}
