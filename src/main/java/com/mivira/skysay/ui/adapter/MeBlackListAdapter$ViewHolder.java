package com.mivira.skysay.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.activity.me.AnimationLayout;
import com.mivira.skysay.ui.widget.rect.RectImageView;

/**
 * Caches one blacklist row's views and is stored as the tag of its inflated item_black view.
 */
class MeBlackListAdapter$ViewHolder {
    @InjectView(R.id.item_black_icon)
    RectImageView iconView;
    @InjectView(R.id.item_black_name)
    TextView nameView;
    @InjectView(R.id.item_black_remove)
    Button remove;
    @InjectView(R.id.item_black_layout)
    AnimationLayout parentLy;
    final MeBlackListAdapter adapter;

    public MeBlackListAdapter$ViewHolder(MeBlackListAdapter adapter, View parent) {
        this.adapter = adapter;
        // Fills the annotated fields from parent before the adapter uses them.
        ButterKnife.inject(this, parent);
    }
}
