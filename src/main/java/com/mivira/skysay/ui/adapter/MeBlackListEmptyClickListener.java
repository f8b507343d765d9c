/*
 * Gives MeBlackListAdapter a listener for its blank area whose onClick body is empty, so attaching
 * it produces no action.
 */
package com.mivira.skysay.ui.adapter;

import android.view.View;

class MeBlackListEmptyClickListener implements View.OnClickListener {

    final MeBlackListAdapter adapter;

    MeBlackListEmptyClickListener(MeBlackListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Click blank. do nothing
    }

}
