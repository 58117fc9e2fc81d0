// Stand-in for the app's backend: PK battles and PK guessing (match, scores, result, revenge, appointed PK, bets).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.BackendServer.Reply;
import server.BackendServer.Req;

import static server.BackendServer.arr;
import static server.BackendServer.obj;

/**
 * Two living anchors meet in a PK: by random match (the first asks and waits, the second is paired
 * with him), by an appointed invitation (the invitee's match call accepts it) or by revenge (the
 * loser applies, the winner accepts). Each side's score is the value of the gifts it received
 * since the PK started (the store's gift ledger); when the round ends, or an anchor stops it, the
 * higher score wins and the guessing pool is paid out. Times are ms, settings in Config. Each step reaches the anchors'
 * rooms as a room event named after its entity (pk_match, pk_channel, pk_info, pk_score, pk_result, pk_guess_push, ...).
 */
final class PkRoutes {

    private PkRoutes() {
    }

    /** The PK settings; answers, timers and the rule texts are drawn from them (seconds). */
    static final class Config {
        int matchSeconds = 300;          // the main round
        int punishSeconds = 180;         // the punishment stage after the result
        int confirmSeconds = 15;         // an appointed invitation or a fresh match may be declined this long
        int revengeApplySeconds = 10;    // the loser may ask for revenge this long after the result
        int revengeConfirmSeconds = 15;  // the winner may answer a revenge request this long
        int heartBeatSeconds = 5;
        int guessSeconds = 120;          // bets are taken this long after the start
        int punishMaxScore = 100;        // gift value that fills the losing side's punishment bar
        int minBet = 1;
    }

    static final class Pk {
        String id;
        String a;
        String b;
        boolean revenge;
        long start;
        long mainEnd;
        long guessEnd;
        long decidedAt;       // 0 while the main round runs
        boolean cancelled;
        String shown = "0:0:0"; // the scores last sent to the rooms
        String winner;        // once decided: the winner's name, null for a draw
        final Map<String, Long> base = new HashMap<>();    // gift ledger of both sides at the start
        final Map<String, Long> finals = new HashMap<>();  // ... and at the result
        final Map<String, Map<String, Long>> bets = new LinkedHashMap<>(); // side -> viewer -> coins

        String other(String side) {
            return side.equals(a) ? b : a;
        }

        boolean has(String name) {
            return a.equals(name) || b.equals(name);
        }
    }

    static final class Invite {
        String from;
        String to;
        String pkId;
        long expires;
    }

    static final class State {
        final Config config = new Config();
        final Map<String, Pk> pks = new LinkedHashMap<>();       // by id
        final Map<String, Pk> current = new HashMap<>();         // anchor -> PK in its round or punishment
        final Map<String, Pk> last = new HashMap<>();            // anchor -> his last decided PK
        final List<String> waiting = new ArrayList<>();          // anchors waiting for a random match
        final Set<String> appointed = new LinkedHashSet<>();     // anchors in the appointed-PK queue
        final Map<String, Invite> invites = new HashMap<>();     // invitee -> invitation
        final List<Invite> revenges = new ArrayList<>();         // from = the loser who applied
        final Map<String, Integer> micMode = new HashMap<>();    // 0 mic open, 1 closed
        final Map<String, Integer> streak = new HashMap<>();     // PKs won in a row
        final Map<String, Long> beats = new HashMap<>();         // last heartbeat
        final Map<String, List<Object[]>> history = new HashMap<>(); // viewer -> {type, typeDesc, amountDesc, time}
        final Map<String, Store.Room> rooms = new HashMap<>();   // anchor -> the room his PK messages go to
    }

