// Stand-in for the app's backend: follows, fans and user lists, private letters and chat sessions, trends and replies.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer.Reply;
import server.BackendServer.Req;

import static server.BackendServer.arr;
import static server.BackendServer.obj;

final class SocialRoutes {

    private SocialRoutes() {
    }

    static void register(final BackendServer srv) {
        final Store s = srv.store();

        // follow (getDataByName), unfollow (getDataByNameAndVid), follow several (getDataByNames): DataEntity
        srv.route(r -> {
            Store.User me = r.me();
            List<String> names = new ArrayList<>();
            boolean self = false;
            for (String n : (r.path.equals("/databynames") ? r.get("names") : r.get("name")).split(",")) {
                Store.User u = s.find(n.trim());
                self |= u == me;
                if (u == null || u == me) {
                    continue;
                }
                names.add(u.name);
            }
            if (names.isEmpty()) {
                throw self ? r.fail("E_USER_FOLLOW_SELF", "you cannot follow yourself") : r.fail("E_USER_NOT_EXISTS", "no such user");
            }
            boolean follow = !r.path.equals("/databynameandvid");
            for (String n : names) {
                if (follow) {
                    follow(s, me.name, n);
                } else {
                    s.following(me.name).remove(n);
                }
            }
            return Reply.ok(obj("data", true));
        }, "/databyname", "/databynameandvid", "/databynames");

        // fans / follows of a user (FansEntityArray of NewUserEntity)
        srv.route(r -> {
            String who = r.get("name").isEmpty() ? r.me().name : r.get("name");
            List<String> names = r.path.equals("/userfanslist") ? s.fansOf(who) : new ArrayList<>(s.following(who));
            List<JsonElement> rows = new ArrayList<>();
            for (String n : BackendServer.page(names, r, 20)) {
                rows.add(Views.newUser(s, s.users.get(n), r.myName()));
            }
            return Reply.ok(obj("list", arr(rows), "next", BackendServer.next(r, rows.size()), "count", rows.size()));
        }, "/userfanslist", "/userfollowlist", "/newusers");

        // the caller's follows, or users to follow, with their live state (AttentionEntityArray)
        srv.route(r -> {
            Store.User me = r.me();
            List<JsonElement> rows = new ArrayList<>();
            List<String> names = new ArrayList<>(s.following(me.name));
            if (!r.path.equals("/attentionlist")) { // suggestions: the users the caller does not follow yet
                names = new ArrayList<>(s.users.keySet());
                names.removeIf(n -> n.equals(me.name) || s.isFollowing(me.name, n));
            }
            for (String n : BackendServer.page(names, r, 20)) {
                Store.User u = s.users.get(n);
                Store.Room live = s.liveRoomOf(n);
                JsonObject row = obj("name", n, "nickname", u.nickname, "logourl", u.logoUrl, "check", false);
                if (live != null) {
                    row.add("living", obj("vid", live.vid, "status", 1, "permission", live.permission));
                }
                rows.add(row);
            }
            return Reply.ok(obj("list", arr(rows), "next", BackendServer.next(r, rows.size()), "count", rows.size()));
        }, "/attentionlist", "/hotattentionusers", "/recommendattentionlist");

        // user lists (UserEntityArray): by type, nearby, search by keyword
        srv.route(r -> {
            String key = r.get("keyword").isEmpty() ? r.get("key") : r.get("keyword");
            List<Store.User> found = new ArrayList<>();
            for (Store.User u : s.users.values()) {
                if (u.name.equals(r.myName())) {
                    continue;
                }
                if (key.isEmpty() || u.nickname.contains(key) || u.name.equals(key)) {
                    found.add(u);
                }
            }
            List<JsonElement> rows = new ArrayList<>();
            for (Store.User u : BackendServer.page(found, r, 20)) {
                rows.add(Views.userRow(s, u, r.myName()));
            }
            return Reply.ok(obj("users", arr(rows), "next", BackendServer.next(r, rows.size()), "count", rows.size()));
        }, "/usersbytype", "/userlistbytype", "/searchusers", "/contactuserlist");

        // nearby users (UserEntityArray): the others who sent a position, nearest first with their distance in metres
        // (the list formats it), from the mindistance cursor on
        srv.route(r -> {
            Store.User me = r.me();
            List<JsonElement> rows = new ArrayList<>();
            for (Object[] n : BackendServer.page(nearest(s, r, r.get("gps_latitude"), r.get("gps_longitude"),
                    new ArrayList<>(s.users.values()), u -> u.name), r, 20)) {
                JsonObject row = Views.userRow(s, (Store.User) n[0], me.name);
                row.addProperty("distance", (Integer) n[1]);
                rows.add(row);
            }
            return Reply.ok(obj("users", arr(rows), "next", BackendServer.next(r, rows.size()), "count", rows.size()));
        }, "/nearbyusers", "/nearbyuserlist");

        // private letters: send (SendMsgResultEntity), history (PrivateLetterResultEntity)
        srv.route(r -> {
            Store.User me = r.me();
            Store.User to = s.find(r.get("receiver").isEmpty() ? r.get("to") : r.get("receiver"));
            if (to == null) {
                throw r.fail("E_USER_NOT_EXISTS", "no such receiver");
            }
            Store.Letter l = letter(s, me.name, to.name, r.get("messageType").isEmpty() ? "chat" : r.get("messageType"),
                    r.get("messageContentType").isEmpty() ? "text" : r.get("messageContentType"),
                    r.get("messageContent").isEmpty() ? r.get("content") : r.get("messageContent"));
            return Reply.ok(obj("messageId", l.id));
        }, "/sendprivateletter", "/sendprivatemessage");

        srv.route(r -> {
            Store.User me = r.me();
            Store.User peer = s.find(r.get("sender").isEmpty() ? r.get("name") : r.get("sender"));
            long after = parseLong(r.get("lastMessageId"));
            List<JsonElement> rows = new ArrayList<>();
            for (Store.Letter l : s.letters) {
                if (l.id > after && between(l, me.name, peer == null ? null : peer.name) && visible(s, me.name, l)) {
                    rows.add(Views.letter(s, l, me.name));
                    if (l.to.equals(me.name)) {
                        l.read = true;
                    }
                }
            }
            return Reply.ok(obj("messages", arr(rows)));
        }, "/privateletterhistory", "/chatmessagelist", "/getprivatemessages", "/chatmessages");

        // conversations of the caller (ChatSessionArray)
        srv.route(r -> {
            Store.User me = r.me();
            Map<String, Store.Letter> latest = new LinkedHashMap<>();
            Map<String, Integer> unread = new LinkedHashMap<>();
            for (Store.Letter l : s.letters) {
                if ((l.from.equals(me.name) || l.to.equals(me.name)) && visible(s, me.name, l)) {
                    String peer = l.from.equals(me.name) ? l.to : l.from;
                    latest.put(peer, l);
                    if (l.to.equals(me.name) && !l.read) {
                        unread.merge(peer, 1, Integer::sum);
                    }
                }
            }
            List<Store.Letter> order = new ArrayList<>(latest.values());
            order.sort((a, b) -> Long.compare(b.id, a.id));
            List<JsonElement> rows = new ArrayList<>();
            for (Store.Letter l : order) {
                String peer = l.from.equals(me.name) ? l.to : l.from;
                JsonObject last = Views.letter(s, l, me.name);
                last.addProperty("unReadMessageCount", unread.getOrDefault(peer, 0));
                rows.add(obj("imSession", s.users.get(peer).imUser(), "latestMessageId", String.valueOf(l.id),
                        "lastMessage", last, "unreadCount", unread.getOrDefault(peer, 0)));
            }
            return Reply.ok(obj("messages", arr(rows)));
        }, "/chatsessionlist", "/chatsessions", "/privatechatlist");

        srv.route(r -> {
            Store.User me = r.me();
            Store.User peer = s.find(r.get("toImuser").isEmpty() ? r.get("sender") : r.get("toImuser"));
            boolean delete = r.path.equals("/chatsessiondelete");
            long upTo = 0;
            for (Store.Letter l : s.letters) {
                if (l.to.equals(me.name) && (peer == null ? !delete : l.from.equals(peer.name))) {
                    l.read = true;
                }
                if (peer != null && between(l, me.name, peer.name)) {
                    upTo = Math.max(upTo, l.id);
                }
            }
            if (delete && peer != null) {
                s.clearedUpTo.put(me.name + ">" + peer.name, upTo);
            }
            return Reply.done();
        }, "/chatsessionread", "/chatsessionallread", "/chatsessiondelete", "/chatmessageread", "/readmessage");

        srv.route(r -> {
            Store.User me = r.me();
            int n = 0;
            for (Store.Letter l : s.letters) {
                if (l.to.equals(me.name) && !l.read) {
                    n++;
                }
            }
            return Reply.ok(obj("newMessageCount", n));
        }, "/messagenotify");

        // may the caller chat with "to" (ChatIMEntity)
        srv.route(r -> {
            Store.User me = r.me();
            Store.User to = s.find(r.get("to"));
            boolean ok = to != null && !"1".equals(to.settings.get("no_disturb_mode"));
            return Reply.ok(obj("available", ok || r.get("to").isEmpty(), "needEcoin", 0,
                    "reason", ok || r.get("to").isEmpty() ? "" : "the user does not take messages", "from", me.name));
        }, "/chatim");

        // trends: lists (PageBean<FindEntity>), by user, publish, like, replies, delete
        srv.route(r -> {
            String author = r.path.equals("/findbyname") ? r.get("name") : null;
            boolean followedOnly = r.path.equals("/friendcontentlist");
            List<Store.Trend> all = new ArrayList<>();
            for (Store.Trend t : s.trends) {
                if ((author == null || t.author.equals(author)) && (!followedOnly || s.isFollowing(r.myName(), t.author))) {
                    all.add(t);
                }
            }
            Collections.reverse(all);
            List<JsonElement> rows = new ArrayList<>();
            for (Store.Trend t : BackendServer.page(all, r, 20)) {
                JsonObject row = Views.trend(s, t, r.myName(), srv.url());
                if (author != null) { // a profile's trends (UserTrendsAdapterItem) read the date written out
                    row.addProperty("publishTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(t.time)));
                }
                rows.add(row);
            }
            return Reply.ok(obj("list", arr(rows), "total", all.size(), "next", BackendServer.next(r, rows.size()), "count", rows.size()));
        }, "/findlist", "/findbyname", "/friendcontentlist", "/findpage", "/multicontentlist");

        // Retrofit trend lists: a bare List<FindEntity>, newest first, before lastId when paging down
        srv.route(r -> {
            boolean followed = r.path.contains("/follow/");
            int lastId = r.getInt("lastId", 0);
            int userId = r.getInt("userId", 0);
            JsonArray out = new JsonArray();
            for (int i = s.trends.size() - 1; i >= 0 && out.size() < 20; i--) {
                Store.Trend t = s.trends.get(i);
                if ((lastId > 0 && t.tid >= lastId) || (userId > 0 && !t.author.equals(String.valueOf(userId)))
                        || (followed && !s.isFollowing(r.myName(), t.author))) {
                    continue;
                }
                out.add(Views.trend(s, t, r.myName(), srv.url()));
            }
            return Reply.raw(out);
        }, "/app/trends/video/list", "/app/trends/video/follow/list");

        srv.route(r -> {
            Store.User me = r.me();
            if (r.get("content").isEmpty() && r.get("image").isEmpty() && r.get("video").isEmpty()) {
                throw r.fail("E_EMPTY", "nothing to publish");
            }
            Store.Trend t = new Store.Trend();
            t.tid = s.nextId();
            t.author = me.name;
            t.content = r.get("content");
            // PulishDynamicActivity sends the image URLs as a JSON array
            String image = r.get("image");
            image = image.startsWith("[") ? String.join(",", BackendServer.GSON.fromJson(image, String[].class)) : image;
            for (String img : image.split(",")) {
                if (!img.trim().isEmpty()) {
                    t.images.add(img.trim());
                }
            }
            t.video = r.get("video");
            t.time = System.currentTimeMillis();
            s.trends.add(t);
            return Reply.ok(String.valueOf(t.tid));
        }, "/postfind");

        srv.route(r -> {
            Store.User me = r.me();
            Store.Trend t = trend(s, r);
            if (!t.likes.remove(me.name)) {
                t.likes.add(me.name);
            }
            return Reply.ok(obj("data", t.likes.size(), "liked", t.likes.contains(me.name)));
        }, "/likefind");

        srv.route(r -> {
            Store.Trend t = trend(s, r);
            List<JsonElement> rows = new ArrayList<>();
            for (Store.Reply rp : BackendServer.page(t.replies, r, 20)) {
                rows.add(Views.reply(s, t, rp, r.myName()));
            }
            return Reply.ok(obj("list", arr(rows), "total", t.replies.size(), "next", BackendServer.next(r, rows.size()), "count", rows.size()));
        }, "/findreplies");

        // one trend (TrendsInfoEntity)
        srv.route(r -> Reply.ok(Views.trend(s, trend(s, r), r.myName(), srv.url())), "/trendinfo");

        srv.route(r -> {
            Store.User me = r.me();
            Store.Trend t = trend(s, r);
            if (r.get("content").isEmpty()) {
                throw r.fail("E_EMPTY", "empty reply");
            }
            Store.Reply rp = new Store.Reply();
            rp.cid = s.nextId();
            rp.author = me.name;
            rp.content = r.get("content");
            for (Store.Reply target : t.replies) { // cid: the reply answered, 0 for a comment on the trend
                rp.replyTo = target.cid == r.getInt("cid", 0) ? target.author : rp.replyTo;
            }
            rp.time = System.currentTimeMillis();
            t.replies.add(rp);
            JsonObject answer = Views.reply(s, t, rp, me.name);
            answer.addProperty("replies", t.replies.size());
            return Reply.ok(answer);
        }, "/postfindreply");

        srv.route(r -> {
            Store.User me = r.me();
            Store.Trend t = r.path.equals("/deletefind") ? trend(s, r) : null;
            for (Store.Trend o : s.trends) { // a reply is named by its cid alone
                t = t == null && o.replies.stream().anyMatch(rp -> rp.cid == r.getInt("cid", -1)) ? o : t;
            }
            if (t == null) {
                throw r.fail("E_NOT_FOUND", "no such reply");
            }
            Store.Trend trend = t;
            if (r.path.equals("/deletefind")) {
                if (!t.author.equals(me.name)) {
                    throw r.fail("E_PERMISSION", "not your trend");
                }
                s.trends.remove(t);
            } else if (!t.replies.removeIf(rp -> rp.cid == r.getInt("cid", -1) && (rp.author.equals(me.name) || trend.author.equals(me.name)))) {
                throw r.fail("E_PERMISSION", "no such reply of yours");
            }
            return Reply.done();
        }, "/deletefind", "/deletefindreply");

        // reports are kept in the store (Store.reports) for a known target
        srv.route(r -> {
            Store.User me = r.me();
            if (r.get("name").isEmpty() && r.get("vid").isEmpty() && r.get("groupid").isEmpty()) {
                throw r.fail("E_PARAM", "nothing reported");
            }
            if (!r.get("name").isEmpty() ? s.find(r.get("name")) == null : !r.get("vid").isEmpty() ? !s.rooms.containsKey(r.get("vid"))
                    : s.trends.stream().noneMatch(t -> String.valueOf(t.tid).equals(r.get("groupid")))) {
                throw r.fail("E_NOT_EXISTS", "no such user, room or trend");
            }
            String what = !r.get("name").isEmpty() ? "user" : !r.get("vid").isEmpty() ? "live" : "trend";
            s.reports.add(new String[]{me.name, what, r.get(what.equals("user") ? "name" : what.equals("live") ? "vid" : "groupid"),
                    r.get("description"), String.valueOf(System.currentTimeMillis())});
            return Reply.done();
        }, "/reportuser", "/reportlive", "/reporttrends");
    }

    /** A letter from one user to another, stored and pushed over the real-time channel (SocketRoutes.letter). */
    static Store.Letter letter(Store s, String from, String to, String type, String contentType, String content) {
        Store.Letter l = new Store.Letter();
        l.id = s.nextId();
        l.from = from;
        l.to = to;
        l.type = type;
        l.contentType = contentType;
        l.content = content;
        l.time = System.currentTimeMillis();
        s.letters.add(l);
        SocketRoutes.letter(s, l);
        return l;
    }

    private static Store.Trend trend(Store s, Req r) {
        int tid = r.getInt("tid", r.getInt("groupid", -1));
        for (Store.Trend t : s.trends) {
            if (t.tid == tid) {
                return t;
            }
        }
        throw r.fail("E_NOT_FOUND", "no such trend");
    }

    private static boolean between(Store.Letter l, String me, String peer) {
        if (peer == null) {
            return l.from.equals(me) || l.to.equals(me);
        }
        return (l.from.equals(me) && l.to.equals(peer)) || (l.from.equals(peer) && l.to.equals(me));
    }

    private static boolean visible(Store s, String me, Store.Letter l) {
        String peer = l.from.equals(me) ? l.to : l.from;
        Long cleared = s.clearedUpTo.get(me + ">" + peer);
        return cleared == null || l.id > cleared;
    }

    private static long parseLong(String v) {
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** follower follows followed; when is kept (followed + "/fans": follower -> millis), the date of followed's new friends. */
    static void follow(Store s, String follower, String followed) {
        s.following(follower).add(followed);
        s.records.computeIfAbsent(followed + "/fans", k -> new LinkedHashMap<>()).put(follower, String.valueOf(System.currentTimeMillis()));
    }

    /** When fan followed name (0 if never). */
    static long followedAt(Store s, String name, String fan) {
        return Long.parseLong(s.records.getOrDefault(name + "/fans", Collections.emptyMap()).getOrDefault(fan, "0"));
    }

    /** The fans of name, oldest follow first. */
    static List<String> fansByTime(Store s, String name) {
        List<String> fans = s.fansOf(name);
        fans.sort(java.util.Comparator.comparingLong(f -> followedAt(s, name, f)));
        return fans;
    }

    /**
     * The nearby lists (/nearbyusers, /solonearbylist): the caller's position comes with the request and is kept; of the
     * others, those who sent one and are at least mindistance metres away (the paging cursor) come nearest first, each
     * as {other, metres}.
     */
    static <T> List<Object[]> nearest(Store s, Req r, String lat, String lng, List<T> others, java.util.function.Function<T, String> nameOf) {
        double myLat = Double.parseDouble(lat.isEmpty() ? "0" : lat);
        double myLng = Double.parseDouble(lng.isEmpty() ? "0" : lng);
        s.records.computeIfAbsent(r.me().name + "/location", k -> new LinkedHashMap<>()).put("at", myLat + "," + myLng);
        List<Object[]> near = new ArrayList<>();
        for (T other : others) {
            Map<String, String> at = s.records.get(nameOf.apply(other) + "/location");
            if (!nameOf.apply(other).equals(r.me().name) && at != null) {
                String[] p = at.get("at").split(",");
                int metres = (int) metres(myLat, myLng, Double.parseDouble(p[0]), Double.parseDouble(p[1]));
                if (metres >= r.getInt("mindistance", 0)) {
                    near.add(new Object[]{other, metres});
                }
            }
        }
        near.sort((a, b) -> Integer.compare((Integer) a[1], (Integer) b[1]));
        return near;
    }

    /** A distance as the nearby list shows it: metres below 1000 ("850m"), else km with one decimal ("1.3km"). */
    static String distance(int metres) {
        return metres >= 1000 ? String.format("%.1f", metres / 1000f) + "km" : metres + "m";
    }

    /** Great-circle distance between two points (haversine). */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6_371_000 * 2 * Math.asin(Math.sqrt(a));
    }
}
