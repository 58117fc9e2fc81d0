// Stand-in for the app's backend: turns Store records into the JSON shapes the app's beans read.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static server.BackendServer.obj;

final class Views {

    private Views() {
    }

    /** bean.userinfo.UserSimpleEntity */
    static JsonObject userSimple(Store s, Store.User u, String viewer) {
        return obj("name", u.name, "nickname", u.nickname, "logoUrl", u.logoUrl, "imUser", u.imUser(),
                "avatarCerting", false, "nicknameCreting", false, "followed", s.isFollowing(viewer, u.name),
                "userBadge", "");
    }

    /** bean.userinfo.UserBaseEntity */
    static JsonObject userBase(Store s, Store.User u, String viewer) {
        JsonObject o = userSimple(s, u, viewer);
        int level = level(u);
        o.addProperty("level", level);
        o.addProperty("vipLevel", 0);
        o.addProperty("anchorLevel", (int) Math.min(50, u.riceroll / 1000));
        o.addProperty("gender", u.gender);
        o.addProperty("signature", u.signature);
        o.addProperty("birthday", u.birthday);
        o.addProperty("location", u.location);
        o.addProperty("acLocation", u.gpsLocation);
        o.addProperty("followCount", s.following(u.name).size());
        o.addProperty("fansCount", s.fansOf(u.name).size());
        o.addProperty("nobleLevel", 0);
        o.addProperty("certification", u.certification);
        o.addProperty("liveStealth", "1".equals(u.settings.get("live_stealth")));
        o.addProperty("listStealth", "1".equals(u.settings.get("list_stealth")));
        o.addProperty("blocked", viewer != null && s.blocked.getOrDefault(viewer, java.util.Collections.emptySet()).contains(u.name));
        return o;
    }

    /** bean.userinfo.UserFullEntity */
    static JsonObject userFull(Store s, Store.User u, String viewer, String baseUrl) {
        JsonObject o = userBase(s, u, viewer);
        Store.Room live = s.liveRoomOf(u.name);
        int trends = 0;
        for (Store.Trend t : s.trends) {
            if (t.author.equals(u.name)) {
                trends++;
            }
        }
        int rooms = 0;
        for (Store.Room r : s.rooms.values()) {
            if (r.owner.equals(u.name)) {
                rooms++;
            }
        }
        o.addProperty("living", live != null);
        o.addProperty("livingCount", rooms);
        o.addProperty("trendsCount", trends);
        o.addProperty("imagesCount", u.images.size());
        o.addProperty("shareUrl", baseUrl + "share/user/" + u.name);
        o.addProperty("inviteUrl", baseUrl + "invite/" + u.inviteCode);
        o.addProperty("userToken", u.name.equals(viewer) ? Store.md5(u.name + u.passwordMd5) : "");
        o.add("imTokenInfo", u.name.equals(viewer) ? SocketRoutes.token(u, baseUrl) : null);
        o.add("tag", ProfileRoutes.userTags(u));
        JsonArray auth = new JsonArray();
        if (u.phone != null && !u.phone.isEmpty() && u.name.equals(viewer)) {
            auth.add(obj("authType", "phone", "token", "86_" + u.phone));
        }
        for (String type : new String[]{"weixin", "qq", "sina"}) {
            if (u.bound.containsKey(type) && u.name.equals(viewer)) {
                auth.add(obj("authType", type, "token", u.bound.get(type)));
            }
        }
        o.add("auth", auth);
        return o;
    }

    /** bean.user.UserEntity and BaseLevelEntity (snake case) */
    static JsonObject userRow(Store s, Store.User u, String viewer) {
        return obj("name", u.name, "nickname", u.nickname, "logourl", u.logoUrl, "gender", u.gender,
                "signature", u.signature, "birthday", u.birthday, "followed", s.isFollowing(viewer, u.name) ? 1 : 0,
                "faned", s.isFollowing(u.name, viewer) ? 1 : 0, "fans_count", s.fansOf(u.name).size(),
                "level", level(u), "vip", 0, "vip_level", 0, "anchor_level", (int) Math.min(50, u.riceroll / 1000),
                "certification", u.certification, "noble_level", 0);
    }

    /** bean.NewUserEntity (fans / attention lists) */
    static JsonObject newUser(Store s, Store.User u, String viewer) {
        return obj("name", u.name, "nickname", u.nickname, "logoUrl", u.logoUrl, "gender", u.gender,
                "signature", u.signature, "certification", u.certification,
                "followed", s.isFollowing(viewer, u.name), "faned", s.isFollowing(u.name, viewer), "subscribed", false);
    }

