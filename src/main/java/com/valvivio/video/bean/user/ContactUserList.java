/*
 * Holds one page of contact results: a String retval, the paging values next and count, and five
 * lists of UserEntity. Every list starts as an empty ArrayList, so its getter returns a non-null
 * list unless a setter was given null. Getters hand back the stored list itself, so a caller that
 * adds entries changes this object.
 */
package com.valvivio.video.bean.user;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录用户
 */

public class ContactUserList {

    private String retval;
    private int next;
    private int count;
    /**
     * Each setter replaces the list reference rather than copying entries. After a set, the
     * caller's list and this object share the same instance, so later changes on either side show
     * up on both.
     */
    private List<UserEntity> registered = new ArrayList<>();
    private List<UserEntity> unregistered = new ArrayList<>();
    private List<UserEntity> followed = new ArrayList<>();
    private List<UserEntity> allFriend = new ArrayList<>();
    private List<UserEntity> friendFilter = new ArrayList<>();

    public List<UserEntity> getAllFriend() {
        return allFriend;
    }

    public void setAllFriend(List<UserEntity> allFriend) {
        this.allFriend = allFriend;
    }

    public List<UserEntity> getFriendFilter() {
        return friendFilter;
    }

    public void setFriendFilter(List<UserEntity> friendFilter) {
        this.friendFilter = friendFilter;
    }


    public String getRetval() {
        return retval;
    }

    public void setRetval(String retval) {
        this.retval = retval;
    }

    public List<UserEntity> getRegistered() {
        return registered;
    }

    public void setRegistered(List<UserEntity> registered) {
        this.registered = registered;
    }

    public List<UserEntity> getUnregistered() {
        return unregistered;
    }

    public void setUnregistered(List<UserEntity> unregistered) {
        this.unregistered = unregistered;
    }

    public List<UserEntity> getFollowed() {
        return followed;
    }

    public void setFollowed(List<UserEntity> followed) {
        this.followed = followed;
    }


    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
