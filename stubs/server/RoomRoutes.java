// Stand-in for the app's backend: in-room extras (noble and VIP, anchor tasks, grab bench, paid seat, wishes, guard images and managers, weekly gift, anniversary rank, mystery viewers).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import server.BackendServer.Reply;
import server.BackendServer.Req;

import static server.BackendServer.arr;
import static server.BackendServer.obj;

final class RoomRoutes {

    private RoomRoutes() {
    }

    private static final long DAY = 24L * 3600 * 1000;
    private static final long MONTH = 30 * DAY;
    /** Noble tiers 1..7: name, coins a month, coins paid back on a renewal, privileges granted (the first n of PRIVILEGES). */
    private static final Object[][] NOBLES = {{"Knight", 600, 60, 3}, {"Baron", 1500, 150, 5}, {"Viscount", 3000, 300, 7},
            {"Earl", 6000, 600, 9}, {"Marquis", 15000, 1500, 11}, {"Duke", 30000, 3000, 12}, {"King", 100000, 10000, 13}};
    private static final String[][] PRIVILEGES = {{"logo_tag", "Avatar badge"}, {"comment_tag", "Chat badge"},
            {"join_room_tips", "Entry notice"}, {"open_effect", "Entry effect"}, {"comment_bg", "Chat bubble"},
            {"gift_extra_exp", "Extra gift experience"}, {"special_logo", "Exclusive frame"}, {"special_gift", "Exclusive gifts"},
            {"list_stealth", "Hidden in lists"}, {"live_stealth", "Hidden in rooms"}, {"special_image", "Exclusive ride"},
            {"prevent_kicked", "Cannot be kicked"}, {"prevent_grab", "Seat cannot be grabbed"}};
    /** Anchor tasks of a day: type, description, reward (anchor coins), goal; checked by taskValue. */
    private static final Object[][] TASKS = {{1, "Stream for 30 minutes today", 20, 1800L}, {2, "Receive a gift today", 10, 1L},
            {3, "Receive gifts worth 100 coins today", 30, 100L}, {4, "Have 10 viewers in your rooms today", 20, 10L}};
    /** Guard images: id, lowest guard level that owns it, level range text. */
    private static final Object[][] GUARD_IMAGES = {{1, 1, "Silver guard and above"}, {2, 2, "Gold guard and above"}, {3, 3, "Diamond guard"}};
    private static final long BENCH_WAIT = 5000;      // from setting the bench numbers to the start of grabbing
    private static final long BENCH_WINDOW = 30000;   // how long viewers may grab
    private static final int SEAT_FIRST_PRICE = 100;  // coins for an empty seat
    private static final int SEAT_STEP = 10;          // a grab pays at least this much more than the holder did
    private static final int MYSTERY_PRICE = 100;     // coins to see who a hidden viewer is
    private static final long WISH_TIME = 5 * 60 * 1000;

    static final class GiftRec {
        String from;
        String to;
        int gift;
        long coins;
        int count;
        long time;
    }

    static final class Noble {
        int level;
        long until;
        int continued;
    }

    static final class Wish {
        int id;
        String anchor;
        Store.Gift gift;
        long total;
        long current;
        long expireAt;
        boolean stopped;
        final Map<String, Long> boosters = new LinkedHashMap<>();

        boolean active() {
            return !stopped && current < total && System.currentTimeMillis() < expireAt;
        }
    }

    static final class Bench {
        int id;
        String vid;
        String anchor;
        long start;
        long end;
        final List<Integer> numbers = new ArrayList<>();
        final Map<Integer, String> holders = new TreeMap<>();
        final List<String> grabbers = new ArrayList<>();
        boolean told;  // bench_result posted
    }

    /** The state of these routes, kept beside the store and guarded by its lock. */
    static final class State {
        final List<GiftRec> gifts = new ArrayList<>();
        final Map<String, Noble> nobles = new HashMap<>();
        final Map<String, Long> anchorCoins = new HashMap<>();          // anchor -> coins from task awards
        final Set<String> awards = new HashSet<>();                     // "anchor:date:type" taken
        final Map<Integer, Wish> wishes = new LinkedHashMap<>();
        final Map<String, Bench> benches = new HashMap<>();              // vid -> bench round
        final Map<String, String[]> seats = new HashMap<>();             // vid -> {holder, coins paid}
        final Map<String, String> guardImages = new HashMap<>();         // "user>anchor" -> image id, "0" = none shown
        final Set<String> identified = new HashSet<>();                  // "viewer>hidden user"
    }

