package com.mivira.skysay.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.skysay.R;

/**
 * Caches the views of one item_callhistory row. ButterKnife.inject fills the fields in the
 * constructor. The adapter reference is kept but not read here.
 */
class CallHistoryAdapter$ViewHolder {
    @InjectView(R.id.item_history_name) TextView nameView;
    @InjectView(R.id.item_history_room) TextView roomView;
    @InjectView(R.id.item_history_icon) ImageView iconView;
    @InjectView(R.id.item_history_type) ImageView typeView;
    @InjectView(R.id.item_history_time) TextView timeView;
    final CallHistoryAdapter adapter;

    public CallHistoryAdapter$ViewHolder(CallHistoryAdapter adapter, View view) {
        this.adapter = adapter;
        ButterKnife.inject(this, view);
    }
}