    static void register(final BackendServer srv) {
        final Store s = srv.store();
        final State st = new State();
        final Config c = st.config;
        srv.pkConfig = c;

        srv.route(r -> {
            refresh(s, st);
            return Reply.ok(obj("currentTimestamp", System.currentTimeMillis(), "matchSeconds", c.matchSeconds,
                    "punishSeconds", c.punishSeconds, "confirmSeconds", c.confirmSeconds, "heartBeatFrequency", c.heartBeatSeconds,
                    "revengeApplyTimeout", c.revengeApplySeconds, "revengeConfirmTimeout", c.revengeConfirmSeconds,
                    "guessSeconds", c.guessSeconds));
        }, "/pkconfig");

        // random match; a pending appointed invitation to the caller is accepted by it
        srv.route(r -> {
            Store.User me = r.me();
            refresh(s, st);
            anchorFree(s, st, r, me.name);
            Invite inv = st.invites.remove(me.name);
            if (inv != null && s.liveRoomOf(inv.from) != null && !st.current.containsKey(inv.from)) {
                st.appointed.remove(inv.from);
                st.appointed.remove(me.name);
                return Reply.ok(match(s, st, start(s, st, inv.pkId, inv.from, me.name, false), me.name));
            }
            for (String other : st.waiting) {
                if (!other.equals(me.name)) {
                    st.waiting.remove(other);
                    st.waiting.remove(me.name);
                    return Reply.ok(match(s, st, start(s, st, String.valueOf(s.nextId()), other, me.name, false), me.name));
                }
            }
            if (!st.waiting.contains(me.name)) {
                st.waiting.add(me.name);
            }
            return Reply.ok(obj("matched", false, "yourName", me.name, "yourVid", s.liveRoomOf(me.name).vid,
                    "waiting", st.waiting.size()));
        }, "/pkmatch");

        // leaves the match queue, declines an invitation, or calls off a PK still in its confirm time
        srv.route(r -> {
            Store.User me = r.me();
            refresh(s, st);
            st.waiting.remove(me.name);
            Invite declined = st.invites.remove(me.name);
            if (declined != null) {
                post(s, st, declined.from, "pk_assign_reject", obj("content", me.nickname + " declined your PK invitation"));
            }
            Pk pk = st.current.get(me.name);
            if (pk != null && pk.decidedAt == 0 && System.currentTimeMillis() < pk.start + c.confirmSeconds * 1000L) {
                post(s, st, pk.other(me.name), "pk_refuse", obj("isRevenge", pk.revenge, "pkType", 0, "content", me.nickname + " called the PK off"));
                pk.cancelled = true;
                settle(s, st, pk);
                end(st, pk);
            }
            return Reply.done();
        }, "/pkmatchcancel");

        // the heartbeat of an anchor's PK screen: his PK state (0 idle, 1 matching, 2 appointed queue, 4 round, 5 punishment)
        srv.route(r -> {
            Store.User me = r.me();
            refresh(s, st);
            st.beats.put(me.name, System.currentTimeMillis());
            Pk pk = st.current.get(me.name);
            int status = pk != null ? (pk.decidedAt == 0 ? 4 : 5) : st.waiting.contains(me.name) ? 1
                    : st.appointed.contains(me.name) ? 2 : 0;
            return Reply.ok(obj("isShow", s.liveRoomOf(me.name) != null, "pkStatus", status, "pkId", pk == null ? "" : pk.id,
                    "punishTime", c.punishSeconds, "heartBeatFrequency", c.heartBeatSeconds));
        }, "/pkstate");

        // an anchor ends his part: the running round is decided now, a punishment stage is closed
        srv.route(r -> {
            Store.User me = r.me();
            refresh(s, st);
            st.waiting.remove(me.name);
            Pk pk = st.current.get(me.name);
            if (pk == null) {
                return Reply.done();
            }
            if (pk.decidedAt == 0) {
                decide(s, st, pk);
            } else {
                end(st, pk);
            }
            return Reply.ok(result(s, st, pk, me.name));
        }, "/pkstop");

        srv.route(r -> {
            refresh(s, st);
            Pk pk = pk(st, r);
            if (pk.decidedAt == 0) {
                throw r.fail("E_PK_NOT_END", "the PK is still on");
            }
            return Reply.ok(result(s, st, pk, side(s, pk, r)));
        }, "/pkresult");

        srv.route(r -> {
            refresh(s, st);
            Pk pk = pk(st, r);
            // the loser's revenge offer (his result dialog's confirm) asks for the PK's detail: it files his request
            if (r.user != null && pk.winner != null && pk.has(r.user.name) && !pk.winner.equals(r.user.name)) {
                srv.routeOf("/pkrevengeapply").handle(r);
            }
            return Reply.ok(entity(s, st, pk, side(s, pk, r)));
        }, "/pkdetail");

        // scores and contributors; "from" is the side named (or the caller's, else the first)
        srv.route(r -> {
            refresh(s, st);
            Pk pk = pk(st, r);
            return Reply.ok(scores(s, pk, pk.has(r.get("name")) ? r.get("name") : side(s, pk, r)));
        }, "/pkscore");

        // a gift to an anchor in a PK moves the scores: pk_score to both rooms while the round runs, punish_score after it
        for (String path : new String[]{"/sendgift", "/sendchatgift"}) {
            final BackendServer.Route send = srv.routeOf(path);
            srv.route(r -> {
                Reply reply = send.handle(r);
                for (Pk pk : new LinkedHashSet<>(st.current.values())) {
                    String now = score(s, pk, pk.a) + ":" + score(s, pk, pk.b) + ":" + punishScore(s, pk, c);
                    if (!now.equals(pk.shown)) {
                        pk.shown = now;
                        for (String you : new String[]{pk.a, pk.b}) {
                            post(s, st, you, pk.decidedAt == 0 ? "pk_score" : "punish_score", pk.decidedAt == 0 ? scores(s, pk, you)
                                    : obj("pkId", pk.id, "loserName", pk.winner == null ? "" : pk.other(pk.winner),
                                    "punishCurrentScore", punishScore(s, pk, c), "punishMaxScore", c.punishMaxScore));
                        }
                    }
                }
                return reply;
            }, path);
        }

        // time ends a round that no PK call reaches: both sides poll their room's chat status
        for (String path : new String[]{"/chatstatus", "/getstatus"}) {
            final BackendServer.Route status = srv.routeOf(path);
            srv.route(r -> {
                refresh(s, st);
                return status.handle(r);
            }, path);
        }

        srv.route(r -> {
            Store.User me = r.me();
            refresh(s, st);
            int mode = r.getInt("mode", -1);
            if (mode != 0 && mode != 1) {
                throw r.fail("E_PARAM", "mode is 0 (mic open) or 1 (closed)");
            }
            if (!st.current.containsKey(me.name)) {
                throw r.fail("E_PK_NOT_IN", "you are not in a PK");
            }
            st.micMode.put(me.name, mode);
            st.rooms.get(me.name).post("pk_toggle_mode", obj("mode", mode));
            return Reply.done();
        }, "/pkmicmode");

        // a room's PK as its viewers see it (PkInInfoEntity)
        srv.route(r -> {
            refresh(s, st);
            Store.Room room = s.rooms.get(r.get("vid"));
            if (room == null) {
                throw r.fail("E_VIDEO_NOT_EXISTS", "no such room");
            }
            Pk pk = st.current.get(room.owner);
            JsonObject e = pk == null ? null : entity(s, st, pk, room.owner);
            return Reply.ok(obj("mode", st.micMode.getOrDefault(room.owner, 0), "pk", pk != null && !pk.revenge ? e : null,
                    "revenge", pk != null && pk.revenge ? e : null));
        }, "/pkininfo");

        // rooms on air in a PK (PkEntityArray)
        srv.route(r -> {
            refresh(s, st);
            List<Store.Room> rooms = new ArrayList<>();
            for (Store.Room room : s.rooms.values()) {
                if (room.living && st.current.containsKey(room.owner)) {
                    rooms.add(room);
                }
            }
            List<JsonElement> list = new ArrayList<>();
            for (Store.Room room : BackendServer.page(rooms, r, 20)) {
                Store.User u = s.users.get(room.owner);
                list.add(obj("vid", room.vid, "name", u.name, "nickname", u.nickname, "logourl", u.logoUrl, "thumb", room.thumb,
                        "permission", room.permission, "watch_count", room.watchCount, "certification", u.certification,
                        "is_solo_waiting", false, "living", room.living, "title", room.title));
            }
            return Reply.ok(obj("list", arr(list), "next", BackendServer.next(r, list.size()), "count", list.size()));
        }, "/easylivepklist");

        // ---- revenge between the two anchors of the last PK ----

        srv.route(r -> {
            Store.User me = r.me();
            refresh(s, st);
            Pk last = st.last.get(me.name);
            long now = System.currentTimeMillis();
            if (last == null || last.cancelled || last.winner == null || last.winner.equals(me.name)) {
                throw r.fail("E_PK_NO_REVENGE", "only the loser of the last PK may ask for revenge");
            }
            if (last.revenge) {
                throw r.fail("E_PK_NO_REVENGE", "a revenge PK cannot be revenged");
            }
            if (now > last.decidedAt + c.revengeApplySeconds * 1000L) {
                throw r.fail("E_PK_REVENGE_TIMEOUT", "the time to ask for revenge is over");
            }
            String other = last.other(me.name);
            if (s.liveRoomOf(other) == null || (st.current.containsKey(other) && st.current.get(other) != last)) {
                throw r.fail("E_PK_BUSY", "the other anchor is not available");
            }
            st.revenges.removeIf(v -> v.from.equals(me.name));
            Invite v = new Invite();
            v.from = me.name;
            v.to = other;
            v.pkId = last.id;
            v.expires = now + c.revengeConfirmSeconds * 1000L;
            st.revenges.add(v);
            post(s, st, other, "pk_revenge_apply", obj());
            return Reply.ok(obj("pkId", last.id, "otherSideName", other, "expireTime", v.expires));
        }, "/pkrevengeapply");

        srv.route(r -> {
            Store.User me = r.me();
            refresh(s, st);
            Invite v = revenge(st, r, me.name, false);
            st.revenges.remove(v);
            if (s.liveRoomOf(v.from) == null) {
                throw r.fail("E_PK_BUSY", "the other anchor is not on air");
            }
            Pk old = st.pks.get(v.pkId);
            if (old != null) {
                end(st, old);
            }
            if (st.current.containsKey(v.from) || st.current.containsKey(me.name)) {
                throw r.fail("E_PK_BUSY", "already in another PK");
            }
            post(s, st, v.from, "pk_revenge_accept", obj("content", me.nickname + " accepted your revenge"));
            return Reply.ok(match(s, st, start(s, st, String.valueOf(s.nextId()), v.from, me.name, true), me.name));
        }, "/pkrevengeaccept");

        srv.route(r -> {
            Store.User me = r.me();
            refresh(s, st);
            st.revenges.remove(revenge(st, r, me.name, false));
            return Reply.done();
        }, "/pkrevengerefuse");

        srv.route(r -> {
            Store.User me = r.me();
            refresh(s, st);
            st.revenges.remove(revenge(st, r, me.name, true));
            return Reply.done();
        }, "/pkrevengecancel");

        // ---- appointed PK: the queue of anchors who take invitations ----

        srv.route(r -> {
            Store.User me = r.me();
            refresh(s, st);
            if (s.liveRoomOf(me.name) != null) {
                st.appointed.add(me.name);
            }
            String key = r.get("name").trim().toLowerCase();
            List<Store.User> found = new ArrayList<>();
            for (String name : st.appointed) {
                Store.User u = s.users.get(name);
                if (u != null && !name.equals(me.name) && s.liveRoomOf(name) != null && !st.current.containsKey(name)
                        && (key.isEmpty() || name.equals(key) || u.nickname.toLowerCase().contains(key))) {
                    found.add(u);
                }
            }
            List<JsonElement> list = new ArrayList<>();
            for (Store.User u : BackendServer.page(found, r, 20)) {
                list.add(obj("name", u.name, "nickname", u.nickname, "logoUrl", u.logoUrl, "gender", u.gender,
                        "fansCount", s.fansOf(u.name).size(), "anchorLevel", (int) Math.min(100, 1 + u.riceroll / 1000)));
            }
            return Reply.ok(obj("list", arr(list), "next", BackendServer.next(r, list.size()), "count", list.size()));
        }, "/pkappointsearch");

        srv.route(r -> {
            Store.User me = r.me();
            refresh(s, st);
            anchorFree(s, st, r, me.name);
            String to = r.get("name");
            if (to.equals(me.name) || !st.appointed.contains(to) || s.liveRoomOf(to) == null || st.current.containsKey(to)) {
                throw r.fail("E_PK_BUSY", "that anchor does not take PK invitations now");
            }
            Invite pending = st.invites.get(to);
            if (pending != null && !pending.from.equals(me.name)) {
                throw r.fail("E_PK_BUSY", "that anchor is answering another invitation");
            }
            Invite inv = new Invite();
            inv.from = me.name;
            inv.to = to;
            inv.pkId = String.valueOf(s.nextId());
            inv.expires = System.currentTimeMillis() + c.confirmSeconds * 1000L;
            st.invites.put(to, inv);
            st.appointed.add(me.name);
            return Reply.ok(obj("pkId", inv.pkId, "confirmTimeout", inv.expires, "delayConfirmTimeout", inv.expires + 2000L,
                    "tips", "Waiting for " + s.users.get(to).nickname + " to accept (" + c.confirmSeconds + " s)"));
        }, "/pkappointinvite");

        srv.route(r -> {
            Store.User me = r.me();
            refresh(s, st);
            st.appointed.remove(me.name);
            st.invites.values().removeIf(i -> i.from.equals(me.name));
            return Reply.done();
        }, "/pkappointquit");

        // ---- rule texts (GuardianlevelDesc), from the settings ----

        srv.route(r -> Reply.ok(desc(section("PK rules",
                "A PK round lasts " + minutes(c.matchSeconds) + "; every coin of the gifts a side receives during it is one point.",
                "When the round ends the side with more points wins; equal points are a draw.",
                "The losing side then takes a " + c.punishSeconds + "-second punishment; " + c.punishMaxScore
                        + " coins of gifts fill its punishment bar.",
                "The loser may ask for a revenge within " + c.revengeApplySeconds + " seconds and the winner has "
                        + c.revengeConfirmSeconds + " seconds to accept; a revenge PK cannot be revenged.",
                "An appointed PK invitation waits " + c.confirmSeconds + " seconds for the other anchor's answer."))), "/pkrule");

        srv.route(r -> Reply.ok(desc(
                section("Random PK", "Tap PK to be paired with another anchor on air; you wait until one is found.",
                        "A fresh match may be called off within " + c.confirmSeconds + " seconds."),
                section("Appointed PK", "Join the appointed queue, search an anchor in it and invite him; the invitation waits "
                        + c.confirmSeconds + " seconds."),
                section("Scores", "A round lasts " + minutes(c.matchSeconds) + "; gifts to each side are its points."),
                section("Punishment and revenge", "The loser is punished for " + c.punishSeconds
                        + " seconds and may ask for one revenge within " + c.revengeApplySeconds + " seconds."))), "/pkintro");

        srv.route(r -> Reply.ok(desc(section("Guessing rules",
                "Bets are taken during the first " + minutes(Math.min(c.guessSeconds, c.matchSeconds)) + " of a PK, at least "
                        + c.minBet + " coin each, on one side only.",
                "The backers of the winner share the stakes on the loser, each in proportion to his bet, and get their own back.",
                "A draw, a called-off PK, or a PK nobody backed the winner of returns every stake."))), "/guessrules");

        // ---- guessing ----

        srv.route(r -> {
            Store.User me = r.me();
            refresh(s, st);
            Pk pk = pk(st, r);
            String side = r.get("name");
            if (!pk.has(side)) {
                throw r.fail("E_PARAM", "no such side");
            }
            Map<String, Long> bets = pk.bets.getOrDefault(side, new LinkedHashMap<>());
            return Reply.ok(obj("peaNumber", me.ecoin, "personCount", bets.size(), "totalAmount", sum(bets)));
        }, "/guessassets");

        srv.route(r -> {
            Store.User me = r.me();
            refresh(s, st);
            Pk pk = pk(st, r);
            String side = r.get("name");
            long amount = r.getInt("amount", 0);
            if (!pk.has(side)) {
                throw r.fail("E_PARAM", "no such side");
            }
            if (pk.has(me.name)) {
                throw r.fail("E_GUESS_ANCHOR", "anchors of the PK cannot bet on it");
            }
            if (pk.decidedAt != 0 || pk.cancelled || System.currentTimeMillis() >= pk.guessEnd) {
                throw r.fail("E_GUESS_CLOSED", "bets are closed");
            }
            if (amount < c.minBet) {
                throw r.fail("E_PARAM", "bet at least " + c.minBet);
            }
            if (pk.bets.getOrDefault(pk.other(side), new LinkedHashMap<>()).containsKey(me.name)) {
                throw r.fail("E_GUESS_SIDE", "you backed the other side");
            }
            if (me.ecoin < amount) {
                throw r.fail("E_ECOIN_NOT_ENOUGH", "not enough coins");
            }
            me.ecoin -= amount;
            pk.bets.computeIfAbsent(side, k -> new LinkedHashMap<>()).merge(me.name, amount, Long::sum);
            record(st, me.name, 0, "Bet on " + s.users.get(side).nickname, "-" + amount);
            for (String you : new String[]{pk.a, pk.b}) {
                post(s, st, you, "pk_guess_push", obj("from", guess(pk, you), "to", guess(pk, pk.other(you))));
            }
            return Reply.ok(obj("result", true, "ecoin", me.ecoin));
        }, "/guessbets");

        srv.route(r -> {
            Store.User me = r.me();
            refresh(s, st);
            List<Object[]> mine = new ArrayList<>(st.history.getOrDefault(me.name, new ArrayList<>()));
            java.util.Collections.reverse(mine);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            List<JsonElement> list = new ArrayList<>();
            for (Object[] h : BackendServer.page(mine, r, 20)) {
                list.add(obj("type", h[0], "typeDesc", h[1], "amountDesc", h[2], "createAt", f.format(new Date((Long) h[3]))));
            }
            return Reply.ok(obj("list", arr(list), "next", BackendServer.next(r, list.size()), "count", list.size()));
        }, "/guesshistory");
    }

