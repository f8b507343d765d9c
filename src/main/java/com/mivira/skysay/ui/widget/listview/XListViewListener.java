package com.mivira.skysay.ui.widget.listview;

/**
 * Told when the user pulls an XListView down to refresh or up to load more.
 */
public interface XListViewListener {

    void onRefresh();

    void onLoadMore();
}
