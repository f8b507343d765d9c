/*
 * Walks the add-friend path from the main screen. It goes through the add menu, the friend list,
 * the user search popup, the found user's info page and the validation screen that sends the
 * request. The open helper links each step by taking the next started intent and building that
 * activity. The result is checked in the stub Store while the store is locked. There must be a
 * pending subscription from sender to receiver and an offline message holding the reason. The
 * sender's room number must also be withheld from the receiver.
 */
package com.mivira.skysay.ui.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.ui.widget.popup.SearchPopup;
import com.mivira.stubserver.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Add menu → friend list → user search → stranger's info → validation request with a reason. */
@RunWith(RobolectricTestRunner.class)
public class FriendAddActivityTest {

    @After
    public void tearDown() {
        TestApp.logout();
    }

    /**
     * Waits up to 10 s for the next started activity, fails with a message naming what was started
     * instead, and builds the activity from that intent; the other friend tests use it too.
     */
    static <T extends Activity> T open(Class<T> type) {
        Intent next = TestApp.nextStartedActivity(10000);
        assertTrue("expected " + type.getSimpleName() + " but got " + next, TestApp.started(next, type));
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void findsAUserAndSendsARequestWithAReason() throws Exception {
        // The second name contains "quokka", so the search below finds exactly one user.
        String a = TestApp.newUser("Ann"), b = TestApp.newUser("Quokkabelle");
        FriendAddActivity.start(TestApp.login(a, "123456"), true);
        open(FriendAddActivity.class).findViewById(R.id.friendadd_ship).performClick();
        FriendShipActivity ship = open(FriendShipActivity.class);
        assertTrue(TestApp.waitFor(() -> ship.adapter != null, 10000));

        ship.findViewById(R.id.rightImage1).performClick();
        // The popup window is a private field of SearchPopup, so reflection reads it to reach the
        // popup's views.
        java.lang.reflect.Field f = SearchPopup.class.getDeclaredField("popupWindow");
        f.setAccessible(true);
        PopupWindow popup = (PopupWindow) f.get(ship.searchPopup);
        assertTrue(popup.isShowing());
        ((EditText) popup.getContentView().findViewById(R.id.search_input)).setText("quokka");
        ListView results = popup.getContentView().findViewById(R.id.search_list);
        assertTrue(TestApp.waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1, 5000));
        // A null view at position 0 selects the single result.
        results.performItemClick(null, 0, 0);

        FriendInfoActivity info = open(FriendInfoActivity.class);
        // Opened from search, the page has type 0; a requester's page has type 1, and a friend's
        // page is launched with 2.
        assertEquals(0, info.type);
        info.findViewById(R.id.friend_info_add_btn).performClick();
        FriendValidateActivity validate = open(FriendValidateActivity.class);
        // Toggles the room option, which the mayWatch check below expects to hide the room number
        // from b.
        validate.findViewById(R.id.friendvali_room).performClick();
        validate.reasonView.setText("met at the pool");
        validate.findViewById(R.id.friendvali_send).performClick();

        Store store = TestApp.servers().store();
        assertTrue(TestApp.waitFor(() -> {
            // Both collections are read while the store is locked.
            synchronized (store) {
                List<String> toB = store.offline.get(b);
                return store.pendingSubscriptions.contains(a + "/" + b)
                        && toB != null && toB.toString().contains("met at the pool");
            }
        }, 5000));
        assertFalse("room number hidden from " + b, store.mayWatch(a, b));
        assertTrue(validate.isFinishing());
    }
}
