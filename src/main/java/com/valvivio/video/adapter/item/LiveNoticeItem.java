package com.valvivio.video.adapter.item;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ccvideo.R;
import com.lzy.okgo.model.Response;
import com.valvivio.pay.callback.ShareContentFull;
import com.valvivio.video.activity.LiveNoticeDetailActivity;
import com.valvivio.video.activity.LivePrepareActivity;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.LiveNoticeEntity;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.callback.ValueCallback2;
import com.valvivio.video.mvp.util.image.ImageLoader;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.ShareMenuUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.MyUserPhoto;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * List row for one live notice. The viewer's own notices get a delete action; other notices get
 * subscribe and unsubscribe. Mode 1 forces the owner view.
 */
public class LiveNoticeItem implements AdapterItem {

    private Context context;
    private ImageView thumbView;
    private TextView titleView;
    private TextView subscribeCountView;
    private TextView countdownView;
    private TextView deleteOrSubscribeView;
    private Button startButton;
    private MyUserPhoto userPhotoView;
    private TextView nicknameView;
    private TextView statusView;//即时状态
    private Map<Integer, Boolean> selectionMap;
    private int mode;
    private LiveNoticeEntity notice;
    private com.cocosw.bottomsheet.BottomSheet shareSheet;
    private OnNoticeActionListener actionListener;

