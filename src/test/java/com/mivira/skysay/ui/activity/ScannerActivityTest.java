/*
 * Checks the QR round trip between MeCodeActivity and ScannerActivity for a user and for a group.
 * The test seeds two mutual friends and a group owned by the first user, then logs in. It renders
 * each code page and decodes the bitmap with ZXing to get the exact text the app encodes. That
 * text goes to ScannerActivity.onDecodeResult, and the next intent must open FriendInfoActivity
 * with the user's jid and type 2, or GroupInfoCreateActivity with the group id.
 */
package com.mivira.skysay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.ui.activity.friend.FriendInfoActivity;
import com.mivira.skysay.ui.activity.group.GroupInfoCreateActivity;
import com.mivira.skysay.ui.activity.me.MeCodeActivity;
import com.mivira.stubserver.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My code and a group's code are shown; scanning a user's code opens friend info, a group's the group info. */
@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {

    @After
    public void tearDown() {
        TestApp.logout();
    }

    /**
     * Fails with the expected class name and the actual intent when nothing, or a different
     * activity, starts within 5000 ms. On success it returns the intent so the caller can build
     * that activity.
     */
    private static Intent next(Class<?> type) {
        Intent next = TestApp.nextStartedActivity(5000);
        assertTrue("expected " + type.getSimpleName() + " but got " + next, next != null
                && type.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /** Opens the code page as the app does and reads its QR image back (ZXing). */
    private static String shownCode(IMMainActivity main, String name, String type) throws Exception {
        MeCodeActivity.start(main, name, type);
        MeCodeActivity page = Robolectric.buildActivity(MeCodeActivity.class, next(MeCodeActivity.class)).setup().get();
        Bitmap bmp = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.me_code_img)).getDrawable()).getBitmap();
        // getPixels fills ARGB ints row by row with the width as stride, which is the layout
        // RGBLuminanceSource takes.
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        // HybridBinarizer reduces the luminance to black and white for QRCodeReader; decode throws
        // when no code is found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), px)))).getText();
    }

    /** Opens the scanner as the app does and hands it a decoded code. */
    private static Intent scan(IMMainActivity main, String code) {
        ScannerActivity.start2(main);
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, next(ScannerActivity.class)).setup().get();
        // Bypasses the camera by calling the decode callback directly; the scanner must finish
        // after one result.
        scanner.onDecodeResult(code);
        assertTrue(scanner.isFinishing());
        return TestApp.nextStartedActivity(5000);
    }

    @Test
    public void codesShownByTheAppOpenTheUserAndTheGroup() throws Exception {
        String a = TestApp.newUser("Aiko"), b = TestApp.newUser("Benno");
        Store store = TestApp.servers().store();
        // Both directions are set so that each user has the other in the roster.
        store.roster(a).put(b, "both");
        store.roster(b).put(a, "both");
        Store.Group g = new Store.Group();
        g.jid = "qr" + a + "@" + Store.GROUP_DOMAIN;
        g.name = "Deck Four";
        g.owner = a;
        g.description = "";
        g.createTime = "2026-01-01T00:00:00Z";
        g.members.put(a, "Aiko");
        store.groups.put(g.jid, g);
        IMMainActivity main = TestApp.login(a, "123456");

        // The user's own code is the user scheme prefix followed by Store.jid of the account.
        assertEquals("mivira.user://" + Store.jid(a), shownCode(main, a, MeCodeActivity.typeUser));

        Intent info = scan(main, shownCode(main, b, MeCodeActivity.typeUser));
        assertTrue(TestApp.started(info, FriendInfoActivity.class));
        assertEquals(Store.jid(b), info.getStringExtra("loginName"));
        // The scanner must pass type 2 for a scanned user; -1 would mean the extra is missing.
        assertEquals(2, info.getIntExtra("type", -1));

        String groupCode = shownCode(main, g.jid, MeCodeActivity.typeGroup);
        assertEquals("mivira.group://" + g.jid, groupCode);
        Intent group = scan(main, groupCode);
        assertTrue(String.valueOf(group), TestApp.started(group, GroupInfoCreateActivity.class));
        assertEquals(g.jid, group.getStringExtra("groupId"));
    }
}
