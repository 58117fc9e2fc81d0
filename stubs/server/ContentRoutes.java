// Stand-in for the app's backend: notices, cooperation, guilds, swipe cards, recharge awards, solo questions, third-party pay records and other lists.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.BackendServer.Reply;
import server.BackendServer.Req;

import static server.BackendServer.arr;
import static server.BackendServer.obj;

final class ContentRoutes {

    private ContentRoutes() {
    }

    private static final long DAY = 24L * 3600 * 1000;
    /** Message groups: secretary (system messages), new friends (fans), notifications (trend comments and likes). */
    private static final int SECRETARY = 0;
    private static final int NEW_FRIENDS = 1;
    private static final int NOTIFICATIONS = 5;
    /** Solo questions on offer: {id, type (1 true word, 2 adventure), title, coins}. */
    private static final Object[][] QUESTIONS = {
            {1, 1, "Who was your first love?", 10}, {2, 1, "What is your biggest secret?", 20},
            {3, 1, "What do you look for in a partner?", 10}, {4, 2, "Sing a song for me", 30},
            {5, 2, "Dance for one minute", 50}, {6, 2, "Do your best impression", 30}};
    /** First-recharge tiers: the first recharge options; tier i awards gift i+1, (i+1) * 5 of them. */
    private static final int AWARD_TIERS = 3;

    static final class Notice {
        String nid;
        String owner;
        String title = "";
        String desc = "";
        String thumb = "";
        long startTime;
        final Set<String> subscribers = new HashSet<>();
    }

    static final class Pack {
        String code;
        String sender;
        String title = "";
        int value;
        int count;
        long time;
        final Map<String, Integer> opened = new LinkedHashMap<>();   // opener -> coins
        final Map<String, Long> openedAt = new HashMap<>();
    }

    static class Msg {
        final long time;
        final String from;
        final String text;

        Msg(long time, String from, String text) {
            this.time = time;
            this.from = from;
            this.text = text;
        }
    }

    /** A comment (type 1), reply (2) or like (3) on a user's trend, under its own id (a reply's cid, a like's from likeIds). */
    static final class Note extends Msg {
        final int id;
        final int type;
        final Store.Trend trend;
        final Store.Reply reply;

        Note(int id, int type, Store.Trend trend, String from, long time, Store.Reply reply) {
            super(time, from, reply == null ? "" : reply.content);
            this.id = id;
            this.type = type;
            this.trend = trend;
            this.reply = reply;
        }
    }

    /** This part's own records, kept beside the Store and guarded by the same lock. */
    static final class State {
        final List<Notice> notices = new ArrayList<>();
        final Map<String, Set<String>> liked = new HashMap<>();     // user -> users liked on the swipe cards
        final Map<String, Set<String>> disliked = new HashMap<>();
        final Map<String, Set<String>> teased = new HashMap<>();
        final Map<String, Set<String>> served = new HashMap<>();    // cards shown in this round
        Map<String, Set<String>> blocked;                            // the Store's
        final Map<String, Pack> packs = new LinkedHashMap<>();
        final Set<String> awardsTaken = new HashSet<>();
        final Map<String, List<Msg>> secretary = new HashMap<>();   // user -> system messages
        final Map<String, Long> readAt = new HashMap<>();           // user + "#" + group -> time read
        final Map<String, Set<String>> fansSeen = new HashMap<>();
        final Map<String, Integer> likeIds = new HashMap<>();       // trend id + ">" + liker -> notification id
        final Map<String, Set<String>> notesDeleted = new HashMap<>(); // user -> notification ids deleted
        final Set<String> devices = new HashSet<>();

        Set<String> set(Map<String, Set<String>> m, String user) {
            return m.computeIfAbsent(user, k -> new java.util.LinkedHashSet<>());
        }

        void tell(String user, String from, String text) {
            secretary.computeIfAbsent(user, k -> new ArrayList<>()).add(new Msg(System.currentTimeMillis(), from, text));
        }
    }

