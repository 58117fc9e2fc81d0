// Stand-in for the app's backend: accounts (login, register, SMS, passwords, profiles, settings, uploads, update check).
package server;

import com.google.gson.JsonObject;

import java.util.Random;

import server.BackendServer.Reply;
import server.BackendServer.Req;

import static server.BackendServer.obj;

final class AccountRoutes {

    private AccountRoutes() {
    }

    private static final Random RANDOM = new Random();

    static void register(final BackendServer srv) {
        final Store s = srv.store();

        // login (loginWithParams) and login-or-register (loginWithMap): auth.* params
        srv.route(r -> login(srv, s, r), "/login", "/loginwithmap", "/authlogin", "/thirdpartylogin");

        // session probe (Splash) and other session checks: ok while the session is valid
        srv.route(r -> Reply.ok(r.me().name), "/stringnoparams", "/stringnoparams2", "/stringnoparams3",
                "/stringnoparams5", "/stringnoparams6", "/stringnoparams7", "/sessiondata", "/reportopen");

        // logging out (SettingActivity: getStringResult) ends the session the request names, else the device's
        srv.route(r -> {
            String sid = !r.get("sessionid").isEmpty() ? r.get("sessionid") : !r.get("sid").isEmpty() ? r.get("sid") : s.lastSession;
            Reply answer = Reply.ok(r.me().name);
            s.sessions.remove(sid);
            if (sid.equals(s.lastSession)) {
                s.lastSession = null;
            }
            return answer;
        }, "/stringresult");

        srv.route(r -> {
            Store.User u = s.byPhone(r.get("phone"));
            int type = r.getInt("type", 0);
            String bare = Store.barePhone(r.get("phone"));
            if (bare.isEmpty()) {
                throw r.fail("E_PHONE", "phone number missing");
            }
            long now = System.currentTimeMillis();
            for (Store.Sms old : s.sms.values()) {
                if (old.phone.equals(bare) && old.type == type && !old.verified && now - old.sentAt < 30_000) {
                    throw r.fail("E_SMS_INTERVAL", "");
                }
            }
            Store.Sms sms = new Store.Sms();
            sms.id = s.nextId();
            sms.type = type;
            sms.phone = bare;
            sms.code = String.format("%04d", RANDOM.nextInt(10000));
            sms.sentAt = now;
            s.sms.put(sms.id, sms);
            System.out.println("[backend stand-in] SMS to " + bare + ": " + sms.code);
            return Reply.ok(obj("sms_id", sms.id, "registered", u != null ? 1 : 0));
        }, "/sendsmscode", "/sendphonecode");

        srv.route(r -> {
            Store.Sms sms = s.sms.get(r.getInt("sms_id", -1));
            if (sms == null || !sms.code.equals(r.get("sms_code").isEmpty() ? r.get("code") : r.get("sms_code"))) {
                throw r.fail("E_SMS_CODE", "Wrong verification code");
            }
            sms.verified = true;
            Store.User owner = s.byPhone(sms.phone);
            boolean conflicted = owner != null && r.user != null && !owner.name.equals(r.user.name);
            return Reply.ok(obj("registered", owner != null ? 1 : 0, "conflicted", conflicted ? 1 : 0));
        }, "/verifysmscode", "/verifyphonecode");

        srv.route(r -> {
            Store.User u = s.byPhone(r.get("phone"));
            if (u == null) {
                throw r.fail("E_USER_NOT_EXISTS", "phone not registered");
            }
            if (!phoneVerified(s, u.phone)) {
                throw r.fail("E_SMS_CODE", "verify the phone first");
            }
            u.passwordMd5 = r.get("password");
            return Reply.done();
        }, "/resetpassword");

        srv.route(r -> {
            Store.User u = r.me();
            if (!u.passwordMd5.isEmpty() && !u.passwordMd5.equalsIgnoreCase(r.get("old"))) {
                throw r.fail("E_AUTH", "old password is wrong"); // ManagePasswordActivity reads E_AUTH
            }
            u.passwordMd5 = r.get("new");
            return Reply.done();
        }, "/updatepassword");

        srv.route(r -> {
            if (!r.posted) {
                throw r.fail("E_PARAM", "the password goes in a POST body"); // a password in the address is refused
            }
            r.me().passwordMd5 = r.get("password");
            return Reply.done();
        }, "/bindteal");

        // CheckPsdEntity: init = a password is set
        srv.route(r -> Reply.ok(obj("init", !r.me().passwordMd5.isEmpty())), "/checkpassword", "/checkpasswordstatus");

        srv.route(r -> {
            Store.User u = s.byPhone(r.get("phone").isEmpty() ? r.get("token") : r.get("phone"));
            return Reply.ok(obj("registered", u != null ? 1 : 0, "bound", u != null && r.user != null && u == r.user));
        }, "/checkphone");

        srv.route(r -> {
            Store.User me = r.me();
            String phone = Store.barePhone(r.get("token").isEmpty() ? r.get("phone") : r.get("token"));
            Store.User other = s.byPhone(phone);
            if (other != null && other != me) {
                throw r.fail("E_PHONE_BOUND", "phone already bound to another account");
            }
            if (!phoneVerified(s, phone)) {
                throw r.fail("E_SMS_CODE", "verify the phone first");
            }
            me.phone = phone;
            return Reply.done();
        }, "/bindphone", "/changephone");

        // profiles: field = simple | base | all (getUserSimple / getUserBase / getUserFull)
        srv.route(r -> {
            Store.User u = r.get("name").isEmpty() ? (r.get("imuser").isEmpty() ? r.me() : s.byImUser(r.get("imuser")))
                    : s.find(r.get("name"));
            if (u == null) {
                throw r.fail("E_USER_NOT_EXISTS", "no such user");
            }
            String field = r.get("field");
            if ("simple".equals(field) || "/usersimple".equals(r.path)) {
                return Reply.ok(Views.userSimple(s, u, r.myName()));
            }
            if ("base".equals(field)) {
                return Reply.ok(Views.userBase(s, u, r.myName()));
            }
            return Reply.ok(Views.userFull(s, u, r.myName(), srv.url()));
        }, "/userinfo", "/usersimple");

        // profile edits (nickname, gender, birthday, signature, location, picked place, logourl)
        srv.route(r -> {
            Store.User u = r.me();
            if (r.params.containsKey("nickname")) {
                u.nickname = r.get("nickname");
            }
            if (r.params.containsKey("gender")) {
                u.gender = r.get("gender");
            }
            if (r.params.containsKey("birthday")) {
                u.birthday = r.get("birthday");
            }
            if (r.params.containsKey("signature")) {
                u.signature = r.get("signature");
            }
            if (r.params.containsKey("location")) {
                u.location = r.get("location");
            }
            if (r.params.containsKey("tags")) {
                u.tags = r.get("tags");
            }
            if (r.params.containsKey("gpsLocation")) {
                u.gpsLocation = r.get("gpsLocation");
            }
            if (r.getInt("avatarId", -1) > 0) {
                u.logoUrl = ProfileRoutes.avatarUrl(srv, r.getInt("avatarId", -1));
            }
            return Reply.ok(Views.userBase(s, u, u.name));
        }, "/stringbymapalt");

        srv.route(r -> Reply.ok(obj("check", !r.get("code").isEmpty() && inviter(s, r.get("code")) != null)),
                "/invitecodeinfo", "/checkinvitecode");

        srv.route(r -> {
            Store.User u = r.me();
            return Reply.ok(obj("live", setting(u, "live", 1), "list_stealth", setting(u, "list_stealth", 0),
                    "live_stealth", setting(u, "live_stealth", 0), "no_disturb_mode", setting(u, "no_disturb_mode", 0),
                    "pickup_auto_reply", setting(u, "pickup_auto_reply", 0), "follow", setting(u, "follow", 1),
                    "disturb", setting(u, "disturb", 0)));
        }, "/usersettings");

        srv.route(r -> {
            Store.User u = r.me();
            for (String k : new String[]{"live", "follow", "disturb", "no_disturb_mode", "live_stealth", "list_stealth", "pickup_auto_reply"}) {
                if (r.params.containsKey(k)) {
                    u.settings.put(k, r.get(k));
                }
            }
            return Reply.done();
        }, "/privacysettings");

        // LiveAuth: 2 = done; bindPhone from the account, the rest from certification
        srv.route(r -> {
            Store.User u = r.me();
            int phone = u.phone == null || u.phone.isEmpty() ? 0 : 2;
            return Reply.ok(obj("bindPhone", phone, "certification", u.certification, "imageVideo", u.certification,
                    "qualification", u.certification));
        }, "/liveauth");

        srv.route(r -> Reply.ok(obj("is_cert", r.me().certification == 2)), "/usercertification");

        // the real-name page (userCertUrl, a web page of this server): its form's submit certifies the user
        srv.route(r -> {
            if (r.get("real_name").trim().isEmpty() || r.get("id_number").trim().isEmpty()) {
                throw r.fail("E_PARAM", "a real name and an ID number are needed");
            }
            r.me().certification = 2;
            return Reply.done();
        }, "/h5/certification");

        // update check (UpdateInfoEntity)
        srv.route(r -> {
            int mine = r.getInt("versionCode", 0);
            int latest = Integer.parseInt(s.release[0]);
            return Reply.ok(obj("update", latest > mine, "updateVersion", s.release[1], "updateLog", s.release[2],
                    "versionCode", latest, "url", srv.url() + "download/app-" + s.release[1] + ".apk"));
        }, "/checkupdate");

        srv.route(r -> Reply.ok(obj("systemTime", System.currentTimeMillis())), "/systemtime");

        // uploads: OssUploader asks ossconfig, then the OSS stand-in reads ststoken and posts osscallback
        srv.route(r -> {
            Store.User u = r.me();
            String module = r.get("appModule").isEmpty() ? "file" : r.get("appModule");
            String suffix = r.get("fileSuffix").isEmpty() ? ".jpg" : r.get("fileSuffix");
            String file = Store.md5(u.name + System.nanoTime()) + (suffix.startsWith(".") ? suffix : "." + suffix);
            s.uploads.put(file, u.name);
            return Reply.ok(obj("bucketName", "app", "uploadDir", module + "/" + u.name + "/", "fileName", file,
                    "ossEndPoint", srv.url() + "oss", "callbackUrl", srv.url() + "osscallback"));
        }, "/ossconfig");

        srv.route(r -> {
            Store.User u = r.me();
            long expires = System.currentTimeMillis() + 3600_000L;
            return Reply.raw(obj("accessKeyId", "local-" + u.name, "accessKeySecret", Store.md5(u.name + "secret"),
                    "securityToken", Store.md5(u.name + expires), "expiration",
                    new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(new java.util.Date(expires))));
        }, "/ststoken");

        srv.route(r -> {
            String file = r.get("filename");
            String owner = s.uploads.get(file);
            if (owner == null) {
                return Reply.httpError(404, "unknown upload " + file);
            }
            Store.User u = s.users.get(owner);
            String url = srv.url() + "oss/" + r.get("moduleName") + "/" + owner + "/" + file;
            if (u != null && r.get("moduleName").toLowerCase().contains("avatar")) {
                u.logoUrl = url;
            }
            if (u != null && r.get("moduleName").equals("personalImage")) {
                u.images.add(new String[]{String.valueOf(s.nextId()), url});
            }
            return Reply.raw(obj("filename", file, "url", url));
        }, "/osscallback");

        // uploadFile(filename): the uploaded file becomes the caller's avatar
        srv.route(r -> {
            Store.User u = r.me();
            String file = r.get("filename");
            if (!s.uploads.containsKey(file)) {
                throw r.fail("E_FILE", "file was not uploaded");
            }
            u.logoUrl = srv.url() + "oss/avatar/" + u.name + "/" + file;
            return Reply.ok(u.logoUrl);
        }, "/uploadfile");
    }