    static void register(final BackendServer srv) {
        final Store s = srv.store();
        final State st = new State();
        STATES.put(s, st);

        // gifts: recorded with time and kind (weekly gift, tasks, anniversary); a wished gift boosts the wish
        for (String path : new String[]{"/sendgift", "/sendchatgift", "/shortvideosendgift"}) {
            final BackendServer.Route sent = srv.routeOf(path);
            if (sent == null) {
                continue;
            }
            srv.route(r -> {
                Store.User me = r.me();
                long before = me.ecoin;
                Reply reply = sent.handle(r);
                Store.Gift gift = s.gift(r.getInt("goodsid", r.getInt("goodsId", r.getInt("type", -1))));
                Store.User to = s.find(r.get("name").isEmpty() ? r.get("receiverName") : r.get("name"));
                if (to == null && s.rooms.get(r.get("vid")) != null) {
                    to = s.users.get(s.rooms.get(r.get("vid")).owner);
                }
                if (me.ecoin < before && gift != null && to != null) {
                    GiftRec g = new GiftRec();
                    g.from = me.name;
                    g.to = to.name;
                    g.gift = gift.id;
                    g.coins = before - me.ecoin;
                    g.count = Math.max(1, r.getInt("number", 1));
                    g.time = System.currentTimeMillis();
                    int done = tasksDone(s, st, to.name);
                    st.gifts.add(g);
                    tell(s, to.name, "task_complete", tasksDone(s, st, to.name) > done ? obj("name", to.name) : null);
                    Wish w = activeWish(st, to.name);
                    if (w != null && w.gift.id == gift.id) {
                        contribute(w, me.name, g.coins);
                    }
                }
                return reply;
            }, path);
        }

        // room info: the anchor's open wish (wishInfo) shows to the room
        final BackendServer.Route info = srv.routeOf("/videoinfo");
        srv.route(r -> {
            Reply reply = info.handle(r);
            JsonObject room = ((JsonObject) reply.body).getAsJsonObject("retinfo");
            Wish w = room == null ? null : activeWish(st, room.get("name").getAsString());
            if (w != null) {
                room.add("wishInfo", wish(srv, s, w));
            }
            return reply;
        }, "/videoinfo", "/videoentity", "/liveroom", "/videosummary");

        // ---- noble (VipInfoEntity: the envelope itself, retinfo a VipCenterBean) ----
        srv.route(r -> Reply.ok(nobleCenter(st, r.me())), "/noblecenterinfo", "/nobleinfo", "/vipinfo");

        srv.route(r -> {
            Store.User me = r.me();
            int level = r.getInt("noble_level", 0);
            if (level < 1 || level > NOBLES.length) {
                throw r.fail("E_PARAM", "no such noble level");
            }
            Object[] tier = NOBLES[level - 1];
            Noble n = st.nobles.computeIfAbsent(me.name, k -> new Noble());
            long now = System.currentTimeMillis();
            boolean active = n.until > now;
            if (active && level < n.level) {
                throw r.fail("E_NOBLE_LOWER", "a higher noble level is already open");
            }
            int price = (Integer) tier[1];
            if (me.ecoin < price) {
                throw r.fail("E_ECOIN_NOT_ENOUGH", "not enough coins");
            }
            boolean renewal = active && level == n.level;
            me.ecoin -= price;
            me.costEcoin += price;
            me.payRecords.add(new long[]{s.nextId(), -price, 0, now, 2});
            if (renewal) {
                int rebate = (Integer) tier[2];
                me.ecoin += rebate;
                me.payRecords.add(new long[]{s.nextId(), rebate, 0, now, 4});
            }
            n.until = (renewal ? n.until : now) + MONTH;
            n.level = level;
            n.continued = r.getInt("continued", 0) == 1 ? 1 : 0;
            if (s.rooms.get(r.get("vid")) != null) {
                s.rooms.get(r.get("vid")).post("buy_noble_msg", obj("name", me.name, "nickname", me.nickname, "noble_level", level,
                        "noble_name", tier[0], "room_show", true));
            }
            return Reply.ok(obj("name", me.name, "nickname", me.nickname, "noble_level", level, "noble_name", tier[0], "status", true));
        }, "/opennoble");

        // ---- anchor tasks (AnchorTaskEntity), awards once a day, the viewer's view of an anchor's tasks ----
        srv.route(r -> {
            Store.User me = r.me();
            return Reply.ok(obj("gcoin", st.anchorCoins.getOrDefault(me.name, 0L), "anchorMallUrl", srv.url() + "h5/anchor-mall",
                    "taskList", tasks(srv, s, st, me.name)));
        }, "/anchortask");

        srv.route(r -> {
            Store.Room room = s.rooms.get(r.get("vid"));
            String anchor = room != null ? room.owner : r.get("name").isEmpty() ? r.me().name : r.get("name");
            if (s.users.get(anchor) == null) {
                throw r.fail("E_USER_NOT_EXISTS", "no such anchor");
            }
            return Reply.ok(tasks(srv, s, st, anchor));
        }, "/anchortasklist");

        srv.route(r -> {
            Store.User me = r.me();
            int type = r.getInt("type", -1);
            for (Object[] t : TASKS) {
                if ((Integer) t[0] == type) {
                    String key = me.name + ":" + LocalDate.now() + ":" + type;
                    if (st.awards.contains(key)) {
                        throw r.fail("E_AWARD_TAKEN", "award already taken");
                    }
                    if (taskValue(s, st, me.name, type) < (Long) t[3]) {
                        throw r.fail("E_TASK_NOT_DONE", "task not done yet");
                    }
                    st.awards.add(key);
                    st.anchorCoins.merge(me.name, ((Integer) t[2]).longValue(), Long::sum);
                    tell(s, me.name, "refresh_anchor_task", obj("balance", st.anchorCoins.get(me.name)));
                    return Reply.ok(obj("data", true, "gcoin", st.anchorCoins.get(me.name)));
                }
            }
            throw r.fail("E_PARAM", "no such task");
        }, "/anchortaskaward");

        // ---- grab bench: the anchor names bench numbers; the n-th viewer to grab takes bench n ----
        srv.route(r -> {
            Store.User me = r.me();
            Store.Room room = s.rooms.get(r.get("vid"));
            if (room == null || !room.owner.equals(me.name)) {
                throw r.fail("E_VIDEO_NOT_EXISTS", "not your room");
            }
            Bench old = st.benches.get(room.vid);
            if (old != null && System.currentTimeMillis() < old.end) {
                throw r.fail("E_BENCH_RUNNING", "a grab is already under way");
            }
            Bench b = new Bench();
            for (String no : r.get("benchNo").split(",")) {
                try {
                    int n = Integer.parseInt(no.trim());
                    if (n > 0 && !b.numbers.contains(n)) {
                        b.numbers.add(n);
                    }
                } catch (NumberFormatException ignored) {
                    // not a number: skipped
                }
            }
            if (b.numbers.isEmpty() || b.numbers.size() > 5) {
                throw r.fail("E_PARAM", "give one to five bench numbers");
            }
            b.id = s.nextId();
            b.vid = room.vid;
            b.anchor = me.name;
            b.start = System.currentTimeMillis() + BENCH_WAIT;
            b.end = b.start + BENCH_WINDOW;
            st.benches.put(room.vid, b);
            room.post("bench_info", bench(s, b));
            return Reply.ok(bench(s, b));
        }, "/grabbenchpermission");

        // status 0 none, 1 waiting, 2 grabbing, 3 over (reported once, then the room may start another)
        srv.route(r -> {
            Store.Room room = s.rooms.get(r.get("vid"));
            if (room == null) {
                room = s.liveRoomOf(r.get("name"));
            }
            Bench b = room == null ? null : st.benches.get(room.vid);
            long now = System.currentTimeMillis();
            int status = b == null ? 0 : now < b.start ? 1 : now < b.end ? 2 : 3;
            if (status == 3) {
                st.benches.remove(b.vid);
                benchResult(s, b);
            }
            return Reply.ok(obj("status", status, "bench", b == null ? null : bench(s, b)));
        }, "/grabbench");

        // GrabBenchGrabResponse: 1 bench taken now, 2 no bench for you, 3 you hold one already
        srv.route(r -> {
            Store.User me = r.me();
            Bench b = null;
            for (Bench o : st.benches.values()) {
                Store.Room room = s.rooms.get(o.vid);
                if (o.id == r.getInt("benchId", -1) || (b == null && room != null && room.watching.contains(me.name))) {
                    b = o;
                }
            }
            long now = System.currentTimeMillis();
            if (b == null || now >= b.end) {
                throw r.fail("E_BENCH_OVER", "no grab under way");
            }
            if (now < b.start) {
                throw r.fail("E_BENCH_NOT_STARTED", "grabbing has not started");
            }
            if (b.anchor.equals(me.name)) {
                throw r.fail("E_PARAM", "anchors do not grab their own benches");
            }
            for (Map.Entry<Integer, String> h : b.holders.entrySet()) {
                if (h.getValue().equals(me.name)) {
                    return Reply.ok(obj("status", 3, "benchNo", h.getKey()));
                }
            }
            if (b.grabbers.contains(me.name)) {
                return Reply.ok(obj("status", 2, "benchNo", 0));
            }
            b.grabbers.add(me.name);
            int order = b.grabbers.size();
            if (!b.numbers.contains(order)) {
                return Reply.ok(obj("status", 2, "benchNo", 0));
            }
            b.holders.put(order, me.name);
            if (b.holders.size() < b.numbers.size()) {
                s.rooms.get(b.vid).post("bench_info", bench(s, b));
            } else {
                benchResult(s, b);
            }
            return Reply.ok(obj("status", 1, "benchNo", order));
        }, "/grabbenchgrab");

        // ---- the paid seat of a room (SeatInfoEntity): a viewer takes it by paying more than the holder ----
        srv.route(r -> {
            Store.User me = r.me();
            Store.Room room = null;
            for (String key : new String[]{r.get("name"), r.get("vid")}) {
                room = room != null ? room : s.rooms.get(key) != null ? s.rooms.get(key) : s.liveRoomOf(key);
            }
            if (room == null) {
                throw r.fail("E_VIDEO_NOT_EXISTS", "no such room");
            }
            if (room.owner.equals(me.name)) {
                throw r.fail("E_GRAB_SEAT_OWN_ROOM", "not in your own room");
            }
            String[] seat = st.seats.get(room.vid);
            if (seat != null && seat[0].equals(me.name)) {
                throw r.fail("E_GRAB_SEAT_ALREADY", "you hold the seat");
            }
            int offer = r.getInt("ecoin", 0);
            if (offer < nextSeatPrice(seat)) {
                throw r.fail("E_GRAB_SEAT_PRICE", "the seat costs " + nextSeatPrice(seat) + " coins");
            }
            if (seat != null && nobleLevel(st, seat[0]) == NOBLES.length && nobleLevel(st, me.name) < NOBLES.length) {
                throw r.fail("E_GRAB_SEAT_VIP_LIMIT_FAIL", "the holder's seat cannot be grabbed");
            }
            Store.User anchor = s.users.get(room.owner);
            LiveRoutes.pay(r, s, me, anchor, offer);
            seat = new String[]{me.name, String.valueOf(offer)};
            st.seats.put(room.vid, seat);
            return Reply.ok(obj("level1", seatRow(s, st, room, seat)));
        }, "/seatinfo");

        // ---- gift wishes (Retrofit, bare beans): options, publish, boost, rank, stop ----
        srv.route(r -> {
            List<JsonElement> gifts = new ArrayList<>();
            for (Store.Gift g : s.gifts) {
                gifts.add(obj("id", g.id, "name", g.name, "cost", g.cost, "pic", srv.url() + "gift/" + g.id + ".png"));
            }
            return Reply.raw(obj("giftList", arr(gifts)));
        }, "/biz/wish/options");

        srv.route(r -> {
            Store.User me = r.me();
            Store.Gift gift = s.gift(r.getInt("giftId", -1));
            if (gift == null) {
                throw r.fail("E_PARAM", "no such gift");
            }
            if (activeWish(st, me.name) != null) {
                throw r.fail("E_WISH_ACTIVE", "a wish is already open");
            }
            Wish w = new Wish();
            w.id = s.nextId();
            w.anchor = me.name;
            w.gift = gift;
            w.total = gift.cost;
            w.expireAt = System.currentTimeMillis() + WISH_TIME;
            st.wishes.put(w.id, w);
            return Reply.raw(wish(srv, s, w));
        }, "/biz/wish/publish");

        srv.route(r -> {
            Store.User me = r.me();
            Wish w = st.wishes.get(r.getInt("wishId", -1));
            long num = r.getInt("num", 0);
            if (w == null || !w.active()) {
                throw r.fail("E_WISH_OVER", "the wish is over");
            }
            if (num <= 0 || w.anchor.equals(me.name)) {
                throw r.fail("E_PARAM", "nothing to give");
            }
            long coins = Math.min(num, w.total - w.current);
            LiveRoutes.pay(r, s, me, s.users.get(w.anchor), coins);
            contribute(w, me.name, coins);
            return Reply.raw(wish(srv, s, w));
        }, "/biz/wish/boost");

        srv.route(r -> {
            Wish w = st.wishes.get(r.getInt("wishId", -1));
            if (w == null) {
                throw r.fail("E_PARAM", "no such wish");
            }
            List<Map.Entry<String, Long>> all = new ArrayList<>(w.boosters.entrySet());
            all.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            List<Map.Entry<String, Long>> slice = BackendServer.page(all, r, 10);
            List<JsonElement> rows = new ArrayList<>();
            for (Map.Entry<String, Long> e : slice) {
                Store.User u = s.users.get(e.getKey());
                rows.add(obj("name", u.name, "nickname", u.nickname, "logoUrl", u.logoUrl, "cost", e.getValue()));
            }
            int next = BackendServer.next(r, slice.size());
            return Reply.raw(obj("list", arr(rows), "total", all.size(), "count", rows.size(), "next", next < all.size() ? next : 0));
        }, "/biz/wish/rank");

        srv.route(r -> {
            Store.User me = r.me();
            Wish w = st.wishes.get(r.getInt("wishId", -1));
            if (w == null || !w.anchor.equals(me.name)) {
                throw r.fail("E_PARAM", "no such wish of yours");
            }
            w.stopped = true;
            return Reply.raw(wish(srv, s, w));
        }, "/biz/wish/stop");

        // ---- weekly gift (GiftWeeklyEntity): the gift sent most this week, anchors ranked by how many they got ----
        srv.route(r -> {
            long since = LocalDate.now().minusDays(LocalDate.now().getDayOfWeek().getValue() - 1)
                    .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            Map<Integer, Integer> byGift = new HashMap<>();
            for (GiftRec g : st.gifts) {
                if (g.time >= since) {
                    byGift.merge(g.gift, g.count, Integer::sum);
                }
            }
            if (byGift.isEmpty()) {
                return Reply.ok(obj("isDisplay", false));
            }
            int week = byGift.entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey();
            Map<String, Long> counts = new HashMap<>();
            for (GiftRec g : st.gifts) {
                if (g.time >= since && g.gift == week) {
                    counts.merge(g.to, (long) g.count, Long::sum);
                }
            }
            JsonObject o = ranked(counts, r.get("name"), "rankScore", "currentRank", "compareFirst", "comparePrev", "compareNext");
            Store.Gift gift = s.gift(week);
            o.addProperty("giftId", week);
            o.addProperty("giftName", gift.name);
            o.addProperty("giftIcon", srv.url() + "gift/" + week + ".png");
            o.addProperty("isDisplay", true);
            return Reply.ok(o);
        }, "/giftweekly");

        // ---- anniversary (AnniversaryEntity): anchors ranked by gift coins received this year ----
        srv.route(r -> {
            int year = LocalDate.now().getYear();
            long since = LocalDate.of(year, 1, 1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            Map<String, Long> polls = new HashMap<>();
            for (GiftRec g : st.gifts) {
                if (g.time >= since) {
                    polls.merge(g.to, g.coins, Long::sum);
                }
            }
            JsonObject detail = ranked(polls, r.get("name"), "current_poll", "current_rank", "poll_to_first", "poll_to_before", "poll_to_after");
            detail.addProperty("desc", "Gift coins received in " + year);
            detail.addProperty("unit", " coins");
            return Reply.ok(obj("show", s.users.containsKey(r.get("name")), "name", "Anniversary " + year,
                    "entrance_pic", srv.url() + "h5/anniversary/entrance.png", "spread_pic", srv.url() + "h5/anniversary/spread.png",
                    "detail", detail));
        }, "/anniversary");

        // ---- guard images of an anchor (GuardImageInfo): owned by guard level, one shown at a time ----
        srv.route(r -> {
            Store.User me = r.me();
            String anchor = r.get("anchorName");
            int level = guardLevel(s, anchor, me.name);
            String choice = st.guardImages.get(me.name + ">" + anchor);
            List<JsonElement> images = new ArrayList<>();
            for (Object[] img : GUARD_IMAGES) {
                images.add(obj("imageId", String.valueOf(img[0]), "levelRange", img[2], "url", srv.url() + "guard/image/" + img[0] + ".png",
                        "isOwn", level >= (Integer) img[1], "isDefault", String.valueOf(img[0]).equals(choice)));
            }
            return Reply.ok(obj("images", arr(images), "hideImage", "0".equals(choice)));
        }, "/guardimagelist");

        srv.route(r -> {
            Store.User me = r.me();
            String anchor = r.get("anchorName");
            String id = r.get("imgId");
            if (!id.equals("0")) {
                boolean owned = false;
                for (Object[] img : GUARD_IMAGES) {
                    owned |= String.valueOf(img[0]).equals(id) && guardLevel(s, anchor, me.name) >= (Integer) img[1];
                }
                if (!owned) {
                    throw r.fail("E_GUARD_IMAGE_NOT_OWN", "this image needs a higher guard level");
                }
            }
            st.guardImages.put(me.name + ">" + anchor, id);
            return Reply.ok(obj("imgId", id));
        }, "/guardimageset", "/setguardimage");

        // ---- room managers of the caller's room (GuardManager) ----
        srv.route(r -> {
            Store.User me = r.me();
            List<JsonElement> managers = new ArrayList<>();
            for (Map.Entry<String, Long> m : s.members("manager:" + me.name).entrySet()) {
                Store.User u = s.users.get(m.getKey());
                int level = guardLevel(s, me.name, u.name);
                managers.add(obj("name", u.name, "nickname", u.nickname, "logourl", u.logoUrl, "logoUrl", u.logoUrl,
                        "gender", u.gender, "signature", u.signature, "level", Views.level(u), "certification", u.certification,
                        "type", 2, "is_manager", true, "isManager", true, "guardian_level", level, "guardianLevel", level,
                        "is_followed", s.isFollowing(me.name, u.name) ? 1 : 0));
            }
            return Reply.ok(obj("managers", arr(managers), "superManagers", new JsonArray()));
        }, "/guardmanager");

        srv.route(r -> {
            Store.User me = r.me();
            Store.User u = s.find(r.get("name"));
            Map<String, Long> managers = s.members("manager:" + me.name);
            if (u == null || u.name.equals(me.name)) {
                throw r.fail("E_USER_NOT_EXISTS", "no such user");
            }
            if (r.path.equals("/deleteguard")) {
                if (managers.remove(u.name) == null) {
                    throw r.fail("E_NOT_MANAGER", "not a manager");
                }
            } else {
                managers.put(u.name, System.currentTimeMillis());
            }
            return Reply.ok(obj("name", u.name, "count", managers.size()));
        }, "/modifyguard", "/deleteguard");

        // ---- mystery viewers: a hidden (live stealth) user can be revealed for coins ----
        srv.route(r -> {
            Store.User me = r.me();
            Store.User target = s.find(r.get("name"));
            boolean hidden = target != null && "1".equals(target.settings.get("live_stealth"));
            return Reply.ok(obj("available", hidden && !target.name.equals(me.name), "identify",
                    target != null && st.identified.contains(me.name + ">" + target.name), "price", MYSTERY_PRICE));
        }, "/identifyinfo");

        srv.route(r -> {
            Store.User me = r.me();
            Store.User target = s.find(r.get("name"));
            if (target == null || !"1".equals(target.settings.get("live_stealth"))) {
                throw r.fail("E_USER_NOT_HIDDEN", "this user is not hidden");
            }
            if (st.identified.add(me.name + ">" + target.name)) {
                if (me.ecoin < MYSTERY_PRICE) {
                    st.identified.remove(me.name + ">" + target.name);
                    return Reply.code(19009, "not enough coins");
                }
                me.ecoin -= MYSTERY_PRICE;
                me.costEcoin += MYSTERY_PRICE;
                me.payRecords.add(new long[]{s.nextId(), -MYSTERY_PRICE, 0, System.currentTimeMillis(), 2});
            }
            return Reply.ok(obj("name", target.name, "nickname", target.nickname));
        }, "/mysteryidentity");
    }

    // ---- helpers ----

    private static JsonObject nobleCenter(State st, Store.User me) {
        Noble n = st.nobles.get(me.name);
        boolean active = n != null && n.until > System.currentTimeMillis();
        List<JsonElement> tiers = new ArrayList<>();
        for (int i = 0; i < NOBLES.length; i++) {
            List<JsonElement> nodes = new ArrayList<>();
            for (int p = 0; p < PRIVILEGES.length; p++) {
                nodes.add(obj("pkey", PRIVILEGES[p][0], "title", PRIVILEGES[p][1], "desc", PRIVILEGES[p][1] + " for " + NOBLES[i][0] + " and up",
                        "show", p < (Integer) NOBLES[i][3]));
            }
            tiers.add(obj("noble_level", i + 1, "name", NOBLES[i][0], "ecoin", NOBLES[i][1], "rebate_ecoin", NOBLES[i][2], "nodes", arr(nodes)));
        }
        return obj("noble_level", active ? n.level : 0, "noble_end_time", active ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(n.until)) : "",
                "continued", active ? n.continued : 0, "noble_list", arr(tiers));
    }

