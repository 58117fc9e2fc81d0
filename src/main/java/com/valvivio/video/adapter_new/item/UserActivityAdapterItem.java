/*
 * Binds one UserTrendsEntity, a user's post, into a feed row: year, month and day, text, then
 * either a single image, a three-column image grid or a video thumbnail, plus like and reply
 * counts. onBindView builds a Butter Knife ViewHolder and adds a 5 dp margin decoration to the
 * image grid. onBindData then fills those views, so onBindView must come first. Taps open
 * TrendsDetailActivity, ConvenientBannerActivity or DisplayPersonalImageActivity with extras taken
 * from the entity and the current like and reply text. A tap on the like count calls
 * ApiHelper.likeFind and flips the heart on success, and the more button reuses one
 * DeleteTrendDialog. The viewHolder and liked fields are shared by every bind and callback of this
 * item object.
 */
package com.valvivio.video.adapter_new.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ccvideo.R;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity.DisplayPersonalImageActivity;
import com.valvivio.video.activity_new.TrendsDetailActivity;
import com.valvivio.video.activity_new.activity.ConvenientBannerActivity;
import com.valvivio.video.activity_new.item.FindImageRvAdapter;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.LikeEntity;
import com.valvivio.video.bean.UserTrendsEntity;
import com.valvivio.video.dialog.DeleteTrendDialog;
import com.valvivio.video.mvp.util.image.ImageLoader;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.utils.ThreadPool;
import com.valvivio.video.utils.BitmapUtil;
import com.valvivio.video.utils.ToastUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UserActivityAdapterItem implements AdapterItem<Object> {
    /**
     * Set by the latest onBindView; onBindData, the click handlers and the like response all write
     * through it.
     */
    private UserActivityAdapterItem.ViewHolder viewHolder;
    private Context context;
    /**
     * Created on the first tap of the more button and reused for every later tap.
     */
    private DeleteTrendDialog moreDialog;
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Reset from the entity on each bind and flipped by each successful like response. The
     * image-viewer intents read it at tap time as trends_status.
     */
    private boolean liked;

    public UserActivityAdapterItem(Context context) {
        this.context = context;
    }

    @Override
    public void onBindView(CommonBaseRVHolder<Object> holder) {
        // Binding happens in the ViewHolder constructor and throws if any annotated id is missing
        // from the row.
        viewHolder = new UserActivityAdapterItem.ViewHolder(holder.itemView);
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The same margin goes on all four sides of each grid cell, so two neighbouring
                // images sit twice that apart, 10 dp.
                int margin = com.scwang.smartrefresh.layout.old.util.DensityUtil.dp2px(5.0F);
                outRect.left = margin;
                outRect.right = margin;
                outRect.top = margin;
                outRect.bottom = margin;
            }
        };
        // The decoration is added here rather than in onBindData, so binding the row again does
        // not stack more margins.
        viewHolder.rvImage.addItemDecoration(itemDecoration);
    }

    @Override
    public void onBindData(CommonBaseRVHolder<Object> holder, Object value, int position) {
        UserTrendsEntity entity = (UserTrendsEntity) value;

        // A null entity hides the whole row and skips all other binding.
        if (entity == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        viewHolder.tvContent.setText(entity.getContent());

        // getTime() must match this pattern; it is parsed in the device's default time zone and
        // locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = dateFormat.parse(entity.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        viewHolder.tvYear.setText("" + cal.get(Calendar.YEAR));
        // Calendar months start at 0, so 1 is added to show 1 to 12; January is stored as 0 and
        // shown as "1".
        viewHolder.tvMonth.setText("" + (cal.get(Calendar.MONTH) + 1));
        viewHolder.tvDay.setText("" + cal.get(Calendar.DAY_OF_MONTH));

        viewHolder.tvTime.setText("" + cal.get(Calendar.DAY_OF_MONTH));
        // The image layout is used only when there are images and no video; the video branch below
        // handles the rest. One image goes into the rounded single thumbnail, and two or more go
        // into the grid, so four images fill two rows of three columns.
        if (entity.getImages() != null && entity.getImages().size() > 0 && TextUtils.isEmpty(entity.getVideo())) {
            if (entity.getImages().size() == 1) {
                viewHolder.rvImage.setVisibility(View.GONE);
                viewHolder.flImage.setVisibility(View.VISIBLE);
                ImageLoader.INSTANCE.loadRounded(viewHolder.ivThumb, 7, entity.getImages().get(0));
            } else {
                viewHolder.rvImage.setVisibility(View.VISIBLE);
                viewHolder.flImage.setVisibility(View.GONE);
                // Each bind creates a new grid adapter and a new layout manager for the nested
                // list.
                FindImageRvAdapter rvAdapter = new FindImageRvAdapter(holder.getContext());
                rvAdapter.setOnItemClickListener(new CommonBaseRvAdapter.OnItemClickListener<String>() {
                    @Override
                    public void onItemClick(CommonBaseRVHolder<String> holder, String value, int position) {
                        Intent intent = new Intent(context, ConvenientBannerActivity.class);
                        intent.putExtra("image_list", (Serializable) entity.getImages());
                        intent.putExtra("trends_tid", entity.getId());

                        intent.putExtra("trends_likes", viewHolder.tvLikes.getText());
                        intent.putExtra("trends_comments", viewHolder.tvReply.getText());
                        intent.putExtra("trends_status", liked);
                        intent.putExtra("image_position", position);
                        context.startActivity(intent);
                    }
                });
                viewHolder.rvImage.setLayoutManager(new GridLayoutManager(holder.getContext(), 3));
                viewHolder.rvImage.setAdapter(rvAdapter);
                rvAdapter.setList(entity.getImages());
            }
        } else {
            viewHolder.rvImage.setVisibility(View.GONE);
            viewHolder.flImage.setVisibility(View.GONE);
        }

        // Runs after the image branch and overrides it: with a video, the grid is hidden and the
        // single-image frame shows the play icon. ivThumb is then filled from a frame of the
        // video.
        if (!TextUtils.isEmpty(entity.getVideo())) {
            viewHolder.rvImage.setVisibility(View.GONE);
            viewHolder.flImage.setVisibility(View.VISIBLE);
            viewHolder.ivVideo.setVisibility(View.VISIBLE);
            loadVideoThumb(holder.getContext(), entity.getVideo(), viewHolder.ivThumb);
        } else {
            viewHolder.ivVideo.setVisibility(View.GONE);
        }

        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_heart);
        Drawable redDrawable = context.getResources().getDrawable(R.drawable.ic_heart_red);
        // Starts liked from the server's state, so the first like tap toggles from it.
        liked = entity.getIs_liked();
        if (entity.getIs_liked()) {
            viewHolder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(redDrawable, null, null, null);
        } else {
            viewHolder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }


        // Concatenating with "" turns the counts into text.
        viewHolder.tvLikes.setText("" + entity.getLikes());
        viewHolder.tvReply.setText("" + entity.getReplies());
        // Opens the post detail with isShow set to false; tapping anywhere else on the row opens
        // the same screen without that extra.
        viewHolder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, TrendsDetailActivity.class)
                        .putExtra("isShow", false)
                        .putExtra("trends_tid", entity.getId())
                        .putExtra("name", "")
                );
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, TrendsDetailActivity.class)
                        .putExtra("trends_tid", entity.getId())
                        .putExtra("name", "")
                );
            }
        });
        viewHolder.tvLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is captured from this bind's entity.
                likeTrends(entity.getId());
            }
        });
        viewHolder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Each tap passes the current entity id to the shared dialog.
        viewHolder.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (moreDialog == null) {
                    moreDialog = new DeleteTrendDialog(context);
                }
                moreDialog.showForTrend(entity.getId());
            }
        });
        viewHolder.flImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a video, tapping the frame opens the video player flagged as a post.
                // Otherwise it opens the image viewer for the single image, without an
                // image_position extra.
                if (!TextUtils.isEmpty(entity.getVideo())) {
                    Intent intent = new Intent(context, DisplayPersonalImageActivity.class);
                    intent.putExtra("video_url", entity.getVideo());
                    intent.putExtra("key_is_trends", true);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ConvenientBannerActivity.class);
                    intent.putExtra("image_list", (Serializable) entity.getImages());
                    intent.putExtra("trends_tid", entity.getId());

                    intent.putExtra("trends_likes", viewHolder.tvLikes.getText());
                    intent.putExtra("trends_comments", viewHolder.tvReply.getText());
                    intent.putExtra("trends_status", liked);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Sends the like request for post tid. On a non-null response it flips liked, shows the count
     * from getData() and swaps the heart icon, all through the current viewHolder field. On an
     * error it shows the server's message as a toast.
     */
    private void likeTrends(int tid) {
        ApiHelper.likeFind(tid, new com.lzy.okgo.callback.LotusCallback<LikeEntity>() {
            @Override
            public void onSuccess(Response<LikeEntity> response) {
                LikeEntity entity = response.body();
                if (entity != null) {
                    // The direction of the flip comes from the local liked flag, not from the
                    // response; only the displayed count comes from the server.
                    if (!liked) {
                        liked = true;
                        viewHolder.tvLikes.setText("" + entity.getData());
                        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_heart_red);
                        viewHolder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    } else {
                        viewHolder.tvLikes.setText("" + entity.getData());
                        liked = false;
                        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_heart);
                        viewHolder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    }
                }
            }

            @Override
            public void onLotusError(int errorCode, String errorMsg) {
                super.onLotusError(errorCode, errorMsg);
                // The toast uses the application instance, so it does not depend on this item's
                // context.
                ToastUtils.showToast(YZBApplication.getInstance(), errorMsg);
            }
        });
    }

    // Builds the video thumbnail off the UI thread, then shows it (or a fallback image)
    private void loadVideoThumb(final Context mContext, final String path, final ImageView imgView) {
        // createVideoThumbnail runs on a ThreadPool worker thread, and the result goes back
        // through runOnUiThread because views may only be changed on the UI thread. mContext must
        // be an Activity, or the cast throws ClassCastException.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapUtil.createVideoThumbnail(path, 1);
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap == null) {
                            imgView.setImageResource(R.drawable.somebody);
                        } else {
                            imgView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getLayoutRes() {
        // The layout must contain every id that ViewHolder binds.
        return R.layout.item_user_activity_layout;
    }


    static class ViewHolder {
        @BindView(R.id.tv_activity_year)
        AppCompatTextView tvYear;
        @BindView(R.id.tv_activty_day)
        AppCompatTextView tvDay;
        @BindView(R.id.tv_activity_month)
        AppCompatTextView tvMonth;
        @BindView(R.id.tv_activity_content)
        AppCompatTextView tvContent;
        @BindView(R.id.tv_activity_time)
        AppCompatTextView tvTime;
        @BindView(R.id.fl_image)
        FrameLayout flImage;
        @BindView(R.id.iv_video)
        AppCompatImageView ivVideo;
        @BindView(R.id.iv_thumb)
        ImageView ivThumb;
        @BindView(R.id.rv_image)
        RecyclerView rvImage;
        @BindView(R.id.tv_likes)
        AppCompatTextView tvLikes;
        @BindView(R.id.tv_reply)
        AppCompatTextView tvReply;
        @BindView(R.id.iv_share)
        AppCompatImageView ivShare;
        @BindView(R.id.solo_status)
        AppCompatImageView soloStatus;
        @BindView(R.id.iv_more)
        AppCompatImageView ivMore;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
