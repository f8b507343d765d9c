/*
 * Binds the six views of the QR code screen into the activity's fields by id: the parent layout,
 * the code image, the icon, the name, the sex image and the reminder text. The finder reports an
 * error if any of them is missing. reset sets all six to null; MeCodeActivity.onDestroy also
 * clears the same fields itself.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

import butterknife.ButterKnife;

import com.mivira.skysay.R;

public class MeCodeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.mivira.skysay.ui.activity.me.MeCodeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.me_code_ly, "field 'parentLy'");
    target.parentLy = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.me_code_img, "field 'codeImg'");
    target.codeImg = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.me_code_icon, "field 'iconView'");
    target.iconView = (com.mivira.skysay.ui.widget.rect.RectImageView) view;
    view = finder.findRequiredView(source, R.id.me_code_name, "field 'nameView'");
    target.nameView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.me_code_sex, "field 'sexView'");
    target.sexView = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.me_code_reminder, "field 'reminder'");
    target.reminder = (android.widget.TextView) view;
  }
  public static void reset(com.mivira.skysay.ui.activity.me.MeCodeActivity target) {
    target.parentLy = null;
    target.codeImg = null;
    target.iconView = null;
    target.nameView = null;
    target.sexView = null;
    target.reminder = null;
  }
}
