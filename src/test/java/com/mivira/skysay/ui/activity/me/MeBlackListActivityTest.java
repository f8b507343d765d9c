/*
 * Blocks one user through the contact module and opens the blacklist through settings. It checks
 * the single row and its name, which arrives asynchronously, and that removing the row clears the
 * block in local storage. It then blocks the same user again, logs out and logs in as a third
 * user, whose blacklist must be empty. This shows the list belongs to the logged-in account.
 */
package com.mivira.skysay.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.utils.session.StorageProvider;
import com.mivira.stubserver.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings → blacklist lists the blocked users; remove unblocks; each user has their own list. */
@RunWith(RobolectricTestRunner.class)
public class MeBlackListActivityTest {

    @After
    public void tearDown() {
        TestApp.logout();
    }

    /**
     * Follows the user's path: start settings, tap the blacklist row, then build the blacklist
     * screen from the intent it started and return its list view.
     */
    private static ListView openBlackList(IMMainActivity main) {
        MeSetActivity.startSettings(main);
        Intent set = TestApp.nextStartedActivity(5000);
        Robolectric.buildActivity(MeSetActivity.class, set).setup().get().findViewById(R.id.set_black).performClick();
        Intent black = TestApp.nextStartedActivity(5000);
        assertTrue(TestApp.started(black, MeBlackListActivity.class));
        return Robolectric.buildActivity(MeBlackListActivity.class, black).setup().get().findViewById(R.id.black_list);
    }

    @Test
    public void listsAndRemovesBlockedUsers() throws Exception {
        String a = TestApp.newUser("Anouk"), b = TestApp.newUser("Bart"), c = TestApp.newUser("Cleo");
        IMMainActivity main = TestApp.login(a, "123456");
        BaseApp.getInstance().getUserContext().getContactModule().setBlocked(Store.jid(b), true);

        ListView list = openBlackList(main);
        assertEquals(1, list.getAdapter().getCount());
        // The row is built straight from the adapter, so its views can be read and clicked without
        // laying out the list.
        View row = list.getAdapter().getView(0, null, list);
        TextView name = row.findViewById(R.id.item_black_name);
        // The name is filled in after the row is bound, so it is polled; the failure message shows
        // what the row held.
        assertTrue(name.getText().toString(), TestApp.waitFor(() -> "Bart".equals(name.getText().toString()), 5000));
        row.findViewById(R.id.item_black_remove).performClick();
        // Removing drops the row from the adapter at once and deletes the JID from offline
        // storage.
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(StorageProvider.getOfflineStorage().exists(Store.jid(b)));

        // Bart is blocked again before logout, so an empty list for Cleo shows that the blacklist
        // is not shared between accounts.
        BaseApp.getInstance().getUserContext().getContactModule().setBlocked(Store.jid(b), true);
        TestApp.logout();
        assertEquals("another user's blacklist is empty", 0, openBlackList(TestApp.login(c, "123456")).getAdapter().getCount());
    }
}
