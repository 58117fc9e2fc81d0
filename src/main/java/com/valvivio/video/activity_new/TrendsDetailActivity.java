/*
 * Shows one trend post (author, text, images or a looping video, like and reply counts) together
 * with its paged reply list, for the post id taken from the "trends_tid" intent extra. initData
 * calls loadTrendsDetail, which fetches the post, renders it through bindTrendsInfo, and then
 * starts loadReplies from the request's onFinish hook rather than from onSuccess. Replies collect
 * in the shared replies list, which is handed to the adapter after each change, with replyOffset
 * and lastReplyCid as the paging cursor; a refresh clears the list and the cursor, and load-more
 * appends. Likes, follows and reply deletions go through ApiHelper and patch the views in place,
 * while like and reply counts are exchanged with other screens as EventBus PageEvent posts in
 * onPause and through the PageEvent subscriber.
 */
package com.valvivio.video.activity_new;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.old.api.RefreshLayout;
import com.scwang.smartrefresh.layout.old.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.old.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.valvivio.video.activity.DisplayPersonalImageActivity;
import com.valvivio.video.activity_new.activity.ConvenientBannerActivity;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.activity_new.item.FindImageRvAdapter;
import com.valvivio.video.activity_new.item.ReplyAdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.adapter_new.ReplyRvAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.DataEntity;
import com.valvivio.video.bean.FindEntity;
import com.valvivio.video.bean.LikeEntity;
import com.valvivio.video.bean.PageBean;
import com.valvivio.video.bean.ReplyEntity;
import com.valvivio.video.bean.TrendsInfoEntity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.dialog.ReplyInputDialog;
import com.valvivio.video.mvp.activity.TrendsVideoActivity;
import com.valvivio.video.mvp.event.PageEvent;
import com.valvivio.video.mvp.event.TextToggleEvent;
import com.valvivio.video.mvp.util.image.ImageLoader;
import com.valvivio.video.mvp.view.dialog.TipDialog;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.utils.ChannelConfig;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.ScreenUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.CircleImageView;
import com.valvivio.video.view_new.media2.IjkVideoView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Acts as its own pull-to-refresh and load-more listener. A refresh reloads the post and the first
 * reply page, and load-more asks for the next reply page using the stored cursor.
 */
