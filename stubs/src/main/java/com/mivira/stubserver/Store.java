// Replacement server (stand-in for the production services): the one in-memory store behind HTTP and XMPP.
package com.mivira.stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Users, tokens, remarks, room-number permissions, rosters, groups, schedules, orders, articles,
 * censor words, offline stanzas, uploaded files and everything the log services received.
 * Lock on the store itself when touching it from outside (the servers do).
 */
public final class Store {
    public static final String USER_DOMAIN = "service.example";
    public static final String GROUP_DOMAIN = "rooms.service.example";
    static final Set<String> INT_FIELDS = new HashSet<>(Arrays.asList("age", "usertype", "cansearch",
            "cansearchbyphone", "hideroomtelephone", "activityId", "recommend", "pay", "pushId", "count"));

    /** Users by lower-case login name; field names are the app's UserEntity JSON names, plus "pwd". */
    public final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    /** "owner/friend" → remark the owner gave the friend. */
    public final Map<String, String> remarks = new HashMap<>();
    /** "owner/friend" → whether the friend may see the owner's room number; only pairs set explicitly (updateRoomNum). */
    public final Map<String, Boolean> roomWatch = new HashMap<>();
    /** owner → (contact → subscription "to", "from" or "both"). */
    public final Map<String, Map<String, String>> rosters = new HashMap<>();
    /** "from/to" subscription requests not yet answered. */
    public final Set<String> pendingSubscriptions = new HashSet<>();
    public final Map<String, Group> groups = new LinkedHashMap<>();
    /** Each has "_user" (login name of its owner). */
    public final List<Map<String, Object>> schedules = new ArrayList<>();
    /** Each has "_user" (user id). */
    public final List<Map<String, Object>> orders = new ArrayList<>();
    /** Each has "_account" (example_public or example_service). */
    public final List<Map<String, Object>> articles = new ArrayList<>();
    public final List<String> censorWords = new ArrayList<>();
    public final Map<String, List<String>> offline = new HashMap<>();
    /** {path, body} of everything the log and login-log endpoints received. */
    public final List<String[]> logs = new ArrayList<>();
    public final List<Map<String, Object>> feedback = new ArrayList<>();
    /** Uploaded resources (plugin names and photo paths) → bytes. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Version code the update check answers; above 32 offers an update. */
    public volatile int versionCode = 32;
    public volatile boolean forceUpdate;
    /** The update check's image flag: true shows the chat's photo and picture entries (seed: image=1). */
    public volatile boolean image;
    /** Set to make the resource plugin refuse uploads (a failed voice/image upload). */
    public volatile boolean rejectUploads;
    public byte[] apk = "stand-in apk".getBytes(StandardCharsets.UTF_8);
    int nextId = 1000;

    public static final class Group {
        public String jid, name, subject, owner, logo = "", description, openness = "PUBLIC", createTime;
        public int category;
        /** member login → nickname, owner first. */
        public final Map<String, String> members = new LinkedHashMap<>();
        /** transaction id → {user, nickname, reason} of applies waiting for the owner. */
        public final Map<String, String[]> applies = new HashMap<>();
    }

    public static Store seeded() {
        Store s = new Store();
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.properties")) {
            Properties p = new Properties();
            p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            s.load(new TreeMap<>((Map) p));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return s;
    }