    static void register(final BackendServer srv) {
        final Store s = srv.store();
        final State st = new State();
        st.blocked = s.blocked;

        // ---- live notices ----

        // LiveInfoEntityArray: notices by start time (name: one user's), with the viewer's subscription
        srv.route(r -> {
            List<JsonElement> rows = new ArrayList<>();
            List<Notice> all = new ArrayList<>();
            for (Notice n : st.notices) {
                if (r.get("name").isEmpty() || n.owner.equals(r.get("name"))) {
                    all.add(n);
                }
            }
            all.sort((a, b) -> Long.compare(a.startTime, b.startTime));
            for (Notice n : BackendServer.page(all, r, 20)) {
                rows.add(notice(srv, s, n, r.myName()));
            }
            return Reply.ok(obj("list", arr(rows), "notices", arr(new ArrayList<>()),
                    "next", BackendServer.next(r, rows.size()), "count", rows.size()));
        }, "/livelist");

        srv.route(r -> Reply.ok(notice(srv, s, notice(st, r), r.myName())), "/livenoticeinfo");

        // PublishActivity: title, desc, liveStartTime "yyyy-MM-dd HH:mm:ss" within 30 days, noticeImage (an upload)
        srv.route(r -> {
            Store.User me = r.me();
            if (r.get("title").trim().isEmpty()) {
                throw r.fail("E_PARAM", "the title is empty");
            }
            long start;
            try {
                start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(r.get("liveStartTime")).getTime();
            } catch (ParseException e) {
                throw r.fail("E_PARAM", "no start time");
            }
            long now = System.currentTimeMillis();
            if (start <= now || start > now + 30 * DAY) {
                throw r.fail("E_PARAM", "the start time must lie within the next 30 days");
            }
            Notice n = new Notice();
            n.nid = String.valueOf(s.nextId());
            n.owner = me.name;
            n.title = r.get("title").trim();
            n.desc = r.get("desc");
            n.startTime = start;
            String image = r.get("noticeImage");
            if ("1".equals(r.get("thumb")) && !image.isEmpty()) {
                if (!me.name.equals(s.uploads.get(image))) {
                    throw r.fail("E_FILE", "the cover was not uploaded");
                }
                n.thumb = srv.url() + "oss/noticethumb/" + me.name + "/" + image;
            } else {
                n.thumb = me.logoUrl;
            }
            st.notices.add(n);
            return Reply.ok(n.nid);
        }, "/publishnotice");

        // subscribe or unsubscribe someone else's notice (subscribe=1/0)
        srv.route(r -> {
            Store.User me = r.me();
            Notice n = notice(st, r);
            if (n.owner.equals(me.name)) {
                throw r.fail("E_PERMISSION", "this is your own notice");
            }
            if ("1".equals(r.get("subscribe"))) {
                if (n.subscribers.add(me.name)) {
                    st.tell(n.owner, me.name, me.nickname + " subscribed your live notice \"" + n.title + "\"");
                }
            } else {
                n.subscribers.remove(me.name);
            }
            return Reply.ok(String.valueOf(n.subscribers.size()));
        }, "/subscribenoticestatus");

        // the owner deletes a notice (the screens send it as SUBSCRIBE_NOTICE); replaces ExtraRoutes' recording of it
        srv.route(r -> {
            Store.User me = r.me();
            Notice n = notice(st, r);
            if (!n.owner.equals(me.name)) {
                throw r.fail("E_PERMISSION", "not your notice");
            }
            st.notices.remove(n);
            return Reply.ok(n.nid);
        }, "/subscribenotice");

        // notices the caller subscribed to
        srv.route(r -> {
            Store.User me = r.me();
            List<JsonElement> rows = new ArrayList<>();
            for (Notice n : st.notices) {
                if (n.subscribers.contains(me.name)) {
                    rows.add(notice(srv, s, n, me.name));
                }
            }
            return Reply.ok(obj("list", arr(rows), "count", rows.size()));
        }, "/noticelist");

        // ---- channels (one per topic; a room without a topic is in the default, first one) ----

        srv.route(r -> {
            List<JsonElement> rows = new ArrayList<>();
            List<Integer> ids = new ArrayList<>();
            for (int i = 1; i <= s.topics.size(); i++) {
                ids.add(i);
            }
            for (int coid : BackendServer.page(ids, r, 20)) {
                rows.add(cooperation(s, coid, r.myName()));
            }
            return Reply.ok(obj("cooperations", arr(rows), "next", BackendServer.next(r, rows.size()), "count", rows.size()));
        }, "/cooperations");

        // MultiContentEntityArray: the channel's rooms (type 0 on air, 1 replay) then its members' notices (type 2)
        srv.route(r -> {
            int coid = r.getInt("coid", 0);
            if (coid < 1 || coid > s.topics.size()) {
                throw r.fail("E_NOT_FOUND", "no such channel");
            }
            List<JsonElement> all = new ArrayList<>();
            for (Store.Room room : channelRooms(s, coid)) {
                all.add(obj("type", room.living ? 0 : 1, "content", Views.video(s, room, r.myName(), srv.url(), srv.port())));
            }
            Set<String> members = members(s, coid);
            for (Notice n : st.notices) {
                if (members.contains(n.owner)) {
                    all.add(obj("type", 2, "content", notice(srv, s, n, r.myName())));
                }
            }
            List<JsonElement> rows = BackendServer.page(all, r, 20);
            return Reply.ok(obj("objects", arr(rows), "share_cooperation_url", srv.url() + "share/channel/" + coid,
                    "next", BackendServer.next(r, rows.size()), "count", rows.size()));
        }, "/cooperationdetaillist");

        // ActivityEntity: a topic seen as an event (its rooms and the anchors taking part)
        srv.route(r -> {
            int id = r.getInt("activity_id", 0);
            if (id < 1 || id > s.topics.size()) {
                throw r.fail("E_NOT_FOUND", "no such activity");
            }
            List<Store.Room> rooms = channelRooms(s, id);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long first = System.currentTimeMillis();
            for (Store.Room room : rooms) {
                first = Math.min(first, room.startTime);
            }
            return Reply.ok(obj("id", id, "title", s.topics.get(id - 1), "video_title", s.topics.get(id - 1),
                    "introduction", "", "thumb", rooms.isEmpty() ? "" : rooms.get(0).thumb, "participation", "", "award", "",
                    "start_time", f.format(new Date(first)), "finish_time", "", "vote_url", "", "create_time", f.format(new Date(first)),
                    "pinned", 0, "video_count", rooms.size(), "person_count", members(s, id).size(), "state", 1, "type", 0, "h5", ""));
        }, "/activitydetail");

        // PageBean<GuildManagementBean>: the channels the caller broadcasts in
        srv.route(r -> {
            Store.User me = r.me();
            List<JsonElement> all = new ArrayList<>();
            for (int coid = 1; coid <= s.topics.size(); coid++) {
                if (members(s, coid).contains(me.name)) {
                    all.add(cooperation(s, coid, me.name));
                }
            }
            List<JsonElement> rows = BackendServer.page(all, r, 20);
            return Reply.ok(obj("list", arr(rows), "total", all.size(), "next", BackendServer.next(r, rows.size()), "count", rows.size()));
        }, "/guildmanagement");

        // ---- swipe cards, blocks ----

        // PageBean<SwipeItemUser>: the next 10 other users the caller has not swiped, blocked or been shown yet;
        // once all were shown they come round again in the same answer, so a page is empty only when nobody is left
        srv.route(r -> {
            Store.User me = r.me();
            Set<String> served = st.set(st.served, me.name);
            List<JsonElement> rows = new ArrayList<>();
            int left = 0;
            for (int round = 0; round < 2 && rows.isEmpty(); round++) {
                if (round == 1) { // a new round, but for the last card served: the app asks for more while it is on screen
                    String onScreen = served.isEmpty() ? null : new ArrayList<>(served).get(served.size() - 1);
                    served.clear();
                    if (onScreen != null) {
                        served.add(onScreen);
                    }
                }
                for (Store.User u : s.users.values()) {
                    if (!u.name.equals(me.name) && !served.contains(u.name) && !st.set(st.liked, me.name).contains(u.name)
                            && !st.set(st.disliked, me.name).contains(u.name) && !st.set(st.blocked, me.name).contains(u.name)
                            && !st.set(st.blocked, u.name).contains(me.name)) {
                        left++;
                        if (rows.size() < 10) {
                            rows.add(obj("user", obj("name", u.name, "imUser", u.imUser(), "nickname", u.nickname, "logoUrl", u.logoUrl,
                                    "gender", u.gender), "tease", st.set(st.teased, me.name).contains(u.name)));
                            served.add(u.name);
                        }
                    }
                }
            }
            return Reply.raw(obj("list", arr(rows), "total", left, "next", rows.size(), "count", rows.size()));
        }, "/app/slide/list");

        // SlideBean: data is true when a like is mutual (both are told of the match)
        srv.route(r -> {
            Store.User me = r.me();
            Store.User other = user(s, r);
            boolean like = r.path.endsWith("/like");
            st.set(like ? st.liked : st.disliked, me.name).add(other.name);
            st.set(like ? st.disliked : st.liked, me.name).remove(other.name);
            boolean match = like && st.set(st.liked, other.name).contains(me.name);
            if (match) {
                st.tell(me.name, other.name, "You and " + other.nickname + " like each other");
                st.tell(other.name, me.name, "You and " + me.nickname + " like each other");
            }
            return Reply.raw(obj("data", match));
        }, "/app/slide/user/like", "/app/slide/user/dislike");

        // TeaseBean: the user picked up, whose chat the app opens
        srv.route(r -> {
            Store.User me = r.me();
            Store.User other = user(s, r);
            if (st.set(st.blocked, other.name).contains(me.name)) {
                throw r.fail("E_BLOCKED", "this user has blocked you");
            }
            st.set(st.teased, me.name).add(other.name);
            return Reply.raw(obj("user", obj("name", other.name, "imUser", other.imUser())));
        }, "/app/slide/user/pickup");

        srv.route(r -> {
            Store.User me = r.me();
            Store.User other = user(s, r);
            boolean block = r.path.endsWith("/block");
            if (block) {
                st.set(st.blocked, me.name).add(other.name);
            } else {
                st.set(st.blocked, me.name).remove(other.name);
            }
            return Reply.raw(obj("data", block));
        }, "/social/block", "/social/unblock");

        // UserEntityArray: the caller's blocked users (BlackListActivity)
        srv.route(r -> {
            List<JsonElement> rows = new ArrayList<>();
            for (String n : st.set(st.blocked, r.me().name)) {
                rows.add(Views.userRow(s, s.users.get(n), r.myName()));
            }
            return Reply.ok(obj("users", arr(rows)));
        }, "/blockedusers");

        // ---- first-recharge award ----

        // List<RechargeAward>: the tiers, until the caller has taken the award
        srv.route(r -> {
            Store.User me = r.me();
            JsonArray tiers = new JsonArray();
            if (!st.awardsTaken.contains(me.name)) {
                for (int i = 0; i < AWARD_TIERS; i++) {
                    tiers.add(awardTier(s, i));
                }
            }
            return Reply.raw(tiers);
        }, "/hibi/recharge/award/list");

        // claims tier optionId once, after recharges reaching that tier: its gifts' worth is credited in coins
        srv.route(r -> {
            Store.User me = r.me();
            int tier = r.getInt("optionId", 0) - 1;
            if (tier < 0 || tier >= AWARD_TIERS) {
                throw r.fail("E_PARAM", "no such award");
            }
            if (st.awardsTaken.contains(me.name)) {
                throw r.fail("E_AWARD_TAKEN", "the first-recharge award was already taken");
            }
            long needed = (long) LiveRoutes.RMB_OPTIONS[tier] * LiveRoutes.COINS_PER_RMB;
            if (me.accumEcoin < needed) {
                throw r.fail("E_NO_RECHARGE", "recharge " + needed + " coins first");
            }
            st.awardsTaken.add(me.name);
            long worth = awardWorth(s, tier);
            me.ecoin += worth;
            return Reply.raw(obj("ecoin", me.ecoin, "award", worth));
        }, "/hibi/recharge/award/get");

        // ---- red envelopes in chat ----

        // ChatRedPackEntity {code, name, value}: the coins leave the sender now; count openers share them
        // (sendredpacket: the older ChatCreateRedPackActivity, same params)
        srv.route(r -> {
            Store.User me = r.me();
            int value = r.getInt("ecoin", 0);
            int count = Math.max(1, r.getInt("count", 1));
            if (value <= 0 || value < count) {
                throw r.fail("E_PARAM", "no amount");
            }
            if (me.ecoin < value) {
                throw r.fail("E_ECOIN_NOT_ENOUGH", "not enough coins");
            }
            me.ecoin -= value;
            me.costEcoin += value;
            Pack p = new Pack();
            p.code = String.valueOf(s.nextId());
            p.sender = me.name;
            p.title = r.get("title");
            p.value = value;
            p.count = count;
            p.time = System.currentTimeMillis();
            st.packs.put(p.code, p);
            return Reply.ok(obj("code", p.code, "name", p.title, "value", p.value));
        }, "/sendchatredpack", "/sendredpacket");

        // ChatRedDevelopDetailResult: open=0 reads it, open=1 claims a share once (never the sender's own)
        srv.route(r -> {
            Store.User me = r.me();
            Pack p = st.packs.get(r.get("code"));
            if (p == null) {
                return Reply.err("E_REDPACK_NOT_EXISTS", "no such red envelope");
            }
            if ("1".equals(r.get("open"))) {
                if (p.sender.equals(me.name)) {
                    return Reply.err("E_REDPACK_SELF", "your own red envelope");
                }
                if (p.opened.containsKey(me.name)) {
                    return Reply.err("E_REDPACK_OPEN_REPEAT", "already opened");
                }
                if (p.opened.size() >= p.count) {
                    return Reply.err("E_REDPACK_EMPTY", "all taken");
                }
                int taken = 0;
                for (int v : p.opened.values()) {
                    taken += v;
                }
                int left = p.count - p.opened.size();
                int share = left == 1 ? p.value - taken : (p.value - taken) / left;
                p.opened.put(me.name, share);
                p.openedAt.put(me.name, System.currentTimeMillis());
                me.ecoin += share;
                me.payRecords.add(new long[]{s.nextId(), share, 0, System.currentTimeMillis(), 3});
                st.tell(p.sender, me.name, me.nickname + " opened your red envelope and got " + share + " coins");
            }
            return Reply.ok(packDetail(s, p, me.name));
        }, "/chatredenvelopdetail");

        // ---- message groups and items ----

        // NewMessageGroupEntityArray (Retrofit, bare); a group with nothing in it is dated by the account's creation
        srv.route(r -> {
            Store.User me = r.me();
            List<JsonElement> groups = new ArrayList<>();
            List<Msg> secretary = st.secretary.getOrDefault(me.name, new ArrayList<>());
            Msg last = secretary.isEmpty() ? null : secretary.get(secretary.size() - 1);
            groups.add(obj("id", SECRETARY, "type", 0, "title", "Secretary", "icon", "",
                    "latestContent", obj("data", obj("name", "", "nickname", "", "text", last == null ? "" : last.text)),
                    "unread", unread(st, me.name, SECRETARY, secretary), "updateTime", last == null ? me.created : last.time));
            List<String> fans = SocialRoutes.fansByTime(s, me.name);
            Store.User newest = fans.isEmpty() ? null : s.users.get(fans.get(fans.size() - 1));
            int unseen = 0;
            for (String f : fans) {
                if (!st.set(st.fansSeen, me.name).contains(f)) {
                    unseen++;
                }
            }
            groups.add(obj("id", NEW_FRIENDS, "type", 1, "title", "New friend", "icon", "",
                    "latestContent", obj("data", newest == null ? null : obj("name", newest.name, "nickname", newest.nickname, "text", "")),
                    "unread", unseen, "updateTime", newest == null ? me.created : SocialRoutes.followedAt(s, me.name, newest.name)));
            List<Note> notes = notifications(s, st, me.name);
            Msg note = notes.isEmpty() ? null : notes.get(0);
            groups.add(obj("id", NOTIFICATIONS, "type", 5, "title", "Notifications", "icon", "",
                    "latestContent", obj("data", obj("name", note == null ? "" : note.from, "nickname", "", "text", note == null ? "" : note.text)),
                    "unread", unread(st, me.name, NOTIFICATIONS, notes), "updateTime", note == null ? me.created : note.time));
            return Reply.raw(obj("list", arr(groups)));
        }, "/app/message/group/list");

        // NewMessageItemEntityArray: new friends as type 2 items, any other group the secretary's type 0 texts (newest first)
        srv.route(r -> {
            Store.User me = r.me();
            List<JsonElement> all = new ArrayList<>();
            if (r.getInt("groupid", SECRETARY) == NEW_FRIENDS) {
                List<String> fans = SocialRoutes.fansByTime(s, me.name);
                for (int i = fans.size() - 1; i >= 0; i--) {
                    Store.User u = s.users.get(fans.get(i));
                    st.set(st.fansSeen, me.name).add(u.name);
                    all.add(obj("time", SocialRoutes.followedAt(s, me.name, u.name), "isfollow", s.isFollowing(me.name, u.name) ? 1 : 0, "content", obj("type", 2,
                            "data", obj("name", u.name, "nickname", u.nickname, "logourl", u.logoUrl, "gender", u.gender,
                                    "signature", u.signature, "text", "", "vip", 0))));
                }
            } else {
                List<Msg> msgs = st.secretary.getOrDefault(me.name, new ArrayList<>());
                for (int i = msgs.size() - 1; i >= 0; i--) {
                    Msg m = msgs.get(i);
                    Store.User u = s.users.get(m.from);
                    all.add(obj("time", m.time, "isfollow", 0, "content", obj("type", 0, "data", obj("name", m.from,
                            "nickname", u == null ? "" : u.nickname, "logourl", u == null ? "" : u.logoUrl, "text", m.text, "vip", 0))));
                }
                st.readAt.put(me.name + "#" + SECRETARY, System.currentTimeMillis());
            }
            List<JsonElement> rows = BackendServer.page(all, r, 20);
            return Reply.ok(obj("items", arr(rows), "next", BackendServer.next(r, rows.size()), "count", rows.size()));
        }, "/messageitems", "/groupmessages");

        // NotificationInfoEntityArray: comments (1) and replies (2) on the caller's trends, likes (3)
        srv.route(r -> {
            Store.User me = r.me();
            List<JsonElement> all = new ArrayList<>();
            for (Note n : notifications(s, st, me.name)) {
                all.add(notification(s, n, me.name));
            }
            st.readAt.put(me.name + "#" + NOTIFICATIONS, System.currentTimeMillis());
            List<JsonElement> rows = BackendServer.page(all, r, 20);
            return Reply.ok(obj("items", arr(rows), "next", BackendServer.next(r, rows.size()), "count", rows.size()));
        }, "/notificationgrouplist");

        // NotificationTrendActivity's delete: all of the caller's notifications (isAll), else the one of msgId
        srv.route(r -> {
            Store.User me = r.me();
            for (Note n : notifications(s, st, me.name)) {
                if (Boolean.parseBoolean(r.get("isAll")) || n.id == r.getInt("msgId", 0)) {
                    st.set(st.notesDeleted, me.name).add(String.valueOf(n.id));
                }
            }
            return Reply.done();
        }, "/readmessages");

        // an anchor tells a user they were made (type=add) or are no longer (del) a room manager
        srv.route(r -> {
            Store.User me = r.me();
            Store.User target = s.find(r.get("target"));
            if (!me.name.equals(r.get("name")) || target == null) {
                throw r.fail("E_PARAM", "no such user");
            }
            st.tell(target.name, me.name, me.nickname + ("add".equals(r.get("type"))
                    ? " made you a room manager" : " removed you as room manager"));
            return Reply.done();
        }, "/managernotice");

        // FollowersFansEntityArray: the anchors a user follows, whose live starts are pushed
        srv.route(r -> {
            String name = r.get("name").isEmpty() ? r.me().name : r.get("name");
            List<JsonElement> all = new ArrayList<>();
            for (String f : s.following(name)) {
                Store.User u = s.users.get(f);
                if (u != null) {
                    JsonObject row = Views.newUser(s, u, name);
                    row.addProperty("subscribed", true);
                    all.add(row);
                }
            }
            List<JsonElement> rows = BackendServer.page(all, r, 20);
            return Reply.ok(obj("list", arr(rows), "next", BackendServer.next(r, rows.size()), "count", rows.size()));
        }, "/livepushuserlist");

        // ---- push registration ----

        srv.route(r -> {
            String device = r.get("dev_token");
            boolean fresh = !device.isEmpty() && st.devices.add(device);
            return Reply.ok(obj("isnew", fresh ? 1 : 0, "trace_id", Store.md5(device + r.get("push_id"))));
        }, "/devicelist");

        // ---- solo extras ----

        srv.route(r -> {
            JsonArray list = new JsonArray();
            for (Object[] q : QUESTIONS) {
                list.add(obj("id", q[0], "type", q[1], "title", q[2], "price", q[3]));
            }
            return Reply.ok(obj("list", list));
        }, "/soloquestionlist");

        // a question bought for an anchor: its price goes from the caller to the anchor, who is told the question
        srv.route(r -> {
            Store.User me = r.me();
            Object[] q = null;
            for (Object[] o : QUESTIONS) {
                if (String.valueOf(o[0]).equals(r.get("questionid"))) {
                    q = o;
                }
            }
            Store.User anchor = s.find(r.get("anchorname"));
            if (q == null || anchor == null) {
                throw r.fail("E_PARAM", "no such question or anchor");
            }
            int price = (Integer) q[3];
            if (me.ecoin < price) {
                throw r.fail("E_ECOIN_NOT_ENOUGH", "not enough coins");
            }
            me.ecoin -= price;
            me.costEcoin += price;
            anchor.barley += price;
            anchor.riceroll += price;
            st.tell(anchor.name, me.name, me.nickname + " asks: " + q[2]);
            return Reply.done();
        }, "/soloquestionsubmit");

        // SoloReverseCallEntity: a waiting anchor who calls the caller back (countDown 0 and no mlInfo when none waits)
        srv.route(r -> {
            Store.User me = r.me();
            for (Store.Solo solo : s.solos) {
                if (solo.caller == null && !solo.anchor.equals(me.name)) {
                    return Reply.ok(obj("countDown", 30, "mlInfo", SoloRoutes.entry(s, solo), "receiveCallTime", System.currentTimeMillis()));
                }
            }
            return Reply.ok(obj("countDown", 0, "receiveCallTime", 0));
        }, "/soloreverse");

        // the caller's solo session ends: an anchor stops waiting, a call it was in is freed
        srv.route(r -> {
            Store.User me = r.me();
            s.solos.removeIf(o -> o.anchor.equals(me.name));
            for (Store.Solo o : s.solos) {
                if (me.name.equals(o.caller)) {
                    o.caller = null;
                    o.accepted = false;
                }
            }
            return Reply.ok(r.get("vid"));
        }, "/solovid");
    }

