/*
 * Holds the views of the group info row, found once at inflation and kept in the row view's tag so
 * later binds can reuse them.
 */
package com.mivira.skysay.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class GroupInfoHolder {

    final GroupInfoAdapter adapter;

    GroupInfoHolder(GroupInfoAdapter adapter) {
        this.adapter = adapter;
    }

    TextView introText;
    RelativeLayout introLy,codeLayout;
}
