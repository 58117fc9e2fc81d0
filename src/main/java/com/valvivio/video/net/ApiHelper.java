/*
 * Wraps the app's server API as one callback-based method per endpoint, so callers never build
 * URLs or query strings themselves. Instance methods fill a String map, usually with the stored
 * session id and sometimes with GPS fields, and pass it to HttpClient's get, post, postJson or
 * uploadBitmap with a RequestCallback that may carry a result class to parse into. Static methods
 * skip the session map and build OkGo GET or POST requests directly, tagging them with the
 * caller's object and finishing with execute or executeLotus. Both location helpers read the
 * current fix and fall back to the "cache_location" preference that they write. Methods that take
 * ip and port send their request to a caller-supplied chat host through buildUrl.
 */
package com.valvivio.video.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.WholeAnswerCallback;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.ActivityEntity;
import com.valvivio.video.bean.AdListEntity;
import com.valvivio.video.bean.AlternativeAvatarBean;
import com.valvivio.video.bean.AnchorShoppingEntityArray;
import com.valvivio.video.bean.AssetsRankEntityArray;
import com.valvivio.video.bean.AttentionEntityArray;
import com.valvivio.video.bean.ContributorTopEntityArray;
import com.valvivio.video.bean.CooperationEntityArray;
import com.valvivio.video.bean.DataEntity;
import com.valvivio.video.bean.FansMemberEntity;
import com.valvivio.video.bean.FansOptionsEntity;
import com.valvivio.video.bean.FansRankEntityArray;
import com.valvivio.video.bean.FindEntity;
import com.valvivio.video.bean.GiftAllBean;
import com.valvivio.video.bean.GrabBenchGrabResponse;
import com.valvivio.video.bean.GrabBenchPermission;
import com.valvivio.video.bean.GuildManagementBean;
import com.valvivio.video.bean.LikeEntity;
import com.valvivio.video.bean.LikeShortVideoResponse;
import com.valvivio.video.bean.LoginEntity;
import com.valvivio.video.bean.MemberListEntity;
import com.valvivio.video.bean.NewMessageItemEntityArray;
import com.valvivio.video.bean.NewUserEntityArray;
import com.valvivio.video.bean.PackageRecordEntityArray;
import com.valvivio.video.bean.PageBean;
import com.valvivio.video.bean.PersonalListEntityArray;
import com.valvivio.video.bean.PopularRedPackUser;
import com.valvivio.video.bean.RechargeInfoEntity;
import com.valvivio.video.bean.ReplyEntity;
import com.valvivio.video.bean.ShortVideoDetails;
import com.valvivio.video.bean.ShortVideoListBean;
import com.valvivio.video.bean.StartFansTaskEntity;
import com.valvivio.video.bean.SystemTime;
import com.valvivio.video.bean.TagEntityArray;
import com.valvivio.video.bean.TopicEntity;
import com.valvivio.video.bean.TopicEntityArray;
import com.valvivio.video.bean.TrendsInfoEntity;
import com.valvivio.video.bean.UserGiftRecordeArray;
import com.valvivio.video.bean.VideoCommentChildBean;
import com.valvivio.video.bean.VideoCommentParentBean;
import com.valvivio.video.bean.VideoPushBean;
import com.valvivio.video.bean.chat.MessageNotifyEntity;
import com.valvivio.video.bean.device.DeviceEntity;
import com.valvivio.video.bean.guard.GuardListEntityArray;
import com.valvivio.video.bean.guard.GuardManager;
import com.valvivio.video.bean.guard.GuardOptionsEntity;
import com.valvivio.video.bean.guard.GuardianlevelDesc;
import com.valvivio.video.bean.pay.AliAuthBean;
import com.valvivio.video.bean.pay.AliAuthFinalBean;
import com.valvivio.video.bean.pay.AliPayPrepareEntity;
import com.valvivio.video.bean.pay.BuyFanResultEntity;
import com.valvivio.video.bean.pay.BuyGuardResultEntity;
import com.valvivio.video.bean.pay.CashInOptionEntityArray;
import com.valvivio.video.bean.pay.ChatRedPackEntity;
import com.valvivio.video.bean.pay.MyAssetEntity;
import com.valvivio.video.bean.pay.PayCommonRecordEntityArray;
import com.valvivio.video.bean.serverparam.BaseInfoEntity;
import com.valvivio.video.bean.socket.ChatCommentEntityArray;
import com.valvivio.video.bean.socket.ChatIMEntity;
import com.valvivio.video.bean.socket.ChatStatusEntity;
import com.valvivio.video.bean.socket.ServerInfoEntity;
import com.valvivio.video.bean.solo.OneToOneArrayEntity;
import com.valvivio.video.bean.solo2.AnchorAcceptSoloEntity2;
import com.valvivio.video.bean.solo2.AnchorCallEntity2;
import com.valvivio.video.bean.solo2.SoloArrayEntity;
import com.valvivio.video.bean.solo2.SoloEntity;
import com.valvivio.video.bean.solo2.SoloInfoEntity;
import com.valvivio.video.bean.solo2.SoloReverseCallEntity;
import com.valvivio.video.bean.solo2.UserCallEntity2;
import com.valvivio.video.bean.user.ContributorSettingListEntity;
import com.valvivio.video.bean.user.InviteCodeEntity;
import com.valvivio.video.bean.user.NewRiceRollContributorEntityArray;
import com.valvivio.video.bean.user.ReportInfoArray;
import com.valvivio.video.bean.user.RiceRollContributorEntityArray;
import com.valvivio.video.bean.user.UserEntityArray;
import com.valvivio.video.bean.user.UserRemarks;
import com.valvivio.video.bean.user.UserSettingEntity;
import com.valvivio.video.bean.userinfo.SignEntity;
import com.valvivio.video.bean.userinfo.UserBaseEntity;
import com.valvivio.video.bean.userinfo.UserFullEntity;
import com.valvivio.video.bean.userinfo.UserSimpleEntity;
import com.valvivio.video.bean.video.CountDownEntity;
import com.valvivio.video.bean.video.GiftWeeklyEntity;
import com.valvivio.video.bean.video.LiveInfoEntityArray;
import com.valvivio.video.bean.video.ReceiveNobleStatusEntity;
import com.valvivio.video.bean.video.SeatInfoEntity;
import com.valvivio.video.bean.video.VideoEntityArray;
import com.valvivio.video.bean.video2.LiveAuth;
import com.valvivio.video.bean.video2.LiveParams;
import com.valvivio.video.bean.video2.LivePrepareEntity;
import com.valvivio.video.bean.video2.LiveRoomEntity2;
import com.valvivio.video.bean.video2.LiveStartEntity;
import com.valvivio.video.bean.video2.LiveStopEntity;
import com.valvivio.video.bean.video2.UserVideoArrayEntity;
import com.valvivio.video.bean.video2.VideoEntity2;
import com.valvivio.video.bean.video2.VideoPrepareEntity;
import com.valvivio.video.chat_new.object.entity.ChatSessionArray;
import com.valvivio.video.mvp.bean.TrendReply;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.push.PushManager;
import com.valvivio.video.utils.ChannelUtil;
import com.valvivio.video.utils.FileUtil;
import com.valvivio.video.utils.LocaleUtils;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.Md5Utils;
import com.valvivio.video.utils.LocationHelper;
import com.valvivio.video.utils.NetworkUtils;
import com.valvivio.video.utils.ShareUtils;

import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Instance methods need the singleton from getInstance because they read the session id through
 * cacheStore; static methods can be called without an instance.
 */
public class ApiHelper {

    /**
     * volatile makes a fully built instance visible to other threads once getInstance's unlocked
     * null check sees it as non-null.
     */
    private static volatile ApiHelper sInstance;

    /**
     * The application context lives as long as the process, so keeping it here does not keep an
     * Activity in memory.
     */
    private final Context appContext;

    /**
     * Static, yet assigned in the constructor; getInstance builds only one ApiHelper, so it is set
     * once and then shared by every instance method and by release.
     */
    private static HttpClient httpClient;

    /**
     * Supplies the session id for nearly every instance request and stores the last known
     * "latitude,longitude" used when no fix is available.
     */
    private PreferenceStore cacheStore;

    /**
     * Each collaborator is fetched through its own getInstance, so ApiHelper shares state with any
     * other code that uses the same HttpClient or PreferenceStore.
     */
    private ApiHelper(Context context) {
        appContext = context.getApplicationContext();
        httpClient = HttpClient.getInstance(context);
        cacheStore = PreferenceStore.getInstance(context);
    }

