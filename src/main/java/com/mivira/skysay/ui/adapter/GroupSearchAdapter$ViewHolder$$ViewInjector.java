/*
 * Binds the name text view and the RectImageView icon of a GroupSearchAdapter row holder by id,
 * and nulls both on reset.
 */
package com.mivira.skysay.ui.adapter;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.rect.RectImageView;

public class GroupSearchAdapter$ViewHolder$$ViewInjector {
    public static void inject(Finder finder, GroupSearchAdapter.ViewHolder target, Object source) {
        // A missing id makes findRequiredView fail, naming the field in its message.
        target.nameView = (TextView) finder.findRequiredView(source, R.id.item_gsearch_name, "field 'nameView'");
        target.iconView = (RectImageView) finder.findRequiredView(source, R.id.item_gsearch_icon, "field 'iconView'");
    }

    public static void reset(GroupSearchAdapter.ViewHolder target) {
        target.nameView = null;
        target.iconView = null;
    }
}
