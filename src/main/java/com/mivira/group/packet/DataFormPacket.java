package com.mivira.group.packet;

import org.jivesoftware.smack.util.XmlStringBuilder;
import org.jivesoftware.smackx.xdata.packet.DataForm;

/**
 * 与{@link DataForm}组成关系的报文。
 *
 */
public abstract class DataFormPacket extends ExtensiblePacket {

	/**
	 * 数据形式的载荷。
	 */
	protected DataForm dataForm;
	
	/**
	 * 创建与{@link DataForm}组成关系的报文。
	 * @param extensionName 报文扩展标签的名字。
	 * @param namespace 报文的命名空间。
	 */
	protected DataFormPacket(String extensionName, String namespace) {
		// The constructor passes the namespace first and the extension name second.
		super(namespace, extensionName);
	}

	/**
	 * Only a form held in the field is written, so a null dataForm adds nothing.
	 */
	@Override
	protected void appendExtraXml(XmlStringBuilder stringBuilder) {
		if (dataForm != null) {
			stringBuilder.append(dataForm.toXML());
		}
	}
	
	/**
	 * 获取报文的数据形式。
	 * @return 返回报文当前的数据形式。
	 */
	public DataForm getDataForm() {
		// Looks up the x element in jabber:x:data once, then keeps it in the field so later calls
		// return the same form.
		if (dataForm == null) {
			dataForm = getExtension("x", "jabber:x:data");
		}
		return dataForm;
	}
	
	/**
	 * 设置报文的数据形式。
	 * @param dataForm 需要设置的数据形式。
	 */
	public void setDataForm(DataForm dataForm) {
		this.dataForm = dataForm;
	}

}
