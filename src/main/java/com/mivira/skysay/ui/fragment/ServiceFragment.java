/*
 * Hosts the service site in a web view inside the main activity, with a bottom tab strip and an
 * overlay shown when the network fails. When the activity attaches, the fragment hides the title
 * bar and calls refreshService. That call either shows the error overlay when offline or requests
 * the server-time endpoint with a LoadStateHandler. setErrorVisible(false) hides the overlay and
 * loads the home page with the user token. ServiceRetryListener and ServiceWebViewClient read and
 * write this fragment's package-private views and flags, so all three classes share tabShown,
 * errorShown and offlineMode.
 */
package com.mivira.skysay.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivira.appservice.AppContext;
import com.mivira.appservice.util.AppConfig;
import com.mivira.skysay.R;
import com.mivira.skysay.api.ApiClient;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.base.BaseFragment;
import com.mivira.skysay.listener.ConditionChecker;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.ui.widget.imtab.IMTabIndex;
import com.mivira.skysay.ui.widget.imtab.IMTabSelectListener;
import com.mivira.skysay.ui.widget.imtab.IMTabView;
import com.mivira.skysay.ui.widget.webview.MiviRaWebView;
import com.mivira.skysay.utils.NetWorkUtil;
import com.mivira.skysay.utils.log.LogUtil;

/**
 * 功能：客户端系统服务页面
 */


public class ServiceFragment extends BaseFragment implements ConditionChecker,IMTabSelectListener{

  /**
   * Read once from AppConfig.h5Url when the fragment is constructed. Home URLs are built and
   * recognised against this copy, so a later change to AppConfig.h5Url is not seen here.
   */
  private final String baseUrl = AppConfig.h5Url;

  private ImageView btnRetry;
  IMTabView tabView;
  MiviRaWebView webView;
  FrameLayout errorLayout;

  /**
   * Cleared by check() and set back by ServiceWebViewClient when a home URL finishes loading, so
   * the tab strip slides in only once per return to home.
   */
  boolean tabShown = true;
  boolean errorShown = false;

  /**
   * Selects which of the two retry branches ServiceRetryListener takes.
   */
  boolean offlineMode = false;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View fragment = inflater.inflate(R.layout.fragment_service, container, false);

    webView = (MiviRaWebView) fragment.findViewById(R.id.web_view);
    tabView = (IMTabView) fragment.findViewById(R.id.service_tab);
    errorLayout = (FrameLayout) fragment.findViewById(R.id.web_view_error_layout);
    btnRetry = (ImageView) fragment.findViewById(R.id.btn_retry);

    btnRetry.setOnClickListener(new ServiceRetryListener(this));

    // Registers this fragment as the tab listener, so tab taps reach onTabSelected.
    tabView.setup(IMTabIndex.INDEX_SERVICE, this);
    bindTabView(tabView);

    return fragment;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Runs after onCreateView has assigned webView. Both clients keep this fragment so they can
    // update its shared fields.
    webView.setWebViewClient(new ServiceWebViewClient(this));
    webView.setWebChromeClient(new ProgressWebChromeClient(this));
  }

  /**
   * Builds baseUrl + "/#home/" + token, so base B and token T give B/#home/T. Any exception, such
   * as a failed cast or a missing user context, is printed and the page is not loaded.
   */
  private void loadHomePage() {
    if (webView != null) {
      try {
        BaseApp app = (BaseApp) getActivity().getApplication();
        AppContext userContext = app.getUserContext();

        String token = userContext.getToken();

        String urlStr = baseUrl + "/#home/" + token;

        webView.loadUrl(urlStr);
        LogUtil.i("ServiceFragment", "Url -> " + urlStr);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void attachActivity(Activity activity) {
    // Assumes the host is an IMMainActivity; any other activity type throws a ClassCastException
    // here.
    IMMainActivity mainActivity = (IMMainActivity) activity;
    mainActivity.getTitleBar().setTitleVisibility(View.GONE);
    refreshService();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public boolean check() {
    // Returns false when there is no web view or the current URL is a home URL. Otherwise it
    // starts reloadWebView(true) and returns true. tabShown is cleared in both cases.
    boolean result = true;
    tabShown = false;
    String url = webView == null ? null : webView.getUrl();

    if (webView == null || isHomeUrl(url)) {
      result = false;
    } else {
      reloadWebView(true);
    }
    return result;
  }

  final boolean isHomeUrl(String url) {
    // Matches exactly baseUrl + "/#" or any URL starting with baseUrl + "/#home", so B/#home/T and
    // B/#homepage both count. A null or empty URL is never home.
    return !TextUtils.isEmpty(url) && (url.equals(baseUrl + "/#") || url.startsWith(baseUrl + "/#home"));
  }

  @Override
  public void onTabSelected(IMTabIndex index) {
    IMMainActivity mainActivity = (IMMainActivity) getActivity();
    mainActivity.showTab(index);
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  /**
   * The null check on errorLayout guards only the offline branch. When offline and errorLayout is
   * null, the request is still sent.
   */
  final void refreshService() {
    if (!isNetworkAvailable() && errorLayout != null) {
      this.errorLayout.setVisibility(View.VISIBLE);
    } else {
      ApiClient.getFromApi("/user/service/rest/sso/getSystemTime.json?type=1", new LoadStateHandler(this));
    }
  }

  /**
   * Passing false hides the overlay and reloads the home page. Passing true only shows the
   * overlay.
   */
  void setErrorVisible(boolean b) {
    errorShown = b;
    errorLayout.setVisibility(errorShown ? View.VISIBLE : View.GONE);

    if (!b) {
      loadHomePage();
    }
  }

  /**
   * Dereferences errorLayout without a null check, so it must run after onCreateView. goBack is
   * passed unchanged to GoBackResponseHandler.
   */
  final void reloadWebView(final boolean goBack) {
    if (!isNetworkAvailable()) {
      errorLayout.setVisibility(View.VISIBLE);
    } else {
      ApiClient.getFromApi("/user/service/rest/sso/getSystemTime.json?type=1", new GoBackResponseHandler(this, goBack));
    }
  }

  /**
   * Counts as available when connected, and always when AppConfig.wifiSecure is false.
   */
  private boolean isNetworkAvailable() {
    // The fully qualified AppConfig here is com.mivira.skysay.config.AppConfig. It is a different
    // class from the imported com.mivira.appservice.util.AppConfig that supplies baseUrl.
    return NetWorkUtil.isNetworkConnected(BaseApp.getInstance().getApplicationContext()) || !com.mivira.skysay.config.AppConfig.wifiSecure;
  }
}
