/*
 * Turns an incoming group notification element into a Notify subclass. The static parse call
 * borrows a NotifyParser from a one-slot pool and points it at the caller's XmlPullParser and
 * namespace. parseBody then picks the subclass from the current tag name, and for the two apply
 * tags also from the namespace. parseChildren walks the child tags up to the matching end tag,
 * feeding each start tag to the holder interfaces the notify implements, and the instance is reset
 * and pooled again before the result is returned.
 */
package com.mivira.group.packet.notify;

import java.util.concurrent.atomic.AtomicReference;

import org.xmlpull.v1.XmlPullParser;

import com.mivira.group.GroupMember;
import com.mivira.group.packet.MemberHolder;
import com.mivira.group.packet.ReasonHolder;
import com.mivira.group.packet.notify.Notify.Type;

/**
 * 通知消息报文的解析模块。<br>
 * 
 * 在与服务器之间通讯过程中，可能会收到的通知消息均由该模块进行解析。
 *
 */
public final class NotifyParser {

	/**
	 * Holds at most one idle parser; extra instances created under contention are dropped when the
	 * slot is already full.
	 */
	private static final AtomicReference<NotifyParser> instancePool = 
			new AtomicReference<NotifyParser>();

	/**
	 * Per-call state, set by reset and cleared on recycle; obtain removes an instance from the
	 * pool before use, so two concurrent calls do not work on the same one.
	 */
	private XmlPullParser mParser;
	private String namespace;
	private Notify mResult;
	
	private NotifyParser() {
	}

	/**
	 * 重置成员变量。
	 * @param parser 需要设置成的解析器。
	 */
	private void reset(XmlPullParser parser, String namespace) {
		this.mParser = parser;
		this.namespace = namespace;
		this.mResult = null;
	}
	
	/**
	 * 判断标签名字是否为通知消息的标签名字。
	 * @param name 判断用的标签名字。
	 * @return 若为通知消息返回true，否则返回false。
	 */
	public static boolean isNotifyName(String name) {
		// Checks the tag name only; the namespace conditions that parseBody applies to the two
		// apply tags are not applied here.
		assert name != null;
		return matchesName(Type.MEMBER_JOINED, name)
				|| matchesName(Type.MEMBER_EXITED, name)
				|| matchesName(Type.MEMBER_KICKED, name)
				|| matchesName(Type.MEMBER_APPLY_TO_JOIN, name)
				|| matchesName(Type.MEMBER_APPLY_TO_JOIN_RESULT, name)
				|| matchesName(Type.MEMBER_PROFILE_CHANGED, name)
				|| matchesName(Type.GROUP_DESTROY, name)
				|| matchesName(Type.GROUP_CHANGE, name)
				|| matchesName(Type.MEMBER_INVITE, name);
	}
	
	/**
	 * 解析通知消息的XML集体信息。
	 * @param parser 用于解析的解析器。
	 * @return 返回解析后的通知消息对象实例。
	 * @throws Exception 在解析过程中发生异常时。
	 */
	public static Notify parse(XmlPullParser parser, String namespace) throws Exception {
		// The parser must already be on the notify's start tag, because parseBody reads its name
		// and attributes without advancing. The result is null when no branch in parseBody
		// matches.
		NotifyParser instance = obtain();
		instance.reset(parser, namespace);
		instance.parseBody();
		Notify result = instance.mResult;
		// If parsing throws, this line is skipped and the instance is not pooled again; the next
		// call then simply builds a new one.
		recycle(instance);
		return result;
	}

	/**
	 * 获取一个解析实例。
	 * @return 返回已取到的可以解析的实例。
	 */
	private static NotifyParser obtain() {
		NotifyParser instance = instancePool.get();
		// compareAndSet claims the pooled instance; if another thread took it between get and
		// compareAndSet, a new instance is built instead.
		if (instance == null || !instancePool.compareAndSet(instance, null)) {
			instance = new NotifyParser();
		}
		return instance;
	}
	
