/*
 * Holds the views of one row in the group QR and alert list, found once at inflation and kept in
 * the row view's tag.
 */
package com.mivira.skysay.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GroupJoinHolder {

    final GroupJoinAdapter adapter;

    GroupJoinHolder(GroupJoinAdapter adapter) {
        this.adapter = adapter;
    }

    RelativeLayout layout;
    TextView leftText;
    ImageView rightIcon,alertIcon;
}
