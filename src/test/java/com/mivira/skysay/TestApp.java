package com.mivira.skysay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import android.widget.EditText;

import com.mivira.appservice.AppContext;
import com.mivira.appservice.InitCallback;
import com.mivira.appservice.auth.AuthManager;
import com.mivira.appservice.auth.RestAuthType;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.ui.activity.LoginActivity;
import com.mivira.skysay.utils.session.LoginSession;
import com.mivira.spi.util.Callback;
import com.mivira.stubserver.ReplacementServers;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared test helper: the replacement servers (once per JVM), the host's Wi-Fi and waiting on the app's threads. */
public final class TestApp {

    private static ReplacementServers servers;
    private static int nextAccount = 30000001;

    private TestApp() {
    }

    public static synchronized ReplacementServers servers() {
        if (servers == null) {
            servers = ReplacementServers.start();
        }
        return servers;
    }

    /** A fresh user with a complete profile (password 123456) in the replacement server's store; returns the account. */
    public static synchronized String newUser(String name) {
        String account = String.valueOf(nextAccount++);
        java.util.Map<String, Object> fields = new java.util.HashMap<>();
        fields.put("pwd", "123456");
        fields.put("name", name);
        fields.put("realname", name);
        fields.put("phone", "138" + account);
        fields.put("roomtelephone", account.substring(4));
        servers().store().newUser(account, fields);
        return account;
    }

    /** Ends the session the test opened (call from @After): closes its XMPP connection and alarms. */
    public static void logout() {
        try {
            LoginSession.logout();
        } catch (RuntimeException ignored) {
            // no session was opened
        }
    }

    /** Connects the host to a Wi-Fi of the given SSID (whitelisted ones are in R.array.ssid), the active network. */
    public static void joinWifi(String ssid) {
        Context ctx = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf((WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    public static void joinWhitelistedWifi() {
        joinWifi(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.ssid)[0]);
    }

    /** Runs the main looper (its clock kept in step with real time) until the condition holds; false on time-out. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Types account and password into the login screen and presses login; returns the screen. */
    public static LoginActivity typeLogin(String account, String password) {
        servers();
        joinWhitelistedWifi();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_card)).setText(account);
        ((EditText) login.findViewById(R.id.login_room)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    /** Logs a seeded user in through the login screen (not the first use) and opens the main screen it reaches. */
    public static IMMainActivity login(String account, String password) {
        LoginSession.setFirstUse(RuntimeEnvironment.getApplication(), false);
        typeLogin(account, password);
        Intent next;
        do {
            next = nextStartedActivity(20000);
        } while (next != null && !started(next, IMMainActivity.class));
        if (next == null) {
            throw new AssertionError("login of " + account + " did not reach the main screen");
        }
        return Robolectric.buildActivity(IMMainActivity.class, next).setup().get();
    }

    /** Waits for the next activity the app starts and returns its intent, or null. */
    public static Intent nextStartedActivity(long timeoutMillis) {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null,
                timeoutMillis);
        return found[0];
    }

    public static boolean started(Intent intent, Class<? extends Activity> type) {
        return intent != null && intent.getComponent() != null
                && type.getName().equals(intent.getComponent().getClassName());
    }

    /**
     * Logs in through the service layer as the login screen does: AuthManager.login, then startInit; onReady
     * makes it the app's user context (LoginSession.onLoginSuccess). Returns the ready session or throws the failure.
     */
    public static AppContext session(String account, String password) throws Exception {
        servers();
        Object[] out = new Object[1];
        AuthManager.getInstance(BaseApp.getInstance()).login(RestAuthType.BTN_LOGIN, account, password,
                BaseApp.getInstance()).addCallback(new Callback<AppContext>() {
            @Override
            public void onSuccess(AppContext ctx) {
                ctx.startInit(new InitCallback() {
                    @Override
                    public void onProgress(String name, int index, int total) {
                    }

                    @Override
                    public void onProgressError(String name, int index, int total, Throwable error) {
                        throw new AssertionError("init step " + name + " failed", error);
                    }

                    @Override
                    public void onReady(AppContext ready) {
                        BaseApp.getInstance().setUserContext(ready);
                        out[0] = ready;
                    }

                    @Override
                    public void onError(Throwable error) {
                        out[0] = error;
                    }
                }, ctx);
            }

            @Override
            public void onFailure(Throwable error) {
                out[0] = error;
            }
        });
        if (!waitFor(() -> out[0] != null, 30000)) throw new AssertionError("login of " + account + " timed out");
        if (out[0] instanceof Exception) throw (Exception) out[0];
        if (out[0] instanceof Error) throw (Error) out[0];
        return (AppContext) out[0];
    }

    /** Another user's plain Smack client logged in to the replacement XMPP server (the far end). */
    public static XMPPTCPConnection farEnd(String account) throws Exception {
        ConnectionConfiguration cc = new ConnectionConfiguration("im.service.example", 5222, "im.example");
        cc.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        cc.setSendPresence(false);
        XMPPTCPConnection conn = new XMPPTCPConnection(cc);
        conn.connect();
        conn.login(account, "123456", "far");
        return conn;
    }
}
