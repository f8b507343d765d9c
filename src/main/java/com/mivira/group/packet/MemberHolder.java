package com.mivira.group.packet;

import com.mivira.group.GroupMember;

/**
 * 报文的中间处理接口。
 * 用于解析报文过程中所读取到的群成员进行处理。
 *
 */
public interface MemberHolder {

	/**
	 * 设置与报文关联的群成员。
	 * @param member 需要设置的群成员。
	 */
	public void setMember(GroupMember member);
	
}
