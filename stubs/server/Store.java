// Stand-in for the app's backend: the in-memory store every answer of BackendServer is computed from.
package server;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/** Users, sessions, follows, rooms, gifts, balances, messages, trends and sign-ins; guarded by the store's lock. */
public class Store {

    public static class User {
        public String name;          // user number, the id the app passes around as "name"
        public String phone;         // without the country prefix
        public String passwordMd5;   // as the app sends it (md5 of the password), "" if none set
        public String nickname = "";
        public String gender = "male";
        public String birthday = "1995-01-01";
        public String logoUrl = "";
        public String signature = "";
        public String location = "";
        public String gpsLocation = ""; // the place picked in the profile editor, answered as acLocation
        public String inviteCode = "";
        public final long created = System.currentTimeMillis();
        public long ecoin;           // coins bought
        public long barley;          // earnings from gifts received
        public long riceroll;        // gift value received (for ranks)
        public long costEcoin;       // coins spent
        public long accumEcoin;      // coins bought in all
        public boolean paid;         // a test marked this account as having paid
        public int certification;
        public final Map<String, String> settings = new LinkedHashMap<>();
        public final Set<String> signDays = new HashSet<>();
        public final List<long[]> payRecords = new ArrayList<>(); // {orderId, ecoin, barley, time, kind}
        /** Bound accounts: weixin/qq/sina -> openid; alipay, alipayName, alipayPhone; bankId, bankNo, bankName, bankCode, bankHolder. */
        public final Map<String, String> bound = new LinkedHashMap<>();
        public final List<String[]> images = new ArrayList<>();   // personal images {id, url}, the default one first
        public String tags = "";     // interest tag ids, comma-separated
        public final Map<Integer, Integer> tools = new LinkedHashMap<>();  // backpack: tool id -> number held
        public final List<String[]> toolRecords = new ArrayList<>();      // {time, 1 got / 2 used, record type, tool name, number, other's nickname}

        public String imUser() {
            return "im" + name;
        }
    }

    public static class Room {
        public String vid;
        public String owner;
        public String title = "";
        public String thumb = "";
        public String location = "";
        public int permission;
        public boolean living;
        public long startTime;
        public long stopTime;
        public int watchCount;
        public int likeCount;
        public int commentCount;
        public long riceRolls;     // the rice rolls its owner got in it from gifts (the chat status's vi)
        public int topic;
        public int price;          // coins a paid room or video (permission 7) asks
        public final Set<String> watching = new HashSet<>();
        public final List<String> joins = new ArrayList<>(); // viewers in the order they came in (the chat status's jl)
        public final Set<String> muted = new HashSet<>();               // viewers whose room chat the anchor shut up
        public final Map<String, Long> kicked = new LinkedHashMap<>();   // viewer -> kicked out until (ms)
        public final Map<String, Integer> votes = new LinkedHashMap<>(); // viewer -> 1 like / 2 dislike of the finished video
        public final List<String[]> comments = new ArrayList<>(); // {id, user name, text}
        public final List<String> micWaiting = new ArrayList<>(); // viewers asking to link mic, first asker first
        public String micUser;     // the viewer the anchor picked to link mic, or null
        public int micId;          // that link's id, 0 for none
        public boolean micLinked;  // the link is up
        public final List<com.google.gson.JsonObject> messages = new ArrayList<>(); // room events (ChatMessageEntity), in order

        /** Appends one room event, e.g. {"pk_info": {...}}; the chat status hands it to each polling client once. */
        public void post(String kind, com.google.gson.JsonElement body) {
            com.google.gson.JsonObject m = new com.google.gson.JsonObject();
            m.add(kind, body);
            messages.add(m);
        }
    }

    public static class Gift {
        public final int id;
        public final String name;
        public final int cost;
        public final int type;

        Gift(int id, String name, int cost, int type) {
            this.id = id;
            this.name = name;
            this.cost = cost;
            this.type = type;
        }
    }

    public static class Letter {
        public long id;
        public String from;  // user name
        public String to;
        public String type = "chat";
        public String contentType = "text";
        public String content;
        public long time;
        public boolean read;
    }

    public static class Trend {
        public int tid;
        public String author;
        public String content = "";
        public final List<String> images = new ArrayList<>();
        public String video = "";
        public long time;
        public final Set<String> likes = new HashSet<>();
        public final List<Reply> replies = new ArrayList<>();
    }

    public static class Reply {
        public int cid;
        public String author;
        public String content;
        public String replyTo = "";   // trends: the user replied to; short videos: the clip id
        public long time;
        public int parent;            // short-video comment this one answers, 0 for none
        public final Set<String> likes = new HashSet<>();
    }

    public static class Solo {
        public int mlId;
        public String anchor;
        public int price;          // coins per minute
        public String caller;      // the user calling, or null while waiting
        public boolean accepted;
    }

