/*
 * Builds the outgoing XMPP packet for each request type. It extends the dispatcher without type
 * arguments, so input and output are plain Objects; every build override forwards to a helper that
 * casts the input to its request class and returns a Packet. Group operations wrap a small query
 * in an ExtensionPacket addressed to the group, under the user, member or owner variant of the
 * group namespace. Group create, update and search send data forms as IQ set. Roster and
 * subscription requests use roster IQs and presences.
 */
package com.mivira.appservice.packet.parse;

import com.mivira.appservice.extension.PresenceExtension;
import com.mivira.appservice.util.UserNames;
import com.mivira.group.packet.ExtensionPacket;
import com.mivira.group.packet.QueryPacket;
import com.mivira.group.packet.ResultSet;
import com.mivira.group.packet.SearchPacket;
import com.mivira.group.packet.request.ApplyPacket;
import com.mivira.group.packet.request.ApplyResultPacket;
import com.mivira.group.packet.request.ExitDestroyPacket;
import com.mivira.group.packet.request.InvitePacket;
import com.mivira.group.packet.request.KickPacket;
import com.mivira.group.packet.request.ProfilePacket;
import com.mivira.spi.entity.UserInfo;
import com.mivira.spi.requesting.content.ContentRequest;
import com.mivira.spi.requesting.group.GroupCreateRequest;
import com.mivira.spi.requesting.group.GroupDestroyRequest;
import com.mivira.spi.requesting.group.GroupExitRequest;
import com.mivira.spi.requesting.group.GroupInviteRequest;
import com.mivira.spi.requesting.group.GroupKickRequest;
import com.mivira.spi.requesting.group.GroupNicknameRequest;
import com.mivira.spi.requesting.group.GroupQueryInfoRequest;
import com.mivira.spi.requesting.group.GroupQueryJoinedRequest;
import com.mivira.spi.requesting.group.GroupQueryListRequest;
import com.mivira.spi.requesting.group.GroupQueryMemberRequest;
import com.mivira.spi.requesting.group.GroupUpdateRequest;
import com.mivira.spi.requesting.group.GroupUserApplyRequest;
import com.mivira.spi.requesting.group.GroupUserResult;
import com.mivira.spi.requesting.roster.RosterAddRequest;
import com.mivira.spi.requesting.roster.RosterAnswerRequest;
import com.mivira.spi.requesting.roster.RosterRemoveRequest;
import com.mivira.spi.requesting.text.TextRequest;
import com.mivira.spi.util.StringUtils;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smackx.ping.packet.Ping;
import org.jivesoftware.smackx.xdata.FormField;
import org.jivesoftware.smackx.xdata.packet.DataForm;

/**
 * 用于从请求内容构造出相应类型的数据包。
 */
final class RequestPacketBuilder extends RequestDispatcher {

    /**
     * Each override only delegates; the cast inside the helper throws ClassCastException if a
     * request of another class arrives under this type.
     */
    @Override
    protected Object buildPing(Object input) {
        return pingPacket(input);
    }

    @Override
    protected Object buildOfflineMsgQuery(Object input) {
        return offlineMsgQueryPacket(input);
    }

    @Override
    protected Object buildGroupList(Object input) {
        return groupListQueryPacket(input);
    }

    @Override
    protected Object buildGroupInfo(Object input) {
        return groupInfoQueryPacket(input);
    }

    @Override
    protected Object buildGroupMembers(Object input) {
        return groupMembersQueryPacket(input);
    }

    @Override
    protected Object buildGroupJoined(Object input) {
        return userGroupsQueryPacket(input);
    }

    @Override
    protected Object buildGroupCreate(Object input) {
        return groupCreatePacket(input);
    }

    @Override
    protected Object buildGroupUpdate(Object input) {
        return groupUpdatePacket(input);
    }

    @Override
    protected Object buildGroupDestroy(Object input) {
        return groupDestroyPacket(input);
    }

    @Override
    protected Object buildUserApplyJoin(Object input) {
        return groupUserApplyPacket(input);
    }

    @Override
    protected Object buildProcessUserApplyJoin(Object input) {
        return groupOwnerProcessApplyPacket(input);
    }

    @Override
    protected Object buildMemberUpdateProfile(Object input) {
        return groupMemberProfilePacket(input);
    }

    @Override
    protected Object buildMemberInvite(Object input) {
        return groupMembersAddPacket(input);
    }

    @Override
    protected Object buildMemberExit(Object input) {
        return groupExitPacket(input);
    }

    @Override
    protected Object buildMemberKick(Object input) {
        return groupKickPacket(input);
    }

    @Override
    protected Object buildRosterList(Object input) {
        return rosterQueryPacket(input);
    }

    @Override
    protected Object buildRosterRequestAdd(Object input) {
        return presenceRequestPacket(input);
    }

    @Override
    protected Object buildRosterAnswerRequestAdd(Object input) {
        return presenceAnswerPacket(input);
    }

