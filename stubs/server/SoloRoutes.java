// Stand-in for the app's backend: one-to-one paid calls (anchors waiting, calls, accept, per-minute charge, leave).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer.Reply;
import server.BackendServer.Req;

import static server.BackendServer.arr;
import static server.BackendServer.obj;

final class SoloRoutes {

    private SoloRoutes() {
    }

    static void register(final BackendServer srv) {
        final Store s = srv.store();

        // an anchor starts waiting for callers at a price per minute (AnchorCallEntity2)
        srv.route(r -> {
            Store.User me = r.me();
            Store.Solo solo = new Store.Solo();
            solo.mlId = s.nextId();
            solo.anchor = me.name;
            solo.price = Math.max(0, r.getInt("price", 0));
            s.solos.removeIf(o -> o.anchor.equals(me.name));
            s.solos.add(solo);
            SocketRoutes.slide(s, me, 1);
            return Reply.ok(obj("mlId", solo.mlId, "channelId", "solo" + solo.mlId, "heartBtInt", 10,
                    "token", Store.md5(me.name + solo.mlId), "uid", Integer.parseInt(me.name)));
        }, "/anchorcall");

        // anchors waiting (SoloArrayEntity / OneToOneArrayEntity; SOLO_MATCH picks the first free one)
        srv.route(r -> {
            List<JsonElement> rows = new ArrayList<>();
            for (Store.Solo solo : BackendServer.page(free(s, r), r, 20)) {
                rows.add(entry(s, solo));
            }
            return Reply.ok(obj("list", arr(rows), "next", BackendServer.next(r, rows.size()), "count", rows.size()));
        }, "/soloarray", "/sololist", "/onetoonelist");

        // nearby anchors waiting, as /nearbyusers lists people: nearest first, with the distance as the list shows it
        srv.route(r -> {
            List<JsonElement> rows = new ArrayList<>();
            for (Object[] n : BackendServer.page(SocialRoutes.nearest(s, r, r.get("latitude"), r.get("longitude"), free(s, r),
                    solo -> solo.anchor), r, 20)) {
                JsonObject row = entry(s, (Store.Solo) n[0]);
                row.addProperty("distance", SocialRoutes.distance((Integer) n[1]));
                rows.add(row);
            }
            return Reply.ok(obj("list", arr(rows), "next", BackendServer.next(r, rows.size()), "count", rows.size()));
        }, "/solonearbylist");

        srv.route(r -> {
            List<Store.Solo> free = free(s, r);
            if (free.isEmpty()) {
                throw r.fail("E_SOLO_NO_ANCHOR", "no anchor is waiting");
            }
            return Reply.ok(entry(s, free.get(0)));
        }, "/solomatch");

        // a user calls a waiting anchor (UserCallEntity2, expireTime in epoch seconds); the coins for the first minute
        // must be there. Failures carry the numbered codes the call screen reads (60013 gone, 60016 busy, 60012 coins).
        srv.route(r -> {
            Store.User me = r.me();
            Store.Solo solo;
            try {
                solo = solo(s, r);
            } catch (BackendServer.Answer gone) {
                throw new BackendServer.Answer(Reply.code(60013, "the anchor is not waiting"));
            }
            if (solo.caller != null && !solo.caller.equals(me.name)) {
                throw new BackendServer.Answer(Reply.code(60016, "the anchor is busy"));
            }
            if (me.ecoin < solo.price) {
                throw new BackendServer.Answer(Reply.code(60012, "not enough coins"));
            }
            solo.caller = me.name;
            SocketRoutes.soloCall(s, solo, me);
            return Reply.ok(obj("channelId", "solo" + solo.mlId, "expireTime", System.currentTimeMillis() / 1000 + 30, "heartBtInt", 10,
                    "joinChannelExpire", System.currentTimeMillis() + 30_000));
        }, "/usercall", "/solo");

        // the anchor answers a call (AnchorAcceptSoloEntity2)
        srv.route(r -> {
            Store.User me = r.me();
            Store.Solo solo = null;
            for (Store.Solo o : s.solos) {
                if (o.anchor.equals(me.name)) {
                    solo = o;
                }
            }
            if (solo == null || solo.caller == null || !solo.caller.equals(r.get("userName"))) {
                throw r.fail("E_SOLO_NO_CALL", "no such call");
            }
            SocketRoutes.soloAnswer(s, solo, me, "true".equals(r.get("accept")));
            if (!"true".equals(r.get("accept"))) {
                solo.caller = null;
                return Reply.ok(obj("channelId", "", "anchor", true));
            }
            solo.accepted = true;
            Store.Room call = new Store.Room(); // the call's chat: the anchor's room with the caller in it
            call.vid = "solo" + solo.mlId;
            call.owner = me.name;
            call.living = true;
            call.startTime = System.currentTimeMillis();
            java.util.Collections.addAll(call.watching, me.name, solo.caller);
            call.joins.add(solo.caller);
            s.calls.put(call.vid, call);
            return Reply.ok(obj("channelId", "solo" + solo.mlId, "soloId", String.valueOf(solo.mlId), "name", me.name,
                    "clientName", solo.caller, "token", Store.md5(me.name + solo.mlId), "type", 1, "vid", "solo" + solo.mlId,
                    "chatIp", "127.0.0.1", "chatPort", String.valueOf(srv.port()), "anchor", true,
                    "followed", s.isFollowing(me.name, solo.caller)));
        }, "/soloaccept");

        srv.route(r -> {
            Store.Solo solo = solo(s, r);
            return Reply.ok(obj("channelId", "solo" + solo.mlId, "token", Store.md5(solo.anchor + solo.mlId), "chatIp", "127.0.0.1",
                    "chatPort", String.valueOf(srv.port()), "vid", "solo" + solo.mlId, "accepted", solo.accepted));
        }, "/soloinfo", "/soloconfirmjoin");

        srv.route(r -> Reply.ok(obj("key", Store.md5(r.get("name") + r.myName()))), "/tttkey");

        // one minute of an accepted call: the caller pays the anchor (the anchor's call screen asks for it once the
        // caller has joined; a shortfall is the numbered 60012 its callback reads)
        srv.route(r -> {
            Store.User me = r.me();
            for (Store.Solo solo : s.solos) {
                if (solo.accepted && (me.name.equals(solo.caller) || me.name.equals(solo.anchor))) {
                    Store.User caller = s.users.get(solo.caller);
                    if (caller.ecoin < solo.price) {
                        throw new BackendServer.Answer(Reply.code(60012, "not enough coins"));
                    }
                    Store.User anchor = s.users.get(solo.anchor);
                    caller.ecoin -= solo.price;
                    caller.costEcoin += solo.price;
                    anchor.barley += solo.price;
                    anchor.riceroll += solo.price;
                    return Reply.ok(String.valueOf(caller.ecoin));
                }
            }
            throw r.fail("E_SOLO_NO_CALL", "no call in progress");
        }, "/startsolocharge");

        // leaving a call's screen (either side) frees the anchor, who keeps waiting for the next caller (/solovid stops that)
        srv.route(r -> {
            Store.User me = r.me();
            s.solos.stream().filter(o -> o.anchor.equals(me.name) || me.name.equals(o.caller)).forEach(o -> SocketRoutes.soloLeft(s, o, me.name));
            for (Store.Solo o : s.solos) {
                if (o.anchor.equals(me.name) || me.name.equals(o.caller)) {
                    o.caller = null;
                    o.accepted = false;
                }
            }
            return Reply.done();
        }, "/leavesolo");

        // heartbeat of a waiting anchor or a call: ok while it exists
        srv.route(r -> {
            Store.User me = r.me();
            for (Store.Solo o : s.solos) {
                if (o.anchor.equals(me.name) || me.name.equals(o.caller)) {
                    return Reply.ok(String.valueOf(o.mlId));
                }
            }
            throw r.fail("E_SOLO_NO_CALL", "not waiting and not in a call");
        }, "/stringnoparams4");
    }

