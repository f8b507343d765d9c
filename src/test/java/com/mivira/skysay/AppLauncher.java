/*
 * Drives the app screen by screen: it builds the splash activity, then repeatedly prints the
 * current screen, fills in the login form when an account is given, and builds the next activity
 * from the intent the app starts. The loop ends at the main screen, or when no activity starts
 * within 30 seconds, leaving screen null. The final steps let the main looper run for about a
 * second, print the last screen again and log out.
 */
package com.mivira.skysay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.ui.activity.LoginActivity;
import com.mivira.skysay.ui.activity.SplashActivity;
import com.mivira.skysay.utils.session.LoginSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: starts the replacement servers in-process, joins a whitelisted Wi-Fi, launches
 * SplashActivity under the manifest's BaseApp and prints each screen it reaches. With -Daccount and -Dpassword it
 * types them into the login screen and goes on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        // Both default to empty; an empty account skips the first-use change and the typing, so
        // the launcher only walks the screens.
        String account = System.getProperty("account", "");
        String password = System.getProperty("password", "");
        TestApp.servers();
        TestApp.joinWhitelistedWifi();
        if (!account.isEmpty()) {
            // Clears the app's first-use flag before the splash screen is created, and only when
            // an account is given.
            LoginSession.setFirstUse(RuntimeEnvironment.getApplication(), false);
        }
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (screen != null) {
            print(screen);
            if (screen instanceof IMMainActivity) {
                break;
            }
            if (screen instanceof LoginActivity && !account.isEmpty()) {
                System.out.println("  typing account " + account + " and the password, pressing login");
                ((EditText) screen.findViewById(R.id.login_card)).setText(account);
                ((EditText) screen.findViewById(R.id.login_room)).setText(password);
                screen.findViewById(R.id.login).performClick();
            }
            // A null intent ends the loop, and the final print then reports that no further screen
            // was reached.
            Intent next = TestApp.nextStartedActivity(30000);
            screen = next == null ? null : Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
        // The condition is always false, so this just runs the main looper for about a second
        // before the last print.
        TestApp.waitFor(() -> false, 1000);
        print(screen);
        TestApp.logout();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity screen) {
        if (screen == null) {
            System.out.println("== no further screen");
            return;
        }
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("== " + screen.getClass().getSimpleName() + ":" + texts);
    }

    /**
     * Depth first through the view tree; a hidden view is skipped with its whole subtree, and
     * EditText contents are left out, so the typed password never reaches the printed text.
     */
    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
