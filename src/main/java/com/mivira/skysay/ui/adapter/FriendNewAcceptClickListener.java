/*
 * Forwards a click on a new-friend row to the adapter's item click listener, with the position
 * that was fixed when this listener was built.
 */
package com.mivira.skysay.ui.adapter;

import android.view.View;

/**
 * 绑定Item单击事件
 */
class FriendNewAcceptClickListener implements View.OnClickListener {

    final FriendNewAdapter adapter;
    final int position;

    FriendNewAcceptClickListener(FriendNewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.itemClickListener.onItemClick(v, position);
    }
}
