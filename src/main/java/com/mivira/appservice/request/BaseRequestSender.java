/*
 * Base for classes that send packets over a non-null XMPP connection. It offers fire-and-forget
 * sending and a blocking IQ round trip that waits for the reply to that IQ.
 */
package com.mivira.appservice.request;

import com.mivira.spi.util.Preconditions;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

public abstract class BaseRequestSender {

	protected final XMPPConnection connection;

	protected BaseRequestSender(XMPPConnection connection) {
		Preconditions.checkNotNull(connection, "connection");

		this.connection = connection;
	}

	protected void sendPacket(Packet packet) throws SmackException.NotConnectedException {
		this.connection.sendPacket(packet);
	}

	protected Packet sendIqAndWait(IQ iq) throws SmackException.NotConnectedException {
		// The collector is created before the IQ is sent, so a fast reply cannot arrive before
		// anything is listening for it.
		PacketCollector collector = this.connection.createPacketCollectorAndSend(iq);
		try {
			// nextResult returns null if no reply arrives within the connection's reply timeout.
			// The collector is cancelled either way so it stops buffering packets.
			return collector.nextResult(this.connection.getPacketReplyTimeout());
		} finally {
			collector.cancel();
		}
	}
}