    private static Notice notice(State st, Req r) {
        for (Notice n : st.notices) {
            if (n.nid.equals(r.get("noticeId"))) {
                return n;
            }
        }
        throw r.fail("E_NOTICE_NOT_EXISTS", "no such notice");
    }

    /** bean.LiveNoticeEntity (and the notice part of MultiContentEntity) */
    private static JsonObject notice(BackendServer srv, Store s, Notice n, String viewer) {
        Store.User u = s.users.get(n.owner);
        long now = System.currentTimeMillis();
        Store.Room room = s.liveRoomOf(n.owner);
        boolean living = room != null && n.startTime <= now;
        return obj("nid", n.nid, "name", n.owner, "nickname", u.nickname, "logourl", u.logoUrl, "imuser", u.imUser(),
                "signature", u.signature, "location", u.location, "vip", 0, "title", n.title, "desc", n.desc, "thumb", n.thumb,
                "live_start_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(n.startTime)),
                "live_start_time_span", (now - n.startTime) / 1000, "living", living ? 1 : 0, "vid", living ? room.vid : "",
                "live_id", living ? room.vid : "", "subscribe", viewer != null && n.subscribers.contains(viewer) ? 1 : 0,
                "subscribe_count", n.subscribers.size(), "share_url", srv.url() + "share/notice/" + n.nid,
                "share_thumb_url", n.thumb, "pinned", 0, "recommend", 0);
    }

