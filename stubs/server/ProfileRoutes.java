// Stand-in for the app's backend: account binding, Alipay authorisation and bank cards, withdrawals and the exchange of
// earnings, personal images, avatars, tags, gift records, contributors and surpassing, friends from other accounts.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import server.BackendServer.Reply;
import server.BackendServer.Req;

import static server.BackendServer.arr;
import static server.BackendServer.obj;

/**
 * Some paths here were first registered by LiveRoutes / ExtraRoutes / AccountRoutes with simpler answers; this class is
 * registered after them and its answers replace those: /withdrawcash, /tripartitecashout, /mycashinfo, /checkbindphone,
 * /submitwithdraw, /buyecoinwithrmb, /personalimagedelete, /personalimagedefault, /contributorsettings.
 */
final class ProfileRoutes {

    private ProfileRoutes() {
    }

    /** Third-party sign-in services an account can be bound to. */
    private static final String[] THIRD_PARTIES = {"weixin", "qq", "sina"};
    /** Interest tags users pick from: id = index + 1. */
    private static final String[] TAGS = {"Music", "Dance", "Games", "Travel", "Food", "Sports", "Movies", "Pets"};
    /** Stock avatars offered instead of an upload. */
    private static final int AVATARS = 30;
    /** Most a user may take out through Alipay in one day, in yuan. */
    private static final long DAILY_CASH_LIMIT = 20000;
    /** Rows of the contributor boards: all time, day, week, year. */
    private static final int[] RANK_ROWS = {50, 20, 20, 50};

    /** One withdrawal. */
    private static final class CashOut {
        int id;
        String user;
        String platform;
        long fen;
        long time;
    }

