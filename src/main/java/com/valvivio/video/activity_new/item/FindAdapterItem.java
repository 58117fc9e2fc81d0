/*
 * Renders one feed post as a list row and handles the taps on it. onBindView builds a ViewHolder
 * and stores it in the viewHolder field, and onBindData casts its data to FindEntity and hands it
 * to bindEntry, so onBindView must have run on the same instance first. bindEntry fills in the
 * author, time, collapsible text, either a single image or video thumbnail or a three-column image
 * grid, and the like and reply counts. It also wires taps that open detail, video or image-viewer
 * screens, follow the author, toggle the like or share the post. likeTrend and followUser update
 * the row when their network calls succeed and announce the change on the default EventBus.
 */
package com.valvivio.video.activity_new.item;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ccvideo.R;
import com.lzy.okgo.model.Response;
import com.valvivio.pay.callback.ShareContentFull;
import com.valvivio.video.activity_new.TrendsDetailActivity;
import com.valvivio.video.activity_new.activity.ConvenientBannerActivity;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.DataEntity;
import com.valvivio.video.bean.FindEntity;
import com.valvivio.video.bean.LikeEntity;
import com.valvivio.video.callback.ValueCallback2;
import com.valvivio.video.mvp.activity.TrendsVideoActivity;
import com.valvivio.video.mvp.event.PageEvent;
import com.valvivio.video.mvp.event.TextToggleEvent;
import com.valvivio.video.mvp.util.image.ImageLoader;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.utils.ChannelConfig;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.FileUtil;
import com.valvivio.video.utils.ShareMenuUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.Serializable;

public class FindAdapterItem implements AdapterItem {
    /**
     * Used for resources and for starting activities, and cast to Activity in shareTrend, so
     * sharing needs it to be an Activity.
     */
    private Context context;
    /**
     * Replaced on every onBindView call. bindEntry and the listeners and callbacks it creates read
     * this field.
     */
    ViewHolder viewHolder;
    /**
     * Like state copied from the entry in bindEntry and flipped by likeTrend's success callback.
     * It is also sent to the image viewer as "trends_status".
     */
    private boolean liked;
    /**
     * Passed on unchanged as the "type" extra to the detail and image-viewer screens.
     */
    private int type;
    /**
     * Passed on as the "isFollow" extra to the detail and video screens.
     */
    boolean isFollow;

    public FindAdapterItem(Context context, int type, boolean isFollow) {
        this.context = context;
        this.type = type;
        this.isFollow = isFollow;
    }

    @Override
    public int getLayoutRes() {
        // The inflated row must contain every id that ViewHolder binds, or the binding throws.
        return R.layout.item_find_layout;
    }

    @Override
    public void onBindView(CommonBaseRVHolder holder) {
        // The ViewHolder constructor runs ButterKnife.bind on the row, so all of the row's views
        // are looked up once per onBindView call.
        viewHolder = new ViewHolder(holder.itemView);
    }

    @Override
    public void onBindData(final CommonBaseRVHolder holder, Object data, final int position) {
        // The cast is unchecked, so data must be a FindEntity or null. A null value is handled in
        // bindEntry by hiding the row.
        bindEntry(holder, (FindEntity) data, position);
    }

    static class ViewHolder {
        @BindView(R.id.iv_user_logo)
        CircleImageView ivUserLogo;
        @BindView(R.id.tv_user_name)
        AppCompatTextView tvUserName;
        @BindView(com.magic.channel.R.id.user_gender_tv)
        AppCompatTextView tvUserGender;
        @BindView(R.id.ll_user_attention)
        LinearLayout llUserAttention;
        @BindView(com.magic.channel.R.id.tv_time)
        AppCompatTextView tvTime;
        @BindView(R.id.tv_content)
        AppCompatTextView tvContent;
        @BindView(R.id.tv_develop)
        AppCompatTextView tvDevelop;
        @BindView(R.id.iv_thumb)
        AppCompatImageView ivThumb;
        @BindView(R.id.iv_video)
        AppCompatImageView ivVideo;
        @BindView(R.id.fl_image)
        FrameLayout flImage;
        @BindView(R.id.rv_image)
        RecyclerView rvImage;
        @BindView(R.id.tv_likes)
        AppCompatTextView tvLikes;
        @BindView(R.id.tv_reply)
        AppCompatTextView tvReply;
        @BindView(R.id.iv_share)
        AppCompatImageView ivShare;
        @BindView(R.id.iv_more)
        AppCompatImageView ivMore;
        @BindView(R.id.solo_status)
        AppCompatImageView soloStatus;
        @BindView(R.id.iv_user_sex)
        AppCompatImageView ivUserSex;
        @BindView(R.id.tv_user_age)
        AppCompatTextView tvUserAge;
        @BindView(R.id.ll_user_sex_bg)
        LinearLayout llUserSexBg;
        @BindView(R.id.user_attention_text)
        TextView user_attention_text;

