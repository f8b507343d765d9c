/*
 * Carries server messages into the context's event hub. AppContext.startInit registers this
 * listener on the messaging service, and each EventNotification is published again by its event
 * name with its arguments, where handlers such as the one for "ext/misscall" subscribe. Other
 * messages and receipts are ignored.
 */
package com.mivira.appservice;

import com.mivira.spi.messaging.InstantMessage;
import com.mivira.spi.messaging.MessageListener;
import com.mivira.spi.messaging.ReceiptMessage;
import com.mivira.spi.messaging.message.notification.event.EventNotification;

class EventNotificationListener implements MessageListener {
	final AppContext appContext;

	EventNotificationListener(AppContext appContext) {
		this.appContext = appContext;
	}

	@Override
	public void onMessage(InstantMessage originMessage) {
		if( originMessage instanceof EventNotification ) {
			EventNotification message = (EventNotification) originMessage;
			appContext.eventHub.publish(message.getEventName(), message.getEventArgs());
		}
	}

	@Override
	public void onReceipt(ReceiptMessage originMessage) {

	}
}