    private static int nobleLevel(State st, String name) {
        Noble n = st.nobles.get(name);
        return n != null && n.until > System.currentTimeMillis() ? n.level : 0;
    }

    private static JsonArray tasks(BackendServer srv, Store s, State st, String anchor) {
        List<JsonElement> rows = new ArrayList<>();
        for (Object[] t : TASKS) {
            int type = (Integer) t[0];
            int status = st.awards.contains(anchor + ":" + LocalDate.now() + ":" + type) ? 2
                    : taskValue(s, st, anchor, type) >= (Long) t[3] ? 1 : 0;
            rows.add(obj("type", type, "description", t[1], "reward", t[2], "status", status, "icon", srv.url() + "task/" + type + ".png"));
        }
        return arr(rows);
    }

    /** Today's progress of an anchor on a task: seconds live, gifts received, gift coins received, viewers. */
    private static long taskValue(Store s, State st, String anchor, int type) {
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long now = System.currentTimeMillis();
        long value = 0;
        if (type == 1 || type == 4) {
            for (Store.Room room : s.rooms.values()) {
                long end = room.living ? now : room.stopTime;
                if (room.owner.equals(anchor) && end > today) {
                    value += type == 1 ? (end - Math.max(today, room.startTime)) / 1000 : room.watchCount;
                }
            }
        } else {
            for (GiftRec g : st.gifts) {
                if (g.to.equals(anchor) && g.time >= today) {
                    value += type == 2 ? 1 : g.coins;
                }
            }
        }
        return value;
    }

