/*
 * Runs a friend request end to end against the replacement servers: two fresh users, an app
 * session for one via TestApp.session and a plain Smack far-end client for the other. The far end
 * sends a subscribe presence carrying a reason extension; the test waits for RosterRequestManager
 * to hold it, agrees, and then checks the app's friend list, the far end's roster and the
 * server-side store. tearDown logs the session out and disconnects the far end, so later tests
 * start without them.
 */
package com.mivira.appservice.roster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mivira.appservice.AppContext;
import com.mivira.appservice.entity.RosterRequestItem;
import com.mivira.appservice.entity.UserEntity;
import com.mivira.skysay.TestApp;
import com.mivira.stubserver.Store;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Friend job: a far-end user's request reaches the session, which agrees; both rosters then hold the friend. */
@RunWith(RobolectricTestRunner.class)
public class RosterServiceTest {
    /**
     * Kept in a field so tearDown can disconnect it even when an assertion fails; it stays null if
     * farEnd was never reached.
     */
    private XMPPTCPConnection far;

    @After
    public void tearDown() throws Exception {
        TestApp.logout();
        if (far != null) far.disconnect();
    }

    /**
     * Compares each friend's login name with the JID that Store.jid builds from the bare account.
     */
    private static boolean hasFriend(RosterService roster, String login) {
        for (UserEntity u : roster.getFriends()) if (Store.jid(login).equals(u.getLoginname())) return true;
        return false;
    }

    @Test
    public void requestAnsweredFriendInBothRosters() throws Exception {
        String me = TestApp.newUser("Max"), peer = TestApp.newUser("Nia");
        AppContext ctx = TestApp.session(me, "123456");
        RosterService roster = ctx.getContactModule();
        far = TestApp.farEnd(peer);
        // In Smack's manual mode the client library leaves incoming subscription requests
        // unanswered instead of accepting them itself.
        far.getRoster().setSubscriptionMode(Roster.SubscriptionMode.manual);

        Presence ask = new Presence(Presence.Type.subscribe);
        ask.setTo(Store.jid(me));
        DefaultPacketExtension x = new DefaultPacketExtension("x", "http://mivira.com/protocol/presence#extension");
        x.setValue("reason", "I am Nia");
        ask.addExtension(x);
        far.sendPacket(ask);
        RosterRequestManager requests = roster.getRequestManager();
        // waitFor runs the main looper so the app's handlers process the incoming presence; up to
        // 10 seconds for exactly one untreated request.
        assertTrue(TestApp.waitFor(() -> requests.getUntreatedCount() == 1, 10000));
        List<RosterRequestItem> all = requests.getAllRequests();
        RosterRequestItem item = all.get(0);
        assertEquals(Store.jid(peer), item.getPeer());
        assertEquals("I am Nia", item.getReason());

        // true agrees to the request, sending "welcome"; once handled, the untreated count falls
        // to 0.
        assertTrue(requests.processRequest(item, true, "welcome"));
        assertEquals(0, requests.getUntreatedCount());
        assertTrue("friend in the app's list", TestApp.waitFor(() -> hasFriend(roster, peer), 10000));
        assertTrue(roster.hasFriend(Store.jid(peer), ctx));
        assertTrue("me in the far end's roster",
                TestApp.waitFor(() -> far.getRoster().getEntry(Store.jid(me)) != null, 10000));
        Store store = TestApp.servers().store();
        // Reads both server-side rosters while holding the store's lock, so the reads do not
        // interleave with other code synchronising on it.
        synchronized (store) {
            assertNotNull(store.roster(me).get(peer));
            assertNotNull(store.roster(peer).get(me));
        }
    }
}