    private static List<Store.Room> channelRooms(Store s, int coid) {
        List<Store.Room> out = new ArrayList<>();
        for (Store.Room room : s.rooms.values()) {
            if (Math.max(1, room.topic) == coid) {
                out.add(0, room);
            }
        }
        out.sort((a, b) -> Boolean.compare(b.living, a.living));
        return out;
    }

    private static Set<String> members(Store s, int coid) {
        Set<String> out = new java.util.LinkedHashSet<>();
        for (Store.Room room : channelRooms(s, coid)) {
            out.add(room.owner);
        }
        return out;
    }

    /** bean.CooperationEntity */
    private static JsonObject cooperation(Store s, int coid, String viewer) {
        List<Store.Room> rooms = channelRooms(s, coid);
        List<JsonElement> users = new ArrayList<>();
        for (String name : members(s, coid)) {
            users.add(Views.userRow(s, s.users.get(name), viewer));
        }
        return obj("coid", coid, "title", s.topics.get(coid - 1), "description", rooms.size() + " rooms, " + users.size() + " anchors",
                "thumb", rooms.isEmpty() ? "" : rooms.get(0).thumb, "pinned", 0, "users", arr(users));
    }

    private static Store.User user(Store s, Req r) {
        Store.User u = s.find(r.get("name"));
        if (u == null || u == r.user) {
            throw r.fail("E_PARAM", "no such user");
        }
        return u;
    }

