/*
 * Holds the icon, name and left and right image views of one row for GroupMemberEditAdapter, along
 * with a reference to that adapter.
 */
package com.mivira.skysay.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.mivira.skysay.ui.widget.rect.RectImageView;

class ListItemHolder {

    final GroupMemberEditAdapter adapter;

    RectImageView iconView;
    TextView nameView;
    ImageView rightIconView;
    ImageView leftIconView;

    ListItemHolder(GroupMemberEditAdapter adapter) {
        this.adapter = adapter;
    }
}
