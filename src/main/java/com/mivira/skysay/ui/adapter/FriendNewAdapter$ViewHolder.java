package com.mivira.skysay.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.rect.RectImageView;

/**
 * Caches one row's views so that recycled rows skip repeated lookups.
 */
class FriendNewAdapter$ViewHolder {
    @InjectView(R.id.item_new_layout)
    RelativeLayout layout;
    @InjectView(R.id.item_new_icon)
    RectImageView iconView;
    @InjectView(R.id.item_new_name)
    TextView nameView;
    @InjectView(R.id.item_new_reason)
    TextView reasonView;
    @InjectView(R.id.item_new_accept)
    Button acceptBtn;
    @InjectView(R.id.item_new_added)
    TextView addedView;

    final FriendNewAdapter adapter;

    public FriendNewAdapter$ViewHolder(FriendNewAdapter adapter, View view) {
        this.adapter = adapter;
        // Fills every @InjectView field from view, so the layout must contain all six ids.
        ButterKnife.inject(this, view);
    }
}
