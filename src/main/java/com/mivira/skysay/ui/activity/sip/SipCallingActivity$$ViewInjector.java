/*
 * Binds the views of the call layout to SipCallingActivity's package-private fields and clears
 * them again. inject looks each id up in source and casts it to the field's type; reset sets the
 * same thirteen fields to null.
 */
package com.mivira.skysay.ui.activity.sip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;

public class SipCallingActivity$$ViewInjector {
  /**
   * Must run before any code that reads these fields; SipCallingActivity.onCreate calls
   * ButterKnife.inject(this) before setupCallMode. A view whose class differs from the cast target
   * throws ClassCastException.
   */
  public static void inject(Finder finder, final com.mivira.skysay.ui.activity.sip.SipCallingActivity target, Object source) {
    View view;
    // The third argument only names the field for the error raised when the id is missing from
    // source.
    view = finder.findRequiredView(source, R.id.calling_hangup, "field 'hangup'");
    target.hangup = (ImageView) view;
    view = finder.findRequiredView(source, R.id.calling_icon, "field 'iconView'");
    target.iconView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.calling_time, "field 'timeView'");
    target.timeView = (TextView) view;
    view = finder.findRequiredView(source, R.id.calling_layout, "field 'makeCallLy'");
    target.makeCallLy = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.in_call_layout, "field 'inCallLy'");
    target.inCallLy = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.in_call_accept, "field 'accept'");
    target.accept = (ImageView) view;
    view = finder.findRequiredView(source, R.id.in_call_refuse, "field 'refuse'");
    target.refuse = (ImageView) view;
    view = finder.findRequiredView(source, R.id.calling_name, "field 'nameView'");
    target.nameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.calling_type, "field 'typeView'");
    target.typeView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.calling_incall, "field 'incallView'");
    target.incallView = (TextView) view;
    view = finder.findRequiredView(source, R.id.function_ly, "field 'functionLy'");
    target.functionLy = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.calling_sound, "field 'soundView'");
    target.soundView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.calling_mute, "field 'muteView'");
    target.muteView = (ImageView) view;
  }

  /**
   * Nulls exactly the fields inject set, releasing the references to the layout's views.
   */
  public static void reset(com.mivira.skysay.ui.activity.sip.SipCallingActivity target) {
    target.hangup = null;
    target.iconView = null;
    target.timeView = null;
    target.makeCallLy = null;
    target.inCallLy = null;
    target.accept = null;
    target.refuse = null;
    target.nameView = null;
    target.typeView = null;
    target.incallView = null;
    target.functionLy = null;
    target.soundView = null;
    target.muteView = null;
  }
}
