// Replacement server (stand-in for the production services): starts the HTTP services and the XMPP server on one seeded store.
package com.mivira.stubserver;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * HTTP on 5050 (user and log services), 8080 (portal /a, /h5, /version.xml), 3030 (orders),
 * 9090 (resources, presence) and XMPP on 5222, all on 127.0.0.1 (system property
 * "stubserver.host" to change). Host names reach it through stubs/hosts.
 */
public final class ReplacementServers {
    private final Store store;
    private final XmppServer xmpp;
    private final HttpApi http;

    private ReplacementServers(Store store) {
        this.store = store;
        this.xmpp = new XmppServer(store);
        this.http = new HttpApi(store, xmpp);
    }

    /** Binds all ports with a freshly seeded store. */
    public static ReplacementServers start() {
        ReplacementServers s = new ReplacementServers(Store.seeded());
        String host = System.getProperty("stubserver.host", "127.0.0.1");
        try {
            s.xmpp.start(host);
            s.http.start(host);
        } catch (IOException e) {
            s.stop();
            throw new UncheckedIOException(e);
        }
        return s;
    }

    public Store store() { return store; }

    public XmppServer xmpp() { return xmpp; }

    /** Takes the XMPP side down (its sessions closed) or brings it up again; HTTP stays up. */
    public void xmppUp(boolean up) {
        if (!up) { xmpp.stop(); return; }
        try {
            xmpp.start(System.getProperty("stubserver.host", "127.0.0.1"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop();
        xmpp.stop();
    }

    public static void main(String[] args) throws InterruptedException {
        ReplacementServers s = start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Replacement servers up: HTTP 5050 8080 3030 9090, XMPP 5222 (users 20170001, 20170002, 20170003 / 123456)");
        Thread.currentThread().join();
    }
}
