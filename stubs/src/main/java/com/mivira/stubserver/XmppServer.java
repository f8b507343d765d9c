// Replacement server (stand-in for the production services): the XMPP server on 5222 (routing, roster, presence, offline messages, groups).
package com.mivira.stubserver;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Service "im.example", users "name@service.example", groups "n@rooms.service.example".
 * One session per user: a second login closes the older one with stream error "conflict".
 */
public final class XmppServer {
    static final int PORT = 5222;
    static final String SERVICE = "im.example";
    static final String NS_EVENT = "http://mivira.com/protocol/event";
    static final String NS_DATA = "jabber:x:data";
    static final String NS_RSM = "http://jabber.org/protocol/rsm";
    /** Namespace of group replies and notifications: the one the client's group providers parse. */
    public static volatile String groupNs = "http://im.example/protocol/group";
    /** Notification tag names (the client's Notify.Type names). */
    static final String JOIN = "join", EXIT = "exit", KICK = "kick", INVITE = "invite", PROFILE = "profile",
            APPLY = "apply", CHANGE = "group_change", DESTROY = "group_destroy";

    private final Store store;
    private final Map<String, XmppSession> sessions = new ConcurrentHashMap<>();
    private final Set<XmppSession> all = ConcurrentHashMap.newKeySet();
    private final AtomicInteger ids = new AtomicInteger();
    private ServerSocket serverSocket;

    XmppServer(Store store) {
        this.store = store;
    }