    @Override
    protected Object buildRosterRemove(Object input) {
        return rosterRemovePacket(input);
    }

    protected Packet rosterRemovePacket(Object input) {
        // Removal is an IQ set holding one roster item for the peer, with no name and the remove
        // item type.
        RosterRemoveRequest request = (RosterRemoveRequest)input;
        RosterPacket packet = new RosterPacket();
        packet.setType(IQ.Type.SET);
        RosterPacket.Item item = new RosterPacket.Item(request.getPeer(), null);
        item.setItemType(RosterPacket.ItemType.remove);
        packet.addRosterItem(item);
        return packet;
    }

    protected Packet presenceAnswerPacket(Object input) {
        RosterAnswerRequest request = (RosterAnswerRequest)input;
        // Agreeing sends subscribed to the peer, and declining sends unsubscribed.
        Presence presence = new Presence(request.isAgree() ?
                Presence.Type.subscribed : Presence.Type.unsubscribed);
        presence.setTo(request.getPeer());

        // The reason travels as a presence extension only when it is not empty; otherwise a bare
        // presence is sent.
        if (!StringUtils.isEmpty(request.getReason())) {
            PresenceExtension extension = new PresenceExtension(request.getReason());
            presence.addExtension(extension);
        }
        return presence;
    }

    protected Packet presenceRequestPacket(Object input) {
        RosterAddRequest request = (RosterAddRequest)input;
        // Asks the peer for a presence subscription; the reason is handled as in
        // presenceAnswerPacket.
        Presence presence = new Presence(Presence.Type.subscribe);
        presence.setTo(request.getPeer());

        if (!StringUtils.isEmpty(request.getReason())) {
            PresenceExtension extension = new PresenceExtension(request.getReason());
            presence.addExtension(extension);
        }
        return presence;
    }

    protected Packet rosterQueryPacket(Object input) {
        // The input is ignored, and the new RosterPacket keeps Smack's default IQ type, get, so it
        // asks for the whole roster.
        return new RosterPacket();
    }

    protected Packet groupKickPacket(Object input) {
        GroupKickRequest request = (GroupKickRequest)input;
        // The user name passes through UserNames.stripDomain before it enters the kick query, as
        // in the invite and apply-result packets.
        KickPacket query = new KickPacket(UserNames.stripDomain(request.getUserName()));
        query.setReason(request.getReason());

        // Kicking is sent under the owner namespace, addressed to the group id.
        ExtensionPacket packet = new ExtensionPacket("http://im.example/protocol/group#owner",
                query);
        packet.setTo(request.getGroupId());
        return packet;
    }

    protected Packet groupExitPacket(Object input) {
        GroupExitRequest request = (GroupExitRequest)input;
        // Exit and destroy share ExitDestroyPacket and differ by factory method; exit is sent
        // under the member namespace.
        ExitDestroyPacket query = ExitDestroyPacket.exitGroup(request.getReason());
        ExtensionPacket packet = new ExtensionPacket("http://im.example/protocol/group#member",
                query);
        packet.setTo(request.getGroupId());
        return packet;
    }

    protected Packet groupMembersAddPacket(Object input) {
        GroupInviteRequest request = (GroupInviteRequest)input;
        InvitePacket query = new InvitePacket();
        // Each user becomes one member entry with its stripped name and nickname. An empty user
        // list still sends an invite with no members.
        for (UserInfo info : request.getUsers()) {
            query.addMember(UserNames.stripDomain(info.getUserName()), info.getNickname());
        }
        ExtensionPacket packet = new ExtensionPacket("http://im.example/protocol/group#member",
                query);
        packet.setTo(request.getGroupId());
        return packet;
    }

    protected Packet groupMemberProfilePacket(Object input) {
        GroupNicknameRequest request = (GroupNicknameRequest)input;
        ProfilePacket query = new ProfilePacket();
        // Carries only the new nickname, under the member namespace, addressed to the group.
        query.setNickname(request.getNewNickname());

        ExtensionPacket packet = new ExtensionPacket("http://im.example/protocol/group#member",
                query);
        packet.setTo(request.getGroupId());
        return packet;
    }

    protected Packet groupOwnerProcessApplyPacket(Object input) {
        GroupUserResult result = (GroupUserResult)input;
        // Answers a join application: the trans id, stripped applicant name, nickname and result
        // go into the query, which is sent under the owner namespace.
        ApplyResultPacket query = new ApplyResultPacket(result.getTransId(),
                UserNames.stripDomain(result.getUserName()), result.getNickname(),
                result.getResult());
        query.setReason(result.getReason());

        ExtensionPacket packet = new ExtensionPacket("http://im.example/protocol/group#owner",
                query);
        packet.setTo(result.getGroupId());
        return packet;
    }

