package com.mivira.group.packet.notify;

/**
 * 报文的中间处理接口。
 * 用于解析报文过程中所读取到的消息事件发起方进行处理。
 *
 */
public interface FromHolder {

	/**
	 * 设置与通知消息关联的消息事件发起方。
	 * @param from 消息事件发起方。
	 */
	public void setFrom(String from);
	
}
