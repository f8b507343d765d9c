/*
 * Background step of session shutdown that stops the session's XMPP connection, read through the
 * hook's builder. A NotConnectedException is ignored, since the connection is then already down.
 */
package com.mivira.appservice.auth;

import org.jivesoftware.smack.SmackException;

class DisconnectTask implements Runnable{

  final ServiceShutdownHook owner;

  DisconnectTask(ServiceShutdownHook owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    try {
      if (owner.builder.connection != null) {
        ((XmppConnection)owner.builder.connection).shutdown();
        // 断开XMPP客户端连接之前要关闭自动重连
        ((XmppConnection)owner.builder.connection).getConfiguration().setReconnectionAllowed(false);
        owner.builder.connection.disconnect();
      }
    } catch (SmackException.NotConnectedException e) {
    }
  }
}
