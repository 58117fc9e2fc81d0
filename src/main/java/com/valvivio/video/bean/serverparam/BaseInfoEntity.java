/*
 * Holds server-supplied base configuration as public fields with no logic of its own, read and
 * written directly. The fields are URLs, texts, identifiers, option arrays and lists, and nested
 * settings. The nested BoostOption, RoomRank and RankNum types only give shape to
 * wishBoostOptionList and roomRankSetting. TrtcConfig comes from another package.
 */
package com.valvivio.video.bean.serverparam;

import com.valvivio.video.mvp.bean.TrtcConfig;

import java.util.List;

public class BaseInfoEntity {

    public int trwLmt;
    public String ybDesc;//元宝说明
    public String mlDesc;//麦粒说明
    public int quickGiftID;
    public List<CertificationEntity> certModelList;
    public String meiqiaAccessKey;//客服系统key
    public String usageSpecificationURL;//元宝使用说明
    public List<ShareEntity> shareInfoList;//分享链接
    public List<String> livePresetCommentList;
    public String coinFAQURL;//Ecoin充值
    public String earnFAQURL;//Yicoin收益
    /**
     * beautyOpt and battleOptionList are raw int arrays, while giftSendingOptionList holds the
     * same kind of values as a List of Integer.
     */
    public int[] beautyOpt;
    public TrtcConfig trtcConfig;
    public int[] battleOptionList;
    public int freeGiftID;
    public List<RecommendTypeEntity> recommendTag;//首页分组类型参数
    public String specShareUrl;//特殊分享路径

    /**
     * A type and value pair of ints that wishBoostOptionList holds. Both read as 0 until set.
     */
    public static class BoostOption {
        private int type;
        private int value;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * A wrapper whose only content is the RankNum list, so roomRankSetting is an object with a
     * rankNum list inside rather than a bare list.
     */
    public static class RoomRank {
        public List<RankNum> rankNum;
    }

    /**
     * Pairs a count with a type, so a list of these gives each type its own count.
     */
    public static class RankNum {
        public int count;
        public int type;
    }

    /**
     * Fields declared after the nested types still belong to BaseInfoEntity itself, not to RankNum
     * or the other nested classes.
     */
    public String userQualificationUrl;

    public String gmShopURL;
    public String agoraAppID;
    public String agoraIeasyAppID;

    public int videoMinDuration;

    /**
     * 最受欢迎主播申请页面H5地址
     */
    public String playgroundURL;
    /**
     * 独家福利说明
     */
    public String exCoinDesc;
    public String cashoutinfo;
    public String chatTASign;
    public String chatRPSign;
    public String micSign;
    public String pkSign;
    public String broadcastSocketChannel;
    public String broadcastChannel;
    /**
     * pk 动态背景
     */
    public String pkBg;
    public String fansClubSign;
    public List<BoostOption> wishBoostOptionList;
    public String liveBroadcastDesc;
    public String roomChargeDesc;
    public String lotteryShowURL;
    /**
     * 连麦排行榜人数参数组
     */
    public RoomRank roomRankSetting;
    public String registerAwardDesc;
    /**
     * 微信礼物资源
     */
    public WxAssetEntity wxAsset;
    public String pspMD5;
    public String userCertUrl; //	实名认证页面H5地址
    public String bigWheelURL; //		平台大转盘
    public String myLevelURL; //		我的等级链接
    public String trendDesc;
    public String topUpAgreementURL;//充值协议
    public String aclocationDesc;
    public String renameDesc;
    public String myTaskURL;//任务
    public String contactURL;
    public String rankClick;
    public String myAchievementURL;//成就
    public String myTitleURL; //尊号
    public String pPalDesc;
    public String slideDesc;
    public String shortVideoDesc;

    public String authSign;
    public String androidMd5;
    public String cardMD5;

    public String videoPmDesc;
    public String videoPbHash;
    public String videoPyHash;

    public String dcoinShareURL;

    public List<Integer> giftSendingOptionList;//发送礼物数目选项
    public String wishDesc;
}
