/*
 * Drives a user profile list that mixes videos, live notices, photos, gift records, trend posts
 * and short-video lists. getItemViewType picks a numeric type from each entry's class plus a flag
 * on it, such as showType, isLiving or missing user info. getAdaperItem builds the matching row
 * item and passes it the isSelf flag and the shared listener. Live, video and trend items are
 * remembered when they are created, so that onResume, onPause and onDestroy can forward the host's
 * lifecycle to them. The listener should be set before rows are created, because items take it in
 * their constructors.
 */
package com.valvivio.video.adapter_new;

import android.content.Context;

import com.valvivio.video.activity_new.item.UserTrendsAdapterItem;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.adapter_new.item.EmptyStateItem;
import com.valvivio.video.adapter_new.item.GiftRecordItem;
import com.valvivio.video.adapter_new.item.ImageAddItem;
import com.valvivio.video.adapter_new.item.LivingVideoItem2;
import com.valvivio.video.adapter_new.item.LiveNoticeItem2;
import com.valvivio.video.adapter_new.item.PersonalImageItem2;
import com.valvivio.video.adapter_new.item.ShortVideoItem;
import com.valvivio.video.adapter_new.item.TrendsAddItem;
import com.valvivio.video.adapter_new.item.UserVideoItem;
import com.valvivio.video.bean.FindEntity;
import com.valvivio.video.bean.LiveNoticeEntity;
import com.valvivio.video.bean.ShortVideoListBean;
import com.valvivio.video.bean.UserGiftRecordEntity;
import com.valvivio.video.bean.solo.PersonalImageEntity;
import com.valvivio.video.bean.video2.UserVideoEntity;

import java.util.ArrayList;
import java.util.List;

public class UserCenterRvAdapter extends CommonBaseRvAdapter<Object> {

    private boolean isSelf;
    private UserCenterListener listener;
    /**
     * These lists collect every item of their kind that this adapter creates, not only visible
     * ones; no method here removes entries from them.
     */
    private List<LivingVideoItem2> liveItems = new ArrayList<>();
    private List<UserTrendsAdapterItem> trendsItems = new ArrayList<>();
    private List<UserVideoItem> videoItems = new ArrayList<>();

    public UserCenterRvAdapter(Context context, boolean isSelf) {
        super(context);
        this.isSelf = isSelf;
    }

    @Override
    protected AdapterItem<Object> getAdaperItem(int viewType) {

        // Type 1 video rows are tracked so that onResume and onPause can start and stop their
        // animation.
        if (viewType == 1) {//短视频item
            UserVideoItem userVideoItem = new UserVideoItem(mContext, isSelf, listener);
            videoItems.add(userVideoItem);
            return userVideoItem;
        } else if (viewType == 2) {//直播预告item
            return new LiveNoticeItem2(mContext, isSelf, listener);

        } else if (viewType ==12) {//直播预告空
            // The extra argument 1 selects the empty live-notice form of the same item class,
            // matching type 12.
            return new LiveNoticeItem2(mContext, isSelf, listener, 1);

        } else if (viewType == 4) {//个人照片item
            return new PersonalImageItem2(mContext, isSelf, listener);

        } else if (viewType == 5) {//个人照片添加item
            return new ImageAddItem(mContext, isSelf, listener);

        }  else if (viewType ==7) {//发布动态
            return new TrendsAddItem(mContext,isSelf, listener);
        }  else if (viewType == 6) {//动态item
            // Trend items are tracked for releaseTrends, which onDestroy also calls.
            UserTrendsAdapterItem userTrendsAdapterItem = new UserTrendsAdapterItem(mContext,isSelf);
            trendsItems.add(userTrendsAdapterItem);
            return userTrendsAdapterItem;

        } else if (viewType == 8) {//个人直播中item
            // Live rows are tracked for the animation, scrolling and release calls below.
            LivingVideoItem2 livingVideoItem = new LivingVideoItem2(mContext, isSelf, listener);
            liveItems.add(livingVideoItem);
            return livingVideoItem;

        } else if (viewType == 9) {//礼物记录
            return new GiftRecordItem(mContext);
        } else if (viewType == 10) {//没有礼物记录空
            return new EmptyStateItem(10);
        }else if(viewType == 11) {
            return new EmptyStateItem(11);
        }else if(viewType == 13){//没有个人照片
            return new EmptyStateItem(13);
        }else if (viewType ==14){//短视频列表
            return new ShortVideoItem(mContext, isSelf, listener);
        }else if (viewType ==15){
            return new EmptyStateItem(15);
        }
        // Type 3, which getItemViewType gives to entries of unknown classes, and any other
        // unlisted type get a default EmptyStateItem.
        return new EmptyStateItem();
    }