    // ---- the PK life cycle ----

    private static void anchorFree(Store s, State st, Req r, String name) {
        if (s.liveRoomOf(name) == null) {
            throw r.fail("E_PK_NOT_LIVE", "start a live show before a PK");
        }
        if (st.current.containsKey(name)) {
            throw r.fail("E_PK_ING", "you are in a PK already");
        }
    }

    private static Pk start(Store s, State st, String id, String a, String b, boolean revenge) {
        Pk pk = new Pk();
        pk.id = id;
        pk.a = a;
        pk.b = b;
        pk.revenge = revenge;
        pk.start = System.currentTimeMillis();
        pk.mainEnd = pk.start + st.config.matchSeconds * 1000L;
        pk.guessEnd = Math.min(pk.mainEnd, pk.start + st.config.guessSeconds * 1000L);
        for (Map.Entry<String, Long> e : s.giftSent.entrySet()) {
            if (e.getKey().endsWith(">" + a) || e.getKey().endsWith(">" + b)) {
                pk.base.put(e.getKey(), e.getValue());
            }
        }
        st.waiting.remove(a);
        st.waiting.remove(b);
        st.invites.remove(a);
        st.invites.remove(b);
        st.pks.put(id, pk);
        st.current.put(a, pk);
        st.current.put(b, pk);
        for (String you : new String[]{a, b}) {
            post(s, st, you, "pk_match", match(s, st, pk, you));
            post(s, st, you, "pk_channel", channel(s, st, pk, you));
        }
        tell(s, st, pk);
        return pk;
    }

