/*
 * Binds the six widget fields of a message row holder to the views with matching ids, and clears
 * them again. inject looks up each view through the Finder and casts it, so the layout must use a
 * RectImageView for msg_icon. reset sets all six fields to null.
 */
package com.mivira.skysay.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.rect.RectImageView;

public class MessageAdapter$ViewHolder$$ViewInjector {
  /**
   * A missing id makes findRequiredView fail with the field name given here. A view of another
   * class fails at its cast.
   */
  public static void inject(Finder finder, final MessageAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msg_name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.msg_date, "field 'date'");
    target.date = (TextView) view;
    view = finder.findRequiredView(source, R.id.msg_count, "field 'count'");
    target.count = (TextView) view;
    view = finder.findRequiredView(source, R.id.msg_content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.msg_type, "field 'type'");
    target.type = (TextView) view;
    view = finder.findRequiredView(source, R.id.msg_icon, "field 'iconView'");
    target.iconView = (RectImageView) view;
  }

  public static void reset(MessageAdapter.ViewHolder target) {
    target.name = null;
    target.date = null;
    target.count = null;
    target.content = null;
    target.type = null;
    target.iconView = null;
  }
}
