package com.mivira.skysay.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.skysay.R;

/**
 * Caches one grid cell's views and is stored as the tag of its inflated item_like_grid view.
 */
class LikeGridAdapter$ViewHolder {
    @InjectView(R.id.item_like_layout)
    LinearLayout likeLayout;
    @InjectView(R.id.item_like_value)
    TextView valueView;
    final LikeGridAdapter adapter;

    public LikeGridAdapter$ViewHolder(LikeGridAdapter adapter, View parent) {
        this.adapter = adapter;
        ButterKnife.inject(this, parent);
    }
}