    private static long awardWorth(Store s, int tier) {
        return (long) s.gifts.get(tier).cost * (tier + 1) * 5;
    }

    /** bean.recharge.RechargeAward; its price in fen, as the quick recharge orders it */
    private static JsonObject awardTier(Store s, int tier) {
        Store.Gift gift = s.gifts.get(tier);
        int rmb = LiveRoutes.RMB_OPTIONS[tier];
        JsonArray detail = new JsonArray();
        detail.add(obj("iconUrl", "", "title", gift.name, "description", gift.cost + " coins each", "number", String.valueOf((tier + 1) * 5)));
        return obj("optionId", tier + 1, "rechargeOptionId", String.valueOf(tier + 1), "ecoin", rmb * LiveRoutes.COINS_PER_RMB,
                "rmb", String.valueOf(rmb), "price", rmb * 100, "valueDesc", "worth " + awardWorth(s, tier) + " coins",
                "markDesc", tier == AWARD_TIERS - 1 ? "best" : "", "detailList", detail);
    }

    /** chat_new...ChatRedEnvelopDetailEntity */
    private static JsonObject packDetail(Store s, Pack p, String viewer) {
        Store.User sender = s.users.get(p.sender);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<JsonElement> opened = new ArrayList<>();
        int best = 0;
        for (Map.Entry<String, Integer> e : p.opened.entrySet()) {
            Store.User u = s.users.get(e.getKey());
            best = Math.max(best, e.getValue());
            opened.add(obj("name", u.name, "nickname", u.nickname, "logourl", u.logoUrl, "value", e.getValue(),
                    "time", f.format(new Date(p.openedAt.get(u.name)))));
        }
        Integer mine = p.opened.get(viewer);
        return obj("value", mine == null ? 0 : mine, "best", best, "time", f.format(new Date(p.time)),
                "redpackInfo", obj("logourl", sender.logoUrl, "nickname", sender.nickname, "title", p.title, "totalValue", p.value),
                "openList", arr(opened));
    }

