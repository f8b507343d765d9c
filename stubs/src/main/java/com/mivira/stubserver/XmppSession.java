// Replacement server (stand-in for the production services): one client connection of the XMPP server (stream, SASL PLAIN, bind, session).
package com.mivira.stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;

/** No TLS is offered (the client's security mode "enabled" then goes on in plain text). */
final class XmppSession implements Runnable {
    private static final XMLInputFactory XML = XMLInputFactory.newFactory();

    static {
        XML.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, false);
        XML.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        XML.setProperty(XMLInputFactory.IS_COALESCING, true);
    }

    private final XmppServer server;
    private final Socket socket;
    private Writer out;
    private boolean closed;
    String user, resource;
    volatile boolean available, bound;

    XmppSession(XmppServer server, Socket socket) {
        this.server = server;
        this.socket = socket;
    }

    String fullJid() { return Store.jid(user) + "/" + resource; }

    @Override
    public void run() {
        try {
            socket.setTcpNoDelay(true);
            out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            InputStream in = socket.getInputStream();
            // One parser per stream: the client opens a new stream after SASL success.
            while (!closed) {
                XMLStreamReader r = XML.createXMLStreamReader(in, "UTF-8");
                if (!toStart(r)) return;
                openStream();
                boolean restart = false;
                while (!restart) {
                    int ev = r.next();
                    if (ev == XMLStreamConstants.START_ELEMENT) {
                        restart = handle(El.read(r));
                    } else if (ev == XMLStreamConstants.END_ELEMENT || ev == XMLStreamConstants.END_DOCUMENT) {
                        send("</stream:stream>");
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // connection dropped or bad XML: the session ends
        } finally {
            close();
            server.gone(this);
        }
    }

    private static boolean toStart(XMLStreamReader r) throws Exception {
        while (r.hasNext()) {
            if (r.next() == XMLStreamConstants.START_ELEMENT) return true;
        }
        return false;
    }

    private void openStream() {
        StringBuilder b = new StringBuilder("<?xml version='1.0'?><stream:stream xmlns='jabber:client' "
                + "xmlns:stream='http://etherx.jabber.org/streams' id='" + server.nextId() + "' from='"
                + XmppServer.SERVICE + "' version='1.0' xml:lang='en'><stream:features>");
        if (user == null) {
            b.append("<mechanisms xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><mechanism>PLAIN</mechanism></mechanisms>");
        } else {
            b.append("<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/><session xmlns='urn:ietf:params:xml:ns:xmpp-session'/>");
        }
        send(b.append("</stream:features>").toString());
    }

    /** Returns true when the stream restarts (after SASL success). */
    private boolean handle(El e) {
        if (user == null) {
            if (e.name.equals("auth") && "PLAIN".equals(e.attr("mechanism"))) {
                // The first of the three PLAIN parts, the authorization identity, is ignored; only
                // the authentication identity and password are checked.
                String[] p = new String(Base64.getDecoder().decode(e.text().trim()), StandardCharsets.UTF_8).split("\0", -1);
                if (p.length == 3 && server.checkPassword(p[1], p[2])) {
                    user = Store.local(p[1]);
                    send("<success xmlns='urn:ietf:params:xml:ns:xmpp-sasl'/>");
                    return true;
                }
                send("<failure xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><not-authorized/></failure>");
            } else if (e.name.equals("auth")) {
                send("<failure xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><invalid-mechanism/></failure>");
            } else {
                streamError("not-authorized");
            }
            return false;
        }
        El c = e.first();
        if (e.name.equals("iq") && c != null && c.name.equals("bind")) {
            String res = c.childText("resource");
            // A missing or blank resource gets the same fixed name in every session, where an XMPP
            // server would generate a resource of its own for each session.
            resource = res == null || res.isBlank() ? "AppClient" : res.trim();
            server.bind(this);
            El reply = new El("iq").attr("type", "result").attr("id", e.attr("id"));
            reply.sub("bind", "urn:ietf:params:xml:ns:xmpp-bind").sub("jid").text(fullJid());
            send(reply.toString());
        } else if (e.name.equals("iq") && c != null && c.name.equals("session")) {
            send(new El("iq").attr("type", "result").attr("id", e.attr("id")).toString());
        } else if (!bound) {
            streamError("not-authorized");
        } else {
            server.stanza(this, e);
        }
        return false;
    }

    void send(String xml) {
        synchronized (this) {
            if (closed) return;
            try {
                out.write(xml);
                out.flush();
            } catch (IOException e) {
                closed = true;
            }
        }
    }

    /** Sends a stream error (e.g. "conflict" to the older session of a user) and closes the connection. */
    void streamError(String condition) {
        send("<stream:error><" + condition + " xmlns='urn:ietf:params:xml:ns:xmpp-streams'/></stream:error></stream:stream>");
        close();
    }

    /** Drops the link as a server that goes down does: the client reads a reset, not a quiet end of stream. */
    void abort() {
        try {
            socket.setSoLinger(true, 0);
        } catch (IOException ignored) {
            // already closed
        }
        close();
    }

    void close() {
        synchronized (this) {
            closed = true;
        }
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
