package com.mivira.skysay.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.skysay.R;

/**
 * Caches the views of one item_callroom row. ButterKnife.inject fills the fields in the
 * constructor.
 */
class CallRoomAdapter$ViewHolder {
    @InjectView(R.id.item_room_num) TextView roomView;
    @InjectView(R.id.item_room_letter) TextView letterView;
    @InjectView(R.id.item_room_line) View lineView;
    @InjectView(R.id.item_room_icon) ImageView iconView;
    @InjectView(R.id.item_room_name) TextView nameView;
    final CallRoomAdapter adapter;

    public CallRoomAdapter$ViewHolder(CallRoomAdapter adapter, View view) {
        this.adapter = adapter;
        ButterKnife.inject(this, view);
    }
}
