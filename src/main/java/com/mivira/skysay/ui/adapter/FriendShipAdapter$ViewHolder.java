package com.mivira.skysay.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.skysay.R;

/**
 * Views of one friendship row. Slot n, from 1 to 3, is shipLyn holding iconViewn and nameViewn,
 * next to the group letter and divider line.
 */
class FriendShipAdapter$ViewHolder {
    @InjectView(R.id.item_ship_name_1)
    TextView nameView1;
    @InjectView(R.id.item_ship_name_2)
    TextView nameView2;
    @InjectView(R.id.item_ship_name_3)
    TextView nameView3;
    @InjectView(R.id.item_ship_icon_1)
    ImageView iconView1;
    @InjectView(R.id.item_ship_icon_2)
    ImageView iconView2;
    @InjectView(R.id.item_ship_icon_3)
    ImageView iconView3;
    @InjectView(R.id.item_ship_1)
    LinearLayout shipLy1;
    @InjectView(R.id.item_ship_2)
    LinearLayout shipLy2;
    @InjectView(R.id.item_ship_3)
    LinearLayout shipLy3;
    @InjectView(R.id.item_ship_letter)
    TextView letter;
    @InjectView(R.id.item_ship_line)
    View line;

    final FriendShipAdapter adapter;

    public FriendShipAdapter$ViewHolder(FriendShipAdapter adapter, View view) {
        this.adapter = adapter;
        // The view passed in must contain all eleven ids.
        ButterKnife.inject(this, view);
    }
}
