/*
 * Registers the three custom packet-extension providers with Smack and no IQ providers. Each
 * provider is keyed by element name "x" plus its own namespace, so incoming message, presence and
 * event extensions reach the matching parser.
 */
package com.mivira.appservice.extension;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import org.jivesoftware.smack.provider.ExtensionProviderInfo;
import org.jivesoftware.smack.provider.IQProviderInfo;
import org.jivesoftware.smack.provider.ProviderLoader;

public class ExtensionProviderLoader implements ProviderLoader {

	@Override
	public Collection<IQProviderInfo> getIQProviderInfo() {
		return Collections.emptyList();
	}

	@Override
	public Collection<ExtensionProviderInfo> getExtensionProviderInfo() {
		// All three entries share the element name "x", so only the namespace tells them apart.
		return Arrays.asList(
				new ExtensionProviderInfo("x", "http://mivira.com/protocol/message#extension", new MessageExtensionProvider()),
				new ExtensionProviderInfo("x", "http://mivira.com/protocol/presence#extension", new PresenceExtensionProvider()),
				new ExtensionProviderInfo("x", "http://mivira.com/protocol/event", new EventExtensionProvider())
		);
	}

}
