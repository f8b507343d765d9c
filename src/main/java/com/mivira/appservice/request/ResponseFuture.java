/*
 * Future for an asynchronous request's reply. The registry completes it with the reply packet,
 * converted through XmppRequester.parseResponse for the stored request type, or fails it with a
 * TimeoutException once lastActivity is old enough.
 */
package com.mivira.appservice.request;

import com.mivira.spi.requesting.RequestType;
import com.mivira.spi.requesting.RequestingException;
import com.mivira.spi.util.AbstractFuture;

import java.util.concurrent.TimeoutException;

import org.jivesoftware.smack.packet.Packet;

public final class ResponseFuture<V> extends AbstractFuture<V> {
	private final RequestType requestType;
	/**
	 * volatile because register's caller writes it while the cleanup thread reads it.
	 */
	private volatile long lastActivity;

	/**
	 * Creates a future for the response to a request.
	 *
	 * @param requestType Request type.
	 */
	public ResponseFuture(RequestType requestType) {
		assert requestType != null;

		this.lastActivity = System.currentTimeMillis();
		this.requestType = requestType;
	}

	@Override
	protected boolean doCancel(boolean mayInterruptIfRunning) {
		return true;
	}

	boolean isTimedOut(long currentTime, long messageTimeout) {
		// Example: lastActivity 1000, currentTime 5000, timeout 4000 gives an elapsed time of
		// 4000, which counts as timed out.
		boolean timeout = (currentTime - lastActivity) >= messageTimeout;
		if (timeout) {
			setException(new TimeoutException());
		}
		return timeout;
	}

	@SuppressWarnings("unchecked")
	void complete(Packet packet) {
		try {
			// A reply that cannot be converted, or converts to an unsuccessful response, completes
			// the future with the RequestingException instead.
			setResult((V) XmppRequester.parseResponse(this.requestType, packet));
		} catch (RequestingException e) {
			setException(e);
		}
	}

	void resetTimestamp() {
		this.lastActivity = System.currentTimeMillis();
	}
}