    @Override
    public int getItemViewType(int position) {
        Object t = getList().get(position);
        if (t instanceof FindEntity) {
            FindEntity find = (FindEntity) t;
            // A FindEntity without user info stands for the empty trends state (11); otherwise it
            // is a trend row (6).
            if (find.getUserInfo() == null) {//空数据
                return 11;
            } else {
                return 6;
            }
        } else if (t instanceof UserVideoEntity) {
            UserVideoEntity usv = (UserVideoEntity) t;
            if (usv.isLiving())//个人直播中视频
                return 8;
            else
                return 1;//短视频
        } else if (t instanceof LiveNoticeEntity) {
            LiveNoticeEntity live = (LiveNoticeEntity) t;
            // showType 1 marks the empty live-notice placeholder; any other value is a real
            // notice.
            if (live.getShowType()==1)
                return 12;
            return 2;//直播预告
        } else if (t instanceof PersonalImageEntity) {
            PersonalImageEntity personalImage = (PersonalImageEntity) t;
            // showType 1 is the add-photo tile, 3 is the no-photos placeholder, and every other
            // value is a real photo.
            if (1 == personalImage.getShowType()) {//自己添加图片
                return 5;
            } else if (3 == personalImage.getShowType()) {//个人照片空数据
                return 13;
            } else {//带图片
                return 4;
            }

        } else if (t instanceof UserGiftRecordEntity) {
            UserGiftRecordEntity gift = (UserGiftRecordEntity) t;
            // showType 3 is the no-gift-records placeholder; any other value is a gift record row.
            if (3 == gift.getShowType()) {//个人礼物记录空数据
                return 10;
            } else {
                return 9;
            }
            }else if(t instanceof ShortVideoListBean){//短视频列表
            ShortVideoListBean short_video = (ShortVideoListBean) t;
            // A short-video list entry without a clips id is shown as empty state 15.
            if(short_video.getClipsId() == null){
                return 15;
            }else{
                return 14;
            }
        }

        // Entries of any other class fall to type 3, which getAdaperItem serves with the default
        // empty item.
        return 3;
    }

    //点击回调
    public void setListener(UserCenterListener listener) {
        this.listener = listener;
    }

    /**
     * Restarts animation and scrolling on live rows and animation on video rows; this is the
     * counterpart of onPause.
     */
    public void onResume() {
        for (LivingVideoItem2 liveItem : liveItems) {
            liveItem.startAnimation();
            liveItem.startScrolling();
        }
        for (UserVideoItem videoItem : videoItems) {
            videoItem.startAnimation();
        }
    }

    /**
     * Live rows are released here, while video rows only stop animating.
     */
    public void onPause() {
        for (LivingVideoItem2 liveItem : liveItems) {
            liveItem.release();
        }
        for (UserVideoItem videoItem : videoItems) {
            videoItem.stopAnimation();
        }
    }

    /**
     * Stops scrolling on live rows and releases trend items; video rows get no further call here.
     */
    public void onDestroy() {
        for (LivingVideoItem2 liveItem : liveItems) {
            liveItem.stopScrolling();
        }
        releaseTrends();
    }

    public void releaseTrends() {
        for (UserTrendsAdapterItem trendItem : trendsItems) {
            trendItem.release();
        }
    }

    /**
     * Callbacks handed to the row items created above; the adapter itself calls none of them.
     */
    public interface UserCenterListener {
        void onRefresh();

        void onLoadMore();

        // 用户video回调 !
        void onUserVideoClick(UserVideoEntity entity);

        void onUserVideoLongClick(UserVideoEntity entity);

        void onUserVideoAction(UserVideoEntity entity);

        //个人照片回调
        void onPersonalImageClick(PersonalImageEntity entity);

        void onPersonalImageAction(int position, PersonalImageEntity entity);

        //直播预告回调
        void onLiveNoticeClick(LiveNoticeEntity entity);

        void onLiveNoticeLongClick(LiveNoticeEntity entity);

        void onLiveNoticeAction(LiveNoticeEntity entity);

        void onShortVideoClick(ShortVideoListBean entity);

        void onShortVideoActionAt(ShortVideoListBean entity,int position);
    }
}
