/*
 * Base of the notify models. Each subclass passes one fixed Type to this constructor, and that
 * Type's name gives the notify's tag. The field is final, so the type never changes after
 * construction.
 */
package com.mivira.group.packet.notify;

/**
 * 通知消息的基类，类型决定其标签名字。
 *
 */
public abstract class Notify {

	private final Type type;

	protected Notify(Type type) {
		this.type = type;
	}

	public Type getType() {
		return type;
	}

	/**
	 * 通知消息的类型及其标签名字。两种申请消息同名，由命名空间（#owner、#user）区分。
	 */
	public enum Type {
		MEMBER_JOINED("join"),
		MEMBER_EXITED("exit"),
		MEMBER_KICKED("kick"),
		/**
		 * Same name as MEMBER_APPLY_TO_JOIN_RESULT, so getName alone cannot tell the two apart.
		 */
		MEMBER_APPLY_TO_JOIN("apply"),
		MEMBER_APPLY_TO_JOIN_RESULT("apply"),
		MEMBER_PROFILE_CHANGED("profile"),
		GROUP_DESTROY("group_destroy"),
		GROUP_CHANGE("group_change"),
		MEMBER_INVITE("invite");

		private final String name;

		Type(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
