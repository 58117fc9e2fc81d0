/*
 * Holds a live score update between two sides, named from and to: each side has an int score and a
 * ranked list of User entries, plus a revenge flag. The nested User class is also the element type
 * of both rank lists in PkResultEntity, so a change to User affects both classes.
 */
package com.valvivio.video.bean.pk;

import java.util.List;

public class PkScoreEntity {

    private boolean isRevenge;
    private int fromScore;
    /**
     * fromRank and toRank start as null. The setters store the caller's list itself, so later
     * changes to that list show through the getters.
     */
    private List<User> fromRank;
    private int toScore;
    private List<User> toRank;

    public boolean isRevenge() {
        return isRevenge;
    }

    public void setRevenge(boolean revenge) {
        isRevenge = revenge;
    }

    public int getFromScore() {
        return fromScore;
    }

    public void setFromScore(int fromScore) {
        this.fromScore = fromScore;
    }

    public List<User> getFromRank() {
        return fromRank;
    }

    public void setFromRank(List<User> fromRank) {
        this.fromRank = fromRank;
    }

    public int getToScore() {
        return toScore;
    }

    public void setToScore(int toScore) {
        this.toScore = toScore;
    }

    public List<User> getToRank() {
        return toRank;
    }

    public void setToRank(List<User> toRank) {
        this.toRank = toRank;

    }

    @Override
    public String toString() {
        // The lists print through List.toString, which calls toString on each User. User does not
        // override toString, so each element appears in the default form of class name, @ and a
        // hex hash code.
        return "PkScoreEntity{" +
                "isRevenge=" + isRevenge +
                ", fromScore=" + fromScore +
                ", fromRank=" + fromRank +
                ", toScore=" + toScore +
                ", toRank=" + toRank +
                '}';
    }

    public static class User {
        /**
         * Bean tools see isLeft, read through isLeft and setLeft, as a property named left. The
         * logo field is spelled logourl here, while PkRollListEntity uses logoUrl.
         */
        private boolean isLeft;
        private String name;
        private String nickname;
        private String logourl;
        private boolean liveStealth;
        private boolean listStealth;

        public boolean isLeft() {
            return isLeft;
        }

        public void setLeft(boolean left) {
            isLeft = left;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getLogourl() {
            return logourl;
        }

        public void setLogourl(String logourl) {
            this.logourl = logourl;
        }

        public boolean isLiveStealth() {
            return liveStealth;
        }

        public void setLiveStealth(boolean liveStealth) {
            this.liveStealth = liveStealth;
        }

        public boolean isListStealth() {
            return listStealth;
        }

        public void setListStealth(boolean listStealth) {
            this.listStealth = listStealth;
        }
    }
}
