/*
 * Checks whether the chat server answers. It clears service.started and lastSeenTimes, then every
 * 8 seconds sends a ping and records its packet ID with the server time. The loop ends when
 * PingCallback sees a reply or when sending throws. It also ends once three pings are recorded
 * while started is still false, which happens about 24 seconds in; the service is then marked
 * disconnected and status 3 is sent.
 */
package com.mivira.skysay.service;

import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.utils.log.LogUtil;
import com.mivira.spi.requesting.Requester;
import com.mivira.spi.requesting.RequestType;
import com.mivira.spi.requesting.content.ContentRequest;
import com.mivira.spi.util.ServerTimeTask;

import org.jivesoftware.smackx.ping.packet.Ping;

class PingRunnable implements Runnable {


    final MiviRaChatService service;

    PingRunnable(MiviRaChatService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.started = false;
        service.lastSeenTimes.clear();
        // started is shared with PingCallback, which sets it to true when a ping reply arrives.
        while (!service.started) {
            try {
                Requester requester = BaseApp.getInstance().getUserContext().getConnection().getRequestingService();
                Ping ping = new Ping();
                String pid = ping.getPacketID();
                service.lastSeenTimes.put(pid, ServerTimeTask.currentTime());
                LogUtil.i(MiviRaChatService.TAG, String.format("Ping send : -pid : %s - pid size : %s", pid, service.lastSeenTimes.size()));
                ContentRequest pingRequest = new ContentRequest(RequestType.PING_SERVER, ping.getPacketID());
                requester.sendRequestAsync(pingRequest)
                        .addCallback(new PingCallback(this));

            } catch (Exception e) {
                LogUtil.e(MiviRaChatService.TAG, String.format("Ping send failed - reason : %s", e.getMessage()));
                // A send failure ends the loop but does not mark the service disconnected.
                service.started = true;
            }
            try {
                Thread.sleep(8000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Entries are only added and never removed here, so the size counts the pings sent
            // since the clear: 1, 2, then 3, which trips the check after the third sleep.
            if (service.lastSeenTimes.size() > 2 && !service.started) {
                service.setConnected(false);
                service.started = true;
                service.sendStatus("IsOpenfireActive is false", 3, "");
            }

        }
    }
}
