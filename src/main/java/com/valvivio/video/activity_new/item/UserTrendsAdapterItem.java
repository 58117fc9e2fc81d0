/*
 * Binds one feed post to a list row: its time, its text with a three-line collapse, a single image
 * or an image grid or a video thumbnail, like and reply counts, a review badge, and click handlers
 * that open detail, image, video, share and more screens. onBindView must run first, because it
 * fills the viewHolder field, adds grid spacing and builds contentTask, and onBindData reads all
 * three. onBindData resets row state from the FindEntity on every call. toggleLike and the expand
 * handler write state back into the entity so a later bind restores it. release cancels a pending
 * contentTask.
 */
package com.valvivio.video.activity_new.item;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ccvideo.R;
import com.lzy.okgo.model.Response;
import com.valvivio.pay.callback.ShareContentFull;
import com.valvivio.video.activity.DisplayPersonalImageActivity;
import com.valvivio.video.activity_new.TrendsDetailActivity;
import com.valvivio.video.activity_new.activity.ConvenientBannerActivity;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.FindEntity;
import com.valvivio.video.bean.LikeEntity;
import com.valvivio.video.callback.ValueCallback2;
import com.valvivio.video.dialog.DeleteTrendDialog;
import com.valvivio.video.mvp.util.image.ImageLoader;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.FileUtil;
import com.valvivio.video.utils.ShareMenuUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;

import java.io.File;
import java.io.Serializable;

public class UserTrendsAdapterItem implements AdapterItem<Object> {

    private Context context;
    /**
     * Like state of the entity bound most recently; toggleLike flips it, and the image screen
     * receives it as trends_status.
     */
    private boolean liked;
    private String videoUrl;
    /**
     * Built on the first tap of the more icon and reused for later taps.
     */
    private DeleteTrendDialog moreDialog;
    /**
     * Fixed at construction; onBindView uses it to show or hide ivMore.
     */
    private boolean showMore;

    /**
     * Built in onBindView and posted from onBindData; release sets it to null.
     */
    private Runnable contentTask;
    /**
     * Views of the row from the latest onBindView. onBindData and every listener read them through
     * this field rather than through the holder argument.
     */
    ViewHolder viewHolder;
    private boolean released;

    /**
     * Holder whose annotated fields ButterKnife fills in the constructor; the bind throws if the
     * row layout lacks any of the thirteen ids.
     */
    static class ViewHolder {
        @BindView(com.magic.channel.R.id.tv_time)
        AppCompatTextView tvTime;
        @BindView(R.id.tv_content)
        AppCompatTextView tvContent;
        @BindView(R.id.tv_develop)
        AppCompatTextView tvDevelop;
        @BindView(R.id.iv_thumb)
        ImageView ivThumb;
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
        @BindView(R.id.view_last_item)
        View viewLastItem;
        @BindView(R.id.checkStatusTv)
        AppCompatTextView tvCheckStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    public UserTrendsAdapterItem(Context context, boolean showMore) {
        this.context = context;
        this.showMore = showMore;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_user_trends_layout;
    }

