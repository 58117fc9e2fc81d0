// Stand-in for the app's backend: live rooms and lists, room chat, gifts, balances, payments (unpaid by default), sign-in, ranks.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import server.BackendServer.Reply;
import server.BackendServer.Req;

import static server.BackendServer.arr;
import static server.BackendServer.obj;

final class LiveRoutes {

    private LiveRoutes() {
    }

    /** Coins per yuan, and the recharge options offered (yuan). */
    static final int COINS_PER_RMB = 10;
    static final int[] RMB_OPTIONS = {6, 30, 98, 298, 588};
    /** Sign-in rewards for days 1..7 of a week. */
    private static final int[] SIGN_SCORES = {10, 20, 30, 40, 50, 60, 100};
    /** Coins that making up a missed day of the week costs (the sign-in entity's signCost). */
    private static final int SIGN_MAKEUP_COST = 50;
    /** Link mic: seconds between a waiting viewer's heartbeats, and how long a picked viewer has to confirm. */
    private static final int MIC_HEARTBEAT_SECONDS = 10;
    private static final long MIC_CONFIRM_MILLIS = 30_000;
    /** The gift quantities the gift panels offer (BaseInfoEntity.giftSendingOptionList). */
    private static final int[] GIFT_SEND_QUANTITIES = {1, 10, 66, 188, 520, 1314};
    /** Fragments one compose takes. */
    private static final int COMPOSE_PIECES = 5;
    /** The gift panel's tab (GiftAllBean.giftMenu id) of each gift type: plain gifts, animated ones on the luxury tab; tab 5 is the backpack. */
    private static final int[] GIFT_TABS = {1, 3};

    static Store.Room openRoom(Store s, Store.User owner, String title) {
        return openRoom(s, owner, title, "");
    }

    /** Opens the owner's room on air, under the vid that prepareLive handed out when one is given. */
    static Store.Room openRoom(Store s, Store.User owner, String title, String vid) {
        Store.Room room = s.liveRoomOf(owner.name);
        if (room == null) {
            room = new Store.Room();
            room.vid = vid.isEmpty() || s.rooms.containsKey(vid) ? "v" + s.nextId() : vid;
            room.owner = owner.name;
            s.rooms.put(room.vid, room);
        }
        if (title != null && !title.isEmpty()) {
            room.title = title;
        }
        room.living = true;
        room.startTime = System.currentTimeMillis();
        return room;
    }