    /** bench_result once, when a round is over. */
    private static void benchResult(Store s, Bench b) {
        if (!b.told && s.rooms.get(b.vid) != null) {
            b.told = true;
            s.rooms.get(b.vid).post("bench_result", bench(s, b));
        }
    }

    /** Posts a message to the room the anchor is live in (none when he is off air or body is null). */
    private static void tell(Store s, String anchor, String kind, JsonObject body) {
        Store.Room room = anchor == null ? null : s.liveRoomOf(anchor);
        if (room != null && body != null) {
            room.post(kind, body);
        }
    }

    /** How many of today's tasks the anchor has reached the goal of. */
    private static int tasksDone(Store s, State st, String anchor) {
        int done = 0;
        for (Object[] t : TASKS) {
            done += taskValue(s, st, anchor, (Integer) t[0]) >= (Long) t[3] ? 1 : 0;
        }
        return done;
    }

    private static JsonObject bench(Store s, Bench b) {
        List<JsonElement> rows = new ArrayList<>();
        for (int no : b.numbers) {
            Store.User u = s.users.get(b.holders.get(no));
            rows.add(obj("no", no, "hasUser", u != null, "name", u == null ? "" : u.name, "nickname", u == null ? "" : u.nickname,
                    "logoUrl", u == null ? "" : u.logoUrl));
        }
        return obj("benchId", b.id, "benchNoList", arr(rows), "startTime", b.start, "endTime", b.end);
    }