    @Override
    public void onBindView(CommonBaseRVHolder<Object> holder) {
        // Has to run before onBindData, which reads the viewHolder and contentTask set here.
        viewHolder = new ViewHolder(holder.itemView);
        if (showMore) {
            viewHolder.ivMore.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivMore.setVisibility(View.GONE);
        }
        // Gives every grid cell 5dp on each side, so neighbouring images sit 10dp apart and outer
        // cells 5dp from the edge. Each onBindView call adds one more decoration to this holder's
        // rvImage.
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // dp2px scales by screen density, so at a density of 3.0 this gives 15 pixels.
                int _5dp = com.scwang.smartrefresh.layout.old.util.DensityUtil.dp2px(5.0F);
                outRect.left = _5dp;
                outRect.right = _5dp;
                outRect.top = _5dp;
                outRect.bottom = _5dp;
            }
        };
        viewHolder.rvImage.addItemDecoration(itemDecoration);
        // Reads getLineCount once the text set in onBindData has been laid out. Text longer than
        // three lines is cut to three and the develop toggle appears. For example, 5 lines gives
        // maxLines 3 with tvDevelop shown, while 2 lines hides tvDevelop.
        contentTask = new DefaultRunnable() {
            @Override
            public void run() {
                super.run();
                viewHolder.tvContent.setVisibility(View.VISIBLE);
                if (viewHolder.tvContent.getLineCount() > 3) {
                    viewHolder.tvDevelop.setVisibility(View.VISIBLE);
                    viewHolder.tvContent.setMaxLines(3);
                    viewHolder.tvDevelop.setText(R.string.develop);
                } else {
                    viewHolder.tvDevelop.setVisibility(View.GONE);
                }
            }
        };
    }

    private RecyclerView.ItemDecoration itemDecoration;


    /**
     * No-op base, so subclasses can call super.run() safely.
     */
    static class DefaultRunnable implements Runnable {
        @Override
        public void run() {

        }
    }


    @Override
    public void onBindData(CommonBaseRVHolder<Object> holder, Object item, int position) {
        // A null item hides the whole row and binds nothing. Any other item makes the row visible
        // again.
        if (item == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        // The cast throws ClassCastException for any item that is not a FindEntity.
        FindEntity entity = (FindEntity) item;
        //发布时间
        viewHolder.tvTime.setText(DateUtil.reformatDateTime(entity.getPublishTime(), "yyyy-MM-dd HH:mm"));
        FindEntity.UserInfoBean userInfoBean = entity.getUserInfo();
        String content = entity.getContent();
        // Lines are set to unlimited first so contentTask counts the whole text, not a limit left
        // over from a previous bind. The collapse status goes back to 1 (collapsed) for the same
        // reason, so a post expanded earlier starts collapsed again.
        viewHolder.tvContent.setMaxLines(Integer.MAX_VALUE);
        entity.setDevlopStatus(1);
        viewHolder.tvContent.setText(content);

        // Posting delays the measurement until the view has handled the new text; running
        // contentTask right here could read a stale or zero line count.
        viewHolder.tvContent.post(contentTask);

        // Status 2 means expanded and any other value means collapsed. Each tap flips it, sets
        // maxLines to 3 or 100, and swaps the label. The listener captures this entity, so every
        // bind installs a fresh one.
        viewHolder.tvDevelop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.getDevlopStatus() == 2) {//已展开
                    entity.setDevlopStatus(1);
                    viewHolder.tvDevelop.setText(R.string.develop);
                    viewHolder.tvContent.setMaxLines(3);
                } else {
                    entity.setDevlopStatus(2);
                    viewHolder.tvDevelop.setText(R.string.retract);
                    viewHolder.tvContent.setMaxLines(100);
                }
            }
        });


        // Images count only when the list is non-empty and there is no video. One image goes into
        // flImage, two or more into the grid, and otherwise both views are hidden so a reused row
        // drops its old images.
        if (entity.getImages() != null && entity.getImages().size() > 0 && TextUtils.isEmpty(entity.getVideo())) {
            if (entity.getImages().size() == 1) {
                viewHolder.rvImage.setVisibility(View.GONE);
                viewHolder.flImage.setVisibility(View.VISIBLE);
                //image
                ImageLoader.INSTANCE.loadRounded(viewHolder.ivThumb, 7, entity.getImages().get(0));
            } else {
                viewHolder.rvImage.setVisibility(View.VISIBLE);
                viewHolder.flImage.setVisibility(View.GONE);

                //image list
                FindImageRvAdapter adapter = new FindImageRvAdapter(context);
                adapter.setOnItemClickListener(new CommonBaseRvAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(CommonBaseRVHolder holder, Object item, int index) {
                        openBanner(holder, (String) item, index);
                    }

                    // Opens the image viewer at the tapped index. The like and reply counts are
                    // read from the views at tap time, and the liked field is also passed as it
                    // stands then.
                    public void openBanner(CommonBaseRVHolder viewHolder, String item, int imagePosition) {
                        Intent intent = new Intent(UserTrendsAdapterItem.this.context, ConvenientBannerActivity.class);
                        intent.putExtra("image_list", (Serializable) entity.getImages());
                        intent.putExtra("trends_tid",entity.getTid());
                        intent.putExtra("trends_likes",UserTrendsAdapterItem.this.viewHolder.tvLikes.getText());
                        intent.putExtra("trends_comments",UserTrendsAdapterItem.this.viewHolder.tvReply.getText());
                        intent.putExtra("trends_status",liked);
                        intent.putExtra("image_position", imagePosition);
                        intent.putExtra("position", position);
                        intent.putExtra("type", 3);
                        intent.putExtra("name",userInfoBean!=null?userInfoBean.getName():"");
                        context.startActivity(intent);
                    }
                });
                viewHolder.rvImage.setLayoutManager(new GridLayoutManager(context, 3));
                viewHolder.rvImage.setAdapter(adapter);
                adapter.setList(entity.getImages());
            }
        } else {
            viewHolder.rvImage.setVisibility(View.GONE);
            viewHolder.flImage.setVisibility(View.GONE);
        }

        // A video overrides the image block above: flImage is shown again, now holding the video
        // thumbnail with the play icon. Glide shows the somebody drawable if the thumbnail fails
        // to load.
        if (!TextUtils.isEmpty(entity.getVideo())) {//视频
            viewHolder.rvImage.setVisibility(View.GONE);
            viewHolder.flImage.setVisibility(View.VISIBLE);
            viewHolder.ivVideo.setVisibility(View.VISIBLE);
            videoUrl = entity.getVideo();
            ((RequestBuilder) Glide.with(holder.getContext())
                    .load(entity.getVideoThumbnailPath())
                    .error(R.drawable.somebody))
                    .into(viewHolder.ivThumb);
        } else {
            viewHolder.ivVideo.setVisibility(View.GONE);
        }
        //点赞
        liked = entity.isLiked();
        // liked is reset from the entity on each bind. toggleLike flips it from this value and
        // writes the new state and count back to the entity.
        if (entity.isLiked()) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_heart_red);
            viewHolder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_heart);
            viewHolder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        if (entity.isIsVerify()) {
            viewHolder.tvCheckStatus.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvCheckStatus.setVisibility(View.GONE);
        }

        viewHolder.tvLikes.setText("" + entity.getLikes());
        viewHolder.tvReply.setText("" + entity.getReplies());

        viewHolder.tvLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLike(entity, viewHolder.tvLikes);
            }
        });

        // Opens the same detail screen as a tap on the row, with isShow true added.
        viewHolder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//评论页面
                context.startActivity(new Intent(context, TrendsDetailActivity.class)
                        .putExtra("isShow", true)
                        .putExtra("position", position)
                        .putExtra("type", 3)
                        .putExtra("name",userInfoBean!=null?userInfoBean.getName():"")
                        .putExtra("trends_tid", entity.getTid()));
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//评论页面
                context.startActivity(new Intent(context, TrendsDetailActivity.class)
                        .putExtra("position", position)
                        .putExtra("type", 3)
                        .putExtra("name",userInfoBean!=null?userInfoBean.getName():"")
                        .putExtra("trends_tid", entity.getTid()));
            }
        });

        viewHolder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(entity);
            }
        });

        // With a video, the tap opens the player with the video URL. Otherwise the image viewer
        // opens with no image_position, unlike a tap inside the grid.
        viewHolder.flImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(entity.getVideo())) {
                    Intent video = new Intent(context, DisplayPersonalImageActivity.class);
                    video.putExtra("video_url", entity.getVideo());
                    video.putExtra("key_is_trends", true);
                    context.startActivity(video);
                } else {
                    Intent intent = new Intent(context, ConvenientBannerActivity.class);
                    intent.putExtra("image_list", (Serializable) entity.getImages());
                    intent.putExtra("trends_tid",entity.getTid());
                    intent.putExtra("trends_likes",UserTrendsAdapterItem.this.viewHolder.tvLikes.getText());
                    intent.putExtra("trends_comments",UserTrendsAdapterItem.this.viewHolder.tvReply.getText());
                    intent.putExtra("trends_status",liked);
                    intent.putExtra("position", position);
                    intent.putExtra("type", 3);
                    intent.putExtra("name",userInfoBean!=null?userInfoBean.getName():"");
                    context.startActivity(intent);
                }
            }
        });

        viewHolder.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One dialog serves every row bound by this instance; each tap points it at the
                // trend id of the tapped row.
                if (moreDialog == null) {
                    moreDialog = new DeleteTrendDialog(context);
                }
                moreDialog.showForTrend(entity.getTid());
            }
        });
    }

    /**
     * Sends one request per tap. The response data becomes the shown count, and liked plus the
     * heart icon flip from their current value; the entity keeps both for the next bind. A null
     * body leaves the view unchanged. An error shows the server message as a toast.
     */
    private void toggleLike(FindEntity findEntity, TextView tvLikes) {
        ApiHelper.likeFind(findEntity.getTid(), new com.lzy.okgo.callback.LotusCallback<LikeEntity>() {
            @Override
            public void onSuccess(Response<LikeEntity> response) {
                LikeEntity likeEntity = response.body();
                if (likeEntity == null) {
                    return;
                }
                // The branch follows the local liked field, not the response. Both branches show
                // the count the server returned, and only the icon and the flipped flag differ.
                if (!liked) {//点赞
                    liked = true;
                    tvLikes.setText("" + likeEntity.getData());
                    Drawable drawable = context.getResources().getDrawable(R.drawable.ic_heart_red);
                    tvLikes.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    tvLikes.setText("" + likeEntity.getData());
                    liked = false;
                    Drawable drawable = context.getResources().getDrawable(R.drawable.ic_heart);
                    tvLikes.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
                findEntity.setLiked(liked);
                findEntity.setLikes(likeEntity.getData());
            }

            @Override
            public void onLotusError(int errorCode, String errorMsg) {
                super.onLotusError(errorCode, errorMsg);
                ToastUtils.showToast(YZBApplication.getInstance(), errorMsg);
            }
        });
    }

    /**
     * context must be an Activity or this cast throws. The menu index the user picks reaches
     * ShareUtils.share unchanged as which.
     */
    private void share(FindEntity entity) {
        ShareMenuUtils.createShareMenu((Activity) context).grid().title(R.string.share).listener(
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        // Only the first two entries of the returned array are used, for the share
                        // content below.
                        final String[] content = ShareUtils.buildShareContent(context, 17, "", entity.getContent(), "",
                                "");
                        // Stays empty when the post has no images. The callback then falls back to
                        // the app logo whenever no file comes back.
                        String imageUrl = "";
                        if (entity.getImages() != null && entity.getImages().size() > 0) {
                            imageUrl = entity.getImages().get(0);
                        }
                        ShareUtils.downloadImage(imageUrl, new ValueCallback2<File>() {
                            @Override
                            public void onValue(File file) {
                                // A null file selects the app logo stored in the app's files
                                // directory.
                                String imagePath = file == null ? context.getFilesDir() + File.separator + FileUtil.APP_LOGO_NAME : file
                                        .getAbsolutePath();
                                String webPath = ShareMenuUtils.appendAppName("");
                                ShareContentFull contentFull = new ShareContentFull(content[0], content[1], webPath, imagePath);
                                ShareUtils.share(context, which, contentFull, "video");
                            }
                        });
                    }
                }).build().show();
    }

    /**
     * Removes a contentTask still queued on tvContent so it cannot run after release, then drops
     * the reference. The null checks let release be called before onBindView has run.
     */
    public void release() {
        if (viewHolder != null && viewHolder.tvContent != null) {
            viewHolder.tvContent.removeCallbacks(contentTask);
            contentTask = null;
        }
        released = true;
    }

}
