package com.mivira.skysay.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivira.appservice.util.AppConfig;
import com.mivira.appservice.util.exception.UserContextNullException;
import com.mivira.skysay.R;
import com.mivira.skysay.api.LogApi;
import com.mivira.skysay.api.RetrofitFactory;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.base.BaseFragment;
import com.mivira.skysay.listener.ConditionChecker;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.ui.activity.me.MeScheduleActivity;
import com.mivira.skysay.ui.activity.sip.SipCallingActivity;
import com.mivira.skysay.ui.widget.imtab.IMTabIndex;
import com.mivira.skysay.ui.widget.imtab.IMTabSelectListener;
import com.mivira.skysay.ui.widget.imtab.IMTabView;
import com.mivira.skysay.ui.widget.webview.MiviRaWebView;
import com.mivira.skysay.utils.NetWorkUtil;
import com.mivira.skysay.utils.session.LoginSession;

import java.util.Calendar;

public class ActivityFragment extends BaseFragment implements
        ConditionChecker, IMTabSelectListener {
    /**
     * Tracks the overlay state set by setErrorVisible; resetPage sets it back to false without
     * hiding errorLayout itself.
     */
    private boolean showingError = false;
    private IMTabView tabView;
    /**
     * Set by openUrl when it starts a SIP call, so the next onResume skips its reload once and
     * clears the flag.
     */
    boolean resumeFromCall = false;
    /**
     * Set when a forced refresh fails and cleared when one succeeds online; while it is set, the
     * retry button forces a session refresh instead of loading a page.
     */
    boolean retryPending = false;
    /**
     * Prefix of the home page URL; isAtHome treats any URL containing it as home.
     */
    String baseUrl;
    FrameLayout errorLayout;
    MiviRaWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseUrl = AppConfig.h5Url + "/#activity/";
        View view = inflater.inflate(R.layout.fragment_activity, container, false);
        errorLayout = (FrameLayout) view.findViewById(R.id.web_view_error_layout);
        ImageView mBtnRetry = (ImageView) view.findViewById(R.id.btn_retry);
        mBtnRetry.setOnClickListener(new ActivityRetryClickListener(this));
        webView = (MiviRaWebView) view.findViewById(R.id.activity_web);
        tabView = (IMTabView) view.findViewById(R.id.activity_tab);
        // Registers this fragment as the tab listener, so tab taps reach onTabSelected.
        tabView.setup(IMTabIndex.INDEX_ACTIVITY, this);
        bindTabView(tabView);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        resumeFromCall = false;
        // Both clients keep a reference to this fragment and call back into its package-private
        // methods and fields.
        final WebViewClient activityWebViewClient = new ActivityWebViewClient(this);
        webView.setWebViewClient(activityWebViewClient);
        final WebChromeClient progressWebChromeClient = new ActivityWebChromeClient(this);
        webView.setWebChromeClient(progressWebChromeClient);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the fragment is visible, the web view is at home or empty, and this
        // resume is not the return from a call started in openUrl. Returning from a call only
        // clears the flag, so the page that started the call stays.
        if (this.isVisible()) {
            if (!resumeFromCall) {
                if (this.isAtHome()) {
                    loadPageUrl();
                }
            } else {
                resumeFromCall = false;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void attachActivity(Activity activity) {
        // webView is null until onCreateView has run, so an earlier attach loads nothing.
        if (webView != null) {
            loadPageUrl();
        }
    }

    /**
     * Does not load a URL directly: it fetches the server time, and on success
     * ActivityLoadCallback calls setErrorVisible(false), whose resetPage loads the home page; on
     * failure ActivityLoadErrorCallback shows the error overlay.
     */
    final void loadPageUrl() {
        final LogApi api = RetrofitFactory
                .createService(AppConfig.ssoBaseUrl, LogApi.class);
        api.getSystemTime()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ActivityLoadCallback(this), new ActivityLoadErrorCallback(this));
    }

    /**
     * Handles links from the page and the retry of the current URL. A null URL reloads the home
     * page; otherwise it starts a non-forced session refresh, then opens the schedule screen,
     * starts a SIP call, or loads the URL in the web view.
     */
    final void openUrl(String url) {
        // Being offline blocks loading only when AppConfig.wifiSecure is set.
        if (isNetworkUnavailable()) {
            return;
        }

        if (url == null) {
            resetPage();
        } else {
            refreshSession(false);

            if (url.startsWith("native://myAgenda?")) {
                MeScheduleActivity.startSchedule(getActivity());
            } else if (url.startsWith("native://callPhoneFromNumber")) {
                String[] content = url.split("=");
                if (content.length > 1) {
                    String numberToCall = content[1];
                    SipCallingActivity.start(getActivity(), numberToCall, 2);
                    // Marks the call so the onResume after returning does not reload the page.
                    resumeFromCall = true;
                }
            } else {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * Sends the same time request as loadPageUrl, but its callbacks only toggle errorLayout unless
     * force is true. Then success reloads the home page if the web view has left it and clears
     * retryPending, and failure sets retryPending.
     */
    final void refreshSession(boolean force) {
        final LogApi api = RetrofitFactory.createService(AppConfig.ssoBaseUrl, LogApi.class);
        api.getSystemTime().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
           .subscribe(new ActivityRefreshCallback(this, force), new ActivityRefreshErrorCallback(this, force));
    }

    /**
     * Hiding the error always reloads the home page through resetPage, which is how loadPageUrl's
     * success path loads the page.
     */
    void setErrorVisible(boolean showError) {
        showingError = showError;

        int visible = showingError ? View.VISIBLE : View.GONE;
        errorLayout.setVisibility(visible);

        if (!showingError) {
            resetPage();
        }
    }

    /**
     * Forces a session refresh, then returns true and reloads the home page when the web view is
     * away from home. At home it returns false without loading. The forced refresh's success
     * callback may call loadPageUrl again when it finds the page away from home.
     */
    @Override
    public boolean check() {
        boolean ok = true;
        refreshSession(true);
        
        if (!this.isAtHome()) {
            loadPageUrl();
        } else {
            ok = false;
        }
        
        return ok;
    }

    @Override
    public void onTabSelected(IMTabIndex index) {
        // The host must be IMMainActivity; any other activity makes this cast throw
        // ClassCastException.
        IMMainActivity activity = (IMMainActivity) getActivity();
        activity.showTab(index);
    }

    final void updateTabVisibility() {
        String url = webView.getUrl();
        // Plain substring match: any URL containing #shopdetailcallback or voice anywhere hides
        // the bar with the im_bottom_out animation. A null or empty URL shows it.
        if (!TextUtils.isEmpty(url) && (url.contains("#shopdetailcallback") || url.contains("voice"))) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.im_bottom_out);
            tabView.startAnimation(animation);
            tabView.setVisibility(View.GONE);
        } else {
            tabView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs window.ResetActivity in the page with the stored account history, then clears that
     * history so it is passed only once. It then loads baseUrl + token + "/" + current millis, so
     * each home URL differs from the last.
     */
    private void resetPage() {
        try {
            showingError = false;

            String script = "javascript:window.ResetActivity('" + LoginSession.getAccountHistory() + "')";
            webView.loadUrl(script);
            LoginSession.clearAccountHistory();
            // If the user context is missing, UserContextNullException is thrown here, after the
            // script has run and the history is cleared, so no home load happens.
            String url = baseUrl +
                    ((BaseApp) getActivity().getApplication()).getUserContext().getToken() + "/" +
                    Calendar.getInstance().getTime().getTime();
            webView.loadUrl(url);
        } catch (UserContextNullException e) {
            e.printStackTrace();
        }
    }

    /**
     * True for a null or empty URL, meaning nothing is loaded yet, and for any URL containing
     * baseUrl, whatever token and timestamp follow it.
     */
    final boolean isAtHome() {
        String url = webView.getUrl();
        return TextUtils.isEmpty(url) || url.contains(baseUrl);
    }

    /**
     * True only when there is no network and AppConfig.wifiSecure is set; in that case it also
     * shows the error layout.
     */
    final boolean isNetworkUnavailable() {
        final BaseApp app = BaseApp.getInstance();
        if (!NetWorkUtil.isNetworkAvailable(app.getApplicationContext())) {
            // This reads the skysay config class, not the appservice AppConfig imported above.
            if (com.mivira.skysay.config.AppConfig.wifiSecure) {
                errorLayout.setVisibility(View.VISIBLE);
                return true;
            }
        }
        
        return false;
    }
}
