/*
 * Binds each view field of a FriendNewAdapter row holder to the view with the matching id inside
 * the inflated row, and clears those fields again on reset. ButterKnife.inject(this, view) in the
 * holder constructor reaches inject through ButterKnife's lookup of this class by name.
 */
package com.mivira.skysay.ui.adapter;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.rect.RectImageView;

public class FriendNewAdapter$ViewHolder$$ViewInjector {
    public static void inject(Finder finder, FriendNewAdapter.ViewHolder target, Object source) {
        // findRequiredView fails when the id is absent from the row layout, and the quoted field
        // name is what its error message reports.
        target.layout = (RelativeLayout) finder.findRequiredView(source, R.id.item_new_layout, "field 'layout'");
        target.iconView = (RectImageView) finder.findRequiredView(source, R.id.item_new_icon, "field 'iconView'");
        target.nameView = (TextView) finder.findRequiredView(source, R.id.item_new_name, "field 'nameView'");
        target.reasonView = (TextView) finder.findRequiredView(source, R.id.item_new_reason, "field 'reasonView'");
        target.acceptBtn = (Button) finder.findRequiredView(source, R.id.item_new_accept, "field 'acceptBtn'");
        target.addedView = (TextView) finder.findRequiredView(source, R.id.item_new_added, "field 'addedView'");
    }

    public static void reset(FriendNewAdapter.ViewHolder target) {
        target.layout = null;
        target.iconView = null;
        target.nameView = null;
        target.reasonView = null;
        target.acceptBtn = null;
        target.addedView = null;
    }
}
