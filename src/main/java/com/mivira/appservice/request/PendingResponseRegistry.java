/*
 * Matches IQ result and error packets to waiting futures by packet ID. Run every 4100 ms on the
 * shared thread pool, it evicts futures that are done or have waited 4000 ms or more, failing the
 * latter with a TimeoutException. close stops that schedule and cancels whatever is still pending.
 */
package com.mivira.appservice.request;

import com.mivira.appservice.util.ThreadPool;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Packet;

final class PendingResponseRegistry implements Runnable, PacketListener {

	private final ConcurrentHashMap<String, ResponseFuture> pending = new ConcurrentHashMap<>();
	
	private ScheduledFuture<?> cleanupFuture;

	@Override
	public void processPacket(Packet packet) throws SmackException.NotConnectedException {
		// remove rather than get, so a second reply with the same ID finds nothing and is ignored.
		ResponseFuture<?> future = this.pending.remove(packet.getPacketID());
		if(future != null){
			// Locking on the future keeps completion here from interleaving with the timeout check
			// in run or the cancellation in close.
			synchronized (future){
				if(!future.isDone()){
					future.complete(packet);
				}
			}
		}
	}

	public void register(String packetId, ResponseFuture<?> future) {
		this.pending.put(packetId, future);
		// The clock restarts after the put, so the timeout counts from registration: a future
		// registered at t=10000 is failed by the first run at or after t=14000.
		future.resetTimestamp();
	}

	// Drops finished futures and fails those that have waited too long.
	@Override
	public void run() {
		long currentTime = System.currentTimeMillis();
		Iterator<ResponseFuture> iterator = this.pending.values().iterator();
		while (iterator.hasNext()){
			ResponseFuture<?> future = iterator.next();
			synchronized (future){
				// isDone is checked first, so isTimedOut, which sets the exception, only runs on
				// unfinished futures.
				if(future.isDone() || future.isTimedOut(currentTime, 4000)){
					iterator.remove();
				}
			}
		}
	}

	public void close() {
		if(this.cleanupFuture != null){
			this.cleanupFuture.cancel(true);
		}
		Iterator<ResponseFuture> iterator = this.pending.values().iterator();
		while (iterator.hasNext()){
			ResponseFuture<?> future = iterator.next();
			synchronized (future){
				if(! future.isDone()){
					future.cancel(true);
				}
			}
			iterator.remove();
		}
	}

	void startCleanup() {
		// The 4100 ms period is just over the 4000 ms timeout, so a stale future can wait up to
		// about 8100 ms before it is failed.
		this.cleanupFuture = ThreadPool.scheduleWithFixedDelay(this, 4100, 4100, TimeUnit.MILLISECONDS);
	}
}
