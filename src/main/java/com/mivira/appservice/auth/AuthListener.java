/*
 * Callbacks the XMPP connection listener uses to report authentication, login conflicts,
 * reconnection and closing.
 */
package com.mivira.appservice.auth;

public interface AuthListener {

    void authenticated();

    void onConflict(Exception e);

    void onReconnecting();

    void onReconnected();

    void onReconnectFailed();

    void onConnectionClosed();

}
