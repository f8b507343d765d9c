/*
 * Supplies Smack with parser registrations, pairing each element name and namespace with the
 * provider that parses it. IQ payloads in the group namespaces and search queries go to the IQ
 * list. Result set elements and the group extension namespaces go to the extension list. A single
 * GroupIQProvider instance serves all three group IQ entries, and a single GroupExtensionProvider
 * serves all four group extension namespaces. That sharing works because each provider decides
 * what to build from the element name and namespace it is handed.
 */
package com.mivira.group;

import com.mivira.group.provider.GroupExtensionProvider;
import com.mivira.group.provider.GroupIQProvider;
import com.mivira.group.provider.ResultSetProvider;
import com.mivira.group.provider.SearchProvider;

import java.util.ArrayList;
import java.util.Collection;

import org.jivesoftware.smack.provider.ExtensionProviderInfo;
import org.jivesoftware.smack.provider.IQProviderInfo;
import org.jivesoftware.smack.provider.ProviderLoader;

public class GroupProviderLoader implements ProviderLoader {

    @Override
    public Collection<IQProviderInfo> getIQProviderInfo() {
        Collection<IQProviderInfo> ipil = new ArrayList<IQProviderInfo>();
        GroupIQProvider g = new GroupIQProvider();
        // Both "x" and "query" map to the same provider, which picks a packet type by element
        // name.
        ipil.add(new IQProviderInfo("x", "http://im.example/protocol/group", g));
        ipil.add(new IQProviderInfo("query", "http://im.example/protocol/group", g));
        ipil.add(new IQProviderInfo("query", "http://im.example/protocol/group#user", g));
        // Search queries use their own provider, separate from the group IQ parser.
        ipil.add(new IQProviderInfo("query", "jabber:iq:search", new SearchProvider()));
        return ipil;
    }

    @Override
    public Collection<ExtensionProviderInfo> getExtensionProviderInfo() {
        Collection<ExtensionProviderInfo> epil = new ArrayList<ExtensionProviderInfo>();
        // Result set paging data (first, last, count) is parsed into a ResultSet by its own
        // provider.
        epil.add(new ExtensionProviderInfo("set", "http://jabber.org/protocol/rsm", new ResultSetProvider()));
        GroupExtensionProvider g = new GroupExtensionProvider();
        epil.add(new ExtensionProviderInfo("x", "http://im.example/protocol/group#member", g));
        epil.add(new ExtensionProviderInfo("x", "http://im.example/protocol/group", g));
        epil.add(new ExtensionProviderInfo("x", "http://im.example/protocol/group#owner", g));
        epil.add(new ExtensionProviderInfo("x", "http://im.example/protocol/group#user", g));
        return epil;
    }
}
