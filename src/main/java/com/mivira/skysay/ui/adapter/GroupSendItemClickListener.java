/*
 * Toggles a row's CheckBox when anywhere on the row is clicked, then stores the result in the
 * adapter's checkedStates at the captured position.
 */
package com.mivira.skysay.ui.adapter;

import android.view.View;

class GroupSendItemClickListener implements View.OnClickListener {

    final GroupSendAdapter adapter;

    final GroupSendAdapter.ViewHolder holder;

    final int position;

    GroupSendItemClickListener(GroupSendAdapter adapter, GroupSendAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(holder.checkBox.isChecked()){
            holder.checkBox.setChecked(false);
        }else{
            holder.checkBox.setChecked(true);
        }
        // The value is read back from the box after the toggle, so the stored state always matches
        // what the box shows.
        adapter.checkedStates.set(position, holder.checkBox.isChecked());
    }

}
