/*
 * Checks both directions of the group protocol through PacketConverter's static methods. toPacket
 * turns each Request into an IQ whose XML is checked with substring tests, and toResponse turns a
 * parsed result or error IQ into the Response subclass chosen by the RequestType. Parsing needs
 * the providers registered in @BeforeClass, because the custom query and data-form payloads must
 * reach toResponse as the app's IQ classes. form and f build the jabber:x:data forms used in the
 * replies.
 */
package com.mivira.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivira.appservice.packet.parse.PacketConverter;
import com.mivira.appservice.xmpp.XmppService;
import com.mivira.spi.entity.GroupInfo;
import com.mivira.spi.entity.OpennessType;
import com.mivira.spi.entity.UserInfo;
import com.mivira.spi.requesting.Request;
import com.mivira.spi.requesting.RequestType;
import com.mivira.spi.requesting.Response;
import com.mivira.spi.requesting.group.*;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.Arrays;

/** Group protocol: request packets per request type, replies parsed through the app's registered providers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GroupProtocolTest {
    /**
     * NS is the base group namespace; requests and replies add "#owner", "#member" or "#user" to
     * it by role, and G is the room JID used as addressee and reply sender.
     */
    static final String NS = "http://im.example/protocol/group", G = "101@rooms.service.example";

    @BeforeClass
    public static void providers() throws Exception {
        Class.forName(XmppService.class.getName()); // its static block registers the loaders
    }

    private static String xml(Request r) {
        // All single quotes become double quotes so the assertions can use one quoting style; text
        // containing an apostrophe would change too, which none of the values here contain.
        return PacketConverter.toPacket(r).toXML().toString().replace('\'', '"');
    }

    /**
     * Wraps the body in <iq type='result' id='x1' from=G>, moves onto the root tag and parses it
     * with a null connection, so the registered providers choose the IQ class before toResponse
     * reads it.
     */
    private static Response reply(RequestType t, String body) throws Exception {
        XmlPullParser p = PacketParserUtils.newXmppParser();
        p.setInput(new StringReader("<iq type='result' id='x1' from='" + G + "'>" + body + "</iq>"));
        p.next();
        IQ iq = PacketParserUtils.parseIQ(p, null);
        return PacketConverter.toResponse(t, iq);
    }

    /**
     * A jabber:x:data result form holding the given pieces in order; f builds one field with a
     * single value.
     */
    private static String form(String... items) {
        StringBuilder b = new StringBuilder("<x xmlns='jabber:x:data' type='result'>");
        for (String i : items) b.append(i);
        return b.append("</x>").toString();
    }

    private static String f(String var, String v) {
        return "<field var='" + var + "'><value>" + v + "</value></field>";
    }

    @Test
    public void requestPackets() {
        // The name "team" becomes a name field and a category field is present, while the last two
        // numbers appear as <index>20</index> and <max>10</max> in the result-set part.
        String s = xml(new GroupQueryListRequest("rooms.service.example", "team", 3, 20, 10));
        assertTrue(s, s.contains("to=\"rooms.service.example\"") && s.contains("type=\"set\"")
                && s.contains("xmlns=\"jabber:iq:search\"") && s.contains("<field var=\"name\"") && s.contains("team")
                && s.contains("<field var=\"category\"") && s.contains("<max>10</max>") && s.contains("<index>20</index>"));
        // An empty name and a category of 0 leave out both filter fields.
        s = xml(new GroupQueryListRequest("rooms.service.example", "", 0, 0, 10));
        assertFalse(s, s.contains("var=\"name\"") || s.contains("var=\"category\""));
        s = xml(new GroupQueryInfoRequest(G));
        assertTrue(s, s.contains("to=\"" + G + "\"") && s.contains("<query xmlns=\"" + NS + "\" node=\"info\""));
        s = xml(new GroupQueryMemberRequest(G));
        assertTrue(s, s.contains("<query xmlns=\"" + NS + "\" node=\"members\""));
        s = xml(new GroupQueryJoinedRequest("rooms.service.example"));
        // The joined-groups query goes to the service domain rather than a room, under the "#user"
        // namespace with node "groups".
        assertTrue(s, s.contains("<query xmlns=\"" + NS + "#user\" node=\"groups\"") && s.contains("to=\"rooms.service.example\""));
        GroupInfo info = new GroupInfo();
        info.setName("Team");
        info.setOpennessType(OpennessType.AFFIRM_REQUIRED);
        info.setCategory(2);
        // Creation sends a form to the service domain: the openness as its enum name and the
        // category as a number.
        s = xml(new GroupCreateRequest("rooms.service.example", info));
        assertTrue(s, s.contains("type=\"set\"") && s.contains("<x xmlns=\"" + NS + "\"") && s.contains("jabber:x:data")
                && s.contains("<value>Team</value>") && s.contains("<value>AFFIRM_REQUIRED</value>") && s.contains("<value>2</value>"));
        // An update is addressed to the group itself, so the info needs its id set.
        info.setId(G);
        s = xml(new GroupUpdateRequest(G, info));
        assertTrue(s, s.contains("to=\"" + G + "\"") && s.contains("type=\"set\"") && s.contains("<x xmlns=\"" + NS + "\"")
                && s.contains("<value>Team</value>"));
        s = xml(new GroupKickRequest(G, "20170002@service.example", "spam"));
        assertTrue(s, s.contains("to=\"" + G + "\"") && s.contains(NS + "#owner") && s.contains("<kick")
                && s.contains("username=\"20170002\"") && s.contains("<reason>spam</reason>"));
        s = xml(new GroupInviteRequest(G, Arrays.asList(new UserInfo("20170002@service.example", "Bo"))));
        assertTrue(s, s.contains(NS + "#member") && s.contains("<invite") && s.contains("username=\"20170002\"") && s.contains("nickname=\"Bo\""));
        s = xml(new GroupUserApplyRequest(G, "Al", "let me in"));
        assertTrue(s, s.contains(NS + "#user") && s.contains("<apply") && s.contains("nickname=\"Al\"") && s.contains("<reason>let me in</reason>"));
        s = xml(new GroupExitRequest(G, "bye"));
        assertTrue(s, s.contains(NS + "#member") && s.contains("<exit"));
        s = xml(new GroupDestroyRequest(G, "done"));
        assertTrue(s, s.contains(NS + "#owner") && s.contains("<destroy"));
    }

    @Test
    public void repliesThroughProviders() throws Exception {
        GroupInfo info = ((GroupInfoResult) reply(RequestType.GROUP_QUERY_INFO, "<query xmlns='" + NS + "' node='info'>"
                + form(f("jid", G), f("name", "Team"), f("owner", "20170001"), f("openness", "PRIVATE"),
                f("memberCount", "3"), f("category", "2")) + "</query>")).getGroupInfo();
        assertEquals(G, info.getId());
        assertEquals("20170001@service.example", info.getOwner());
        assertEquals(OpennessType.PRIVATE, info.getOpennessType());
        assertEquals(3, info.getMemberCount());

        // Each member is an <item> holding its own fields; the result list keeps item order.
        GroupMembersResult members = (GroupMembersResult) reply(RequestType.GROUP_QUERY_MEMBER, "<query xmlns='" + NS
                + "' node='members'>" + form("<item>" + f("username", "20170001") + f("nickname", "Al") + "</item>",
                "<item>" + f("username", "20170002") + f("nickname", "Bo") + "</item>") + "</query>");
        assertEquals(Arrays.asList(new UserInfo("20170001@service.example", "Al"), new UserInfo("20170002@service.example", "Bo")),
                members.getMembers());

        GroupListResult joined = (GroupListResult) reply(RequestType.GROUP_QUERY_JOINED, "<query xmlns='" + NS
                + "#user' node='groups'>" + form("<item>" + f("jid", G) + "</item>", "<item>" + f("jid", "102@rooms.service.example") + "</item>") + "</query>");
        assertEquals(Arrays.asList(G, "102@rooms.service.example"), joined.getGroups());

        // A search reply pairs form items with an RSM set; getPage reports the set's <count> (7),
        // while the groups come from the form items.
        GroupSummaryResult found = (GroupSummaryResult) reply(RequestType.GROUP_QUERY_LIST, "<query xmlns='jabber:iq:search'>"
                + form("<item>" + f("jid", G) + f("name", "Team") + f("owner", "20170001") + f("openness", "PUBLIC") + "</item>")
                + "<set xmlns='http://jabber.org/protocol/rsm'><first index='0'>" + G + "</first><last>" + G
                + "</last><count>7</count></set></query>");
        assertEquals(7, found.getPage());
        assertEquals(1, found.getGroups().size());
        assertEquals("Team", found.getGroups().get(0).getName());

        // The creation reply carries the new id in an <x> form, not in a <query>.
        GroupIdResult created = (GroupIdResult) reply(RequestType.GROUP_CREATE, "<x xmlns='" + NS + "'>" + form(f("jid", G)) + "</x>");
        assertEquals(G, created.getId());

        // An error IQ yields an unsuccessful Response whose message is the name of the
        // stanza-error condition element, here "forbidden".
        XmlPullParser p = PacketParserUtils.newXmppParser();
        p.setInput(new StringReader("<iq type='error' id='x2' from='" + G + "'><error type='auth'>"
                + "<forbidden xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>"));
        p.next();
        Response err = PacketConverter.toResponse(RequestType.GROUP_MEMBER_KICK, PacketParserUtils.parseIQ(p, null));
        assertFalse(err.isSuccess());
        assertEquals("forbidden", err.getMessage());
    }
}