    static void register(final BackendServer srv) {
        final Store s = srv.store();
        final List<CashOut> cashOuts = new ArrayList<>();

        // ---- binding accounts ----

        // authorize: the sign-in service's answer must carry an openid and an access token
        srv.route(r -> {
            Store.User me = r.me();
            String type = r.get("type");
            if (!isThirdParty(type) || r.get("token").isEmpty() || r.get("access_token").isEmpty()) {
                throw r.fail("E_AUTH", "authorization failed");
            }
            checkNotBoundElsewhere(s, r, me, type, r.get("token"));
            return Reply.done();
        }, "/authorize");

        // bind a third-party account or, with type phone, a verified phone to the caller
        srv.route(r -> {
            Store.User me = r.me();
            String type = r.get("type");
            String token = r.get("token");
            if (token.isEmpty()) {
                throw r.fail("E_PARAM", "no account to bind");
            }
            if ("phone".equals(type)) {
                String phone = Store.barePhone(token);
                Store.User owner = s.byPhone(phone);
                if (owner != null && owner != me) {
                    throw r.fail(r.path.equals("/userauthbind") ? "E_USER_EXISTS" : "E_AUTH_MERGE_CONFLICTS",
                            "phone already bound to another account");
                }
                if (!phoneVerified(s, phone)) {
                    throw r.fail("E_SMS_CODE", "verify the phone first");
                }
                me.phone = phone;
                return Reply.done();
            }
            if (!isThirdParty(type)) {
                throw r.fail("E_PARAM", "unknown account type " + type);
            }
            checkNotBoundElsewhere(s, r, me, type, token);
            me.bound.put(type, token);
            return Reply.done();
        }, "/bindaccount", "/authbind", "/userauthbind");

        srv.route(r -> {
            Store.User me = r.me();
            Store.User owner = s.byPhone(r.get("token"));
            if ("phone".equals(r.get("type")) && owner != null && owner != me) {
                throw r.fail("E_AUTH_MERGE_CONFLICTS", "phone already bound to another account");
            }
            return Reply.done();
        }, "/userauthbindcheck");

        // unbinding keeps at least one way to sign in
        srv.route(r -> {
            Store.User me = r.me();
            String type = r.get("type");
            if (!me.bound.containsKey(type) || !isThirdParty(type)) {
                throw r.fail("E_AUTH_NOT_BOUND", "this account is not bound");
            }
            int ways = me.phone == null || me.phone.isEmpty() ? 0 : 1;
            for (String t : THIRD_PARTIES) {
                ways += me.bound.containsKey(t) ? 1 : 0;
            }
            if (ways < 2) {
                throw r.fail("E_AUTH_LAST", "the only way to sign in can't be unbound");
            }
            me.bound.remove(type);
            return Reply.done();
        }, "/unbindaccount");

        // ---- Alipay: authorisation (real-name) and the account withdrawals go to ----

        srv.route(r -> {
            Store.User me = r.me();
            String appid = "20" + Math.abs(srv.url().hashCode());
            String pid = "2088" + me.name;
            return Reply.ok(obj("appid", appid, "pid", pid, "sign", Store.md5(appid + "&" + pid + "&" + me.name)));
        }, "/alipayauthinfo");

        srv.route(r -> {
            Store.User me = r.me();
            if (r.get("authcode").isEmpty()) {
                return Reply.ok(obj("state", false, "errorinfo", "no authorization code"));
            }
            me.certification = 2;
            return Reply.ok(obj("state", true, "errorinfo", ""));
        }, "/alipayauth");

        // AliPayBindActivity: the Alipay account and the name on it, after the phone was verified by SMS
        srv.route(r -> {
            Store.User me = r.me();
            String phone = Store.barePhone(r.get("phone"));
            if (r.get("ali_user").length() < 6 || r.get("real_name").isEmpty()) {
                throw r.fail("E_PARAM", "an Alipay account (phone or e-mail) and its name are needed");
            }
            if (!phoneVerified(s, phone)) {
                throw r.fail("E_SMS_CODE", "verify the phone first");
            }
            me.bound.put("alipay", r.get("ali_user"));
            me.bound.put("alipayName", r.get("real_name"));
            me.bound.put("alipayPhone", phone);
            return Reply.ok("ok");
        }, "/submitwithdraw");

        // MyProfitNewActivity: ok once an Alipay account is bound for withdrawals; unbound is no error, only no "ok"
        srv.route(r -> {
            if (!r.me().bound.containsKey("alipay")) {
                return Reply.raw(obj("reterr", "No Alipay account bound yet"));
            }
            return Reply.ok(r.me().bound.get("alipayPhone"));
        }, "/checkbindphone");

        srv.route(r -> {
            Store.User me = r.me();
            if (!me.bound.containsKey("alipay")) {
                throw r.fail("E_NOT_BIND", "no Alipay account bound yet");
            }
            return Reply.ok(obj("total_cashout", String.valueOf(me.barley / 100),
                    "cashout_today_enable", String.valueOf(todayEnable(cashOuts, me)),
                    "real_name", me.bound.get("alipayName"), "ali_user", me.bound.get("alipay")));
        }, "/alipayprepare");

        // withdraw num yuan to the bound Alipay account; the screen reads the outcome from retinfo
        srv.route(r -> {
            Store.User me = r.me();
            long yuan = r.getInt("num", 0);
            if (!me.bound.containsKey("alipay") || yuan <= 0) {
                return Reply.ok("E_CASH");
            }
            if (yuan > todayEnable(cashOuts, me)) {
                return Reply.ok("E_CASH_ENOUGH");
            }
            cashOut(s, cashOuts, me, "Alipay " + me.bound.get("alipay"), yuan * 100);
            return Reply.ok("ok");
        }, "/withdrawcash");

        // ---- bank card withdrawals (tripartite) ----

        srv.route(r -> {
            Store.User me = r.me();
            String holder = me.bound.getOrDefault("alipayName", me.nickname);
            if (me.certification < 2) {
                return Reply.ok(obj("code", 1, "accountName", holder));
            }
            if (!me.bound.containsKey("bankNo")) {
                return Reply.ok(obj("code", 2, "accountName", holder));
            }
            boolean available = me.barley >= 100;
            return Reply.ok(obj("code", 0, "accountName", me.bound.get("bankHolder"), "bankCard", bankCard(me),
                    "info", obj("available", available, "availableAmount", me.barley, "totalAmount", me.barley,
                            "unavailableReason", available ? "" : "Less than 1 yuan of earnings")));
        }, "/mycashinfo");

        srv.route(r -> {
            Store.User me = r.me();
            String no = r.get("accountNo").replace(" ", "");
            if (!smsOk(s, r)) {
                return Reply.code(19306, "Wrong verification code");
            }
            if (no.length() < 10 || !no.matches("[0-9]+") || r.get("openBankName").isEmpty() || r.get("openBankNo").isEmpty()) {
                return Reply.code(19400, "Check the card number and its bank");
            }
            me.bound.put("bankId", String.valueOf(s.nextId()));
            me.bound.put("bankNo", no);
            me.bound.put("bankName", r.get("openBankName"));
            me.bound.put("bankCode", r.get("openBankNo"));
            me.bound.put("bankHolder", r.get("accountName").isEmpty() ? me.nickname : r.get("accountName"));
            return Reply.ok(bankCard(me));
        }, "/bindbank");

        // amount in fen (100 fen = 1 yuan = 100 barley) to the bound card
        srv.route(r -> {
            Store.User me = r.me();
            long fen = r.getInt("amount", 0);
            if (!smsOk(s, r)) {
                return Reply.ok(obj("status", 0, "message", "Wrong verification code"));
            }
            if (!me.bound.containsKey("bankId") || !me.bound.get("bankId").equals(r.get("cardId"))) {
                return Reply.ok(obj("status", 0, "message", "No such bank card"));
            }
            if (fen <= 0 || fen > me.barley) {
                return Reply.ok(obj("status", 0, "message", "Not enough earnings"));
            }
            cashOut(s, cashOuts, me, me.bound.get("bankName") + " " + tail(me.bound.get("bankNo")), fen);
            return Reply.ok(obj("status", 1, "message", "submitted"));
        }, "/tripartitecashout");

        srv.route(r -> {
            Store.User me = r.me();
            List<JsonElement> rows = new ArrayList<>();
            for (int i = cashOuts.size() - 1; i >= 0; i--) {
                if (cashOuts.get(i).user.equals(me.name)) {
                    rows.add(cashOutRow(cashOuts.get(i)));
                }
            }
            int size = Math.max(1, r.getInt("size", 20));
            int page = Math.max(0, r.getInt("page", 0));
            List<JsonElement> slice = rows.subList(Math.min(rows.size(), page * size), Math.min(rows.size(), (page + 1) * size));
            return Reply.ok(obj("list", arr(slice), "next", page + 1));
        }, "/thirdpayrecordlist");

        srv.route(r -> {
            Store.User me = r.me();
            for (CashOut c : cashOuts) {
                if (c.user.equals(me.name) && String.valueOf(c.id).equals(r.get("id"))) {
                    return Reply.ok(cashOutRow(c));
                }
            }
            return Reply.code(19404, "no such record");
        }, "/thirdpayrecorddetail");

        // ---- coins: exchanging earnings, red packets, the WeChat pay switch ----

        // rmb (fen) of earnings become coins at the recharge rate
        srv.route(r -> {
            Store.User me = r.me();
            int fen = r.getInt("rmb", 0);
            boolean option = false;
            for (int yuan : LiveRoutes.RMB_OPTIONS) {
                option |= yuan * 100 == fen;
            }
            if (!option) {
                throw r.fail("E_RECHARGE_OPTION", "no such option");
            }
            if (me.barley < fen) {
                throw r.fail("E_RICEROLL_NOT_ENOUGH", "not enough earnings");
            }
            long coins = (long) fen / 100 * LiveRoutes.COINS_PER_RMB;
            me.barley -= fen;
            me.ecoin += coins;
            me.payRecords.add(new long[]{s.nextId(), coins, -fen, System.currentTimeMillis(), 7});
            return Reply.ok(Views.asset(me));
        }, "/buyecoinwithrmb");

        // a red packet in a live room: ecoin coins in count packets, one to each viewer there; the rest comes back
        srv.route(r -> {
            Store.User me = r.me();
            long coins = r.getInt("ecoin", 0);
            int count = Math.max(1, r.getInt("count", 1));
            Store.Room room = s.rooms.get(r.get("vid"));
            if (coins <= 0 || coins < count) {
                throw r.fail("E_PARAM", "too few coins for the packets");
            }
            if (me.ecoin < coins) {
                throw r.fail("E_ECOIN_NOT_ENOUGH", "not enough coins");
            }
            long each = coins / count;
            long given = 0;
            if (room != null) {
                for (String viewer : room.watching) {
                    Store.User u = s.users.get(viewer);
                    if (u != null && u != me && given + each <= coins && given / each < count) {
                        u.ecoin += each;
                        given += each;
                    }
                }
            }
            me.ecoin -= given;
            me.costEcoin += given;
            me.payRecords.add(new long[]{s.nextId(), -given, 0, System.currentTimeMillis(), 2});
            return Reply.ok(Views.asset(me));
        }, "/buyecoin");

        // WeChat pay goes through the cash web page of this server (no WeChat app here)
        srv.route(r -> Reply.ok(obj("control", true, "url", srv.url() + "h5/weixin-cash?name=" + r.me().name)),
                "/weixinpaycontrol");

        // ---- profile: avatars, nickname, tags, images, menu, gift records, identify ----

        srv.route(r -> {
            int start = Math.max(0, r.getInt("start", 0));
            int count = Math.max(1, r.getInt("count", 10));
            List<JsonElement> rows = new ArrayList<>();
            for (int id = start + 1; id <= Math.min(AVATARS, start + count); id++) {
                rows.add(obj("id", id, "url", avatarUrl(srv, id)));
            }
            int next = start + count < AVATARS ? start + count : -1;
            return Reply.ok(obj("list", arr(rows), "total", AVATARS, "next", next, "count", rows.size()));
        }, "/alternativeavatars");

        // "1" when the nickname may be used, "0" when it is empty, too long or someone else's
        srv.route(r -> Reply.raw(nicknameFree(s, r.get("text"), r.myName()) ? 1 : 0), "/checknickname");

        srv.route(r -> {
            List<JsonElement> tags = new ArrayList<>();
            for (int i = 0; i < TAGS.length; i++) {
                tags.add(obj("tagid", i + 1, "tagname", TAGS[i]));
            }
            return Reply.ok(obj("tags", arr(tags), "count", tags.size(), "next", 0));
        }, "/videotags");

        srv.route(r -> {
            Store.User owner = r.get("name").isEmpty() ? r.me() : s.find(r.get("name"));
            if (owner == null) {
                throw r.fail("E_USER_NOT_EXISTS", "no such user");
            }
            List<JsonElement> rows = new ArrayList<>();
            for (String[] image : BackendServer.page(owner.images, r, 20)) {
                rows.add(obj("imageId", Integer.parseInt(image[0]), "auditStatus", 1, "playUrl", image[1], "coverThumb", image[1],
                        "watchCount", 0, "type", 0, "isMine", owner.name.equals(r.myName())));
            }
            return Reply.ok(obj("list", arr(rows), "count", owner.images.size(), "next", BackendServer.next(r, rows.size())));
        }, "/personalimages", "/personalimagelist");

        // delete one of the caller's images, or make it the default (first) one
        srv.route(r -> {
            Store.User me = r.me();
            for (String[] image : me.images) {
                if (image[0].equals(r.get("id"))) {
                    me.images.remove(image);
                    if (r.path.equals("/personalimagedefault")) {
                        me.images.add(0, image);
                    }
                    return Reply.ok(image[0]);
                }
            }
            return Reply.code(19404, "no such image");
        }, "/personalimagedelete", "/personalimagedefault");

        // the Me tab's menu: recharge, earnings, the anchors the caller guards, invite friends, real name (titles of at
        // most 8 characters, what the menu shows; the real-name one is R.string.attestation_name, which the app matches)
        srv.route(r -> {
            Store.User me = r.me();
            List<JsonElement> guarded = new ArrayList<>();
            for (Map.Entry<String, Map<String, Long>> e : s.memberships.entrySet()) {
                Long until = e.getValue().get(me.name);
                Store.User anchor = e.getKey().startsWith("guard:") ? s.users.get(e.getKey().substring(6)) : null;
                if (anchor != null && until != null && until > System.currentTimeMillis()) {
                    int level = s.members("guardlevel:" + anchor.name).getOrDefault(me.name, 0L).intValue();
                    guarded.add(obj("name", anchor.name, "nickname", anchor.nickname, "logourl", anchor.logoUrl,
                            "guardian_level", level, "guardian_id", level, "guardian_type", level, "level", Views.level(anchor),
                            "is_followed", s.isFollowing(me.name, anchor.name) ? 1 : 0, "expire_time", until));
                }
            }
            int unread = 0;
            for (Store.Letter l : s.letters) {
                unread += l.to.equals(me.name) && !l.read ? 1 : 0;
            }
            JsonArray items = new JsonArray();
            items.add(menu(srv, "Recharge", 0, "oupai://user/assets/easycoinpay", me.ecoin > 0 ? 0 : 1));
            items.add(menu(srv, "Earnings", 0, "oupai://user/assets/earnings", 0));
            JsonObject guards = menu(srv, "Guards", 100, "", guarded.size());
            guards.add("guarded_peoples", arr(guarded));
            items.add(guards);
            items.add(menu(srv, "Invite", 101, srv.url() + "invite/" + me.inviteCode, 0));
            items.add(menu(srv, "Real ID", 0, srv.url() + "h5/certification", 0)); // the real-name page, as userCertUrl
            return Reply.ok(obj("personal_info", items, "unread", unread));
        }, "/personallist", "/personalinfolist");

        // gifts a user received: one row per sender and gift, most first (read from the whole answer)
        srv.route(r -> {
            String to = r.get("name").isEmpty() ? r.me().name : r.get("name");
            List<Map.Entry<String, Long>> got = new ArrayList<>();
            for (Map.Entry<String, Long> e : s.giftCounts.entrySet()) {
                if (e.getKey().split(">")[1].equals(to)) {
                    got.add(e);
                }
            }
            got.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            List<JsonElement> rows = new ArrayList<>();
            for (Map.Entry<String, Long> e : BackendServer.page(got, r, 20)) {
                String[] key = e.getKey().split(">");
                Store.User from = s.users.get(key[0]);
                rows.add(obj("name", key[0], "nickname", from == null ? "" : from.nickname,
                        "goodsIcon", srv.url() + "gift/" + key[2] + ".png", "goodsCount", String.valueOf(e.getValue())));
            }
            return Reply.ok(arr(rows));
        }, "/giftrecords");

        // ---- contributors of a user and surpassing one of them ----

        srv.route(r -> {
            Store.User anchor = s.find(r.get("name"));
            if (anchor == null) {
                throw r.fail("E_USER_NOT_EXISTS", "no such user");
            }
            List<Map.Entry<String, Long>> givers = givers(s, anchor.name);
            long mine = given(s, r.myName(), anchor.name);
            int myRank = 0;
            List<JsonElement> rows = new ArrayList<>();
            for (int i = 0; i < givers.size(); i++) {
                myRank = givers.get(i).getKey().equals(r.myName()) ? i + 1 : myRank;
            }
            int index = Math.max(0, r.getInt("start", 0));
            for (Map.Entry<String, Long> e : BackendServer.page(givers, r, 20)) {
                Store.User u = s.users.get(e.getKey());
                boolean above = r.myName() != null && !u.name.equals(r.myName()) && e.getValue() >= mine;
                rows.add(obj("index", ++index, "value", e.getValue(), "canSurpass", "1".equals(r.get("displaySurpass")) && above,
                        "user", contributor(s, u)));
            }
            return Reply.raw(obj("rank", myRank, "rankDesc", myRank == 0 ? "not on the list" : "No." + myRank, "rankScore", mine,
                    "users", obj("list", arr(rows), "total", givers.size(), "next", BackendServer.next(r, rows.size()),
                            "count", rows.size())));
        }, "/app/rank/contributor/list");

        // how many rows each contributor board (0 all, 1 day, 2 week, 3 year) shows
        srv.route(r -> {
            List<JsonElement> rows = new ArrayList<>();
            for (int type = 0; type < RANK_ROWS.length; type++) {
                rows.add(obj("type", type, "count", RANK_ROWS[type]));
            }
            return Reply.ok(obj("rankNum", arr(rows)));
        }, "/contributorsettings");

        srv.route(r -> {
            Store.User me = r.me();
            Store.User anchor = s.find(r.get("anchorName"));
            Store.User ahead = s.find(r.get("rankName"));
            if (anchor == null || ahead == null) {
                throw r.fail("E_USER_NOT_EXISTS", "no such user");
            }
            return Reply.ok(obj("anchorNickname", ahead.nickname, "needEcoin", need(s, me, anchor, ahead), "currentEcoin", me.ecoin));
        }, "/surpassinfo", "/getsurpassinfo");

        // spending ecoin coins on the anchor, at least enough to pass rankName on the anchor's list
        srv.route(r -> {
            Store.User me = r.me();
            Store.User anchor = s.find(r.get("anchorName"));
            Store.User ahead = s.find(r.get("rankName"));
            if (anchor == null || ahead == null || anchor == me) {
                throw r.fail("E_USER_NOT_EXISTS", "no such user");
            }
            long coins = r.getInt("ecoin", 0);
            if (coins < need(s, me, anchor, ahead)) {
                throw r.fail("E_SURPASS_NOT_ENOUGH", "that is not enough to surpass " + ahead.nickname);
            }
            LiveRoutes.pay(r, s, me, anchor, coins);
            return Reply.ok(obj("result", 1, "ecoin", me.ecoin));
        }, "/surpassrank");

        // ---- finding friends ----

        // users who bound the same service as the caller: WeChat (UserEntityArray) and Weibo (WeiboUserEntityArray)
        srv.route(r -> {
            Store.User me = r.me();
            String type = r.path.equals("/weibofriends") ? "sina" : "weixin";
            if (!me.bound.containsKey(type)) {
                // WeiboActivity offers its login button on E_AUTH_NO_WEIBO
                throw r.fail(type.equals("sina") ? "E_AUTH_NO_WEIBO" : "E_AUTH_NOT_BOUND", "bind your " + type + " account first");
            }
            List<Store.User> found = new ArrayList<>();
            for (Store.User u : s.users.values()) {
                if (u != me && u.bound.containsKey(type)) {
                    found.add(u);
                }
            }
            List<JsonElement> rows = new ArrayList<>();
            for (Store.User u : BackendServer.page(found, r, 20)) {
                if (type.equals("weixin")) {
                    rows.add(Views.userRow(s, u, me.name));
                } else {
                    String remark = s.remarks.containsKey(me.name) ? s.remarks.get(me.name).getOrDefault(u.name, "") : "";
                    rows.add(obj("name", u.name, "logourl", u.logoUrl, "gender", u.gender, "signature", u.signature,
                            "remarks", remark, "type", s.isFollowing(me.name, u.name) ? 2 : 0,
                            "weibo_nick", u.nickname, "weibo_logo", u.logoUrl));
                }
            }
            return Reply.ok(obj("users", arr(rows), "next", BackendServer.next(r, rows.size()), "count", rows.size()));
        }, "/wechatinfo", "/weibofriends");

        // users to follow: not the caller, not followed yet, of the interest tag "type" if given, those given the most gifts first
        srv.route(r -> {
            List<Store.User> found = new ArrayList<>();
            String tag = "," + r.getInt("type", 0) + ",";
            for (Store.User u : s.users.values()) {
                if (!u.name.equals(r.myName()) && !s.isFollowing(r.myName(), u.name)
                        && (r.getInt("type", 0) <= 0 || ("," + u.tags.replace(" ", "") + ",").contains(tag))) {
                    found.add(u);
                }
            }
            found.sort((a, b) -> Long.compare(b.riceroll, a.riceroll));
            List<JsonElement> rows = new ArrayList<>();
            for (Store.User u : BackendServer.page(found, r, 20)) {
                rows.add(Views.userRow(s, u, r.myName()));
            }
            return Reply.ok(obj("users", arr(rows), "next", BackendServer.next(r, rows.size()), "count", rows.size()));
        }, "/userinterestlist");
    }

