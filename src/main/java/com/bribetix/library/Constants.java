/*
 * Gathers the library's shared int codes: codecs, scale modes, routes, connection states, stream
 * types, roles, error and kick reasons, log filters, render and mix modes, and video profiles.
 * Groups are marked by name prefix, and some are split across the class, so codes of one group
 * appear in two places. Values are unique only within a group, and small numbers repeat between
 * groups: 1 is TTT_AUDIO_CODEC_AAC, AUDIO_ROUTE_SPEAKER, TTT_CS_DISCONNECTED and more, so a value
 * alone does not tell its group. Larger codes sit in the 0x00027101 to 0x0002735A band.
 */
package com.bribetix.library;

public class Constants {
    /*****************音频常量定义*************************/
    // 音频编码格式
    public static final int TTT_AUDIO_CODEC_AAC = 1;   // AAC
    public static final int TTT_AUDIO_CODEC_ISAC = 2;  // ISAC
    public static final int TTT_AUDIO_CODEC_OPUS = 4;  // OPUS

    // IJK 画面适配模式
    public static final int TTT_IJK_FIT_PARENT = 0;
    public static final int TTT_IJK_ILL_PARENT = 1;
    public static final int TTT_IJK_WRAP_CONTENT = 2;
    public static final int TTT_IJK_MATCH_PARENT = 3;
    public static final int TTT_IJK_16_9_FIT_PARENT = 4;
    public static final int TTT_IJK_4_3_FIT_PARENT = 5;

    // 视频编码帧类型定义
    public static final int VIDEO_FRAME_TYPE_I = 0;  //FRAME TYPE: I
    public static final int VIDEO_FRAME_TYPE_P = 1; //FRAME TYPE: P

    /**
     * Together with TTT_CAMERA_BACK and TTT_CAMERA_EXTERNAL further down, the camera codes are
     * 0x000271C9, 0x000271CA and 0x000271CB.
     */
    public static final int TTT_CAMERA_FRONT = 0x000271C9; /*CAMERA 前置摄像头*/

    public static final int AUDIO_ROUTE_HEADSET = 0;
    public static final int AUDIO_ROUTE_SPEAKER = 1;
    public static final int AUDIO_ROUTE_HEADPHONE = 2;
    public static final int AUDIO_ROUTE_HEADSETNOMIC = 3;
    public static final int AUDIO_ROUTE_HEADSETBLUETOOTH = 4;

    public static final int WSAUDIO_EFFECT_DELAY = 1;
    public static final int WSAUDIO_EFFECT_PITCHSHIFT_LOW = 2;
    public static final int WSAUDIO_EFFECT_PITCHSHIFT_HI = 3;
    public static final int WSAUDIO_EFFECT_ROBOT = 4;
    public static final int WSAUDIO_EFFECT_WHISPER = 5;

    /**
     * Connection states run 1 to 5; no state uses 0.
     */
    public static final int TTT_CS_DISCONNECTED = 1;
    public static final int TTT_CS_CONNECTING = 2;
    public static final int TTT_CS_CONNECTED = 3;
    public static final int TTT_CS_RECONNECTING = 4;
    public static final int TTT_CS_FAILED = 5;

    /**
     * 999999999 is below Integer.MAX_VALUE (2147483647), so adding a small amount to it still fits
     * in an int.
     */
    public static final int TTT_MAX_SIGNAL_TIMEOUT = 999999999;

    /**
     * Stream types run consecutively from 0 to 4.
     */
    public static final int TTT_VIDEO_TYPE_NORMAL = 0; /*主流*/
    public static final int TTT_VIDEO_TYPE_SCREEN = 1; /*共享屏幕流*/
    public static final int TTT_VIDEO_TYPE_FILE = 2; /*共享文件流*/
    public static final int TTT_VIDEO_TYPE_VIDEOMIXER = 3; /*融合流*/
    public static final int TTT_VIDEO_TYPE_CAMERA = 4; /*摄像头流*/

    // 录音质量定义
    public static final int TTT_AUDIO_RECORDING_QUALITY_LOW = 0;
    public static final int TTT_AUDIO_RECORDING_QUALITY_MEDIUM = 1;
    public static final int TTT_AUDIO_RECORDING_QUALITY_HIGH = 2;

    // 音频模式
    public static final int TTT_AUDIO_MODE_COMMUNICATION = 16001;

