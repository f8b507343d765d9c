/*
 * Checks that pinning a friend puts its conversation at the top of the Messages list. Two friends
 * send a second apart, and the list must first show the newest sender on top; turning on the top
 * toggle in the friend's settings screen must put the other first, even after the newer sender
 * writes again; turning it off restores date order. The list is reloaded by hand after each
 * toggle, as returning to the tab would do.
 */
package com.mivira.skysay.ui.fragment;

import static com.mivira.skysay.ui.fragment.MessageFragmentTest.find;
import static org.junit.Assert.assertTrue;

import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.ui.activity.chat.ChatPeer;
import com.mivira.skysay.ui.activity.friend.FriendSetActivity;
import com.mivira.stubserver.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A friend set on top in its settings leads the Messages tab until unpinned (own class: one app per JVM). */
@RunWith(RobolectricTestRunner.class)
public class PinnedConversationTest {

    @After
    public void tearDown() {
        TestApp.logout();
    }

    @Test
    public void pinnedConversationComesFirst() throws Exception {
        String me = TestApp.newUser("Pia"), rufus = TestApp.newUser("Rufus Vale"), otto = TestApp.newUser("Otto");
        ChatPeer.makeFriends(me, rufus);
        ChatPeer.makeFriends(me, otto);
        IMMainActivity main = TestApp.login(me, "123456");
        MessageFragment f = (MessageFragment) main.getCurrentFragment();
        // Messages only arrive once the chat service the login started has been created.
        MessageFragmentTest.startChatService();
        ChatPeer r = new ChatPeer(rufus), o = new ChatPeer(otto);
        r.send(me, "from rufus", null);
        assertTrue(TestApp.waitFor(() -> find(f, rufus) >= 0, 10000));
        Thread.sleep(1000); // the list's dates are whole seconds
        o.send(me, "from otto", null);
        // The later message must put its sender above the earlier one.
        assertTrue("date order", TestApp.waitFor(() -> find(f, otto) >= 0 && find(f, otto) < find(f, rufus), 10000));

        // Queues the friend settings screen for the first sender, which the next line builds from
        // the started intent.
        FriendSetActivity.start(main, Store.jid(rufus), "Rufus Vale", false);
        FriendSetActivity set = Robolectric.buildActivity(FriendSetActivity.class, TestApp.nextStartedActivity(3000)).setup().get();
        // One click on the top toggle pins the conversation.
        set.findViewById(R.id.friendset_top).performClick();
        f.loadHistoryMessages(); // what onResume runs back on the Messages tab
        assertTrue("pinned first", find(f, rufus) < find(f, otto));
        o.send(me, "otto again", null);
        // Waits until the newer message is listed, then checks that the pinned row stays above it.
        assertTrue(TestApp.waitFor(() -> "otto again".equals(f.adapter.getMessage(find(f, otto)).getLastMessage()), 10000));
        assertTrue("still first", find(f, rufus) < find(f, otto));

        // A second click on the same toggle unpins it.
        set.findViewById(R.id.friendset_top).performClick();
        f.loadHistoryMessages();
        assertTrue("date order again", find(f, otto) < find(f, rufus));
        r.close();
        o.close();
    }
}
