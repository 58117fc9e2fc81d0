package com.valvivio.video.net;

/**
 * Every server path the app calls, each under one base URL.
 * <p>
 * The base URL is a setting, not a fixed host: it is read once from the System property
 * {@code app.server} (default {@code http://127.0.0.1:18080/}, the backend stand-in on this
 * machine; the README names it). The constants are built at class load, so they are not
 * compile-time constants and follow the setting. The Retrofit clients (mvp.net ApiHost,
 * RetrofitHelper; com.brivatix.network GatewayUrls) use the same BASE_URL.
 * <p>
 * Replies use the envelope {"retval":"ok","reterr":"","retinfo":{...}}: retval "ok" or an error
 * code such as "E_SESSION", reterr the error text, retinfo the payload (see FileTextUtil). The
 * com.brivatix gateway calls read {"code","message","data"} (brivatix.network.response).
 * Paths made with path() (CHAT_*) are relative to the chat host a room names (ip and port).
 */
public class ApiUrls {

    public static final String BASE_URL = baseUrl(System.getProperty("app.server", "http://127.0.0.1:18080/"));

    public static final String primaryServer = BASE_URL;
    public static final String currentServer = BASE_URL;

    /** Country prefix the server expects in front of a phone number, e.g. "86_13800000000". */
    public static final String PHONE_PREFIX = "86_";

    private static String baseUrl(String server) {
        return server.endsWith("/") ? server : server + "/";
    }

    private static String url(String path) {
        return BASE_URL + path;
    }

    /** Paths on the chat host a room names (ip and port), not under BASE_URL. */
    private static String path(String path) {
        return path;
    }

