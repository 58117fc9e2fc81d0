/*
 * Shows the images of one dynamic post full screen in a swipeable ConvenientBanner, starting at
 * the tapped image, with a like counter and a comment entry. initViews reads the image URLs, post
 * id, counts, liked flag and list position from the launching intent, fills the counters and sets
 * up the banner. initData shows the "n/total" index, and a page listener keeps it current. A like
 * goes through ApiHelper.likeFind and, on success, flips the local liked flag and the heart icon.
 * A comment tap opens a ReplyDialog that writes back the new count. On pause, the current like and
 * comment counts are posted on EventBus as a PageEvent with the list position.
 */
package com.valvivio.video.activity_new.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.lzy.okgo.callback.LotusCallback;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.LikeEntity;
import com.valvivio.video.dialog.ReplyDialog;
import com.valvivio.video.mvp.event.PageEvent;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.view_new.AutoScaleWidthImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * desc : 使用第三方的库 ConvenientBanner
 * 实现动态中的图片的点击触发的大图展示轮播
 */
public class ConvenientBannerActivity extends BaseInjectActivity {

    @BindView(R.id.v_status_space)
    Space vStatusSpace;
    @BindView(R.id.picture_banner)
    ConvenientBanner banner;
    @BindView(R.id.currentNum)
    AppCompatTextView currentNum;
    /**
     * Image URLs; replaced by the intent's "image_list" extra in initViews.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Looping is on by default and is turned off below when there is at most one image.
     */
    private boolean canLoop = true;
    private int imagePosition;

    private int trendsId;
    String userName;
    /**
     * Position of the post in the caller's list, sent back in PageEvent. It differs from
     * imagePosition, which is the image's index inside this post.
     */
    private int position;

    private String likes;
    private String comments;
    /**
     * Current like state; it picks the heart icon and decides which branch sendLike takes on a
     * response.
     */
    private boolean liked;
    @BindView(R.id.tv_trend_like)
    AppCompatTextView tvLikes;
    @BindView(R.id.tv_trend_comment)
    AppCompatTextView tvComment;
    /**
     * Created on the first comment tap and reused on later taps.
     */
    private ReplyDialog commentDialog;
    private int type;

    @Override
    protected void initViews() {


        setStatusHeight(vStatusSpace);
        setStatusBarColor(R.color.black1);


        // 传递过来的图片信息
        imageList = (ArrayList<String>) getIntent().getSerializableExtra("image_list");
        trendsId = getIntent().getIntExtra("trends_tid", 0);
        imagePosition = getIntent().getIntExtra("image_position", 0);
        // The counts arrive as strings and are shown as-is; onPause later parses the label text
        // back with Integer.parseInt.
        likes = getIntent().getStringExtra("trends_likes");
        comments = getIntent().getStringExtra("trends_comments");
        liked = getIntent().getBooleanExtra("trends_status", false);
        position = getIntent().getIntExtra("position", 0);
        type = getIntent().getIntExtra("type",0);
        userName = getIntent().getStringExtra("name");

        tvLikes.setText(likes);
        tvComment.setText(comments);

        // finish only requests the close; the setup below still runs, and with an empty list
        // canLoop becomes false and setCurrentItem is skipped.
        if (imageList.size() < 1) {
            finish();
        }

        if (liked) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_heart_red);
            tvLikes.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_white_heart);
            tvLikes.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        // 判断是否需要进行轮播
        if (imageList.size() <= 1) {
            canLoop = false;
        }
        // Each page inflates item_picture_banner and is filled by a NetImageHolder with one URL
        // from imageList.
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new NetImageHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_picture_banner;
            }
        }, imageList)
                .setCanLoop(canLoop)
                .setOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // 监听轮播图的滚动
                        if (position >= 0 && currentNum != null) {
                            currentNum.setText((position + 1) + "/" + imageList.size());
                        }
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView parent, int newState) {

                    }

                    @Override
                    public void onScrolled(RecyclerView parent, int dx, int dy) {

                    }
                });

        // Jumps to the tapped image; for example, image_position 2 opens on the third picture.
        if (imageList.size() > 0) {
            banner.setCurrentItem(imagePosition);
        }
    }

    @OnClick({R.id.close_iv, R.id.tv_trend_like, R.id.tv_trend_comment})
    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.close_iv:
                finish();
                break;
            case R.id.tv_trend_like:
                sendLike(trendsId);
                break;
            case R.id.tv_trend_comment:
                // The dialog keeps the comment count and user name it was built with on the first
                // tap.
                if (commentDialog == null) {
                    commentDialog = new ReplyDialog(this, comments, userName);
                }
                commentDialog.showForVideo(trendsId);
                // The count listener is set again on every tap, after showForVideo, and it
                // overwrites the comment label with the count the dialog reports.
                commentDialog.setReplyCountListener(new ReplyDialog.ReplyCountListener() {
                    @Override
                    public void onReplyCountChanged(int count) {
                        tvComment.setText(count + "");
                    }
                });
                break;
        }

    }

    @Override
    protected void initData() {
        // Shows the starting index; image_position 0 with four images gives "1/4".
        currentNum.setText((imagePosition + 1) + "/" + imageList.size());
    }

    /**
     * The same request is sent for both like and unlike. The local state flips after any response
     * with a body, and the count shown is the number the server returns.
     */
    private void sendLike(final int trendsId) {
        ApiHelper.likeFind(trendsId, new LotusCallback<LikeEntity>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<LikeEntity> response) {
                // A null body leaves the flag, icon and count unchanged.
                if (response.body() != null) {

                    if (!liked) {
                        liked = true;
                        tvLikes.setText(response.body().getData() + "");
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_heart_red);
                        tvLikes.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    } else {
                        liked = false;
                        tvLikes.setText(response.body().getData() + "");
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_white_heart);
                        tvLikes.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    }
                }


            }

            @Override
            public void onLotusError(int errorCode, String errorMsg) {
                // The error text is shown through the application context, then the base callback
                // handles the error.
                ToastUtils.showToast(YZBApplication.getInstance(), errorMsg);
                super.onLotusError(errorCode, errorMsg);
            }
        });
    }

    /**
     * A static nested class, so holders keep no reference to the activity; each holder shows one
     * URL.
     */
    public static class NetImageHolder extends Holder<String> {
        private AutoScaleWidthImageView imageView;

        public NetImageHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            imageView = itemView.findViewById(R.id.iv_banner);
            // FIT_XY stretches the picture to the view's bounds, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        @Override
        public void updateUI(String data) {
            try {
                // A failed load shows ic_default_thumb; an exception thrown while starting the
                // load is printed and swallowed.
                Glide.with(imageView.getContext()).load(data).error(R.drawable.ic_default_thumb).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Posted on every pause, not only on exit. If either label is not a plain integer,
            // parseInt throws and no event is sent.
            EventBus.getDefault().post(new PageEvent(position, liked, Integer.parseInt(tvLikes.getText().toString()), Integer.parseInt(tvComment.getText().toString()), trendsId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (banner != null) {
            // Stops the banner's automatic page turning when the screen is destroyed.
            banner.stopTurning();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_convenient_banner;
    }
}