    /** The stock avatar with this id (CenterUserInfoActivity sends the chosen one as avatarId). */
    static String avatarUrl(BackendServer srv, int id) {
        return srv.url() + "avatars/" + id + ".png";
    }

    /** BaseInfoEntity.recommendTag: the interest tags {id, title}, the tabs of the interested-friends screen. */
    static JsonArray recommendTags() {
        JsonArray tags = new JsonArray();
        for (int i = 0; i < TAGS.length; i++) {
            tags.add(obj("id", i + 1, "title", TAGS[i]));
        }
        return tags;
    }

    /** UserFullEntity.tag: the user's interest tags {id, name}. */
    static boolean nicknameFree(Store s, String nickname, String me) {
        String nick = nickname.trim();
        boolean free = !nick.isEmpty() && nick.length() <= 20;
        for (Store.User u : s.users.values()) {
            free &= !(u.nickname.equals(nick) && !u.name.equals(me));
        }
        return free;
    }

    static JsonArray userTags(Store.User u) {
        JsonArray tags = new JsonArray();
        for (String id : u.tags.split(",")) {
            int i = id.trim().matches("[0-9]+") ? Integer.parseInt(id.trim()) : 0;
            if (i >= 1 && i <= TAGS.length) {
                tags.add(obj("id", i, "name", TAGS[i - 1]));
            }
        }
        return tags;
    }

