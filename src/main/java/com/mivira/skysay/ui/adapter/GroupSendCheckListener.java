/*
 * Copies the clicked CheckBox's own checked state into the adapter's checkedStates list at the row
 * position captured when this listener was built.
 */
package com.mivira.skysay.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

class GroupSendCheckListener implements View.OnClickListener {

    final GroupSendAdapter adapter;

    final int position;

    GroupSendCheckListener(GroupSendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CheckBox cb = (CheckBox) v;
        adapter.checkedStates.set(position, cb.isChecked());
    }

}
