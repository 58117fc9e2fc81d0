/*
 * Shows one nearby video as a grid cell with a square cover thumbnail, nickname, live or playback
 * label, distance, VIP icon and watcher count. onBindView builds a ViewHolder over the row view
 * and keeps it in the viewHolder field. onBindData casts the data and hands it to bindVideo, which
 * reads that field, so onBindView must run before onBindData. Tapping the thumbnail passes the
 * video's vid to ShareUtils.watchVideo.
 */
package com.valvivio.video.adapter_new.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.bean.VideoInfoEntity;
import com.valvivio.video.mvp.util.image.ImageLoader;
import com.valvivio.video.utils.DistanceUtil;
import com.valvivio.video.utils.ShareUtils;

public class NearByLiveAdapterItem implements AdapterItem {
    ViewHolder viewHolder;
    private Context context;

    public NearByLiveAdapterItem(Context context) {
        this.context = context;
    }

    @Override
    public void onBindView(CommonBaseRVHolder holder) {
        viewHolder = new ViewHolder(holder.itemView);
    }

    @Override
    public void onBindData(CommonBaseRVHolder holder, Object data, int index) {
        // Data that is not a VideoInfoEntity throws ClassCastException here. Null passes the cast,
        // and bindVideo then hides the row.
        VideoInfoEntity videoInfoEntity = (VideoInfoEntity) data;
        bindVideo(holder, videoInfoEntity, index);
    }

    public void bindVideo(CommonBaseRVHolder<VideoInfoEntity> holder, final VideoInfoEntity video,
                          int index){
        // GONE removes the row's space entirely. The VISIBLE call below restores a recycled row
        // when it later gets real data.
        if (video == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        // Two square thumbnails per row, separated by a 1dp gap
        float fixWidth = (com.bigkoo.convenientbanner.utils.ScreenUtil.getScreenWidth(context)
                - com.scwang.smartrefresh.layout.old.util.DensityUtil.dp2px(1.0F)) / 2;
        // Worked example: a 1080 px screen at density 3 gives dp2px(1) = 3, so each side is (1080
        // - 3) / 2, which is 538 px after the int cast. Width and height are equal, and
        // CENTER_CROP fills that square without distortion.
        ViewGroup.LayoutParams layoutParams = viewHolder.iv_thumb.getLayoutParams();
        layoutParams.width = layoutParams.height = (int) fixWidth;
        viewHolder.iv_thumb.setLayoutParams(layoutParams);
        viewHolder.iv_thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.INSTANCE.load(viewHolder.iv_thumb, video.getThumb());
        viewHolder.tvNick.setText(video.getNickname());
        // Only 0 means playback; any other living value shows the live label.
        if (video.getLiving() == 0) {
            viewHolder.tvStatus.setText(context.getString(R.string.playback));
        } else {
            viewHolder.tvStatus.setText(context.getString(R.string.live));
        }
        // A zero distance skips DistanceUtil and shows the raw value followed by m.
        if (video.getDistance() != 0) {
            viewHolder.tvDistance.setText(DistanceUtil.formatDistance(video.getDistance()));
        } else {
            viewHolder.tvDistance.setText(video.getDistance() + "m");
        }
        // Only a vip value of exactly 1 shows the icon. Setting GONE otherwise also clears an icon
        // left on a recycled row.
        if (video.getVip() == 1) {
            viewHolder.ivGuan.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivGuan.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind and captures the final video, so a recycled
        // thumbnail opens the video it currently shows.
        viewHolder.iv_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.watchVideo(context, video.getVid());
            }
        });
        // Appending an empty string yields a String, so a numeric count is not passed to
        // setText(int), which would treat it as a string resource id.
        viewHolder.tvWatch.setText(video.getWatching_count() + "");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_nearyby_live_layout;
    }

    static class ViewHolder {
        @BindView(R.id.item_video_thumb)
        ImageView iv_thumb;
        @BindView(R.id.tv_user_nickname)
        AppCompatTextView tvNick;
        @BindView(R.id.tv_user_distance)
        AppCompatTextView tvDistance;
        @BindView(R.id.user_guan)
        AppCompatImageView ivGuan;
        @BindView(R.id.tv_watch_count)
        AppCompatTextView tvWatch;
        @BindView(R.id.video_status_tv)
        AppCompatTextView tvStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
