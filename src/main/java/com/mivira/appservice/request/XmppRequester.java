/*
 * Sends Request objects over XMPP. PacketConverter turns each request into a packet; an IQ gets a
 * reply converted back into a Response, while any other packet is sent without waiting and yields
 * Response.EMPTY. The blocking path waits on a packet collector. The async path registers a
 * ResponseFuture with a PendingResponseRegistry, which listens for RESULT and ERROR IQs and times
 * them out. close detaches that listener and cancels every pending future.
 */
package com.mivira.appservice.request;

import com.mivira.appservice.packet.parse.PacketConverter;
import com.mivira.spi.requesting.Request;
import com.mivira.spi.requesting.RequestType;
import com.mivira.spi.requesting.RequestingException;
import com.mivira.spi.requesting.Requester;
import com.mivira.spi.requesting.Response;
import com.mivira.spi.util.ImmediateFuture;
import com.mivira.spi.util.ListenableFuture;
import com.mivira.spi.util.Preconditions;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.IQTypeFilter;
import org.jivesoftware.smack.filter.OrFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class XmppRequester extends BaseRequestSender implements Requester {
	private static final Logger LOGGER = LoggerFactory.getLogger(XmppRequester.class);
	private final PendingResponseRegistry responseRegistry;

	public XmppRequester(XMPPConnection connection) {
		super(connection);

		this.responseRegistry = new PendingResponseRegistry();

		// Only RESULT and ERROR IQs reach the registry, and it ignores any whose ID has no
		// registered future.
		connection.addPacketListener(this.responseRegistry, new OrFilter(
				new IQTypeFilter(IQ.Type.RESULT), new IQTypeFilter(IQ.Type.ERROR)
		));
		// Cleanup starts in the constructor, so each requester keeps a task scheduled on the
		// shared pool until close.
		this.responseRegistry.startCleanup();
	}

	@SuppressWarnings("unchecked")
	@Override
	public <V extends Response> V sendRequest(Request request) throws RequestingException {
		Preconditions.checkNotNull(request, "request");

		Packet packet = buildPacket(request);
		try {
			Response response;
			if(packet instanceof IQ){
				Packet resultPacket = sendIqAndWait((IQ) packet);
				// Both RESULT and ERROR replies go through parseResponse, which throws unless the
				// reply converts to a successful response.
				response = parseResponse(request.getRequestType(), resultPacket);
			}else{
				sendPacket(packet);
				response = Response.EMPTY;
			}
			// The cast is unchecked, so the caller's V must match what PacketConverter builds for
			// this request type.
			return (V) response;
		} catch (SmackException.NotConnectedException e) {
			throw new RequestingException(e.getMessage(), e);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <V extends Response> ListenableFuture<V> sendRequestAsync(Request request) {
		Preconditions.checkNotNull(request, "request");

		ListenableFuture<V> future;
		Packet packet = buildPacket(request);
		try {
			if(packet instanceof IQ){
				future = sendTracked(request.getRequestType(), packet);
			}else{
				sendPacket(packet);
				future = new ImmediateFuture<>((V) Response.EMPTY);
			}
		} catch (Throwable t) {
			// Send failures are not thrown here; they come back as an already-failed future
			// holding a RequestingException.
			future = new ImmediateFuture<>(new RequestingException(t.getMessage(), t));
		}
		return future;
	}

	@Override
	public void close() {
		try {
			this.connection.removePacketListener(this.responseRegistry);
		} finally {
			// finally ensures pending futures are cancelled even if removing the listener throws.
			this.responseRegistry.close();
		}
	}

	private <V extends Response> ListenableFuture<V> sendTracked(RequestType requestType, Packet packet) throws SmackException.NotConnectedException {
		ResponseFuture<V> future = new ResponseFuture<>(requestType);
		// The future is registered before sending so that an immediate reply finds it, and
		// register restarts its timeout clock.
		this.responseRegistry.register(packet.getPacketID(), future);
		this.connection.sendPacket(packet);
		return future;
	}

	static Response parseResponse(RequestType requestType, Packet resultPacket) throws RequestingException {
		Response response = PacketConverter.toResponse(requestType, resultPacket);
		// null means PacketConverter could not map this packet to a response for the request type.
		if(response == null){
			throw new RequestingException("can't convert response.");
		}
		if(response.isSuccess()){
			return response;
		}
		// An unsuccessful response is turned into an exception carrying its message, so an IQ
		// reply reaches the caller only as a successful response.
		throw new RequestingException(response.getMessage());
	}

	private Packet buildPacket(Request request) {
		return PacketConverter.toPacket(request);
	}
}