    /** Rounds past their end are decided, punishments past theirs closed, and anchors off air leave their PK and queues. */
    private static void refresh(Store s, State st) {
        long now = System.currentTimeMillis();
        for (Pk pk : new ArrayList<>(new LinkedHashSet<>(st.current.values()))) {
            boolean offAir = s.liveRoomOf(pk.a) == null || s.liveRoomOf(pk.b) == null;
            if (pk.decidedAt == 0 && (now >= pk.mainEnd || offAir)) {
                decide(s, st, pk);
            }
            if (offAir || (pk.decidedAt != 0 && now >= pk.decidedAt + st.config.punishSeconds * 1000L)) {
                end(st, pk);
            }
        }
        st.waiting.removeIf(n -> s.liveRoomOf(n) == null);
        st.appointed.removeIf(n -> s.liveRoomOf(n) == null);
        for (Iterator<Invite> it = st.invites.values().iterator(); it.hasNext(); ) {
            Invite inv = it.next();
            if (inv.expires < now) {
                post(s, st, inv.from, "pk_assign_confirm_timeout", obj("content", "Your PK invitation was not answered"));
                it.remove();
            }
        }
        st.revenges.removeIf(v -> v.expires < now);
    }

    /** The higher score wins; win streaks move on and the guessing pool is paid out. */
    private static void decide(Store s, State st, Pk pk) {
        pk.decidedAt = System.currentTimeMillis();
        boolean early = pk.decidedAt < pk.mainEnd;
        for (Map.Entry<String, Long> e : s.giftSent.entrySet()) {
            if (e.getKey().endsWith(">" + pk.a) || e.getKey().endsWith(">" + pk.b)) {
                pk.finals.put(e.getKey(), e.getValue());
            }
        }
        long sa = score(s, pk, pk.a);
        long sb = score(s, pk, pk.b);
        pk.winner = sa == sb ? null : sa > sb ? pk.a : pk.b;
        for (String side : new String[]{pk.a, pk.b}) {
            st.streak.put(side, side.equals(pk.winner) ? st.streak.getOrDefault(side, 0) + 1 : 0);
            st.last.put(side, pk);
            post(s, st, side, "pk_result", result(s, st, pk, side));
        }
        if (early) {
            tell(s, st, pk); // stopped early: the rooms count the punishment from now
        }
        settle(s, st, pk);
    }

