/*
 * Smack TCP connection whose shutdown and getConfiguration are public overrides that delegate to
 * the superclass, so DisconnectTask and XmppAuthenticator can call them.
 */
package com.mivira.appservice.auth;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

public class XmppConnection extends XMPPTCPConnection {

  public XmppConnection(ConnectionConfiguration configuration) {
    super(configuration);
  }

  @Override
  public void shutdown() {
    super.shutdown();
  }

  @Override
  public ConnectionConfiguration getConfiguration() {
    return super.getConfiguration();
  }

}
