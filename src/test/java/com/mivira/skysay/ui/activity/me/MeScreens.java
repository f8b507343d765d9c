package com.mivira.skysay.ui.activity.me;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.ui.fragment.MeFragment;
import com.mivira.skysay.ui.widget.imtab.IMTabIndex;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Shared steps of the me-screen tests: log in, open the me tab, open the screens it starts, read toasts. */
final class MeScreens {
    private MeScreens() {
    }

    /** Logs the user in and shows the me tab, its user loaded. */
    static MeFragment meTab(String account) {
        return meTab(TestApp.login(account, "123456"));
    }

    static MeFragment meTab(IMMainActivity main) {
        main.showTab(IMTabIndex.INDEX_ME);
        MeFragment me = (MeFragment) main.getCurrentFragment();
        assertTrue(TestApp.waitFor(() -> me.getView() != null
                && ((TextView) me.getView().findViewById(R.id.my_name)).length() > 0, 10000));
        return me;
    }

    /** Waits for the screen the app starts next, checks its type and creates it. */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = TestApp.nextStartedActivity(10000);
        assertTrue("expected " + type.getSimpleName() + " but got " + intent, TestApp.started(intent, type));
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.put(c.get(), c);
        return c.get();
    }

    private static final Map<Activity, ActivityController<?>> controllers = new java.util.HashMap<>();

    /** The screen comes back to the front (as after a screen it started closed). */
    static void back(Activity a) {
        controllers.get(a).pause().resume();
    }

    /** Clicks a view of the me tab and opens the screen it starts. */
    static <T extends Activity> T tap(MeFragment me, int id, Class<T> type) {
        me.getView().findViewById(id).performClick();
        return next(type);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Waits for a toast showing the string. */
    static boolean toasted(int resId) {
        String s = RuntimeEnvironment.getApplication().getString(resId);
        return toasted(s);
    }

    static boolean toasted(String s) {
        return TestApp.waitFor(() -> s.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    static Map<String, Object> serverUser(String account) {
        return TestApp.servers().store().user(account);
    }

    /** Waits until the server's field of the user reads the value. */
    static boolean onServer(String account, String field, Object value) {
        return TestApp.waitFor(() -> {
            synchronized (TestApp.servers().store()) {
                return String.valueOf(value).equals(String.valueOf(serverUser(account).get(field)));
            }
        }, 10000);
    }
}
