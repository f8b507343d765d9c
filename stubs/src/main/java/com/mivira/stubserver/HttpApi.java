// Replacement server (stand-in for the production services): the HTTP endpoints the app calls, on 5050, 8080, 3030 and 9090.
package com.mivira.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Answers {"Result":{"errorCode":0,...}} ("Result" first) unless the caller reads another shape. */
final class HttpApi {
    static final int USER_PORT = 5050, PORTAL_PORT = 8080, ORDER_PORT = 3030, PLUGIN_PORT = 9090;
    private static final String REST = "/user/service/rest/";

    private final Store store;
    private final XmppServer xmpp;
    private final List<HttpServer> servers = new ArrayList<>();
    private int fileCounter;

    HttpApi(Store store, XmppServer xmpp) {
        this.store = store;
        this.xmpp = xmpp;
    }

    void start(String host) throws IOException {
        for (int port : new int[] {USER_PORT, PORTAL_PORT, ORDER_PORT, PLUGIN_PORT}) {
            // HttpServer sets SO_REUSEADDR on its channel, so a port is free again right after stop().
            HttpServer s = HttpServer.create(new InetSocketAddress(host, port), 50);
            s.createContext("/", ex -> handle(port, ex));
            s.start();
            servers.add(s);
        }
    }

    void stop() {
        for (HttpServer s : servers) s.stop(0);
        servers.clear();
    }

    /** A reply: status, content type and body. */
    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** The request: path, query and form parameters, body. */
    private static final class Req {
        final String method, path, type;
        final Map<String, String> params = new HashMap<>();
        final byte[] body;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            type = ct == null ? "" : ct;
            body = ex.getRequestBody().readAllBytes();
            parseQuery(ex.getRequestURI().getRawQuery());
            if (type.startsWith("application/x-www-form-urlencoded")) parseQuery(text());
        }

        private void parseQuery(String q) {
            if (q == null) return;
            for (String kv : q.split("&")) {
                if (kv.isEmpty()) continue;
                int eq = kv.indexOf('=');
                String k = dec(eq < 0 ? kv : kv.substring(0, eq));
                params.putIfAbsent(k, eq < 0 ? "" : dec(kv.substring(eq + 1)));
            }
        }

        String text() { return new String(body, StandardCharsets.UTF_8); }

        String param(String k) { return params.get(k); }

        /** The JSON object sent under key, in a JSON body or as a query/form parameter. */
        @SuppressWarnings("unchecked")
        Map<String, Object> entity(String key) {
            Object o = null;
            String t = text().trim();
            if (t.startsWith("{")) o = Json.object(t).get(key);
            if (o == null && param(key) != null) o = param(key);
            if (o instanceof String) o = Json.parse((String) o);
            return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
        }