    private static void end(State st, Pk pk) {
        if (st.current.remove(pk.a, pk) | st.current.remove(pk.b, pk)) {
            for (String side : new String[]{pk.a, pk.b}) {
                if (st.rooms.get(side) != null) {
                    st.rooms.get(side).post("pk_end", obj("pkId", pk.id, "gotoRevenge", false));
                }
            }
        }
    }

    /** pk_info (PkInfoEntity) of a PK to the rooms of both anchors, each seen from its own anchor. */
    private static void tell(Store s, State st, Pk pk) {
        for (String you : new String[]{pk.a, pk.b}) {
            Store.User me = s.users.get(you);
            Store.User other = s.users.get(pk.other(you));
            long mainEnd = pk.decidedAt == 0 ? pk.mainEnd : pk.decidedAt;
            long end = mainEnd + st.config.punishSeconds * 1000L;
            post(s, st, you, "pk_info", obj("hidePk", false, "isRevenge", pk.revenge, "pkId", pk.id, "startTime", pk.start,
                    "pkGuessEndTime", pk.guessEnd, "mainEndTime", mainEnd, "delayMainEndTime", mainEnd + 2000L, "endTime", end,
                    "delayEndTime", end + 2000L, "heartBeatFrequency", st.config.heartBeatSeconds, "otherName", other.name,
                    "otherNickName", other.nickname, "nameOtherSide", other.name, "nameYou", you, "nickNameYou", me.nickname,
                    "yourVid", vid(s, you), "otherSideVid", vid(s, other.name), "yourWinNum", st.streak.getOrDefault(you, 0),
                    "otherSideWinNum", st.streak.getOrDefault(other.name, 0), "fromGuess", guess(pk, you), "toGuess", guess(pk, other.name)));
        }
    }

