/*
 * With the stub server reporting version 40 and no force flag set here, the splash shows an
 * optional update dialog. Its title is version_update and its message is the expected release
 * text. Cancelling continues the normal start, which on first use opens GuideActivity.
 */
package com.mivira.skysay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A newer optional version shows the update dialog; cancel goes on with the start (first use → guide). */
@RunWith(RobolectricTestRunner.class)
public class SplashUpdateTest {

    @Test
    public void optionalUpdateAsksThenGoesOn() {
        TestApp.servers().store().versionCode = 40;
        TestApp.joinWhitelistedWifi();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null, 15000));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.version_update),
                ((TextView) d.findViewById(R.id.login_dialog_title)).getText().toString());
        // The message must equal this exact release text.
        assertEquals("Stand-in release", ((TextView) d.findViewById(R.id.login_dialog_msg)).getText().toString());
        d.findViewById(R.id.login_dialog_cancel).performClick();
        assertTrue(TestApp.started(TestApp.nextStartedActivity(15000), GuideActivity.class));
    }
}
