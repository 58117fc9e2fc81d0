/*
 * Plain mutable bean, neither Parcelable nor Serializable, holding a channel id string and the
 * ints expire_time and heartbt_int.
 */
package com.valvivio.video.bean.solo;

public class UserCallEntity {

    /**
     * The accessors keep the channe_id spelling, so code binding by that name must use it.
     */
    private String channe_id;
    private int expire_time;
    private int heartbt_int;

    public int getHeartbt_int() {
        return heartbt_int;
    }

    public void setHeartbt_int(int heartbt_int) {
        this.heartbt_int = heartbt_int;
    }

    public String getChanne_id() {
        return channe_id;
    }

    public void setChanne_id(String channe_id) {
        this.channe_id = channe_id;
    }

    public int getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(int expire_time) {
        this.expire_time = expire_time;
    }


}