    protected Packet groupUserApplyPacket(Object input) {
        GroupUserApplyRequest request = (GroupUserApplyRequest)input;
        // The applicant's nickname and reason go into an ApplyPacket under the user namespace,
        // addressed to the group.
        ApplyPacket query = new ApplyPacket();
        query.setNickname(request.getNickname());
        query.setReason(request.getReason());

        ExtensionPacket packet = new ExtensionPacket("http://im.example/protocol/group#user",
                query);
        packet.setTo(request.getGroupId());
        return packet;
    }

    protected Packet groupDestroyPacket(Object input) {
        GroupDestroyRequest request = (GroupDestroyRequest)input;
        // Same packet class as exit, but built by destroyGroup and sent under the owner namespace.
        ExitDestroyPacket query = ExitDestroyPacket.destroyGroup(request.getReason());
        ExtensionPacket packet = new ExtensionPacket("http://im.example/protocol/group#owner",
                query);
        packet.setTo(request.getGroupId());
        return packet;
    }

    protected Packet groupUpdatePacket(Object input) {
        GroupUpdateRequest request = (GroupUpdateRequest)input;
        // The whole GroupInfo becomes a submit form through GroupInfoConverter, so null string
        // fields are left out. The packet is an IQ set addressed to the group id.
        DataForm dataForm = GroupInfoConverter.toDataForm(request.getGroupInfo());

        ExtensionPacket packet = new ExtensionPacket("http://im.example/protocol/group");
        packet.setTo(request.getGroupId());
        packet.setDataForm(dataForm);
        packet.setType(IQ.Type.SET);
        return packet;
    }

    protected Packet groupCreatePacket(Object input) {
        GroupCreateRequest request = (GroupCreateRequest)input;
        DataForm dataForm = GroupInfoConverter.toDataForm(request.getGroupInfo());

        ExtensionPacket packet = new ExtensionPacket("http://im.example/protocol/group");
        // Unlike update, creation is addressed to the request key rather than to a group id; the
        // form is built the same way.
        packet.setTo(request.getKey());
        packet.setDataForm(dataForm);
        packet.setType(IQ.Type.SET);
        return packet;
    }

    protected Packet userGroupsQueryPacket(Object input) {
        GroupQueryJoinedRequest request = (GroupQueryJoinedRequest)input;
        // Queries groups under the user namespace, addressed to the request key; no IQ type is set
        // here.
        QueryPacket packet = new QueryPacket("http://im.example/protocol/group#user",
                "groups");
        packet.setTo(request.getKey());
        return packet;
    }

    protected Packet groupMembersQueryPacket(Object input) {
        GroupQueryMemberRequest request = (GroupQueryMemberRequest)input;
        // The members query and the info query differ only in the element name under the base
        // group namespace; each is addressed to the group id.
        QueryPacket query = new QueryPacket("http://im.example/protocol/group",
                "members");
        query.setTo(request.getGroupId());
        return query;
    }

    protected Packet groupInfoQueryPacket(Object input) {
        GroupQueryInfoRequest request = (GroupQueryInfoRequest)input;
        QueryPacket query = new QueryPacket("http://im.example/protocol/group",
                "info");
        query.setTo(request.getGroupId());
        return query;
    }

    protected Packet groupListQueryPacket(Object input) {
        GroupQueryListRequest request = (GroupQueryListRequest)input;
        DataForm dataForm = new DataForm("submit");
        // Filters are optional: the name field is added only when not empty, and the category only
        // when above zero, so zero or a negative category means no category filter. For example,
        // an empty name, category 3, offset 20 and limit 10 give a form with a single category
        // field of value 3 and a result set with index 20 and max 10.
        if (!StringUtils.isEmpty(request.getName())) {
            FormField nameField = new FormField("name");
            nameField.addValue(request.getName());
            dataForm.addField(nameField);
        }
        if (request.getCategory() > 0) {
            FormField categoryField = new FormField("category");
            categoryField.addValue(String.valueOf(request.getCategory()));
            dataForm.addField(categoryField);
        }

        ResultSet resultSet = new ResultSet();
        resultSet.setIndex(request.getOffset());
        resultSet.setMax(request.getLimit());
        // 构造查询
        SearchPacket search = new SearchPacket(dataForm, resultSet);
        search.setType(IQ.Type.SET);
        search.setTo(request.getKey());
        return search;
    }

    protected Packet offlineMsgQueryPacket(Object input) {
        TextRequest request = (TextRequest)input;
        QueryPacket query = new QueryPacket("http://im.example/protocol/offlinemsg",
                "query");
        // The request text is written into the from attribute; no to address is set, and the type
        // is get.
        query.setFrom(request.getText());
        query.setType(IQ.Type.GET);
        return query;
    }

    protected Packet pingPacket(Object input) {
        ContentRequest request = (ContentRequest)input;
        Ping packet = new Ping();
        // The request content becomes the ping's packet id, which an XMPP reply echoes, so the
        // caller can match the reply to this ping.
        packet.setPacketID(request.getContent());
        return packet;
    }
}