    private static Reply login(BackendServer srv, Store s, Req r) {
        String authType = r.get("auth.authType");
        if (!authType.isEmpty() && !"PHONE".equalsIgnoreCase(authType)) {
            // no third-party sign-in service here: such accounts have no bound phone
            return Reply.code(19300, "this account is not bound to a phone");
        }
        String phone = Store.barePhone(r.get("auth.phone").isEmpty() ? r.get("auth.token") : r.get("auth.phone"));
        if (phone.isEmpty()) {
            return Reply.code(19300, "phone number missing");
        }
        String password = r.get("auth.password");
        Store.User u = s.byPhone(phone);
        boolean registering = r.params.containsKey("nickname") || r.params.containsKey("gender");
        if (registering) {
            if (u != null) {
                return Reply.code(19305, "this phone is already registered");
            }
            if (password.isEmpty()) {
                return Reply.code(19306, "a password is needed");
            }
            u = s.addUser(phone, password, r.get("nickname"));
            if (!r.get("gender").isEmpty()) {
                u.gender = r.get("gender");
            }
            if (!r.get("birthday").isEmpty()) {
                u.birthday = r.get("birthday");
            }
            Store.User inviter = inviter(s, r.get("inviteCode"));
            if (inviter != null) {
                SocialRoutes.follow(s, u.name, inviter.name);
            }
        } else if (u == null) {
            return Reply.code(19300, "This phone is not registered");
        } else if ("SMS".equalsIgnoreCase(r.get("auth.phoneAuthType"))) {
            if (!phoneVerified(s, phone)) {
                return Reply.code(19306, "Wrong verification code");
            }
        } else if (u.passwordMd5.isEmpty() || !u.passwordMd5.equalsIgnoreCase(password)) {
            return Reply.code(19306, "Wrong phone number or password");
        }
        JsonObject entity = obj("name", u.name, "sessionId", s.openSession(u));
        return Reply.ok(entity);
    }

    private static boolean phoneVerified(Store s, String phone) {
        for (Store.Sms sms : s.sms.values()) {
            if (sms.phone.equals(phone) && sms.verified && System.currentTimeMillis() - sms.sentAt < 30 * 60_000L) {
                return true;
            }
        }
        return false;
    }

    private static Store.User inviter(Store s, String code) {
        for (Store.User u : s.users.values()) {
            if (!code.isEmpty() && code.equals(u.inviteCode)) {
                return u;
            }
        }
        return null;
    }

    private static int setting(Store.User u, String key, int fallback) {
        try {
            return Integer.parseInt(u.settings.getOrDefault(key, String.valueOf(fallback)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