    /**
     * Double-checked locking: the first null test skips the lock once the instance exists, and the
     * second test inside the lock stops two threads that both saw null from each building one. The
     * context argument is ignored; the instance is always built from YZBApplication.getInstance().
     */
    public static ApiHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ApiHelper.class) {
                if (sInstance == null) {
                    sInstance = new ApiHelper(YZBApplication.getInstance());
                }
            }
        }
        return sInstance;
    }


    /**
     * Only the shared HttpClient is released; sInstance stays set, so later calls reuse the same
     * ApiHelper and the same client object.
     */
    public void release() {
        httpClient.release();
    }

    /**
     * Builds device-registration fields on top of the snake_case location map, so the result
     * always holds gps_latitude, gps_longitude, channel_id and dev_token, and holds push_id and
     * app_id only when PushManager returns non-empty values.
     */
    private Map<String, String> getPushParams() {
        Map<String, String> params = getLocationParams();

        String pushId = PushManager.getInstance(appContext).getPushId();
        String appId = PushManager.getInstance(appContext).getAppId();

        if (!TextUtils.isEmpty(pushId))
            params.put("push_id", pushId);
        // The check uses the local appId, but the value put is read from PushManager a second
        // time; both calls go to the same PushManager instance.
        if (!TextUtils.isEmpty(appId))
            params.put("app_id", PushManager.getInstance(appContext).getAppId());
        params.put("channel_id", PushManager.getInstance(appContext).getChannelId());
        params.put("dev_token", LocaleUtils.getDeviceId(appContext));

        return params;
    }

    /**
     * Returns gps_latitude and gps_longitude under one of three paths: a live fix (also cached),
     * the cached "lat,lon" string, or "0" and "0" when neither exists. For example, a fix at 31.2,
     * 121.5 yields "31.2" and "121.5" and stores "31.2,121.5". A fresh HashMap is returned each
     * time, so callers may add keys.
     */
    private Map<String, String> getLocationParams() {
        Map<String, String> params = new HashMap<>();

        Location location = ShareUtils.getLocation(appContext);

        if (location != null) {
            params.put("gps_latitude", location.getLatitude() + "");
            params.put("gps_longitude", location.getLongitude() + "");
            // The cache is written only on a live fix, and in the same "lat,lon" format that
            // getLocationParamsStatic writes, so either helper can read a value the other stored.
            cacheStore.putString("cache_location", location.getLatitude() + "," + location.getLongitude());
            // Refreshing happens only after a successful read; the no-fix path never asks for a
            // new location here.
            ShareUtils.refreshLocation(appContext);
        } else {
            // fall back to the last cached "latitude,longitude"
            String spLocation = cacheStore.getString("cache_location");
            if (TextUtils.isEmpty(spLocation)) {
                params.put("gps_latitude", "0");
                params.put("gps_longitude", "0");
            } else {
                // Relies on the cached value holding exactly one comma, as both writers produce; a
                // stored value without a comma would make arrLoc[1] throw
                // ArrayIndexOutOfBoundsException.
                String[] arrLoc = spLocation.split(",");
                params.put("gps_latitude", arrLoc[0]);
                params.put("gps_longitude", arrLoc[1]);
            }
        }

        return params;
    }

    /* *******************************
                common api
     ******************************* */

    public void getNearbyUsers(int minDistance, int count, RequestCallback<UserEntityArray> callback) {

        // Location fields are included so the server can measure distance; mindistance and count
        // page through results, for example minDistance 0 with count 20 for the first page.
        Map<String, String> params = getLocationParams();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("mindistance", minDistance + "");
        params.put("count", count + "");

        // Passing UserEntityArray.class asks HttpClient to parse the response into that type
        // before the callback runs; the overloads without a class hand back the raw string.
        httpClient.get(ApiUrls.NEARBY_USERS, params, UserEntityArray.class, callback);
    }

    public void fetchSessionData(RequestCallback<String> callback) {
        // Sends the session id together with the current or cached coordinates and returns the raw
        // response body.
        Map<String, String> params = getLocationParams();
        params.put("sessionid", cacheStore.getSessionId());
        httpClient.get(ApiUrls.SESSION_DATA, params, callback);
    }

    public void getDeviceList(JsonCallback<DeviceEntity> callback) {
        // Sends no sessionid key; the request carries only location and push/device fields and
        // goes straight to OkGo instead of through HttpClient.
        Map<String, String> params = getPushParams();

        ((GetRequest) OkGo.get(ApiUrls.DEVICE_LIST).params(params)).execute(callback);
    }

    public void sendSmsCode(String phone, int type, RequestCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        // Computed once so the same number feeds both the signature and the "random" field; both
        // use the same double-to-string conversion, so the texts match character for character.
        final double random = Math.random();

        String sign = null;
        try {
            // The signature is the MD5 of app key, secret, random text and prefixed phone joined
            // with no separator. If MD5 is unavailable, sign stays null and the request is still
            // sent with that value.
            sign = Md5Utils.md5("YOUR_APP_KEY" + "YOUR_APP_SECRET" + random + ApiUrls.PHONE_PREFIX + phone);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // The phone is sent with ApiUrls.PHONE_PREFIX added, the same prefixed form that was
        // hashed into the signature.
        params.put("phone", ApiUrls.PHONE_PREFIX + phone);
        params.put("appkey", "YOUR_APP_KEY");
        params.put("random", random + "");
        params.put("sign", sign);
        params.put("type", type + "");

        httpClient.get(ApiUrls.SEND_SMS_CODE, params, callback);
    }

    public void verifySmsCode(String smsId, String smsCode, String authType, RequestCallback<String> callback) {
        // Sends only the three supplied values, with no session id, so it can run before login.
        Map<String, String> params = new HashMap<>();
        params.put("sms_id", smsId);
        params.put("sms_code", smsCode);
        params.put("authtype", authType);

        httpClient.get(ApiUrls.VERIFY_SMS_CODE, params, callback);
    }

    public void sendMessage(String msg, RequestCallback<String> callback) {
        // Sends the text with the session id as a plain GET parameter.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("text", msg);

        httpClient.get(ApiUrls.SEND_MESSAGE, params, callback);
    }

    public void resetPassword(String phone, String password, RequestCallback<String> callback) {
        // Starting from "" lets the empty check below catch a hashing failure, because the catch
        // block leaves tmpMD5 unchanged.
        String tmpMD5 = "";
        try {
            tmpMD5 = Md5Utils.md5(password);
        } catch (NoSuchAlgorithmException e) {
            Logger2.error("ApiHelper", "getMD5 string failed !", e);
        }

        // On a hashing failure the callback gets onFailure and no request is made.
        if (tmpMD5.isEmpty()) {
            Logger2.info("ApiHelper", "user register failed, md5 password is empty!");
            callback.onFailure("Can not get md5");
            return;
        }

        Map<String, String> params = new HashMap<>();
        // Only the prefixed phone and the MD5 digest go to the server, never the plain password.
        params.put("phone", ApiUrls.PHONE_PREFIX + phone);
        params.put("password", tmpMD5);

        // Only the phone is logged, so the password hash does not reach the log.
        Logger2.info("userResetPassword", "phone=" + params.get("phone"));

        httpClient.post(ApiUrls.RESET_PASSWORD, params, callback);
    }

    public void updatePassword(String oldPassword, String newPassword, RequestCallback<String> callback) {
        // Both hashes start empty; if the first md5 call throws, the second never runs, and the
        // empty check below then stops the request.
        String tmpOldMD5 = "";
        String tmpNewMD5 = "";
        try {
            tmpOldMD5 = Md5Utils.md5(oldPassword);
            tmpNewMD5 = Md5Utils.md5(newPassword);
        } catch (NoSuchAlgorithmException e) {
            Logger2.error("ApiHelper", "getMD5 string failed !", e);
        }
        // Either hash missing ends the call with onFailure("Can not get md5") and sends nothing.
        if (tmpOldMD5.isEmpty() || tmpNewMD5.isEmpty()) {
            Logger2.info("ApiHelper", "user update password failed, md5 password is empty!");
            callback.onFailure("Can not get md5");
            return;
        }

        // Both digests go in one POST with the session id; the plain passwords are never sent.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("old", tmpOldMD5);
        params.put("new", tmpNewMD5);

        httpClient.post(ApiUrls.UPDATE_PASSWORD, params, callback);
    }

    public void bindPhone(String phone, RequestCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        // The prefixed phone is sent under the "token" key, the same form loginByPhone uses for
        // its token.
        params.put("token", ApiUrls.PHONE_PREFIX + phone);

        httpClient.get(ApiUrls.BIND_PHONE, params, callback);
    }

    public void getPersonalList(RequestCallback<PersonalListEntityArray> callback) {
        // Hashtable rejects null values with NullPointerException, so the session id must be
        // non-null here.
        Map<String, String> params = new Hashtable<>();
        params.put("sessionid", cacheStore.getSessionId());

        httpClient.get(ApiUrls.PERSONAL_LIST, params, PersonalListEntityArray.class, callback);
    }

    /**
     * Every argument is copied into the map as given; expires_in is added only for a positive
     * value, so loginByPhone's -1 leaves it out.
     */
    public void thirdPartyLogin(String type, String token, String unionid, String refreshToken, String accessToken, long expiresIn, RequestCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("token", token);
        params.put("unionid", unionid);
        params.put("access_token", accessToken);
        params.put("refresh_token", refreshToken);
        params.put("sessionid", cacheStore.getSessionId());

        if (expiresIn > 0) {
            params.put("expires_in", expiresIn + "");
        }

        httpClient.get(ApiUrls.THIRD_PARTY_LOGIN, params, callback);
    }

    public void loginByPhone(String phone, RequestCallback<String> callback) {
        // Reuses the third-party login with type "phone", the prefixed phone as token, empty
        // unionid and tokens, and -1 so no expires_in is sent.
        thirdPartyLogin("phone", ApiUrls.PHONE_PREFIX + phone, "", "", "", -1, callback);
    }

    /**
     * Same fields as thirdPartyLogin plus an MD5-hashed password, sent by POST rather than GET.
     */
    public void thirdPartyBindAccount(String type, String token, String unionid, String refreshToken, String accessToken, long expiresIn, String password, RequestCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("token", token);
        params.put("unionid", unionid);
        params.put("access_token", accessToken);
        params.put("refresh_token", refreshToken);
        if (expiresIn > 0) {
            params.put("expires_in", expiresIn + "");
        }

        // If hashing throws, the password key is left out entirely and the POST still goes out.
        try {
            params.put("password", Md5Utils.md5(password));
        } catch (NoSuchAlgorithmException e) {
            Logger2.error("ApiHelper", "getMD5 string failed !", e);
        }
        params.put("sessionid", cacheStore.getSessionId());

        httpClient.post(ApiUrls.THIRD_PARTY_BIND, params, callback);
    }

    public void loginByPhoneCode(String phone, String smsCode, RequestCallback<String> callback) {
        // The SMS code goes in the password slot, so the server receives its MD5 digest rather
        // than the code itself.
        thirdPartyBindAccount("phone", ApiUrls.PHONE_PREFIX + phone, "", "", "", -1, smsCode, callback);
    }

    public void getUsersByType(int type, int start, int count, RequestCallback<UserEntityArray> callback) {
        Map<String, String> params = new HashMap<>();
        // equalsIgnoreCase("") is an emptiness test here; a null session id would throw before the
        // fallback is reached.
        String sessionId = cacheStore.getSessionId();
        if (!sessionId.equalsIgnoreCase("")) {
            params.put("sessionid", sessionId);
        } else {
            // With no stored session the literal "guestSessionid" is sent so the list can still be
            // requested before login.
            params.put("sessionid", "guestSessionid");
        }
        params.put("start", "" + start);
        params.put("count", "" + count);
        // A negative type sends an empty string: type 3 gives "3", while -1 gives "".
        params.put("type", type > -1 ? type + "" : "");
        httpClient.get(ApiUrls.USERS_BY_TYPE, params, UserEntityArray.class, callback);
    }

    public void getUserRemarks(RequestCallback<UserRemarks> callback) {
        // Fetches the remarks for the current session, parsed into UserRemarks.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        httpClient.get(ApiUrls.USER_REMARKS, params, UserRemarks.class, callback);
    }

    public void updateUserRemarks(String name, String remarks, RequestCallback<String> callback) {
        // Hashtable again: name and remarks must be non-null or put throws NullPointerException.
        Map<String, String> params = new Hashtable<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("name", name);
        params.put("remarks", remarks);
        httpClient.get(ApiUrls.UPDATE_USER_REMARKS, params, callback);
    }

    public void updatePrivacySettings(boolean live, boolean follow, boolean disturb,
            boolean list_stealth, boolean live_stealth, boolean no_disturbed, boolean pickup_auto_reply,
            RequestCallback<String> callback) {
        // Each boolean becomes "1" or "0". The no_disturbed argument is sent under the key
        // "no_disturb_mode", and argument order differs from key order, so callers must match by
        // name, not position.
        Map<String, String> params = new Hashtable<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("live", live ? "1" : "0");
        params.put("follow", follow ? "1" : "0");
        params.put("disturb", disturb ? "1" : "0");
        params.put("no_disturb_mode", no_disturbed ? "1" : "0");
        params.put("live_stealth", live_stealth ? "1" : "0");
        params.put("list_stealth", list_stealth ? "1" : "0");
        params.put("pickup_auto_reply", pickup_auto_reply ? "1" : "0");
        httpClient.get(ApiUrls.PRIVACY_SETTINGS, params, callback);
    }

    public void getUserSettings(RequestCallback<UserSettingEntity> callback) {
        // Hashtable requires the session id to be non-null.
        Map<String, String> params = new Hashtable<>();
        params.put("sessionid", cacheStore.getSessionId());
        httpClient.get(ApiUrls.USER_SETTINGS, params, UserSettingEntity.class, callback);
    }

    public void getActivityDetail(String activityId, RequestCallback<ActivityEntity> callback) {
        // Looks up one activity by id, parsed into ActivityEntity.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("activity_id", activityId);
        httpClient.get(ApiUrls.ACTIVITY_DETAIL, params, ActivityEntity.class, callback);
    }

    public void getActivityVideos(String activityId, int start, int count, RequestCallback<VideoEntityArray> callback) {
        // Includes GPS fields alongside paging, for example start 0 and count 20 for the first
        // page.
        Map<String, String> params = getLocationParams();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("start", "" + start);
        params.put("count", "" + count);
        params.put("activity_id", activityId);
        httpClient.get(ApiUrls.ACTIVITY_VIDEOS, params, VideoEntityArray.class, callback);
    }

    public void getVideoTags(RequestCallback<TagEntityArray> callback) {
        // Returns the tag list parsed into TagEntityArray; updateVideoTags sends a taglist string
        // back to the server.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        httpClient.get(ApiUrls.VIDEO_TAGS, params, TagEntityArray.class, callback);
    }

    public void updateVideoTags(String taglist, RequestCallback<String> callback) {
        // taglist is passed through unchanged; any joining of several tags is done by the caller.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("taglist", taglist);
        httpClient.get(ApiUrls.UPDATE_VIDEO_TAGS, params, callback);
    }

    public void deleteVideo(String vid, RequestCallback<String> callback) {
        // Location fields go along with the delete request, as with setVideoType below.
        Map<String, String> params = getLocationParams();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("vid", vid);
        httpClient.get(ApiUrls.DELETE_VIDEO, params, callback);
    }

    public void setVideoType(String vid, String type, RequestCallback<String> callback) {
        // type is sent as given; no check is made on its value.
        Map<String, String> params = getLocationParams();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("vid", vid);
        params.put("type", type);
        httpClient.get(ApiUrls.SET_VIDEO_TYPE, params, callback);
    }

    public void getTopicVideos(String topicId, boolean isLiving, int start, int count, RequestCallback<VideoEntityArray> callback) {
        // isLiving becomes "1" or "0" in the live field; getTopicVideoList hits the same endpoint
        // without a session id.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("topicid", topicId);
        params.put("start", start + "");
        params.put("count", count + "");
        params.put("live", isLiving ? "1" : "0");

        httpClient.get(ApiUrls.TOPIC_VIDEOS, params, VideoEntityArray.class, callback);
    }

    public void bindDevice(JSONObject jsonObject, String devId, RequestCallback<String> callback) {
        // The JSON object becomes the request body while sessionid and devid travel as separate
        // parameters through postJson.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("devid", devId);

        httpClient.postJson(ApiUrls.BIND_DEVICE, jsonObject, params, callback);
    }

    public void reportContent(String clipId, String description, int type, RequestCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("description", description);
        // type chooses both the endpoint and the key for clipId: 1 uses vid, 2 uses name, 3 uses
        // groupid. Any other value leaves url as "" and adds no id key, yet the get call below
        // still runs.
        String url = "";
        switch (type) {
            case 1:
                params.put("vid", clipId);
                url = ApiUrls.REPORT_LIVE;
                break;
            case 2:
                params.put("name", clipId);
                url = ApiUrls.REPORT_USER;
                break;
            case 3:
                params.put("groupid", clipId);
                url = ApiUrls.REPORT_TRENDS;
                break;
            default:
                break;
        }

        httpClient.get(url, params, callback);
    }

    public void getVideoInfo(String vid, RequestCallback<String> callback) {
        // Returns the raw response string; the caller does any parsing.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("vid", vid);

        httpClient.get(ApiUrls.VIDEO_INFO, params, callback);
    }

    public void switchPaidVideo(String oldVid, String newVid, int officialVid, String price, RequestCallback<String> callback) {
        // officialVid is sent as the switchtype field and price as given; String.class asks for
        // the response as text.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("oldvid", oldVid);
        params.put("newvid", newVid);
        params.put("switchtype", officialVid + "");
        params.put("price", price);

        httpClient.get(ApiUrls.SWITCH_PAID_VIDEO, params, String.class, callback);
    }

    public void startLive(String createTime, String title, String location, boolean hasCustomPhoto, Bitmap bmpCover, int permission, String apps, RequestCallback<String> callback) {
        // The file name is created up front and is used only when a custom cover is uploaded.
        String fileName = FileUtil.generateImageName();

        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("live_start_time", createTime);
        params.put("title", title);
        // The location argument is sent under the "desc" key.
        params.put("desc", location);
        // thumb tells the server whether a cover image comes with the request; it matches the
        // branch taken below.
        params.put("thumb", hasCustomPhoto ? "1" : "0");
        params.put("permission", permission + "");
        params.put("allow_list", apps);

        // With a custom cover the bitmap goes as an upload to the same START_LIVE URL; without one
        // a plain GET carries the same fields.
        if (hasCustomPhoto) {
            httpClient.uploadBitmap(ApiUrls.START_LIVE, params, bmpCover, fileName, callback);
        } else {
            httpClient.get(ApiUrls.START_LIVE, params, callback);
        }
    }

    public void getGroupMessages(int start, int count, String groupId, RequestCallback<NewMessageItemEntityArray> callback) {
        // Pages through one group's messages by start and count.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("groupid", groupId);
        params.put("start", start + "");
        params.put("count", count + "");

        httpClient.get(ApiUrls.GROUP_MESSAGES, params, NewMessageItemEntityArray.class, callback);
    }

    public void getCooperations(int start, int count, RequestCallback<CooperationEntityArray> callback) {
        // Standard session-plus-paging request parsed into CooperationEntityArray.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("start", start + "");
        params.put("count", count + "");

        httpClient.get(ApiUrls.COOPERATIONS, params, CooperationEntityArray.class, callback);
    }

    public void getTopicHighVideos(String groupId, int start, int count, RequestCallback<VideoEntityArray> callback) {
        // groupId is sent under the key "topic_high_id".
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("topic_high_id", groupId);
        params.put("start", start + "");
        params.put("count", count + "");

        httpClient.get(ApiUrls.TOPIC_HIGH_VIDEOS, params, VideoEntityArray.class, callback);
    }

    public void getHotAttentionUsers(int start, int count, RequestCallback<AttentionEntityArray> callback) {
        // Paging parameters for the hot-user list; the log line below shows them as a query
        // string.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("start", start + "");
        params.put("count", count + "");

        Logger2.info("geteCommendHotusersList", ApiUrls.HOT_ATTENTION_USERS
                + "?start=" + start
                + "&count=" + count);
        httpClient.get(ApiUrls.HOT_ATTENTION_USERS, params, AttentionEntityArray.class, callback);
    }

    public void getNoticeList(RequestCallback<String> callback) {
        // Returns the raw notice list for the session.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());

        httpClient.get(ApiUrls.NOTICE_LIST, params, callback);
    }

    public void getPayRecords(int start, int count, RequestCallback<PayCommonRecordEntityArray> callback) {
        // Pay records use GET; recharge records below use POST with the same fields.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("start", start + "");
        params.put("count", count + "");

        httpClient.get(ApiUrls.PAY_RECORDS, params, PayCommonRecordEntityArray.class, callback);
    }

    public void getRechargeRecords(int start, int count, RequestCallback<PayCommonRecordEntityArray> callback) {
        // Same parameters as getPayRecords but sent by POST to a different URL.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("start", start + "");
        params.put("count", count + "");

        httpClient.post(ApiUrls.RECHARGE_RECORDS, params, PayCommonRecordEntityArray.class, callback);
    }

    public void getIncomeRecords(int start, int count, RequestCallback<PayCommonRecordEntityArray> callback) {
        // Income uses a fixed type of "1"; only start and count vary.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("start", start + "");
        params.put("count", count + "");
        params.put("type", "1");

        httpClient.get(ApiUrls.INCOME_RECORDS, params, PayCommonRecordEntityArray.class, callback);
    }

    public void buyGoods(long goodsid, int number, String vid, String name, RequestCallback<MyAssetEntity> callback) {
        // Purchase is sent by POST and the response is parsed into MyAssetEntity.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("goodsid", goodsid + "");
        params.put("vid", vid);
        params.put("name", name);
        params.put("number", number + "");

        httpClient.post(ApiUrls.BUY_GOODS, params, MyAssetEntity.class, callback);
    }

    public void buyEcoin(String vid, String ecoin, String count, String title, RequestCallback<MyAssetEntity> callback) {
        // All four values are strings from the caller and are sent unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("vid", vid);
        params.put("ecoin", ecoin);
        params.put("count", count);
        params.put("title", title);

        httpClient.get(ApiUrls.BUY_ECOIN, params, MyAssetEntity.class, callback);
    }

    public void sendRedPacket(String redPackCount, String amount, String message, RequestCallback<ChatRedPackEntity> callback) {
        // redPackCount is sent as "ecoin" and amount as "count", so the key names do not follow
        // the argument names.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("ecoin", redPackCount);
        params.put("count", amount);
        params.put("title", message);

        httpClient.get(ApiUrls.SEND_RED_PACKET, params, ChatRedPackEntity.class, callback);
    }

    public void getShoppingList(String url, String name, int start, int count, String version, RequestCallback<AnchorShoppingEntityArray> callback) {
        // version is already a String, so version + "" is only a copy, and a null version becomes
        // the text "null".
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("name", name);
        params.put("start", start + "");
        params.put("count", count + "");
        params.put("version", version + "");

        // The caller supplies the whole endpoint; "?" is appended before HttpClient adds
        // parameters.
        httpClient.get(url + "?", params, AnchorShoppingEntityArray.class, callback);
    }

    public void authAlipay(String authcode, RequestCallback<AliAuthFinalBean> callback) {
        // Posts the authorization code obtained by the caller together with the session id.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("authcode", authcode);

        httpClient.post(ApiUrls.ALIPAY_AUTH, params, AliAuthFinalBean.class, callback);
    }

    public void getAlipayAuthInfo(RequestCallback<AliAuthBean> callback) {
        // Only the session id is posted; the result is parsed into AliAuthBean.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());

        httpClient.post(ApiUrls.ALIPAY_AUTH_INFO, params, AliAuthBean.class, callback);
    }

    public void submitWithdraw(String account, String name, String truename, String phone, RequestCallback<String> callback) {
        // account is sent as "type", name as "ali_user" and truename as "real_name".
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("type", account);
        params.put("ali_user", name);
        params.put("real_name", truename);
        params.put("phone", phone);

        httpClient.get(ApiUrls.SUBMIT_WITHDRAW, params, callback);
    }

    public void withdrawCash(String num, RequestCallback<String> callback) {
        // num is sent as given, with no format check here.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("num", num);

        httpClient.get(ApiUrls.WITHDRAW_CASH, params, callback);
    }

    public void prepareAlipayPay(RequestCallback<AliPayPrepareEntity> callback) {
        // Posts only the session id; the returned entity carries whatever the payment step needs.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());

        httpClient.post(ApiUrls.ALIPAY_PREPARE, params, AliPayPrepareEntity.class, callback);
    }

    public void rechargeByRmb(int rmb, RequestCallback<MyAssetEntity> callback) {
        // rmb is converted with + "" and sent by POST; getCashInOptions lists the amounts offered.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("rmb", rmb + "");

        httpClient.post(ApiUrls.RECHARGE_BY_RMB, params, MyAssetEntity.class, callback);
    }

    public void getRiceRollContributors(String name, int start, int count, RequestCallback<NewRiceRollContributorEntityArray> callback) {
        // Lists contributors for the given user name, paged by start and count.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("name", name);
        params.put("start", start + "");
        params.put("count", count + "");

        httpClient.get(ApiUrls.RICE_ROLL_CONTRIBUTORS, params, NewRiceRollContributorEntityArray.class, callback);
    }

    public void getContributorSettings(Object tag, LotusCallback<ContributorSettingListEntity> callback) {
        ((PostRequest) OkGo.post(ApiUrls.CONTRIBUTOR_SETTINGS).tag(tag)).executeLotus(callback);
    }

    public void getAssetsRank(String type, int start, int count, RequestCallback<AssetsRankEntityArray> callback) {
        // type is a string chosen by the caller; getAssetsRankList sends the same fields without a
        // session id.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("type", type);
        params.put("start", start + "");
        params.put("count", count + "");

        httpClient.get(ApiUrls.ASSETS_RANK, params, AssetsRankEntityArray.class, callback);
    }

    public void getWalletInfo(RequestCallback<String> callback) {
        // Returns the raw wallet text.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());

        httpClient.get(ApiUrls.WALLET_INFO, params, callback);
    }

    /* *******************************
                  chat api
     ******************************* */

    private String buildUrl(String ip, String port, String apiInfo) {
        return "http://" + ip + ":" + port + "/" + apiInfo;
    }

    public void getVideoStatus(String ip, String port, String vid, RequestCallback<String> callback) {
        // Chat-host requests send the session id as "sid" instead of "sessionid".
        Map<String, String> params = new HashMap<>();
        params.put("sid", cacheStore.getSessionId());
        params.put("vid", vid);

        httpClient.get(buildUrl(ip, port, ApiUrls.CHAT_VIDEO_STATUS), params, callback);
    }

    public void uploadLiveRecord(String ip, String port, String vid, String nickName, String msg, long userId, String headURL, String groupId, JsonCallback<String> callback) {
        // Message fields use the short keys the chat host expects; the session id goes as "sid".
        Map<String, String> params = new HashMap<>();
        params.put("sid", cacheStore.getSessionId());
        params.put("vid", vid);
        params.put("nm", nickName);

        // Stays "" if encoding throws, and the catch block does nothing, so the raw message is
        // sent in that case.
        String urlString = "";
        try {
            urlString = URLEncoder.encode(msg, "utf-8");
        } catch (Exception e) {
        }

        // an encoded '+' is sent as a full-width plus
        if (!TextUtils.isEmpty(urlString) && urlString.contains("%2B")) {
            // When the encoded text contains an encoded plus, the encoded string with that
            // substitution is sent: "a+b" encodes to "a%2Bb" and is sent as "a%EF%BC%8Bb".
            // Otherwise the unencoded msg is sent.
            params.put("ct", urlString.replaceAll("%2B", "%EF%BC%8B"));
        } else {
            params.put("ct", msg);
        }

        // userId goes as "rid", groupId as "rnk" and headURL as "rnm"; the keys do not follow the
        // argument names.
        params.put("rid", userId + "");
        params.put("rnk", groupId);
        params.put("rnm", headURL);

        ((GetRequest) ((GetRequest) OkGo.get(buildUrl(ip, port, ApiUrls.CHAT_UPLOAD_RECORD)).tag(appContext)).params(params)).execute(callback);
    }

    /* *******************************
                server api
     ******************************* */

    public void sendLiveChat(String vid, String msg, RequestCallback<String> callback) {
        // Uses the main API server rather than a chat host, so no ip or port is needed.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("vid", vid);
        params.put("content", msg);

        httpClient.get(ApiUrls.SEND_LIVE_CHAT, params, callback);
    }

    public void getChatComments(String ip, String port, String vid, long cid, RequestCallback<ChatCommentEntityArray> callback) {
        // cid is the position to read comments from; it is sent with vid to the chat host's
        // comments path.
        Map<String, String> params = new HashMap<>();
        params.put("sid", cacheStore.getSessionId());
        params.put("cid", cid + "");
        params.put("vid", vid);

        httpClient.get(buildUrl(ip, port, ApiUrls.CHAT_COMMENTS), params, ChatCommentEntityArray.class, callback);
    }

    public void getChatStatus(String ip, String port, String vid, RequestCallback<ChatStatusEntity> callback) {
        // Delegates with zeroed counters and -1 for the coin and bean fields, so the request is
        // aid=0, cid=0, gid=-1, hid=-1 with cnt 0 and lt "0".
        this.reportChatStatus(ip, port, vid, 0, "0", 0L, 0L, -1L, -1L, callback);
    }

    public void reportChatStatus(String ip, String port, String vid, int cnt, String lt,
            long audience, long stars, long givecoins, long givebeans, RequestCallback<ChatStatusEntity> callback) {
        // audience is sent as "aid", stars as "cid", givecoins as "gid" and givebeans as "hid".
        Map<String, String> params = new HashMap<>();
        params.put("sid", cacheStore.getSessionId());
        params.put("vid", vid);
        params.put("cnt", cnt + "");
        params.put("lt", lt);
        params.put("aid", audience + "");
        params.put("cid", stars + "");
        params.put("gid", givecoins + "");
        params.put("hid", givebeans + "");

        httpClient.get(buildUrl(ip, port, ApiUrls.CHAT_STATUS), params, ChatStatusEntity.class, callback);
    }

    public void setChatShutup(String ip, String port, String vid, String nm, int time, RequestCallback<String> callback) {
        // time is sent as the "shutup" value with no unit conversion; nm is the target user's
        // name.
        Map<String, String> params = new HashMap<>();
        params.put("vid", vid);
        params.put("name", nm);
        params.put("shutup", time + "");
        params.put("sid", cacheStore.getSessionId());

        httpClient.get(buildUrl(ip, port, ApiUrls.CHAT_SHUTUP), params, callback);
    }

    public void getServerInfo(String vid, RequestCallback<ServerInfoEntity> callback) {
        // Asks the main server for the given vid's server information, parsed into
        // ServerInfoEntity.
        Map<String, String> params = new HashMap<>();
        params.put("vid", vid);
        params.put("sessionid", cacheStore.getSessionId());

        httpClient.get(ApiUrls.SERVER_INFO, params, ServerInfoEntity.class, callback);
    }

    public void getCashInOptions(RequestCallback<CashInOptionEntityArray> callback) {
        // Returns the recharge option list parsed into CashInOptionEntityArray.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());

        httpClient.get(ApiUrls.CASH_IN_OPTIONS, params, CashInOptionEntityArray.class, callback);
    }

    public void buyEcoinWithRmb(int rmb, RequestCallback<String> callback) {
        // rmb goes as a GET parameter here, while rechargeByRmb sends a POST.
        Map<String, String> params = new HashMap<>();
        params.put("rmb", rmb + "");
        params.put("sessionid", cacheStore.getSessionId());

        httpClient.get(ApiUrls.BUY_ECOIN_WITH_RMB, params, callback);
    }

    public void getUserListByType(long type, RequestCallback<UserEntityArray> callback) {
        // type is a long converted with + "".
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("type", type + "");

        httpClient.get(ApiUrls.USER_LIST_BY_TYPE, params, UserEntityArray.class, callback);
    }

    public void buyGuard(String toUser, int guardianid, String vid, RequestCallback<BuyGuardResultEntity> callback) {
        // vid is optional: an empty or null vid leaves the key out.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("to_user", toUser);
        params.put("guardianid", guardianid + "");
        if (!TextUtils.isEmpty(vid)) {
            params.put("vid", vid);
        }

        httpClient.get(ApiUrls.BUY_GUARD, params, BuyGuardResultEntity.class, callback);
    }

    public void getReportInfo(RequestCallback<ReportInfoArray> callback) {
        // Passes no parameter map at all, so not even a session id is sent.
        httpClient.get(ApiUrls.REPORT_INFO, null, ReportInfoArray.class, callback);
    }

    public void getTopicList(int start, int count, RequestCallback<TopicEntityArray> callback) {
        // Plain session-plus-paging list parsed into TopicEntityArray.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("start", start + "");
        params.put("count", count + "");

        httpClient.get(ApiUrls.TOPIC_LIST, params, TopicEntityArray.class, callback);
    }

    public void getChatIm(int type, String chatId, RequestCallback<ChatIMEntity> callback) {
        // "to" is added only for a non-empty chatId; otherwise only session and type are sent.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("type", type + "");
        if (!TextUtils.isEmpty(chatId)) {
            params.put("to", chatId);
        }

        httpClient.get(ApiUrls.CHAT_IM, params, ChatIMEntity.class, callback);
    }

    public void getInviteCodeInfo(String code, RequestCallback<InviteCodeEntity> callback) {
        // Looks up details for an invite code the user entered.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("code", code);

        httpClient.get(ApiUrls.INVITE_CODE_INFO, params, InviteCodeEntity.class, callback);
    }

    public void getOneToOneList(String roomId, int start, int count, RequestCallback<OneToOneArrayEntity> callback) {
        // roomId is sent under the "type" key; String.valueOf is used for the paging numbers.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("type", roomId);
        params.put("start", String.valueOf(start));
        params.put("count", String.valueOf(count));

        httpClient.get(ApiUrls.ONE_TO_ONE_LIST, params, OneToOneArrayEntity.class, callback);
    }

    public void getChatSessions(RequestCallback<ChatSessionArray> callback) {
        // Fetches the conversation list for the current session.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());

        httpClient.get(ApiUrls.CHAT_SESSIONS, params, ChatSessionArray.class, callback);
    }

    public void getChatMessages(String host, RequestCallback<String> callback) {
        // host is sent as "sender", selecting whose messages to return as raw text.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("sender", host);

        httpClient.get(ApiUrls.CHAT_MESSAGES, params, callback);
    }




    public void getMessageNotify(RequestCallback<MessageNotifyEntity> callback) {
        // Returns notification counts parsed into MessageNotifyEntity.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());

        httpClient.get(ApiUrls.MESSAGE_NOTIFY, params, MessageNotifyEntity.class, callback);
    }


    public void getSeatInfo(String vid, int level, int limit, String anchorName, RequestCallback<SeatInfoEntity> callback) {
        // limit is sent under the "ecoin" key, anchorName under "name".
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("name", anchorName);
        params.put("level", level + "");
        params.put("ecoin", limit + "");
        params.put("vid", vid);

        httpClient.get(ApiUrls.SEAT_INFO, params, SeatInfoEntity.class, callback);
    }

    public void getPackageRecords(int start, int count, int type, RequestCallback<PackageRecordEntityArray> callback) {
        // type selects the record kind; the value is passed through unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("start", start + "");
        params.put("count", count + "");
        params.put("type", type + "");

        httpClient.get(ApiUrls.PACKAGE_RECORDS, params, PackageRecordEntityArray.class, callback);
    }

    public void updateVideoName(String vid, String name, RequestCallback<String> callback) {
        // Renames a video; vid and name are sent as given.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("vid", vid);
        params.put("name", name);
        httpClient.get(ApiUrls.UPDATE_VIDEO_NAME, params, callback);
    }

    public void deleteVideoById(String vid, RequestCallback<String> callback) {
        // Deletes by id with no location fields, unlike deleteVideo.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("vid", vid);
        httpClient.get(ApiUrls.DELETE_VIDEO_BY_ID, params, callback);
    }

    public void cancelVideo(String vid, RequestCallback<String> callback) {
        // Sends vid with the session id to the cancel endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("vid", vid);
        httpClient.get(ApiUrls.CANCEL_VIDEO, params, callback);
    }

    public void setVideoMid(String vid, int mid, RequestCallback<String> callback) {
        // mid is converted with String.valueOf; the same vid and mid pair is used by
        // updateVideoType and setVideoMidDelete.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("vid", vid);
        params.put("mid", String.valueOf(mid));
        httpClient.get(ApiUrls.SET_VIDEO_MID, params, callback);
    }

    public void updateVideoType(String vid, int type, int mid, RequestCallback<String> callback) {
        // Sends type and mid together so both change in one request.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("vid", vid);
        params.put("mid", String.valueOf(mid));
        params.put("type", String.valueOf(type));
        httpClient.get(ApiUrls.UPDATE_VIDEO_TYPE, params, callback);
    }

    public void setVideoMidDelete(String vid, int mid, RequestCallback<String> callback) {
        // Same fields as setVideoMid, sent to the delete endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("vid", vid);
        params.put("mid", String.valueOf(mid));
        httpClient.get(ApiUrls.DELETE_VIDEO_MID, params, callback);
    }

    public void updateMicStatus(boolean isMicChat, boolean isMicWait, boolean isOnlyMic, RequestCallback<String> callback) {
        // Booleans are sent as "true" or "false" here, not the "1"/"0" form used by
        // updatePrivacySettings.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("isMicChat", String.valueOf(isMicChat));
        params.put("isMicWait", String.valueOf(isMicWait));
        httpClient.get(ApiUrls.MIC_STATUS, params, callback);
    }

    public static void getTopicEntities(Object tag, LotusCallback<List<TopicEntity>> callback) {
        ((PostRequest) OkGo.post(ApiUrls.TOPIC_ENTITIES).tag(tag)).executeLotus(callback);
    }

    /**
     * The empty boolean array fills OkGo's optional trailing argument of params with no values.
     */
    public void subscribeNotice(String noticeId, Object tag, LotusCallback<String> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.SUBSCRIBE_NOTICE).tag(tag))
                .params("noticeId", noticeId, new boolean[0]))
                .executeLotus(callback);
    }


    public void getLiveList(Object tag, int start, int count, LotusCallback<LiveInfoEntityArray> callback) {
        // A null name makes getLiveListByName leave the name key out, so the unfiltered list is
        // requested.
        getLiveListByName(tag, start, count, null, callback);
    }

    public void getLiveListByName(Object tag, int start, int count, String name, LotusCallback<LiveInfoEntityArray> callback) {
        // name is added only when non-empty, so "" and null both mean no filter.
        Map<String, String> params = new HashMap<>();
        params.put("start", String.valueOf(start));
        params.put("count", String.valueOf(count));
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.LIVE_LIST).tag(tag))
                .params(params))
                .executeLotus(callback);
    }

    /**
     * subscribe becomes "1" or "0" and is sent with the notice id.
     */
    public void subscribeNoticeStatus(Object tag, String noticeId, boolean subscribe, LotusCallback<String> callback) {
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.SUBSCRIBE_NOTICE_STATUS).tag(tag))
                .params("noticeId", noticeId, new boolean[0]))
                .params("subscribe", subscribe ? "1" : "0", new boolean[0]))
                .executeLotus(callback);
    }

    public void getVideoListByGreenChannel(Object tag, int start, JsonCallback<VideoEntityArray> callback) {

        // Uses the snake_case location keys, with paging fixed at 20 items and live set to "1".
        Map<String, String> params = getLocationParams();

        params.put("start", start + "");
        params.put("count", "20");
        params.put("live", "1");

        String greenChannelUrl = ApiUrls.GREEN_CHANNEL_VIDEOS;

        // isGreenChannel is evaluated once for the log and again for the decision below.
        Logger2.debug("greenChannel", "greenChannel = " + ChannelUtil.isGreenChannel(YZBApplication.getInstance()));
        // Outside the green channel the URL becomes BASE_URL plus "androidpackvideolist?". If the
        // application reports home-page video mode, BASE_URL plus "videolist" is used instead,
        // whatever the channel.
        if (!ChannelUtil.isGreenChannel(YZBApplication.getInstance()))
            greenChannelUrl = ApiUrls.BASE_URL + "androidpackvideolist?";

        ((GetRequest) ((GetRequest) OkGo.get(YZBApplication.getInstance().isHomePageVideo() ?
                ApiUrls.BASE_URL + "videolist" : greenChannelUrl).tag(tag)).params(params)).execute(callback);
    }

    public void getCheckNoble(Object tag, JsonCallback<ReceiveNobleStatusEntity> callback) {
        ((GetRequest) OkGo.get(ApiUrls.BASE_URL + "checkreceivenoble?").tag(tag)).execute(callback);
    }

    public void getReceiveNoble(Object tag, JsonCallback<Object> callback) {
        ((GetRequest) OkGo.get(ApiUrls.BASE_URL + "receivenoble?").tag(tag)).execute(callback);
    }

    public void getTopicVideoList(Object tag, String topicId, boolean isLiving, int start, JsonCallback<VideoEntityArray> callback) {
        // Same endpoint as getTopicVideos but with no session id and a fixed page size of 20.
        Map<String, String> params = new HashMap<>();
        params.put("topicid", topicId);
        params.put("start", start + "");
        params.put("count", "20");
        params.put("live", isLiving ? "1" : "0");

        ((GetRequest) ((GetRequest) OkGo.get(ApiUrls.TOPIC_VIDEOS).tag(tag)).params(params)).execute(callback);
    }

    public static void getAssetsRankList(Object tag, String type, int start, int count, JsonCallback<AssetsRankEntityArray> callback) {
        // Static version of getAssetsRank: the same fields without a session id, sent through
        // OkGo.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("start", start + "");
        params.put("count", count + "");

        ((GetRequest) ((GetRequest) OkGo.get(ApiUrls.ASSETS_RANK).tag(tag)).params(params)).execute(callback);
    }

    public static void getRiceRollRank(Object tag, String type, int start, int count, JsonCallback<RiceRollContributorEntityArray> callback) {
        // The user name comes from the settings store, so the ranking is always for the current
        // user.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("start", start + "");
        params.put("count", count + "");
        params.put("name", YZBApplication.getSettingsStore().getName2());

        ((GetRequest) ((GetRequest) OkGo.get(ApiUrls.RICE_ROLL_CONTRIBUTORS).tag(tag)).params(params)).execute(callback);
    }

    public static void getContributorTop(Object tag, String name, int start, int count, JsonCallback<ContributorTopEntityArray> callback) {
        // type is fixed at "0"; only name and paging vary.
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("start", start + "");
        params.put("count", count + "");
        params.put("type", "0");

        ((GetRequest) ((GetRequest) OkGo.get(ApiUrls.CONTRIBUTOR_TOP).params(params)).tag(tag)).execute(callback);
    }

    public static void getGiftRecords(Object tag, String name, WholeAnswerCallback<UserGiftRecordeArray> callback) {
        // Always requests the first 20 records; there is no paging argument.
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("start", "0");
        params.put("count", "20");

        ((GetRequest) ((GetRequest) OkGo.get(ApiUrls.GIFT_RECORDS).params(params)).tag(tag)).execute(callback);
    }

    public static void getDataByName(Object tag, String type, String name, LotusCallback<DataEntity> callback) {
        // The type argument is sent as "name", and the name argument goes as "vid" only when
        // non-empty.
        HttpParams params = new HttpParams();
        params.put("name", type, new boolean[0]);
        if (!TextUtils.isEmpty(name)) {
            params.put("vid", name, new boolean[0]);
        }

        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.DATA_BY_NAME).params(params)).tag(tag)).executeLotus(callback);
    }

    public static void getDataByNameAndVid(Object tag, String type, String name, LotusCallback<DataEntity> callback) {
        // Same fields as getDataByName but a different URL; tag and params are set in the other
        // order, which yields the same request.
        HttpParams params = new HttpParams();
        params.put("name", type, new boolean[0]);
        if (!TextUtils.isEmpty(name)) {
            params.put("vid", name, new boolean[0]);
        }

        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.DATA_BY_NAME_AND_VID).tag(tag)).params(params)).executeLotus(callback);
    }

    public static void getDataByNames(Object tag, String names, LotusCallback<DataEntity> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.DATA_BY_NAMES).tag(tag)).params("names", names, new boolean[0])).executeLotus(callback);
    }

    public static void getDataByNameB(Object tag, String name, LotusCallback<DataEntity> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.DATA_BY_NAME_B).tag(tag)).params("name", name, new boolean[0])).executeLotus(callback);
    }

    public static void getDataByNameC(Object tag, String name, LotusCallback<DataEntity> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.DATA_BY_NAME_C).tag(tag)).params("name", name, new boolean[0])).executeLotus(callback);
    }

    public static void getNewUsers(Object tag, int start, int count, LotusCallback<NewUserEntityArray> callback) {
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.NEW_USERS).tag(tag)).params("start", start, new boolean[0])).params("count", count, new boolean[0])).executeLotus(callback);
    }

    public static void getGuardOptions(Object tag, String anchorName, LotusCallback<GuardOptionsEntity> callback) {
        // Sends anchorName through a map; getGuardOptionsByName sends the same key directly to
        // another URL.
        Map<String, String> params = new HashMap<>();
        params.put("anchorName", anchorName);
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.GUARD_OPTIONS).params(params)).tag(tag)).executeLotus(callback);
    }

    public static void getGuardOptionsByName(Object tag, String anchorName, LotusCallback<GuardOptionsEntity> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.GUARD_OPTIONS_BY_NAME).params("anchorName", anchorName, new boolean[0])).tag(tag)).executeLotus(callback);
    }

    public static void getGuardList(Object tag, String anchorName, int start, int count, LotusCallback<PageBean<GuardListEntityArray.GuardEntity>> callback) {
        // Paging values are turned into strings in the map before they are posted.
        Map<String, String> params = new HashMap<>();
        params.put("anchorName", anchorName);
        params.put("start", start + "");
        params.put("count", count + "");
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.GUARD_LIST).params(params)).tag(tag)).executeLotus(callback);
    }

    public static void getGuardManager(Object tag, LotusCallback<GuardManager> callback) {
        ((PostRequest) OkGo.post(ApiUrls.GUARD_MANAGER).tag(tag)).executeLotus(callback);
    }

    public static void modifyGuardList(Object tag, String name, String option, LotusCallback<String> callback) {
        // Only option "del" picks the delete URL; any other value, null included, picks
        // MODIFY_GUARD, and "del".equals(...) avoids a null check.
        String url = ApiUrls.MODIFY_GUARD;
        if ("del".equals(option)) {
            url = ApiUrls.DELETE_GUARD;
        }
        ((PostRequest) ((PostRequest) OkGo.post(url).tag(tag)).params("name", name, new boolean[0])).executeLotus(callback);
    }

    public static void getGiftWeekly(Object tag, String name, LotusCallback<GiftWeeklyEntity> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.GIFT_WEEKLY).tag(tag)).params("name", name, new boolean[0])).executeLotus(callback);
    }

    public static void getCountDown(Object tag, String source, LotusCallback<CountDownEntity> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.COUNT_DOWN).tag(tag)).params("vid", source, new boolean[0])).executeLotus(callback);
    }

    public static void getMyAssetDefault(Object tag, LotusCallback<MyAssetEntity> callback) {
        // Fixes all to true, so the MY_ASSET_ALL endpoint is used.
        getMyAsset(tag, true, callback);
    }

    public static void getMyAsset(Object tag, boolean all, LotusCallback<MyAssetEntity> callback) {
        ((PostRequest) OkGo.post(all ? ApiUrls.MY_ASSET_ALL : ApiUrls.MY_ASSET).tag(tag)).executeLotus(false, callback);
    }

    public static void getUserSimple(Object tag, String name, LotusCallback<UserSimpleEntity> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.USER_SIMPLE).tag(tag)).params("name", name, new boolean[0])).executeLotus(callback);
    }

    public static void getUserFull(Object tag, String name, LotusCallback<UserFullEntity> callback) {
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.USER_INFO).tag(tag)).params("name", name, new boolean[0])).params("field", "all", new boolean[0])).executeLotus(callback);
    }

    public static void getUserBase(Object tag, String name, LotusCallback<UserBaseEntity> callback) {
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.USER_INFO).tag(tag)).params("name", name, new boolean[0])).params("field", "base", new boolean[0])).executeLotus(callback);
    }

    public static void getUserSimpleByNameOrImUser(Object tag, String name, String imUser, LotusCallback<UserSimpleEntity> callback) {
        // Either key is skipped when empty; with both empty only field "simple" is sent.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(name))
            params.put("name", name);
        if (!TextUtils.isEmpty(imUser))
            params.put("imuser", imUser);
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.USER_INFO).tag(tag)).params(params)).params("field", "simple", new boolean[0])).executeLotus(callback);
    }

    public static void getUserSimpleByName(Object tag, String name, LotusCallback<UserSimpleEntity> callback) {
        // Passing "" for imUser means only the name key is sent.
        getUserSimpleByNameOrImUser(tag, name, "", callback);
    }

    private static Map<String, String> getLocationParamsStatic() {
        // Same three-path fallback as getLocationParams, but with camelCase keys and without
        // instance fields, so static callers can use it.
        Map<String, String> params = new HashMap<>();

        Location location = ShareUtils.getLocation(YZBApplication.getInstance());

        if (location != null) {
            params.put("gpsLatitude", location.getLatitude() + "");
            params.put("gpsLongitude", location.getLongitude() + "");
            // Writes the same "cache_location" preference as the instance helper, so a fix cached
            // by either is shared.
            PreferenceStore.getInstance(YZBApplication.getInstance()).putString("cache_location", location.getLatitude() + "," + location.getLongitude());
            ShareUtils.refreshLocation(YZBApplication.getInstance());
        } else {
            String spLocation = PreferenceStore.getInstance(YZBApplication.getInstance()).getString("cache_location");
            if (TextUtils.isEmpty(spLocation)) {
                params.put("gpsLatitude", "0");
                params.put("gpsLongitude", "0");
            } else {
                String[] arrLoc = spLocation.split(",");
                params.put("gpsLatitude", arrLoc[0]);
                params.put("gpsLongitude", arrLoc[1]);
            }
        }

        return params;
    }

    private static Map<String, String> getLoginBaseParams() {
        // Starts from the camelCase location map so login requests carry coordinates too.
        Map<String, String> params = getLocationParamsStatic();

        params.put("traceId", PreferenceStore
                .getInstance(YZBApplication.getInstance())
                .getString("key_new_devices_trace"));
        // pushId here carries the channel id, not the push id that getPushParams sends.
        params.put("pushId", PushManager
                .getInstance(YZBApplication.getInstance())
                .getChannelId());
        String ip = NetworkUtils.getIpAddress(YZBApplication.getInstance());
        // clientIp is added only when an address was found.
        if (!TextUtils.isEmpty(ip)) {
            params.put("clientIp", ip);
        }

        return params;
    }

    public static void loginWithParams(Object tag, Map<String, String> inputParams, LotusCallback<LoginEntity> callback) {
        Map<String, String> baseParams = getLoginBaseParams();
        // putAll runs after the base fields, so any caller key replaces the computed one; a caller
        // gpsLatitude overrides the GPS reading.
        baseParams.putAll(inputParams);
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.LOGIN).tag(tag)).params(baseParams)).executeLotus(callback);
    }

    public static void getVideoPrepare(Object tag, String vid, LotusCallback<VideoPrepareEntity> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.VIDEO_PREPARE).tag(tag)).params("vid", vid, new boolean[0])).executeLotus(callback);
    }

    public static void getLiveRoom(Object tag, String name, LotusCallback<LiveRoomEntity2> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.LIVE_ROOM).tag(tag)).params("name", name, new boolean[0])).executeLotus(callback);
    }

    public static void getVideoEntity(Object tag, String name, String vid, LotusCallback<VideoEntity2> callback) {
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.VIDEO_ENTITY).tag(tag)).params("vid", vid, new boolean[0])).params("name", name, new boolean[0])).executeLotus(callback);
    }

    public static void prepareLive(Object tag, boolean liveChange, LotusCallback<LivePrepareEntity> callback) {

        // LocationHelper must return an object here, because its latitude and longitude fields are
        // read without a null check.
        LocationHelper.LocationInfo locInfo = LocationHelper.getLocation();

        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.PREPARE_LIVE).tag(tag))
                .params("liveChange", liveChange, new boolean[0]))
                .params("latitude", locInfo.latitude, new boolean[0]))
                .params("longitude", locInfo.longitude, new boolean[0]))
                .executeLotus(callback);
    }

    public static void startLiveWithParams(Object tag, @NonNull LiveParams liveParams, LotusCallback<LiveStartEntity> callback) {
        // Reads the current location for gpsLatitude and gpsLongitude; the other twelve fields
        // come straight from liveParams, and isSwitch is sent as "liveChange".
        LocationHelper.LocationInfo locInfo = LocationHelper.getLocation();
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.START_LIVE_WITH_PARAMS).tag(tag))
                .params("activityId", liveParams.getActivityId(), new boolean[0]))
                .params("gps", liveParams.getGps(), new boolean[0]))
                .params("gpsLatitude", locInfo.latitude, new boolean[0]))
                .params("gpsLongitude", locInfo.longitude, new boolean[0]))
                .params("noticeId", liveParams.getNoticeId(), new boolean[0]))
                .params("permission", liveParams.getPermission(), new boolean[0]))
                .params("price", liveParams.getPrice(), new boolean[0]))
                .params("quality", liveParams.getQuality(), new boolean[0]))
                .params("sendMessage", liveParams.isSendMessage(), new boolean[0]))
                .params("liveChange", liveParams.isSwitch(), new boolean[0]))
                .params("title", liveParams.getTitle(), new boolean[0]))
                .params("topicId", liveParams.getTopicId(), new boolean[0]))
                .params("vid", liveParams.getVid(), new boolean[0]))
                .executeLotus(callback);
    }

    public static void stopLive(Object tag, String vid, LotusCallback<LiveStopEntity> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.STOP_LIVE).tag(tag)).params("vid", vid, new boolean[0])).executeLotus(callback);
    }

    public static void getStringResult(Object tag, LotusCallback<String> callback) {
        ((PostRequest) OkGo.post(ApiUrls.STRING_RESULT).tag(tag)).executeLotus(callback);
    }

    public static void loginWithMap(Object tag, Map<String, String> params, LotusCallback<LoginEntity> callback) {
        // Like loginWithParams but without location fields; caller values still override traceId,
        // pushId and clientIp.
        Map<String, String> baseParams = new HashMap<>();
        baseParams.put("traceId", PreferenceStore
                .getInstance(YZBApplication.getInstance())
                .getString("key_new_devices_trace"));
        baseParams.put("pushId", PushManager
                .getInstance(YZBApplication.getInstance())
                .getChannelId());
        String ip = NetworkUtils.getIpAddress(YZBApplication.getInstance());
        if (!TextUtils.isEmpty(ip)) {
            baseParams.put("clientIp", ip);
        }
        baseParams.putAll(params);
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.LOGIN_WITH_MAP).tag(tag)).params(baseParams)).executeLotus(callback);
    }

    public static void buyFan(Object tag, Map<String, String> params, LotusCallback<BuyFanResultEntity> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.BUY_FAN).tag(tag)).params(params)).executeLotus(callback);
    }

    public static void getFansOptions(Object tag, Map<String, String> params, LotusCallback<FansOptionsEntity> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.FANS_OPTIONS).tag(tag)).params(params)).executeLotus(callback);
    }

    public static void getStringByMap(Object tag, Map<String, String> params, LotusCallback<String> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.STRING_BY_MAP).tag(tag)).params(params)).executeLotus(callback);
    }

    public static void getUserVideos(Object tag, Map<String, String> params, LotusCallback<UserVideoArrayEntity> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.USER_VIDEOS).tag(tag)).params(params)).executeLotus(callback);
    }

    public static void getFansMember(Object tag, Map<String, String> params, LotusCallback<FansMemberEntity> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.FANS_MEMBER).tag(tag)).params(params)).executeLotus(callback);
    }

    public static void getMemberList(Object tag, Map<String, String> params, LotusCallback<MemberListEntity> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.MEMBER_LIST).tag(tag)).params(params)).executeLotus(callback);
    }

    public static void getFansRank(Object tag, Map<String, String> params, LotusCallback<FansRankEntityArray> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.FANS_RANK).tag(tag)).params(params)).executeLotus(callback);
    }

    public static void startFansTask(Object tag, Map<String, String> params, LotusCallback<StartFansTaskEntity> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.START_FANS_TASK).tag(tag)).params(params)).executeLotus(callback);
    }

    public static void getStringNoParams(Object tag, LotusCallback<String> callback) {
        ((PostRequest) OkGo.post(ApiUrls.STRING_NO_PARAMS).tag(tag)).executeLotus(callback);
    }

    public static void getGuardianDesc(Object tag, LotusCallback<GuardianlevelDesc> callback) {
        ((PostRequest) OkGo.post(ApiUrls.GUARDIAN_DESC).tag(tag)).executeLotus(callback);
    }

    public static void setVideoPermission(Object tag, String vid, int permission, String price, LotusCallback<String> callback) {
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.VIDEO_PERMISSION).tag(tag))
                .params("vid", vid, new boolean[0]))
                .params("price", price, new boolean[0]))
                .params("permission", String.valueOf(permission), new boolean[0]))
                .executeLotus(callback);
    }

    public static void setVideoThumb(Object tag, String vid, String thumb, LotusCallback<String> callback) {
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.VIDEO_THUMB).tag(tag))
                .params("vid", vid, new boolean[0]))
                .params("thumb", thumb, new boolean[0]))
                .executeLotus(callback);
    }

    public static void getBaseInfo(LotusCallback<BaseInfoEntity> callback) {
        ((PostRequest) OkGo.post(ApiUrls.BASE_INFO)).executeLotus(callback);
    }

    public static void getAdList(Object tag, Map<String, String> params, LotusCallback<List<AdListEntity>> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.AD_LIST).tag(tag)).params(params)).executeLotus(callback);
    }

    public static void getRechargeInfo(Object tag, LotusCallback<RechargeInfoEntity> callback) {
        ((PostRequest) OkGo.post(ApiUrls.RECHARGE_INFO).tag(tag)).executeLotus(callback);
    }

    public static void uploadFile(Object tag, String base64, LotusCallback<String> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.UPLOAD_FILE).tag(tag)).params("filename", base64, new boolean[0])).executeLotus(callback);
    }

    public static void getAlternativeAvatars(Object tag, int start, int count, LotusCallback<PageBean<AlternativeAvatarBean>> callback) {
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.ALTERNATIVE_AVATARS).tag(tag)).params("start", start, new boolean[0])).params("count", count, new boolean[0])).executeLotus(callback);
    }

    public static void getStringByMapAlt(Object tag, Map<String, String> params, LotusCallback<String> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.STRING_BY_MAP_ALT).tag(tag)).params(params)).executeLotus(callback);
    }

    public static void getGrabBenchPermission(Object tag, String name, String vid, LotusCallback<GrabBenchPermission.BenchBean> callback) {
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.GRAB_BENCH_PERMISSION).tag(tag)).params("benchNo", name, new boolean[0])).params("vid", vid, new boolean[0])).executeLotus(callback);
    }

    public static void getGrabBench(Object tag, String name, String vid, LotusCallback<GrabBenchPermission> callback) {
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.GRAB_BENCH).tag(tag)).params("name", name, new boolean[0])).params("vid", vid, new boolean[0])).executeLotus(callback);
    }

    public static void grabBench(Object tag, String name, String benchId, LotusCallback<GrabBenchGrabResponse> callback) {
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.GRAB_BENCH_GRAB).tag(tag)).params("name", name, new boolean[0])).params("benchId", benchId, new boolean[0])).executeLotus(callback);
    }

    public static void getSystemTime(Object tag, LotusCallback<SystemTime> callback) {
        ((PostRequest) OkGo.post(ApiUrls.SYSTEM_TIME).tag(tag)).executeLotus(callback);
    }

    public static void getStringNoParams2(Object tag, LotusCallback<String> callback) {
        ((PostRequest) OkGo.post(ApiUrls.STRING_NO_PARAMS_2).tag(tag)).executeLotus(callback);
    }

    public static void getLiveAuth(Object tag, int locType, LotusCallback<LiveAuth> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.LIVE_AUTH).tag(tag)).params("source", locType, new boolean[0])).executeLotus(callback);
    }

    public static void getSignEntity(Object tag, LotusCallback<SignEntity> callback) {
        ((PostRequest) OkGo.post(ApiUrls.SIGN_ENTITY).tag(tag)).executeLotus(callback);
    }

    public static void getSignString(Object tag, int type, LotusCallback<String> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.SIGN_DAY).tag(tag)).params("day", type, new boolean[0])).executeLotus(callback);
    }

    public static void getSoloAccept(Object tag, String name, boolean accept, LotusCallback<AnchorAcceptSoloEntity2> callback) {
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.SOLO_ACCEPT).tag(tag)).params("userName", name, new boolean[0])).params("accept", accept, new boolean[0])).executeLotus(callback);
    }

    public static void getSoloVid(Object tag, String vid, LotusCallback<String> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.SOLO_VID).tag(tag)).params("vid", vid, new boolean[0])).executeLotus(callback);
    }

    public static void getStringNoParams3(Object tag, LotusCallback<String> callback) {
        ((PostRequest) OkGo.post(ApiUrls.STRING_NO_PARAMS_3).tag(tag)).executeLotus(callback);
    }

    public static void getAnchorCall(Object tag, int price, String vid, LotusCallback<AnchorCallEntity2> callback) {
        // Uses the camelCase location map, so gpsLatitude and gpsLongitude go with price and vid.
        Map<String, String> params = getLocationParamsStatic();
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.ANCHOR_CALL).tag(tag))
                .params(params))
                .params("price", price, new boolean[0]))
                .params("vid", vid, new boolean[0]))
                .executeLotus(callback);
    }

    public static void getStringNoParams4(Object tag, LotusCallback<String> callback) {
        ((PostRequest) OkGo.post(ApiUrls.STRING_NO_PARAMS_4).tag(tag)).executeLotus(callback);
    }

    public static void getSolo(Object tag, String mlId, String anchorName, LotusCallback<SoloEntity> callback) {
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.SOLO).tag(tag))
                .params("mlId", mlId, new boolean[0]))
                .params("anchorName", anchorName, new boolean[0]))
                .executeLotus(callback);
    }

    public static void getSoloArray(Object tag, int start, int count, String name, LotusCallback<SoloArrayEntity> callback) {
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.SOLO_ARRAY).tag(tag))
                .params("start", start, new boolean[0]))
                .params("count", count, new boolean[0]))
                .params("type", name, new boolean[0]))
                .executeLotus(callback);
    }

    public static void getStringNoParams5(Object tag, LotusCallback<String> callback) {
        ((PostRequest) OkGo.post(ApiUrls.STRING_NO_PARAMS_5).tag(tag)).executeLotus(callback);
    }

    public static void getStringNoParams6(Object tag, LotusCallback<String> callback) {
        ((PostRequest) OkGo.post(ApiUrls.STRING_NO_PARAMS_6).tag(tag)).executeLotus(callback);
    }

    public static void getUserCall(Object tag, String mlId, LotusCallback<UserCallEntity2> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.USER_CALL).tag(tag))
                .params("mlId", mlId, new boolean[0]))
                .executeLotus(callback);
    }

    public static void getSoloReverse(Object tag, LotusCallback<SoloReverseCallEntity> callback) {
        ((PostRequest) OkGo.post(ApiUrls.SOLO_REVERSE).tag(tag)).executeLotus(callback);
    }

    public static void getSoloInfo(Object tag, String mlId, LotusCallback<SoloInfoEntity> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.SOLO_INFO).tag(tag))
                .params("mlId", mlId, new boolean[0]))
                .executeLotus(callback);
    }

    public static void getStringNoParams7(Object tag, LotusCallback<String> callback) {
        ((PostRequest) OkGo.post(ApiUrls.STRING_NO_PARAMS_7).tag(tag)).executeLotus(callback);
    }

    public static void getGuildManagement(Object tag, LotusCallback<PageBean<GuildManagementBean>> callback) {
        ((PostRequest) OkGo.post(ApiUrls.GUILD_MANAGEMENT).tag(tag)).executeLotus(callback);
    }

    public static void getShortVideoList(Object tag, String anchorName, int start, int count, LotusCallback<PageBean<ShortVideoListBean>> callback) {
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.SHORT_VIDEO_LIST).tag(tag))
                .params("type", anchorName, new boolean[0]))
                .params("start", start, new boolean[0]))
                .params("count", count, new boolean[0]))
                .executeLotus(callback);
    }

    public static void pushShortVideo(Object tag, VideoPushBean pushBean, LotusCallback<String> callback) {
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.PUSH_SHORT_VIDEO).tag(tag))
                .params("duration", pushBean.duration, new boolean[0]))
                .params("thumb", pushBean.thumb, new boolean[0]))
                .params("playUrl", pushBean.playUrl, new boolean[0]))
                .params("price", pushBean.price, new boolean[0]))
                .params("gpsLatitude", 0, new boolean[0]))
                .params("gpsLongitude", 0, new boolean[0]))
                .params("location", pushBean.location, new boolean[0]))
                .params("freeTime", pushBean.freeTime, new boolean[0]))
                .params("desc", pushBean.desc, new boolean[0]))
                .executeLotus(callback);
    }

    public static void getShortVideoDetails(Object tag, String id, LotusCallback<ShortVideoDetails> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.SHORT_VIDEO_DETAILS).tag(tag))
                .params("clipsId", id, new boolean[0]))
                .executeLotus(callback);
    }

    public static void likeShortVideo(Object tag, String id, LotusCallback<LikeShortVideoResponse> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.LIKE_SHORT_VIDEO).tag(tag))
                .params("clipsId", id, new boolean[0]))
                .executeLotus(callback);
    }

    public static void getVideoComments(Object tag, String clipsId, int start, int count, String commentId, LotusCallback<PageBean<VideoCommentParentBean>> callback) {
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.VIDEO_COMMENTS).tag(tag))
                .params("clipsId", clipsId, new boolean[0]))
                .params("commentId", commentId, new boolean[0]))
                .params("start", start, new boolean[0]))
                .params("count", count, new boolean[0]))
                .executeLotus(callback);
    }

    public static void getVideoChildComments(Object tag, int start, int count, String commentId, LotusCallback<PageBean<VideoCommentChildBean>> callback) {
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.VIDEO_COMMENTS).tag(tag))
                .params("commentId", commentId, new boolean[0]))
                .params("start", start, new boolean[0]))
                .params("count", count, new boolean[0]))
                .executeLotus(callback);
    }

    public static void postVideoComment(Object tag, String clipsId, String desc, LotusCallback<Object> callback) {
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.POST_VIDEO_COMMENT).tag(tag))
                .params("clipsId", clipsId, new boolean[0]))
                .params("content", desc, new boolean[0]))
                .executeLotus(callback);
    }

    public static void replyVideoComment(Object tag, String clipsId, String desc, int commentId, LotusCallback<Object> callback) {
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.REPLY_VIDEO_COMMENT).tag(tag))
                .params("commentId", commentId, new boolean[0]))
                .params("clipsId", clipsId, new boolean[0]))
                .params("content", desc, new boolean[0]))
                .executeLotus(callback);
    }

    public static void likeVideoComment(Object tag, int commentId, LotusCallback<LikeShortVideoResponse> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.LIKE_VIDEO_COMMENT).tag(tag))
                .params("commentId", commentId, new boolean[0]))
                .executeLotus(callback);
    }

    public static void getAnchorShortVideos(Object tag, String anchorName, int start, int count, LotusCallback<PageBean<ShortVideoListBean>> callback) {
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.ANCHOR_SHORT_VIDEOS).tag(tag))
                .params("anchorName", anchorName, new boolean[0]))
                .params("start", start, new boolean[0]))
                .params("count", count, new boolean[0]))
                .executeLotus(callback);
    }

    public static void deleteShortVideo(Object tag, String clipsId, LotusCallback<Object> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.DELETE_SHORT_VIDEO).tag(tag))
                .params("clipsId", clipsId, new boolean[0]))
                .executeLotus(callback);
    }

    public static void collectShortVideo(Object tag, String clipsId, LotusCallback<Object> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.COLLECT_SHORT_VIDEO).tag(tag))
                .params("clipsId", clipsId, new boolean[0]))
                .executeLotus(callback);
    }

    public static void shareShortVideo(Object tag, String clipsId, LotusCallback<Object> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.SHARE_SHORT_VIDEO).tag(tag))
                .params("clipsId", clipsId, new boolean[0]))
                .executeLotus(callback);
    }

    public static void getGifts(String gz, LotusCallback<GiftAllBean> callback) {
        ((PostRequest) OkGo.post(ApiUrls.GIFTS).params("option", gz, new boolean[0]))
                .executeLotus(callback);
    }

    public static void getShowDetail(Object tag, int showId, LotusCallback<String> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.SHOW_DETAIL).tag(tag))
                .params("showId", showId, new boolean[0]))
                .executeLotus(callback);
    }

    public static void getShowInfo(Object tag, int showId, LotusCallback<String> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.SHOW_INFO).tag(tag))
                .params("showId", showId, new boolean[0]))
                .executeLotus(callback);
    }

    public void getFindList(int start, int count, int time, Object tag, LotusCallback<PageBean<FindEntity>> callback) {
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.FIND_LIST).tag(tag))
                .params("start", start, new boolean[0]))
                .params("count", count, new boolean[0]))
                .params("cursor", time, new boolean[0]))
                .executeLotus(callback);
    }

    public void postFind(String desc, String imgUrl, String videoUrl, Object tag, LotusCallback<String> callback) {
        // content and video are optional and are left out when empty, while image is always put,
        // even when null.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(desc)) {
            params.put("content", desc);
        }
        params.put("image", imgUrl);
        if (!TextUtils.isEmpty(videoUrl)) {
            params.put("video", videoUrl);
        }
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.POST_FIND).tag(tag))
                .params(params))
                .executeLotus(callback);
    }

    public static void likeFind(int tid, LotusCallback<LikeEntity> callback) {
        ((PostRequest) OkGo.post(ApiUrls.LIKE_FIND).params("tid", tid, new boolean[0]))
                .executeLotus(callback);
    }

    public static void getFindByName(int start, String userName, int time, LotusCallback<PageBean<FindEntity>> callback) {
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.FIND_BY_NAME).params("start", start, new boolean[0]))
                .params("count", 20, new boolean[0]))
                .params("name", userName, new boolean[0]))
                .params("cursor", time, new boolean[0]))
                .executeLotus(callback);
    }


    public static void getFindReplies(int tid, int start, int time, LotusCallback<PageBean<ReplyEntity>> callback) {
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.FIND_REPLIES).params("tid", tid, new boolean[0]))
                .params("start", start, new boolean[0]))
                .params("count", 20, new boolean[0]))
                .params("cursor", time, new boolean[0]))
                .executeLotus(callback);
    }

    public static void postFindReply(int tid, int cid, String content, LotusCallback<TrendReply> callback) {
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.POST_FIND_REPLY).params("tid", tid, new boolean[0]))
                .params("cid", cid, new boolean[0]))
                .params("content", content, new boolean[0]))
                .executeLotus(callback);
    }

    public static void deleteFind(int tid, LotusCallback<Object> callback) {
        ((PostRequest) OkGo.post(ApiUrls.DELETE_FIND)
                .params("tid", tid, new boolean[0]))
                .executeLotus(callback);
    }


    public static void deleteFindReply(int cid, LotusCallback<Object> callback) {
        ((PostRequest) OkGo.post(ApiUrls.DELETE_FIND_REPLY)
                .params("cid", cid, new boolean[0]))
                .executeLotus(callback);
    }


    public static void getTrendInfo(int tid, LotusCallback<TrendsInfoEntity> callback) {
        ((PostRequest) OkGo.post(ApiUrls.TREND_INFO)
                .params("tid", tid, new boolean[0]))
                .executeLotus(callback);
    }

    public static void getFindPage(int start, int count, int date, LotusCallback<PageBean<FindEntity>> callback) {
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.FIND_PAGE)
                .params("start", start, new boolean[0]))
                .params("count", count, new boolean[0]))
                .params("cursor", date, new boolean[0]))
                .executeLotus(callback);
    }

    public static void readMessages(boolean all, int msgId, LotusCallback<Object> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.READ_MESSAGES)
                .params("isAll", all, new boolean[0]))
                .params("msgId", msgId, new boolean[0]))
                .executeLotus(callback);
    }

    public static void getPopularRedPack(String anchorName, String vid, LotusCallback<PopularRedPackUser> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.POPULAR_RED_PACK)
                .params("code", anchorName, new boolean[0]))
                .params("vid", vid, new boolean[0]))
                .executeLotus(callback);
    }

    public static void sendGift(int giftId, String userName, LotusCallback<String> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.SEND_GIFT)
                .params("receiverName", userName, new boolean[0]))
                .params("type", giftId, new boolean[0]))
                .executeLotus(callback);
    }

    public static void setPrice(int price, String vid, LotusCallback<String> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.SET_PRICE)
                .params("price", price, new boolean[0]))
                .params("vid", vid, new boolean[0]))
                .executeLotus(callback);
    }

    public static void getVideoSummary(String vid, LotusCallback<String> callback) {
        ((PostRequest) OkGo.post(ApiUrls.VIDEO_SUMMARY)
                .params("vid", vid, new boolean[0]))
                .executeLotus(callback);
    }

    public static void reportOpen(Object tag, LotusCallback<String> callback) {
        ((PostRequest) OkGo.post(ApiUrls.REPORT_OPEN).tag(tag)).executeLotus(callback);
    }

    public static void leaveSolo(Object tag, LotusCallback<String> callback) {
        ((PostRequest) OkGo.post(ApiUrls.LEAVE_SOLO).tag(tag)).executeLotus(callback);
    }

    public static void startSoloCharge(Object tag, LotusCallback<String> callback) {
        ((PostRequest) OkGo.post(ApiUrls.START_SOLO_CHARGE).tag(tag)).executeLotus(callback);
    }

    public static void unfavoriteShortVideo(Object tag, String clipsId, LotusCallback<Object> callback) {
        // Delegates to shareShortVideo, so the request goes to SHARE_SHORT_VIDEO with the same
        // clipsId field.
        shareShortVideo(tag, clipsId, callback);
    }

    public void deleteConversation(String sender, RequestCallback<String> callback) {
        // sender selects the conversation removed for this session.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("sender", sender);

        httpClient.get(ApiUrls.CHAT_SESSION_DELETE, params, callback);
    }

    public void sendGift(int giftId, int count, String vid, String name, RequestCallback<String> callback) {
        // Session-based GET form of gift sending: giftId goes as "goodsid" and count as "number",
        // like buyGoods.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", cacheStore.getSessionId());
        params.put("goodsid", giftId + "");
        params.put("number", count + "");
        params.put("vid", vid);
        params.put("name", name);

        httpClient.get(ApiUrls.SEND_GIFT, params, callback);
    }

    public static void deletePersonalImage(Object tag, int imageId, LotusCallback<String> callback) {
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.PERSONAL_IMAGE_DELETE).tag(tag))
                .params("name", PreferenceStore.getInstance(YZBApplication.getInstance()).getName2(), new boolean[0]))
                .params("type", "1", new boolean[0]))
                .params("id", imageId, new boolean[0]))
                .executeLotus(callback);
    }

    public static void setDefaultPersonalImage(Object tag, int imageId, LotusCallback<String> callback) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.PERSONAL_IMAGE_DEFAULT).tag(tag))
                .params("id", imageId, new boolean[0]))
                .executeLotus(callback);
    }

}
