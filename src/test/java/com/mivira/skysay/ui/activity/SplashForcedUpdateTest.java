/*
 * Makes the stub server report version 41 with forceUpdate set, starts the splash and waits up to
 * 15000 ms for the update dialog. The dialog must show the please-update message with its cancel
 * button gone. Confirm must finish the splash and leave a file whose length equals the store's apk
 * bytes.
 */
package com.mivira.skysay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** A forced update offers only "confirm", which downloads the new package and closes the splash. */
@RunWith(RobolectricTestRunner.class)
public class SplashForcedUpdateTest {

    @Test
    public void forcedUpdateDownloads() {
        TestApp.servers().store().versionCode = 41;
        TestApp.servers().store().forceUpdate = true;
        TestApp.joinWhitelistedWifi();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null, 15000));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.version_pleaseupdate),
                ((TextView) d.findViewById(R.id.login_dialog_msg)).getText().toString());
        assertEquals(View.GONE, d.findViewById(R.id.login_dialog_cancel).getVisibility());
        d.findViewById(R.id.login_dialog_sure).performClick();
        // The file name carries the version code 41 set above.
        File apk = new File(Environment.getExternalStorageDirectory(), "MiviRa_3.1.41.apk");
        // The length is compared only after the splash has finished.
        assertTrue(TestApp.waitFor(splash::isFinishing, 15000));
        assertEquals(TestApp.servers().store().apk.length, apk.length());
    }
}
