/*
 * Binds a holder's image and text fields to the face_img and face_txt views found in the source
 * through a ButterKnife Finder. reset sets both fields back to null.
 */
package com.mivira.skysay.ui.widget.face;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;

public class FaceGridAdapter$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, final FaceGridAdapter.ViewHolder target, Object source) {
    target.imageView = (ImageView) finder.findRequiredView(source, R.id.face_img, "field 'imageView'");
    target.nameView = (TextView) finder.findRequiredView(source, R.id.face_txt, "field 'nameView'");
  }

  public static void reset(FaceGridAdapter.ViewHolder target) {
    target.imageView = null;
    target.nameView = null;
  }
}
