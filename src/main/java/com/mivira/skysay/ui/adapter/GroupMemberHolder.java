/*
 * Holds the views of one member grid cell, found once at inflation and stored in the cell's tag.
 * The name view's own tag is used separately to mark the latest lookup.
 */
package com.mivira.skysay.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.mivira.skysay.ui.widget.rect.RectImageView;

class GroupMemberHolder {

    final GroupMemberGridAdapter adapter;

    GroupMemberHolder(GroupMemberGridAdapter adapter) {
        this.adapter = adapter;
    }

    TextView nameView;
    RectImageView iconView;
    ImageView kickIcon, ownerIcon;
}
