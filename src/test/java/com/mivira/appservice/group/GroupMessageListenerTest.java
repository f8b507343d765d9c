/*
 * Logs in a user through the main activity, starts the chat service that the login asked for, and
 * has another user, connected as a raw client acting as the group owner, send group IQs that
 * invite, rename, add a member, kick and destroy. After each step it polls the session's local
 * group list and the main message list; it also opens the group chat from that list and checks
 * that the kick closes it. At the end it feeds three member notifications straight into the
 * conversation manager and checks that each one shows its text in the list.
 */
package com.mivira.appservice.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.service.MiviRaChatService;
import com.mivira.skysay.ui.activity.chat.GroupChatActivity;
import com.mivira.skysay.ui.activity.group.GroupSendActivityTest;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.appservice.conversation.ConversationManager;
import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.spi.entity.GroupInfo;
import com.mivira.spi.entity.UserInfo;
import com.mivira.spi.messaging.InstantMessage;
import com.mivira.spi.messaging.message.notification.group.GroupMemberExitedNotification;
import com.mivira.spi.messaging.message.notification.group.GroupMemberInviteNotification;
import com.mivira.spi.messaging.message.notification.group.GroupMemberKickedNotification;
import com.mivira.stubserver.Store;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Date;

/** Group notifications (invited and joined, changed, kicked, destroyed) reach the member's lists and open chat. */
@RunWith(RobolectricTestRunner.class)
public class GroupMessageListenerTest {

    /**
     * Kept in a field so tearDown can disconnect it before logging the session out.
     */
    private XMPPTCPConnection owner;

    @After
    public void tearDown() throws Exception {
        if (owner != null) owner.disconnect();
        TestApp.logout();
    }

    /** The group owner, a second client, sends a group IQ. */
    private void ownerSends(String group, String ns, String child) throws Exception {
        // An IQ with a hand-written child whose namespace is the group protocol namespace plus the
        // given suffix ("#member", "#owner" or none).
        IQ iq = new IQ() {
            @Override
            public String getChildElementXML() {
                return "<x xmlns='http://im.example/protocol/group" + ns + "'>" + child + "</x>";
            }
        };
        iq.setType(IQ.Type.SET);
        // Addressed to the group's JID, so the server treats it as the owner acting on that group.
        iq.setTo(group);
        owner.sendPacket(iq);
    }

    /**
     * Reads the current session's local groups; a null result is how the kick and destroy steps
     * are detected.
     */
    private static GroupInfo local(String jid) {
        for (GroupInfo g : ((BaseApp) RuntimeEnvironment.getApplication()).getUserContext().getGroupManager().getLocalGroups()) {
            if (jid.equals(g.getId())) return g;
        }
        return null;
    }