    static void register(final BackendServer srv) {
        final Store s = srv.store();

        // room lists (VideoEntityArray); live=1 or a live-only path keeps rooms that are on air
        srv.route(r -> Reply.ok(videoArray(srv, s, r, rooms(s, r))), "/videolist", "/androidpackvideolist", "/greenchannelvideos",
                "/topicvideos", "/topicvideolist", "/videolivelist", "/nearbylivelist", "/activityvideos", "/topichighvideos",
                "/easylivediscoverlatest", "/easylivediscoverrecommend", "/easylivelastedlist");

        // a user's rooms, live and past (UserVideoArrayEntity)
        srv.route(r -> {
            String who = r.get("name").isEmpty() ? r.me().name : r.get("name");
            List<JsonElement> rows = new ArrayList<>();
            for (Store.Room room : s.rooms.values()) {
                if (room.owner.equals(who)) {
                    Store.User o = s.users.get(who);
                    rows.add(0, obj("vid", room.vid, "title", room.title, "name", who, "nickName", o.nickname, "thumbUrl", room.thumb,
                            "location", room.location, "permission", room.permission, "watchCount", room.watchCount,
                            "living", room.living, "status", room.living ? 1 : 0, "shareUrl", srv.url() + "share/live/" + room.vid,
                            "startTime", String.valueOf(room.startTime), "duration",
                            ((room.living ? System.currentTimeMillis() : room.stopTime) - room.startTime) / 1000));
                }
            }
            List<JsonElement> slice = BackendServer.page(rows, r, 20);
            return Reply.ok(obj("list", arr(slice), "next", BackendServer.next(r, slice.size()), "count", slice.size()));
        }, "/uservideos");

        // anchors on air other than the current room's (brivatix RecommendApi: a bare list of RecommendUserEntity)
        srv.route(r -> {
            JsonArray out = new JsonArray();
            for (Store.Room room : rooms(s, r)) {
                Store.User u = s.users.get(room.owner);
                if (room.living && u != null && !u.name.equals(r.get("name"))) {
                    out.add(obj("name", u.name, "nickname", u.nickname, "logoUrl", u.logoUrl, "live", obj("vid", room.vid,
                            "perm", String.valueOf(room.permission), "watchingCount", String.valueOf(room.watching.size()))));
                }
            }
            return Reply.raw(out);
        }, "/app/video/furo/recommend", "/gateway/app/video/furo/recommend");

        // GET_ALL_LIVE: VideoListResult, read from the whole answer
        srv.route(r -> {
            JsonObject page = videoArray(srv, s, r, rooms(s, r));
            return Reply.ok(obj("videos", page.get("videos"), "next", page.get("next"), "count", page.get("count")));
        }, "/getalllive");

        srv.route(r -> {
            JsonArray topics = new JsonArray();
            for (int i = 0; i < s.topics.size(); i++) {
                topics.add(obj("id", i + 1, "title", s.topics.get(i), "roll", 0, "default", i == 0));
            }
            return Reply.ok(topics);
        }, "/topicentities", "/topiclist");

        // no splash screens are booked in this store; banners (BannerInfoEntity) and ads (AdListEntity) are
        srv.route(r -> Reply.ok(new JsonArray()), "/splashscreens");
        srv.route(r -> {
            boolean ads = r.path.equals("/adlist");
            List<JsonElement> rows = new ArrayList<>();
            for (String[] b : ads ? s.ads : s.banners) {
                rows.add(ads ? obj("title", b[0], "cover", srv.url() + b[1], "url", srv.url() + b[2], "position", Integer.parseInt(b[3]), "type", 0)
                        : obj("title", b[0], "thumb", srv.url() + b[1], "webUrl", srv.url() + b[2], "type", 2, "share", false));
            }
            return Reply.ok(arr(rows));
        }, "/adlist", "/carouselinfo");

        srv.route(r -> {
            Store.User me = r.me();
            Store.Room room = s.liveRoomOf(me.name);
            String vid = room != null ? room.vid : "v" + s.nextId();
            JsonArray titles = new JsonArray();
            for (Store.Room old : s.rooms.values()) {
                if (old.owner.equals(me.name) && !old.title.isEmpty()) {
                    titles.add(old.title);
                }
            }
            JsonArray perms = new JsonArray();
            perms.add("0");
            perms.add("7"); // a paid live, at the price the anchor sets
            return Reply.ok(obj("vid", vid, "pushUrl", srv.url() + "push/" + vid, "getLiveUrl", srv.url() + "live/" + vid + ".flv",
                    "shareUrl", srv.url() + "share/live/" + vid, "beautySettingExist", false, "showPermissions", perms, "titles", titles));
        }, "/preparelive");

        // a viewer's prepare of a room or replay (VideoPrepareEntity): a paid one (permission 7) asks its price (payInfo) of a
        // viewer who has not paid it; the viewer's confirmed request (confirm=true, the pay panel's button) takes the price,
        // which the anchor earns
        srv.route(r -> {
            Store.User me = r.me();
            Store.Room room = room(s, r);
            Store.User owner = s.users.get(room.owner);
            java.util.Map<String, Long> payers = s.members("watchpaid:" + room.vid);
            boolean due = room.permission == 7 && room.price > 0 && !owner.name.equals(me.name) && !payers.containsKey(me.name);
            if (due && Boolean.parseBoolean(r.get("confirm"))) {
                pay(r, s, me, owner, room.price);
                payers.put(me.name, System.currentTimeMillis());
                due = false;
            }
            JsonObject prepare = obj("vid", room.vid, "living", room.living, "permission", room.permission,
                    "owner", obj("name", owner.name, "nickname", owner.nickname, "logourl", owner.logoUrl));
            if (due) {
                prepare.add("payInfo", obj("price", room.price, "ecoin", me.ecoin));
            }
            return Reply.ok(prepare);
        }, "/videoprepare");

        srv.route(r -> {
            Store.User me = r.me();
            Store.Room room = openRoom(s, me, r.get("title"), r.get("vid"));
            room.location = r.getInt("gps", 0) == 1 ? me.location : r.get("desc"); // gps=1: the place his profile holds
            room.permission = r.getInt("permission", 0);
            room.topic = r.getInt("topic_id", r.getInt("topicId", room.topic));
            room.price = room.permission == 7 ? r.getInt("price", room.price) : 0;
            SocketRoutes.slide(s, me, 0);
            return Reply.ok(obj("vid", room.vid, "uploadUrl", srv.url() + "push/" + room.vid, "shareUrl", srv.url() + "share/live/" + room.vid,
                    "hcsIp", "127.0.0.1", "hcsInner", "127.0.0.1", "hcsPort", String.valueOf(srv.port())));
        }, "/startlive", "/startlivewithparams");

        srv.route(r -> {
            Store.User me = r.me();
            Store.Room room = s.rooms.get(r.get("vid"));
            if (room == null || !room.owner.equals(me.name)) {
                room = s.liveRoomOf(me.name);
            }
            if (room == null) {
                throw r.fail("E_VIDEO_NOT_EXISTS", "no live room");
            }
            room.living = false;
            room.stopTime = System.currentTimeMillis();
            room.watching.clear();
            room.micWaiting.clear();
            endMic(room);
            // a public or private live may be kept as a paid video; one that was paid already is one
            return Reply.ok(obj("watchCount", room.watchCount, "likeCount", room.likeCount, "commentCount", room.commentCount,
                    "allowSaveAsPay", room.permission != 7));
        }, "/stoplive");

        srv.route(r -> {
            Store.User me = r.me();
            Store.Room room = s.rooms.get(r.get("vid"));
            if (room == null || !room.owner.equals(me.name)) {
                throw r.fail("E_VIDEO_NOT_EXISTS", "no such room of yours");
            }
            if (r.path.equals("/videopermission")) {
                if (r.getInt("permission", room.permission) == 7 && r.getInt("price", room.price) <= 0) {
                    throw r.fail("E_PARAM", "a paid video needs a price");
                }
                room.permission = r.getInt("permission", room.permission);
                room.price = room.permission == 7 ? r.getInt("price", room.price) : 0;
            } else if (r.path.equals("/videothumb")) {
                room.thumb = r.get("thumb");
            } else {
                s.rooms.remove(room.vid);
            }
            return Reply.done();
        }, "/videopermission", "/videothumb", "/deletevideo", "/videoremove");

        // link mic (LinkMicManager): a viewer asks, or withdraws; the anchor picks one of the waiting viewers; the picked
        // viewer confirms; each side reports joining the channel; either side ends the link. Each step goes to the room as
        // its event (mic_waiting_list, mic_assist_confirm, mic_channel, mic_start, mic_stop)
        srv.route(r -> {
            Store.User me = r.me();
            Store.Room room = room(s, r);
            if (!room.living || room.owner.equals(me.name)) {
                throw r.fail("E_MIC_NOT_ALLOWED", "this room takes no mic request from you");
            }
            if (!room.micWaiting.contains(me.name)) {
                room.micWaiting.add(me.name);
                room.post("mic_waiting_list", waiting(s, room));
            }
            return Reply.ok(obj("heartBeatTime", MIC_HEARTBEAT_SECONDS, "waitingCount", room.micWaiting.size()));
        }, "/deletevideobyid");

        srv.route(r -> {
            Store.User me = r.me();
            Store.Room room = room(s, r);
            if (room.micWaiting.remove(me.name)) {
                room.post("mic_waiting_list", waiting(s, room));
            }
            if (me.name.equals(room.micUser) && !room.micLinked) {
                endMic(room);
            }
            return Reply.done();
        }, "/cancelvideo");

        srv.route(r -> {
            Store.User me = r.me();
            Store.Room room = room(s, r);
            if (!room.owner.equals(me.name)) {
                throw r.fail("E_MIC_NOT_ANCHOR", "only the anchor picks who links mic");
            }
            if (room.micLinked) {
                throw r.fail("E_MIC_BUSY", "a mic link is already up");
            }
            if (!room.micWaiting.contains(r.get("name"))) {
                throw r.fail("E_MIC_NOT_WAITING", "that user no longer waits to link mic");
            }
            room.micUser = r.get("name");
            room.micId = s.nextId();
            long timeOut = System.currentTimeMillis() + MIC_CONFIRM_MILLIS;
            room.post("mic_assist_confirm", obj("mid", room.micId, "name", room.micUser, "confirmTimeOut", timeOut));
            return Reply.ok(obj("micId", room.micId, "timeOut", timeOut));
        }, "/updatevideoname");

        srv.route(r -> {
            Store.User me = r.me();
            Store.Room room = micRoom(s, r, me);
            if (!me.name.equals(room.micUser)) {
                throw r.fail("E_MIC_NOT_PICKED", "the anchor did not pick you");
            }
            room.micWaiting.remove(me.name);
            room.post("mic_waiting_list", waiting(s, room));
            JsonObject channel = obj("mid", room.micId, "name", me.name, "channel", "mic" + room.micId, "token",
                    Store.md5(room.vid + room.micId), "startTimeOut", System.currentTimeMillis() + MIC_CONFIRM_MILLIS, "thirdPartType", "agora");
            room.post("mic_channel", channel);
            return Reply.ok(channel);
        }, "/setvideomid");

        srv.route(r -> {
            Store.User me = r.me();
            Store.Room room = micRoom(s, r, me);
            if (r.getInt("type", 0) == 1) {
                // both sides joined the channel: the mic starts on both
                if (room.micLinked) {
                    room.post("mic_start", obj("mid", room.micId, "result", 1, "heartbeatTime", MIC_HEARTBEAT_SECONDS));
                }
                room.micLinked = true;
            } else {
                endMic(room);
            }
            return Reply.done();
        }, "/updatevideotype");

        srv.route(r -> {
            endMic(micRoom(s, r, r.me()));
            return Reply.done();
        }, "/deletevideomid");

        // the mic heartbeat: the state of the caller's room as the caller sees it
        srv.route(r -> {
            Store.User me = r.me();
            Store.Room room = s.liveRoomOf(me.name);
            for (Store.Room o : s.rooms.values()) {
                if (room == null && o.living && (o.micWaiting.contains(me.name) || me.name.equals(o.micUser))) {
                    room = o;
                }
            }
            if (room == null) {
                throw r.fail("E_MIC_NONE", "not in a mic link or queue");
            }
            return Reply.ok(obj("vid", room.vid, "micId", room.micId, "micUser", room.micUser == null ? "" : room.micUser,
                    "linked", room.micLinked, "waiting", waiting(s, room), "waitingCount", room.micWaiting.size()));
        }, "/micstatus");

        // one room (VideoEntity / VideoEntity2 / LiveRoomEntity2); watching it counts the caller in
        srv.route(r -> {
            Store.Room room = s.rooms.get(r.get("vid"));
            if (room == null && !r.get("name").isEmpty()) {
                room = s.liveRoomOf(r.get("name"));
            }
            if (room == null) {
                throw r.fail("E_VIDEO_NOT_EXISTS", "no such room");
            }
            if (r.user != null && ExtraRoutes.kicked(s, room, r.user.name)) {
                throw r.fail("E_KICKED", "the anchor put you out of this room for now");
            }
            if (r.user != null && room.living && !room.owner.equals(r.user.name) && room.watching.add(r.user.name)) {
                room.watchCount++;
                room.joins.add(r.user.name);
            }
            JsonObject v = Views.video(s, room, r.myName(), srv.url(), srv.port());
            v.addProperty("playUrl", v.get("play_url").getAsString());
            v.addProperty("watchCount", room.watchCount);
            v.addProperty("watchingCount", room.watching.size());
            v.addProperty("likeCount", room.likeCount);
            v.addProperty("commentCount", room.commentCount);
            v.addProperty("liveStartTimeSpan", room.startTime);
            v.addProperty("shareUrl", v.get("share_url").getAsString());
            v.addProperty("hcsIp", "127.0.0.1");
            v.addProperty("hcsPort", String.valueOf(srv.port()));
            v.addProperty("allowMic", room.living);
            return Reply.ok(v);
        }, "/videoinfo", "/videoentity", "/liveroom", "/videosummary");

        // room chat: the chat host a room names is this server
        srv.route(r -> Reply.ok(obj("ip", "127.0.0.1", "port", String.valueOf(srv.port()))), "/serverinfo");

        srv.route(r -> {
            Store.User me = r.me();
            Store.Room room = room(s, r);
            String text = r.get("ct").isEmpty() ? r.get("content") : r.get("ct");
            if (text.isEmpty()) {
                throw r.fail("E_EMPTY", "empty comment");
            }
            if (room.muted.contains(me.name)) {
                throw r.fail("E_SHUTUP", "the anchor shut you up");
            }
            room.comments.add(new String[]{String.valueOf(s.nextId()), me.name, text});
            room.commentCount++;
            return Reply.done();
        }, "/chatuploadrecord", "/sendlivechat");

        srv.route(r -> Reply.ok(obj("cl", comments(s, room(s, r), r.getInt("cid", 0), null))), "/chatcomments");

        srv.route(r -> Reply.ok(chatStatus(s, room(s, r), r)), "/chatstatus");
        // the same on the chat host's Retrofit path (ChatStatusApi: ChatBean {rv, re, ri})
        srv.route(r -> Reply.raw(obj("rv", "ok", "re", "", "ri", chatStatus(s, room(s, r), r))), "/getstatus");
        // a chat client leaving its room (ChatManager.disconnect) takes its user off the room's viewers
        srv.route(r -> {
            room(s, r).watching.remove(r.me().name);
            return Reply.done();
        }, "/chatvideostatus");

        // gift catalogue (GiftAllBean)
        srv.route(r -> {
            List<JsonElement> gifts = new ArrayList<>();
            for (Store.Gift g : s.gifts) {
                gifts.add(obj("id", g.id, "name", g.name, "cost", g.cost, "costType", 1, "type", g.type,
                        "tabId", g.type == 13 ? 8 : GIFT_TABS[g.type == 1 ? 1 : 0], "pic", srv.url() + "gift/" + g.id + ".png",
                        "ani", g.type == 1 ? srv.url() + "gift/" + g.id + ".zip" : "", "aniType", g.type, "guardianLevel", 0, "nobleLevel", 0));
            }
            JsonObject menu = obj(String.valueOf(GIFT_TABS[0]), "Gifts", String.valueOf(GIFT_TABS[1]), "Luxury", "5", "Package", "8", "Graffiti");
            return Reply.ok(obj("gifts", arr(gifts), "giftMenu", menu, "canvas", obj("granularity", "1", "maxNum", 99, "minNum", 1)));
        }, "/gifts");

        // server parameters (BaseInfoEntity): the quick and free gifts come from the catalogue, links from this server;
        // authSign set means going live needs the rights that /liveauth reports; micSign set offers link mic in rooms.
        // A non-empty desc or sign turns its part of the app on: trends, short videos, swipe cards, private chat and
        // nearby (mlDesc), red envelopes and transfers in chat, PayPal, bank withdrawal, exchanging earnings, the
        // anchor's change of price, fans clubs, the anchor's location, contributor pages, the live tips, gift wishes (and their help presets)
        srv.route(r -> {
            Store.Gift cheapest = s.gifts.get(0);
            for (Store.Gift g : s.gifts) {
                cheapest = g.cost < cheapest.cost ? g : cheapest;
            }
            JsonArray presets = new JsonArray();
            for (String t : s.topics) {
                presets.add(t + "!");
            }
            return Reply.ok(obj("quickGiftID", s.gifts.get(0).id, "freeGiftID", cheapest.id, "trwLmt", 0, "videoMinDuration", s.videoMinDuration,
                    "livePresetCommentList", presets, "giftSendingOptionList", GIFT_SEND_QUANTITIES, "recommendTag", ProfileRoutes.recommendTags(),
                    "coinFAQURL", srv.url() + "h5/coin-faq", "earnFAQURL", srv.url() + "h5/earn-faq",
                    "userQualificationUrl", srv.url() + "h5/qualification", "userCertUrl", srv.url() + "h5/certification",
                    "authSign", srv.url() + "h5/certification", "micSign", "1",
                    "battleOptionList", new int[]{10, 1000}, // PK guessing is on; the bet presets (GuessBetsDailog)
                    "usageSpecificationURL", srv.url() + "h5/usage", "ybDesc", "", "mlDesc", "Private chat", "meiqiaAccessKey", "",
                    "trendDesc", "Trends", "shortVideoDesc", "Short videos", "slideDesc", "Swipe to meet", "chatRPSign", "1",
                    "chatTASign", "1", "pPalDesc", "PayPal", "cardMD5", "1", "exCoinDesc", "Exchange earnings for coins",
                    "videoPmDesc", "1", "fansClubSign", "1", "aclocationDesc", "1", "rankClick", "1", "wishDesc", "Gift wishes",
                    "wishBoostOptionList", arr(List.of(obj("type", 1, "value", 1), obj("type", 1, "value", 5), obj("type", 1, "value", 10),
                            obj("type", 2, "value", 0))), // the wish's help presets: three counts, then all that is left
                    "liveBroadcastDesc", "Keep your live friendly: no ads, no nudity", "contactURL", srv.url() + "h5/contact",
                    "myLevelURL", srv.url() + "h5/level", "cashoutinfo", srv.url() + "h5/cash-out",
                    "topUpAgreementURL", srv.url() + "h5/recharge-agreement", "lotteryShowURL", srv.url() + "h5/lottery.png",
                    "broadcastChannel", SocketRoutes.BROADCAST, "agoraAppID", Store.md5("rtc"), "agoraIeasyAppID", Store.md5("rtc-pk-mic")));
        }, "/baseinfo");

        // sending a gift spends the sender's coins and credits the receiver (MyAssetEntity of the sender)
        srv.route(r -> {
            Store.User me = r.me();
            Store.Gift gift = s.gift(r.getInt("goodsid", r.getInt("goodsId", r.getInt("type", -1)))); // goodsId: from a page, a chat, a video
            String toName = r.get("name").isEmpty() ? r.get("receiverName") : r.get("name");
            Store.User to = s.find(toName);
            Store.Room room = s.rooms.containsKey(r.get("vid")) ? s.rooms.get(r.get("vid")) : s.calls.get(r.get("vid"));
            if (to == null && room != null) {
                to = s.users.get(room.owner);
            }
            if (gift == null || to == null) {
                throw r.fail("E_PARAM", "no such gift or receiver");
            }
            int number = Math.max(1, r.getInt("number", 1));
            pay(r, s, me, to, (long) gift.cost * number);
            s.giftCounts.merge(me.name + ">" + to.name + ">" + gift.id, (long) number, Long::sum);
            if (r.path.equals("/sendgift") && room != null && room.owner.equals(to.name)) {
                room.riceRolls += (long) gift.cost * number;
            }
            if (r.path.equals("/sendchatgift")) { // a chat's gift is a letter (ChatGiftTypeEntity) of the chat's type that both chats show
                SocialRoutes.letter(s, me.name, to.name, r.get("type"), "5", obj("icon", srv.url() + "gift/" + gift.id + ".png",
                        "name", gift.name, "number", String.valueOf(number), "receiver", to.imUser()).toString());
            }
            for (Store.Clip c : s.clips) {
                if (r.path.equals("/shortvideosendgift") && c.id.equals(r.get("vid"))) { // a clip's gift names it as vid
                    c.gifts += number;
                }
            }
            return Reply.ok(Views.asset(me));
        }, "/sendgift", "/sendchatgift", "/shortvideosendgift");

        // a drawn graffiti ("w-h:" its gift ids ":" then "x-y-gift id" a point) pays each point's gift as /sendgift does
        srv.route(r -> {
            Store.User me = r.me();
            Store.Room room = room(s, r);
            Store.User to = s.find(r.get("name"));
            List<Store.Gift> drawn = new ArrayList<>();
            long coins = 0;
            for (String point : r.get("msg").substring(r.get("msg").lastIndexOf(':') + 1).split(",")) {
                Store.Gift gift = s.gift(Integer.parseInt(point.substring(point.lastIndexOf('-') + 1)));
                if (gift == null || to == null) {
                    throw r.fail("E_PARAM", "no such gift or receiver");
                }
                drawn.add(gift);
                coins += gift.cost;
            }
            pay(r, s, me, to, coins);
            for (Store.Gift gift : drawn) {
                s.giftCounts.merge(me.name + ">" + to.name + ">" + gift.id, 1L, Long::sum);
            }
            if (room.owner.equals(to.name)) {
                room.riceRolls += coins;
            }
            return Reply.raw(Views.asset(me));
        }, "/biz/hibi/buy/gift/combine/graffiti");

        srv.route(r -> Reply.ok(Views.asset(r.me())), "/myasset", "/myassetall", "/walletinfo");
        srv.route(r -> Reply.raw(Views.asset(r.me())), "/asset/query/base");

        srv.route(r -> {
            Store.User me = r.me();
            return Reply.ok(obj("firstRcharge", me.accumEcoin == 0, "show", me.accumEcoin == 0));
        }, "/rechargeinfo");

        // recharge options: CashInOptionEntityArray (OkGo) and JsonApi<RechargeBean> (Retrofit)
        srv.route(r -> {
            int platform = r.getInt("platform", 1);
            List<JsonElement> list = new ArrayList<>();
            for (int i = 0; i < RMB_OPTIONS.length; i++) {
                list.add(obj("productid", i + 1, "rmb", RMB_OPTIONS[i] * 100, "ecoin", (long) RMB_OPTIONS[i] * COINS_PER_RMB,
                        "platform", platform, "free", 0, "pinned", i == 1 ? 1 : 0));
            }
            return Reply.ok(obj("optionlist", arr(list), "scale", COINS_PER_RMB));
        }, "/cashinoptions", "/cashinoptionlist");

        // the other ways to pay (OtherPayResult): a row shows the picture at icon_url, and a tap opens that address
        srv.route(r -> {
            List<JsonElement> ways = new ArrayList<>();
            for (String way : new String[]{"Bank transfer", "Recharge agent"}) {
                ways.add(obj("title", way, "icon_url", srv.url() + "otherpay/" + way.toLowerCase().replace(' ', '-') + ".png"));
            }
            return Reply.ok(arr(ways));
        }, "/otherpaylist");

        srv.route(r -> {
            r.me();
            int platform = r.getInt("platform", 1);
            List<JsonElement> list = new ArrayList<>();
            for (int rmb : RMB_OPTIONS) {
                list.add(obj("rmb", rmb * 100, "ecoin", (long) rmb * COINS_PER_RMB, "platform", platform, "lotteryTime", 0));
            }
            return Reply.ok(obj("optionlist", arr(list)));
        }, "/pay/recharge/option/list");

        // orders: unpaid unless a test marked the account paid (BackendServer.setAccountPaid)
        srv.route(r -> order(srv, s, r), "/alipayorder", "/weixinorder", "/paypalorder", "/paypalnoncesubmit", "/paypalpayconfirm",
                "/rechargebyrmb", "/pay/recharge/ali/app/order/v2", "/pay/unifiedorder",
                "/pay/recharge/wx/app/order", "/pay/recharge/paypal/order");

        srv.route(r -> {
            Store.User me = r.me();
            int kind = r.path.equals("/rechargerecords") ? 1 : r.path.equals("/incomerecords") ? 5 : 2; // incomerecords: the cash-out records
            List<JsonElement> list = new ArrayList<>();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (int i = me.payRecords.size() - 1; i >= 0; i--) {
                long[] p = me.payRecords.get(i);
                if (r.path.equals("/payrecords") || p[4] == kind) {
                    list.add(obj("orderId", (int) p[0], "ecoin", p[1], "barley", (int) p[2], "time", f.format(new Date(p[3])),
                            "description", p[4] == 1 ? "Recharge" : p[4] == 3 ? "Gift received" : p[4] == 4 ? "Sign-in"
                                    : p[4] == 5 ? String.format("Withdrawal of %.2f yuan", -p[2] / 100.0) : "Gift sent"));
                }
            }
            List<JsonElement> slice = BackendServer.page(list, r, 20);
            return Reply.ok(obj("recordlist", arr(slice), "next", BackendServer.next(r, slice.size())));
        }, "/payrecords", "/rechargerecords", "/incomerecords");

        // daily sign-in (SignEntity / signDay); a signed day has the status 3 that LiveSignInAdapter draws as signed
        srv.route(r -> {
            Store.User me = r.me();
            int today = dayOfWeek(s);
            List<JsonElement> tasks = new ArrayList<>();
            for (int d = 1; d <= 7; d++) {
                boolean done = me.signDays.contains(weekKey(s, d));
                tasks.add(obj("day", d, "title", "Day " + d, "score", SIGN_SCORES[d - 1], "status", done ? 3 : 0));
            }
            return Reply.ok(obj("signed", me.signDays.contains(weekKey(s, today)), "signCost", SIGN_MAKEUP_COST,
                    "today", today, "taskOfSign", arr(tasks)));
        }, "/signentity");

        // day 0 signs today, day 1..7 an earlier day of this week that was missed, which costs signCost; each signed day
        // pays its coins and puts a card of the quick gift and a rename card fragment into the backpack
        srv.route(r -> {
            Store.User me = r.me();
            int today = dayOfWeek(s);
            int day = r.getInt("day", 0) == 0 ? today : r.getInt("day", 0);
            if (day < 1 || day > today) {
                throw r.fail("E_PARAM", "only a day of this week up to today can be signed");
            }
            int cost = day == today ? 0 : SIGN_MAKEUP_COST;
            if (me.signDays.contains(weekKey(s, day))) {
                throw r.fail("E_SIGNED", "that day is signed already");
            }
            if (me.ecoin < cost) {
                throw r.fail("E_ECOIN_NOT_ENOUGH", "not enough coins");
            }
            me.signDays.add(weekKey(s, day));
            int score = SIGN_SCORES[day - 1];
            me.ecoin += score - cost;
            me.payRecords.add(new long[]{s.nextId(), score - cost, 0, System.currentTimeMillis(), 4});
            s.grant(me, s.tool(100 + s.gifts.get(0).id), 1, 5, "");
            s.grant(me, s.tool(201), 1, 5, "");
            return Reply.ok(String.valueOf(score));
        }, "/signday");

        // ranks: senders by coins spent, receivers by value received
        srv.route(r -> {
            List<Store.User> senders = new ArrayList<>(s.users.values());
            senders.removeIf(u -> u.costEcoin == 0);
            senders.sort((a, b) -> Long.compare(b.costEcoin, a.costEcoin));
            List<Store.User> receivers = new ArrayList<>(s.users.values());
            receivers.removeIf(u -> u.riceroll == 0);
            receivers.sort((a, b) -> Long.compare(b.riceroll, a.riceroll));
            return Reply.ok(obj("send_rank_list", rankRows(s, senders, true, r), "receive_rank_list", rankRows(s, receivers, false, r),
                    "next", 0, "count", Math.max(senders.size(), receivers.size())));
        }, "/assetsrank", "/ranklist");

        // the rank tab (NewRankListUserEntityArray): value received (income) and coins spent (consume), in all or since
        // the start of this week, month or year
        srv.route(r -> {
            String type = r.get("type");
            java.time.LocalDate today = java.time.LocalDate.now();
            java.time.LocalDate from = type.startsWith("week") ? today.minusDays(today.getDayOfWeek().getValue() - 1)
                    : type.startsWith("month") ? today.withDayOfMonth(1) : type.startsWith("year") ? today.withDayOfYear(1) : null;
            long since = from == null ? 0 : from.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
            return Reply.ok(obj("income", rankList(s, r, since, true), "consume", rankList(s, r, since, false)));
        }, "/assetsranklist");

        // the backpack (PackageToolArrayEntity) and its records (PackageRecordEntityArray: type 1 got, 2 used)
        srv.route(r -> {
            Store.User me = r.me();
            List<JsonElement> rows = new ArrayList<>();
            if (r.path.equals("/packagerecords")) {
                for (String[] rec : me.toolRecords) {
                    if (rec[1].equals(String.valueOf(r.getInt("type", 1)))) {
                        rows.add(obj("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(rec[0]))),
                                "type", Integer.parseInt(rec[2]), "tool_name", rec[3], "number", rec[4], "nickname", rec[5]));
                    }
                }
            } else {
                for (java.util.Map.Entry<Integer, Integer> e : me.tools.entrySet()) {
                    Store.Tool t = s.tool(e.getKey());
                    if (e.getValue() > 0) {
                        rows.add(obj("tool_id", t.id, "tool_name", t.name, "type", t.type, "number", e.getValue(), "transfer", t.transfer,
                                "use_number", t.type == 7 ? COMPOSE_PIECES : 1,
                                "icon_url", srv.url() + "tool/" + t.id + ".png", "limit_end_time", "", "target_value", "",
                                "desc", t.type == 1 ? "Sends a " + s.gift(t.giftId).name + " for free" : t.type == 7
                                        ? COMPOSE_PIECES + " make a " + s.tool(t.target).name : "Change your nickname once",
                                "binary_value", t.type == 7 ? obj("name", s.tool(t.target).name, "img", srv.url() + "tool/" + t.target + ".png") : null));
                    }
                }
            }
            List<JsonElement> slice = BackendServer.page(rows, r, 20);
            return Reply.ok(obj("list", arr(slice), "next", BackendServer.next(r, slice.size()), "count", slice.size()));
        }, "/packagetools", "/packagetoollist", "/toolpackagelist", "/packagerecords");

        // using tools: usetype 2 gives them to touser; usetype 1 sends a gift card's gift to touser, composes fragments,
        // or spends a rename card on the nickname sent
        srv.route(r -> {
            Store.User me = r.me();
            Store.Tool t = s.tool(r.getInt("toolid", -1));
            int number = Math.max(1, r.getInt("number", 1));
            boolean composing = t != null && t.type == 7 && r.getInt("usetype", 1) != 2;
            if (t == null || me.tools.getOrDefault(t.id, 0) < (composing ? COMPOSE_PIECES : number)) {
                throw r.fail("E_TOOL_NOT_ENOUGH", composing ? "it takes " + COMPOSE_PIECES + " fragments"
                        : "not so many of that tool in your backpack");
            }
            Store.User to = s.find(r.get("touser"));
            if ((r.getInt("usetype", 1) == 2 || t.type == 1) && (to == null || to == me)) {
                throw r.fail("E_USER_NOT_EXISTS", "no such receiver");
            }
            if (r.getInt("usetype", 1) == 2) {
                if (!t.transfer) {
                    throw r.fail("E_TOOL_NOT_TRANSFER", "this tool cannot be given away");
                }
                s.grant(to, t, number, 4, me.nickname);
            } else if (t.type == 1) {
                Store.Gift gift = s.gift(t.giftId);
                to.barley += (long) gift.cost * number;
                to.riceroll += (long) gift.cost * number;
                s.giftCounts.merge(me.name + ">" + to.name + ">" + gift.id, (long) number, Long::sum);
            } else if (t.type == 7) {
                number = COMPOSE_PIECES;
                s.grant(me, s.tool(t.target), 1, 10, "");
            } else if (r.get("nickname").trim().isEmpty()) {
                throw r.fail("E_PARAM", "a new nickname is needed");
            } else {
                number = 1;
                me.nickname = r.get("nickname").trim();
            }
            me.tools.merge(t.id, -number, Integer::sum);
            me.toolRecords.add(0, new String[]{String.valueOf(System.currentTimeMillis()), "2", r.getInt("usetype", 1) == 2 ? "2" : "1",
                    t.name, String.valueOf(number), to == null ? "" : to.nickname});
            return Reply.done();
        }, "/usepackagetool", "/usetool");
    }

