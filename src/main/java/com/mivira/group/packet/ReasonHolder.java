package com.mivira.group.packet;

/**
 * 报文的中间处理接口。
 * 用于解析报文过程中所读取到的原因进行处理。
 *
 */
public interface ReasonHolder {

	/**
	 * 设置与报文关联的原因。
	 * @param reason 需要设置的原因。
	 */
	public void setReason(String reason);
	
}
