/*
 * Binds WifiActivity's retry and cancel TextViews from the view tree given as source, and reset
 * nulls both fields; findRequiredView fails if either id is absent, so the layout must contain
 * both.
 */
package com.mivira.skysay.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;

public class WifiActivity$$ViewInjector {
  public static void inject(Finder finder, final WifiActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wifi_retry, "field 'retry'");
    target.retry = (TextView) view;
    view = finder.findRequiredView(source, R.id.wifi_cancel, "field 'cancel'");
    target.cancel = (TextView) view;
  }

  public static void reset(WifiActivity target) {
    target.retry = null;
    target.cancel = null;
  }
}
