/*
 * Binds the four view fields of a MeBlackListAdapter.ViewHolder, namely icon, name, remove button
 * and the AnimationLayout row container, by looking up their ids in the source through
 * ButterKnife's Finder. reset clears them all to null.
 */
package com.mivira.skysay.ui.adapter;

import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.activity.me.AnimationLayout;
import com.mivira.skysay.ui.widget.rect.RectImageView;

public class MeBlackListAdapter$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, final MeBlackListAdapter.ViewHolder target, Object source) {
    target.iconView = (RectImageView) finder.findRequiredView(source, R.id.item_black_icon, "field 'iconView'");
    target.nameView = (TextView) finder.findRequiredView(source, R.id.item_black_name, "field 'nameView'");
    target.remove = (Button) finder.findRequiredView(source, R.id.item_black_remove, "field 'remove'");
    // A missing id fails with the field description given here.
    target.parentLy = (AnimationLayout) finder.findRequiredView(source, R.id.item_black_layout, "field 'parentLy'");
  }

  public static void reset(MeBlackListAdapter.ViewHolder target) {
    target.iconView = null;
    target.nameView = null;
    target.remove = null;
    target.parentLy = null;
  }
}
