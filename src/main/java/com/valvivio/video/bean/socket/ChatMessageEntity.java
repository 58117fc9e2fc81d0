package com.valvivio.video.bean.socket;

import android.os.Parcel;
import android.os.Parcelable;
import com.valvivio.video.bean.NobleOpenMessageEntity;
import com.valvivio.video.bean.TaskMessageEntity;
import com.valvivio.video.bean.guess.PkGuessEndEntity;
import com.valvivio.video.bean.guess.PkGuessPushEntity;
import com.valvivio.video.bean.link_mic.MicAssistConfirmEntity;
import com.valvivio.video.bean.link_mic.MicChannelEntity;
import com.valvivio.video.bean.link_mic.MicStartEntity;
import com.valvivio.video.bean.link_mic.MicStopEntity;
import com.valvivio.video.bean.link_mic.MicWaitingUser;
import com.valvivio.video.bean.pk.PkAssignConfirmTimeout;
import com.valvivio.video.bean.pk.PkAssignReject;
import com.valvivio.video.bean.pk.PkCanncelPulishEntity;
import com.valvivio.video.bean.pk.PkChannelEntity;
import com.valvivio.video.bean.pk.PkEndEntity;
import com.valvivio.video.bean.pk.PkExeceptionEntity;
import com.valvivio.video.bean.pk.PkInfoEntity;
import com.valvivio.video.bean.pk.PkMatchEntity;
import com.valvivio.video.bean.pk.PkRefuseEntity;
import com.valvivio.video.bean.pk.PkResultEntity;
import com.valvivio.video.bean.pk.PkRevengeAcceptEntity;
import com.valvivio.video.bean.pk.PkRevengeApplyEntity;
import com.valvivio.video.bean.pk.PkScoreEntity;
import com.valvivio.video.bean.pk.PkTimeoutEntity;
import com.valvivio.video.bean.pk.PkToggleMode;
import com.valvivio.video.bean.pk.PunishScoreEntity;
import com.valvivio.video.bean.serverparam.GrabBenchList;
import com.valvivio.video.bean.serverparam.HtmlStyleEntity;
import com.valvivio.video.bean.video.VideoSwitchEntity;
import java.util.List;

public class ChatMessageEntity {
    private ChatMessageEntity.AnchorTaskEntity anchor_task;
    private AuthorMsgEntity authormsg;
    private BarrageEntity barrage;
    private BenchEntity bench_info;
    private BenchEntity bench_result;
    private NobleOpenMessageEntity buy_noble_msg;
    private ExplosionlotteryEntity explosionlottery;
    private ChatMessageEntity.GiftAwardEntity giftAward;
    private ChatMessageEntity.LevelMessageEntity level_msg;
    private PkEndEntity pk_end;
    private PkExeceptionEntity pk_end_exception;
    private PkInfoEntity pk_info;
    private PkToggleMode pk_toggle_mode;
    private ChatMessageEntity.RefreshAnchorTaskEntity refresh_anchor_task;
    private RunwayEntity runway;
    private ChatMessageEntity.SoloQuestionEntity soloquestion;
    private TaskMessageEntity task_complete;
    private VideoSwitchEntity videoswitch;
    public VideoModifyPrice video_modify_price;
    // PK and link-mic events, each named after its entity; PlayerActivity hands them to the room's PK and mic parts
    public PkMatchEntity pk_match;
    public PkRefuseEntity pk_refuse;
    public PkTimeoutEntity pk_timeout;
    public PkChannelEntity pk_channel;
    public PkScoreEntity pk_score;
    public PkResultEntity pk_result;
    public PunishScoreEntity punish_score;
    public PkCanncelPulishEntity pk_cancel_punish;
    public PkRevengeApplyEntity pk_revenge_apply;
    public PkRevengeAcceptEntity pk_revenge_accept;
    public PkAssignReject pk_assign_reject;
    public PkAssignConfirmTimeout pk_assign_confirm_timeout;
    public PkGuessPushEntity pk_guess_push;
    public PkGuessEndEntity pk_guess_end;
    public List<MicWaitingUser> mic_waiting_list;
    public MicAssistConfirmEntity mic_assist_confirm;
    public MicChannelEntity mic_channel;
    public MicStartEntity mic_start;
    public MicStopEntity mic_stop;

    public ChatMessageEntity.AnchorTaskEntity getAnchor_task() {
        return anchor_task;
    }

    public AuthorMsgEntity getAuthormsg() {
        return authormsg;
    }

    public BarrageEntity getBarrage() {
        return barrage;
    }

    public BenchEntity getBench_info() {
        return bench_info;
    }

    public BenchEntity getBench_result() {
        return bench_result;
    }