    public LiveNoticeItem(Context context) {
        this.context = context;
        selectionMap = new HashMap<>();
        // The context is cast to Activity, so this item must be built with an Activity context or
        // construction throws ClassCastException. The share sheet is created once per item.
        shareSheet = ShareMenuUtils.createShareMenu((Activity) context)
                .grid().title(R.string.share).listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which) {
                // A click with no notice set does nothing.
                if (notice == null) {
                    return;
                }
                // Entries 0 and 1 become the two text parts of the shared content.
                final String[] shareTexts = ShareUtils.buildShareContent(LiveNoticeItem.this.context, 6,
                        notice.getNickname(), notice.getTitle(), notice.getName(), notice.getLive_start_time());
                final String shareUrl = notice.getShare_url();
                // Sharing waits for the thumbnail file. The chosen target is captured as the final
                // which and used inside the callback.
                ShareUtils.downloadImage(notice.getThumb(), new ValueCallback2<File>() {
                    @Override
                    public void onValue(File file) {
                        String finalShareUrl = ShareMenuUtils.appendAppName(shareUrl);
                        ShareContentFull shareContent = new ShareContentFull(shareTexts[0], shareTexts[1], finalShareUrl
                                , file.getAbsolutePath());
                        ShareUtils.share(context, which, shareContent, "notice");
                    }
                });
            }
        }).build();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_live_notice_awesome2;
    }

    @Override
    public void onBindViews(View root) {
        thumbView = (ImageView) root.findViewById(R.id.live_notice_thumb_iv);
        titleView = (TextView) root.findViewById(R.id.live_notice_title_tv);
        subscribeCountView = (TextView) root.findViewById(R.id.live_notice_subscribe_tv);
        countdownView = (TextView) root.findViewById(R.id.live_notice_countdown_tv);
        deleteOrSubscribeView = (TextView) root.findViewById(R.id.live_notice_delete_btn);
        startButton = (Button) root.findViewById(R.id.live_notice_start_btn);
        userPhotoView = root.findViewById(R.id.my_user_photo);
        nicknameView = root.findViewById(R.id.nickname_tv);
        statusView = root.findViewById(R.id.live_notice_status);
    }

    @Override
    public void onSetViews() {
        userPhotoView.getRoundImageView().setVisibility(View.VISIBLE);
        nicknameView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUpdateViews(Object model, final int position) {
        final LiveNoticeEntity item = (LiveNoticeEntity) model;
        bindNotice(item, position);
    }

    public void bindNotice(final LiveNoticeEntity item, final int position) {
        User user = YZBApplication.getCurrentUser();
        // True in mode 1, or when the signed-in user's name equals the notice's name.
        final boolean isSelf = (mode == 1 || (user != null && user.getName().equals(item.getName())));
        // Reduces to mode != 1, since mode 1 always makes isSelf true. The avatar and nickname
        // hide only in mode 1.
        if (!isSelf || mode != 1) {
            userPhotoView.setIsVip(item.getVip());
            UserDisplayUtils.loadAvatar(context, item.getLogourl(), userPhotoView);
            userPhotoView.getRoundImageView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserDisplayUtils.openUserCenter(context, item.getName());
                }
            });
            String name = UserDisplayUtils.getRemarkOrDefault(context, item.getName(), item.getNickname());
            nicknameView.setText(name);
        } else {
            userPhotoView.setVisibility(View.GONE);
            nicknameView.setVisibility(View.GONE);
        }
        deleteOrSubscribeView.setTag(item);
        if (!isSelf) {
            if (item.getSubscribe() == 1) {
                deleteOrSubscribeView.setSelected(true);
                deleteOrSubscribeView.setText(R.string.subscribed);
            } else {
                deleteOrSubscribeView.setSelected(false);
                deleteOrSubscribeView.setText(R.string.subscribe);
            }
            deleteOrSubscribeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsUtils.logEvent("live_notice_subscribe");
                    // The direction is read from the item at click time, not at bind time, so
                    // successive taps alternate between subscribe and unsubscribe.
                    final boolean subscribe = item.getSubscribe() != 1;
                    ApiHelper.getInstance(context).subscribeNoticeStatus(context, item.getNid(), subscribe,
                            new com.lzy.okgo.callback.LotusCallback<String>() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    if (response == null || deleteOrSubscribeView == null) {
                                        return;
                                    }
                                    // View and item state change only after a successful response.
                                    // The count is adjusted by one locally. The count text set at
                                    // bind time is not redrawn here; the listener is notified
                                    // instead.
                                    if (subscribe) {
                                        if (deleteOrSubscribeView.getTag() == item) {
                                            deleteOrSubscribeView.setSelected(true);
                                            deleteOrSubscribeView.setText(R.string.subscribed);
                                        }
                                        item.setSubscribe(1);
                                        item.setSubscribe_count(item.getSubscribe_count() + 1);
                                    } else {
                                        if (deleteOrSubscribeView.getTag() == item) {
                                            deleteOrSubscribeView.setSelected(false);
                                            deleteOrSubscribeView.setText(R.string.subscribe);
                                        }
                                        item.setSubscribe(0);
                                        item.setSubscribe_count(item.getSubscribe_count() - 1);
                                    }
                                    if (actionListener != null) {
                                        actionListener.onSubscribeChanged();
                                    }
                                }

                                @Override
                                public void onLotusError(int errCode, String errMsg) {
                                    // The base handling runs first. The toast is skipped once
                                    // context is null.
                                    super.onLotusError(errCode, errMsg);
                                    if (context == null) return;
                                    ToastUtils.showToast(context, errMsg);
                                }

                                @Override
                                public void onErrorInfo(String requestTag, String message) {
                                    super.onErrorInfo(requestTag, message);
                                    if (context == null) return;
                                    ToastUtils.showToast(context, message);
                                }
                            });
                }
            });
        } else {
            deleteOrSubscribeView.setText(R.string.delete);
            deleteOrSubscribeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onNoticeAction(v, item);
                    }
                }
            });
        }
        if (item.getLiving() == 1) {//是否即时直播
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }
        // A span of 0 or more counts as started here. A negative span shows a countdown instead.
        if (item.getLive_start_time_span() >= 0) {
            // Style, visibility, enabled state and click action are reset on every bind. The
            // not-yet-live branch below sets a transparent background, white text and a disabled
            // state, and a reused row would otherwise keep them.
            startButton.setBackgroundResource(R.drawable.notice_round_btn_selector);
            startButton.setTextColor(context.getResources().getColorStateList(R.color.home_page_header_rect_text));
            startButton.setVisibility(View.VISIBLE);
            startButton.setEnabled(true);
            startButton.setOnClickListener(null);
            if (isSelf) {
                // The owner can start only when the notice is not live and has no vid. Otherwise
                // the button shows finished and is disabled, so its listener gets no clicks.
                if (item.getLiving() != 1 && TextUtils.isEmpty(item.getVid())) {
                    countdownView.setText(R.string.video_schedule_living);
                    startButton.setText(R.string.live_start);
                    startButton.setEnabled(true);
                } else {
                    countdownView.setText(R.string.video_schedule_finish);
                    startButton.setText(R.string.video_schedule_finish);
                    startButton.setEnabled(false);
                }
                startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, LivePrepareActivity.class);
                        intent.putExtra("extra_live_notice_id", item.getNid());
                        intent.putExtra("extra_live_notice_title", item.getTitle());
                        context.startActivity(intent);
                        AnalyticsUtils.logEvent("live_notice_start");
                    }
                });
            } else {
                if (item.getLiving() == 1) {//是否即时直播
                    countdownView.setText(R.string.video_schedule_living);
                    startButton.setText(R.string.video_schedule_living);
                    startButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A minimal entity with permission 0 is built just to open the
                            // notice's video.
                            VideoEntity entity = new VideoEntity();
                            entity.setVid(item.getVid());
                            entity.setPermission(0);
                            entity.setName(item.getName());
                            ShareUtils.watchVideo(context, entity.getVideoEntity2());
                        }
                    });
                } else {
                    countdownView.setText(R.string.video_schedule_will_start_live);
                    startButton.setText(R.string.video_schedule_will_start_live);
                    startButton.setBackgroundResource(android.R.color.transparent);
                    startButton.setTextColor(context.getResources().getColor(android.R.color.white));
                    startButton.setEnabled(false);
                }
            }
        } else if (item.getLive_start_time_span() < 0) {
            startButton.setVisibility(View.GONE);
            DateUtil.showCountdown(context, item.getLive_start_time_span(), countdownView);
        }
        ImageLoader.INSTANCE.loadRounded(thumbView, 5, item.getThumb(), R.drawable.load_logo_icon_big);
        titleView.setText(item.getTitle());
        subscribeCountView.setText(item.getSubscribe_count() + context.getString(R.string.video_schedule_subscribed_count));
        thumbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A span of 0 or more opens a live screen and only a negative span opens the
                // detail page.
                if (item.getLive_start_time_span() >= 0) {
                    if (isSelf) {
                        Intent intent = new Intent(context, LivePrepareActivity.class);
                        if (!TextUtils.isEmpty(item.getVid())) {
                            intent.putExtra("extra_video_id", item.getVid());
                        } else {
                            intent.putExtra("extra_live_notice_id", item.getNid());
                        }
                        intent.putExtra("extra_live_notice_title", item.getTitle());
                        context.startActivity(intent);
                    } else {
                        if (item.getLiving() == 1) {//是否即时直播
                            ShareUtils.watchVideo(context, item.getVid());
                        } else {
                            Intent intent = new Intent(context, LiveNoticeDetailActivity.class);
                            intent.putExtra("extra_live_notice_id", item.getNid());
                            context.startActivity(intent);
                        }
                    }
                } else if (item.getLive_start_time_span() < 0) {
                    Intent intent = new Intent(context, LiveNoticeDetailActivity.class);
                    intent.putExtra("extra_live_notice_id", item.getNid());
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Mode 1 treats every notice as the viewer's own: delete instead of subscribe, and avatar and
     * nickname hidden.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setActionListener(OnNoticeActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Callbacks to the host for a changed subscription and for the owner's delete action.
     */
    public interface OnNoticeActionListener {
        void onSubscribeChanged();

        void onNoticeAction(View v, LiveNoticeEntity notice);
    }

}
