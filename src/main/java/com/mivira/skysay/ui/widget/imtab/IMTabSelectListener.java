package com.mivira.skysay.ui.widget.imtab;

/**
 * Told when another tab of the main tab bar is tapped.
 */
public interface IMTabSelectListener {

    void onTabSelected(IMTabIndex index);
}
