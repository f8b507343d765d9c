/*
 * Second login step: opens the XMPP connection and logs in with the name from the HTTP step. The
 * connection is created once per instance, on first use, with TLS enabled, no automatic presence
 * and automatic reconnection. A listener forwards its connection events to the AuthListener.
 * authorize reconnects from scratch each time, getConnection hands the same connection to the
 * session, and rollback shuts it off.
 */
package com.mivira.appservice.auth;

import com.mivira.appservice.util.MessageCode;
import com.mivira.appservice.util.exception.AppException;
import com.mivira.spi.util.StringUtils;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

public final class XmppAuthenticator implements Authenticator {

    private final String TAG = XmppAuthenticator.class.getSimpleName();
    private AuthListener listener;
    private XmppConnection connection;
    private final String host;
    private final int port;
    private final String domain;
    static   {
        try {
            // Class.forName initializes ReconnectionManager, which runs its static setup before
            // any connection is made.
            Class.forName("org.jivesoftware.smack.ReconnectionManager");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public XmppAuthenticator(String host, int port, String domain, AuthListener authListener) {
        assert !StringUtils.isEmpty(host);
        assert !StringUtils.isEmpty(domain);

        this.host=host;
        this.port=port;
        this.domain=domain;
        this.listener=authListener;
    }

    @Override
    public String getName() {
        return "xmpp";
    }

    @Override
    public void authorize(String username, String password) throws AppException {
        initConnection();
        try {
            // An earlier connection is closed first so that connect starts a fresh stream.
            if (connection.isConnected()) {
                try {
                    connection.disconnect();
                } catch (SmackException.NotConnectedException e) {
                    e.printStackTrace();
                }
            }
            connection.connect();
            // Login is skipped when the connection already reports itself authenticated.
            if(!connection.isAuthenticated()) {
                connection.login(username,password, "AppClient");
            }
        } catch (Exception e) {
            // Every connect or login failure, including a rejected password, becomes E1006.
            throw new AppException(MessageCode.E1006, e);
        }
    }

    private void initConnection() {
        if (connection == null) {
            // The lock is the class object, so all instances share it.
            synchronized (XmppAuthenticator.class) {
                if (connection == null) {
                    ConnectionConfiguration xmppConfig = new ConnectionConfiguration(host , port, domain);
                    // Because initial presence is off, XmppConnectionListener sends an available
                    // presence itself after a reconnection.
                    xmppConfig.setSendPresence(false);
                    xmppConfig.setReconnectionAllowed(true);
                    xmppConfig.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);

                    connection = new XmppConnection(xmppConfig);
                    // Waits up to 40000 ms, that is 40 seconds, for each reply.
                    connection.setPacketReplyTimeout(40000L);
                    connection.addConnectionListener(new XmppConnectionListener(listener));
                }
            }
        }
    }

    /**
     * Turns off automatic reconnection, then disconnects, so the abandoned login does not come
     * back even when the connection is already down.
     */
    @Override
    public void rollback() {
        if (connection != null) {
            try {
                connection.getConfiguration().setReconnectionAllowed(false);
                connection.disconnect();
            } catch (SmackException.NotConnectedException e) {
                e.printStackTrace();
            }
        }
    }

    public XMPPTCPConnection getConnection()  {
        if (connection == null) {
            // Creates the connection if authorize never ran, so the result is never null.
            initConnection();
        }
        return connection;
    }

}