	/**
	 * 回收一个解析实例。
	 * @param instance 需要回收的解析实例。
	 */
	private static void recycle(NotifyParser instance) {
		// Drops references to the caller's XmlPullParser and to the result so the pooled instance
		// keeps nothing from this call.
		instance.reset(null, null);
		// Stores the instance only when the slot is empty, so at most one parser stays pooled.
		instancePool.compareAndSet(null, instance);
	}
	
	/**
	 * 这里解析的是通知消息内部内容。
	 */
	public void parseBody() throws Exception {
		// Tests run in order and stop at the first match; a tag that matches none leaves mResult
		// null.
		if (matchesType(Type.MEMBER_JOINED)) {
			parseChildren(new MemberJoinedNotify());
		} else if (matchesType(Type.MEMBER_EXITED)) {
			parseChildren(new MemberExitedNotify());
		} else if (matchesType(Type.MEMBER_KICKED)) {
			// from is read from the notify start tag before parseChildren moves the parser past
			// it; the cast is needed because parseFrom returns FromHolder.
			parseChildren((Notify) parseFrom(new MemberKickedNotify()));
		} else if (matchesType(Type.MEMBER_PROFILE_CHANGED)) {
			parseChildren(new ProfileChangedNotify());
		} else if (matchesType(Type.MEMBER_INVITE)) {
			parseChildren((Notify) parseFrom(new MemberInviteNotify()));
		} else if (matchesType(Type.GROUP_CHANGE)) {
			parseChildren((Notify) parseFrom(new GroupChangeNotify()));
		} else if (isOwnerNode()) {
			// Apply tags become MemberApplyToJoinNotify only in the owner namespace, with the
			// application id taken from the start tag.
			MemberApplyToJoinNotify owner = new MemberApplyToJoinNotify();
			owner.setId(mParser.getAttributeValue(null, "id"));
			parseChildren(owner);
		} else if (isUserResult()) {
			// Not passed through parseFrom; for this type from comes from the agree or decline
			// child in parseResult.
			parseChildren(new JoinResultNotify());
		} else if (matchesType(Type.GROUP_DESTROY)) {
			parseChildren((Notify) parseFrom(new GroupDestroyNotify()));
		}
	}

	/**
	 * 判断当前为用户申请成功或拒绝的通知消息。
	 * @return 若是则返回true，否则返回false。
	 */
	private boolean isUserResult() {
		// Both the namespace and the tag name must match; the same apply-result tag in another
		// namespace yields no notify.
		return "http://im.example/protocol/group#user".equals(namespace)
				&& matchesType(Type.MEMBER_APPLY_TO_JOIN_RESULT);
	}

	/**
	 * 判断当前为群主的申请消息。
	 * @return 若是则返回true，否则返回false。
	 */
	private boolean isOwnerNode() {
		// In any other namespace the apply tag matches none of the later checks either, so no
		// notify is produced.
		return "http://im.example/protocol/group#owner".equals(namespace)
				&& matchesType(Type.MEMBER_APPLY_TO_JOIN);
	}

	/**
	 * 获取所有的子节点。
	 * @param notify 子节点表示的对象实例。
	 * @throws Exception 在解析报文标签发生异常时。
	 */
	private void parseChildren(Notify notify) throws Exception {
		boolean done = false;   
		while (!done) {

			// Each next call moves one event; handlers that call nextText consume a child's text
			// and leave the parser on that child's end tag.
			int eventType = mParser.next();
			if (eventType == XmlPullParser.START_TAG) {
				// Every start tag is offered to each handler the notify qualifies for; each
				// handler checks the tag name itself and ignores the others.
				if (notify instanceof MemberHolder) {
					parseMember((MemberHolder) notify);
				}
				
				if (notify instanceof ReasonHolder) {
					parseReason((ReasonHolder) notify);
				}
				
				if (notify instanceof ProfileChangedNotify) {
					parseNickname((ProfileChangedNotify) notify);
				}
				
				if (notify instanceof JoinResultNotify) {
					parseResult((JoinResultNotify) notify);
				}
				
				// MemberInviteNotify is not a MemberHolder, so its member children go only into
				// its list.
				if (notify instanceof MemberInviteNotify) {
					parseMembers((MemberInviteNotify) notify);
				}
				
			} else if (eventType == XmlPullParser.END_TAG) {
				// Ends only at an end tag whose name equals the notify's type name; end tags of
				// children such as member or reason do not stop the loop.
				done = notify.getType().getName().equals(
						mParser.getName());
			}

		}
		// Set only after the loop completes, so an exception during the walk leaves mResult null.
		mResult = notify;
	}
	
