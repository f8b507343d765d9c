/*
 * Binds the avatar and name fields of a row holder to their views by id, and sets both to null
 * again in reset. Both lookups are required; a missing id makes findRequiredView fail and name the
 * field.
 */
package com.mivira.skysay.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;

public class RelayTargetAdapter$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, final RelayTargetAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.friend_icon, "field 'friendImageView'");
    target.friendImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.friend_name, "field 'friendNameTxt'");
    target.friendNameTxt = (TextView) view;
  }

  public static void reset(RelayTargetAdapter.ViewHolder target) {
    target.friendImageView = null;
    target.friendNameTxt = null;
  }
}
