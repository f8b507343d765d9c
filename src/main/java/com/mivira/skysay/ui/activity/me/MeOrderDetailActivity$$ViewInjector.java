/*
 * Binds the order-detail screen's web view and retry button to the activity's fields by resource
 * id, and clears both fields again in reset.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.webview.MiviRaWebView;

public class MeOrderDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MeOrderDetailActivity target, Object source) {
    View view;
    // The quoted field name only labels the error raised when a required view is missing from the
    // source.
    view = finder.findRequiredView(source, R.id.article_web, "field 'webView'");
    target.webView = (MiviRaWebView) view;
    view = finder.findRequiredView(source, R.id.btn_retry, "field 'btnRetry'");
    target.btnRetry = (ImageView) view;
  }

  public static void reset(MeOrderDetailActivity target) {
    target.webView = null;
    target.btnRetry = null;
  }
}
