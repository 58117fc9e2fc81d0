/*
 * Shows at most two rows: a user list and a video list, each a nested list item built from the
 * users or videos given by the setters. getItemCount counts one row for each non-empty list
 * instead of the base list's size. getItemViewType still reads the base list, so that list must
 * hold USER_TAG and VIDEO_TAG markers in the matching order.
 */
package com.valvivio.video.adapter_new;

import android.content.Context;

import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.adapter_new.item.RecommendUserListItem;
import com.valvivio.video.adapter_new.item.RecommendVideoListItem;
import com.valvivio.video.bean.AttentionEntity;
import com.valvivio.video.bean.video.VideoEntity;

import java.util.List;

public class YaomeiRecommedRvAdapter extends CommonBaseRvAdapter<Object> {

    /**
     * Compared by reference in getItemViewType, so the list must contain this exact constant
     * object.
     */
    public final static Object USER_TAG = "user";
    public final static Object VIDEO_TAG = "video";
    private List<AttentionEntity> users;
    private List<VideoEntity> videos;

    public YaomeiRecommedRvAdapter(Context context) {
        super(context);
    }

    @Override
    protected AdapterItem<Object> getAdaperItem(int viewType) {
        if (viewType == 1) {
            // The item receives the users list held at creation time; a list set later through
            // setUsers does not reach an item that already exists.
            return new RecommendUserListItem(users);
        } else {
            return new RecommendVideoListItem(videos);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // When the users list is empty only the video row is counted, so position 0 must then hold
        // VIDEO_TAG.
        if (getList().get(position) == USER_TAG) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getItemCount() {
        // Example: non-empty users and null videos give one row; both lists non-empty give two.
        int itemCount = 0;
        if (users != null && !users.isEmpty()) {
            itemCount++;
        }
        if (videos != null && !videos.isEmpty()) {
            itemCount++;
        }
        return itemCount;
    }

    public void setUsers(List<AttentionEntity> users) {
        this.users = users;
    }

    public void setVideos(List<VideoEntity> videos) {
        this.videos = videos;
    }
}
