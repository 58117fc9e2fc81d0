// Stand-in for the app's backend: the real-time channel (channels the app subscribes to, and what is published on them).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import server.BackendServer.Reply;

import static server.BackendServer.obj;

/**
 * The transport the app's zeus.CentrifugeClient speaks, under {@code /socket}: connect?token= (the IM token
 * handed out with the user's own profile and by /imtoken) gives a client id; subscribe / unsubscribe
 * ?client=&channel= (a personal channel only by its owner); poll?client=&wait= waits up to wait ms for
 * {"messages":[{"channel","data"}]}. Routes publish with {@link #publish}; each message is the IMReceiveEntity
 * JSON the app's ChatPublishHandler reads: letters and call events on the personal channels, and on the broadcast
 * channel the slide messages of users who go live or wait for calls.
 */
final class SocketRoutes {

    private static final String PERSONAL = "personal_";
    /** The channel every client hears (BaseInfoEntity.broadcastChannel). */
    static final String BROADCAST = "broadcast";
    private static final long IDLE_MS = 120_000;

    private static final Map<Store, Map<String, Client>> HUBS = new WeakHashMap<>();

    private static final class Client {
        final String user;
        final Set<String> channels = new HashSet<>();
        final Deque<JsonObject> queue = new ArrayDeque<>();
        long seen = System.currentTimeMillis();

        Client(String user) {
            this.user = user;
        }
    }

    private SocketRoutes() {
    }

