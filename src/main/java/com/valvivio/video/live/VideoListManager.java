/*
 * Keeps the list of live videos that a vertical flip view pages through, with a cursor that wraps
 * at both ends. reload fetches either all live streams or a topic's living videos and places the
 * cursor on the video id given at construction. getNextVideo and getPrevVideo move the cursor,
 * remember the new id and load a blurred cover into the flip view's next image view. removeVideo
 * drops an entry and flags justRemoved so the next forward step does not skip an entry, and
 * VideoSizeListener receives the list size after removals and when paging an empty list.
 */
package com.valvivio.video.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.bean.video.VideoListResult;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.ChannelConfig;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.blur.BitmapBlurer;
import com.valvivio.video.view.VerticalFlipViewWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VideoListManager {
    /**
     * Starts empty; until reload succeeds, paging returns blank VideoEntity objects.
     */
    private List<VideoEntity> videos;
    /**
     * Id of the video on show; it locates the cursor after a reload and is updated on every page
     * move.
     */
    private String currentVid;
    private long topicId;
    private VideoSizeListener listener;
    private Context context;
    private VerticalFlipViewWrapper flipView;
    /**
     * Cursor into videos; during a move it can briefly hold -1 or size() until the wrap check
     * brings it back into range.
     */
    private int currentIndex;
    private boolean allLive;
    private PreferenceStore accountManager;
    /**
     * Set by removeVideo so that the next getNextVideo reuses currentIndex instead of incrementing
     * it; cleared by any page move.
     */
    private boolean justRemoved;
    /**
     * Only the value 1 makes loadVideoList send a request.
     */
    private int requestType;

    public VideoListManager(Context context, VerticalFlipViewWrapper flipView, String vid, long topicId, boolean allLive, int requestType) {
        this.context = context;
        videos = new ArrayList<>();
        this.flipView = flipView;
        this.currentVid = vid;
        this.topicId = topicId;
        this.allLive = allLive;
        this.accountManager = PreferenceStore.getInstance(context);
        this.requestType = requestType;
    }

    private void loadVideoList() {
        // Restricted channels always request; the override is stored, so it also holds for later
        // reloads.
        if (ChannelConfig.isRestrictedChannel()) {
            requestType = 1;
        }
        // Any other requestType makes reload do nothing and leaves videos as they were.
        if (requestType == 1) {
            if (allLive) {
                // Fetches the first 100 live streams as a single page.
                OkGo.<VideoListResult>get(ApiUrls.GET_ALL_LIVE).tag(this)
                        .params("start", "0")
                        .params("count", "100")
                        .execute(new com.lzy.okgo.callback.WholeAnswerCallback<VideoListResult>() {
                            @Override
                            public void onStart(Request<VideoListResult, ? extends Request> request) {
                                super.onStart(request);
                                // The cursor is reset before the request, so if currentVid is not
                                // in the response the list opens at index 0.
                                currentIndex = 0;
                                flipView.setTouchDisabled(true);
                            }

                            @Override
                            public void onSuccess(Response<VideoListResult> response) {
                                VideoListResult result = response.body();
                                // Touch is re-enabled both here and in onError, so paging is
                                // blocked only while the request is in flight.
                                flipView.setTouchDisabled(false);
                                if (result != null) {
                                    // The list is replaced only when a body arrived; a null body
                                    // keeps the old entries.
                                    videos.clear();
                                    for (int i = 0; i < result.getRetinfo().getVideos().size(); i++) {
                                        // Every entry is kept, so the response position is the
                                        // list position; for example, currentVid at response
                                        // position 4 gives currentIndex 4.
                                        if (!TextUtils.isEmpty(currentVid) && currentVid.equals(result.getRetinfo().getVideos().get(i).getVid())) {
                                            currentIndex = i;
                                            Logger2.error("直播切换", "当前视频在GET_ALL_LIVE中的位置是：mCurIndex = " + currentIndex);
                                        }
                                        videos.add(result.getRetinfo().getVideos().get(i));
                                    }
                                }
                            }

                            @Override
                            public void onErrorInfo(String code, String msg) {
                                super.onErrorInfo(code, msg);
                                ToastUtils.showToast(context, msg);
                            }

                            @Override
                            public void onError(Response<VideoListResult> response) {
                                super.onError(response);
                                flipView.setTouchDisabled(false);
                            }

                        });
            } else {
                // Topic branch: the request asks for live entries, and onSuccess still keeps only
                // those with living == 1.
                OkGo.<VideoListResult>get(ApiUrls.TOPIC_VIDEO_LIST).tag(context)
                        .params("topicid", topicId)
                        .params("type", "2")
                        .params("live", "1")
                        .execute(new com.lzy.okgo.callback.WholeAnswerCallback<VideoListResult>() {
                            @Override
                            public void onStart(Request<VideoListResult, ? extends Request> request) {
                                super.onStart(request);
                                // Unlike the all-live branch, this does not reset currentIndex, so
                                // a currentVid missing from the filtered list keeps the previous
                                // cursor value.
                                flipView.setTouchDisabled(true);
                            }

                            @Override
                            public void onSuccess(Response<VideoListResult> response) {
                                VideoListResult result = response.body();
                                flipView.setTouchDisabled(false);
                                if (result != null) {
                                    videos.clear();
                                    for (int i = 0; i < result.getRetinfo().getVideos().size(); i++) {
                                        // Example: a response of [A not living, B living, C
                                        // living] with currentVid C gives videos [B, C] and
                                        // currentIndex 1.
                                        if (result.getRetinfo().getVideos().get(i).getLiving() == 1) {
                                            if (!TextUtils.isEmpty(currentVid) && currentVid.equals(result.getRetinfo().getVideos().get(i).getVid())) {
                                                // position in the filtered list, not in the response
                                                currentIndex = videos.size();
                                            }
                                            videos.add(result.getRetinfo().getVideos().get(i));
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onErrorInfo(String code, String msg) {
                                super.onErrorInfo(code, msg);
                                // The server message is shown as a toast.
                                ToastUtils.showToast(context, msg);
                            }

                            @Override
                            public void onError(Response<VideoListResult> response) {
                                super.onError(response);
                                flipView.setTouchDisabled(false);
                            }

                        });

            }
        }
    }

    public void reload() {
        loadVideoList();
    }

    /**
     * Steps back one entry and wraps to the last entry when it goes before the start; for example,
     * with three videos at index 0 the cursor goes to -1 and then to 2. justRemoved is cleared
     * because a removal does not change the backward step.
     */
    public VideoEntity getPrevVideo() {
        if (videos != null && videos.size() > 0) {
            // After a removal the previous entry is still at currentIndex - 1, so the index is
            // decremented as usual.
            currentIndex--;
            justRemoved = false;
            if (currentIndex >= 0 && currentIndex < videos.size()) {
                VideoEntity entity = videos.get(currentIndex);
                showCover(entity);
                currentVid = entity.getVid();
                return entity;
            } else {
                currentIndex = videos.size() - 1;
                VideoEntity entity = videos.get(currentIndex);
                showCover(entity);
                currentVid = entity.getVid();
                return entity;
            }
        } else {
            // On an empty list the listener is told 0, and a blank VideoEntity is returned rather
            // than null.
            if (listener != null) {
                listener.checkVideoSize(0);
            }
            justRemoved = false;
            return new VideoEntity();
        }
    }

    public VideoEntity getNextVideo() {
        if (videos != null && videos.size() > 0) {
            // When the current entry was removed, the following entry has already shifted into
            // currentIndex, so the cursor is not advanced. For example, with [A, B, C] at index 1,
            // removing B leaves [A, C] and the next call returns C at index 1.
            if (!justRemoved) {
                currentIndex++;
            }
            justRemoved = false;
            if (currentIndex >= 0 && currentIndex < videos.size()) {
                VideoEntity entity = videos.get(currentIndex);
                showCover(entity);
                currentVid = entity.getVid();
                return entity;
            } else {
                // Past the end wraps to the first entry; this also covers removing the last entry,
                // which leaves currentIndex equal to the new size.
                currentIndex = 0;
                VideoEntity entity = videos.get(currentIndex);
                showCover(entity);
                currentVid = entity.getVid();
                return entity;
            }
        } else {
            if (listener != null) {
                listener.checkVideoSize(0);
            }
            justRemoved = false;
            return new VideoEntity();
        }
    }

    /**
     * Removes only the first entry with a matching vid and reports the new size even when nothing
     * matched. An empty list reports 0 at once; an empty vid returns without any callback.
     */
    public void removeVideo(String vid) {
        if (videos.size() == 0) {
            if (listener != null) {
                listener.checkVideoSize(0);
            }
            return;
        }
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        Iterator<VideoEntity> iterator = videos.iterator();
        while (iterator.hasNext()) {
            VideoEntity entity = iterator.next();
            if (entity != null && entity.getVid().equals(vid)) {
                iterator.remove();
                justRemoved = true;
                break;
            }
        }
        if (listener != null) {
            listener.checkVideoSize(videos.size());
        }
    }

    @SuppressLint("CheckResult")
    public void showCover(VideoEntity entity) {
        if (context == null || entity == null) {
            flipView.getNextImageView().setImageResource(R.drawable.video_loading_bg);
        } else {
            Glide.with(context).asBitmap().load(entity.getLogo_thumb()).override(250, 250).placeholder(R.drawable.video_loading_bg).listener(new com.bumptech.glide.request.RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // On failure the view shows video_loading_bg; returning false lets Glide go on
                    // with its normal failure handling.
                    flipView.getNextImageView().setImageResource(R.drawable.video_loading_bg);
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning true tells Glide the result was handled, so Glide does not also
                    // put the unblurred bitmap into the target; the blurred copy set here is what
                    // shows.
                    BitmapBlurer blurer = new BitmapBlurer(resource);
                    flipView.getNextImageView().setImageBitmap(blurer.applyBlur(2));

                    return true;
                }
            }).into(flipView.getNextImageView());
        }
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setVideoSizeListener(VideoSizeListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the list size after removeVideo, or 0 when paging or removing on an empty list.
     */
    public interface VideoSizeListener {
        void checkVideoSize(int size);
    }
}
