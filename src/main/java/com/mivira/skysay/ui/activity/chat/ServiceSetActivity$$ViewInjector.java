/*
 * Binds the six views of the service settings layout to the activity's fields and clears them
 * again. inject finds each view by id through ButterKnife's Finder and casts it to the field's
 * type. A missing view makes the Finder fail with the named field, and a view of another class
 * fails at the cast. reset nulls every bound field, so the activity holds no view references after
 * unbinding.
 */
package com.mivira.skysay.ui.activity.chat;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.rect.RectImageView;

public class ServiceSetActivity$$ViewInjector {
  public static void inject(Finder finder, final com.mivira.skysay.ui.activity.chat.ServiceSetActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdetail_icon, "field 'iconView'");
    target.iconView = (RectImageView) view;
    view = finder.findRequiredView(source, R.id.sdetail_name, "field 'nameView'");
    target.nameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.sdetail_intro, "field 'introView'");
    target.introView = (TextView) view;
    view = finder.findRequiredView(source, R.id.sdetail_new, "field 'messageView'");
    target.messageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.sdetail_top, "field 'topView'");
    target.topView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.sdetail_send, "field 'sendBtn'");
    target.sendBtn = (Button) view;
  }

  public static void reset(com.mivira.skysay.ui.activity.chat.ServiceSetActivity target) {
    target.iconView = null;
    target.nameView = null;
    target.introView = null;
    target.messageView = null;
    target.topView = null;
    target.sendBtn = null;
  }
}
