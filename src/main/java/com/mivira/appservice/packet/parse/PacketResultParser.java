/*
 * Turns XMPP reply packets into the app's Response objects, one kind of result per request kind.
 * Each overridden build hook casts its argument to a Smack Packet and hands it to a parse method
 * that reads roster items, data forms or result-set counts into typed results. Failure handling is
 * shared: a null or error packet is routed through applyErrorStatus, which marks status 0 and
 * copies the error condition. The exceptions are the parsers that ignore the packet or return
 * null.
 */
package com.mivira.appservice.packet.parse;

import android.text.TextUtils;

import com.mivira.appservice.util.UserNames;
import com.mivira.group.packet.QueryPacket;
import com.mivira.group.packet.ResultSet;
import com.mivira.spi.entity.UserInfo;
import com.mivira.spi.requesting.Response;
import com.mivira.spi.requesting.content.ContentResult;
import com.mivira.spi.requesting.group.GroupIdResult;
import com.mivira.spi.requesting.group.GroupInfoResult;
import com.mivira.spi.requesting.group.GroupListResult;
import com.mivira.spi.requesting.group.GroupMembersResult;
import com.mivira.spi.requesting.group.GroupSummaryResult;
import com.mivira.spi.requesting.roster.RosterListResult;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smackx.xdata.Form;
import org.jivesoftware.smackx.xdata.FormField;
import org.jivesoftware.smackx.xdata.packet.DataForm;

/**
 * A non-Packet input fails the cast in any hook with ClassCastException, while a null input passes
 * the cast and is left to the parser.
 */
class PacketResultParser extends RequestDispatcher {
    @Override
    protected Object buildPing(Object input) {
        // A ping answer becomes a ContentResult carrying the reply's packet ID.
        return parseSendResult((Packet) input);
    }

    @Override
    protected Object buildOfflineMsgQuery(Object input) {
        // Offline-message queries always produce null, whatever arrives.
        return parseNullResult((Packet) input);
    }

    @Override
    protected Object buildGroupList(Object input) {
        // Group listings are read as a total count plus a list of group summaries.
        return parseCountResult((Packet) input);
    }

    @Override
    protected Object buildGroupInfo(Object input) {
        return parseDataFormResult((Packet) input);
    }

    @Override
    protected Object buildGroupMembers(Object input) {
        return parseUserInfoList((Packet) input);
    }

    @Override
    protected Object buildGroupJoined(Object input) {
        return parseJoinedGroupJids((Packet) input);
    }

    @Override
    protected Object buildGroupCreate(Object input) {
        return parseJidForm((Packet) input);
    }

    @Override
    protected Object buildGroupUpdate(Object input) {
        return parseGroupUpdateAck((Packet) input);
    }

    @Override
    protected Object buildGroupDestroy(Object input) {
        return parseGroupDestroyAck((Packet) input);
    }

    @Override
    protected Object buildUserApplyJoin(Object input) {
        return parseUserApplyJoinAck((Packet) input);
    }

    @Override
    protected Object buildProcessUserApplyJoin(Object input) {
        return parseProcessApplyAck((Packet) input);
    }

    @Override
    protected Object buildMemberUpdateProfile(Object input) {
        return parseProfileUpdateAck((Packet) input);
    }

    @Override
    protected Object buildMemberInvite(Object input) {
        return parseMemberInviteAck((Packet) input);
    }

    @Override
    protected Object buildMemberExit(Object input) {
        return parseMemberExitAck((Packet) input);
    }

    @Override
    protected Object buildMemberKick(Object input) {
        return parseMemberKickAck((Packet) input);
    }

    @Override
    protected Object buildRosterList(Object input) {
        return parseRosterResult((Packet) input);
    }

    @Override
    protected Object buildRosterRequestAdd(Object input) {
        return parseNoBody((Packet) input);
    }

    @Override
    protected Object buildRosterAnswerRequestAdd(Object input) {
        return parseNoRequestReply((Packet) input);
    }

    @Override
    protected Object buildRosterRemove(Object input) {
        return parseNoReply((Packet) input);
    }

