/*
 * Binds the eleven fields of a FriendShipAdapter row holder, and nulls all of them on reset. Nine
 * fields cover three cells, each with a name view, an icon view and a cell layout. The other two
 * are the group letter and the divider line.
 */
package com.mivira.skysay.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;

public class FriendShipAdapter$ViewHolder$$ViewInjector {
    public static void inject(Finder finder, FriendShipAdapter.ViewHolder target, Object source) {
        target.nameView1 = (TextView) finder.findRequiredView(source, R.id.item_ship_name_1, "field 'nameView1'");
        target.nameView2 = (TextView) finder.findRequiredView(source, R.id.item_ship_name_2, "field 'nameView2'");
        target.nameView3 = (TextView) finder.findRequiredView(source, R.id.item_ship_name_3, "field 'nameView3'");
        target.iconView1 = (ImageView) finder.findRequiredView(source, R.id.item_ship_icon_1, "field 'iconView1'");
        target.iconView2 = (ImageView) finder.findRequiredView(source, R.id.item_ship_icon_2, "field 'iconView2'");
        target.iconView3 = (ImageView) finder.findRequiredView(source, R.id.item_ship_icon_3, "field 'iconView3'");
        // These three cell layouts are the click targets that FriendShipAdapter wires with column
        // indexes 0, 1 and 2.
        target.shipLy1 = (LinearLayout) finder.findRequiredView(source, R.id.item_ship_1, "field 'shipLy1'");
        target.shipLy2 = (LinearLayout) finder.findRequiredView(source, R.id.item_ship_2, "field 'shipLy2'");
        target.shipLy3 = (LinearLayout) finder.findRequiredView(source, R.id.item_ship_3, "field 'shipLy3'");
        target.letter = (TextView) finder.findRequiredView(source, R.id.item_ship_letter, "field 'letter'");
        // The line is kept as a plain View, so no cast is needed; the adapter only changes its
        // visibility.
        target.line = finder.findRequiredView(source, R.id.item_ship_line, "field 'line'");
    }

    /**
     * Each field is nulled so the holder stops referencing the row views; any use of them before a
     * new inject would hit null.
     */
    public static void reset(FriendShipAdapter.ViewHolder target) {
        target.nameView1 = null;
        target.nameView2 = null;
        target.nameView3 = null;
        target.iconView1 = null;
        target.iconView2 = null;
        target.iconView3 = null;
        target.shipLy1 = null;
        target.shipLy2 = null;
        target.shipLy3 = null;
        target.letter = null;
        target.line = null;
    }
}
