/*
 * Binds ServiceContentActivity's webView to the view with id article_web when inject runs, with
 * ButterKnife failing if that view is absent, and clears the field on reset.
 */
package com.mivira.skysay.ui.activity.chat;

import butterknife.ButterKnife;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.webview.MiviRaWebView;

public class ServiceContentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.mivira.skysay.ui.activity.chat.ServiceContentActivity target, Object source) {
    target.webView = (MiviRaWebView) finder.findRequiredView(source, R.id.article_web, "field 'webView'");
  }

  public static void reset(com.mivira.skysay.ui.activity.chat.ServiceContentActivity target) {
    target.webView = null;
  }
}