	/**
	 * parseNoReply, parseNoRequestReply and parseNoBody never inspect the packet, so even a null
	 * or error reply yields Response.DEFAULT.
	 */
	protected Response parseNoReply(Packet packet) {
		return Response.DEFAULT;
	}

	protected Response parseNoRequestReply(Packet packet) {
		return Response.DEFAULT;
	}

	protected Response parseNoBody(Packet packet) {
		return Response.DEFAULT;
	}

	protected Response parseRosterResult(Packet packet) {
		Response result;
		if(packet != null && packet.getError() == null){
			RosterPacket rosterPacket = (RosterPacket) packet;
			// Sized for every roster item, though the filter below may keep fewer.
			ArrayList<UserInfo> userInfos = new ArrayList<UserInfo>(rosterPacket.getRosterItems().size());
			for(RosterPacket.Item rosterItem : rosterPacket.getRosterItems()){
				// Only items with subscription both, from or to are kept; items of type none or
				// remove are dropped.
				if(rosterItem.getItemType() == RosterPacket.ItemType.both || rosterItem.getItemType() == RosterPacket.ItemType.from
						|| rosterItem.getItemType() == RosterPacket.ItemType.to){
					userInfos.add(new UserInfo(rosterItem.getUser(),rosterItem.getName()));
				}
			}
			result = new RosterListResult(userInfos);
		}else{
			// A missing or error reply still returns a RosterListResult, built with the
			// no-argument constructor and marked failed.
			result = applyErrorStatus(new RosterListResult(), packet);
		}
		return result;
	}

	/**
	 * All eight ack parsers below follow one rule: a null or error packet gives a new Response
	 * marked by applyErrorStatus, and anything else gives the shared Response.DEFAULT.
	 */
	protected Response parseMemberKickAck(Packet packet) {
		if (packet == null || packet.getError() != null) return applyErrorStatus(new Response(), packet);
		return Response.DEFAULT;
	}

	protected Response parseMemberExitAck(Packet packet) {
		if (packet == null || packet.getError() != null) return applyErrorStatus(new Response(), packet);
		return Response.DEFAULT;
	}

	protected Response parseMemberInviteAck(Packet packet) {
		if (packet == null || packet.getError() != null) return applyErrorStatus(new Response(), packet);
		return Response.DEFAULT;
	}

	protected Response parseProfileUpdateAck(Packet packet) {
		if (packet == null || packet.getError() != null) return applyErrorStatus(new Response(), packet);
		return Response.DEFAULT;
	}

	protected Response parseProcessApplyAck(Packet packet) {
		if (packet == null || packet.getError() != null) return applyErrorStatus(new Response(), packet);
		return Response.DEFAULT;
	}

	protected Response parseUserApplyJoinAck(Packet packet) {
		if (packet == null || packet.getError() != null) return applyErrorStatus(new Response(), packet);
		return Response.DEFAULT;
	}

	protected Response parseGroupDestroyAck(Packet packet) {
		if (packet == null || packet.getError() != null) return applyErrorStatus(new Response(), packet);
		return Response.DEFAULT;
	}

	protected Response parseGroupUpdateAck(Packet packet) {
		if (packet == null || packet.getError() != null) return applyErrorStatus(new Response(), packet);
		return Response.DEFAULT;
	}

	protected Response parseJidForm(Packet packet) {
		Response result;
		if(packet != null && packet.getError() == null){
			// The reply must carry a data form whose jid field holds at least one value; get(0) on
			// an empty value list throws IndexOutOfBoundsException.
			Form form = Form.getFormFrom(packet);
			FormField idField = form.getField("jid");
			String jid = idField.getValues().get(0);
			result = new GroupIdResult(jid);
		}else{
			result =applyErrorStatus(new GroupIdResult(), packet);
		}
		return result;
	}