    private static boolean isThirdParty(String type) {
        for (String t : THIRD_PARTIES) {
            if (t.equals(type)) {
                return true;
            }
        }
        return false;
    }

    private static void checkNotBoundElsewhere(Store s, Req r, Store.User me, String type, String token) {
        for (Store.User u : s.users.values()) {
            if (u != me && token.equals(u.bound.get(type))) {
                throw r.fail("E_AUTH_MERGE_CONFLICTS", "this account is bound to another user");
            }
        }
    }

    private static boolean phoneVerified(Store s, String phone) {
        for (Store.Sms sms : s.sms.values()) {
            if (sms.phone.equals(phone) && sms.verified && System.currentTimeMillis() - sms.sentAt < 30 * 60_000L) {
                return true;
            }
        }
        return false;
    }

    /** The smsId / smsCode pair of a request names a code sent to the caller's phone. */
    private static boolean smsOk(Store s, Req r) {
        Store.Sms sms = s.sms.get(r.getInt("smsId", -1));
        boolean ok = sms != null && sms.code.equals(r.get("smsCode")) && sms.phone.equals(r.me().phone);
        if (ok) {
            sms.verified = true;
        }
        return ok;
    }

    /** Yuan the user may still take out today. */
    private static long todayEnable(List<CashOut> cashOuts, Store.User me) {
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        long taken = 0;
        for (CashOut c : cashOuts) {
            if (c.user.equals(me.name) && new SimpleDateFormat("yyyyMMdd").format(new Date(c.time)).equals(today)) {
                taken += c.fen / 100;
            }
        }
        return Math.max(0, Math.min(me.barley / 100, DAILY_CASH_LIMIT - taken));
    }

