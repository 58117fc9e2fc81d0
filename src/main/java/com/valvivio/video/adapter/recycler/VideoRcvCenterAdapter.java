/*
 * Shows the user's own videos. Every entry resolves to a single type, and every row is a
 * MyVideoItem built with the activity and action listener from the constructor. Both constructors
 * are protected and pass a null list to the base class, so only subclasses or code in the same
 * package can create it.
 */
package com.valvivio.video.adapter.recycler;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.item.MyVideoItem;
import com.valvivio.video.bean.video.VideoEntity;

public class VideoRcvCenterAdapter extends CommonRcvAdapter {
    private Activity activity;
    private VideoActionListener listener;

    private static final Object TYPE_CENTER = 3;

    @Override
    public Object getItemViewType(Object obj) {
        // Every entry must be a VideoEntity, or this cast throws, even though resolveItemType
        // ignores the entity.
        VideoEntity entity = (VideoEntity) obj;
        return resolveItemType(entity);
    }

    @NonNull
    @Override
    public AdapterItem<VideoEntity> getItemView(Object type) {
        return new MyVideoItem(activity, listener);
    }

    public Object resolveItemType(VideoEntity entity) {
        return TYPE_CENTER;
    }

    /**
     * This leaves activity and listener null, and each MyVideoItem built later receives those
     * nulls.
     */
    protected VideoRcvCenterAdapter() {
        super(null);
    }

    protected VideoRcvCenterAdapter(Activity activity, VideoActionListener listener) {
        super(null);
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * 视频点赞、监听等监听
     */
    public interface VideoActionListener {
        void onLike(VideoEntity entity);

        void onFollow(VideoEntity entity);

        void onPlay(VideoEntity entity);

        void onShare(VideoEntity entity);

        void onComment(VideoEntity entity);

        void onReport(VideoEntity entity);

        void onRemove(VideoEntity entity);

        void onChangeThumb(VideoEntity entity);

        void onSetPrivate(VideoEntity entity);

        void onSetPay(VideoEntity entity);

        void onSetPublic(VideoEntity entity);
    }
}