        /** {file name, bytes} of a multipart part, or null. */
        Object[] part(String name) {
            int b = type.indexOf("boundary=");
            if (b < 0) return null;
            String boundary = type.substring(b + 9).replace("\"", "").split(";")[0];
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int headStart = pos + delim.length + 2;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
                int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headEnd);
                if (headEnd < 0 || next < 0) return null;
                String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
                if (head.contains("name=\"" + name + "\"")) {
                    int fn = head.indexOf("filename=\"");
                    String file = fn < 0 ? name : head.substring(fn + 10, head.indexOf('"', fn + 10));
                    byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
                    return new Object[] {file, data};
                }
                pos = next + 2;
            }
            return null;
        }

        private static int indexOf(byte[] a, byte[] p, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= a.length - p.length; i++) {
                for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
                return i;
            }
            return -1;
        }
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private void handle(int port, HttpExchange ex) throws IOException {
        Reply r;
        try {
            Req req = new Req(ex);
            synchronized (store) {
                r = port == USER_PORT ? user(req) : port == PORTAL_PORT ? portal(req)
                        : port == ORDER_PORT ? order(req) : plugin(req);
            }
            if (r == null) r = new Reply(404, "text/plain", ("no such endpoint: " + req.path).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            r = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(r.body);
        }
    }

    private static Reply json(Object o) {
        return new Reply(200, "application/json;charset=utf-8", Json.write(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply text(String type, String s) {
        return new Reply(200, type, s.getBytes(StandardCharsets.UTF_8));
    }

    /** {"Result":{"errorCode":code,"errorMessage":msg, k1:v1, ...}} */
    private static Reply result(int code, String msg, Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errorCode", code);
        m.put("errorMessage", msg);
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        Map<String, Object> top = new LinkedHashMap<>();
        top.put("Result", m);
        return json(top);
    }

    private static Reply ok(Object... kv) { return result(0, "", kv); }

    private static String s(Map<String, Object> m, String k) { return m.get(k) == null ? null : m.get(k).toString(); }

    private static int num(String v, int def) {
        try {
            return v == null ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ---- 5050: user service (user.portal.example) and log service (log.portal.example) ----

    private Reply user(Req r) {
        String p = r.path;
        if (p.startsWith("/log/")) {
            store.record(p, r.text());
            return ok("systemTime", Store.now());
        }
        if (p.startsWith(REST + "userroster/getRoomNumInfList/")) return roomNumList(p.substring(p.lastIndexOf('/') + 1));
        if (p.startsWith("/photo/")) return file(p.substring(1));
        switch (p) {
            case REST + "sso/login": return login(r.entity("UserEntity"));
            case REST + "sso/getSystemTime.json": return ok("systemTime", Store.now());
            case REST + "user/register": return register(r.entity("UserEntity"));
            case REST + "feedback/saveFeedback":
                store.feedback.add(r.entity("FeedbackEntity"));
                return ok();
            case REST + "userpassword/updatePass": return updatePass(r.entity("UserEntity"));
            case REST + "userpassword/findPass": { // {UserEntity: {loginname, phone}, newpwd}: a type-2 reset
                Map<String, Object> e = r.entity("UserEntity");
                e.put("type", "2");
                e.putIfAbsent("newpwd", r.text().trim().startsWith("{") ? Json.object(r.text().trim()).get("newpwd") : r.param("newpwd"));
                return updatePass(e);
            }
            case REST + "user/getUserAndRemark/condition.json": {
                Map<String, Object> u = store.user(r.param("friendLoginName"));
                return u == null ? result(30001, "用户不存在") : ok("user", store.userJson(u, r.param("userName")));
            }
            case REST + "user/saveOrUpdateRemark": {
                Map<String, Object> e = r.entity("UserRemarkEntity");
                store.remarks.put(Store.local(s(e, "userName")) + "/" + Store.local(s(e, "friendUserName")), Store.str(e.get("remark")));
                return ok();
            }
            case REST + "user/removeRemark": {
                Map<String, Object> e = r.entity("UserRemarkEntity");
                store.remarks.remove(Store.local(s(e, "userName")) + "/" + Store.local(s(e, "friendUserName")));
                return ok();
            }
            case REST + "userroster/updateRoomNumInf": return updateRoomNum(r.entity("UserRosterEntity"));
            case REST + "userroster/getRoomUserSet": {
                String u = Store.local(r.param("username")), f = Store.local(r.param("friendUsername"));
                return ok("rosterEntity", rosterEntity(u, f));
            }
            case REST + "user/updateuser": return updateUser(r.entity("UserEntity"));
            case REST + "user/searchUser/condition": return searchUsers(r);
            case REST + "censorwords/getwords.json": return ok("censorwords", store.censorWords);
            case REST + "sso/saveLoginLog":
                store.record(p, r.param("UserEntity") != null ? r.param("UserEntity") : r.text());
                return ok();
            case REST + "sso/getPhoneUsers": {
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> u : store.users.values()) {
                    if (!Store.str(u.get("phone")).isEmpty() && num(s(u, "cansearchbyphone"), 1) != 0) l.add(store.userJson(u, null));
                }
                return ok("counts", l.size(), "users", l);
            }
            case "/user/upLoadPhoto": return uploadPhoto(r);
            default: return null;
        }
    }

    private Reply login(Map<String, Object> e) {
        Map<String, Object> u = store.user(s(e, "loginname"));
        if (u == null || Store.str(u.get("usertype")).equals("5")) return result(30001, "用户不存在");
        if (!Store.str(u.get("pwd")).equals(s(e, "pwd"))) return result(60001, "密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        store.tokens.put(token, Store.str(u.get("loginname")));
        // errorCode 1: logged in, but the profile still needs completing.
        int code = Store.str(u.get("realname")).isEmpty() ? 1 : 0;
        return result(code, "", "token", token, "user", store.userJson(u, null));
    }

    private Reply register(Map<String, Object> e) {
        String login = s(e, "loginname");
        if (login == null || login.isBlank() || Store.str(e.get("pwd")).isEmpty()) return result(10001, "账号或密码为空");
        if (store.user(login) != null) return result(20001, "该账号已被注册");
        Map<String, Object> f = new LinkedHashMap<>();
        for (String k : new String[] {"name", "pwd", "phone", "usertype", "realname", "birthday", "boatcard"}) f.put(k, e.get(k));
        store.newUser(login, f);
        return ok();
    }

    /** type 1: {id, pwd, newpwd}; type 2 (password reset): {loginname, phone, newpwd}. */
    private Reply updatePass(Map<String, Object> e) {
        boolean reset = "2".equals(Store.str(e.get("type")));
        Map<String, Object> u = reset ? store.user(s(e, "loginname")) : store.userById(Store.str(e.get("id")));
        if (u == null) return result(30001, "用户不存在");
        boolean proof = reset ? Store.str(u.get("phone")).equals(s(e, "phone")) : Store.str(u.get("pwd")).equals(s(e, "pwd"));
        if (!proof) return result(60001, "原密码不正确");
        u.put("pwd", Store.str(e.get("newpwd")));
        return ok();
    }

    private Map<String, Object> rosterEntity(String u, String f) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("username", u);
        m.put("friendUsername", f);
        Boolean be = store.mayWatch(u, f), can = store.mayWatch(f, u);
        if (be != null) m.put("roomNumBeWatch", be);
        if (can != null) m.put("roomNumCanWatch", can);
        return m;
    }

    private Reply roomNumList(String name) {
        String me = Store.local(name);
        List<Object> l = new ArrayList<>();
        for (String f : store.roster(me).keySet()) {
            l.add(rosterEntity(me, f));
            l.add(rosterEntity(f, me));
        }
        return ok("userRosterList", l);
    }

    private Reply updateRoomNum(Map<String, Object> e) {
        String u = Store.local(s(e, "username")), f = Store.local(s(e, "friendUsername"));
        if (u == null || f == null) return result(10001, "参数错误");
        boolean allow = !"false".equals(Store.str(e.get("roomNumBeWatch")));
        store.roomWatch.put(u + "/" + f, allow);
        Map<String, String> args = new LinkedHashMap<>();
        args.put("friendname", Store.jid(u));
        args.put("allowwatch", String.valueOf(allow));
        xmpp.sendEvent(f, "roomnum_bewatch", args);
        return ok();
    }

    private Reply updateUser(Map<String, Object> e) {
        Map<String, Object> u = store.user(s(e, "loginname"));
        if (u == null) u = store.userById(Store.str(e.get("id")));
        if (u == null) return result(30001, "用户不存在");
        for (String k : new String[] {"name", "realname", "pinyinname", "photo", "phone", "roomtelephone", "sex",
                "signature", "hobby", "city", "constellation", "boatcard", "age", "cansearch", "cansearchbyphone",
                "hideroomtelephone"}) {
            Object v = e.get(k);
            if (v instanceof Number) v = ((Number) v).intValue();
            if (v != null) u.put(k, Store.INT_FIELDS.contains(k) ? (Object) num(v.toString(), 0) : v.toString());
        }
        return ok();
    }

    /** A single match is sent as an object, several as an array (UserSearchResponseHandler reads it so). */
    private Reply searchUsers(Req r) {
        int type = num(r.param("userType"), 0), page = Math.max(1, num(r.param("pageNum"), 1));
        int size = Math.max(1, num(r.param("pageSize"), 20));
        List<Object> all = new ArrayList<>();
        for (Map<String, Object> u : store.users.values()) {
            if (type <= 0 || num(Store.str(u.get("usertype")), 1) == type) all.add(store.userJson(u, null));
        }
        long from = (long) (page - 1) * size;
        List<Object> pageList = from >= all.size() ? new ArrayList<>()
                : new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
        return ok("counts", pageList.size(), "users", pageList.size() == 1 ? pageList.get(0) : pageList);
    }

    private Reply uploadPhoto(Req r) {
        Object[] part = r.part("file");
        String login = Store.local(r.param("loginname"));
        Map<String, Object> u = store.user(login);
        if (part == null || u == null) return json(Map.of("errorCode", 10001));
        String name = "photo/" + login + "_" + (++fileCounter) + ext((String) part[0]);
        store.files.put(name, (byte[]) part[1]);
        u.put("photo", name);
        return json(Map.of("picUrl", name));
    }

    private static String ext(String file) {
        int dot = file.lastIndexOf('.');
        return dot < 0 ? "" : file.substring(dot);
    }

    private Reply file(String name) {
        byte[] b = store.files.get(name);
        return b == null ? new Reply(404, "text/plain", new byte[0]) : new Reply(200, "application/octet-stream", b);
    }

    // ---- 8080: portal app (/a) and h5 pages, update check ----

    private Reply portal(Req r) {
        String p = r.path;
        if (p.endsWith("/service/rest/activity/attendActivity.json")) return cancelAttendance(r);
        if (p.endsWith("/version.xml")) return version();
        if (p.equals("/apk/skysay.apk")) return new Reply(200, "application/vnd.android.package-archive", store.apk);
        if (p.startsWith("/h5")) return page(p);
        switch (p) {
            case "/a/service/rest/publicPushInfo/infoList.json": {
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> a : store.articles) if (a.get("_account").equals(r.param("username"))) l.add(a);
                return ok("msgList", l);
            }
            case "/a/service/rest/schedule/myList.json": {
                Map<String, Object> u = store.userByToken(r.param("token"));
                if (u == null) return result(10002, "token无效");
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> sc : store.schedules) if (sc.get("_user").equals(u.get("loginname"))) l.add(sc);
                return ok("scheduleList", l, "scheduleCount", l.size());
            }
            case "/a/service/rest/schedule/getSchedule.json":
                for (Map<String, Object> sc : store.schedules) {
                    if (Store.str(sc.get("id")).equals(r.param("id"))) return ok("schedule", sc);
                }
                return result(40001, "日程不存在");
            default: return null;
        }
    }

    /** The update check (R.string.app_version_url, /h5/version.xml); UpdateChecker offers an update above 32. */
    private Reply version() {
        return text("text/xml;charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?><update><url>"
                + "http://app.example:8080/apk/skysay.apk</url><code>" + store.versionCode + "</code><name>3.1."
                + store.versionCode + "</name><description>Stand-in release</description><force>"
                + (store.forceUpdate ? 1 : 0) + "</force><image>" + (store.image ? 1 : 0) + "</image></update>");
    }

    /** Whole-body answer (no "Result"): errorCode, errorMessage; the user gets a "schedule" "remove" event per dropped one. */
    private Reply cancelAttendance(Req r) {
        Map<String, Object> u = store.userById(r.param("userId"));
        List<Map<String, Object>> gone = new ArrayList<>();
        boolean removed = u != null && store.schedules.removeIf(sc -> sc.get("_user").equals(u.get("loginname"))
                && Store.str(sc.get("activityId")).equals(r.param("id")) && gone.add(sc));
        for (Map<String, Object> sc : gone) xmpp.sendEvent(Store.str(u.get("loginname")), "schedule",
                Map.of("scheduleId", Store.str(sc.get("id")), "type", "remove"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errorCode", removed ? 0 : 40001);
        m.put("errorMessage", removed ? "已取消" : "未找到该活动");
        return json(m);
    }

    private Reply page(String path) {
        String title = "Mivira " + path, body = "";
        for (Map<String, Object> a : store.articles) {
            if (Store.str(a.get("articleUrl")).endsWith(path)) {
                title = Store.str(a.get("title"));
                body = Store.str(a.get("content"));
            }
        }
        return text("text/html;charset=utf-8", "<html><head><title>" + El.esc(title) + "</title></head><body><h1>"
                + El.esc(title) + "</h1><p>" + El.esc(body) + "</p></body></html>");
    }

    // ---- 3030: orders ----

    /** Whole-body answer: errorCode, counts (orders on this page), orders. */
    private Reply order(Req r) {
        if (!r.path.equals("/o/service/rest/order/list.json")) return null;
        int page = Math.max(1, num(r.param("pageNo"), 1)), size = Math.max(1, num(r.param("pageSize"), 10));
        List<Object> mine = new ArrayList<>();
        for (Map<String, Object> o : store.orders) if (Store.str(o.get("_user")).equals(r.param("userId"))) mine.add(o);
        int from = Math.min(mine.size(), (page - 1) * size);
        List<Object> l = new ArrayList<>(mine.subList(from, Math.min(mine.size(), from + size)));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errorCode", 0);
        m.put("counts", l.size());
        m.put("orders", l);
        return json(m);
    }

    // ---- 9090: resource plugin and presence plugin (im.service.example) ----

    private Reply plugin(Req r) {
        if (r.path.equals("/plugins/addition/resource")) {
            if (r.param("name") != null) return file(r.param("name"));
            Object[] part = r.part("content");
            if (store.rejectUploads) return new Reply(503, "text/plain", new byte[0]);
            if (part == null) return new Reply(400, "text/plain", "no content part".getBytes(StandardCharsets.UTF_8));
            String name = "res" + (++fileCounter) + ext((String) part[0]);
            store.files.put(name, (byte[]) part[1]);
            return text("text/plain;charset=utf-8", name);
        }
        if (r.path.equals("/plugins/presence/status")) {
            String jid = Store.local(r.param("jid"));
            boolean on = xmpp.isOnline(jid);
            return text("text/xml;charset=utf-8", "<presence" + (on ? "" : " type=\"unavailable\"") + " from=\""
                    + Store.jid(jid) + "\"><status>" + (on ? "Available" : "Unavailable") + "</status></presence>");
        }
        return null;
    }
}