    // 视频码率控制方式
    public static final int VIDEO_BITRATE_MODE_VBR = 1;   //视频采用VBR（变码率）模式
    public static final int VIDEO_BITRATE_MODE_CQ = 2;    //视频采用CQ（恒定质量）模式

    // 音频场景
    public static final int TTT_AUDIO_SCENE_AUTO_CHANGE = 3;// 音频场景自动切换

    public static final int TTT_AUDIO_SCENE_STD = 5;// 标准音频场景

    //错误码定义
    public static final int ERROR_CAMERA_CONNECT_LOST = 1;  //相机连接丢失
    public static final int ERROR_CAMERA_CONNECT_FAILED = 2; //相机连接失败

    public static final int CHAT_TYPE_TEXT = 0x1;
    public static final int CHAT_TYPE_PICTURE = 0x2;
    public static final int CHAT_TYPE_AUDIO = 0x3;
    public static final int CHAT_TYPE_CUSTOM = 0x4;

    public static final int CAPTURE_REQUEST_CODE = 8080;

    /**
     * Big and small stream codes are consecutive, 0x00027291 and 0x00027292.
     */
    public static final int VIDEO_STEAM_TYPE_BIG = 0x00027291;//大流
    public static final int VIDEO_STEAM_TYPE_SMALL = 0x00027292;//小流

    // 角色定义
    public static final int CLIENT_ROLE_ANCHOR = 0x0001;     //主播
    public static final int CLIENT_ROLE_BROADCASTER = 0x0002;//观众
    public static final int CLIENT_ROLE_AUDIENCE = 0x0003;   //听众

    //断流原因
    public static final int USER_OFFLINE_NORMAL = 0xC9;     //正常下线
    public static final int USER_OFFLINE_TIMEOUT = 0xCA;    //超时下线
    public static final int USER_OFFLINE_LINKCLOSE = 0xCB;  //用户断链

    /**
     * The filter values do not follow severity order: INFO 0x0002722D is below DEBUG 0x0002722E,
     * which is below WARNING 0x0002722F. Compare them only with equality, not with < or >.
     */
    public static final int LOG_FILTER_DEBUG = 0x0002722E;      //输出所有的日志
    public static final int LOG_FILTER_INFO = 0x0002722D;       //输出INFO、WARNING、ERROR等级别的日志
    public static final int LOG_FILTER_WARNING = 0x0002722F;    //输出WARNING、ERROR等级别的日志
    public static final int LOG_FILTER_ERROR = 0x00027230;      //只输出ERROR级别的日志
    public static final int LOG_FILTER_OFF = 0x00027231;        //不输出任何日志
    /**
     * Render modes are the consecutive pair 0x00027165 and 0x00027166.
     */
    public final static int RENDER_MODE_FIT = 0x00027165;
    public final static int RENDER_MODE_HIDDEN = 0x00027166;

    public static final int VIDEO_SERVER_MIX_MODE_NORMAL=0x00027359;
    public static final int VIDEO_SERVER_MIX_MODE_HIGH=0x0002735A;

    // RTMP推流状态定义
    public static final int RTMP_PUSH_STATE_INITERROR=0;
    public static final int RTMP_PUSH_STATE_OPENERROR=1;
    public static final int RTMP_PUSH_STATE_LINKFAILED=4;
    public static final int RTMP_PUSH_STATE_LINKSUCCESSED=5;

    // 频道场景定义
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 0x0001;//互动直播
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0x0000;//音视频通话模式
    public static final int CHANNEL_PROFILE_GAME_FREE_MODE = 0x0002; //另一种音视频通话模式
    /**
     * Enter-room errors are split: 0x01, 0x03, 0x04, 0x06 and 0x08 here, plus 0x02, 0x05 and 0x07
     * further down, for a full run from 1 to 8.
     */
    public static final int ERROR_ENTER_ROOM_INVALIDCHANNELNAME = 0x01;

    public static final int ERROR_ENTER_ROOM_VERIFY_FAILED = 0x03;
    public static final int ERROR_ENTER_ROOM_BAD_VERSION = 0x04;

    public static final int ERROR_ENTER_ROOM_NOEXIST = 0x06;

    public static final int ERROR_ENTER_ROOM_UNKNOW = 0x08;