public class TrendsDetailActivity extends BaseInjectActivity implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.iv_user_logo)
    CircleImageView ivUserLogo;
    @BindView(R.id.tv_user_name)
    AppCompatTextView tvUserName;
    @BindView(com.magic.channel.R.id.user_gender_tv)
    AppCompatTextView tvUserGender;
    @BindView(R.id.solo_status)
    AppCompatImageView soloStatus;
    @BindView(com.magic.channel.R.id.tv_time)
    AppCompatTextView tvTime;
    @BindView(R.id.tv_content)
    AppCompatTextView tvContent;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.iv_video)
    AppCompatImageView ivVideo;
    @BindView(R.id.tv_develop)
    AppCompatTextView tvDevelop;
    @BindView(R.id.fl_image)
    FrameLayout flImage;
    @BindView(R.id.iv_thumb)
    AppCompatImageView ivThumb;
    @BindView(R.id.ijk_player)
    IjkVideoView ijkVideoView;
    @BindView(R.id.bottom_rl)
    RelativeLayout bottom_rl;
    @BindView(R.id.tv_reply)
    AppCompatTextView tvReply;
    @BindView(R.id.tv_likes)
    AppCompatTextView tvLikes;
    @BindView(R.id.iv_share)
    AppCompatImageView ivShare;
    @BindView(R.id.tv_common_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_follow_state)
    AppCompatTextView tvFollow;
    @BindView(R.id.tv_comment_num)
    AppCompatTextView tvCommentNum;
    @BindView(com.magic.channel.R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(com.magic.channel.R.id.recycler_view)
    SwipeRecyclerView mRefreshView;

    /**
     * Local like state, set from the server in bindTrendsInfo, flipped by toggleLike and
     * overwritten by a PageEvent; it picks the heart drawable and is forwarded to the image banner
     * screen and to the PageEvent posted in onPause.
     */
    private boolean isLiked;// 是否喜欢

    /**
     * Last entity passed to bindTrendsInfo; it stays null until a fetch returns a non-null body.
     */
    private TrendsInfoEntity trendsInfo;

    /**
     * Paging cursor for loadReplies: the cid of the last reply held and the number of replies
     * held. Both are reset to 0 for a first-page load; for example, after two pages of 20 they are
     * the 40th reply's cid and 40.
     */
    private int lastReplyCid = 0;
    private int replyOffset = 0;
    /**
     * Post id from the "trends_tid" extra, defaulting to 0; every post, reply, like and delete
     * request uses it.
     */
    private int trendsId;

    /**
     * Optional reply passed in through the "reply_data" extra; initViews adds it to replies and
     * can open the reply box aimed at it.
     */
    private ReplyEntity replyData;
    private ReplyRvAdapter replyAdapter;
    /**
     * Backing list for replyAdapter, re-sent with setList after every change; when a load leaves
     * it empty, one blank ReplyEntity is added as a placeholder row.
     */
    private List<ReplyEntity> replies = new ArrayList<>();
    private ReplyInputDialog replyInputDialog;
    /**
     * List position from the last onReplyClick, passed as the second argument of showReplyInput.
     */
    private int selectedPosition = 0;
    /**
     * Reply total as displayed; it is reset from the server on each bind, decremented on a local
     * delete and overwritten by a PageEvent.
     */
    int replyCount;
    /**
     * Value of the "position" extra, passed back unchanged in the banner intents and the
     * PageEvent.
     */
    private int position;

    /**
     * Becomes true once the player fires onPrepared; playVideo and bindTrendsInfo check it so a
     * rebind after a refresh neither restarts the video nor brings the thumbnail back.
     */
    boolean isVideoPrepared;
    private boolean isShow;
    /**
     * Value of the "type" extra; when a video post's media frame is tapped, 1 or 2 opens
     * TrendsVideoActivity and any other value opens DisplayPersonalImageActivity.
     */
    private int type;
    boolean isFollow;
    String userName;
    /**
     * Delete confirmation dialog, created on first use and reused afterwards.
     */
    TipDialog confirmDialog;

    @Override
    protected void initViews() {
        registerEventBus();
        trendsId = getIntent().getIntExtra("trends_tid", 0);
        replyData = (ReplyEntity) getIntent().getSerializableExtra("reply_data");
        isShow = getIntent().getBooleanExtra("isShow", false);
        // The default is the field's current value, which is 0 here because nothing has assigned
        // it yet.
        position = getIntent().getIntExtra("position",position);
        type = getIntent().getIntExtra("type", 0);
        isFollow = getIntent().getBooleanExtra("isFollow", false);
        userName = getIntent().getStringExtra("name");

        replyInputDialog = new ReplyInputDialog(mActivity);
        replyAdapter = new ReplyRvAdapter(mActivity, userName);
        replyAdapter.setListener(new ReplyAdapterItem.ReplyActionListener() {
            @Override
            public void onReplyClick(int position, String content, String replyUserName) {
                // Tapping a reply written by the signed-in user does nothing; the check compares
                // the current user's name with the reply author's name.
                if (!YZBApplication.getCurrentUser().getName().equals(replyUserName)) {
                    selectedPosition = position;
                    // The prompt is the reply label, a carriage return, then the content.
                    // Pattern.quote makes the content match literally, and every match is colored;
                    // with a label "Reply" and content "Ann" the text is "Reply\rAnn" and
                    // characters 6 to 9 get the color.
                    SpannableString spannableString = new SpannableString(
                            getResources().getString(R.string.reply) + "\r" + content);
                    Pattern p = Pattern.compile(Pattern.quote(content));
                    Matcher m = p.matcher(spannableString);
                    while(m.find()) {
                        int start = m.start();
                        int end = m.end();
                        spannableString.setSpan(
                                new ForegroundColorSpan(getResources().getColor(R.color.color_6)),
                                start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    replyInputDialog.showReplyInput(trendsId, selectedPosition, spannableString);
                }
            }

            @Override
            public void onDeleteReply(int replyId, int position) {
                // The dialog is built once; only its text and confirm listener are replaced on
                // each call.
                if (confirmDialog == null) {
                    confirmDialog = new TipDialog(TrendsDetailActivity.this);
                }
                confirmDialog.setTipText(R.string.confirm_delete);
                // A fresh listener is set on each call so that it captures this call's replyId and
                // position.
                confirmDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the row position, so deleteReply reloads everything for row 0 and
                        // removes the row locally for any other row.
                        deleteReply(replyId, position);
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
            }
        });


        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(this);
            mRefreshLayout.setOnLoadMoreListener(this);

            // Load-more starts off; loadReplies turns it on only after a non-empty page whose next
            // value is not -1.
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
            mRefreshLayout.finishRefresh(false);
            // Keeps the list from being pushed down while the refresh header is pulled.
            mRefreshLayout.setEnableHeaderTranslationContent(false);
        }

        mRefreshView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // A delete item is added only for an in-range row whose author name equals the
                // signed-in user's; the blank placeholder reply has no user info, so it never gets
                // a menu.
                if (position < replies.size() && replies.size() > 0) {
                    if (replies.get(position) == null) return;
                    if (replies.get(position) != null && replies.get(position).getUserInfo() != null && TextUtils.equals(replies.get(position).getUserInfo().getName(), YZBApplication.getCurrentUser().getName())) {
                        SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity);
                        deleteItem.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.left_delete_color));
                        deleteItem.setTextColor(Color.WHITE);
                        deleteItem.setText(R.string.delete);
                        deleteItem.setTextSize(12);
                        // -1 makes the item as tall as the row; the width is 63dp converted to
                        // pixels.
                        deleteItem.setHeight(-1);
                        deleteItem.setWidth(ScreenUtils.dpToPx(mActivity, 63));
                        rightMenu.addMenuItem(deleteItem);
                    }
                }
            }
        });

        mRefreshView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                menuBridge.closeMenu();
                // Ignores positions at or past the adapter's item count.
                if (adapterPosition >= replyAdapter.getItemCount()) return;
                // Always passes 0 as the position, so a swipe delete reloads the whole detail
                // instead of removing the row locally.
                deleteReply(replies.get(adapterPosition).getCid(), 0);
            }
        });

        mRefreshView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRefreshView.setAdapter(replyAdapter);

        // A reply passed in is added to replies, and its author's nickname, if present, becomes
        // the highlighted target text of the reply prompt.
        if (replyData != null) {
            replies.add(replyData);
            String replyName = replyData.getUserInfo().getNickname();
            if (!TextUtils.isEmpty(replyName)) {
                SpannableString spannableString = new SpannableString(
                        getResources().getString(R.string.reply) + "\r" + replyName);
                Pattern p = Pattern.compile(Pattern.quote(replyName));
                Matcher m = p.matcher(spannableString);
                while(m.find()) {
                    int start = m.start();
                    int end = m.end();
                    spannableString.setSpan(
                            new ForegroundColorSpan(getResources().getColor(R.color.color_6)),
                            start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // The reply box opens at once only when the "isShow" extra is true; here the
                // reply's cid goes in as the second argument.
                if (isShow) {
                    replyInputDialog.showReplyInput(trendsId, replyData.getCid(), spannableString);
                }
            }

        } else {
            // With no reply passed in, "isShow" opens the box for a top-level reply using
            // selectedPosition, which is still 0.
            if (isShow) {
                replyInputDialog.showReplyInput(trendsId, selectedPosition, null);
            }
        }

        // After a reply is sent, the post and the first reply page are reloaded.
        replyInputDialog.setOnReplySentListener(new ReplyInputDialog.OnReplySentListener() {
            @Override
            public void onReplySent() {
                loadTrendsDetail(false);

                LinearLayoutManager layoutManager = (LinearLayoutManager) mRefreshView.getLayoutManager();
                if (layoutManager != null) {
                    // Jumps to the top and stops stacking from the end, so the list shows its
                    // first rows after the reload.
                    layoutManager.scrollToPositionWithOffset(0, 0);
                    layoutManager.setStackFromEnd(false);
                }
            }
        });
    }

    private void playVideo(String mediaUrl) {
        // Returns early when the video is playing or already prepared, because bindTrendsInfo
        // calls this again on every refresh.
        if (ijkVideoView.isPlaying() || isVideoPrepared) {
            return;
        }
        ijkVideoView.setVideoPath(mediaUrl);
        // On completion the same URL is set and started again, which makes the video loop.
        ijkVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                if (ijkVideoView != null) {
                    ijkVideoView.setVideoPath(mediaUrl);
                    ijkVideoView.start();
                }
            }
        });

        // After an error the completion listener is removed, so the looping restart stops;
        // returning false reports the error as unhandled.
        ijkVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                if (ijkVideoView != null) {
                    ijkVideoView.setOnCompletionListener(null);
                }
                return false;
            }
        });

        // Once the stream is ready, the video surface replaces the thumbnail and play icon, but
        // only while ivThumb is still bound.
        ijkVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                if (ivThumb != null) {
                    ijkVideoView.setVisibility(View.VISIBLE);
                    isVideoPrepared = true;
                    ivThumb.setVisibility(View.GONE);
                    ivVideo.setVisibility(View.GONE);
                }
            }
        });
        // Playback is requested right away, and the view switch waits for onPrepared.
        ijkVideoView.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trends_detail;
    }

    @Override
    protected void initData() {
        loadTrendsDetail(false);
    }

    /**
     * 删除
     *
     * @param cid
     * @param i
     */
    private void deleteReply(int cid, int i) {
        ApiHelper.deleteFindReply(cid, new LotusCallback<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                ToastUtils.showToast(mActivity, R.string.delete_replies_sucess);
                if (i == 0) {
                    loadTrendsDetail(false);
                } else {
                    replyCount--;
                    tvReply.setText("" + replyCount);
                    // Updates both the bottom counter and the formatted comment-count header.
                    tvCommentNum.setText(String.format(getString(R.string.trends_comment_num), replyCount));
                    replies.remove(i);
                    replyAdapter.setList(replies);
                }
            }

            @Override
            public void onLotusError(int code, String message) {
                super.onLotusError(code, message);
                ToastUtils.showToast(mActivity, R.string.delete_replies_fail);
            }

            @Override
            public void onError(Response<Object> response) {
                super.onError(response);
                ToastUtils.showToast(mActivity, R.string.delete_replies_fail);
            }
        });
    }

    /**
     * Stores the entity, then fills the header, text, media area, counts and the media click
     * handler. It runs after every successful fetch, so each view state and listener here is set
     * again rather than added.
     */
    private void bindTrendsInfo(final TrendsInfoEntity trendsInfo) {
        TrendsDetailActivity.this.trendsInfo = trendsInfo;
        // A channel-specific border and text color for the follow button.
        if (ChannelConfig.isFurongChannel()) {
            tvFollow.setBackgroundResource(R.drawable.shape_stroke_ff5382_round_13);
            tvFollow.setTextColor(ContextCompat.getColor(this, R.color.colorRed1));
        }

        final TrendsInfoEntity.UserInfoBean userInfo = trendsInfo.getUserInfo();
        if (userInfo != null) {
            UserDisplayUtils.loadAvatar(mActivity, userInfo.getLogoUrl(), ivUserLogo);
            tvUserName.setText(userInfo.getNickname());
            tvTitle.setText(userInfo.getNickname());
            UserDisplayUtils.setGenderAgeCompound(tvUserGender, userInfo.getGender(), userInfo.getBirthday());
            // The follow button is hidden for an author the user already follows; the self check
            // after it runs last, so the author's own post never shows it.
            if (userInfo.isFollowed()) {
                tvFollow.setVisibility(View.GONE);
            } else {
                tvFollow.setVisibility(View.VISIBLE);
            }
            if (YZBApplication.getCurrentUser().getName().equals(userInfo.getName())) {
                tvFollow.setVisibility(View.GONE);
            }
        }

        tvTime.setText(DateUtil.formatRelativeDateTime(mActivity, trendsInfo.getPublishTime()));

        String content = trendsInfo.getContent();
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
            tvDevelop.setVisibility(View.GONE);
        } else {
            // Setting 100 lines first lets the text lay out at full height. The posted runnable
            // then runs after layout, when getLineCount is accurate; text over 3 lines is cut to 3
            // and the expand toggle shows with status 1, so 5 lines would show 3 plus the toggle.
            tvContent.setMaxLines(100);
            tvContent.setText(content);
            tvContent.post(new Runnable() {
                @Override
                public void run() {
                    tvContent.setVisibility(View.VISIBLE);
                    if (tvContent.getLineCount() > 3) {
                        trendsInfo.setDevlopStatus(1);
                        tvDevelop.setVisibility(View.VISIBLE);
                        tvContent.setMaxLines(3);
                        tvDevelop.setText(R.string.develop);
                    } else {
                        tvDevelop.setVisibility(View.GONE);
                    }
                }
            });
        }

        // The image area is hidden when there are no images or when the post has a video; the
        // video branch below then takes the frame.
        if (trendsInfo.getImages() == null || trendsInfo.getImages().size() <= 0 || !TextUtils.isEmpty(trendsInfo.getVideo())) {
            rvImage.setVisibility(View.GONE);
            flImage.setVisibility(View.GONE);
        } else {
            int size = trendsInfo.getImages().size();
            // One image is shown in the single frame with 7dp rounded corners, while two or more
            // go into a 3-column grid whose taps open the banner at the tapped index.
            if (size == 1) {
                rvImage.setVisibility(View.GONE);
                flImage.setVisibility(View.VISIBLE);
                ImageLoader.INSTANCE.loadRounded(ivThumb, ShareUtils.dpToPx(this, 7.0F), trendsInfo.getImages().get(0), R.drawable.somebody);
            } else if (size > 1) {
                rvImage.setVisibility(View.VISIBLE);
                flImage.setVisibility(View.GONE);
                final FindImageRvAdapter mAdapter = new FindImageRvAdapter(mActivity);
                mAdapter.setOnItemClickListener(new CommonBaseRvAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(CommonBaseRVHolder holder, Object o, int position) {
                        openBanner(holder, (String) o, position);
                    }

                    public void openBanner(CommonBaseRVHolder holder, String val, int position) {
                        Intent intent = new Intent(mActivity, ConvenientBannerActivity.class);
                        intent.putExtra("image_list", (Serializable) trendsInfo.getImages());
                        intent.putExtra("trends_tid", trendsInfo.getTid());
                        // Likes and comments are sent as the text currently displayed, not as the
                        // entity's counts.
                        intent.putExtra("trends_likes", tvLikes.getText());
                        intent.putExtra("trends_comments", tvReply.getText());
                        intent.putExtra("trends_status", isLiked);
                        intent.putExtra("image_position", position);
                        intent.putExtra("position", TrendsDetailActivity.this.position);
                        intent.putExtra("type", type);
                        intent.putExtra("name", userInfo != null ? userInfo.getName() : "");
                        mActivity.startActivity(intent);
                    }
                });
                rvImage.setLayoutManager(new GridLayoutManager(mActivity, 3));
                rvImage.setAdapter(mAdapter);
                mAdapter.setList(trendsInfo.getImages());
            } else {
                rvImage.setVisibility(View.GONE);
                flImage.setVisibility(View.GONE);
            }
        }

        // For a video, the thumbnail and play icon are shown unless playback is already running or
        // prepared. playVideo is called either way and returns early in that case.
        if (!TextUtils.isEmpty(trendsInfo.getVideo())) {
            rvImage.setVisibility(View.GONE);
            flImage.setVisibility(View.VISIBLE);
            ivVideo.setVisibility(View.VISIBLE);
            if (ijkVideoView.isPlaying() || isVideoPrepared) {
                ivVideo.setVisibility(View.GONE);
                ivThumb.setVisibility(View.GONE);
            } else {
                ijkVideoView.setVisibility(View.GONE);
                ivVideo.setVisibility(View.VISIBLE);
                ivThumb.setVisibility(View.VISIBLE);
                ImageLoader.INSTANCE.loadRounded(ivThumb, ShareUtils.dpToPx(this, 7.0F), trendsInfo.getVideoThumbnailPath(), R.drawable.somebody);
            }
            playVideo(trendsInfo.getVideo());
        } else {
            ivVideo.setVisibility(View.GONE);
            ijkVideoView.setVisibility(View.GONE);
        }

        // Every bind resets the like state and the heart drawable from the server.
        isLiked = trendsInfo.isLiked();

        if (isLiked) {
            Drawable drawableLiked = mActivity.getResources().getDrawable(R.drawable.ic_heart_red);
            if (ChannelConfig.isFurongChannel())
                drawableLiked = mActivity.getResources().getDrawable(R.mipmap.fr_like);
            tvLikes.setCompoundDrawablesWithIntrinsicBounds(drawableLiked, null, null, null);

        } else {
            Drawable drawableUnlike = mActivity.getResources().getDrawable(R.drawable.ic_heart);
            if (ChannelConfig.isFurongChannel())
                drawableUnlike = mActivity.getResources().getDrawable(R.mipmap.fr_unlike);
            tvLikes.setCompoundDrawablesWithIntrinsicBounds(drawableUnlike, null, null, null);
        }
        tvLikes.setText("" + trendsInfo.getLikes());
        Drawable drawable = mActivity.getResources().getDrawable(R.drawable.ic_find_comment);
        if (ChannelConfig.isFurongChannel())
            drawable = mActivity.getResources().getDrawable(R.mipmap.fr_comment);
        tvReply.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tvReply.setText("" + trendsInfo.getReplies());

        // replyCount is resynced to the server total here, discarding any local decrements.
        replyCount = trendsInfo.getReplies();
        tvCommentNum.setText(String.format(mActivity.getString(R.string.trends_comment_num), trendsInfo.getReplies()));

        // The handler is replaced on each bind. A tap on a video post opens TrendsVideoActivity
        // for type 1 or 2, and a URL-only player otherwise; a tap on an image post opens the
        // banner without an "image_position" extra.
        flImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(trendsInfo.getVideo())) {
                    if (type == 1 || type == 2) {
                        // TrendsVideoActivity receives a FindEntity under "trandData", so the post
                        // and author fields are copied over one by one.
                        FindEntity findEntity = new FindEntity();
                        findEntity.setLiked(trendsInfo.isLiked());
                        findEntity.setLikes(trendsInfo.getLikes());
                        findEntity.setReplies(trendsInfo.getReplies());
                        findEntity.setTid(trendsInfo.getTid());
                        findEntity.setContent(trendsInfo.getContent());
                        findEntity.setVideo(trendsInfo.getVideo());
                        findEntity.setVideoThumbnailPath(trendsInfo.getVideoThumbnailPath());
                        findEntity.setShareUrl(trendsInfo.getShareUrl());

                        FindEntity.UserInfoBean userInfoBean = new FindEntity.UserInfoBean();
                        userInfoBean.setFollowed(trendsInfo.getUserInfo().isFollowed());
                        userInfoBean.setLogoUrl(trendsInfo.getUserInfo().getLogoUrl());
                        userInfoBean.setName(trendsInfo.getUserInfo().getName());
                        userInfoBean.setNickname(trendsInfo.getUserInfo().getNickname());
                        userInfoBean.setBirthday(trendsInfo.getUserInfo().getBirthday());
                        userInfoBean.setGender(trendsInfo.getUserInfo().getGender());
                        findEntity.setUserInfo(userInfoBean);

                        Intent intent = new Intent(mActivity, TrendsVideoActivity.class);
                        intent.putExtra("trandData", findEntity);
                        intent.putExtra("isFollow", isFollow);
                        mActivity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mActivity, DisplayPersonalImageActivity.class);
                        intent.putExtra("video_url", trendsInfo.getVideo());
                        intent.putExtra("key_is_trends", true);
                        mActivity.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(mActivity, ConvenientBannerActivity.class);
                    intent.putExtra("image_list", (Serializable) trendsInfo.getImages());
                    intent.putExtra("trends_tid", trendsInfo.getTid());
                    intent.putExtra("trends_likes", tvLikes.getText());
                    intent.putExtra("trends_comments", tvReply.getText());
                    intent.putExtra("trends_status", isLiked);
                    intent.putExtra("position", TrendsDetailActivity.this.position);
                    intent.putExtra("type", type);
                    intent.putExtra("name", userInfo != null ? userInfo.getName() : "");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * For a non-more load, replies is cleared before the request, so the reload starts empty. A
     * null body or a finishing activity skips the bind. A server error shows its message and
     * closes the screen, and onFinish then chains the reply load with the same isMore flag.
     */
    private void loadTrendsDetail(final boolean isMore) {
        if (!isMore) {
            replies.clear();
        }
        ApiHelper.getTrendInfo(trendsId, new LotusCallback<TrendsInfoEntity>() {
            @Override
            public void onSuccess(Response<TrendsInfoEntity> response) {
                TrendsInfoEntity trendsInfo = response.body();
                if (trendsInfo == null || isFinishing()) return;
                bindTrendsInfo(trendsInfo);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Replies are requested only after the post request finishes, so reply rows follow
                // the post.
                loadReplies(isMore);
            }

            @Override
            public void onLotusError(int code, String message) {
                super.onLotusError(code, message);
                ToastUtils.showToast(TrendsDetailActivity.this, message);
                finish();
            }
        });
    }

    private void loadReplies(boolean isMore) {
        // A first-page load resets the cursor to 0 and 0.
        if (!isMore) {
            replyOffset = 0;
            lastReplyCid = 0;

        }
        ApiHelper.getFindReplies(trendsId, replyOffset, lastReplyCid, new LotusCallback<PageBean<ReplyEntity>>() {
            @Override
            public void onSuccess(Response<PageBean<ReplyEntity>> response) {
                if (response == null || isFinishing() || response.body() == null) return;
                List<ReplyEntity> replyList = response.body().getList();
                // An empty page turns off load-more and leaves the list as it is.
                if (replyList == null || replyList.isEmpty()) {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    replies.addAll(replyList);
                    replyAdapter.setList(replies);
                    // The cursor moves to the last reply now held: a next value of -1 ends paging,
                    // and replyOffset becomes the total count, so 20 then 15 more gives 35.
                    lastReplyCid = replies.get(replies.size() - 1).getCid();
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setEnableLoadMore(response.body().getNext() == -1 ? false : true);
                    }
                    replyOffset = replies.size();
                }
            }

            @Override
            public void onLotusError(int code, String message) {
                super.onLotusError(code, message);
                ToastUtils.showToast(mActivity, message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // If nothing was loaded, one blank ReplyEntity is added so the list always has a
                // row; the swipe menu creator skips it because it has no user info.
                if (!isFinishing() && replies.size() <= 0) {
                    replies.add(new ReplyEntity());
                    replyAdapter.setList(replies);
                }
                // Closes whichever indicator matches the request, the header for a first page and
                // the footer for load-more.
                if (mRefreshLayout != null) {
                    if (!isMore) {
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }
        });
    }

    /**
     * Sends the follow request for the given name. A true data flag hides the button, marks the
     * author followed on the entity and posts a TextToggleEvent with the name; a false flag
     * changes nothing.
     */
    private void followUser(final String name, final TrendsInfoEntity findEntity) {
        ApiHelper.getDataByName(mActivity, name, "", new LotusCallback<DataEntity>() {
            @Override
            public void onSuccess(Response<DataEntity> response) {
                DataEntity dataEntity = response.body();
                if (dataEntity != null && dataEntity.getData()) {
                    // 关注成功
                    tvFollow.setVisibility(View.GONE);
                    if (findEntity.getUserInfo() != null) {
                        findEntity.getUserInfo().setFollowed(true);
                    }
                    ToastUtils.showToast(YZBApplication.getInstance(), R.string.msg_follow_success);
                    EventBus.getDefault().post(new TextToggleEvent(name, true));
                }
            }

            @Override
            public void onLotusError(final int code, String message) {
                super.onLotusError(code, message);
                // Two known error codes map to their own strings, and any other message is shown
                // as received.
                if ("E_USER_FOLLOW_SELF".equals(message)) {
                    // 不能关注自己
                    ToastUtils.showToast(YZBApplication.getInstance(), R.string.msg_is_yourself);
                } else if ("E_USER_NOT_EXISTS".equals(message)) {
                    // 用户不存在
                    ToastUtils.showToast(YZBApplication.getInstance(), R.string.user_not_exists);
                } else {
                    ToastUtils.showToast(YZBApplication.getInstance(), message);
                }
            }
        });
    }

    /**
     * The server toggles the like and returns the new count in data. The local flag flips from its
     * previous value rather than from the response: not liked with 10 likes, a 11 reply shows 11
     * and the red heart.
     */
    private void toggleLike() {
        ApiHelper.likeFind(trendsId, new LotusCallback<LikeEntity>() {
            @Override
            public void onSuccess(Response<LikeEntity> response) {
                if (response.body() != null) {
                    if (!isLiked) {
                        isLiked = true;
                        tvLikes.setText("" + response.body().getData());
                        Drawable drawableLiked = getResources().getDrawable(R.drawable.ic_heart_red);
                        if (ChannelConfig.isFurongChannel())
                            drawableLiked = mActivity.getResources().getDrawable(R.mipmap.fr_like);
                        tvLikes.setCompoundDrawablesWithIntrinsicBounds(drawableLiked, null, null, null);
                    } else {
                        tvLikes.setText("" + response.body().getData());
                        isLiked = false;
                        Drawable drawableUnlike = getResources().getDrawable(R.drawable.ic_heart);
                        if (ChannelConfig.isFurongChannel())
                            drawableUnlike = mActivity.getResources().getDrawable(R.mipmap.fr_unlike);
                        tvLikes.setCompoundDrawablesWithIntrinsicBounds(drawableUnlike, null, null, null);
                    }

                }
            }

            @Override
            public void onLotusError(int code, String message) {
                super.onLotusError(code, message);
                ToastUtils.showToast(YZBApplication.getInstance(), message);
            }
        });
    }

    @Override
    @OnClick({R.id.iv_common_back, R.id.iv_user_logo, R.id.tv_develop, R.id.bottom_rl, R.id.tv_reply, R.id.tv_follow_state, R.id.tv_likes})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.iv_user_logo:
                if (trendsInfo != null && trendsInfo.getUserInfo() != null) {
                    UserDisplayUtils.openUserCenter(mActivity, "" + trendsInfo.getUserInfo().getName());
                }
                break;
            case R.id.tv_develop:
                // Status 2 means expanded: tapping then collapses to 3 lines and sets status 1,
                // and from any other status it expands to 100 lines and sets 2.
                if (trendsInfo.getDevlopStatus() == 2) {
                    trendsInfo.setDevlopStatus(1);
                    tvDevelop.setText(R.string.develop);
                    tvContent.setMaxLines(3);
                } else {
                    trendsInfo.setDevlopStatus(2);
                    tvDevelop.setText(R.string.retract);
                    tvContent.setMaxLines(100);
                }
                break;
            case R.id.bottom_rl:
                replyInputDialog.showReplyInput(trendsId, 0, null);
                break;
            case R.id.tv_reply:
                replyInputDialog.showReplyInput(trendsId, 0, null);
                break;
            case R.id.tv_follow_state:
                followUser("" + trendsInfo.getUserInfo().getName(), trendsInfo);
                break;
            case R.id.tv_likes://点赞
                toggleLike();
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        loadReplies(true);
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ijkVideoView != null) {
            ijkVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (ijkVideoView != null) {
            ijkVideoView.pause();
        }
        try {
            EventBus.getDefault().post(new PageEvent(position, isLiked, Integer.parseInt(tvLikes.getText().toString()), Integer.parseInt(tvReply.getText().toString()), trendsInfo.getTid()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventBusMessage event) {
        if (event.getWhat() == 53) {
            loadTrendsDetail(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(PageEvent event) {
        isLiked = event.flag;
        if (event.flag) {
            Drawable drawableLiked = mActivity.getResources().getDrawable(R.drawable.ic_heart_red);
            if (ChannelConfig.isFurongChannel())
                drawableLiked = mActivity.getResources().getDrawable(R.mipmap.fr_like);
            tvLikes.setCompoundDrawablesWithIntrinsicBounds(drawableLiked, null, null, null);

        } else {
            Drawable drawableUnlike = mActivity.getResources().getDrawable(R.drawable.ic_heart);
            if (ChannelConfig.isFurongChannel())
                drawableUnlike = mActivity.getResources().getDrawable(R.mipmap.fr_unlike);
            tvLikes.setCompoundDrawablesWithIntrinsicBounds(drawableUnlike, null, null, null);
        }
        trendsInfo.setLikes(event.total);
        trendsInfo.setReplies(event.page);
        tvLikes.setText("" + event.total);
        tvReply.setText("" + event.page);
        replyCount = event.page;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ijkVideoView != null) {
            ijkVideoView.pause();
            ijkVideoView.release();
        }
    }
}
