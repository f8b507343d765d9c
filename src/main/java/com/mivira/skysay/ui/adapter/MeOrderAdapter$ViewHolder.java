package com.mivira.skysay.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.skysay.R;

/**
 * Caches one order row's views and is stored as the tag of its inflated item_meorder view.
 */
class MeOrderAdapter$ViewHolder {
    @InjectView(R.id.item_order_name)
    TextView name;
    @InjectView(R.id.item_order_time)
    TextView date;
    @InjectView(R.id.item_order_state)
    TextView state;
    @InjectView(R.id.item_order_number)
    TextView number;
    @InjectView(R.id.item_order_price)
    TextView price;
    final MeOrderAdapter adapter;

    public MeOrderAdapter$ViewHolder(MeOrderAdapter adapter, View parent) {
        this.adapter = adapter;
        ButterKnife.inject(this, parent);
    }
}
