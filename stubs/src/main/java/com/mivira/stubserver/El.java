// Replacement server (stand-in for the production services): a small XML element tree for XMPP stanzas.
package com.mivira.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/** Read without namespace processing: "xmlns" is an ordinary attribute, prefixed names keep their prefix. */
final class El {
    final String name;
    final Map<String, String> attrs = new LinkedHashMap<>();
    final List<Object> kids = new ArrayList<>();

    El(String name) { this.name = name; }

    El(String name, String ns) {
        this(name);
        if (ns != null) attrs.put("xmlns", ns);
    }

    String attr(String k) { return attrs.get(k); }

    El attr(String k, String v) {
        if (v == null) attrs.remove(k); else attrs.put(k, v);
        return this;
    }

    String ns() { return attrs.get("xmlns"); }

    El add(Object kid) {
        kids.add(kid);
        return this;
    }

    /** Adds a child element and returns the child. */
    El sub(String name, String ns) {
        El e = new El(name, ns);
        kids.add(e);
        return e;
    }

    El sub(String name) { return sub(name, null); }

    El text(String t) {
        if (t != null) kids.add(t);
        return this;
    }

    List<El> children() {
        List<El> l = new ArrayList<>();
        for (Object o : kids) if (o instanceof El) l.add((El) o);
        return l;
    }

    El child(String name) {
        for (El e : children()) if (e.name.equals(name)) return e;
        return null;
    }

    El first() {
        List<El> l = children();
        return l.isEmpty() ? null : l.get(0);
    }

    String text() {
        StringBuilder b = new StringBuilder();
        for (Object o : kids) if (o instanceof String) b.append(o);
        return b.toString();
    }

    String childText(String name) {
        El c = child(name);
        return c == null ? null : c.text();
    }

    El copy() {
        El e = new El(name);
        e.attrs.putAll(attrs);
        for (Object o : kids) e.kids.add(o instanceof El ? ((El) o).copy() : o);
        return e;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        write(b);
        return b.toString();
    }

    private void write(StringBuilder b) {
        b.append('<').append(name);
        for (Map.Entry<String, String> a : attrs.entrySet()) {
            b.append(' ').append(a.getKey()).append("=\"").append(esc(a.getValue())).append('"');
        }
        if (kids.isEmpty()) {
            b.append("/>");
            return;
        }
        b.append('>');
        for (Object o : kids) {
            if (o instanceof El) ((El) o).write(b);
            else b.append(esc((String) o));
        }
        b.append("</").append(name).append('>');
    }

    static String esc(String s) {
        StringBuilder b = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': b.append("&amp;"); break;
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '"': b.append("&quot;"); break;
                case '\'': b.append("&apos;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }

    /** Reads the element whose start tag the reader is on, up to and including its end tag. */
    static El read(XMLStreamReader r) throws XMLStreamException {
        El e = new El(qname(r));
        for (int i = 0; i < r.getAttributeCount(); i++) {
            String p = r.getAttributePrefix(i);
            String n = r.getAttributeLocalName(i);
            e.attrs.put(p == null || p.isEmpty() ? n : p + ":" + n, r.getAttributeValue(i));
        }
        while (true) {
            int ev = r.next();
            if (ev == XMLStreamConstants.START_ELEMENT) e.kids.add(read(r));
            else if (ev == XMLStreamConstants.CHARACTERS || ev == XMLStreamConstants.CDATA) e.kids.add(r.getText());
            else if (ev == XMLStreamConstants.END_ELEMENT) return e;
        }
    }

    static String qname(XMLStreamReader r) {
        String p = r.getPrefix();
        return p == null || p.isEmpty() ? r.getLocalName() : p + ":" + r.getLocalName();
    }
}