	/**
	 * 判断标签名与当前解析的通知消息名是否一致。
	 * @param type 通知消息的类型。
	 * @return 若一致返回true，否则返回false。
	 */
	private boolean matchesType(Type type) {
		// Reads the name of the tag the parser is on now, so it gives the notify's name only while
		// the parser is still on the notify start tag.
		return matchesName(type, mParser.getName());
	}
	
	/**
	 * 判断标签名与当前解析的通知消息名是否一致。
	 * @param name 需要判断的名字。
	 * @return 若一致返回true，否则返回false。
	 */
	private static boolean matchesName(Type type, String name) {
		return type.getName().equals(name);
	}
	
	/**
	 * 解析申请处理结果的标签。
	 * @param result 申请处理结果的通知消息。
	 * @throws Exception 在解析报文标签发生异常时。
	 */
	private void parseResult(JoinResultNotify result) throws Exception {
		// Any other child tag, such as reason, leaves result untouched here.
		if ("agree".equals(mParser.getName())) {
			result.setResult(true);
			parseFrom(result);
		} else if ("decline".equals(mParser.getName())) {
			result.setResult(false);
			parseFrom(result);
		}
	}
	
	/**
	 * 解析群成员的新昵称设置标签内容。
	 * @param notify 群成员的新昵称设置标签的内容表示。
	 * @throws Exception 在解析群成员的新昵称设置标签时发生异常。
	 */
	private void parseNickname(ProfileChangedNotify notify) throws Exception {
		if ("nickname".equals(mParser.getName())) {
			// nextText returns the element text and leaves the parser on the nickname end tag,
			// which does not end the loop in parseChildren.
			notify.setNewNickname(mParser.nextText());
		}
	}

	/**
	 * 解析原因标签的内容。
	 * @param notify 用于获取或设置原因的报文处理者。
	 * @throws Exception 在解析报文标签发生异常时。
	 */
	private void parseReason(ReasonHolder notify) throws Exception {
		if ("reason".equals(mParser.getName())) {
			// A second reason child would overwrite the first.
			notify.setReason(mParser.nextText());
		}
	}
	
	/**
	 * 解析一系列群成员的标签。
	 * @param notify 获取或设置多个群成员的报文处理者。
	 */
	private void parseMembers(MemberInviteNotify notify) {
		// Each member child is appended; for other tags readMember returns null and nothing is
		// added.
		GroupMember member = readMember();
		if (member != null) {
			notify.addMember(member);
		}
	}
	
	/**
	 * 解析群成员的标签。
	 * @param holder 获取或设置群成员的报文处理者。
	 */
	private void parseMember(MemberHolder holder) {
		GroupMember member = readMember();
		if (member != null) {
			holder.setMember(member);
		}
	}

	/**
	 * 读取当前<member>标签表示的群成员。
	 * @return 当前标签不是<member>时返回null。
	 */
	private GroupMember readMember() {
		// A missing username or nickname attribute gives a null value, since getAttributeValue
		// returns null for absent attributes.
		return "member".equals(mParser.getName()) ? new GroupMember(
				mParser.getAttributeValue(null, "username"),
				mParser.getAttributeValue(null, "nickname")
			) : null;
	}
	
	/**
	 * 解析通知消息发起方标签。
	 * @param holder 需要设置发起方的报文处理者。
	 * @return 返回传入的报文处理者。
	 */
	private FromHolder parseFrom(FromHolder holder) {
		// Reads the attribute of whatever tag the parser is on: the notify start tag when called
		// from parseBody, the agree or decline tag when called from parseResult; absent gives
		// null.
		holder.setFrom(mParser.getAttributeValue(null, "from"));
		return holder;
	}
	
}
