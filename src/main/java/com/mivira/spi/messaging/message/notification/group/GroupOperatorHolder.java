/*
 * Contract for objects that record, as a string, who performed a group operation.
 */
package com.mivira.spi.messaging.message.notification.group;

/**
 * 群操作人。
 */
public interface GroupOperatorHolder {

    public String getOperator();

    public void setOperator(String operator);

}
