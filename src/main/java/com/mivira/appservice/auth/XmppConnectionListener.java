/*
 * Translates Smack connection events into AuthListener callbacks. The connection is remembered
 * when authentication completes. After a successful reconnection, this listener sends an available
 * presence over that connection and then reports onReconnected.
 */
package com.mivira.appservice.auth;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.StreamError;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XmppConnectionListener implements ConnectionListener {
    private  XMPPConnection con = null;
    private static final Logger LOGGER = LoggerFactory.getLogger(XmppConnectionListener.class);
    private AuthListener listener;

    public XmppConnectionListener(AuthListener listener) {
        this.listener = listener;
    }

    @Override
    public void connected(XMPPConnection xmppConnection) {

    }

    @Override
    public void authenticated(XMPPConnection xmppConnection) {
        // reconnectionSuccessful depends on this having run at least once, since con starts as
        // null.
        this.con = xmppConnection;
        this.listener.authenticated();
    }

    @Override
    public void connectionClosed() {
        listener.onConnectionClosed();
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        // Only a stream error whose code is "conflict" is passed on. A server uses that code when
        // another connection takes over the same resource. Other errors are dropped here.
        if (e instanceof XMPPException.StreamErrorException) {
            XMPPException.StreamErrorException ee = (XMPPException.StreamErrorException) e;
            StreamError error = ee.getStreamError();
            String reason = error.getCode();
            if (listener != null) {
                if ("conflict".equals(reason)) {
                    listener.onConflict(e);
                }
            }
        }
    }

    @Override
    public void reconnectingIn(int i) {
        listener.onReconnecting();
    }

    @Override
    public void reconnectionFailed(Exception e) {
        listener.onReconnectFailed();
    }

    @Override
    public void reconnectionSuccessful() {
        // Needed because XmppAuthenticator turns off automatic presence in the connection
        // configuration.
        Presence presence = new Presence(Presence.Type.available);
        try {
            con.sendPacket(presence);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
        listener.onReconnected();
    }
}
