/*
 * Binds ActivityFragment's web view and its four bottom tab buttons (message, activity, service,
 * me) from source, and reset nulls all five fields. Each lookup uses findRequiredView, so a
 * missing id stops binding with an error.
 */
package com.mivira.skysay.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.webview.MiviRaWebView;

public class ActivityFragment$$ViewInjector {
  public static void inject(Finder finder, final ActivityFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_web, "field 'webView'");
    // The cast requires the activity_web view to be a MiviRaWebView; any other type throws here.
    target.webView = (MiviRaWebView) view;
    // These tab ids are the same ones ServiceFragment binds, so both fragments' layouts carry the
    // same tab buttons.
    view = finder.findRequiredView(source, R.id.immain_tab_message, "field 'messageBtn'");
    target.messageBtn = (TextView) view;
    view = finder.findRequiredView(source, R.id.immain_tab_activity, "field 'activityBtn'");
    target.activityBtn = (TextView) view;
    view = finder.findRequiredView(source, R.id.immain_tab_service, "field 'serviceBtn'");
    target.serviceBtn = (TextView) view;
    view = finder.findRequiredView(source, R.id.immain_tab_me, "field 'meBtn'");
    target.meBtn = (TextView) view;
  }

  public static void reset(ActivityFragment target) {
    target.webView = null;
    target.messageBtn = null;
    target.activityBtn = null;
    target.serviceBtn = null;
    target.meBtn = null;
  }
}