    public NobleOpenMessageEntity getBuy_noble_msg() {
        return buy_noble_msg;
    }

    public ExplosionlotteryEntity getExplosionlottery() {
        return explosionlottery;
    }

    public ChatMessageEntity.GiftAwardEntity getGiftAward() {
        return giftAward;
    }

    public ChatMessageEntity.LevelMessageEntity getLevel_msg() {
        return level_msg;
    }

    public PkEndEntity getPk_end() {
        return pk_end;
    }

    public PkExeceptionEntity getPk_end_exception() {
        return pk_end_exception;
    }

    public PkInfoEntity getPk_info() {
        return pk_info;
    }

    public PkToggleMode getPk_toggle_mode() {
        return pk_toggle_mode;
    }

    public ChatMessageEntity.RefreshAnchorTaskEntity getRefresh_anchor_task() {
        return refresh_anchor_task;
    }

    public RunwayEntity getRunway() {
        return runway;
    }

    public ChatMessageEntity.SoloQuestionEntity getSoloquestion() {
        return soloquestion;
    }

    public TaskMessageEntity getTask_complete() {
        return task_complete;
    }

    public VideoSwitchEntity getVideoswitch() {
        return videoswitch;
    }

    public static class AnchorTaskEntity {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class AuthorMsgEntity {
        private String msg;

        public String getMsg() {
            return msg;
        }
    }

    public static class BarrageEntity {
        private String content;
        private String nickname;

        public String getContent() {
            return content;
        }

        public String getNickname() {
            return nickname;
        }
    }

    public static class BenchEntity {
        public List<GrabBenchList> benchNoList;
        public long startTime;
        public long endTime;
        public int benchId;
    }

    public static class GiftAwardEntity {
        private String ecoin;
        private String name;

        public String getEcoin() {
            return ecoin;
        }

        public String getName() {
            return name;
        }
    }

    public static class LevelMessageEntity {
        private List<HtmlStyleEntity> msg_html;
        private String name;
        private boolean animation;
        private boolean whole_room;

        public List<HtmlStyleEntity> getMsg_html() {
            return msg_html;
        }

        public String getName() {
            return name;
        }

        public boolean isAnimation() {
            return animation;
        }

        public boolean isWhole_room() {
            return whole_room;
        }
    }

    public static class RefreshAnchorTaskEntity {
        private int balance;

        public int getBalance() {
            return balance;
        }
    }

    public static class RunwayEntity {
    }

    public static class SoloQuestionEntity {
        private String content;
        private int price;
        private String title;

        public String getContent() {
            return content;
        }

        public int getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class SurpassEntity {
        private String from;
        private String fromLogourl;
        private int rank;
        private int rankType;
        private boolean stealth;

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getFromLogourl() {
            return fromLogourl;
        }

        public int getRank() {
            return rank;
        }

        public int getRankType() {
            return rankType;
        }

        public boolean getStealth() {
            return stealth;
        }
    }

    public static class WishInfo implements Parcelable {
        private String boostPeople;
        private List<String> boostPeopleList;
        private int currentNum;
        private long expireAt;
        private String giftName;
        private String giftPic;
        private int totalNum;
        private int wishId;
        private boolean active;

        public String getBoostPeople() {
            return boostPeople;
        }

        public List<String> getBoostPeopleList() {
            return boostPeopleList;
        }

        public int getCurrentNum() {
            return currentNum;
        }

        public long getExpireAt() {
            return expireAt;
        }

        public String getGiftName() {
            return giftName;
        }

        public String getGiftPic() {
            return giftPic;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public int getWishId() {
            return wishId;
        }

        public boolean isActive() {
            return active;
        }

        public WishInfo() {
        }

        protected WishInfo(Parcel in) {
            boostPeople = in.readString();
            boostPeopleList = in.createStringArrayList();
            currentNum = in.readInt();
            expireAt = in.readLong();
            giftName = in.readString();
            giftPic = in.readString();
            totalNum = in.readInt();
            wishId = in.readInt();
            active = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(boostPeople);
            dest.writeStringList(boostPeopleList);
            dest.writeInt(currentNum);
            dest.writeLong(expireAt);
            dest.writeString(giftName);
            dest.writeString(giftPic);
            dest.writeInt(totalNum);
            dest.writeInt(wishId);
            dest.writeByte((byte) (active ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<WishInfo> CREATOR = new Creator<WishInfo>() {
            @Override
            public WishInfo createFromParcel(Parcel in) {
                return new WishInfo(in);
            }

            @Override
            public WishInfo[] newArray(int size) {
                return new WishInfo[size];
            }
        };
    }
}
