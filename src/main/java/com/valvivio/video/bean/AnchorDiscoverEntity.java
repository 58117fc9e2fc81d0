/*
 * Carries four user lists, recommend, new, hot and city, each with the same companion values: a
 * start string, a count, a next int and a more flag. Every field has a plain getter and setter,
 * and no method touches more than one field. Keeping a list consistent with its own count, next
 * and more values is therefore up to whoever fills the object. IS_HAVE_MORE gives a name to the
 * value 1 for the more flags.
 */
package com.valvivio.video.bean;

import com.valvivio.video.bean.user.UserEntity;

import java.util.List;

public class AnchorDiscoverEntity {
    /**
     * Named value 1 for the int more flags; no method in this class reads it.
     */
    public static final int IS_HAVE_MORE = 1;

    /**
     * The recommend group's list sits here, apart from its recommend_start, recommend_count and
     * recommend_next fields further down; otherwise that group is laid out like new, hot and city.
     */
    private List<UserEntity> recommend_users;
    /**
     * Start values are held as strings while count and next are ints; none of these is derived
     * from another here, so each must be set on its own.
     */
    private String new_start;
    private int new_count;
    private int new_next;
    private List<UserEntity> new_users;

    private String recommend_start;
    private int recommend_count;
    private int recommend_next;

    private String hot_start;
    private int hot_count;
    private int hot_next;
    private List<UserEntity> hot_users;

    private String city_start;
    private int city_count;
    private int city_next;
    private List<UserEntity> city_users;

    /**
     * Per-group more flags: recommend_more, new_more and hot_more are int, while city_more is a
     * String, so only the first three share the int type of IS_HAVE_MORE.
     */
    private int recommend_more;
    private int new_more;
    private int hot_more;
    private String city_more;

    public List<UserEntity> getRecommend_users() {
        return recommend_users;
    }

    public void setRecommend_users(List<UserEntity> recommend_users) {
        this.recommend_users = recommend_users;
    }

    public void setNew_start(String new_start) {
        this.new_start = new_start;
    }

    public void setNew_count(int new_count) {
        this.new_count = new_count;
    }

    public void setNew_next(int new_next) {
        this.new_next = new_next;
    }

    public void setHot_start(String hot_start) {
        this.hot_start = hot_start;
    }

    public void setHot_count(int hot_count) {
        this.hot_count = hot_count;
    }

    public void setHot_next(int hot_next) {
        this.hot_next = hot_next;
    }

    public void setCity_start(String city_start) {
        this.city_start = city_start;
    }

    public void setCity_count(int city_count) {
        this.city_count = city_count;
    }

    public void setCity_next(int city_next) {
        this.city_next = city_next;
    }

    public void setNew_users(List<UserEntity> new_users) {
        this.new_users = new_users;
    }

    public void setHot_users(List<UserEntity> hot_users) {
        this.hot_users = hot_users;
    }

    public void setCity_users(List<UserEntity> city_users) {
        this.city_users = city_users;
    }

    public String getNew_start() {
        return new_start;
    }

    public int getNew_count() {
        return new_count;
    }

    public int getNew_next() {
        return new_next;
    }

    public String getRecommend_start() {
        return recommend_start;
    }

    public void setRecommend_start(String recommend_start) {
        this.recommend_start = recommend_start;
    }

    public int getRecommend_count() {
        return recommend_count;
    }

    public void setRecommend_count(int recommend_count) {
        this.recommend_count = recommend_count;
    }

    public int getRecommend_next() {
        return recommend_next;
    }

    public void setRecommend_next(int recommend_next) {
        this.recommend_next = recommend_next;
    }

    public String getHot_start() {
        return hot_start;
    }

    public int getHot_count() {
        return hot_count;
    }

    public int getHot_next() {
        return hot_next;
    }

    public String getCity_start() {
        return city_start;
    }

    public int getCity_count() {
        return city_count;
    }

    public int getCity_next() {
        return city_next;
    }

    public List<UserEntity> getNew_users() {
        return new_users;
    }

    public List<UserEntity> getHot_users() {
        return hot_users;
    }

    public List<UserEntity> getCity_users() {
        return city_users;
    }

    public int getNew_more() {
        return new_more;
    }

    public void setNew_more(int new_more) {
        this.new_more = new_more;
    }

    public int getRecommend_more() {
        return recommend_more;
    }

    public void setRecommend_more(int recommend_more) {
        this.recommend_more = recommend_more;
    }

    public int getHot_more() {
        return hot_more;
    }

    public void setHot_more(int hot_more) {
        this.hot_more = hot_more;
    }

    public String getCity_more() {
        return city_more;
    }

    public void setCity_more(String city_more) {
        this.city_more = city_more;
    }
}
