/*
 * The handler AppContext subscribes for "ext/wakeios" events; processMessage has an empty body, so
 * these events change nothing.
 */
package com.mivira.appservice;

import com.mivira.spi.util.MessageProcessor;

import java.util.Date;

class WakeIosListener implements MessageProcessor {
	final AppContext appContext;

	WakeIosListener(AppContext appContext) {
		this.appContext = appContext;
	}

	@Override
	public void processMessage(String fromUserName, Date time, String message_content) {
	}
}