    void start(String host) throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(host, PORT));
        Thread t = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket s = serverSocket.accept();
                    XmppSession session = new XmppSession(this, s);
                    all.add(session);
                    Thread st = new Thread(session, "xmpp-session");
                    st.setDaemon(true);
                    st.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "xmpp-accept");
        t.setDaemon(true);
        t.start();
    }

    void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
            // already closed
        }
        for (XmppSession s : all) s.abort();
        all.clear();
        sessions.clear();
    }

    String nextId() { return "s" + ids.incrementAndGet(); }

    /** True while the user has a bound XMPP session. */
    public boolean isOnline(String user) {
        return user != null && sessions.containsKey(Store.local(user));
    }

    boolean checkPassword(String user, String pwd) {
        synchronized (store) {
            Map<String, Object> u = store.user(user);
            return u != null && Store.str(u.get("pwd")).equals(pwd);
        }
    }

    void bind(XmppSession s) {
        synchronized (store) {
            XmppSession old = sessions.put(s.user, s);
            s.bound = true;
            if (old != null && old != s) old.streamError("conflict");
        }
    }

    void gone(XmppSession s) {
        synchronized (store) {
            all.remove(s);
            if (s.user != null && sessions.remove(s.user, s) && s.available) {
                broadcast(s, new El("presence").attr("type", "unavailable"));
            }
        }
    }

    /** Sends an event message (e.g. "roomnum_bewatch", "schedule", "specialEvent") to a user, kept offline if needed. */
    public void sendEvent(String user, String eventName, Map<String, String> args) {
        synchronized (store) {
            El m = new El("message").attr("from", Store.USER_DOMAIN).attr("to", Store.jid(Store.local(user))).attr("id", nextId());
            El form = m.sub("x", NS_EVENT).sub("x", NS_DATA).attr("type", "form");
            field(form, "EVENT_NAME", eventName);
            args.forEach((k, v) -> field(form, k, v));
            deliver(Store.local(user), m, true);
        }
    }

    /** Sends a stanza (its "to" set to the user) to the user's session, or keeps it for the offline query. */
    private void deliver(String user, El stanza, boolean keep) {
        XmppSession s = sessions.get(user);
        if (stanza.attr("to") == null) stanza.attr("to", Store.jid(user));
        if (s != null) {
            s.send(stanza.toString());
        } else if (keep && store.users.containsKey(user)) {
            El c = stanza.copy();
            c.sub("delay", "urn:xmpp:delay").attr("from", Store.USER_DOMAIN)
                    .attr("stamp", Store.stamp(new Date()).replace("Z", ".000Z"));
            store.offline.computeIfAbsent(user, k -> new ArrayList<>()).add(c.toString());
        }
    }

    private void flushOffline(XmppSession s) {
        List<String> l = store.offline.remove(s.user);
        if (l != null) for (String x : l) s.send(x);
    }

    private static String domain(String jid) {
        int at = jid.indexOf('@'), slash = jid.indexOf('/');
        String d = slash < 0 ? jid.substring(at + 1) : jid.substring(at + 1, slash);
        return d.toLowerCase();
    }

    private static String bare(String jid) {
        int slash = jid.indexOf('/');
        return (slash < 0 ? jid : jid.substring(0, slash)).toLowerCase();
    }

    private static String resource(String jid) {
        int slash = jid.indexOf('/');
        return slash < 0 ? null : jid.substring(slash + 1);
    }

    void stanza(XmppSession s, El e) {
        synchronized (store) {
            switch (e.name) {
                case "iq": iq(s, e); break;
                case "message": message(s, e); break;
                case "presence": presence(s, e); break;
                default:
            }
        }
    }

    // ---- IQ ----

    private void iq(XmppSession s, El e) {
        String to = e.attr("to");
        String type = e.attr("type");
        if (to == null || to.equalsIgnoreCase(SERVICE) || to.equalsIgnoreCase(Store.USER_DOMAIN)
                || bare(to).equals(Store.jid(s.user))) {
            if (!"result".equals(type) && !"error".equals(type)) serverIq(s, e);
        } else if (domain(to).equals(Store.GROUP_DOMAIN)) {
            if (!"result".equals(type) && !"error".equals(type)) groupIq(s, e);
        } else {
            XmppSession target = sessions.get(Store.local(to));
            if (target != null) {
                target.send(e.attr("from", s.fullJid()).toString());
            } else if (!"result".equals(type) && !"error".equals(type)) {
                error(s, e, "service-unavailable");
            }
        }
    }

    private void reply(XmppSession s, El req, El child) {
        El r = new El("iq").attr("type", "result").attr("id", req.attr("id")).attr("to", s.fullJid());
        if (req.attr("to") != null) r.attr("from", req.attr("to"));
        if (child != null) r.add(child);
        s.send(r.toString());
    }

    private void error(XmppSession s, El req, String condition) {
        El r = new El("iq").attr("type", "error").attr("id", req.attr("id")).attr("to", s.fullJid());
        if (req.attr("to") != null) r.attr("from", req.attr("to"));
        r.sub("error").attr("type", "cancel").sub(condition, "urn:ietf:params:xml:ns:xmpp-stanzas");
        s.send(r.toString());
    }

    private void serverIq(XmppSession s, El e) {
        El c = e.first();
        String ns = c == null ? "" : String.valueOf(c.ns());
        switch (ns) {
            case "urn:xmpp:ping":
                reply(s, e, null);
                break;
            case "http://im.example/protocol/offlinemsg":
                reply(s, e, null);
                flushOffline(s);
                break;
            case "jabber:iq:roster":
                if ("set".equals(e.attr("type"))) {
                    El item = c.child("item");
                    if (item != null && "remove".equals(item.attr("subscription"))) {
                        String contact = Store.local(item.attr("jid"));
                        reply(s, e, null);
                        store.pendingSubscriptions.remove(s.user + "/" + contact);
                        store.pendingSubscriptions.remove(contact + "/" + s.user);
                        if (store.roster(s.user).remove(contact) != null) push(s.user, contact, "remove");
                        if (store.roster(contact).remove(s.user) != null) push(contact, s.user, "remove");
                    } else {
                        // A roster set that is not a removal is acknowledged, but nothing is
                        // stored and no roster push follows. A standard XMPP server would keep the
                        // added or renamed item and push it to the user's sessions.
                        reply(s, e, null);
                    }
                } else {
                    El q = new El("query", "jabber:iq:roster");
                    store.roster(s.user).forEach((contact, sub) -> q.add(item(contact, sub)));
                    reply(s, e, q);
                }
                break;
            default:
                error(s, e, "service-unavailable");
        }
    }

    // ---- roster and presence ----

    private El item(String contact, String sub) {
        return new El("item").attr("jid", Store.jid(contact)).attr("name", store.nickname(contact)).attr("subscription", sub);
    }

    private void push(String owner, String contact, String sub) {
        XmppSession s = sessions.get(owner);
        if (s == null) return;
        El iq = new El("iq").attr("type", "set").attr("id", nextId()).attr("to", s.fullJid());
        iq.sub("query", "jabber:iq:roster").add(item(contact, sub));
        s.send(iq.toString());
    }

    /** Adds ("to" or "from") to the owner's subscription for contact and pushes the new state. */
    private void addSub(String owner, String contact, String part) {
        String cur = store.roster(owner).get(contact);
        String next = cur == null || cur.equals(part) ? part : "both";
        store.roster(owner).put(contact, next);
        push(owner, contact, next);
    }

    private void removeSub(String owner, String contact, String part) {
        String cur = store.roster(owner).get(contact);
        if (cur == null || !(cur.equals(part) || cur.equals("both"))) return;
        if (cur.equals("both")) {
            String next = part.equals("to") ? "from" : "to";
            store.roster(owner).put(contact, next);
            push(owner, contact, next);
        } else {
            store.roster(owner).remove(contact);
            push(owner, contact, "remove");
        }
    }

    private static boolean has(String sub, String part) {
        return sub != null && (sub.equals(part) || sub.equals("both"));
    }

    /** Sends a presence of s to every online contact subscribed to s. */
    private void broadcast(XmppSession s, El presence) {
        store.roster(s.user).forEach((contact, sub) -> {
            XmppSession c = sessions.get(contact);
            if (has(sub, "from") && c != null) {
                c.send(presence.copy().attr("from", s.fullJid()).attr("to", c.fullJid()).toString());
            }
        });
    }

    private void presence(XmppSession s, El e) {
        String to = e.attr("to");
        String type = e.attr("type");
        if (to == null) {
            if (type == null) {
                boolean first = !s.available;
                s.available = true;
                broadcast(s, e);
                store.roster(s.user).forEach((contact, sub) -> {
                    XmppSession c = sessions.get(contact);
                    if (has(sub, "to") && c != null && c.available) {
                        s.send(new El("presence").attr("from", c.fullJid()).attr("to", s.fullJid()).toString());
                    }
                });
                if (first) flushOffline(s);
            } else if (type.equals("unavailable")) {
                s.available = false;
                broadcast(s, e);
            }
            return;
        }
        if (domain(to).equals(Store.GROUP_DOMAIN)) return;
        String target = Store.local(to);
        if (!store.users.containsKey(target)) return;
        String me = s.user;
        String t = type == null ? "" : type;
        switch (t) {
            case "subscribe":
                store.pendingSubscriptions.add(me + "/" + target);
                break;
            case "subscribed":
                if (!store.pendingSubscriptions.remove(target + "/" + me)) return;
                addSub(me, target, "from");
                addSub(target, me, "to");
                break;
            case "unsubscribed":
                store.pendingSubscriptions.remove(target + "/" + me);
                removeSub(me, target, "from");
                removeSub(target, me, "to");
                break;
            case "unsubscribe":
                store.pendingSubscriptions.remove(me + "/" + target);
                removeSub(me, target, "to");
                removeSub(target, me, "from");
                break;
            case "probe":
                // A presence probe gets no answer here. A standard XMPP server would reply to a
                // probe with the contact's current presence.
                return;
            default:
                e.attr("from", s.fullJid());
                deliver(target, e, false);
                return;
        }
        // subscription presences come from the bare address and wait offline if needed
        e.attr("from", Store.jid(me)).attr("to", Store.jid(target));
        deliver(target, e, true);
    }

    // ---- messages ----

    private void message(XmppSession s, El e) {
        String to = e.attr("to");
        if (to == null) return;
        if (domain(to).equals(Store.GROUP_DOMAIN)) {
            Store.Group g = store.groups.get(bare(to));
            if (g == null || !g.members.containsKey(s.user)) return;
            String res = resource(to);
            if (res != null) {
                // e.g. a receipt for a group message, to "G/sender"
                deliver(Store.local(res), e.attr("from", g.jid + "/" + s.user).attr("to", Store.jid(Store.local(res))), true);
            } else if ("groupchat".equals(e.attr("type"))) {
                for (String m : g.members.keySet()) {
                    if (!m.equals(s.user)) deliver(m, e.copy().attr("from", g.jid + "/" + s.user).attr("to", Store.jid(m)), true);
                }
            }
            return;
        }
        String target = Store.local(to);
        if (store.users.containsKey(target)) deliver(target, e.attr("from", s.fullJid()), true);
    }

    // ---- groups ----

    private static void field(El form, String var, Object value) {
        form.sub("field").attr("var", var).sub("value").text(value == null ? "" : value.toString());
    }

    /** var → first value of the jabber:x:data form inside el (or el itself). */
    private static Map<String, String> formValues(El el) {
        Map<String, String> m = new LinkedHashMap<>();
        El form = NS_DATA.equals(el.ns()) ? el : null;
        for (El c : el.children()) if (c.name.equals("x") && NS_DATA.equals(c.ns())) form = c;
        if (form == null) return m;
        for (El f : form.children()) {
            if (f.name.equals("field") && f.attr("var") != null) {
                String v = f.childText("value");
                m.put(f.attr("var"), v == null ? "" : v);
            }
        }
        return m;
    }

    private El groupForm(Store.Group g) {
        El form = new El("x", NS_DATA).attr("type", "result");
        groupFields(form, g);
        return form;
    }

    private void groupFields(El parent, Store.Group g) {
        field(parent, "jid", g.jid);
        field(parent, "name", g.name);
        field(parent, "subject", g.subject);
        field(parent, "owner", g.owner);
        field(parent, "logo", g.logo);
        field(parent, "description", g.description);
        field(parent, "openness", g.openness);
        field(parent, "memberCount", g.members.size());
        field(parent, "category", g.category);
        field(parent, "createTime", g.createTime);
    }

    private El member(String user, String nickname) {
        return new El("member").attr("username", user).attr("nickname", nickname);
    }

    private void notify(Store.Group g, String nsSuffix, El body, Collection<String> to) {
        for (String m : new ArrayList<>(to)) {
            El msg = new El("message").attr("from", g.jid).attr("to", Store.jid(m)).attr("id", nextId());
            msg.sub("x", groupNs + nsSuffix).add(body.copy());
            deliver(m, msg, true);
        }
    }

    private static El withReason(El body, String reason) {
        if (reason != null) body.sub("reason").text(reason);
        return body;
    }

    private void join(Store.Group g, String user, String nickname) {
        g.members.put(user, nickname == null || nickname.isBlank() ? store.nickname(user) : nickname);
        notify(g, "#member", new El(JOIN).add(member(user, g.members.get(user))), g.members.keySet());
    }

    private void groupIq(XmppSession s, El e) {
        String to = bare(e.attr("to"));
        El c = e.first();
        if (c == null) {
            error(s, e, "bad-request");
            return;
        }
        String ns = String.valueOf(c.ns());
        if (to.equals(Store.GROUP_DOMAIN)) {
            if (ns.equals("jabber:iq:search")) {
                search(s, e, c);
            } else if (ns.endsWith("#user") && "groups".equals(c.attr("node"))) {
                El form = new El("x", NS_DATA).attr("type", "result");
                for (Store.Group g : store.groups.values()) {
                    if (g.members.containsKey(s.user)) field(form.sub("item"), "jid", g.jid);
                }
                reply(s, e, new El("query", groupNs + "#user").attr("node", "groups").add(form));
            } else if (c.name.equals("x")) {
                create(s, e, formValues(c));
            } else {
                error(s, e, "feature-not-implemented");
            }
            return;
        }
        Store.Group g = store.groups.get(to);
        if (g == null) {
            error(s, e, "item-not-found");
            return;
        }
        boolean owner = s.user.equals(g.owner), member = g.members.containsKey(s.user);
        if (c.name.equals("query")) {
            if ("members".equals(c.attr("node"))) {
                El form = new El("x", NS_DATA).attr("type", "result");
                g.members.forEach((u, nick) -> {
                    El item = form.sub("item");
                    field(item, "username", u);
                    field(item, "nickname", nick);
                });
                reply(s, e, new El("query", groupNs).attr("node", "members").add(form));
            } else {
                reply(s, e, new El("query", groupNs).attr("node", "info").add(groupForm(g)));
            }
            return;
        }
        El op = null;
        for (El k : c.children()) if (!NS_DATA.equals(k.ns())) op = k;
        String reason = op == null ? null : op.childText("reason");
        String me = Store.jid(s.user);
        if (op == null) {
            // update of the group's data form
            if (!owner) {
                error(s, e, "forbidden");
                return;
            }
            Map<String, String> f = formValues(c);
            if (f.containsKey("name")) g.name = f.get("name");
            if (f.containsKey("subject")) g.subject = f.get("subject");
            if (f.containsKey("description")) g.description = f.get("description");
            if (f.containsKey("logo")) g.logo = f.get("logo");
            if (f.containsKey("openness") && !f.get("openness").isEmpty()) g.openness = f.get("openness");
            if (f.containsKey("category") && !f.get("category").isEmpty()) g.category = Integer.parseInt(f.get("category"));
            reply(s, e, null);
            List<String> others = new ArrayList<>(g.members.keySet());
            others.remove(s.user);
            notify(g, "", new El(CHANGE).attr("from", me), others);
            return;
        }
        switch (op.name) {
            case "destroy":
                if (!owner) {
                    error(s, e, "forbidden");
                    return;
                }
                store.groups.remove(g.jid);
                reply(s, e, null);
                List<String> others = new ArrayList<>(g.members.keySet());
                others.remove(s.user);
                notify(g, "#owner", withReason(new El(DESTROY).attr("from", me), reason), others);
                return;
            case "exit":
                if (!member) {
                    error(s, e, "not-acceptable");
                    return;
                }
                String nick = g.members.remove(s.user);
                List<String> told = new ArrayList<>(g.members.keySet());
                told.add(s.user);
                if (g.members.isEmpty()) store.groups.remove(g.jid);
                else if (owner) g.owner = g.members.keySet().iterator().next();
                reply(s, e, null);
                notify(g, "#member", withReason(new El(EXIT).add(member(s.user, nick)), reason), told);
                return;
            case "kick": {
                String victim = Store.local(op.attr("username"));
                if (!owner || !g.members.containsKey(victim) || victim.equals(s.user)) {
                    error(s, e, owner ? "item-not-found" : "forbidden");
                    return;
                }
                String vnick = g.members.remove(victim);
                reply(s, e, null);
                List<String> kicked = new ArrayList<>(g.members.keySet());
                kicked.add(victim);
                notify(g, "#owner", withReason(new El(KICK).attr("from", me).add(member(victim, vnick)), reason), kicked);
                return;
            }
            case "invite": {
                if (!member) {
                    error(s, e, "forbidden");
                    return;
                }
                El invite = new El(INVITE).attr("from", me);
                List<String[]> added = new ArrayList<>();
                for (El m : op.children()) {
                    String u = Store.local(m.attr("username"));
                    if (m.name.equals("member") && store.users.containsKey(u) && !g.members.containsKey(u)) {
                        String n = m.attr("nickname") == null ? store.nickname(u) : m.attr("nickname");
                        added.add(new String[] {u, n});
                        invite.add(member(u, n));
                    }
                }
                List<String> before = new ArrayList<>(g.members.keySet());
                for (String[] a : added) g.members.put(a[0], a[1]);
                reply(s, e, null);
                if (added.isEmpty()) return;
                notify(g, "#member", invite, before);
                for (String[] a : added) join(g, a[0], a[1]);
                return;
            }
            case "profile":
                if (!member) {
                    error(s, e, "forbidden");
                    return;
                }
                String newNick = op.childText("nickname");
                g.members.put(s.user, newNick);
                reply(s, e, null);
                El profile = new El(PROFILE).add(member(s.user, newNick));
                profile.sub("nickname").text(newNick);
                notify(g, "#member", profile, g.members.keySet());
                return;
            case "apply":
                if (ns.endsWith("#owner")) processApply(s, e, g, op, owner, reason);
                else apply(s, e, g, op, member, reason);
                return;
            default:
                error(s, e, "feature-not-implemented");
        }
    }

    private void create(XmppSession s, El e, Map<String, String> f) {
        Store.Group g = new Store.Group();
        g.jid = (store.nextId++) + "@" + Store.GROUP_DOMAIN;
        g.name = f.getOrDefault("name", "");
        g.subject = f.getOrDefault("subject", g.name);
        g.description = f.getOrDefault("description", "");
        g.logo = f.getOrDefault("logo", "");
        g.openness = f.getOrDefault("openness", "").isEmpty() ? "PUBLIC" : f.get("openness");
        String cat = f.getOrDefault("category", "");
        g.category = cat.isEmpty() ? 0 : Integer.parseInt(cat);
        g.owner = s.user;
        g.createTime = Store.stamp(new Date());
        store.groups.put(g.jid, g);
        El form = new El("x", NS_DATA).attr("type", "result");
        field(form, "jid", g.jid);
        reply(s, e, new El("x", groupNs).add(form));
        join(g, s.user, null);
    }

    /** A user asks to join: public groups take them at once, others ask the owner. */
    private void apply(XmppSession s, El e, Store.Group g, El op, boolean member, String reason) {
        if (member) {
            reply(s, e, null);
            return;
        }
        if (g.openness.equals("PRIVATE")) {
            error(s, e, "not-allowed");
            return;
        }
        El m = op.child("member");
        String nick = m == null || m.attr("nickname") == null ? store.nickname(s.user) : m.attr("nickname");
        if (g.openness.equals("PUBLIC")) {
            g.members.put(s.user, nick);
            reply(s, e, null);
            join(g, s.user, nick);
            El result = new El(APPLY);
            result.sub("agree").attr("from", Store.jid(g.owner));
            notify(g, "#user", result, List.of(s.user));
        } else {
            String id = nextId();
            g.applies.put(id, new String[] {s.user, nick, reason});
            reply(s, e, null);
            notify(g, "#owner", withReason(new El(APPLY).attr("id", id).add(member(s.user, nick)), reason), List.of(g.owner));
        }
    }

    private void processApply(XmppSession s, El e, Store.Group g, El op, boolean owner, String reason) {
        String[] a = g.applies.get(op.attr("id"));
        if (!owner || a == null) {
            error(s, e, owner ? "item-not-found" : "forbidden");
            return;
        }
        g.applies.remove(op.attr("id"));
        boolean agree = op.child("agree") != null;
        if (agree) g.members.put(a[0], a[1]);
        reply(s, e, null);
        if (agree) join(g, a[0], a[1]);
        El result = new El(APPLY);
        result.sub(agree ? "agree" : "decline").attr("from", Store.jid(s.user));
        notify(g, "#user", withReason(result, reason), List.of(a[0]));
    }

    /** jabber:iq:search over the groups: name (part of the name or the number) and category, RSM index/max paging. */
    private void search(XmppSession s, El e, El q) {
        Map<String, String> f = formValues(q);
        String name = f.getOrDefault("name", "").toLowerCase();
        int category = f.getOrDefault("category", "").isEmpty() ? 0 : Integer.parseInt(f.get("category"));
        El set = q.child("set");
        int index = 0, max = Integer.MAX_VALUE;
        if (set != null && set.childText("index") != null) index = Integer.parseInt(set.childText("index").trim());
        if (set != null && set.childText("max") != null) max = Integer.parseInt(set.childText("max").trim());
        List<Store.Group> hits = new ArrayList<>();
        for (Store.Group g : store.groups.values()) {
            if (g.openness.equals("PRIVATE")) continue;
            if (!name.isEmpty() && !g.name.toLowerCase().contains(name) && !Store.local(g.jid).equals(name)) continue;
            if (category > 0 && g.category != category) continue;
            hits.add(g);
        }
        El form = new El("x", NS_DATA).attr("type", "result");
        List<Store.Group> page = hits.subList(Math.min(index, hits.size()), (int) Math.min(hits.size(), (long) index + max));
        for (Store.Group g : page) groupFields(form.sub("item"), g);
        El rsm = new El("set", NS_RSM);
        if (!page.isEmpty()) {
            rsm.sub("first").attr("index", String.valueOf(index)).text(page.get(0).jid);
            rsm.sub("last").text(page.get(page.size() - 1).jid);
        }
        rsm.sub("count").text(String.valueOf(hits.size()));
        reply(s, e, new El("query", "jabber:iq:search").add(form).add(rsm));
    }
}