    private static int rows(IMMainActivity main) {
        ListView list = main.findViewById(R.id.message_list);
        // populateItems makes the shadow list build its rows; with no adapter yet the count is 0.
        shadowOf(list).populateItems();
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void notificationsReachListsOfTheMember() throws Exception {
        String olga = TestApp.newUser("Olga"), me = TestApp.newUser("Max"), dan = TestApp.newUser("Dan");
        // Group ids are built from "5" or "6" plus the user's account, so they differ for each new
        // user.
        String g = "5" + me + "@" + Store.GROUP_DOMAIN, h = "6" + me + "@" + Store.GROUP_DOMAIN;
        // Group g has only olga, so the user must be invited; group h already has both olga and
        // the user.
        GroupSendActivityTest.group("5" + me, "Five", olga);
        GroupSendActivityTest.group("6" + me, "Six", olga, me);
        IMMainActivity main = TestApp.login(me, "123456");
        // Started services are recorded but not created, so this loop skips recorded starts until
        // it reaches the chat service's intent.
        Intent service; // the chat service the login started, as the system creates it
        while (!MiviRaChatService.class.getName().equals((service = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService()).getComponent().getClassName())) { }
        // create runs the service's onCreate, as the system would.
        Robolectric.buildService(MiviRaChatService.class, service).create();
        owner = TestApp.farEnd(olga);
        // Row count taken before any group activity, as the baseline for the later checks.
        int before = rows(main);

        // Inviting the user into g must make g appear in the local groups.
        ownerSends(g, "#member", "<invite><member username='" + me + "'/></invite>");
        assertTrue("joined group in my groups", TestApp.waitFor(() -> local(g) != null, 10000));
        // A submitted data form with a name field renames the group.
        ownerSends(g, "", "<x xmlns='jabber:x:data' type='submit'><field var='name'><value>Renamed</value></field></x>");
        assertTrue("changed name shown", TestApp.waitFor(() -> "Renamed".equals(local(g).getName()), 10000));
        // Inviting dan brings g to three members: olga, the user and dan.
        ownerSends(g, "#member", "<invite><member username='" + dan + "'/></invite>");
        assertTrue("member count follows", TestApp.waitFor(() -> local(g).getMemberCount() == 3, 10000));
        // Group activity adds exactly one row for g to the message list.
        assertTrue("group chat row in the message list", TestApp.waitFor(() -> rows(main) == before + 1, 10000));
        ListView list = main.findViewById(R.id.message_list);
        // Clicks the row that contains the expected notice text.
        shadowOf(list).performItemClick(shadowOf(list).findIndexOfItemContainingText("\u65b0\u6210\u5458\u52a0\u5165"));
        // Waits up to 5 seconds for the activity the click starts.
        Intent chatIntent = TestApp.nextStartedActivity(5000);
        assertTrue(TestApp.started(chatIntent, GroupChatActivity.class));
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, chatIntent).setup().get();
        // The title is the name followed by the member count in parentheses: "Renamed" with 3
        // members gives "Renamed(3)".
        assertEquals("Renamed(3)", ((TextView) chat.findViewById(R.id.chat_title_txt)).getText().toString());

        // Kicking the user must remove the group, remove its row (back to the baseline) and finish
        // the open chat.
        ownerSends(g, "#owner", "<kick username='" + me + "'/>");
        assertTrue("kicked: group, its row and its open chat gone",
                TestApp.waitFor(() -> local(g) == null && rows(main) == before && chat.isFinishing(), 10000));
        // The user is a member of h, so destroying it must drop it from the local groups.
        ownerSends(h, "#owner", "<destroy/>");
        assertTrue("destroyed: group gone", TestApp.waitFor(() -> local(h) == null, 10000));
        // No row is left over from h.
        assertEquals(before, rows(main));

        // another member exits, is removed, is invited: the group's row reads a line each time
        ConversationManager conversations = BaseApp.getInstance().getUserContext().getConversationModule();
        GroupMemberExitedNotification exited = new GroupMemberExitedNotification();
        GroupMemberKickedNotification kicked = new GroupMemberKickedNotification();
        GroupMemberInviteNotification invite = new GroupMemberInviteNotification();
        exited.setMember(new UserInfo(Store.jid(dan), "Dan"));
        kicked.setMember(new UserInfo(Store.jid(dan), "Dan"));
        invite.setMembers(Collections.singletonList(new UserInfo(Store.jid(dan), "Dan")));
        String[] lines = {"\u6210\u5458\u9000\u51fa\u4e86\u7fa4\u804a", "\u6210\u5458\u88ab\u79fb\u51fa\u4e86\u7fa4\u804a",
                "\u9080\u8bf7\u4e86\u65b0\u6210\u5458\u52a0\u5165\u7fa4\u804a"};
        InstantMessage[] notifications = {exited, kicked, invite};
        // Each notification is addressed to h and handed to the conversation manager directly,
        // then the list is polled for up to 5 seconds for its expected line.
        for (int i = 0; i < 3; i++) {
            notifications[i].setPeer(h);
            notifications[i].setTime(new Date());
            conversations.onMessage(notifications[i]);
            // Copied into a final local because the lambda cannot capture the changing loop index.
            final int line = i;
            assertTrue(lines[i], TestApp.waitFor(() -> shadowOf((ListView) main.findViewById(R.id.message_list))
                    .findIndexOfItemContainingText(lines[line]) >= 0, 5000));
        }
    }
}
