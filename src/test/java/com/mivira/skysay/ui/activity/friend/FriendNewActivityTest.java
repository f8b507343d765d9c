/*
 * Tests the incoming friend-request flow. A second user, connected as a raw Smack client, sends a
 * subscribe presence with a reason to the logged-in user. That user accepts it from the requests
 * list. Acceptance is checked in three places: both rosters on the stub server, the requester's
 * own Smack roster, and the app's user handle. farEnd is shared with FriendInfoActivityTest for
 * the same role.
 */
package com.mivira.skysay.ui.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.mivira.appservice.extension.PresenceExtension;
import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.stubserver.Store;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A request with a reason arrives, the user accepts it on the requests screen, the requester sees the friend. */
@RunWith(RobolectricTestRunner.class)
public class FriendNewActivityTest {
    /**
     * The requester's connection, disconnected in tearDown if it was made.
     */
    private XMPPTCPConnection far;

    @After
    public void tearDown() throws Exception {
        TestApp.logout();
        if (far != null) far.disconnect();
    }

    /** The other user's client: a plain Smack connection to the replacement XMPP server. */
    static XMPPTCPConnection farEnd(String account) throws Exception {
        // Connects to port 5222 of the stub host under the store's user domain, with security
        // disabled so the link is plain.
        ConnectionConfiguration c = new ConnectionConfiguration("im.service.example", 5222, Store.USER_DOMAIN);
        c.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        XMPPTCPConnection x = new XMPPTCPConnection(c);
        x.connect();
        // Uses the same password the tests use for every login; the resource "far" keeps this
        // session apart from the app's own.
        x.login(account, "123456", "far");
        return x;
    }

    @Test
    public void acceptedRequestMakesFriendsOnBothSides() throws Exception {
        String a = TestApp.newUser("Abe"), b = TestApp.newUser("Bea");
        // The receiver logs in first so that the request reaches a running app.
        com.mivira.skysay.ui.activity.IMMainActivity main = TestApp.login(b, "123456");
        far = farEnd(a);
        Presence ask = new Presence(Presence.Type.subscribe);
        ask.setTo(Store.jid(b));
        ask.addExtension(new PresenceExtension("we share a cabin"));
        far.sendPacket(ask);

        assertTrue("request arrived", TestApp.waitFor(() -> !com.mivira.skysay.base.BaseApp.getInstance().getUserContext()
                .getContactModule().getRequestManager().getAllRequests().isEmpty(), 10000));
        FriendNewActivity.start(main);
        ListView list = FriendAddActivityTest.open(FriendNewActivity.class).findViewById(R.id.friendnew_list);
        // Exactly one request is listed.
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("we share a cabin", ((TextView) row.findViewById(R.id.item_new_reason)).getText().toString());
        row.findViewById(R.id.item_new_accept).performClick();

        Store store = TestApp.servers().store();
        assertTrue("friends on the server", TestApp.waitFor(() -> store.roster(b).containsKey(a) && store.roster(a).containsKey(b), 5000));
        assertTrue("requester's roster", TestApp.waitFor(() -> {
            RosterEntry e = far.getRoster().getEntry(Store.jid(b));
            // An entry of type none means there is no subscription yet, so the wait needs some
            // other type.
            return e != null && e.getType() != org.jivesoftware.smack.packet.RosterPacket.ItemType.none;
        }, 5000));
        // The app's own connection must also report the requester as a friend.
        assertTrue("accepting user sees the friend", TestApp.waitFor(() ->
                com.mivira.skysay.base.BaseApp.getInstance().getConnection().getUserHandle(Store.jid(a)).isMyFriend(), 5000));
    }
}