	protected Response parseJoinedGroupJids(Packet packet) {
		Response result;
		if(packet != null && packet.getError() == null){
			QueryPacket queryPacket = (QueryPacket) packet;
			DataForm dataForm = queryPacket.getDataForm();
			List<DataForm.Item> dataFormItems = dataForm.getItems();
			// One FormFieldMap is reused: setFields re-points it at each item's fields before the
			// jid is read, so jids come out in item order.
			FormFieldMap formFieldMap = new FormFieldMap();
			ArrayList<String> jids = new ArrayList<String>(dataFormItems.size());
			for(DataForm.Item item : dataFormItems){
				formFieldMap.setFields(item.getFields());
				jids.add(formFieldMap.getString("jid"));
			}
			result = new GroupListResult(jids);
		}else{
			result =applyErrorStatus(new GroupListResult(), packet);
		}
		return result;
	}

	protected Response parseUserInfoList(Packet packet) {
		Response result;
		if(packet == null || packet.getError() != null){
			result = applyErrorStatus(new GroupMembersResult(),packet);
		}else{
			QueryPacket queryPacket = (QueryPacket) packet;
			DataForm dataForm = queryPacket.getDataForm();
			List<DataForm.Item> dataFormItems = dataForm.getItems();
			ArrayList<UserInfo> userInfos = new ArrayList<UserInfo>(dataFormItems.size());
			for(DataForm.Item item : dataFormItems){
				// Reset per item so that a member lacking a field gets null rather than the
				// previous member's value.
				String userName = null;
				String nickName = null;
				for(FormField formField : item.getFields()){
					// If a variable repeats within an item, the last occurrence wins, and only the
					// first value of each field is read.
					if ("username".equals(formField.getVariable())) {
						userName = formField.getValues().get(0);
					}else if ("nickname".equals(formField.getVariable())) {
						nickName = formField.getValues().get(0);
					}
				}
				// A name without '@' gets the fixed service domain appended, so member names come
				// back fully qualified.
				UserInfo userInfo = new UserInfo(UserNames.qualifyUserName(userName), nickName);
				userInfos.add(userInfo);
			}
			result = new GroupMembersResult(userInfos);
		}
		return result;
	}

	protected Response parseDataFormResult(Packet packet) {
		Response result;
		// Unlike the other parsers, a missing packet gives null here instead of an error-marked
		// result.
		if(packet == null){
			result = null;
		}else if(packet.getError() == null){
			QueryPacket queryPacket = (QueryPacket) packet;
			result = new GroupInfoResult(GroupInfoConverter.parseGroupInfo(queryPacket.getDataForm()));
		}else {
			result = applyErrorStatus(new GroupInfoResult(), packet);
		}
		return result;
	}

	protected Response parseCountResult(Packet packet) {
		Response result;
		if(packet != null && packet.getError() == null){
			// Fetches the XEP-0004 data form by element name and namespace; it goes to
			// parseGroupSummaries alongside the total from the packet's result set.
			DataForm dataForm = packet.getExtension("x", "jabber:x:data");
			result = new GroupSummaryResult(ResultSet.from(packet).getCount(),GroupInfoConverter.parseGroupSummaries(dataForm));
		}else {
			result = applyErrorStatus(new GroupSummaryResult(), packet);
		}
		return result;
	}

	protected Response parseNullResult(Packet packet) {
		return null;
	}

    protected Response parseSendResult(Packet packet) {
        Response result;
        if (packet == null || packet.getError() != null) {
            result = applyErrorStatus(new ContentResult(), packet);
        } else {
            ContentResult contentResult = new ContentResult();
            result = contentResult;
            // The reply's packet ID becomes the content, so the result identifies which sent
            // packet was answered.
            contentResult.setContent(packet.getPacketID());
        }
        return result;
    }

    /**
     * Marks failure with status code 0 and returns the same object. The message is set only when
     * the error carries a non-empty condition: an error with condition item-not-found sets that
     * text, while a null packet leaves the message untouched.
     */
    private Response applyErrorStatus(Response response,Packet packet){
        response.setStatusCode(0);
        if(packet != null && packet.getError() != null && !TextUtils.isEmpty(packet.getError().getCondition())){
            response.setMessage(packet.getError().getCondition());
        }
        return response;
    }
}
