/*
 * Fills the two view fields of a LikeGridAdapter.ViewHolder from a source by id through
 * ButterKnife's Finder, which fails with the field name when an id is missing. reset sets both
 * fields back to null.
 */
package com.mivira.skysay.ui.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;

public class LikeGridAdapter$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, final LikeGridAdapter.ViewHolder target, Object source) {
    target.likeLayout = (LinearLayout) finder.findRequiredView(source, R.id.item_like_layout, "field 'likeLayout'");
    target.valueView = (TextView) finder.findRequiredView(source, R.id.item_like_value, "field 'valueView'");
  }

  public static void reset(LikeGridAdapter.ViewHolder target) {
    target.likeLayout = null;
    target.valueView = null;
  }
}