    private static int nextSeatPrice(String[] seat) {
        return seat == null ? SEAT_FIRST_PRICE : Integer.parseInt(seat[1]) + SEAT_STEP;
    }

    private static JsonObject seatRow(Store s, State st, Store.Room room, String[] seat) {
        Store.User u = s.users.get(seat[0]);
        return obj("name", u.name, "nickname", u.nickname, "logourl", u.logoUrl, "next_ecoin", nextSeatPrice(seat), "level", 1,
                "rice_ranking", 0, "vip_level", 0, "gt", 0, "guarding_level", guardLevel(s, room.owner, u.name),
                "live_stealth", "1".equals(u.settings.get("live_stealth")), "noble_level", nobleLevel(st, u.name));
    }

    private static Wish activeWish(State st, String anchor) {
        for (Wish w : st.wishes.values()) {
            if (w.anchor.equals(anchor) && w.active()) {
                return w;
            }
        }
        return null;
    }

    private static void contribute(Wish w, String booster, long coins) {
        w.current = Math.min(w.total, w.current + coins);
        w.boosters.merge(booster, coins, Long::sum);
    }

    /** ChatMessageEntity.WishInfo */
    private static JsonObject wish(BackendServer srv, Store s, Wish w) {
        JsonArray people = new JsonArray();
        for (String b : w.boosters.keySet()) {
            people.add(s.users.get(b).nickname);
        }
        return obj("wishId", w.id, "giftName", w.gift.name, "giftPic", srv.url() + "gift/" + w.gift.id + ".png", "currentNum", w.current,
                "totalNum", w.total, "expireAt", w.expireAt, "active", w.active(), "boostPeople", String.join(",",
                        w.boosters.keySet()), "boostPeopleList", people);
    }

