package com.mivira.skysay.ui.activity.chat;

import android.widget.AbsListView;

import com.mivira.skysay.utils.KeyboardUtils;

/**
 * Scrolling the chat list by touch closes the keyboard and the input panels, as a row tap does.
 */
class ShipItemClickListener implements AbsListView.OnScrollListener {
    final ChatActivityMessage activity;

    ShipItemClickListener(ChatActivityMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            KeyboardUtils.hideKeyboard(activity);
            activity.bottomView.hidePanels();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
