package com.mivira.skysay.ui.widget.pulltorefresh;

import android.view.View;

/**
 * Told when a pull from either end is released past the refresh point.
 */
public interface OnRefreshListener<V extends View> {

    void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

    void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
