/*
 * Exercises the friend info page for three cases: an online friend, a friend who hides a room
 * number, and a stranger who sent a request. Friendships are written straight into the stub
 * store's rosters. The other users connect as plain Smack clients through
 * FriendNewActivityTest.farEnd so that they can send presence. Each page is launched, then
 * obtained with FriendAddActivityTest.open, and its buttons are judged by the intents they start.
 * A connected Wi-Fi network is set before any call button is pressed.
 */
package com.mivira.skysay.ui.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.mivira.skysay.R;
import com.mivira.appservice.extension.PresenceExtension;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.activity.chat.LookImageActivity;
import com.mivira.skysay.ui.activity.chat.UserChatActivity;
import com.mivira.skysay.ui.activity.sip.SipCallingActivity;
import com.mivira.stubserver.Store;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** A friend's info page (profile, online state, photo, call, room call, chat; a hidden room number masked); a requester's page passes the request. */
@RunWith(RobolectricTestRunner.class)
public class FriendInfoActivityTest {
    /**
     * Raw connections for the online friend and the requester; tearDown disconnects any that were
     * made.
     */
    private XMPPTCPConnection far, asker;

    @After
    public void tearDown() throws Exception {
        TestApp.logout();
        if (far != null) far.disconnect();
        if (asker != null) asker.disconnect();
    }

    @Test
    public void showsAnOnlineFriendAndStartsCallsAndChat() throws Exception {
        String a = TestApp.newUser("Ada"), b = TestApp.newUser("Bruno");
        Store store = TestApp.servers().store();
        // Sex code 2 must show the women's icon, as checked after loading.
        store.user(b).put("sex", "2");
        // Setting "both" in each roster makes the two friends without a request.
        store.roster(a).put(b, "both");
        store.roster(b).put(a, "both");
        String d = TestApp.newUser("Dora");
        // Sets the flag that masks this friend's room number.
        store.user(d).put("hideroomtelephone", 1);
        store.roster(a).put(d, "both");
        store.roster(d).put(a, "both");
        far = FriendNewActivityTest.farEnd(b);
        // Available presence from the friend's own connection lets the page show them as online.
        far.sendPacket(new Presence(Presence.Type.available));

        com.mivira.skysay.ui.activity.IMMainActivity main = TestApp.login(a, "123456");
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        FriendInfoActivity.launch(main, 2, Store.jid(b));
        FriendInfoActivity info = FriendAddActivityTest.open(FriendInfoActivity.class);
        assertTrue("profile loaded", TestApp.waitFor(() -> info.entity != null
                && info.nameView.getText().toString().contains("Bruno"), 10000));
        assertEquals(R.drawable.info_women, shadowOf(info.sexView.getDrawable()).getCreatedFromResId());
        // The room number shown is the account name from its fifth character on; for example, an
        // account "abcd1234" gives "1234".
        assertTrue("room number", TestApp.waitFor(() -> b.substring(4).equals(info.roomPhone.getText().toString()), 5000));
        assertTrue("offline mark hidden", TestApp.waitFor(() -> info.stateView.getVisibility() != View.VISIBLE, 5000));

        info.findViewById(R.id.friendinfo_call).performClick();
        Intent call = TestApp.nextStartedActivity(2000);
        assertTrue(TestApp.started(call, SipCallingActivity.class));
        // A plain call uses type 0; a room call uses type 2 and carries the room number as
        // "phone".
        assertEquals(0, call.getIntExtra("type", -1));
        info.findViewById(R.id.friendinfo_callroom).performClick();
        Intent room = TestApp.nextStartedActivity(2000);
        assertTrue(TestApp.started(room, SipCallingActivity.class));
        assertEquals(b.substring(4), room.getStringExtra("phone"));
        assertEquals(2, room.getIntExtra("type", -1));
        info.findViewById(R.id.friendinfo_chat).performClick();
        assertTrue(TestApp.started(TestApp.nextStartedActivity(2000), UserChatActivity.class));
        info.findViewById(R.id.friend_info_icon).performClick();
        assertTrue(TestApp.started(TestApp.nextStartedActivity(2000), LookImageActivity.class));

        FriendInfoActivity.launch(main, 2, Store.jid(d));
        FriendInfoActivity hidden = FriendAddActivityTest.open(FriendInfoActivity.class);
        // With the flag set, the number shows as "****", and the room call button starts nothing
        // within 500 ms.
        assertTrue("hidden room number masked", TestApp.waitFor(() -> "****".equals(hidden.roomPhone.getText().toString()), 10000));
        hidden.findViewById(R.id.friendinfo_callroom).performClick();
        assertEquals(null, TestApp.nextStartedActivity(500));

        String c = TestApp.newUser("Cyra");
        asker = FriendNewActivityTest.farEnd(c);
        // A subscribe presence with a reason extension, which the request screen shows.
        Presence ask = new Presence(Presence.Type.subscribe);
        ask.setTo(Store.jid(a));
        ask.addExtension(new PresenceExtension("from the spa"));
        asker.sendPacket(ask);
        assertTrue("request arrived", TestApp.waitFor(() -> !BaseApp.getInstance().getUserContext()
                .getContactModule().getRequestManager().getAllRequests().isEmpty(), 10000));
        FriendNewActivity.start(main);
        ListView list = FriendAddActivityTest.open(FriendNewActivity.class).findViewById(R.id.friendnew_list);
        // Row 0 is the only request; clicking its layout opens the requester's info page with type
        // 1 and the reason.
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_new_layout).performClick();
        FriendInfoActivity stranger = FriendAddActivityTest.open(FriendInfoActivity.class);
        assertEquals(1, stranger.type);
        assertEquals("from the spa", stranger.reasonView.getText().toString());
        assertTrue(TestApp.waitFor(() -> stranger.entity != null, 10000));
        stranger.findViewById(R.id.friend_info_pass_btn).performClick();
        // Passing the request adds the requester to a's roster on the server, and the pass layout
        // stays visible afterwards.
        assertTrue("passed", TestApp.waitFor(() -> store.roster(a).containsKey(c), 5000));
        assertEquals(View.VISIBLE, stranger.passLayout.getVisibility());
    }
}
