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
import com.mivira.skysay.ui.activity.IMMainActivity;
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

/** J12: friends, groups and service accounts by letter; new-friend count → requests; search (name, real name, pinyin); open each kind. */
@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {

    @After
    public void tearDown() {
        TestApp.logout();
    }

    private static final int[] SLOTS = {R.id.item_contacts_1, R.id.item_contacts_2, R.id.item_contacts_3};
    private static final int[] NAMES = {R.id.item_contacts_name_1, R.id.item_contacts_name_2, R.id.item_contacts_name_3};

    /** Shown name → its clickable slot, and the section letters, as the rows show them. */
    private static Map<String, View> shown(ContactFragment f, StringBuilder letters) {
        Map<String, View> m = new LinkedHashMap<>();
        for (int r = 0; f.contactsAdapter != null && r < f.contactsAdapter.getCount(); r++) {
            View row = f.contactsAdapter.getView(r, null, f.listView);
            TextView letter = (TextView) row.findViewById(R.id.item_contacts_letter);
            if (letter.getVisibility() == View.VISIBLE) letters.append(letter.getText()).append(',');
            for (int s = 0; s < 3; s++) {
                if (row.findViewById(SLOTS[s]).getVisibility() == View.VISIBLE) {
                    m.put(((TextView) row.findViewById(NAMES[s])).getText().toString(), row.findViewById(SLOTS[s]));
                }
            }
        }
        return m;
    }

    private static void opens(View slot, Class<? extends Activity> screen) {
        slot.performClick();
        assertTrue(screen.getSimpleName(), TestApp.started(TestApp.nextStartedActivity(3000), screen));
    }

    private static int searchCount(PopupWindow popup, String key) {
        ((EditText) popup.getContentView().findViewById(R.id.search_input)).setText(key);
        ListView results = popup.getContentView().findViewById(R.id.search_list);
        TestApp.waitFor(() -> false, 800);
        return results.getAdapter() == null ? -1 : results.getAdapter().getCount();
    }

    @Test
    public void contactsTab() throws Exception {
        String me = TestApp.newUser("Mara"), olga = TestApp.newUser("Olga"), wang = TestApp.newUser("王小明");
        TestApp.servers().store().user(olga).put("realname", "Olga Petrova");
        ChatPeer.makeFriends(me, olga);
        ChatPeer.makeFriends(me, wang);
        Store.Group deck = TestApp.servers().store().groups.get("100@" + Store.GROUP_DOMAIN);
        deck.members.put(me, "Mara");
        IMMainActivity main = TestApp.login(me, "123456");
        main.getCurrentFragment().getView().findViewById(R.id.immain_tab_contact).performClick();
        ContactFragment f = (ContactFragment) main.getCurrentFragment();
        StringBuilder letters = new StringBuilder();
        assertTrue(TestApp.waitFor(() -> shown(f, new StringBuilder()).containsKey("Deck Friends"), 10000));
        Map<String, View> slots = shown(f, letters);
        assertTrue(slots.keySet().toString(), slots.keySet().containsAll(java.util.Arrays.asList("Olga", "王小明")));
        assertTrue(letters.toString(), letters.indexOf("O,") >= 0 && letters.indexOf("W,") >= 0);
        String service = TestApp.servers().store().user("service_account").get("name").toString();
        assertTrue(slots.keySet() + " lacks " + service, slots.containsKey(service));

        BaseApp.getInstance().getUserContext().getContactModule().getRequestManager().addRequest(
                Store.jid(TestApp.newUser("Pia")), "hi", new Date());
        f.attachActivity(main);
        TextView badge = (TextView) f.getView().findViewById(R.id.contacts_new_friend_num);
        assertEquals("1", badge.getText().toString());
        f.getView().findViewById(R.id.contacts_new_friend).performClick();
        assertTrue(TestApp.started(TestApp.nextStartedActivity(3000), FriendNewActivity.class));

        f.getView().findViewById(R.id.rightImage2).performClick();
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(1, searchCount(popup, "olg"));
        assertEquals(1, searchCount(popup, "petrova"));
        assertEquals(1, searchCount(popup, "wang"));
        popup.dismiss();

        opens(slots.get("Olga"), FriendInfoActivity.class);
        opens(slots.get("Deck Friends"), GroupChatActivity.class);
        opens(slots.get(service), ServiceChatActivity.class);
    }
}
