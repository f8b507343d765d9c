/*
 * Binds LookImageActivity's imageView to the view with id look_image when inject runs, with
 * ButterKnife failing if that view is absent, and clears the field on reset.
 */
package com.mivira.skysay.ui.activity.chat;

import butterknife.ButterKnife;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.imageview.TouchImageView;

public class LookImageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.mivira.skysay.ui.activity.chat.LookImageActivity target, Object source) {
    target.imageView = (TouchImageView) finder.findRequiredView(source, R.id.look_image, "field 'imageView'");
  }

  public static void reset(com.mivira.skysay.ui.activity.chat.LookImageActivity target) {
    target.imageView = null;
  }
}
