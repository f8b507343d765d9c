/*
 * Copies the three tab icons and the missed-call badge from the layout into SipCallActivity's
 * fields, and clears those fields again on reset.
 */
package com.mivira.skysay.ui.activity.sip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivira.skysay.R;

public class SipCallActivity$$ViewInjector {
  /**
   * findRequiredView fails, naming the quoted field, when source has no view with that id; each
   * found view is cast to its field's type.
   */
  public static void inject(ButterKnife.Finder finder, final com.mivira.skysay.ui.activity.sip.SipCallActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sipcall_tab_history, "field 'historyBtn'");
    target.historyBtn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.sipcall_tab_room, "field 'roomBtn'");
    target.roomBtn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.sipcall_tab_key, "field 'keyBtn'");
    target.keyBtn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.miss_call_cnt, "field 'missCallCnt'");
    target.missCallCnt = (TextView) view;
  }

  /**
   * Nulls every field that inject set, so the activity holds no view references afterwards.
   */
  public static void reset(com.mivira.skysay.ui.activity.sip.SipCallActivity target) {
    target.historyBtn = null;
    target.roomBtn = null;
    target.keyBtn = null;
    target.missCallCnt = null;
  }
}