    /** One PK event (ChatMessageEntity) to an anchor's room: his room on air, else the one his PK events went to. */
    private static void post(Store s, State st, String anchor, String kind, JsonElement body) {
        Store.Room room = s.liveRoomOf(anchor) != null ? s.liveRoomOf(anchor) : st.rooms.get(anchor);
        if (room != null) {
            st.rooms.put(anchor, room);
            room.post(kind, body);
        }
    }

    /** Pays the bets of a decided or called-off PK. */
    private static void settle(Store s, State st, Pk pk) {
        if (pk.bets.isEmpty()) {
            return;
        }
        Map<String, Long> empty = new LinkedHashMap<>();
        boolean refund = pk.cancelled || pk.winner == null || sum(pk.bets.getOrDefault(pk.winner, empty)) == 0;
        String message = refund ? "Guessing is void: every stake is returned" : "Backers of " + s.users.get(pk.winner).nickname
                + " share " + sum(pk.bets.getOrDefault(pk.other(pk.winner), empty)) + " coins";
        for (String side : new String[]{pk.a, pk.b}) {
            post(s, st, side, "pk_guess_end", obj("pkId", Integer.parseInt(pk.id), "endType", refund ? 1 : 0, "message", message));
        }
        if (refund) {
            int type = pk.cancelled || pk.winner != null ? 4 : 3;
            for (Map<String, Long> side : pk.bets.values()) {
                for (Map.Entry<String, Long> bet : side.entrySet()) {
                    s.users.get(bet.getKey()).ecoin += bet.getValue();
                    record(st, bet.getKey(), type, type == 3 ? "Draw, stake returned" : "Void, stake returned", "+" + bet.getValue());
                }
            }
        } else {
            Map<String, Long> won = pk.bets.get(pk.winner);
            Map<String, Long> lost = pk.bets.getOrDefault(pk.other(pk.winner), empty);
            long winPool = sum(won);
            long losePool = sum(lost);
            for (Map.Entry<String, Long> bet : won.entrySet()) {
                long pay = bet.getValue() + losePool * bet.getValue() / winPool;
                s.users.get(bet.getKey()).ecoin += pay;
                record(st, bet.getKey(), 1, "Won", "+" + pay);
            }
            for (Map.Entry<String, Long> bet : lost.entrySet()) {
                record(st, bet.getKey(), 2, "Lost", "-" + bet.getValue());
            }
        }
        pk.bets.clear();
    }