    private static List<Store.Solo> free(Store s, Req r) {
        List<Store.Solo> out = new ArrayList<>();
        for (Store.Solo o : s.solos) {
            if (o.caller == null && !o.anchor.equals(r.myName())) {
                out.add(o);
            }
        }
        return out;
    }

    private static Store.Solo solo(Store s, Req r) {
        for (Store.Solo o : s.solos) {
            if (o.mlId == r.getInt("mlId", -1) || o.anchor.equals(r.get("anchorName"))) {
                return o;
            }
        }
        throw r.fail("E_SOLO_NO_ANCHOR", "the anchor is not waiting");
    }

    /**
     * One waiting anchor, with the fields of SoloEntity and OneToOneEntity; the latter carries the former as soloEntity
     * (what a match hands LiveWaitingCallActivity). Type 0: the lists draw type 1 as a spacer row.
     */
    static JsonObject entry(Store s, Store.Solo solo) {
        Store.User u = s.users.get(solo.anchor);
        JsonObject solo2 = obj("mlId", solo.mlId, "price", solo.price, "status", solo.caller == null ? 1 : 2, "name", u.name,
                "nickname", u.nickname, "logoUrl", u.logoUrl, "imageUrl", u.logoUrl, "gender", u.gender, "birthday", u.birthday,
                "location", u.location);
        JsonObject o = solo2.deepCopy();
        o.addProperty("solo_id", String.valueOf(solo.mlId));
        o.addProperty("logourl", u.logoUrl);
        o.addProperty("image_url", u.logoUrl);
        o.addProperty("type", 0);
        o.addProperty("soloType", 1);
        o.add("soloEntity", solo2);
        return o;
    }
}
