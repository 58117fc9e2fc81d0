/*
 * Holds sign-in state: a type code, a list of setting strings, a time string, and a SignUser with
 * week and month counts and a check-in flag. The whole object, including the nested user, is
 * Serializable.
 */
package com.valvivio.video.bean.live_new;

import java.io.Serializable;
import java.util.List;

public class SignInfoEntity implements Serializable {


    private int type;
    private List<String> setting;
    private String time;
    private SignUser user;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(SignUser user) {
        this.user = user;
    }

    public SignUser getUser() {
        return user;
    }

    /**
     * The accessors for the setting field are named setString and getString, so callers must use
     * those names rather than setSetting or getSetting.
     */
    public void setString(List<String> string) {
        this.setting = string;
    }

    public List<String> getString() {
        return setting;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * SignUser is a non-static inner class, so each instance holds a reference to its enclosing
     * SignInfoEntity. Java serialization of a SignUser therefore also writes that outer object.
     */
    public class SignUser implements Serializable {
        private int week;
        private int month;
        private boolean check_in;

        public void setWeek(int week) {
            this.week = week;
        }

        public int getWeek() {
            return week;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getMonth() {
            return month;
        }

        public void setCheck_in(boolean check_in) {
            this.check_in = check_in;
        }

        public boolean getCheck_in() {
            return check_in;
        }
    }


}
