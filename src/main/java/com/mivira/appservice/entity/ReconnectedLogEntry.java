/*
 * ORMLite row whose only column, a time string, is also the primary key; two reconnects logged
 * with the same string share one row.
 */
package com.mivira.appservice.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * 记录每次断开重联的成功时间
 */
public class ReconnectedLogEntry {
	@DatabaseField(id = true)
	private String reconnectedTime;

	public String getReconnectedTime() {
		return reconnectedTime;
	}

	public void setReconnectedTime(String reconnectedTime) {
		this.reconnectedTime = reconnectedTime;
	}
	
	
}
