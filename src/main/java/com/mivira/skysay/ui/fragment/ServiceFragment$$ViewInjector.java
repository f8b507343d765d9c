/*
 * Binds ServiceFragment's infrastructure web view, the four bottom tab buttons and the
 * service_tab_layout container into the fragment's fields, and reset nulls all six. Each lookup is
 * required, so the layout must contain every id. The tab ids match those bound for
 * ActivityFragment, so both fragments share one set of tab button ids.
 */
package com.mivira.skysay.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.webview.MiviRaWebView;

public class ServiceFragment$$ViewInjector {
  public static void inject(Finder finder, final ServiceFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.infrastructure, "field 'infrastructureWebView'");
    target.infrastructureWebView = (MiviRaWebView) view;
    view = finder.findRequiredView(source, R.id.immain_tab_message, "field 'messageBtn'");
    target.messageBtn = (TextView) view;
    view = finder.findRequiredView(source, R.id.immain_tab_activity, "field 'activityBtn'");
    target.activityBtn = (TextView) view;
    view = finder.findRequiredView(source, R.id.immain_tab_service, "field 'serviceBtn'");
    target.serviceBtn = (TextView) view;
    view = finder.findRequiredView(source, R.id.immain_tab_me, "field 'meBtn'");
    target.meBtn = (TextView) view;
    // Holds the tab bar container as a LinearLayout, so the view with this id must be one or the
    // cast fails.
    view = finder.findRequiredView(source, R.id.service_tab_layout, "field 'bottomView'");
    target.bottomView = (LinearLayout) view;
  }

  public static void reset(ServiceFragment target) {
    target.infrastructureWebView = null;
    target.messageBtn = null;
    target.activityBtn = null;
    target.serviceBtn = null;
    target.meBtn = null;
    target.bottomView = null;
  }
}