    private static void record(State st, String user, int type, String typeDesc, String amountDesc) {
        st.history.computeIfAbsent(user, k -> new ArrayList<>()).add(new Object[]{type, typeDesc, amountDesc, System.currentTimeMillis()});
    }

    // ---- reading a PK ----

    /** The PK a request names by pkId, else the caller's running or last one. */
    private static Pk pk(State st, Req r) {
        Pk pk = st.pks.get(r.get("pkId"));
        if (pk == null && r.user != null) {
            pk = st.current.getOrDefault(r.user.name, st.last.get(r.user.name));
        }
        if (pk == null) {
            throw r.fail("E_PK_NOT_EXISTS", "no such PK");
        }
        return pk;
    }

    /** The side a request looks from: the owner of the vid named, else the caller, else the first anchor. */
    private static String side(Store s, Pk pk, Req r) {
        Store.Room room = s.rooms.get(r.get("vid"));
        if (room != null && pk.has(room.owner)) {
            return room.owner;
        }
        return r.user != null && pk.has(r.user.name) ? r.user.name : pk.a;
    }

    private static Invite revenge(State st, Req r, String me, boolean either) {
        for (Invite v : st.revenges) {
            if (v.to.equals(me) || (either && v.from.equals(me))) {
                return v;
            }
        }
        throw r.fail("E_PK_NO_REVENGE", "no revenge request");
    }

    /** Coins given to a side since the start (up to the result once decided), by sender. */
    private static Map<String, Long> contributions(Store s, Pk pk, String side) {
        Map<String, Long> ledger = pk.decidedAt == 0 ? s.giftSent : pk.finals;
        Map<String, Long> out = new LinkedHashMap<>();
        for (Map.Entry<String, Long> e : ledger.entrySet()) {
            if (e.getKey().endsWith(">" + side)) {
                long delta = e.getValue() - pk.base.getOrDefault(e.getKey(), 0L);
                if (delta > 0) {
                    out.put(e.getKey().substring(0, e.getKey().indexOf('>')), delta);
                }
            }
        }
        return out;
    }

    private static long score(Store s, Pk pk, String side) {
        return sum(contributions(s, pk, side));
    }

    private static long sum(Map<String, Long> m) {
        long total = 0;
        for (long v : m.values()) {
            total += v;
        }
        return total;
    }

