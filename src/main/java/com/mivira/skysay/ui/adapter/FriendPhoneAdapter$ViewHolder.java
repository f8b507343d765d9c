package com.mivira.skysay.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.skysay.R;

/**
 * Caches the name and status views of one phone row, found through ButterKnife.inject.
 */
class FriendPhoneAdapter$ViewHolder {
    @InjectView(R.id.item_phone_name)
    TextView name;
    @InjectView(R.id.item_phone_status)
    TextView status;

    final FriendPhoneAdapter adapter;
    public FriendPhoneAdapter$ViewHolder(FriendPhoneAdapter adapter, View view) {
        this.adapter = adapter;
        ButterKnife.inject(this, view);
    }
}
