/*
 * Feeds the phone-contacts screen from a fake contacts provider. It checks that only contacts
 * whose number belongs to another user are listed, and that tapping a match opens that user's
 * info. The static rows array is shared state: the test fills it before registering the provider,
 * and the provider reads it on every query.
 */
package com.mivira.skysay.ui.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.mivira.skysay.TestApp;
import com.mivira.skysay.entity.FriendPhoneEntity;
import com.mivira.stubserver.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The device's contacts are matched with users by phone; a match opens the user's info. */
@RunWith(RobolectricTestRunner.class)
public class FriendPhoneActivityTest {
    /**
     * Set by the test and read by the provider, which Robolectric creates itself.
     */
    static String[][] rows;

    /** The device's contacts provider, holding {name, number} rows. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Answers every query the same way and ignores the Uri and the selection. Each row is
         * name, number and two fixed values, so the caller's projection must have four columns.
         */
        @Override public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            for (String[] r : rows) c.addRow(new Object[] {r[0], r[1], 0, 1});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @After
    public void tearDown() {
        TestApp.logout();
    }

    @Test
    public void contactsWithAUsersPhoneAreListed() {
        String a = TestApp.newUser("Arlo"), b = TestApp.newUser("Bianca");
        // Numbers are "138" plus an account name. Aunt B has b's number, Plumber matches no user,
        // and Me has the user's own number, so only Aunt B is expected.
        rows = new String[][] {{"Aunt B", "138" + b}, {"Plumber", "13900000000"}, {"Me", "138" + a}};
        // Registered under the contacts authority so that the app's queries reach this provider.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        TestApp.login(a, "123456");

        FriendPhoneActivity phone = Robolectric.buildActivity(FriendPhoneActivity.class).setup().get();
        assertTrue("matched", TestApp.waitFor(() -> phone.adapter != null, 10000));
        assertEquals(1, phone.adapter.getCount());
        FriendPhoneEntity match = (FriendPhoneEntity) phone.adapter.getItem(0);
        assertEquals("Aunt B", match.getPhoneName());
        // The match links the contact's name to b's user entity.
        assertEquals(Store.jid(b), match.getEntity().getLoginname());

        // A null view at position 0 taps the only match.
        phone.listView.performItemClick(null, 0, 0);
        Intent info = TestApp.nextStartedActivity(2000);
        assertTrue(TestApp.started(info, FriendInfoActivity.class));
        assertEquals(Store.jid(b), info.getStringExtra("loginName"));
        // The info page is opened with type 0 and b's login name.
        assertEquals(0, info.getIntExtra("type", -1));
    }
}
