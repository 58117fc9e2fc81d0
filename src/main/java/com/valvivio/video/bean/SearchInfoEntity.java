package com.valvivio.video.bean;

import com.valvivio.video.bean.search.SearchUserEntity;
import com.valvivio.video.bean.search.SearchVideoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A search result made of three independent paged groups: users, lives and videos. Each group has
 * its own start, count and next value.
 */
public class SearchInfoEntity {
    private int userStart;
    private int userCount;
    /**
     * userNext, liveNext and videoNext are kept exactly as given. Nothing here computes them from
     * start plus count.
     */
    private int userNext;
    /**
     * The lists start as empty ArrayLists, so the getters return non-null unless a setter stores
     * null. lives and videos share the SearchVideoEntity type.
     */
    private List<SearchUserEntity> users = new ArrayList<SearchUserEntity>();

    private int liveStart;
    private int liveCount;
    private int liveNext;
    private List<SearchVideoEntity> lives = new ArrayList<SearchVideoEntity>();

    private int videoStart;
    private int videoCount;
    private int videoNext;
    private List<SearchVideoEntity> videos = new ArrayList<SearchVideoEntity>();

    public int getUserStart() {
        return userStart;
    }

    public void setUserStart(int userStart) {
        this.userStart = userStart;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getUserNext() {
        return userNext;
    }

    public void setUserNext(int userNext) {
        this.userNext = userNext;
    }

    public List<SearchUserEntity> getUsers() {
        return users;
    }

    public void setUsers(List<SearchUserEntity> users) {
        this.users = users;
    }

    public int getLiveStart() {
        return liveStart;
    }

    public void setLiveStart(int liveStart) {
        this.liveStart = liveStart;
    }

    public int getLiveCount() {
        return liveCount;
    }

    public void setLiveCount(int liveCount) {
        this.liveCount = liveCount;
    }

    public int getLiveNext() {
        return liveNext;
    }

    public void setLiveNext(int liveNext) {
        this.liveNext = liveNext;
    }

    public List<SearchVideoEntity> getLives() {
        return lives;
    }

    public void setLives(List<SearchVideoEntity> lives) {
        this.lives = lives;
    }

    public int getVideoStart() {
        return videoStart;
    }

    public void setVideoStart(int videoStart) {
        this.videoStart = videoStart;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getVideoNext() {
        return videoNext;
    }

    public void setVideoNext(int videoNext) {
        this.videoNext = videoNext;
    }

    public List<SearchVideoEntity> getVideos() {
        return videos;
    }

    public void setVideos(List<SearchVideoEntity> videos) {
        this.videos = videos;
    }
}