    private void load(TreeMap<String, String> p) {
        Map<String, Map<String, Object>> ents = new TreeMap<>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            String[] k = e.getKey().split("\\.", 3);
            if (k.length == 3) {
                ents.computeIfAbsent(k[0] + "." + k[1], x -> new LinkedHashMap<>()).put(k[2], typed(k[2], e.getValue()));
            }
        }
        ents.forEach((k, m) -> { if (k.startsWith("user.")) newUser(k.substring(5), m); });
        for (Map.Entry<String, Map<String, Object>> e : ents.entrySet()) {
            String[] k = e.getKey().split("\\.", 2);
            Map<String, Object> m = e.getValue();
            switch (k[0]) {
                case "schedule":
                    m.put("id", Integer.valueOf(k[1]));
                    schedules.add(m);
                    break;
                case "article":
                    m.put("articleId", k[1]);
                    articles.add(m);
                    break;
                case "order":
                    m.put("orderNo", k[1]);
                    List<Map<String, Object>> details = new ArrayList<>();
                    for (String d : String.valueOf(m.remove("details")).split(";")) {
                        String[] cf = d.split(":");
                        Map<String, Object> dm = new LinkedHashMap<>();
                        dm.put("count", Integer.valueOf(cf[0]));
                        dm.put("totalFee", cf[1]);
                        details.add(dm);
                    }
                    m.put("details", details);
                    orders.add(m);
                    break;
                case "group":
                    Group g = new Group();
                    g.jid = k[1] + "@" + GROUP_DOMAIN;
                    g.name = str(m.get("name"));
                    g.subject = str(m.get("subject"));
                    g.description = str(m.get("description"));
                    g.owner = str(m.get("owner"));
                    g.openness = str(m.getOrDefault("openness", "PUBLIC"));
                    g.category = Integer.parseInt(str(m.getOrDefault("category", "1")));
                    g.createTime = stamp(new Date());
                    for (String u : str(m.get("members")).split(",")) g.members.put(u, nickname(u));
                    groups.put(g.jid, g);
                    break;
                default:
            }
        }
        for (String pair : p.getOrDefault("friends", "").split(",")) {
            String[] ab = pair.split(":");
            if (ab.length == 2) {
                roster(ab[0]).put(ab[1], "both");
                roster(ab[1]).put(ab[0], "both");
            }
        }
        image = "1".equals(p.get("image"));
        censorWords.addAll(Arrays.asList(p.getOrDefault("censorwords", "").split(",")));
    }

    private static Object typed(String field, String v) {
        return INT_FIELDS.contains(field) ? (Object) Integer.valueOf(v.trim()) : v;
    }

    static String str(Object o) { return o == null ? "" : o.toString(); }

    /** Creates a user with the given fields (a fresh numeric id is added unless given). */
    public synchronized Map<String, Object> newUser(String login, Map<String, Object> fields) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", String.valueOf(nextId++));
        u.put("loginname", local(login));
        u.put("name", "");
        u.put("realname", "");
        u.put("phone", "");
        u.put("usertype", 1);
        u.put("cansearch", 1);
        u.put("cansearchbyphone", 1);
        u.put("hideroomtelephone", 0);
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            if (e.getValue() != null) u.put(e.getKey(), typed(e.getKey(), e.getValue().toString()));
        }
        u.put("loginname", local(login));
        users.put(local(login), u);
        return u;
    }

    /** Login name of a JID or name: domain and resource dropped, lower case. */
    public static String local(String name) {
        if (name == null) return null;
        int at = name.indexOf('@');
        if (at >= 0) name = name.substring(0, at);
        int slash = name.indexOf('/');
        if (slash >= 0) name = name.substring(0, slash);
        return name.trim().toLowerCase();
    }

    public static String jid(String login) { return login + "@" + USER_DOMAIN; }

    public synchronized Map<String, Object> user(String name) {
        return name == null ? null : users.get(local(name));
    }

    public synchronized Map<String, Object> userById(String id) {
        for (Map<String, Object> u : users.values()) if (str(u.get("id")).equals(id)) return u;
        return null;
    }

    public synchronized Map<String, Object> userByToken(String token) {
        return token == null ? null : user(tokens.get(token));
    }

    String nickname(String login) {
        Map<String, Object> u = user(login);
        return u == null || str(u.get("name")).isEmpty() ? login : str(u.get("name"));
    }

    /** The user as the app reads it: no password, the viewer's remark for this user. */
    synchronized Map<String, Object> userJson(Map<String, Object> u, String viewer) {
        Map<String, Object> m = new LinkedHashMap<>(u);
        m.remove("pwd");
        m.put("remark", viewer == null ? "" : remarks.getOrDefault(local(viewer) + "/" + u.get("loginname"), ""));
        return m;
    }

    public synchronized Map<String, String> roster(String owner) {
        return rosters.computeIfAbsent(local(owner), x -> new LinkedHashMap<>());
    }

    /** The pair's explicit setting, or null: the app then falls back on the owner's hideroomtelephone. */
    public synchronized Boolean mayWatch(String owner, String friend) {
        return roomWatch.get(local(owner) + "/" + local(friend));
    }

    public synchronized void record(String path, String body) {
        logs.add(new String[] {path, body});
    }

    public synchronized List<String> logsFor(String pathPart) {
        List<String> l = new ArrayList<>();
        for (String[] e : logs) if (e[0].contains(pathPart)) l.add(e[1]);
        return l;
    }

    static String now() { return format("yyyy-MM-dd HH:mm:ss", new Date()); }

    /** Times the app reads as server time are China time (ServerTimeTask takes off 8 hours). */
    static String format(String pattern, Date d) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return f.format(d);
    }

    /** XMPP / data-form time stamps, UTC. */
    static String stamp(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }
}