    private static int unread(State st, String user, int group, List<? extends Msg> msgs) {
        long read = st.readAt.getOrDefault(user + "#" + group, 0L);
        int n = 0;
        for (Msg m : msgs) {
            if (m.time > read) {
                n++;
            }
        }
        return n;
    }

    /** Comments, replies and likes on a user's trends that the user has not deleted, newest first. */
    private static List<Note> notifications(Store s, State st, String name) {
        List<Note> out = new ArrayList<>();
        for (Store.Trend t : s.trends) {
            for (Store.Reply c : t.replies) {
                boolean mine = t.author.equals(name);
                if (!c.author.equals(name) && (mine || name.equals(c.replyTo))) {
                    out.add(new Note(c.cid, mine && c.replyTo.isEmpty() ? 1 : 2, t, c.author, c.time, c));
                }
            }
            if (t.author.equals(name)) {
                for (String liker : t.likes) {
                    if (!liker.equals(name)) {
                        out.add(new Note(st.likeIds.computeIfAbsent(t.tid + ">" + liker, k -> s.nextId()), 3, t, liker, t.time, null));
                    }
                }
            }
        }
        out.removeIf(n -> st.set(st.notesDeleted, name).contains(String.valueOf(n.id)));
        out.sort((a, b) -> Long.compare(b.time, a.time));
        return out;
    }

    /** bean.NotificationInfoEntity */
    private static JsonObject notification(Store s, Note n, String viewer) {
        Store.User u = s.users.get(n.from);
        Store.Trend t = n.trend;
        return obj("content", obj("data", obj("type", n.type, "name", n.from, "nickname", u == null ? "" : u.nickname,
                "logo", u == null ? "" : u.logoUrl, "graphic", t.images.isEmpty() ? "" : t.images.get(0), "msg_id", n.id,
                "target_id", t.tid, "time", n.time, "notificationText", n.reply == null ? null : Views.reply(s, t, n.reply, viewer))));
    }
}
