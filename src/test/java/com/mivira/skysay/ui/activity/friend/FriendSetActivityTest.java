/*
 * Drives one end-to-end Robolectric scenario against the stub server. Two users are made mutual
 * friends directly in the server's store. The first user logs in, opens the second's info page and
 * then the settings screen. Each setting is then changed in turn, and the result is checked in the
 * server store, the local storage or both. Every step works on the same settings activity, so the
 * order matters: removal comes last because it finishes the screen.
 */
package com.mivira.skysay.ui.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.utils.session.StorageProvider;
import com.mivira.stubserver.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Friend settings from the info page: remark, room-number visibility, top, alerts, block, remove. */
@RunWith(RobolectricTestRunner.class)
public class FriendSetActivityTest {

    @After
    public void tearDown() {
        TestApp.logout();
    }

    @Test
    public void settingsReachTheServerAndTheLocalStores() {
        String a = TestApp.newUser("Alma"), b = TestApp.newUser("Boris");
        Store store = TestApp.servers().store();
        // The roster entry is written on both sides with "both", so each account lists the other
        // as a mutual friend before anyone logs in.
        store.roster(a).put(b, "both");
        store.roster(b).put(a, "both");
        String jb = Store.jid(b);

        FriendInfoActivity.launch(TestApp.login(a, "123456"), 2, jb);
        FriendInfoActivity info = FriendAddActivityTest.open(FriendInfoActivity.class);
        // The info page fills in its entity asynchronously, so the test polls for up to ten
        // seconds before tapping the top-right icon that opens settings.
        assertTrue(TestApp.waitFor(() -> info.entity != null, 10000));
        info.findViewById(R.id.rightImage1).performClick();
        FriendSetActivity set = FriendAddActivityTest.open(FriendSetActivity.class);

        set.findViewById(R.id.info_remark_layout).performClick();
        FriendEditActivity edit = FriendAddActivityTest.open(FriendEditActivity.class);
        edit.editRemark.setText("Bo");
        edit.findViewById(R.id.rightTxt).performClick();
        // The server keys remarks by the viewer's account, a slash, then the friend's account, and
        // saving is asynchronous, so the test polls for up to five seconds.
        assertTrue("remark saved", TestApp.waitFor(() -> "Bo".equals(store.remarks.get(a + "/" + b)), 5000));

        // Room-number visibility starts selected. One tap turns it off, and the store then reports
        // that a may not watch b; this is checked at once, without polling.
        assertTrue(set.roomBtn.isSelected());
        set.findViewById(R.id.friendset_room).performClick();
        assertFalse(set.roomBtn.isSelected());
        assertFalse("room number hidden", store.mayWatch(a, b));

        set.findViewById(R.id.friendset_top).performClick();
        set.findViewById(R.id.friendset_alert).performClick();
        // Top and alerts are stored locally per friend JID. After one tap each, the friend is
        // pinned and alerts are off.
        assertTrue(StorageProvider.getPromptStorage().getPrompt(jb).isTop());
        assertFalse(StorageProvider.getPromptStorage().getPrompt(jb).isPrompt());

        set.findViewById(R.id.friendset_black).performClick();
        // Blocking asks for confirmation. Only after the positive button is pressed does the
        // selected state appear, within three seconds, with the JID recorded in offline storage.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestApp.waitFor(() -> set.blackBtn.isSelected(), 3000));
        assertTrue("blacklisted", StorageProvider.getOfflineStorage().exists(jb));

        // Removal is checked through the toast, the server roster, the connection's user handle
        // and the screen finishing. The remark entry goes away later, so it is polled.
        set.findViewById(R.id.friendset_remove).performClick();
        assertEquals(set.getString(R.string.friend_remove_success), ShadowToast.getTextOfLatestToast());
        assertFalse(store.roster(a).containsKey(b));
        assertFalse(BaseApp.getInstance().getConnection().getUserHandle(jb).isMyFriend());
        assertTrue(set.isFinishing());
        assertTrue("remark dropped", TestApp.waitFor(() -> !store.remarks.containsKey(a + "/" + b), 5000));
    }
}