    private static JsonArray rank(Store s, Pk pk, String side, String left) {
        List<Map.Entry<String, Long>> rows = new ArrayList<>(contributions(s, pk, side).entrySet());
        rows.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        List<JsonElement> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : rows) {
            Store.User u = s.users.get(e.getKey());
            if (u != null) {
                out.add(obj("isLeft", side.equals(left), "name", u.name, "nickname", u.nickname, "logourl", u.logoUrl,
                        "score", e.getValue(), "liveStealth", false, "listStealth", false));
            }
        }
        return arr(out);
    }

    /** 0 draw, 1 you lost, 2 you won; null while the round runs. */
    private static Integer outcome(Pk pk, String you) {
        if (pk.decidedAt == 0) {
            return null;
        }
        return pk.winner == null ? 0 : pk.winner.equals(you) ? 2 : 1;
    }

    /** The losing side's punishment: gifts it received since the result. */
    private static long punishScore(Store s, Pk pk, Config c) {
        if (pk.decidedAt == 0 || pk.winner == null) {
            return 0;
        }
        String loser = pk.other(pk.winner);
        long total = 0;
        for (Map.Entry<String, Long> e : s.giftSent.entrySet()) {
            if (e.getKey().endsWith(">" + loser)) {
                total += e.getValue() - pk.finals.getOrDefault(e.getKey(), 0L);
            }
        }
        return Math.min(c.punishMaxScore, total);
    }

    /** bean.pk.PkMatchEntity */
    private static JsonObject match(Store s, State st, Pk pk, String you) {
        Store.User other = s.users.get(pk.other(you));
        long expire = pk.start + st.config.confirmSeconds * 1000L;
        return obj("matched", true, "isRevenge", pk.revenge, "pkId", Integer.parseInt(pk.id), "expireTime", expire,
                "delayExpireTime", expire + 2000L, "yourName", you, "yourVid", vid(s, you), "otherSideName", other.name,
                "otherSideNickname", other.nickname, "otherSideLogoUrl", other.logoUrl, "startTime", pk.start, "mainEndTime", pk.mainEnd);
    }

    /** bean.pk.PkChannelEntity: the channel both anchors join, seen from one side */
    private static JsonObject channel(Store s, State st, Pk pk, String you) {
        Store.User me = s.users.get(you);
        Store.User other = s.users.get(pk.other(you));
        long expire = pk.start + st.config.confirmSeconds * 1000L;
        return obj("pkId", pk.id, "pkVid", vid(s, you), "thirdPartType", "agora", "channel", "pk" + pk.id, "agoraToken",
                Store.md5("pk" + pk.id), "isRevenge", pk.revenge, "expireTime", expire, "delayExpireTime", expire + 2000L,
                "ourNickName", me.nickname, "ourLogoUrl", me.logoUrl, "otherName", other.name, "otherNickName", other.nickname,
                "otherLogorUrl", other.logoUrl);
    }

    /** bean.pk.PkScoreEntity: the scores and contributors, "from" being the side named */
    private static JsonObject scores(Store s, Pk pk, String from) {
        String to = pk.other(from);
        return obj("isRevenge", pk.revenge, "fromScore", score(s, pk, from), "fromRank", rank(s, pk, from, from),
                "toScore", score(s, pk, to), "toRank", rank(s, pk, to, from));
    }

    /** bean.pk.PkEntity, seen from one side */
    private static JsonObject entity(Store s, State st, Pk pk, String you) {
        Config c = st.config;
        Store.User me = s.users.get(you);
        Store.User other = s.users.get(pk.other(you));
        long end = (pk.decidedAt == 0 ? pk.mainEnd : pk.decidedAt) + c.punishSeconds * 1000L;
        long mainEnd = pk.decidedAt == 0 ? pk.mainEnd : pk.decidedAt;
        return obj("hidePk", false, "pkId", pk.id, "pkStatus", pk.decidedAt == 0 ? 4 : 5, "yourName", you, "yourVid", vid(s, you),
                "yourNickname", me.nickname, "yourLogourl", me.logoUrl, "yourScore", score(s, pk, you),
                "otherSideName", other.name, "otherSideNickname", other.nickname, "otherSideLogourl", other.logoUrl,
                "otherSideVid", vid(s, other.name), "otherSideScore", score(s, pk, other.name),
                "pkStartTime", pk.start, "pkMainEndTime", mainEnd, "pkEndTime", end, "pkDelayMainEndTime", mainEnd + 2000L,
                "pkDelayEndTime", end + 2000L, "pkGuessEndTime", pk.guessEnd, "pkResult", outcome(pk, you),
                "punishEndTime", pk.decidedAt == 0 ? null : end, "punishCurrentScore", punishScore(s, pk, c),
                "punishMaxScore", c.punishMaxScore, "yourRank", rank(s, pk, you, you), "otherSideRank", rank(s, pk, other.name, you),
                "yourWinNum", st.streak.getOrDefault(you, 0), "otherSideWinNum", st.streak.getOrDefault(other.name, 0),
                "yourGuess", guess(pk, you), "otherSideGuess", guess(pk, other.name));
    }

    /** bean.pk.PkResultEntity, seen from one side */
    private static JsonObject result(Store s, State st, Pk pk, String you) {
        Config c = st.config;
        String other = pk.other(you);
        long end = pk.decidedAt + c.punishSeconds * 1000L;
        return obj("pkId", pk.id, "isRevenge", pk.revenge, "pkResult", outcome(pk, you), "yourName", you, "otherSideName", other,
                "yourScore", score(s, pk, you), "otherSideScore", score(s, pk, other), "yourRank", rank(s, pk, you, you),
                "otherSideRank", rank(s, pk, other, you), "yourWinNum", st.streak.getOrDefault(you, 0),
                "otherSideWinNum", st.streak.getOrDefault(other, 0), "pkEndTime", end, "punishEndTime", end,
                "punishCurrentScore", punishScore(s, pk, c), "punishMaxScore", c.punishMaxScore,
                "canRevenge", !pk.revenge && pk.winner != null && !pk.winner.equals(you),
                "revengeApplyTimeout", c.revengeApplySeconds, "revengeConfirmTimeout", c.revengeConfirmSeconds);
    }

    /** bean.guess.PkGuessScoreEntity of one side */
    private static JsonObject guess(Pk pk, String side) {
        Map<String, Long> bets = pk.bets.getOrDefault(side, new LinkedHashMap<>());
        List<JsonElement> users = new ArrayList<>();
        for (Map.Entry<String, Long> e : bets.entrySet()) {
            users.add(obj("name", e.getKey(), "amount", e.getValue()));
        }
        return obj("totalAmount", sum(bets), "userList", arr(users));
    }

    private static String vid(Store s, String name) {
        Store.Room room = s.liveRoomOf(name);
        return room == null ? "" : room.vid;
    }

    private static JsonObject section(String title, String... lines) {
        JsonArray desc = new JsonArray();
        for (String l : lines) {
            desc.add(l);
        }
        return obj("title", title, "desc", desc);
    }

    private static JsonObject desc(JsonObject... sections) {
        JsonArray content = new JsonArray();
        for (JsonObject o : sections) {
            content.add(o);
        }
        return obj("content", content);
    }

    private static String minutes(int seconds) {
        return seconds % 60 == 0 ? seconds / 60 + " minutes" : seconds + " seconds";
    }
}
