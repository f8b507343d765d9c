package com.mivira.skysay.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.rect.RectImageView;

/**
 * Caches the name and logo views of one search row, filled by ButterKnife.inject from the row
 * view.
 */
class GroupSearchAdapter$ViewHolder {
    @InjectView(R.id.item_gsearch_name)
    TextView nameView;
    @InjectView(R.id.item_gsearch_icon)
    RectImageView iconView;

    final GroupSearchAdapter adapter;

    public GroupSearchAdapter$ViewHolder(GroupSearchAdapter adapter, View view) {
        this.adapter = adapter;
        ButterKnife.inject(this, view);
    }
}
