/*
 * Wires one XMPP connection into the messaging and request services. It registers Smack parsers,
 * turns on automatic delivery receipts, and owns one XmppMessageChannel and one XmppRequester
 * built on that connection. The static block adds the extension and group provider loaders once
 * per class load, while the constructor adds the receipt providers each time it runs. bindSession
 * passes the session to the channel and must precede any send, since that is where the channel
 * gets its converter and starts listening.
 */
package com.mivira.appservice.xmpp;

import com.mivira.appservice.AppContext;
import com.mivira.appservice.extension.ExtensionProviderLoader;
import com.mivira.appservice.packet.XmppMessageChannel;
import com.mivira.appservice.request.XmppRequester;
import com.mivira.group.GroupProviderLoader;
import com.mivira.spi.ProviderFactory;
import com.mivira.spi.messaging.MessagingService;
import com.mivira.spi.requesting.Requester;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;

/**
 * Xmpp {@code ProviderFactory} 的默认实现。
 */
public final class XmppService implements ProviderFactory {

    static {
        // Calling a static method of SmackConfiguration makes the JVM initialise that class before
        // the loaders are added; the returned version is discarded.
        SmackConfiguration.getVersion();
        ProviderManager.addLoader(new ExtensionProviderLoader());
        ProviderManager.addLoader(new GroupProviderLoader());
    }

    private final XMPPConnection connection;

    private final XmppMessageChannel messageChannel;

    private final XmppRequester requester;

    public XmppService(XMPPConnection connection) {
        // Lets Smack parse received and request elements in the urn:xmpp:receipts namespace into
        // receipt objects.
        ProviderManager.addExtensionProvider("received", "urn:xmpp:receipts", new DeliveryReceipt.Provider());
        ProviderManager.addExtensionProvider("request", "urn:xmpp:receipts", new DeliveryReceiptRequest.Provider());
        // Smack will answer incoming receipt requests on this connection automatically.
        DeliveryReceiptManager.getInstanceFor(connection).enableAutoReceipts();
        this.connection = connection;
        // The channel registers its packet listener in bindSession, so incoming packets reach it
        // from then on.
        this.messageChannel = new XmppMessageChannel(connection);
        this.requester = new XmppRequester(connection);
    }

    public void bindSession(AppContext session) {
        messageChannel.bindSession(session);
    }

    @Override
    public MessagingService getMessagingService() {
        return messageChannel;
    }

    @Override
    public Requester getRequestingService() {
        return requester;
    }

    public XMPPConnection getConnection() {
        return connection;
    }

}