    /** Each store's in-room state, for the chat user lists' noble level. */
    private static final Map<Store, State> STATES = new java.util.WeakHashMap<>();

    static int nobleLevel(Store s, String name) {
        State st = STATES.get(s);
        return st == null ? 0 : nobleLevel(st, name);
    }

    static int guardLevel(Store s, String anchor, String member) {
        Long until = s.members("guard:" + anchor).get(member);
        return until != null && until > System.currentTimeMillis()
                ? s.members("guardlevel:" + anchor).getOrDefault(member, 0L).intValue() : 0;
    }

    /** Ranks scores (highest first) and describes one name's place: score, rank (0 = unranked), gaps to first, previous, next. */
    private static JsonObject ranked(Map<String, Long> scores, String name, String score, String rank, String toFirst,
                                     String toPrev, String toNext) {
        List<Long> sorted = new ArrayList<>(scores.values());
        sorted.sort((a, b) -> Long.compare(b, a));
        long mine = scores.getOrDefault(name, 0L);
        int place = mine == 0 ? 0 : sorted.indexOf(mine) + 1;
        long first = sorted.isEmpty() ? 0 : sorted.get(0);
        long prev = place > 1 ? sorted.get(place - 2) : mine;
        long gapToNext = place > 0 && place < sorted.size() ? mine - sorted.get(place) : 0;
        return obj(score, mine, rank, place, toFirst, first - mine, toPrev, prev - mine, toNext, gapToNext);
    }
}
