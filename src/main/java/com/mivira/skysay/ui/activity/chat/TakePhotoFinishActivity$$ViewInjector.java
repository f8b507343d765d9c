/*
 * Binds the photo preview's image view and use button to the activity's fields through the Finder,
 * casting each to its field type. reset nulls both fields again.
 */
package com.mivira.skysay.ui.activity.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;

public class TakePhotoFinishActivity$$ViewInjector {
  public static void inject(Finder finder, final com.mivira.skysay.ui.activity.chat.TakePhotoFinishActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.takefinish_image, "field 'imageView'");
    target.imageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.takefinish_use, "field 'useBtn'");
    target.useBtn = (TextView) view;
  }

  public static void reset(com.mivira.skysay.ui.activity.chat.TakePhotoFinishActivity target) {
    target.imageView = null;
    target.useBtn = null;
  }
}
