package com.mivira.skysay.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivira.appservice.util.AppConfig;
import com.mivira.skysay.R;
import com.mivira.skysay.service.MiviRaChatService;
import com.mivira.skysay.ui.activity.LoginActivity;
import com.mivira.skysay.ui.activity.sip.SipCallingActivity;
import com.mivira.skysay.utils.session.LoginSession;

class ServiceWebViewClient extends WebViewClient {

    final ServiceFragment fragment;

    ServiceWebViewClient(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url.startsWith("native://")) {
            if (!isServicePage(webView.getUrl())) {
                return true;
            }
        }
        if (url.startsWith("native://login")) {
            // The login screen starts first, then the session is cleared and auto-login turned
            // off, the chat service is stopped, and the host activity is finished.
            LoginActivity.start(fragment.getActivity(), new Intent());
            LoginSession.logout();
            LoginSession.setAutoLogin(fragment.getActivity(), false);
            Intent intent = new Intent(fragment.getActivity(), MiviRaChatService.class);
            fragment.getActivity().stopService(intent);
            fragment.getActivity().finish();
        } else if (url.startsWith("native://callPhoneFromNumber")) {
            String[] callNumbers = url.split("=");
            if (callNumbers.length > 1) {
                String number = callNumbers[1];
                SipCallingActivity.start(fragment.getActivity(), number, 2);
            }
        } else {
            webView.loadUrl(url);
        }
        // Returning true for every URL means the WebView never navigates by itself; other links
        // are loaded through loadUrl instead.
        return true;
    }

    /**
     * Checks a prefix plus a boundary. With base B, the URLs B, B/x, B#a and B?q pass but Bx
     * fails. If B ends in '/', any URL starting with B passes.
     */
    private static boolean isServicePage(String pageUrl) {
        String base = AppConfig.h5Url;
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(base) || !pageUrl.startsWith(base)) {
            return false;
        }
        if (pageUrl.length() == base.length() || base.endsWith("/")) {
            return true;
        }
        char next = pageUrl.charAt(base.length());
        return next == '/' || next == '#' || next == '?';
    }

    @Override
    public void onReceivedError (WebView view, int errorCode, String description, String failingUrl) {
        // Sets errorShown and shows the overlay directly rather than through setErrorVisible, so
        // no home reload happens here.
        fragment.errorShown = true;
        fragment.errorLayout.setVisibility(View.VISIBLE);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.reloadWebView(false);
        if (fragment.isHomeUrl(url)) {
            // Animates only when check() cleared tabShown; otherwise it just keeps the strip
            // visible.
            if (!fragment.tabShown) {
                fragment.tabShown = true;
                Animation inBottom = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.im_bottom_in);
                fragment.tabView.startAnimation(inBottom);
            }
            fragment.tabView.setVisibility(View.VISIBLE);
        } else if (fragment.tabView.isShown()) {
            Animation outBottom = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.im_bottom_out);
            fragment.tabView.startAnimation(outBottom);
            fragment.tabView.setVisibility(View.GONE);
        }
        super.onPageFinished(view, url);
    }


}