    private static void cashOut(Store s, List<CashOut> cashOuts, Store.User me, String platform, long fen) {
        CashOut c = new CashOut();
        c.id = s.nextId();
        c.user = me.name;
        c.platform = platform;
        c.fen = fen;
        c.time = System.currentTimeMillis();
        cashOuts.add(c);
        me.barley -= fen;
        me.payRecords.add(new long[]{c.id, 0, -fen, c.time, 5});
    }

    private static JsonObject cashOutRow(CashOut c) {
        return obj("id", c.id, "rmb", c.fen, "platformText", c.platform,
                "commitTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(c.time)));
    }

    private static String tail(String no) {
        return no.substring(Math.max(0, no.length() - 4));
    }

    private static JsonObject bankCard(Store.User me) {
        String no = me.bound.get("bankNo");
        return obj("id", Integer.parseInt(me.bound.get("bankId")), "accountNo", no, "displayBankNo", "**** **** **** " + tail(no),
                "openBankName", me.bound.get("bankName"), "openBankNo", me.bound.get("bankCode"),
                "accountName", me.bound.get("bankHolder"));
    }

    /** A row of the Me tab's menu, its thumb a picture that the stand-in serves. */
    private static JsonObject menu(BackendServer srv, String title, int type, String url, int unread) {
        return obj("title", title, "type", type, "url", url, "thumb", srv.url() + "menu/" + title.toLowerCase().replace(' ', '-') + ".png",
                "redirect", 0, "unRead", unread, "is_share", false);
    }

    /** Who gave the anchor what, most first. */
    private static List<Map.Entry<String, Long>> givers(Store s, String anchor) {
        List<Map.Entry<String, Long>> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : s.giftSent.entrySet()) {
            if (e.getKey().endsWith(">" + anchor)) {
                list.add(new java.util.AbstractMap.SimpleEntry<>(e.getKey().substring(0, e.getKey().indexOf('>')), e.getValue()));
            }
        }
        list.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        return list;
    }

    private static long given(Store s, String from, String to) {
        return from == null ? 0 : s.giftSent.getOrDefault(from + ">" + to, 0L);
    }

    /** Coins the caller still has to give the anchor to be above the other user. */
    private static long need(Store s, Store.User me, Store.User anchor, Store.User ahead) {
        return Math.max(1, given(s, ahead.name, anchor.name) - given(s, me.name, anchor.name) + 1);
    }

    private static JsonObject contributor(Store s, Store.User u) {
        Store.Room live = s.liveRoomOf(u.name);
        return obj("name", u.name, "logoUrl", u.logoUrl, "gender", u.gender, "nickname", u.nickname, "level", Views.level(u),
                "vipLevel", 0, "anchorLevel", (int) Math.min(50, u.riceroll / 1000), "nobleLevel", 0, "cert", u.certification,
                "stealth", "1".equals(u.settings.get("list_stealth")),
                "live", live == null ? null : obj("vid", live.vid, "perm", live.permission),
                "userPendant", 0, "guardianType", 0, "fansGroupType", 0);
    }
}
