/*
 * Forwards a row click to the adapter's removeListener, passing the clicked view and the row
 * position fixed when this listener was created.
 */
package com.mivira.skysay.ui.adapter;

import android.view.View;

class MeBlackListItemClickListener implements View.OnClickListener {

    final MeBlackListAdapter adapter;

    final int position;

    MeBlackListItemClickListener(MeBlackListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.removeListener.onItemClick(v, position);
    }

}
