/*
 * Checks the contacts tab after seeding the server store: two friends, a group the user is added
 * to and a service account must appear under section letters; touching the sidebar must move the
 * list to the W section; a pending friend request must show a badge that opens the requests
 * screen; and search must match by shown name, real name and pinyin. The helper shown reads rows
 * straight from the adapter, so its checks do not depend on what is laid out on screen. Each kind
 * of entry then opens its screen, and the standalone contacts screen repeats the list and
 * title-bar checks.
 */
package com.mivira.skysay.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.activity.ContactsActivity;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.ui.activity.friend.FriendAddActivity;
import com.mivira.skysay.ui.activity.chat.ChatPeer;
import com.mivira.skysay.ui.activity.chat.GroupChatActivity;
import com.mivira.skysay.ui.activity.chat.ServiceChatActivity;
import com.mivira.skysay.ui.activity.friend.FriendInfoActivity;
import com.mivira.skysay.ui.activity.friend.FriendNewActivity;
import com.mivira.stubserver.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/** Friends, groups and service accounts by letter; new-friend count → requests; search (name, real name, pinyin); open each kind. */
@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {

    @After
    public void tearDown() {
        TestApp.logout();
    }

    /**
     * SLOTS and NAMES line up by index: slot s of a row has its name view at NAMES[s], three per
     * row.
     */
    private static final int[] SLOTS = {R.id.item_contacts_1, R.id.item_contacts_2, R.id.item_contacts_3};
    private static final int[] NAMES = {R.id.item_contacts_name_1, R.id.item_contacts_name_2, R.id.item_contacts_name_3};

    /** Shown name → its clickable slot, and the section letters, as the rows show them. */
    private static Map<String, View> shown(ListView list, StringBuilder letters) {
        Map<String, View> m = new LinkedHashMap<>();
        // The list carries header views, so its adapter is a HeaderViewListAdapter and the wrapped
        // one is read; with no adapter yet the loop does not run and the map comes back empty.
        android.widget.ListAdapter a = list.getAdapter() == null ? null : ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int r = 0; a != null && r < a.getCount(); r++) {
            // Each row is built fresh with no recycled view, so rows scrolled out of sight are
            // read too.
            View row = a.getView(r, null, list);
            TextView letter = (TextView) row.findViewById(R.id.item_contacts_letter);
            // Only rows that start a section show their letter, so letters collects each letter
            // once, e.g. "O,W,".
            if (letter.getVisibility() == View.VISIBLE) letters.append(letter.getText()).append(',');
            for (int s = 0; s < 3; s++) {
                if (row.findViewById(SLOTS[s]).getVisibility() == View.VISIBLE) {
                    // Only visible slots are taken, and a later slot with the same shown name
                    // replaces the earlier one in the map.
                    m.put(((TextView) row.findViewById(NAMES[s])).getText().toString(), row.findViewById(SLOTS[s]));
                }
            }
        }
        return m;
    }

    private static void opens(View slot, Class<? extends Activity> screen) {
        slot.performClick();
        // Clicks, then expects the next activity started within 3000 ms to be the given screen.
        assertTrue(screen.getSimpleName(), TestApp.started(TestApp.nextStartedActivity(3000), screen));
    }

    private static int searchCount(PopupWindow popup, String key) {
        ((EditText) popup.getContentView().findViewById(R.id.search_input)).setText(key);
        ListView results = popup.getContentView().findViewById(R.id.search_list);
        // The condition is never true, so this waits the whole 800 ms, giving the search time to
        // filter before counting.
        TestApp.waitFor(() -> false, 800);
        // Returns -1 when the result list has no adapter, to tell that apart from zero matches.
        return results.getAdapter() == null ? -1 : results.getAdapter().getCount();
    }

    @Test
    public void contactsTab() throws Exception {
        String me = TestApp.newUser("Mara"), olga = TestApp.newUser("Olga"), wang = TestApp.newUser("王小明");
        // Sets a real name that differs from the shown name, so the "petrova" search can only
        // match through it.
        TestApp.servers().store().user(olga).put("realname", "Olga Petrova");
        ChatPeer.makeFriends(me, olga);
        ChatPeer.makeFriends(me, wang);
        // Adding the user as a member of this existing group puts it in the contact list, where
        // the test expects it shown as "Deck Friends".
        Store.Group deck = TestApp.servers().store().groups.get("100@" + Store.GROUP_DOMAIN);
        deck.members.put(me, "Mara");
        IMMainActivity main = TestApp.login(me, "123456");
        main.getCurrentFragment().getView().findViewById(R.id.immain_tab_contact).performClick();
        ContactFragment f = (ContactFragment) main.getCurrentFragment();
        StringBuilder letters = new StringBuilder();
        // Waits for the group to appear, then reads the rows again while collecting the section
        // letters.
        assertTrue(TestApp.waitFor(() -> shown(f.listView, new StringBuilder()).containsKey("Deck Friends"), 10000));
        Map<String, View> slots = shown(f.listView, letters);
        assertTrue(slots.keySet().toString(), slots.keySet().containsAll(java.util.Arrays.asList("Olga", "王小明")));
        assertTrue(letters.toString(), letters.indexOf("O,") >= 0 && letters.indexOf("W,") >= 0);
        String service = TestApp.servers().store().user("service_account").get("name").toString();
        assertTrue(slots.keySet() + " lacks " + service, slots.containsKey(service));

        // Starts from the letter count minus one ("O,W," splits into two parts, giving 1); the
        // loop below replaces it with the adapter row whose letter reads W.
        int w = letters.toString().split(",").length - 1;
        for (int r = 0; r < f.contactsAdapter.getCount(); r++) {
            if ("W".equals(f.contactsAdapter.getItem(r) == null ? null : ((TextView) f.contactsAdapter.getView(r, null, f.listView)
                    .findViewById(R.id.item_contacts_letter)).getText().toString())) w = r;
        }
        // The sidebar is laid out 20 by 270 pixels so a touch at y 225 has a place on it; the test
        // expects that touch to pick W.
        f.sidebar.layout(0, 0, 20, 270);
        f.sidebar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 225, 0));
        // List positions count header views, so adapter row w is shifted by the header count;
        // either the selected or the first visible position may match.
        int wRow = w + f.listView.getHeaderViewsCount();
        assertTrue("index W → row " + wRow + ", shown " + f.listView.getSelectedItemPosition() + "/" + f.listView.getFirstVisiblePosition(),
                TestApp.waitFor(() -> f.listView.getSelectedItemPosition() == wRow || f.listView.getFirstVisiblePosition() == wRow, 2000));

        // A request from a new user is added directly to the request manager; attachActivity is
        // called again before the badge is read, which is expected to show 1.
        BaseApp.getInstance().getUserContext().getContactModule().getRequestManager().addRequest(
                Store.jid(TestApp.newUser("Pia")), "hi", new Date());
        f.attachActivity(main);
        TextView badge = (TextView) f.getView().findViewById(R.id.contacts_new_friend_num);
        assertEquals("1", badge.getText().toString());
        f.getView().findViewById(R.id.contacts_new_friend).performClick();
        assertTrue(TestApp.started(TestApp.nextStartedActivity(3000), FriendNewActivity.class));

        // The second title-bar image opens the search popup, where each key must give exactly one
        // match.
        f.getView().findViewById(R.id.rightImage2).performClick();
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(1, searchCount(popup, "olg"));
        assertEquals(1, searchCount(popup, "petrova"));
        assertEquals(1, searchCount(popup, "wang"));
        popup.dismiss();

        // The slot views collected earlier are clicked, one per kind of entry.
        opens(slots.get("Olga"), FriendInfoActivity.class);
        opens(slots.get("Deck Friends"), GroupChatActivity.class);
        opens(slots.get(service), ServiceChatActivity.class);

        opens(f.getView().findViewById(R.id.rightImage1), FriendAddActivity.class);

        // The standalone contacts screen must list at least every name the tab showed.
        ContactsActivity contacts = org.robolectric.Robolectric.buildActivity(ContactsActivity.class).setup().get();
        ListView alone = contacts.findViewById(R.id.contacts_list);
        assertTrue(TestApp.waitFor(() -> shown(alone, new StringBuilder()).keySet().containsAll(slots.keySet()), 10000));
        opens(contacts.getTitleBar().findViewById(R.id.rightImage1), FriendAddActivity.class);
        contacts.getTitleBar().findViewById(R.id.rightImage2).performClick();
        assertTrue(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
