// Stand-in for the app's backend: short videos and comments, fans groups, guards, search, remarks, recorded settings.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer.Reply;
import server.BackendServer.Req;

import static server.BackendServer.arr;
import static server.BackendServer.obj;

final class ExtraRoutes {

    private ExtraRoutes() {
    }

    private static final long MONTH = 30L * 24 * 3600 * 1000;
    /** Guard levels: {id, title, coins per month}. */
    private static final Object[][] GUARDS = {{1, "Silver guard", 300}, {2, "Gold guard", 1000}, {3, "Diamond guard", 3000}};
    /** Fans group membership: {name, coins}; type = index. */
    private static final Object[][] FAN_COSTS = {{"1 month", 100}, {"3 months", 280}, {"12 months", 1000}};

    static void register(final BackendServer srv) {
        final Store s = srv.store();

        // short videos: list (PageBean<ShortVideoListBean>), details, like, collect, share, delete, publish
        srv.route(r -> {
            String anchor = r.get("anchorName").isEmpty() ? r.get("name") : r.get("anchorName");
            List<Store.Clip> all = new ArrayList<>();
            for (int i = s.clips.size() - 1; i >= 0; i--) {
                Store.Clip c = s.clips.get(i);
                if (anchor.isEmpty() || c.owner.equals(anchor)) {
                    all.add(c);
                }
            }
            List<JsonElement> rows = new ArrayList<>();
            for (Store.Clip c : BackendServer.page(all, r, 20)) {
                rows.add(clip(srv, s, c, r.myName()));
            }
            return Reply.ok(obj("list", arr(rows), "total", all.size(), "next", BackendServer.next(r, rows.size()), "count", rows.size()));
        }, "/shortvideolist", "/anchorshortvideos");

        srv.route(r -> Reply.ok(clip(srv, s, clip(s, r), r.myName())), "/shortvideodetails");

        srv.route(r -> {
            Store.User me = r.me();
            Store.Clip c = clip(s, r);
            boolean on;
            if (r.path.equals("/shareshortvideo")) {
                c.shares++;
                on = true;
            } else if (r.path.equals("/likeshortvideo")) {
                on = c.likes.add(me.name) || !c.likes.remove(me.name);
            } else if (r.path.equals("/collectshortvideo")) {
                // the pay dialog's unlock: a priced clip of another user costs its price once
                if (c.price > 0 && !c.owner.equals(me.name) && !c.collectors.contains(me.name)) {
                    LiveRoutes.pay(r, s, me, s.users.get(c.owner), c.price);
                }
                c.collectors.add(me.name);
                on = true;
            } else {
                c.collectors.remove(me.name);
                on = false;
            }
            return Reply.ok(obj("data", on));
        }, "/likeshortvideo", "/collectshortvideo", "/uncollectshortvideo", "/shareshortvideo");

        srv.route(r -> {
            Store.User me = r.me();
            Store.Clip c = clip(s, r);
            if (!c.owner.equals(me.name)) {
                throw r.fail("E_PERMISSION", "not your video");
            }
            s.clips.remove(c);
            return Reply.done();
        }, "/deleteshortvideo");

        srv.route(r -> {
            Store.User me = r.me();
            Store.Clip c = new Store.Clip();
            c.id = String.valueOf(s.nextId());
            c.owner = me.name;
            c.description = r.get("description").isEmpty() ? r.get("desc") : r.get("description");
            c.playUrl = r.get("playUrl").isEmpty() ? r.get("videoUrl") : r.get("playUrl");
            c.thumb = r.get("thumb");
            c.price = r.getInt("price", 0);
            c.duration = r.getInt("duration", 0);
            c.freeTime = Math.max(0, r.getInt("freeTime", 0));
            c.location = r.get("location");
            s.clips.add(c);
            return Reply.ok(c.id);
        }, "/pushshortvideo");

        // comments on a short video (PageBean<VideoCommentParentBean/ChildBean>)
        srv.route(r -> {
            int parent = r.getInt("commentId", 0);
            List<Store.Reply> all = new ArrayList<>();
            String clipsId = r.get("clipsId");
            for (Store.Reply c : s.clipComments) {
                if (parent > 0 ? c.parent == parent : c.parent == 0 && c.replyTo.equals(clipsId)) {
                    all.add(c);
                }
            }
            List<JsonElement> rows = new ArrayList<>();
            for (Store.Reply c : BackendServer.page(all, r, 20)) {
                rows.add(comment(s, c, r.myName()));
            }
            return Reply.ok(obj("list", arr(rows), "total", all.size(), "next", BackendServer.next(r, rows.size()), "count", rows.size()));
        }, "/videocomments");

        srv.route(r -> {
            Store.User me = r.me();
            String text = r.get("content").isEmpty() ? r.get("desc") : r.get("content"); // ApiHelper sends "content"
            if (text.isEmpty()) {
                throw r.fail("E_EMPTY", "empty comment");
            }
            Store.Reply c = new Store.Reply();
            c.cid = s.nextId();
            c.author = me.name;
            c.content = text;
            c.time = System.currentTimeMillis();
            c.parent = r.getInt("commentId", 0);
            c.replyTo = r.get("clipsId");
            s.clipComments.add(c);
            return Reply.ok(comment(s, c, me.name));
        }, "/postvideocomment", "/replyvideocomment");

        srv.route(r -> {
            Store.User me = r.me();
            for (Store.Reply c : s.clipComments) {
                if (c.cid == r.getInt("commentId", -1)) {
                    boolean liked = c.likes.add(me.name) || !c.likes.remove(me.name);
                    return Reply.ok(obj("data", liked));
                }
            }
            throw r.fail("E_NOT_FOUND", "no such comment");
        }, "/likevideocomment");

        // fans group of an anchor: options, buy, members, rank, rename
        srv.route(r -> {
            Store.User anchor = anchor(s, r);
            Map<String, Long> members = s.members("fans:" + anchor.name);
            List<JsonElement> costs = new ArrayList<>();
            long mine = members.getOrDefault(r.myName(), 0L);
            for (int i = 0; i < FAN_COSTS.length; i++) {
                costs.add(obj("name", FAN_COSTS[i][0], "price", FAN_COSTS[i][1], "expireAt", mine));
            }
            return Reply.ok(obj("costList", arr(costs), "fid", Math.abs(anchor.name.hashCode()), "level", members.size() / 10 + 1,
                    "name", groupName(s, anchor), "totalMembers", members.size(), "thisMonthExp", exp(s, anchor.name),
                    "totalExp", exp(s, anchor.name), "thisMonthRank", 0, "memberList", memberList(s, anchor, r)));
        }, "/fansoptions");

        srv.route(r -> {
            Store.User anchor = anchor(s, r);
            return Reply.ok(obj("groupName", groupName(s, anchor), "level", s.members("fans:" + anchor.name).size() / 10 + 1,
                    "memberList", memberList(s, anchor, r)));
        }, "/fansmember");

        // the fans groups the caller joined, one row an anchor (MemberListEntity); an expired membership has expireAt 0
        srv.route(r -> {
            Store.User me = r.me();
            List<JsonElement> rows = new ArrayList<>();
            for (Map.Entry<String, Map<String, Long>> e : s.memberships.entrySet()) {
                Store.User anchor = e.getKey().startsWith("fans:") ? s.users.get(e.getKey().substring(5)) : null;
                Long until = e.getValue().get(me.name);
                if (anchor != null && until != null) {
                    rows.add(obj("name", anchor.name, "nickName", anchor.nickname, "logoUrl", anchor.logoUrl,
                            "uid", Long.parseLong(anchor.name), "fid", Math.abs(anchor.name.hashCode()), "groupName", groupName(s, anchor),
                            "level", e.getValue().size() / 10 + 1, "memberCount", e.getValue().size(),
                            "followed", s.isFollowing(me.name, anchor.name), "expireAt", until > System.currentTimeMillis() ? until : 0));
                }
            }
            List<JsonElement> slice = BackendServer.page(rows, r, 20);
            return Reply.ok(obj("list", arr(slice), "next", BackendServer.next(r, slice.size()), "count", slice.size()));
        }, "/memberlist");

        srv.route(r -> {
            Store.User me = r.me();
            Store.User anchor = anchor(s, r);
            int type = Math.max(0, Math.min(FAN_COSTS.length - 1, r.getInt("type", 1) - 1)); // the dialog's tiers count from 1
            int price = (Integer) FAN_COSTS[type][1];
            LiveRoutes.pay(r, s, me, anchor, price);
            Map<String, Long> members = s.members("fans:" + anchor.name);
            long from = Math.max(System.currentTimeMillis(), members.getOrDefault(me.name, 0L));
            members.put(me.name, from + MONTH * new int[]{1, 3, 12}[type]);
            return Reply.ok(obj("balance", me.ecoin));
        }, "/buyfan");

        srv.route(r -> {
            List<Store.User> anchors = new ArrayList<>();
            for (Store.User u : s.users.values()) {
                if (!s.members("fans:" + u.name).isEmpty()) {
                    anchors.add(u);
                }
            }
            anchors.sort((a, b) -> Long.compare(exp(s, b.name), exp(s, a.name)));
            List<JsonElement> rows = new ArrayList<>();
            int rank = 0;
            for (Store.User a : BackendServer.page(anchors, r, 20)) {
                rows.add(obj("name", a.name, "nickName", a.nickname, "logoUrl", a.logoUrl, "groupName", groupName(s, a),
                        "memberCount", s.members("fans:" + a.name).size(), "monthRank", ++rank, "monthTotalExp", exp(s, a.name),
                        "dataType", 2, "isAnchor", true));
            }
            return Reply.ok(obj("list", arr(rows), "next", BackendServer.next(r, rows.size()), "count", rows.size()));
        }, "/fansrank");

        srv.route(r -> {
            Store.User me = r.me();
            if (r.get("newName").isEmpty()) {
                throw r.fail("E_EMPTY", "empty name");
            }
            s.groupNames.put(me.name, r.get("newName"));
            return Reply.ok(r.get("newName"));
        }, "/stringbymap");

        // guards of an anchor: options (GuardOptionsEntity), buy, list, the caller's guards
        srv.route(r -> {
            Store.User anchor = anchor(s, r);
            Long until = s.members("guard:" + anchor.name).get(r.myName());
            int mine = s.members("guardlevel:" + anchor.name).getOrDefault(r.myName(), 0L).intValue();
            List<JsonElement> options = new ArrayList<>();
            for (Object[] g : GUARDS) {
                JsonArray privileges = new JsonArray();
                for (int p = 1; p <= (Integer) g[0] + 1; p++) {
                    privileges.add(p);
                }
                boolean open = until != null && until > System.currentTimeMillis() && mine == (Integer) g[0];
                options.add(obj("guardianId", g[0], "guardianTitle", g[1], "monthGuardianEcoin", g[2], "guardianType", g[0],
                        "guardianPrivileges", privileges, "openStatus", open, "expireTime", open ? until : 0, "logoUrl", "",
                        "isExpire", !open, "presentTips", "Open a " + g[1] + " of " + anchor.nickname + " to send guard gifts"));
            }
            JsonArray list = arr(options);
            int opened = s.members("guard:" + anchor.name).size();
            return Reply.ok(obj("list", list, "guardianRank", list, "guardian_rank", list, "openedPeoples", opened,
                    "opened_peoples", opened, "defaultImagePic", "", "default_image_pic", ""));
        }, "/guardoptions", "/guardoptionsbyname");

        srv.route(r -> {
            Store.User me = r.me();
            Store.User anchor = s.find(r.get("to_user"));
            Object[] guard = null;
            for (Object[] g : GUARDS) {
                if ((Integer) g[0] == r.getInt("guardianid", -1)) {
                    guard = g;
                }
            }
            if (anchor == null || guard == null) {
                throw r.fail("E_PARAM", "no such anchor or guard level");
            }
            LiveRoutes.pay(r, s, me, anchor, (Integer) guard[2]);
            Map<String, Long> guards = s.members("guard:" + anchor.name);
            guards.put(me.name, Math.max(System.currentTimeMillis(), guards.getOrDefault(me.name, 0L)) + MONTH);
            s.members("guardlevel:" + anchor.name).put(me.name, ((Integer) guard[0]).longValue());
            return Reply.ok(obj("ecoin", me.ecoin, "barley", me.barley, "level", guard[0]));
        }, "/buyguard");

        srv.route(r -> {
            boolean mine = r.path.equals("/guarduserlist");
            List<String[]> pairs = new ArrayList<>(); // {anchor, guard}
            for (Map.Entry<String, Map<String, Long>> e : s.memberships.entrySet()) {
                if (!e.getKey().startsWith("guard:")) {
                    continue;
                }
                String anchor = e.getKey().substring(6);
                for (Map.Entry<String, Long> m : e.getValue().entrySet()) {
                    boolean take = mine ? m.getKey().equals(r.me().name) : anchor.equals(anchor(s, r).name);
                    if (take && m.getValue() > System.currentTimeMillis()) {
                        pairs.add(new String[]{anchor, m.getKey()});
                    }
                }
            }
            List<JsonElement> rows = new ArrayList<>();
            for (String[] p : BackendServer.page(pairs, r, 20)) {
                Store.User u = s.users.get(mine ? p[0] : p[1]);
                int level = s.members("guardlevel:" + p[0]).getOrDefault(p[1], 0L).intValue();
                long until = s.members("guard:" + p[0]).get(p[1]);
                rows.add(obj("name", u.name, "nickname", u.nickname, "logourl", u.logoUrl, "logoUrl", u.logoUrl, "gender", u.gender,
                        "signature", u.signature, "guardianLevel", level, "guardian_level", level, "guardianType", level,
                        "guardian_type", level, "guardianId", level, "expireTime", until, "expire_time", until,
                        "isFollowed", s.isFollowing(r.myName(), u.name), "is_followed", s.isFollowing(r.myName(), u.name) ? 1 : 0));
            }
            return Reply.ok(obj("list", arr(rows), "users", arr(rows), "next", BackendServer.next(r, rows.size()), "count", rows.size(),
                    "total", pairs.size()));
        }, "/guardlist", "/guarduserlist");

        // GuardianlevelDesc: content [{title, desc [lines]}]; guard levels (guardianleveldesc) or fans group terms (guardiandesc)
        srv.route(r -> {
            List<JsonElement> rows = new ArrayList<>();
            List<JsonElement> content = new ArrayList<>();
            boolean levels = r.path.equals("/guardianleveldesc");
            for (Object[] g : levels ? GUARDS : FAN_COSTS) {
                if (levels) {
                    rows.add(obj("level", g[0], "title", g[1], "ecoin", g[2]));
                }
                JsonArray desc = new JsonArray();
                desc.add(g[levels ? 2 : 1] + " coins" + (levels ? " a month" : ""));
                content.add(obj("title", g[levels ? 1 : 0], "desc", desc));
            }
            return Reply.ok(obj("list", arr(rows), "content", arr(content)));
        }, "/guardiandesc", "/guardianleveldesc");

        // search: hot keywords are the titles of rooms on air; search all / info by keyWord
        srv.route(r -> {
            List<String> words = new ArrayList<>();
            for (Store.Room room : s.rooms.values()) {
                if (room.living && !room.title.isEmpty() && !words.contains(room.title)) {
                    words.add(room.title);
                }
            }
            return Reply.ok(obj("keywords", words));
        }, "/searchhotkeywords");

        srv.route(r -> {
            String key = r.get("keyWord");
            List<JsonElement> users = new ArrayList<>();
            for (Store.User u : s.users.values()) {
                if (!key.isEmpty() && (u.nickname.contains(key) || u.name.equals(key))) {
                    users.add(obj("name", u.name, "nickname", u.nickname, "logoUrl", u.logoUrl, "gender", u.gender,
                            "signature", u.signature, "isFollowed", s.isFollowing(r.myName(), u.name) ? 1 : 0,
                            "isFans", s.isFollowing(u.name, r.myName()) ? 1 : 0));
                }
            }
            List<JsonElement> lives = new ArrayList<>();
            List<JsonElement> videos = new ArrayList<>();
            for (Store.Room room : s.rooms.values()) {
                Store.User o = s.users.get(room.owner);
                if (!key.isEmpty() && (room.title.contains(key) || (o != null && o.nickname.contains(key)))) {
                    (room.living ? lives : videos).add(obj("vid", room.vid, "name", room.owner, "nickname", o == null ? "" : o.nickname,
                            "title", room.title, "thumb", room.thumb, "permission", room.permission, "watchCount", room.watchCount,
                            "living", room.living, "soloWaiting", false, "topicTitle", ""));
                }
            }
            List<JsonElement> u = BackendServer.page(users, r, 20);
            List<JsonElement> l = BackendServer.page(lives, r, 20);
            List<JsonElement> v = BackendServer.page(videos, r, 20);
            return Reply.ok(obj("users", arr(u), "userCount", u.size(), "userNext", BackendServer.next(r, u.size()),
                    "lives", arr(l), "liveCount", l.size(), "liveNext", BackendServer.next(r, l.size()),
                    "videos", arr(v), "videoCount", v.size(), "videoNext", BackendServer.next(r, v.size())));
        }, "/searchall", "/searchinfo");

        // remarks the caller gives other users (UserRemarks)
        srv.route(r -> {
            Store.User me = r.me();
            if (r.path.equals("/updateuserremarks")) {
                s.remarks.computeIfAbsent(me.name, k -> new LinkedHashMap<>()).put(r.get("name"), r.get("remarks"));
                return Reply.done();
            }
            List<JsonElement> rows = new ArrayList<>();
            for (Map.Entry<String, String> e : s.remarks.getOrDefault(me.name, new LinkedHashMap<>()).entrySet()) {
                Store.User u = s.users.get(e.getKey());
                rows.add(obj("name", e.getKey(), "nickname", u == null ? "" : u.nickname, "remarks", e.getValue()));
            }
            return Reply.ok(obj("count", rows.size(), "remarklist", arr(rows)));
        }, "/userremarks", "/updateuserremarks");

        // bank search for a card: the bank its number starts with and those of its branches whose name holds the keyword
        srv.route(r -> {
            String card = r.get("accountNo").replace(" ", "");
            String key = r.get("keyword").trim().toLowerCase();
            List<JsonElement> rows = new ArrayList<>();
            for (String[] b : s.bankBranches) {
                if (!card.isEmpty() && card.startsWith(b[0]) && (b[1] + " " + b[2]).toLowerCase().contains(key)) {
                    rows.add(obj("bankname", b[1], "branchname", b[2], "number", b[3]));
                }
            }
            return Reply.ok(obj("list", arr(rows), "count", rows.size()));
        }, "/bankbranchsearch");


        srv.route(r -> {
            Store.User me = r.me();
            long out = 0; // fen (1 barley = 1 fen)
            long in = 0;  // yuan
            long inEcoin = 0;
            for (long[] p : me.payRecords) {
                out += p[4] == 5 ? -p[2] : 0;
                in += p[4] == 1 ? p[1] / 10 : 0;
                inEcoin += p[4] == 1 ? p[1] : 0;
            }
            return Reply.ok(obj("total", r.path.equals("/cashouttotal") ? out : in, "totalEcoin", inEcoin, "count", me.payRecords.size()));
        }, "/cashouttotal", "/rechargetotal");

        // coins from the caller to another user (TransferAccountResult, read from the whole answer)
        srv.route(r -> {
            Store.User me = r.me();
            Store.User to = s.find(r.get("to_name").isEmpty() ? r.get("to_imuser") : r.get("to_name"));
            long coins = r.getInt("ecoin", 0);
            if (to == null || to == me || coins <= 0) {
                throw r.fail("E_PARAM", "no such receiver or amount");
            }
            if (me.ecoin < coins) {
                throw r.fail("E_ECOIN_NOT_ENOUGH", "not enough coins");
            }
            me.ecoin -= coins;
            to.ecoin += coins;
            long order = s.nextId();
            me.payRecords.add(new long[]{order, -coins, 0, System.currentTimeMillis(), 6});
            to.payRecords.add(new long[]{order, coins, 0, System.currentTimeMillis(), 6});
            return Reply.ok(obj("order_no", String.valueOf(order), "remain_ecoin", me.ecoin));
        }, "/transferaccount");

        // who gave a user the most (gift value), highest first (NewRankUserEntity / RankUserEntity rows)
        srv.route(r -> {
            String who = r.get("name").isEmpty() ? r.me().name : r.get("name");
            List<Map.Entry<String, Long>> givers = new ArrayList<>();
            for (Map.Entry<String, Long> e : s.giftSent.entrySet()) {
                if (e.getKey().endsWith(">" + who)) {
                    givers.add(e);
                }
            }
            givers.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            List<JsonElement> rows = new ArrayList<>();
            int rank = Math.max(0, r.getInt("start", 0));
            for (Map.Entry<String, Long> e : BackendServer.page(givers, r, 20)) {
                Store.User u = s.users.get(e.getKey().substring(0, e.getKey().indexOf('>')));
                JsonObject row = Views.userRow(s, u, r.myName());
                row.addProperty("rank", ++rank);
                row.addProperty("riceroll", e.getValue());
                row.addProperty("costecoin", e.getValue());
                row.addProperty("uid", Integer.parseInt(u.name));
                rows.add(row);
            }
            return Reply.ok(obj("users", arr(rows), "next", BackendServer.next(r, rows.size()), "count", rows.size()));
        }, "/ricerollcontributors", "/contributortop");

        srv.route(r -> {
            List<JsonElement> rows = new ArrayList<>();
            for (String reason : s.reportReasons) {
                rows.add(obj("report_name", reason));
            }
            return Reply.ok(obj("list", arr(rows), "next", 0, "count", rows.size()));
        }, "/reportinfo");

        // the anchor puts a viewer out of the room: type 1 for time minutes, 2 for this live, 3 for good
        srv.route(r -> {
            Store.User me = r.me();
            Store.User user = s.find(r.get("user_name"));
            Store.Room room = s.liveRoomOf(me.name);
            if (room == null || s.find(r.get("anchor_name")) != me) {
                throw r.fail("E_PERMISSION", "only the anchor of a live room puts viewers out");
            }
            if (user == null || user == me) {
                throw r.fail("E_USER_NOT_EXISTS", "no such viewer");
            }
            int type = r.getInt("type", 2);
            if (type == 3) {
                s.members("banned:" + me.name).put(user.name, Long.MAX_VALUE);
            } else {
                room.kicked.put(user.name, type == 1 ? System.currentTimeMillis() + 60_000L * Math.max(1, r.getInt("time", 1)) : Long.MAX_VALUE);
            }
            room.watching.remove(user.name);
            return Reply.done();
        }, "/kickuser");

        // the anchor shuts a viewer up in the room's chat (shutup 1) or lets them talk again (0)
        srv.route(r -> {
            Store.User me = r.me();
            Store.Room room = s.rooms.get(r.get("vid"));
            Store.User user = s.find(r.get("name"));
            if (room == null || !room.owner.equals(me.name) || user == null) {
                throw r.fail("E_PERMISSION", "only the anchor shuts up a viewer of the room");
            }
            if (r.getInt("shutup", 1) == 1) {
                room.muted.add(user.name);
            } else {
                room.muted.remove(user.name);
            }
            return Reply.ok(String.valueOf(room.muted.contains(user.name)));
        }, "/chatshutup");

        // the anchor of a paid live changes its price (coins); switchpaidvideo turns the live paid (switchtype 2, at
        // price) or public (1)
        srv.route(r -> {
            Store.User me = r.me();
            Store.Room room = s.rooms.get(r.path.equals("/setprice") ? r.get("vid") : r.get("newvid"));
            room = room != null && room.owner.equals(me.name) ? room : s.liveRoomOf(me.name);
            int price = r.getInt("price", 0);
            if (room == null || !room.living) {
                throw r.fail("E_VIDEO_NOT_EXISTS", "no live room of yours");
            }
            if (r.path.equals("/switchpaidvideo")) {
                room.permission = r.getInt("switchtype", 1) == 2 ? 7 : 0;
            } else if (room.permission != 7) {
                throw r.fail("E_PERMISSION", "only a paid live has a price");
            }
            if (room.permission == 7 && price <= 0) {
                throw r.fail("E_PARAM", "a paid live needs a price");
            }
            room.price = room.permission == 7 ? price : 0;
            return Reply.ok(String.valueOf(room.price));
        }, "/setprice", "/switchpaidvideo");

        srv.route(r -> {
            Store.User me = r.me();
            if (!me.payRecords.removeIf(p -> String.valueOf(p[0]).equals(r.get("order_id")))) {
                throw r.fail("E_NOT_FOUND", "no such record");
            }
            return Reply.done();
        }, "/deletepayrecord");

        // the nickname check of registration: "1" when the nickname may be used, "0" when not
        srv.route(r -> Reply.ok(ProfileRoutes.nicknameFree(s, r.get("text"), r.myName()) ? "1" : "0"), "/sendmessage");

        // a viewer's vote on a finished video: type 1 like, 2 dislike; answers the likes
        srv.route(r -> {
            Store.User me = r.me();
            Store.Room room = s.rooms.get(r.get("vid"));
            int type = r.getInt("type", 0);
            if (room == null || (type != 1 && type != 2)) {
                throw r.fail("E_PARAM", "no such video or vote");
            }
            room.votes.put(me.name, type);
            return Reply.ok(String.valueOf(java.util.Collections.frequency(room.votes.values(), 1)));
        }, "/setvideotype");

        srv.route(r -> {
            Store.User me = r.me();
            me.tags = r.get("taglist");
            return Reply.ok(ProfileRoutes.userTags(me).size() + "");
        }, "/updatevideotags");

        // settings the server only records: kept per user under the path
        srv.route(r -> {
            Store.User me = r.me();
            Map<String, String> rec = s.records.computeIfAbsent(me.name + r.path, k -> new LinkedHashMap<>());
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (!e.getKey().equals("sessionid") && !e.getKey().equals("sid")) {
                    rec.put(e.getKey(), e.getValue());
                }
            }
            return Reply.done();
        }, "/binddevice", "/updatedevicestatus", "/eventreport", "/sharecallback", "/nearbyreport");
    }

    /** Whether the anchor of the room put that viewer out of it, for now or for good. */
    static boolean kicked(Store s, Store.Room room, String viewer) {
        return room.kicked.getOrDefault(viewer, 0L) > System.currentTimeMillis() || s.members("banned:" + room.owner).containsKey(viewer);
    }

    private static Store.User anchor(Store s, Req r) {
        Store.User a = s.find(r.get("anchorName").isEmpty() ? r.get("name") : r.get("anchorName"));
        if (a == null) {
            throw r.fail("E_USER_NOT_EXISTS", "no such anchor");
        }
        return a;
    }

    private static String groupName(Store s, Store.User anchor) {
        return s.groupNames.getOrDefault(anchor.name, anchor.nickname + "'s fans");
    }

    private static long exp(Store s, String anchor) {
        return s.members("fans:" + anchor).size() * 100L;
    }

    private static JsonObject memberList(Store s, Store.User anchor, Req r) {
        List<String> names = new ArrayList<>(s.members("fans:" + anchor.name).keySet());
        List<JsonElement> rows = new ArrayList<>();
        for (String n : BackendServer.page(names, r, 20)) {
            Store.User u = s.users.get(n);
            long until = s.members("fans:" + anchor.name).get(n);
            rows.add(obj("name", n, "nickName", u.nickname, "logoUrl", u.logoUrl, "uid", Long.parseLong(n),
                    "groupName", groupName(s, anchor), "followed", s.isFollowing(r.myName(), n), "dataType", 2, "level", 1,
                    "showRenew", n.equals(r.myName()) && until - System.currentTimeMillis() < MONTH / 3,
                    "accompanyDay", Math.max(0, (until - System.currentTimeMillis()) / (24 * 3600 * 1000L))));
        }
        return obj("list", arr(rows), "next", BackendServer.next(r, rows.size()), "count", rows.size());
    }

    private static Store.Clip clip(Store s, Req r) {
        for (Store.Clip c : s.clips) {
            if (c.id.equals(r.get("clipsId")) || c.id.equals(r.get("id"))) {
                return c;
            }
        }
        throw r.fail("E_NOT_FOUND", "no such short video");
    }

    private static JsonObject clip(BackendServer srv, Store s, Store.Clip c, String viewer) {
        Store.User o = s.users.get(c.owner);
        int comments = 0;
        for (Store.Reply rp : s.clipComments) {
            comments += rp.replyTo.equals(c.id) ? 1 : 0;
        }
        boolean author = c.owner.equals(viewer);
        return obj("clipsId", c.id, "description", c.description, "duration", c.duration, "likeCount", c.likes.size(),
                "liked", viewer != null && c.likes.contains(viewer), "playUrl", c.playUrl, "thumb", c.thumb, "price", c.price,
                "needPay", c.price > 0 && !author && !c.collectors.contains(viewer), "freeTime", c.price > 0 ? c.freeTime : c.duration,
                "location", c.location, "permission", c.price > 0 ? 2 : 0,
                "anchorName", c.owner, "nickname", o == null ? "" : o.nickname, "anchorLogo", o == null ? "" : o.logoUrl,
                "logoUrl", o == null ? "" : o.logoUrl, "commentCount", comments, "followed", s.isFollowing(viewer, c.owner),
                "giftCount", c.gifts, "shareCount", c.shares, "shareUrl", srv.url() + "share/clip/" + c.id, "isAuthor", author,
                "auditStatus", 1);
    }

    private static JsonObject comment(Store s, Store.Reply c, String viewer) {
        Store.User u = s.users.get(c.author);
        int replies = 0;
        for (Store.Reply rp : s.clipComments) {
            replies += rp.parent == c.cid ? 1 : 0;
        }
        String clipOwner = "";
        for (Store.Clip clip : s.clips) {
            if (clip.id.equals(c.replyTo)) {
                clipOwner = clip.owner;
            }
        }
        return obj("commentId", c.cid, "content", c.content, "commentTime", String.valueOf(c.time), "likeCount", c.likes.size(),
                "liked", viewer != null && c.likes.contains(viewer), "logo", u == null ? "" : u.logoUrl,
                "nickname", u == null ? "" : u.nickname, "replyCount", replies, "anchor", c.author.equals(clipOwner));
    }
}