    static void register(final BackendServer srv) {
        final Store s = srv.store();
        final Map<String, Client> clients = hub(s);

        srv.route(r -> Reply.ok(token(r.me(), srv.url())), "/imtoken");

        srv.route(r -> {
            Store.User u = null;
            for (Store.User o : s.users.values()) {
                if (Store.md5("im:" + o.name + o.passwordMd5).equals(r.get("token"))) {
                    u = o;
                }
            }
            if (u == null) {
                throw r.fail("E_TOKEN", "unknown token");
            }
            String id = String.valueOf(s.nextId());
            clients.put(id, new Client(u.name));
            return Reply.raw(obj("client", id));
        }, "/socket/connect");

        srv.route(r -> {
            Client c = client(clients, r);
            String channel = r.get("channel");
            if (channel.isEmpty() || channel.startsWith(PERSONAL) && !channel.equals(PERSONAL + c.user)) {
                throw r.fail("E_CHANNEL", "not allowed: " + channel);
            }
            c.channels.add(channel);
            return Reply.raw(obj("channel", channel));
        }, "/socket/subscribe");

        srv.route(r -> {
            client(clients, r).channels.remove(r.get("channel"));
            return Reply.raw(obj("channel", r.get("channel")));
        }, "/socket/unsubscribe");

        srv.route(r -> {
            clients.remove(r.get("client"));
            s.notifyAll();
            return Reply.raw(obj());
        }, "/socket/disconnect");

        // long poll: waits on the store (releasing it) until something is queued or the time is up
        srv.route(r -> {
            Client c = client(clients, r);
            long end = System.currentTimeMillis() + Math.min(25_000, Math.max(0, r.getInt("wait", 10_000)));
            for (long left; c.queue.isEmpty() && clients.get(r.get("client")) == c
                    && (left = end - System.currentTimeMillis()) > 0; ) {
                try {
                    s.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            JsonArray messages = new JsonArray();
            while (!c.queue.isEmpty()) {
                messages.add(c.queue.poll());
            }
            c.seen = System.currentTimeMillis();
            return Reply.raw(obj("messages", messages));
        }, "/socket/poll");
    }

    /** The IMTokenEntity of a user: the personal channel, the transport's endpoint on this server and the token. */
    static JsonObject token(Store.User u, String baseUrl) {
        return obj("channel", PERSONAL + u.name, "path", baseUrl + "socket", "token", Store.md5("im:" + u.name + u.passwordMd5),
                "expire_time", (int) (System.currentTimeMillis() / 1000) + 30 * 24 * 3600);
    }

    /** Queues a message for every client subscribed to a channel (call it under the store lock, as routes run). */
    static void publish(Store s, String channel, JsonObject message) {
        long now = System.currentTimeMillis();
        for (Iterator<Client> it = hub(s).values().iterator(); it.hasNext(); ) {
            Client c = it.next();
            if (now - c.seen > IDLE_MS) {
                it.remove();
            } else if (c.channels.contains(channel)) {
                c.queue.add(obj("channel", channel, "data", message.toString()));
            }
        }
        s.notifyAll();
    }

    /** Publishes to a user's personal channel. */
    static void toUser(Store s, String userName, JsonObject message) {
        publish(s, PERSONAL + userName, message);
    }

    /**
     * Everyone hears that a user went live (type 0) or waits for one-to-one calls (type 1): a slide_message whose
     * content is the user as the swipe cards show one (SwipeBean.SwipeItemUser).
     */
    static void slide(Store s, Store.User u, int type) {
        JsonObject card = obj("user", obj("name", u.name, "imUser", u.imUser(), "nickname", u.nickname, "logoUrl", u.logoUrl,
                "gender", u.gender), "tease", false);
        publish(s, BROADCAST, obj("module", "broadcast", "slide_message", obj("type", type,
                "messageTime", System.currentTimeMillis(), "content", card)));
    }

    /**
     * A private letter reaches its receiver (IMReceiveEntity.pl_message, a PrivateLetter); a gift's letter (content type
     * 5) reaches its sender too, whose chat shows the gift from it.
     */
    static void letter(Store s, Store.Letter l) {
        toUser(s, l.to, obj("module", "privateletter", "pl_message", Views.letter(s, l, l.to)));
        if ("5".equals(l.contentType)) {
            toUser(s, l.from, obj("module", "privateletter", "pl_message", Views.letter(s, l, l.from)));
        }
    }

    /** A user calls a waiting anchor: the anchor gets user_call (user: the caller's name, content: nickname). */
    static void soloCall(Store s, Store.Solo solo, Store.User caller) {
        toUser(s, solo.anchor, obj("module", "solo", "user_call", obj("user", caller.name, "content", caller.nickname,
                "expire_time", 30, "user_logo", caller.logoUrl)));
    }

    /** The anchor answers: the caller gets anchor_accept (solo_id: the mlId soloinfo takes) or anchor_refuse. */
    static void soloAnswer(Store s, Store.Solo solo, Store.User anchor, boolean accepted) {
        JsonObject who = obj("user", anchor.name, "content", anchor.nickname);
        if (accepted) {
            who.addProperty("type", "solo");
            who.addProperty("is_followed", s.isFollowing(solo.caller, anchor.name) ? 1 : 0);
            who.addProperty("solo_id", String.valueOf(solo.mlId));
        }
        toUser(s, solo.caller, obj("module", "solo", accepted ? "anchor_accept" : "anchor_refuse", who));
    }

    /**
     * One side of a call leaves: the other gets stop_solo naming the call's caller (both sides' LiveSoloActivity
     * compare it with their clientName), or, for a call not yet accepted that the anchor ends, anchor_cancel.
     */
    static void soloLeft(Store s, Store.Solo solo, String leaver) {
        if (solo.caller == null) {
            return;
        }
        boolean anchorLeft = solo.anchor.equals(leaver);
        String key = anchorLeft && !solo.accepted ? "anchor_cancel" : "stop_solo";
        toUser(s, anchorLeft ? solo.caller : solo.anchor, obj("module", "solo", key, obj("user", solo.caller)));
    }

    private static Map<String, Client> hub(Store s) {
        synchronized (HUBS) {
            return HUBS.computeIfAbsent(s, k -> new LinkedHashMap<>());
        }
    }

    private static Client client(Map<String, Client> clients, BackendServer.Req r) {
        Client c = clients.get(r.get("client"));
        if (c == null) {
            throw r.fail("E_CLIENT", "not connected");
        }
        return c;
    }
}
