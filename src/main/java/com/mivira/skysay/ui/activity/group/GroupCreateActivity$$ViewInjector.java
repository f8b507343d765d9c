/*
 * Binds the six annotated fields of GroupCreateActivity to views found by id: the create button,
 * the icon row, the parent layout, the icon image and the name and intro inputs. reset clears them
 * again.
 */
package com.mivira.skysay.ui.activity.group;

import android.view.View;

import butterknife.ButterKnife;

import com.mivira.skysay.R;

public class GroupCreateActivity$$ViewInjector {
  /**
   * Each lookup fails when its id is absent and names the field in the message; casts must match
   * the field types, for example gcreate_icon must be a RectImageView.
   */
  public static void inject(ButterKnife.Finder finder, final com.mivira.skysay.ui.activity.group.GroupCreateActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gcreate_create, "field 'create'");
    target.create = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.gcreate_icon_layout, "field 'iconBtn'");
    target.iconBtn = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.gcreate_laout, "field 'parentLayout'");
    target.parentLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.gcreate_icon, "field 'iconView'");
    target.iconView = (com.mivira.skysay.ui.widget.rect.RectImageView) view;
    view = finder.findRequiredView(source, R.id.gcreate_name, "field 'nameView'");
    target.nameView = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.gcreate_intro, "field 'introView'");
    target.introView = (android.widget.EditText) view;
  }

  /**
   * Nulls each bound field so the views are no longer referenced.
   */
  public static void reset(com.mivira.skysay.ui.activity.group.GroupCreateActivity target) {
    target.create = null;
    target.iconBtn = null;
    target.parentLayout = null;
    target.iconView = null;
    target.nameView = null;
    target.introView = null;
  }
}
