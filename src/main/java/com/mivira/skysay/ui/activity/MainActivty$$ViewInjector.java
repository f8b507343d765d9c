/*
 * Binds the main screen's web view and four tab buttons: inject looks each view up by id in source
 * and casts it into the matching field of target, and reset clears all five fields so the activity
 * no longer holds the views.
 */
package com.mivira.skysay.ui.activity;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;

public class MainActivty$$ViewInjector {
  public static void inject(Finder finder, final com.mivira.skysay.ui.activity.MainActivty target, Object source) {
    // The last argument names the field, for the library's error when a required view is absent.
    target.webview = (com.mivira.skysay.ui.widget.webview.MiviRaWebView) finder.findRequiredView(source, R.id.main_webview, "field 'webview'");
    target.messageBtn = (android.widget.Button) finder.findRequiredView(source, R.id.main_tab_message, "field 'messageBtn'");
    target.actvityBtn = (android.widget.Button) finder.findRequiredView(source, R.id.main_tab_activity, "field 'actvityBtn'");
    target.serviceBtn = (android.widget.Button) finder.findRequiredView(source, R.id.main_tab_service, "field 'serviceBtn'");
    target.myBtn = (android.widget.Button) finder.findRequiredView(source, R.id.main_tab_my, "field 'myBtn'");
  }

  public static void reset(com.mivira.skysay.ui.activity.MainActivty target) {
    target.webview = null;
    target.messageBtn = null;
    target.actvityBtn = null;
    target.serviceBtn = null;
    target.myBtn = null;
  }
}
