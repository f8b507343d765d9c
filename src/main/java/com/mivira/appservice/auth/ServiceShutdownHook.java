/*
 * Session module registered last by SessionBuilder to release messaging, requests and the XMPP
 * connection on shutdown. The disconnect runs later on the thread pool. requesting.close sits in
 * finally, so it still runs if closing messaging or queueing the task throws.
 */
package com.mivira.appservice.auth;

import com.mivira.appservice.AbstractAppModule;
import com.mivira.appservice.util.ThreadPool;
import com.mivira.spi.messaging.MessagingService;
import com.mivira.spi.requesting.Requester;

class ServiceShutdownHook extends AbstractAppModule {

  final SessionBuilder builder;
  final MessagingService messaging;
  final Requester requesting;

  ServiceShutdownHook(SessionBuilder builder, MessagingService messaging, Requester requesting) {
    this.builder = builder;
    this.messaging = messaging;
    this.requesting = requesting;
  }

  @Override
  public void shutdown() {
    try {
      messaging.close();
      ThreadPool.submit(new DisconnectTask(this));
    } finally {
      requesting.close();
    }
  }
}