    /** bean.video.VideoEntity (snake case) */
    static JsonObject video(Store s, Store.Room r, String viewer, String baseUrl, int port) {
        Store.User owner = s.users.get(r.owner);
        String nick = owner == null ? "" : owner.nickname;
        String logo = owner == null ? "" : owner.logoUrl;
        return obj("vid", r.vid, "name", r.owner, "nickname", nick, "logourl", logo, "logo_thumb", logo,
                "title", r.title, "thumb", r.thumb, "living", r.living ? 1 : 0, "living_status", r.living ? 1 : 0,
                "watch_count", r.watchCount, "watching_count", r.watching.size(), "like_count", r.likeCount,
                "comment_count", r.commentCount, "permission", r.permission, "location", r.location,
                "live_start_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(r.startTime)), "live_start_time_span", r.startTime,
                "live_stop_time_span", r.stopTime, "followed", s.isFollowing(viewer, r.owner) ? 1 : 0,
                "play_url", baseUrl + "live/" + r.vid + ".flv", "share_url", baseUrl + "share/live/" + r.vid,
                "chat_server_ip", "127.0.0.1", "chat_server_port", String.valueOf(port), "new_imuser",
                owner == null ? "" : owner.imUser(), "duration", (int) (((r.living ? System.currentTimeMillis() : r.stopTime) - r.startTime) / 1000));
    }

    /** bean.pay.MyAssetEntity: cash in hundredths of a yuan (1 barley each); cashstatus 1 lets earnings be exchanged */
    static JsonObject asset(Store.User u) {
        return obj("ecoin", u.ecoin, "barley", u.barley, "riceroll", u.riceroll, "cash", u.barley,
                "cashstatus", u.barley > 0 ? 1 : 0, "limitcash", u.barley, "accumbarley", u.barley, "accumecoin", u.accumEcoin,
                "accumriceroll", u.riceroll, "costecoin", u.costEcoin);
    }

    /** bean.chat.PrivateLetter */
    static JsonObject letter(Store s, Store.Letter l, String viewer) {
        Store.User from = s.users.get(l.from);
        Store.User to = s.users.get(l.to);
        return obj("messageId", l.id, "imUser", from == null ? "" : from.imUser(), "toImUser", to == null ? "" : to.imUser(),
                "nickname", from == null ? "" : from.nickname, "avatar", from == null ? "" : from.logoUrl,
                "messageType", l.type, "messageContentType", l.contentType, "messageContent", l.content,
                "messageTime", String.valueOf(l.time / 1000), // seconds, as the app stores them
                "isSelf", l.from.equals(viewer), "lastMessageId", String.valueOf(l.id));
    }

    /** bean.FindEntity (a trend) */
    static JsonObject trend(Store s, Store.Trend t, String viewer, String baseUrl) {
        Store.User a = s.users.get(t.author);
        JsonArray images = new JsonArray();
        for (String i : t.images) {
            images.add(i);
        }
        return obj("tid", t.tid, "content", t.content, "images", images, "likes", t.likes.size(),
                "liked", viewer != null && t.likes.contains(viewer), "replies", t.replies.size(),
                "publishTime", String.valueOf(t.time / 1000), "cursor", (int) (t.time / 1000), "video", t.video,
                "videoThumbnailPath", "", "shareUrl", baseUrl + "share/trend/" + t.tid, "isVerify", true, "devlopStatus", 0,
                "userInfo", obj("name", t.author, "nickname", a == null ? "" : a.nickname, "logoUrl", a == null ? "" : a.logoUrl,
                        "gender", a == null ? "" : a.gender, "birthday", a == null ? "" : a.birthday,
                        "followed", s.isFollowing(viewer, t.author)));
    }

    /** bean.ReplyEntity */
    static JsonObject reply(Store s, Store.Trend t, Store.Reply r, String viewer) {
        Store.User a = s.users.get(r.author);
        Store.User to = s.users.get(r.replyTo);
        return obj("cid", r.cid, "content", r.content, "publishTime", r.time, "replyTo", to == null ? "" : to.nickname,
                "author", r.author.equals(t.author),
                "userInfo", obj("name", r.author, "nickname", a == null ? "" : a.nickname, "logoUrl", a == null ? "" : a.logoUrl,
                        "gender", a == null ? "" : a.gender, "birthday", a == null ? "" : a.birthday,
                        "followed", s.isFollowing(viewer, r.author)));
    }

    /** Level from coins spent: one level per 100 coins, at least 1. */
    static int level(Store.User u) {
        return (int) Math.max(1, Math.min(100, 1 + u.costEcoin / 100));
    }
}