    public static class Clip {
        public String id;
        public String owner;
        public String description = "";
        public String playUrl = "";
        public String thumb = "";
        public int price;
        public int duration;
        public int freeTime;       // seconds a priced clip plays before it asks for pay
        public String location = "";
        public int shares;
        public int gifts;          // gifts sent to the clip
        public final Set<String> likes = new HashSet<>();
        public final Set<String> collectors = new HashSet<>();
    }

    /** A backpack tool: a gift card (type 1) sends its gift for free; a fragment (type 7) composes into its target. */
    public static class Tool {
        public final int id;
        public final String name;
        public final int type;
        public final int giftId;   // type 1: the gift it sends
        public final int target;   // type 7: the tool it composes into
        public final boolean transfer;

        Tool(int id, String name, int type, int giftId, int target, boolean transfer) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.giftId = giftId;
            this.target = target;
            this.transfer = transfer;
        }
    }

    public static class Sms {
        public int id;
        public String phone;
        public String code;
        public int type;          // 0 register, 1 forgotten password
        public long sentAt;
        public boolean verified;
    }

    public final Map<String, User> users = new LinkedHashMap<>();          // by name
    public final Map<String, String> sessions = new LinkedHashMap<>();     // session id -> user name
    public String lastSession;                                            // the newest session handed out
    public String url = "";                                               // the server's address, where its pictures are
    public final Map<String, Set<String>> follows = new LinkedHashMap<>(); // follower -> followed names
    public final Map<String, Set<String>> blocked = new LinkedHashMap<>(); // user -> users they blocked
    public final Map<String, Room> rooms = new LinkedHashMap<>();          // by vid
    public final List<Gift> gifts = new ArrayList<>();
    public final List<String> reportReasons = new ArrayList<>(java.util.Arrays.asList("Spam", "Abuse", "Indecent content", "Fraud"));
    /** Banks and branches a card can be paid into: {card number prefix, bank, branch ("" = the bank itself), bank code}. */
    public final List<String[]> bankBranches = new ArrayList<>(java.util.Arrays.asList(
            new String[]{"622202", "Industrial and Commercial Bank of China", "", "102100099996"},
            new String[]{"622202", "Industrial and Commercial Bank of China", "ICBC Beijing Xidan Branch", "102100000458"},
            new String[]{"622202", "Industrial and Commercial Bank of China", "ICBC Shanghai Pudong Branch", "102290000123"},
            new String[]{"621700", "China Construction Bank", "", "105100000017"},
            new String[]{"621700", "China Construction Bank", "CCB Beijing Chaoyang Branch", "105100003013"},
            new String[]{"621700", "China Construction Bank", "CCB Guangzhou Tianhe Branch", "105581000270"},
            new String[]{"622848", "Agricultural Bank of China", "", "103100000026"},
            new String[]{"622848", "Agricultural Bank of China", "ABC Shenzhen Futian Branch", "103584000010"},
            new String[]{"622588", "China Merchants Bank", "", "308584000013"},
            new String[]{"622588", "China Merchants Bank", "CMB Shanghai Lujiazui Branch", "308290003030"}));
    public final List<String> topics = new ArrayList<>(java.util.Arrays.asList("Hot", "Music", "Chat", "Games"));
    /** Banners of the live list's header and the ads placed among its rooms: {title, picture path, page path, position}. */
    public final List<String[]> banners = new ArrayList<>(java.util.Arrays.asList(
            new String[]{"New anchors week", "banner/new-anchors.png", "h5/new-anchors", "0"},
            new String[]{"Gift festival", "banner/gift-festival.png", "h5/gift-festival", "0"}));
    public final List<String[]> ads = new ArrayList<>(java.util.Collections.singletonList(
            new String[]{"Become an anchor", "ad/become-anchor.png", "h5/become-anchor", "3"}));
    public final List<Tool> tools = new ArrayList<>();
    /** Reports users made: {reporter, what (user / live / trend), its id, description, time}. */
    public final List<String[]> reports = new ArrayList<>();
    /** The date sign-in counts from; null = the clock's. */
    public java.time.LocalDate today;
    /** The server's shortest kept live (s): the app deletes a live that ends shorter; 0 keeps every live. */
    public int videoMinDuration;
    public final List<Letter> letters = new ArrayList<>();
    public final List<Trend> trends = new ArrayList<>();
    public final Map<Integer, Sms> sms = new LinkedHashMap<>();
    public final List<Solo> solos = new ArrayList<>();
    public final Map<String, Room> calls = new LinkedHashMap<>();          // accepted one-to-one calls as rooms of the two, by "solo" + mlId
    public final List<Clip> clips = new ArrayList<>();
    public final List<Reply> clipComments = new ArrayList<>();
    /** "fans:anchor" / "guard:anchor" -> member -> expiry (ms); "guardlevel:anchor" -> member -> level. */
    public final Map<String, Map<String, Long>> memberships = new LinkedHashMap<>();
    public final Map<String, String> groupNames = new LinkedHashMap<>();              // anchor -> fans group name
    public final Map<String, Map<String, String>> remarks = new LinkedHashMap<>();    // user -> other -> remark
    public final Map<String, Map<String, String>> records = new LinkedHashMap<>();    // user + path -> last params
    public final Map<String, String> uploads = new LinkedHashMap<>();     // file name -> uploader
    public final Map<String, Long> clearedUpTo = new LinkedHashMap<>(); // "me>peer" -> letters deleted up to id
    public final Map<String, Long> giftSent = new LinkedHashMap<>();      // "from>to" -> coins sent
    public final Map<String, Long> giftCounts = new LinkedHashMap<>();    // "from>to>gift id" -> gifts sent
    /** Newest release the update check compares with: {versionCode, version name, log}. */
    public String[] release = {"220", "5.14.0", ""};
    private final AtomicInteger ids = new AtomicInteger(10000000);

    public Store() {
        String[][] catalogue = {{"Rose", "1"}, {"Heart", "10"}, {"Cake", "66"}, {"Car", "520"}, {"Rocket", "1314"}};
        for (int i = 0; i < catalogue.length; i++) {
            gifts.add(new Gift(i + 1, catalogue[i][0], Integer.parseInt(catalogue[i][1]), i < 3 ? 0 : 1));
            tools.add(new Tool(100 + i + 1, catalogue[i][0] + " card", 1, i + 1, 0, true));
        }
        gifts.add(new Gift(6, "Guard crown", 10, 8));  // the guard gift (type 8)
        gifts.add(new Gift(7, "Fans badge", 10, 12)); // the fans gift (type 12)
        gifts.add(new Gift(8, "Star", 10, 13));       // the graffiti gift (type 13): its cost a point drawn
        tools.add(new Tool(200, "Rename card", 13, 0, 0, false));
        tools.add(new Tool(201, "Rename card fragment", 7, 0, 200, true));
    }

    public Tool tool(int id) {
        for (Tool t : tools) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    /** Puts tools into a user's backpack and records how they came (PackageRecordEntity type: 4 given, 5 sign-in). */
    public void grant(User u, Tool t, int number, int recordType, String from) {
        u.tools.merge(t.id, number, Integer::sum);
        u.toolRecords.add(0, new String[]{String.valueOf(System.currentTimeMillis()), "1", String.valueOf(recordType), t.name,
                String.valueOf(number), from});
    }

    public java.time.LocalDate today() {
        return today != null ? today : java.time.LocalDate.now();
    }

    public int nextId() {
        return ids.incrementAndGet();
    }

    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** "86_138..." or "138..." -> "138...". */
    public static String barePhone(String phone) {
        if (phone == null) {
            return "";
        }
        int i = phone.indexOf('_');
        return i >= 0 ? phone.substring(i + 1) : phone;
    }

    public User byPhone(String phone) {
        String bare = barePhone(phone);
        for (User u : users.values()) {
            if (bare.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public User byImUser(String imUser) {
        for (User u : users.values()) {
            if (u.imUser().equals(imUser)) {
                return u;
            }
        }
        return null;
    }

    /** A user by name, or by im user id. */
    public User find(String nameOrIm) {
        if (nameOrIm == null) {
            return null;
        }
        User u = users.get(nameOrIm);
        return u != null ? u : byImUser(nameOrIm);
    }

    public User addUser(String phone, String passwordMd5, String nickname) {
        User u = new User();
        u.name = String.valueOf(nextId());
        u.phone = barePhone(phone);
        u.passwordMd5 = passwordMd5 == null ? "" : passwordMd5;
        u.nickname = nickname == null || nickname.isEmpty() ? "user" + u.name : nickname;
        u.logoUrl = url + "avatar/" + u.name + ".png"; // a plain picture of its own until the user sets one
        u.inviteCode = Integer.toString(Math.abs((u.name + "invite").hashCode()) % 90000000 + 10000000);
        users.put(u.name, u);
        return u;
    }

    public String openSession(User u) {
        String sid = md5(u.name + System.nanoTime() + sessions.size());
        sessions.put(sid, u.name);
        lastSession = sid;
        return sid;
    }

    public Set<String> following(String name) {
        return follows.computeIfAbsent(name, k -> new HashSet<>());
    }

    public boolean isFollowing(String follower, String followed) {
        return follower != null && following(follower).contains(followed);
    }

    public List<String> fansOf(String name) {
        List<String> fans = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : follows.entrySet()) {
            if (e.getValue().contains(name)) {
                fans.add(e.getKey());
            }
        }
        return fans;
    }

    public Map<String, Long> members(String key) {
        return memberships.computeIfAbsent(key, k -> new LinkedHashMap<>());
    }

    public Gift gift(int id) {
        for (Gift g : gifts) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    /** The room a user is broadcasting in now, or null. */
    public Room liveRoomOf(String name) {
        for (Room r : rooms.values()) {
            if (r.living && r.owner.equals(name)) {
                return r;
            }
        }
        return null;
    }
}