    private static Reply order(BackendServer srv, Store s, Req r) {
        Store.User me = r.me();
        String amount = r.get("amount").isEmpty() ? r.get("rmb") : r.get("amount");
        // in fen: CashInActivityEx's orders, and the recharge dialogs' (the options' rmb, a first-recharge tier's price)
        boolean fen = List.of("/alipayorder", "/weixinorder", "/pay/recharge/ali/app/order/v2", "/pay/unifiedorder",
                "/pay/recharge/wx/app/order").contains(r.path);
        int rmb;
        try {
            rmb = (int) Math.round(Double.parseDouble(amount.isEmpty() ? r.get("productId") : amount) / (fen ? 100 : 1));
        } catch (NumberFormatException e) {
            throw r.fail("E_PARAM", "no amount");
        }
        if (r.path.contains("paypal") && r.get("amount").isEmpty() && !r.get("productId").isEmpty()) {
            int i = Math.max(1, Math.min(RMB_OPTIONS.length, rmb)) - 1;
            rmb = RMB_OPTIONS[i];
        }
        long orderId = s.nextId();
        boolean paid = me.paid;
        if (paid) {
            long coins = (long) rmb * COINS_PER_RMB;
            me.ecoin += coins;
            me.accumEcoin += coins;
            me.payRecords.add(new long[]{orderId, coins, 0, System.currentTimeMillis(), 1});
        }
        String status = paid ? "TRADE_SUCCESS" : "WAIT_BUYER_PAY";
        String appid = "wx" + Store.md5(srv.url()).substring(0, 16);
        String partnerid = String.valueOf(1_000_000_000L + Math.abs(srv.url().hashCode()) % 1_000_000_000L);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // PayPal: a Braintree client token whose configuration URL is this server's (which serves none)
        String token = java.util.Base64.getEncoder().encodeToString(obj("configUrl", srv.url() + "paypal/configuration",
                "authorizationFingerprint", Store.md5(me.name + orderId)).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        JsonObject order = obj("order", "out_trade_no=" + orderId + "&total_amount=" + rmb + "&trade_status=" + status,
                "orderId", String.valueOf(orderId), "paid", paid, "status", paid ? "paid" : "unpaid",
                "appid", appid, "partnerid", partnerid, "prepayid", String.valueOf(orderId), "noncestr", Store.md5(String.valueOf(orderId)),
                "package", "Sign=WXPay", "timestamp", timestamp, "sign", Store.md5(appid + partnerid + orderId + timestamp).toUpperCase(),
                "ecoin", me.ecoin, "token", token);
        return Reply.ok(order);
    }

    private static JsonArray rankRows(Store s, List<Store.User> users, boolean send, Req r) {
        List<JsonElement> rows = new ArrayList<>();
        int rank = Math.max(0, r.getInt("start", 0));
        for (Store.User u : BackendServer.page(users, r, 20)) {
            rank++;
            JsonObject row = Views.userRow(s, u, r.myName());
            row.addProperty("rank", rank);
            row.addProperty("index", rank);
            row.addProperty("costecoin", u.costEcoin);
            row.addProperty("riceroll", u.riceroll);
            row.addProperty("accumriceroll", u.riceroll);
            row.addProperty("type", send ? "send" : "receive");
            Store.Room live = s.liveRoomOf(u.name);
            row.addProperty("vid", live == null ? "" : live.vid);
            rows.add(row);
        }
        return arr(rows);
    }

    private static JsonObject rankList(Store s, Req r, long since, boolean income) {
        List<Object[]> ranked = new ArrayList<>(); // {user, value}
        for (Store.User u : s.users.values()) {
            long value = since == 0 ? (income ? u.riceroll : u.costEcoin) : 0;
            for (long[] p : since == 0 ? new ArrayList<long[]>() : u.payRecords) {
                value += p[3] < since ? 0 : income && p[4] == 3 ? p[2] : !income && p[4] == 2 ? -p[1] : 0;
            }
            if (value > 0) {
                ranked.add(new Object[]{u, value});
            }
        }
        ranked.sort((a, b) -> Long.compare((Long) b[1], (Long) a[1]));
        List<JsonElement> rows = new ArrayList<>();
        int index = Math.max(0, r.getInt("start", 0));
        List<Object[]> page = BackendServer.page(ranked, r, 20);
        for (Object[] e : page) {
            Store.User u = (Store.User) e[0];
            Store.Room live = s.liveRoomOf(u.name);
            JsonObject user = obj("name", u.name, "nickname", u.nickname, "logoUrl", u.logoUrl, "gender", u.gender,
                    "level", Views.level(u), "anchorLevel", (int) Math.min(50, u.riceroll / 1000), "cert", u.certification);
            if (live != null) {
                user.add("live", obj("vid", live.vid, "perm", live.permission));
            }
            rows.add(obj("index", ++index, "value", e[1], "user", user));
        }
        return obj("list", arr(rows), "next", BackendServer.next(r, page.size()), "count", page.size());
    }

    private static List<Store.Room> rooms(Store s, Req r) {
        boolean liveOnly = "1".equals(r.get("live")) || r.path.equals("/getalllive") || r.path.contains("live");
        String topic = r.get("topicid");
        String key = r.get("keyword");
        List<Store.Room> out = new ArrayList<>();
        for (Store.Room room : s.rooms.values()) {
            if (liveOnly && !room.living) {
                continue;
            }
            if (!topic.isEmpty() && !topic.equals(String.valueOf(room.topic))) {
                continue;
            }
            if (!key.isEmpty() && !room.title.contains(key)) {
                continue;
            }
            out.add(room);
        }
        out.sort((a, b) -> Boolean.compare(b.living, a.living) != 0 ? Boolean.compare(b.living, a.living)
                : Integer.compare(b.watching.size(), a.watching.size()));
        return out;
    }

    private static JsonObject videoArray(BackendServer srv, Store s, Req r, List<Store.Room> all) {
        List<JsonElement> videos = new ArrayList<>();
        List<JsonElement> users = new ArrayList<>();
        for (Store.Room room : BackendServer.page(all, r, 20)) {
            videos.add(Views.video(s, room, r.myName(), srv.url(), srv.port()));
            Store.User u = s.users.get(room.owner);
            if (u != null) {
                users.add(obj("name", u.name, "nickname", u.nickname, "logourl", u.logoUrl));
            }
        }
        return obj("videos", arr(videos), "users", arr(users), "next", BackendServer.next(r, videos.size()), "count", videos.size());
    }

    /** The room of the link the caller (its anchor or picked viewer) names by vid and mid. */
    private static Store.Room micRoom(Store s, Req r, Store.User me) {
        Store.Room room = room(s, r);
        if (room.micId == 0 || room.micId != r.getInt("mid", -1) || !(room.owner.equals(me.name) || me.name.equals(room.micUser))) {
            throw r.fail("E_MIC_NO_LINK", "no such mic link of yours");
        }
        return room;
    }

    /** The viewers waiting to link mic (MicWaitingUser), first asker first. */
    private static JsonArray waiting(Store s, Store.Room room) {
        JsonArray out = new JsonArray();
        for (String name : room.micWaiting) {
            Store.User u = s.users.get(name);
            out.add(obj("name", u.name, "nickname", u.nickname, "logourl", u.logoUrl, "location", u.location));
        }
        return out;
    }

    private static void endMic(Store.Room room) {
        if (room.micId != 0) {
            room.post("mic_stop", obj("mid", room.micId, "stop", true));
        }
        room.micUser = null;
        room.micId = 0;
        room.micLinked = false;
    }

    /**
     * A room's chat status (ChatStatusEntity). Its ut is the number of room messages the client has had; the client
     * sends it back as lt on the next poll and gets the messages after it (ml). The first status of a connection
     * (gid -1, as ChatManager and FloatingPkVideo start) carries none of the earlier ones, and the viewers (wl); each
     * poll after it the viewers who came in (jl) since its aid and the others' comments (cl) since its cid. Every status
     * tells whether the room is on air and how many watch it (sti), and its counts (vi: watchers so far and now, likes,
     * the rice rolls its owner got in it from gifts, and the owner's progress to the next anchor level in percent).
     */
    private static JsonObject chatStatus(Store s, Store.Room room, Req r) {
        String last = room.comments.isEmpty() ? "0" : room.comments.get(room.comments.size() - 1)[0];
        boolean first = r.getInt("gid", -1) < 0;
        int seen = first ? room.messages.size() : Math.max(0, Math.min(r.getInt("lt", 0), room.messages.size()));
        JsonObject status = obj("st", room.living ? 1 : 2, "cid", Long.parseLong(last), "aid", room.joins.size(),
                "gid", 0, "hid", room.likeCount, "tivl", 3, "living", room.living ? 1 : 0, "ut", String.valueOf(room.messages.size()),
                "ml", arr(new ArrayList<JsonElement>(room.messages.subList(seen, room.messages.size()))),
                "sti", obj("lv", room.living ? 1 : 0, "st", 0, "vs", room.watching.size()));
        long rice = s.users.get(room.owner).riceroll; // the anchor level is a thousand rice rolls each, up to 50 (Views)
        status.add("vi", obj("wc", room.watchCount, "wic", room.watching.size(), "lc", room.likeCount, "rr", room.riceRolls,
                "arr", room.riceRolls, "alp", rice >= 50_000 ? 100 : rice % 1000 / 10));
        int joined = first ? room.joins.size() : Math.max(0, Math.min(r.getInt("aid", 0), room.joins.size()));
        status.add(first ? "wl" : "jl", users(s, room.owner, first ? room.watching : room.joins.subList(joined, room.joins.size())));
        if (!first) {
            status.add("cl", comments(s, room, r.getInt("cid", 0), r.myName()));
        }
        return status;
    }

    /** Chat users (ChatUserEntity) by name, with each one's level, noble level and guard level of the room's owner. */
    private static JsonArray users(Store s, String owner, java.util.Collection<String> names) {
        JsonArray out = new JsonArray();
        for (String name : names) {
            Store.User u = s.users.get(name);
            out.add(obj("nm", name, "nk", u == null ? "" : u.nickname, "lg", u == null ? "" : u.logoUrl,
                    "lvl", u == null ? 1 : Views.level(u), "gt", RoomRoutes.guardLevel(s, owner, name),
                    "nl", RoomRoutes.nobleLevel(s, name)));
        }
        return out;
    }

    /** A room's comments (ChatCommentEntity) after the given id, less those of the user left out (who has his own). */
    private static JsonArray comments(Store s, Store.Room room, long after, String leftOut) {
        List<JsonElement> cl = new ArrayList<>();
        for (String[] c : room.comments) {
            if (Long.parseLong(c[0]) > after && !c[1].equals(leftOut)) {
                Store.User u = s.users.get(c[1]);
                cl.add(obj("id", Integer.parseInt(c[0]), "nm", c[1], "nk", u == null ? "" : u.nickname,
                        "lg", u == null ? "" : u.logoUrl, "ct", c[2], "tp", 0));
            }
        }
        return arr(cl);
    }

    /** Coins from a viewer to an anchor, as a gift pays them. */
    static void pay(Req r, Store s, Store.User me, Store.User anchor, long coins) {
        if (me.ecoin < coins) {
            throw r.fail("E_ECOIN_NOT_ENOUGH", "not enough coins");
        }
        me.ecoin -= coins;
        me.costEcoin += coins;
        anchor.barley += coins;
        anchor.riceroll += coins;
        s.giftSent.merge(me.name + ">" + anchor.name, coins, Long::sum);
        me.payRecords.add(new long[]{s.nextId(), -coins, 0, System.currentTimeMillis(), 2});
        anchor.payRecords.add(new long[]{s.nextId(), 0, coins, System.currentTimeMillis(), 3});
    }

    private static Store.Room room(Store s, Req r) {
        Store.Room room = s.rooms.containsKey(r.get("vid")) ? s.rooms.get(r.get("vid")) : s.calls.get(r.get("vid"));
        if (room == null) {
            throw r.fail("E_VIDEO_NOT_EXISTS", "no such room");
        }
        return room;
    }

    /** 1 = Monday .. 7 = Sunday. */
    private static int dayOfWeek(Store s) {
        return s.today().getDayOfWeek().getValue();
    }

    /** The date of weekday d of this week. */
    private static String weekKey(Store s, int d) {
        java.time.LocalDate now = s.today();
        return now.minusDays(now.getDayOfWeek().getValue() - d).toString();
    }
}
