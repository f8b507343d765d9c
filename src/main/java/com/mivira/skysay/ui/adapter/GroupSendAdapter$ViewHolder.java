package com.mivira.skysay.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.rect.RectImageView;

/**
 * Caches one row's views; one holder per inflated item_groupsend view, stored as its tag so
 * recycled rows skip the lookups.
 */
class GroupSendAdapter$ViewHolder {
    @InjectView(R.id.item_send_name)
    TextView nameView;
    @InjectView(R.id.item_send_check)
    CheckBox checkBox;
    @InjectView(R.id.item_send_letter)
    TextView letter;
    @InjectView(R.id.item_send_icon)
    RectImageView icon;
    @InjectView(R.id.groupsend_user_ly)
    RelativeLayout userLy;
    final GroupSendAdapter adapter;

    public GroupSendAdapter$ViewHolder(GroupSendAdapter adapter, View parent) {
        this.adapter = adapter;
        // Fills the annotated fields from parent, so they are all set once the constructor
        // returns.
        ButterKnife.inject(this, parent);
    }
}