        ViewHolder(View view) {
            // Binding has to come before the styling below, because it is what assigns
            // user_attention_text.
            ButterKnife.bind(this, view);
            // When ChannelConfig.isFurongChannel() is true, the follow label gets a stroked
            // rounded background and colorRed1 text in place of what the layout defines.
            if (ChannelConfig.isFurongChannel()) {
                user_attention_text.setBackgroundResource(R.drawable.shape_stroke_ff5382_round_13);
                user_attention_text.setTextColor(ContextCompat.getColor(user_attention_text.getContext(), R.color.colorRed1));
            }
        }
    }

    /**
     * Fills every view of the row from entry and installs fresh listeners that capture entry,
     * position and userInfo. Each visibility is set explicitly in both branches, so a recycled row
     * does not keep the state of the post it showed before.
     */
    public void bindEntry(final CommonBaseRVHolder<FindEntity> holder, final FindEntity entry, final int position) {
        // A null entry hides the row. The VISIBLE call below undoes this when the row is later
        // reused for a real entry.
        if (entry == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        final FindEntity.UserInfoBean userInfo = entry.getUserInfo();
        if (userInfo != null) {
            UserDisplayUtils.loadDefaultAvatar(holder.getContext(), userInfo.getLogoUrl(), viewHolder.ivUserLogo);
            viewHolder.tvUserName.setText(userInfo.getNickname());
            // llUserSexBg is always hidden here. Gender and age are shown through tvUserGender
            // instead, styled by UserDisplayUtils.setGenderAgeBackground.
            viewHolder.llUserSexBg.setVisibility(View.GONE);
            UserDisplayUtils.setGenderAgeBackground(viewHolder.tvUserGender, userInfo.getGender(), userInfo.getBirthday());
            // The follow button shows only when the author is not followed and the author's name
            // differs from the current user's name. For example, author "a", current user "b" and
            // followed false give VISIBLE. The current user's name must be non-null for equals to
            // be called.
            if (!entry.getUserInfo().isFollowed() && !(YZBApplication.getCurrentUser().getName().equals(userInfo.getName()))) {
                viewHolder.llUserAttention.setVisibility(View.VISIBLE);
            } else {
                viewHolder.llUserAttention.setVisibility(View.GONE);
            }
        } else {
            viewHolder.llUserAttention.setVisibility(View.GONE);
        }
        // Taps reach this listener only while the button is visible, and the branches above make
        // it visible only when userInfo is non-null.
        viewHolder.llUserAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                followUser(userInfo.getName(), entry, viewHolder.llUserAttention);
            }
        });
        viewHolder.ivUserLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An avatar tap does nothing when the entry has no user info.
                if (userInfo != null) {
                    UserDisplayUtils.openUserCenter(holder.getContext(), userInfo.getName());
                }
            }
        });
        viewHolder.tvTime.setText(DateUtil.formatDisplayDate(context, entry.getPublishTime()));
        String content = entry.getContent();

        // The line limit is reset to unlimited before measuring, so a cap of 3 lines left by an
        // earlier bind cannot hide the real line count. The posted Runnable then runs after layout
        // has measured the text.
        viewHolder.tvContent.setMaxLines(Integer.MAX_VALUE);
        viewHolder.tvContent.setText(content);
        if (TextUtils.isEmpty(content)) {
            viewHolder.tvContent.setVisibility(View.GONE);
        } else {
            viewHolder.tvContent.setVisibility(View.VISIBLE);
        }
        // 内容超过三行时折叠并显示展开按钮
        viewHolder.tvContent.post(new Runnable() {
            @Override
            public void run() {
                // For example, 5 measured lines show the expand button, cap the text at 3 lines
                // and set the status to 1. Exactly 3 lines hide the button. Because this runs
                // after every bind, a post that was expanded before comes back collapsed.
                if (viewHolder.tvContent.getLineCount() > 3) {
                    viewHolder.tvDevelop.setVisibility(View.VISIBLE);
                    viewHolder.tvContent.setMaxLines(3);
                    viewHolder.tvDevelop.setText(R.string.develop);
                    // Status 1 marks the text as collapsed and status 2 as expanded. The tvDevelop
                    // listener below switches between the two.
                    entry.setDevlopStatus(1);
                } else {
                    viewHolder.tvDevelop.setVisibility(View.GONE);
                }
            }
        });
        viewHolder.tvDevelop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any status other than 2 counts as collapsed, so a tap expands the text. Expanded
                // text shows up to 100 lines, not an unlimited number.
                if (entry.getDevlopStatus() == 2) {
                    entry.setDevlopStatus(1);
                    viewHolder.tvDevelop.setText(R.string.develop);
                    viewHolder.tvContent.setMaxLines(3);
                } else {
                    entry.setDevlopStatus(2);
                    viewHolder.tvDevelop.setText(R.string.retract);
                    viewHolder.tvContent.setMaxLines(100);
                }
            }
        });
        // 动态视频
        holder.itemView.setTag(!TextUtils.isEmpty(entry.getVideo()));
        // Images are shown only when the post has no video. The Boolean tag set just above on
        // itemView is true exactly when a video is present, for any code that reads the row's tag.
        if (entry.getImages() != null && entry.getImages().size() > 0 && TextUtils.isEmpty(entry.getVideo())) {
            // 如下两类展示方式不一样，一个是单张图，一个是大于一张图
            int size = entry.getImages().size();
            // One image goes into flImage as a thumbnail with rounded corners of 7dp, using
            // somebody as the placeholder. Two or more images go into the grid instead.
            if (size == 1) {
                viewHolder.rvImage.setVisibility(View.GONE);
                viewHolder.flImage.setVisibility(View.VISIBLE);
                viewHolder.ivVideo.setVisibility(View.GONE);
                ImageLoader.INSTANCE.loadRounded(viewHolder.ivThumb, ShareUtils.dpToPx(viewHolder.ivThumb.getContext(), 7.0F), entry.getImages().get(0), R.drawable.somebody);
            } else if (size > 1) {
                viewHolder.rvImage.setVisibility(View.VISIBLE);
                viewHolder.flImage.setVisibility(View.GONE);
                // A new adapter and layout manager are attached on every bind, so the grid always
                // shows only the current entry's images.
                FindImageRvAdapter adapter = new FindImageRvAdapter(holder.getContext());
                adapter.setOnItemClickListener(new CommonBaseRvAdapter.OnItemClickListener<String>() {
                    @Override
                    public void onItemClick(CommonBaseRVHolder holder, String item, int position) {
                        // The item's index is passed on as imagePosition. Inside startImageBanner,
                        // the name position refers to the row position captured from bindEntry,
                        // not to this callback's parameter.
                        startImageBanner(holder, item, position);
                    }

                    private void startImageBanner(CommonBaseRVHolder itemHolder, String item, int imagePosition) {
                        Intent intent = new Intent(context, ConvenientBannerActivity.class);
                        // The cast needs the list returned by getImages to be Serializable at
                        // runtime, otherwise it throws ClassCastException.
                        intent.putExtra("image_list", (Serializable) entry.getImages());
                        intent.putExtra("trends_tid", entry.getTid());
                        // The like and comment counts are passed as the text currently shown, so
                        // they reflect any like made from this row since binding.
                        intent.putExtra("trends_likes", viewHolder.tvLikes.getText());
                        intent.putExtra("trends_comments", viewHolder.tvReply.getText());
                        intent.putExtra("trends_status", liked);
                        intent.putExtra("image_position", imagePosition);
                        intent.putExtra("position", position);
                        intent.putExtra("type", type);
                        intent.putExtra("name", userInfo != null ? userInfo.getName() : "");
                        context.startActivity(intent);
                    }
                });
                viewHolder.rvImage.setLayoutManager(new GridLayoutManager(holder.getContext(), 3));
                viewHolder.rvImage.setAdapter(adapter);
                adapter.setList(entry.getImages());
            } else {
                viewHolder.rvImage.setVisibility(View.GONE);
                viewHolder.flImage.setVisibility(View.GONE);
            }
        } else {
            viewHolder.rvImage.setVisibility(View.GONE);
            viewHolder.flImage.setVisibility(View.GONE);
        }
        // A video takes over flImage even if the post has images. The play marker ivVideo is shown
        // over the video thumbnail, and hidden otherwise so a reused row does not keep it.
        if (!TextUtils.isEmpty(entry.getVideo())) {
            viewHolder.rvImage.setVisibility(View.GONE);
            viewHolder.flImage.setVisibility(View.VISIBLE);
            viewHolder.ivVideo.setVisibility(View.VISIBLE);
            ImageLoader.INSTANCE.loadRounded(viewHolder.ivThumb, ShareUtils.dpToPx(viewHolder.ivThumb.getContext(), 7.0F), entry.getVideoThumbnailPath(), R.drawable.somebody);
        } else {
            viewHolder.ivVideo.setVisibility(View.GONE);
        }


        // Copied from the entry so that likeTrend knows which way to toggle, and so the viewers
        // receive the current state.
        liked = entry.isLiked();
        //喜欢状态判断
        if (liked) {
            // When ChannelConfig.isFurongChannel() is true, the heart drawables are swapped for
            // fr_like and fr_unlike. The same check picks the comment icon below.
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_heart_red);
            if (ChannelConfig.isFurongChannel()) {
                drawable = context.getResources().getDrawable(R.mipmap.fr_like);
            }
            viewHolder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_heart);
            if (ChannelConfig.isFurongChannel()) {
                drawable = context.getResources().getDrawable(R.mipmap.fr_unlike);
            }
            viewHolder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        // The count is turned into a String by concatenation, because setText with a bare int
        // would treat it as a string resource id.
        viewHolder.tvLikes.setText(entry.getLikes() + "");

        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_find_comment);
        if (ChannelConfig.isFurongChannel()) {
            drawable = context.getResources().getDrawable(R.mipmap.fr_comment);
        }
        viewHolder.tvReply.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        viewHolder.tvReply.setText(entry.getReplies() + "");
        // The like icon and count change only after the server call succeeds, so a failed request
        // leaves the row as it was.
        viewHolder.tvLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                likeTrend(entry, position);
            }
        });
        viewHolder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A reply tap opens the same detail screen with the same extras as a tap on the
                // whole row below.
                context.startActivity(new Intent(context, TrendsDetailActivity.class)
                        .putExtra("isShow", true)
                        .putExtra("position", position)
                        .putExtra("type", type)
                        .putExtra("isFollow", isFollow)
                        .putExtra("name", userInfo != null ? userInfo.getName() : "")
                        .putExtra("trends_tid", entry.getTid()));

            }
        });
        viewHolder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTrend(entry);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, TrendsDetailActivity.class)
                        .putExtra("isShow", true)
                        .putExtra("position", position)
                        .putExtra("type", type)
                        .putExtra("isFollow", isFollow)
                        .putExtra("name", userInfo != null ? userInfo.getName() : "")
                        .putExtra("trends_tid", entry.getTid()));

            }
        });

        // With a video, the whole entry is sent to the video screen as "trandData". Without one,
        // the image viewer opens without an "image_position" extra, unlike the grid taps above.
        viewHolder.flImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(entry.getVideo())) {
                    //视频走视频播放路线
                    Intent intent = new Intent(context, TrendsVideoActivity.class);
                    intent.putExtra("trandData", entry);
                    intent.putExtra("isFollow", isFollow);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ConvenientBannerActivity.class);
                    intent.putExtra("image_list", (Serializable) entry.getImages());
                    intent.putExtra("trends_tid", entry.getTid());
                    intent.putExtra("trends_likes", viewHolder.tvLikes.getText());
                    intent.putExtra("trends_comments", viewHolder.tvReply.getText());
                    intent.putExtra("trends_status", liked);
                    intent.putExtra("position", position);
                    intent.putExtra("type", type);
                    intent.putExtra("name", userInfo != null ? userInfo.getName() : "");
                    context.startActivity(intent);
                }
            }
        });
    }


    /**
     * Like and unlike use the same likeFind call. The reply's getData() is taken as the new like
     * count and the local liked flag decides which way the icon flips. A PageEvent then carries
     * position, the new state, the count, the reply count and the tid to any subscribers.
     */
    private void likeTrend(FindEntity entry, int position) {
        ApiHelper.likeFind(entry.getTid(), new com.lzy.okgo.callback.LotusCallback<LikeEntity>() {

            @Override
            public void onSuccess(Response<LikeEntity> response) {
                if (response.body() != null) {
                    // For example, with liked false and a reply whose data is 8, the count shows
                    // "8", the red heart is drawn and liked becomes true.
                    if (!liked) {
                        liked = true;
                        viewHolder.tvLikes.setText(response.body().getData() + "");
                        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_heart_red);
                        if (ChannelConfig.isFurongChannel()) {
                            drawable = context.getResources().getDrawable(R.mipmap.fr_like);
                        }
                        viewHolder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                    } else {
                        viewHolder.tvLikes.setText(response.body().getData() + "");
                        liked = false;
                        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_heart);
                        if (ChannelConfig.isFurongChannel()) {
                            drawable = context.getResources().getDrawable(R.mipmap.fr_unlike);
                        }
                        viewHolder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    }
                    // The event is posted after liked has been flipped, so it carries the state
                    // now shown in the row.
                    EventBus.getDefault().post(new PageEvent(position, liked, response.body().getData(), entry
                            .getReplies(), entry.getTid()));
                }
            }

            @Override
            public void onLotusError(int errno, String errMsg) {
                super.onLotusError(errno, errMsg);
                // The toast uses the application instance rather than context, with the raw server
                // message.
                ToastUtils.showToast(YZBApplication.getInstance(), errMsg);
            }
        });
    }

    /**
     * Follows the user named name. Success counts only when the body's getData() is true. The
     * passed view is then hidden and the entry is marked as followed, so the follow button stays
     * hidden when the row is rebound. A TextToggleEvent(name, true) is posted for other
     * subscribers.
     */
    private void followUser(String name, FindEntity entry, View view) {
        ApiHelper.getDataByName(context, name, "", new com.lzy.okgo.callback.LotusCallback<DataEntity>() {
            @Override
            public void onSuccess(Response<DataEntity> response) {
                DataEntity dataEntity = response.body();
                if (dataEntity != null && dataEntity.getData()) {
                    view.setVisibility(View.GONE);
                    if (entry.getUserInfo() != null) {
                        entry.getUserInfo().setFollowed(true);
                    }
                    ToastUtils.showToast(YZBApplication.getInstance(), R.string.msg_follow_success);
                    EventBus.getDefault().post(new TextToggleEvent(name, true));
                }
            }

            @Override
            public void onLotusError(int errno, String errMsg) {
                super.onLotusError(errno, errMsg);
                // Two known error strings map to localized messages, and any other message is
                // shown as the server sent it.
                if ("E_USER_FOLLOW_SELF".equals(errMsg)) {
                    ToastUtils.showToast(YZBApplication.getInstance(), R.string.msg_is_yourself);
                } else if ("E_USER_NOT_EXISTS".equals(errMsg)) {
                    ToastUtils.showToast(YZBApplication.getInstance(), R.string.user_not_exists);
                } else {
                    ToastUtils.showToast(YZBApplication.getInstance(), errMsg);
                }
            }
        });
    }

    /**
     * Opens a share menu in grid layout. The index of the chosen target, which, is passed on
     * unchanged to ShareUtils.share once the picture has been downloaded.
     */
    private void shareTrend(FindEntity entry) {
        ShareMenuUtils.createShareMenu((Activity) context).grid()
                .title(R.string.share).listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which) {
                // Uses an empty nickname when the entry has no user info.
                final String[] texts = ShareUtils.buildShareContent(context, 17, entry.getUserInfo() != null ? entry.getUserInfo().getNickname() : "", entry.getContent(), "", "");
                // The first image is used as the share picture when the post has any.
                String logo = entry.getImages() != null && entry.getImages().size() > 0 ? entry.getImages().get(0) : "";
                ShareUtils.downloadImage(logo, new ValueCallback2<File>() {
                    @Override
                    public void onValue(File value) {
                        // When downloadImage delivers null, the share uses the app logo file in
                        // the app's files directory instead.
                        String logoPath = value == null ?
                                context.getFilesDir() + File.separator + FileUtil.APP_LOGO_NAME
                                : value.getAbsolutePath();
                        String url = ShareMenuUtils.appendAppName("");
                        // The first two entries from buildShareContent become the text parts of
                        // the share, so that array must have at least two elements.
                        final ShareContentFull shareContent = new ShareContentFull(
                                texts[0], texts[1], url, logoPath);
                        ShareUtils.share(context, which, shareContent, "video");
                    }
                });
            }
        }).build().show();
    }
}