    /** Whether an address is on the configured server (BASE_URL's scheme, host and port). */
    public static boolean isServerUrl(String address) {
        try {
            java.net.URI own = java.net.URI.create(BASE_URL);
            java.net.URI page = java.net.URI.create(address);
            return own.getScheme().equalsIgnoreCase(page.getScheme()) && own.getHost().equalsIgnoreCase(page.getHost())
                    && own.getPort() == page.getPort();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Host names the Zeus resolver refreshes; only the configured server. */
    public static String[] getDomainGroupNames() {
        return new String[]{java.net.URI.create(BASE_URL).getHost()};
    }

    public static final String ACTIVITY_DETAIL = url("activitydetail?");
    public static final String ACTIVITY_VIDEOS = url("activityvideos?");
    public static final String AD_LIST = url("adlist?");
    public static final String ALIPAY_AUTH = url("alipayauth?");
    public static final String ALIPAY_AUTH_INFO = url("alipayauthinfo?");
    public static final String ALIPAY_ORDER = url("alipayorder?");
    public static final String ALIPAY_PREPARE = url("alipayprepare?");
    public static final String ALTERNATIVE_AVATARS = url("alternativeavatars?");
    public static final String ANCHOR_CALL = url("anchorcall?");
    public static final String ANCHOR_SHORT_VIDEOS = url("anchorshortvideos?");
    public static final String ANCHOR_TASK_URL = url("anchortask?");
    public static final String ANCHOR_TASK_AWARD_URL = url("anchortaskaward?");
    public static final String ANCHOR_TASK_LIST = url("anchortasklist?");
    public static final String ANNIVERSARY_URL = url("anniversary?");
    public static final String ASSETS_RANK = url("assetsrank?");
    public static final String ASSETS_RANK_LIST = url("assetsranklist?");
    public static final String ATTENTION_LIST = url("attentionlist?");
    public static final String AUTH_BIND = url("authbind?");
    public static final String AUTH_LOGIN = url("authlogin?");
    public static final String BANK_BRANCH_SEARCH = url("bankbranchsearch?");
    public static final String BASE_INFO = url("baseinfo?");
    public static final String bindBankUrl = url("bindbank?");
    public static final String BIND_DEVICE = url("binddevice?");
    public static final String BIND_PHONE = url("bindphone?");
    public static final String BIND_TEAL_URL = url("bindteal?");
    public static final String BLOCKED_USERS = url("blockedusers?");
    public static final String BUY_ECOIN = url("buyecoin?");
    public static final String BUY_ECOIN_WITH_RMB = url("buyecoinwithrmb?");
    public static final String BUY_FAN = url("buyfan?");
    public static final String BUY_GOODS = url("buygoods?");
    public static final String BUY_GUARD = url("buyguard?");
    public static final String CANCEL_VIDEO = url("cancelvideo?");
    public static final String CAROUSEL_INFO = url("carouselinfo?");
    public static final String CASH_IN_OPTIONS = url("cashinoptions?");
    public static final String CASH_IN_OPTION_LIST = url("cashinoptionlist?");
    public static final String CASH_OUT_TOTAL = url("cashouttotal?");
    public static final String CHANGE_PHONE = url("changephone?");
    public static final String CHAT_COMMENTS = path("chatcomments?");
    public static final String CHAT_IM = url("chatim?");
    public static final String CHAT_MESSAGES = url("chatmessages?");
    public static final String CHAT_MESSAGE_LIST = url("chatmessagelist?");
    public static final String CHAT_MESSAGE_READ = url("chatmessageread?");
    public static final String CHAT_RED_ENVELOP_DETAIL = url("chatredenvelopdetail?");
    public static final String CHAT_SESSIONS = url("chatsessions?");
    public static final String CHAT_SESSION_ALL_READ = url("chatsessionallread?");
    public static final String CHAT_SESSION_DELETE = url("chatsessiondelete?");
    public static final String CHAT_SESSION_LIST = url("chatsessionlist?");
    public static final String CHAT_SESSION_READ = url("chatsessionread?");
    public static final String CHAT_SHUTUP = path("chatshutup?");
    public static final String CHAT_STATUS = path("chatstatus?");
    public static final String CHAT_UPLOAD_RECORD = path("chatuploadrecord?");
    public static final String CHAT_VIDEO_STATUS = path("chatvideostatus?");
    public static final String CHECK_BIND_PHONE = url("checkbindphone?");
    public static final String CHECK_INVITE_CODE = url("checkinvitecode?");
    public static final String CHECK_NICKNAME = url("checknickname?");
    public static final String CHECK_PASSWORD = url("checkpassword?");
    public static final String CHECK_PASSWORD_URL = CHECK_PASSWORD;
    public static final String CHECK_PASSWORD_STATUS = url("checkpasswordstatus?");
    public static final String CHECK_PHONE = url("checkphone?");
    public static final String CHECK_UPDATE = url("checkupdate?");
    public static final String CHECK_UPDATE_URL = CHECK_UPDATE;
    public static final String COLLECT_SHORT_VIDEO = url("collectshortvideo?");
    public static final String CONTACT_USER_LIST = url("contactuserlist?");
    public static final String CONTRIBUTOR_SETTINGS = url("contributorsettings?");
    public static final String CONTRIBUTOR_TOP = url("contributortop?");
    public static final String COOPERATIONS = url("cooperations?");
    public static final String COOPERATION_DETAIL_LIST = url("cooperationdetaillist?");
    public static final String COUNT_DOWN = url("countdown?");
    public static final String DATA_BY_NAME = url("databyname?");
    public static final String DATA_BY_NAMES = url("databynames?");
    public static final String DATA_BY_NAME_AND_VID = url("databynameandvid?");
    public static final String DATA_BY_NAME_B = url("databynameb?");
    public static final String DATA_BY_NAME_C = url("databynamec?");
    public static final String DELETE_FIND = url("deletefind?");
    public static final String DELETE_FIND_REPLY = url("deletefindreply?");
    public static final String DELETE_GUARD = url("deleteguard?");
    public static final String DELETE_PAY_RECORD = url("deletepayrecord?");
    public static final String DELETE_SHORT_VIDEO = url("deleteshortvideo?");
    public static final String DELETE_VIDEO = url("deletevideo?");
    public static final String DELETE_VIDEO_BY_ID = url("deletevideobyid?");
    public static final String DELETE_VIDEO_MID = url("deletevideomid?");
    public static final String DEMO_URL = url("demo?");
    public static final String DEVICE_LIST = url("devicelist?");
    public static final String EASYLIVE_DISCOVER_LATEST = url("easylivediscoverlatest?");
    public static final String EASYLIVE_DISCOVER_RECOMMEND = url("easylivediscoverrecommend?");
    public static final String EASYLIVE_PK_LIST = url("easylivepklist?");
    public static final String EASY_LIVE_LASTED_LIST = url("easylivelastedlist?");
    public static final String FANS_MEMBER = url("fansmember?");
    public static final String FANS_OPTIONS = url("fansoptions?");
    public static final String FANS_RANK = url("fansrank?");
    public static final String FIND_BY_NAME = url("findbyname?");
    public static final String FIND_LIST = url("findlist?");
    public static final String FIND_PAGE = url("findpage?");
    public static final String FIND_REPLIES = url("findreplies?");
    public static final String FRIEND_CONTENT_LIST = url("friendcontentlist?");
    public static final String GET_ALL_LIVE = url("getalllive?");
    public static final String GET_PRIVATE_MESSAGES = url("getprivatemessages?");
    public static final String GET_SURPASS_INFO = url("getsurpassinfo?");
    public static final String GIFTS = url("gifts?");
    public static final String GIFT_RECORDS = url("giftrecords?");
    public static final String GIFT_WEEKLY = url("giftweekly?");
    public static final String GRAB_BENCH = url("grabbench?");
    public static final String GRAB_BENCH_GRAB = url("grabbenchgrab?");
    public static final String GRAB_BENCH_PERMISSION = url("grabbenchpermission?");
    public static final String GREEN_CHANNEL_VIDEOS = url("greenchannelvideos?");
    public static final String GROUP_MESSAGES = url("groupmessages?");
    public static final String GUARDIAN_DESC = url("guardiandesc?");
    public static final String GUARDIAN_LEVEL_DESC = url("guardianleveldesc?");
    public static final String GUARD_IMAGE_LIST = url("guardimagelist?");
    public static final String GUARD_IMAGE_LIST_URL = GUARD_IMAGE_LIST;
    public static final String GUARD_IMAGE_SET_URL = url("guardimageset?");
    public static final String GUARD_LIST = url("guardlist?");
    public static final String GUARD_MANAGER = url("guardmanager?");
    public static final String GUARD_OPTIONS = url("guardoptions?");
    public static final String GUARD_OPTIONS_BY_NAME = url("guardoptionsbyname?");
    public static final String GUARD_USER_LIST = url("guarduserlist?");
    public static final String GUESS_ASSETS = url("guessassets?");
    public static final String GUESS_BETS = url("guessbets?");
    public static final String GUESS_HISTORY = url("guesshistory?");
    public static final String GUESS_RULES = url("guessrules?");
    public static final String GUILD_MANAGEMENT = url("guildmanagement?");
    public static final String HOT_ATTENTION_USERS = url("hotattentionusers?");
    public static final String IDENTIFY_INFO = url("identifyinfo?");
    public static final String IM_TOKEN = url("imtoken?");
    public static final String INCOME_RECORDS = url("incomerecords?");
    public static final String INVITE_CODE_INFO = url("invitecodeinfo?");
    public static final String KICK_USER = url("kickuser?");
    public static final String LIKE_FIND = url("likefind?");
    public static final String LIKE_SHORT_VIDEO = url("likeshortvideo?");
    public static final String LIKE_VIDEO_COMMENT = url("likevideocomment?");
    public static final String LIVE_AUTH = url("liveauth?");
    public static final String LIVE_LIST = url("livelist?");
    public static final String LIVE_NOTICE_INFO = url("livenoticeinfo?");
    public static final String LIVE_PUSH_USER_LIST = url("livepushuserlist?");
    public static final String LIVE_ROOM = url("liveroom?");
    public static final String LOGIN = url("login?");
    public static final String LOGIN_WITH_MAP = url("loginwithmap?");
    public static final String MEMBER_LIST = url("memberlist?");
    public static final String MESSAGE_ITEMS = url("messageitems?");
    public static final String MESSAGE_NOTIFY = url("messagenotify?");
    public static final String MIC_STATUS = url("micstatus?");
    public static final String MODIFY_GUARD = url("modifyguard?");
    public static final String MULTI_CONTENT_LIST = url("multicontentlist?");
    public static final String MYSTERY_IDENTITY = url("mysteryidentity?");
    public static final String MY_ASSET = url("myasset?");
    public static final String MY_ASSET_ALL = url("myassetall?");
    public static final String MY_CASH_INFO = url("mycashinfo?");
    public static final String NEARBY_LIVE_LIST = url("nearbylivelist?");
    public static final String NEARBY_REPORT = url("nearbyreport?");
    public static final String NEARBY_USERS = url("nearbyusers?");
    public static final String NEARBY_USER_LIST = url("nearbyuserlist?");
    public static final String NEW_USERS = url("newusers?");
    public static final String NOBLE_CENTER_INFO = url("noblecenterinfo?");
    public static final String NOBLE_INFO = url("nobleinfo?");
    public static final String NOTICE_LIST = url("noticelist?");
    public static final String NOTIFICATION_GROUP_LIST = url("notificationgrouplist?");
    public static final String ONE_TO_ONE_LIST = url("onetoonelist?");
    public static final String OPEN_NOBLE = url("opennoble?");
    public static final String ossConfigUrl = url("ossconfig?");
    public static final String OTHER_PAY_LIST = url("otherpaylist?");
    public static final String PACKAGE_RECORDS = url("packagerecords?");
    public static final String PACKAGE_TOOLS = url("packagetools?");
    public static final String PACKAGE_TOOL_LIST = url("packagetoollist?");
    public static final String PAYPAL_NONCE_SUBMIT = url("paypalnoncesubmit?");
    public static final String PAYPAL_ORDER = url("paypalorder?");
    public static final String PAYPAL_PAY_CONFIRM = url("paypalpayconfirm?");
    public static final String PAY_RECORDS = url("payrecords?");
    public static final String PERSONAL_IMAGES = url("personalimages?");
    public static final String URL_PERSONAL_IMAGES = PERSONAL_IMAGES;
    public static final String PERSONAL_IMAGE_DELETE = url("personalimagedelete?");
    public static final String PERSONAL_IMAGE_LIST = url("personalimagelist?");
    public static final String PERSONAL_INFO_LIST = url("personalinfolist?");
    public static final String PERSONAL_LIST = url("personallist?");
    public static final String PK_APPOINT_INVITE = url("pkappointinvite?");
    public static final String PK_APPOINT_QUIT = url("pkappointquit?");
    public static final String PK_APPOINT_SEARCH = url("pkappointsearch?");
    public static final String PK_CONFIG = url("pkconfig?");
    public static final String PK_CONFIG_URL = PK_CONFIG;
    public static final String PK_DETAIL = url("pkdetail?");
    public static final String PK_INTRO_URL = url("pkintro?");
    public static final String pkInInfoUrl = url("pkininfo?");
    public static final String PK_MATCH = url("pkmatch?");
    public static final String PK_MATCH_CANCEL = url("pkmatchcancel?");
    public static final String PK_MIC_MODE = url("pkmicmode?");
    public static final String PK_RESULT = url("pkresult?");
    public static final String PK_RESULT_URL = PK_RESULT;
    public static final String PK_REVENGE_ACCEPT = url("pkrevengeaccept?");
    public static final String PK_REVENGE_APPLY = url("pkrevengeapply?");
    public static final String PK_REVENGE_CANCEL = url("pkrevengecancel?");
    public static final String PK_REVENGE_REFUSE = url("pkrevengerefuse?");
    public static final String PK_RULE = url("pkrule?");
    public static final String PK_SCORE = url("pkscore?");
    public static final String PK_STATE_URL = url("pkstate?");
    public static final String PK_STOP = url("pkstop?");
    public static final String POPULAR_RED_PACK = url("popularredpack?");
    public static final String POST_FIND = url("postfind?");
    public static final String POST_FIND_REPLY = url("postfindreply?");
    public static final String POST_VIDEO_COMMENT = url("postvideocomment?");
    public static final String PREPARE_LIVE = url("preparelive?");
    public static final String PRIVACY_SETTINGS = url("privacysettings?");
    public static final String PRIVATE_CHAT_LIST = url("privatechatlist?");
    public static final String PRIVATE_LETTER_HISTORY = url("privateletterhistory?");
    public static final String PUBLISH_NOTICE = url("publishnotice?");
    public static final String PUSH_SHORT_VIDEO = url("pushshortvideo?");
    public static final String RANK_LIST_URL = url("ranklist?");
    public static final String READ_MESSAGE_URL = url("readmessage?");
    public static final String READ_MESSAGES = url("readmessages?");
    public static final String RECHARGE_BY_RMB = url("rechargebyrmb?");
    public static final String RECHARGE_INFO = url("rechargeinfo?");
    public static final String RECHARGE_RECORDS = url("rechargerecords?");
    public static final String RECHARGE_TOTAL = url("rechargetotal?");
    public static final String RECOMMEND_ATTENTION_LIST = url("recommendattentionlist?");
    public static final String REPLY_VIDEO_COMMENT = url("replyvideocomment?");
    public static final String REPORT_INFO = url("reportinfo?");
    public static final String REPORT_LIVE = url("reportlive?");
    public static final String REPORT_TRENDS = url("reporttrends?");
    public static final String REPORT_USER = url("reportuser?");
    public static final String RESET_PASSWORD = url("resetpassword?");
    public static final String resetPasswordUrl = RESET_PASSWORD;
    public static final String RICE_ROLL_CONTRIBUTORS = url("ricerollcontributors?");
    public static final String SEARCH_ALL = url("searchall?");
    public static final String SEARCH_HOT_KEYWORDS = url("searchhotkeywords?");
    public static final String SEARCH_INFO = url("searchinfo?");
    public static final String SEARCH_USERS = url("searchusers?");
    public static final String SEAT_INFO = url("seatinfo?");
    public static final String SEND_CHAT_GIFT = url("sendchatgift?");
    public static final String SEND_CHAT_RED_PACK = url("sendchatredpack?");
    public static final String SEND_GIFT = url("sendgift?");
    public static final String giftSendUrl = SEND_GIFT;
    public static final String URL_SEND_GIFT = SEND_GIFT;
    public static final String SEND_LIVE_CHAT = url("sendlivechat?");
    public static final String SEND_MESSAGE = url("sendmessage?");
    public static final String SEND_PHONE_CODE = url("sendphonecode?");
    public static final String SEND_PRIVATE_LETTER = url("sendprivateletter?");
    public static final String SEND_PRIVATE_MESSAGE = url("sendprivatemessage?");
    public static final String SEND_RED_PACKET = url("sendredpacket?");
    public static final String SEND_SMS_CODE = url("sendsmscode?");
    public static final String sendSmsCodeUrl = SEND_SMS_CODE;
    public static final String SMS_SEND = SEND_SMS_CODE;
    public static final String smsCodeUrl = SEND_SMS_CODE;
    public static final String SERVER_INFO = url("serverinfo?");
    public static final String SESSION_DATA = url("sessiondata?");
    public static final String SET_GUARD_IMAGE = url("setguardimage?");
    public static final String SET_PRICE = url("setprice?");
    public static final String SET_VIDEO_MID = url("setvideomid?");
    public static final String SET_VIDEO_TYPE = url("setvideotype?");
    public static final String SHARE_CALLBACK = url("sharecallback?");
    public static final String SHARE_SHORT_VIDEO = url("shareshortvideo?");
    public static final String SHORT_VIDEO_DETAILS = url("shortvideodetails?");
    public static final String SHORT_VIDEO_LIST = url("shortvideolist?");
    public static final String SHORT_VIDEO_SEND_GIFT = url("shortvideosendgift?");
    public static final String SHOW_DETAIL = url("showdetail?");
    public static final String SHOW_INFO = url("showinfo?");
    public static final String SIGN_DAY = url("signday?");
    public static final String SIGN_ENTITY = url("signentity?");
    public static final String SOLO = url("solo?");
    public static final String SOLO_ACCEPT = url("soloaccept?");
    public static final String SOLO_ARRAY = url("soloarray?");
    public static final String SOLO_CONFIRM_JOIN = url("soloconfirmjoin?");
    public static final String SOLO_INFO = url("soloinfo?");
    public static final String SOLO_LIST = url("sololist?");
    public static final String SOLO_MATCH = url("solomatch?");
    public static final String SOLO_NEARBY_LIST = url("solonearbylist?");
    public static final String SOLO_QUESTION_LIST = url("soloquestionlist?");
    public static final String SOLO_QUESTION_SUBMIT = url("soloquestionsubmit?");
    public static final String SOLO_REVERSE = url("soloreverse?");
    public static final String SOLO_VID = url("solovid?");
    public static final String SPLASH_SCREENS = url("splashscreens?");
    public static final String START_FANS_TASK = url("startfanstask?");
    public static final String START_LIVE = url("startlive?");
    public static final String START_LIVE_WITH_PARAMS = url("startlivewithparams?");
    public static final String STOP_LIVE = url("stoplive?");
    public static final String STRING_BY_MAP = url("stringbymap?");
    public static final String STRING_BY_MAP_ALT = url("stringbymapalt?");
    public static final String STRING_NO_PARAMS = url("stringnoparams?");
    public static final String STRING_NO_PARAMS_2 = url("stringnoparams2?");
    public static final String STRING_NO_PARAMS_3 = url("stringnoparams3?");
    public static final String STRING_NO_PARAMS_4 = url("stringnoparams4?");
    public static final String STRING_NO_PARAMS_5 = url("stringnoparams5?");
    public static final String STRING_NO_PARAMS_6 = url("stringnoparams6?");
    public static final String STRING_NO_PARAMS_7 = url("stringnoparams7?");
    public static final String STRING_RESULT = url("stringresult?");
    public static final String stsTokenUrl = url("ststoken?");
    public static final String SUBMIT_WITHDRAW = url("submitwithdraw?");
    public static final String SUBSCRIBE_NOTICE = url("subscribenotice?");
    public static final String SUBSCRIBE_NOTICE_STATUS = url("subscribenoticestatus?");
    public static final String SURPASS_INFO = url("surpassinfo?");
    public static final String SURPASS_RANK_URL = url("surpassrank?");
    public static final String SWITCH_PAID_VIDEO = url("switchpaidvideo?");
    public static final String SYSTEM_TIME = url("systemtime?");
    public static final String THIRD_PARTY_BIND = url("thirdpartybind?");
    public static final String THIRD_PARTY_LOGIN = url("thirdpartylogin?");
    public static final String THIRD_PAY_RECORD_DETAIL = url("thirdpayrecorddetail?");
    public static final String THIRD_PAY_RECORD_LIST = url("thirdpayrecordlist?");
    public static final String TOOL_PACKAGE_LIST = url("toolpackagelist?");
    public static final String TOPIC_ENTITIES = url("topicentities?");
    public static final String TOPIC_HIGH_VIDEOS = url("topichighvideos?");
    public static final String TOPIC_LIST = url("topiclist?");
    public static final String TOPIC_VIDEOS = url("topicvideos?");
    public static final String TOPIC_VIDEO_LIST = url("topicvideolist?");
    public static final String TRANSFER_ACCOUNT = url("transferaccount?");
    public static final String TREND_INFO = url("trendinfo?");
    public static final String TRIPARTITE_CASH_OUT = url("tripartitecashout?");
    public static final String TTT_KEY = url("tttkey?");
    public static final String UPDATE_DEVICE_STATUS = url("updatedevicestatus?");
    public static final String UPDATE_PASSWORD = url("updatepassword?");
    public static final String UPDATE_USER_REMARKS = url("updateuserremarks?");
    public static final String UPDATE_VIDEO_NAME = url("updatevideoname?");
    public static final String UPDATE_VIDEO_TAGS = url("updatevideotags?");
    public static final String UPDATE_VIDEO_TYPE = url("updatevideotype?");
    public static final String UPLOAD_FILE = url("uploadfile?");
    public static final String USERS_BY_TYPE = url("usersbytype?");
    public static final String USER_AUTH_BIND = url("userauthbind?");
    public static final String USER_AUTH_BIND_CHECK = url("userauthbindcheck?");
    public static final String USER_CALL = url("usercall?");
    public static final String USER_CERTIFICATION = url("usercertification?");
    public static final String URL_USER_CERTIFICATION = USER_CERTIFICATION;
    public static final String USER_FANS_LIST = url("userfanslist?");
    public static final String USER_FOLLOW_LIST = url("userfollowlist?");
    public static final String USER_INFO = url("userinfo?");
    public static final String USER_INTEREST_LIST = url("userinterestlist?");
    public static final String USER_LIST_BY_TYPE = url("userlistbytype?");
    public static final String USER_REMARKS = url("userremarks?");
    public static final String USER_SETTINGS = url("usersettings?");
    public static final String USER_SIMPLE = url("usersimple?");
    public static final String USER_VIDEOS = url("uservideos?");
    public static final String USE_PACKAGE_TOOL = url("usepackagetool?");
    public static final String USE_TOOL = url("usetool?");
    public static final String VERIFY_PHONE_CODE = url("verifyphonecode?");
    public static final String VERIFY_SMS_CODE = url("verifysmscode?");
    public static final String verifySmsCodeUrl = VERIFY_SMS_CODE;
    public static final String SMS_VERIFY = VERIFY_SMS_CODE;
    public static final String VIDEO_COMMENTS = url("videocomments?");
    public static final String VIDEO_ENTITY = url("videoentity?");
    public static final String VIDEO_INFO = url("videoinfo?");
    public static final String VIDEO_LIVE_LIST = url("videolivelist?");
    public static final String VIDEO_PERMISSION = url("videopermission?");
    public static final String VIDEO_PREPARE = url("videoprepare?");
    public static final String VIDEO_REMOVE = url("videoremove?");
    public static final String URL_VIDEO_REMOVE = VIDEO_REMOVE;
    public static final String VIDEO_SUMMARY = url("videosummary?");
    public static final String VIDEO_TAGS = url("videotags?");
    public static final String VIDEO_THUMB = url("videothumb?");
    public static final String VIP_INFO = url("vipinfo?");
    public static final String WALLET_INFO = url("walletinfo?");
    public static final String WECHAT_INFO = url("wechatinfo?");
    public static final String WEIBO_FRIENDS = url("weibofriends?");
    public static final String WEIXIN_ORDER = url("weixinorder?");
    public static final String WEIXIN_PAY_CONTROL = url("weixinpaycontrol?");
    public static final String WITHDRAW_CASH = url("withdrawcash?");
    public static final String BIND_ACCOUNT = url("bindaccount?");
    public static final String UNBIND_ACCOUNT = url("unbindaccount?");
    public static final String AUTHORIZE = url("authorize?");
    public static final String EVENT_REPORT = url("eventreport?");
    public static final String PERSONAL_IMAGE_DEFAULT = url("personalimagedefault?");
    public static final String MANAGER_NOTICE = url("managernotice?");
    public static final String REPORT_OPEN = url("reportopen?");
    public static final String LEAVE_SOLO = url("leavesolo?");
    public static final String START_SOLO_CHARGE = url("startsolocharge?");
    public static final String UNCOLLECT_SHORT_VIDEO = url("uncollectshortvideo?");
}