    public static final int TTTRTC_VIDEOPROFILE_120P = 0x000271DC;
    public static final int TTTRTC_VIDEOPROFILE_180P = 0x000271DD;
    public static final int TTTRTC_VIDEOPROFILE_240P = 0x000271DE;
    public static final int TTTRTC_VIDEOPROFILE_360P = 0x000271DF;
    /**
     * DEFAULT equals 0x000271DF, the same as 360P, so a switch cannot use both as case labels
     * without a duplicate-label compile error.
     */
    public static final int TTTRTC_VIDEOPROFILE_DEFAULT = TTTRTC_VIDEOPROFILE_360P;//默认为360P
    public static final int TTTRTC_VIDEOPROFILE_480P = 0x000271E0;
    public static final int TTTRTC_VIDEOPROFILE_720P = 0x000271E1;
    public static final int TTTRTC_VIDEOPROFILE_1080P = 0x000271E2;
    public static final int TTTRTC_VIDEOPROFILE_640x480 = 0x000271E3;
    public static final int TTTRTC_VIDEOPROFILE_960x540 = 0x000271E4;

    /*踢人原因*/
    public static final int ERROR_KICK_BY_HOST = 0x65;
    public static final int ERROR_KICK_BY_PUSHRTMPFAILED = 0x66;  //推流失败被踢
    public static final int ERROR_KICK_BY_SERVEROVERLOAD = 0x67;  //服务器过载
    public static final int ERROR_KICK_BY_MASTER_EXIT = 0x68;     //主播退出
    public static final int ERROR_KICK_BY_RELOGIN = 0x69;         //重复登陆
    public static final int ERROR_KICK_BY_NOAUDIODATA = 0x6A;
    public static final int ERROR_KICK_BY_NOVIDEODATA = 0x6B;
    public static final int ERROR_KICK_BY_NEWCHAIRENTER = 0x6C;

    /**
     * Network quality codes run 1 to 6.
     */
    public static final int TTT_NETWORK_QUALITY_EXCELLENT = 1;//信号网络质量很好
    public static final int TTT_NETWORK_QUALITY_GOOOD = 2;    //信号网络质量好
    public static final int TTT_NETWORK_QUALITY_COMMON = 3;    //信号网络质量正常
    public static final int TTT_NETWORK_QUALITY_POOR = 4;    //信号网络质量较差
    public static final int TTT_NETWORK_QUALITY_BAD = 5;    //信号网络质量差
    public static final int TTT_NETWORK_QUALITY_DWON = 6;

    /**
     * Defined in descending order: 110, then 109.
     */
    public static final int ERROR_RTC_PUSH_ERROR = 110;
    public static final int ERROR_TOKEN_EXPIRED = 109;

    public static final int TTT_AUDIO_MIXING_DOWNLOAD_ERROR = 160501;
    public static final int TTT_AUDIO_MIXING_DOWNLOAD_PLAY_ERROR = 160502;

    public static final int TTT_AUDIO_SCENE_LIVE = 1;// 直播场景
    public static final int TTT_AUDIO_SCENE_VOICE_CALL = 2;// 语音通话场景
    public static final int TTT_AUDIO_SCENE_KTV = 4;// 唱歌场景
    /**
     * 0XD5 is the same as 0xD5, 213 in decimal, away from the 101 to 108 kick run.
     */
    public static final int ERROR_KICK_BY_AUDIO_CAPTURE_FAILED = 0XD5;              //音频采集模块出错


    public static final int TTT_AUDIO_MODE_MEDIA = 16002;
    public static final int ERROR_ENTER_ROOM_TIMEOUT = 0X02;

    public static final int ERROR_ENTER_ROOM_CONNECT_FAILED = 0x05;
    public static final int ERROR_ENTER_ROOM_SERVER_VERIFY_FAILED = 0x07;

    public static final int TTT_CAMERA_BACK = 0x000271CA;
    public static final int TTT_CAMERA_EXTERNAL = 0x000271CB;

    /*****************连麦错误码定义*************/
    public static final int ERROR_LINK_OTHER_ANCHOR_TIMEOUT = 0x00027101;//连麦操作超时
    public static final int ERROR_LINK_OTHER_ANCHOR_RELINK = 0x00027102;//已经连线
    public static final int ERROR_LINK_OTHER_ANCHOR_DEVICE_FAILED = 0x00027103;//设备打开失败
    public static final int ERROR_LINK_OTHER_ANCHOR_NO_EXIST = 0x00027104;//不存在
    public static final int ERROR_LINK_OTHER_ANCHOR_UNKNOW = 0x00027105;//未知错误
}
