/*
 * Holds a remark count and a list of remark entries, each pairing a name, a nickname and remark
 * text.
 */
package com.valvivio.video.bean.user;

import java.util.List;

public class UserRemarks {

    /**
     * Stored separately from remarklist. Nothing here keeps count equal to the list size, and the
     * list may be null.
     */
    private int count;
    private List<RemarkListEntity> remarklist;

    public void setRemarklist(List<RemarkListEntity> remarklist) {
        this.remarklist = remarklist;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<RemarkListEntity> getRemarklist() {
        return remarklist;
    }

    public int getCount() {
        return count;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing UserRemarks and cannot be
     * created without one.
     */
    public class RemarkListEntity {

        private String name;
        private String nickname;
        private String remarks;

        public void setName(String name) {
            this.name = name;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
