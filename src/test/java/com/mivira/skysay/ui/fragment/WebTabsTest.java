package com.mivira.skysay.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;

import com.mivira.appservice.util.AppConfig;
import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.ui.activity.LoginActivity;
import com.mivira.skysay.ui.activity.me.MeScheduleActivity;
import com.mivira.skysay.ui.activity.sip.SipCallingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The activity and service tabs load their pages behind the server-time check, show an error offline, retry, and follow native:// links. */
@RunWith(RobolectricTestRunner.class)
public class WebTabsTest {

    @After
    public void tearDown() {
        TestApp.logout();
    }

    /**
     * The last URL given to the WebView; String.valueOf turns a missing one into "null", so the
     * later startsWith and equals checks fail instead of throwing.
     */
    private static String url(WebView w) {
        return String.valueOf(shadowOf(w).getLastLoadedUrl());
    }

    /**
     * Passing false clears the active network, so anything asking ConnectivityManager sees the
     * device offline.
     */
    private static void online(boolean on, NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? info : null);
    }

    /**
     * Feeds the URL to the page's WebViewClient as if the page had navigated to it, then expects
     * the next activity started within 3000 ms to be the given screen; the failure message shows
     * the URL and the intent seen.
     */
    private static void link(WebView w, String url, Class<?> screen) {
        shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, url);
        Intent next = TestApp.nextStartedActivity(3000);
        assertTrue(url + " → " + next, next != null && next.getComponent().getClassName().equals(screen.getName()));
    }

    @Test
    public void activityAndServiceTabs() throws Exception {
        IMMainActivity main = TestApp.login(TestApp.newUser("Tove"), "123456");
        // Read after login, because both tab URLs embed this token.
        String token = BaseApp.getInstance().getUserContext().getToken();
        NetworkInfo net = org.robolectric.shadows.ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        online(true, net);

        main.getCurrentFragment().getView().findViewById(R.id.immain_tab_activity).performClick();
        ActivityFragment act = (ActivityFragment) main.getCurrentFragment();
        // The activity URL is checked only as a prefix, so anything may follow the slash after the
        // token.
        String home = AppConfig.h5Url + "/#activity/" + token + "/";
        assertTrue(TestApp.waitFor(() -> url(act.webView).startsWith(home), 8000));
        online(false, net);
        act.getView().findViewById(R.id.btn_retry).performClick();
        assertTrue(TestApp.waitFor(() -> act.errorLayout.getVisibility() == View.VISIBLE, 8000));
        online(true, net);
        // Keeps the URL as it stands after the offline retry, so the online retry is shown to load
        // again and not only to hide the error.
        String before = url(act.webView);
        act.getView().findViewById(R.id.btn_retry).performClick();
        assertTrue(TestApp.waitFor(() -> act.errorLayout.getVisibility() == View.GONE && !url(act.webView).equals(before), 8000));
        link(act.webView, "native://myAgenda?from=web", MeScheduleActivity.class);
        link(act.webView, "native://callPhoneFromNumber=8001", SipCallingActivity.class);

        act.getView().findViewById(R.id.immain_tab_service).performClick();
        ServiceFragment svc = (ServiceFragment) main.getCurrentFragment();
        // The service URL must match exactly, with the token last and no trailing slash.
        assertTrue(TestApp.waitFor(() -> url(svc.webView).equals(AppConfig.h5Url + "/#home/" + token), 8000));
        online(false, net);
        svc.getView().findViewById(R.id.btn_retry).performClick();
        // Unlike the activity tab, the service tab must show its error at once on an offline
        // retry, so this is checked without waiting.
        assertEquals(View.VISIBLE, svc.errorLayout.getVisibility());
        online(true, net);
        svc.getView().findViewById(R.id.btn_retry).performClick();
        assertTrue(TestApp.waitFor(() -> svc.errorLayout.getVisibility() == View.GONE, 8000));
        link(svc.webView, "native://callPhoneFromNumber=8002", SipCallingActivity.class);
        link(svc.webView, "native://login", LoginActivity.class);
    }
}
