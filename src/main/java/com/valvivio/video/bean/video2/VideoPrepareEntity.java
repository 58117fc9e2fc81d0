/*
 * Serializable holder of one record's play settings: permission, play URL, orientation int, a
 * living flag, id and a manager flag. Owner fields and payment fields are grouped into two static
 * nested classes, each also Serializable, so the whole tree can be written with Java
 * serialization. toString builds its text by calling the nested toString methods.
 */
package com.valvivio.video.bean.video2;

import java.io.Serializable;

public class VideoPrepareEntity implements Serializable {

    private int permission;
    private OwnerEntity owner;
    private String playUrl;
    private int horizontal;
    /**
     * A boolean here, unlike the int living field in VideoEntity2, so a value carried between the
     * two classes needs converting.
     */
    private boolean living;
    private String vid;
    private boolean manager;
    private PayInfoEntity payInfo;

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public OwnerEntity getOwner() {
        return owner;
    }

    public void setOwner(OwnerEntity owner) {
        this.owner = owner;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getHorizontal() {
        return horizontal;
    }

    public void setHorizontal(int horizontal) {
        this.horizontal = horizontal;
    }

    public boolean isLiving() {
        return living;
    }

    public void setLiving(boolean living) {
        this.living = living;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public boolean isManager() {
        return manager;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    public PayInfoEntity getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfoEntity payInfo) {
        this.payInfo = payInfo;
    }

    @Override
    public String toString() {
        // owner and payInfo print through their own toString, or as null when unset, e.g.
        // owner=null.
        return "VideoPrepareEntity{" +
                "permission=" + permission +
                ", owner=" + owner +
                ", playUrl='" + playUrl + '\'' +
                ", horizontal=" + horizontal +
                ", living=" + living +
                ", vid='" + vid + '\'' +
                ", manager=" + manager +
                ", payInfo=" + payInfo +
                '}';
    }

    /**
     * Static nested, so it can be created and serialized without a VideoPrepareEntity instance.
     */
    public static class OwnerEntity implements Serializable {
        private String name;
        private String nickname;
        private String logourl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Reads the nickname field under a shorter accessor name, so JavaBeans introspection sees
         * a property called nick, while toString still labels it nickname.
         */
        public String getNick() {
            return nickname;
        }

        public void setNick(String nickname) {
            this.nickname = nickname;
        }

        public String getLogourl() {
            return logourl;
        }

        public void setLogourl(String logourl) {
            this.logourl = logourl;
        }

        @Override
        public String toString() {
            return "OwnerEntity{" +
                    "name='" + name + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", logourl='" + logourl + '\'' +
                    '}';
        }
    }

    /**
     * Static nested payment block: int ticket counts, a show flag, a URL and an int price, plus
     * ecoin stored as a long.
     */
    public static class PayInfoEntity implements Serializable {
        private int ticket;
        private int useTicket;
        private boolean showTicket;
        private String ticketSharlUrl;
        private int price;
        private long ecoin;

        public int getTicket() {
            return ticket;
        }

        public void setTicket(int ticket) {
            this.ticket = ticket;
        }

        public int getUseTicket() {
            return useTicket;
        }

        public void setUseTicket(int useTicket) {
            this.useTicket = useTicket;
        }

        public boolean isShowTicket() {
            return showTicket;
        }

        public void setShowTicket(boolean showTicket) {
            this.showTicket = showTicket;
        }

        public String getTicketSharlUrl() {
            return ticketSharlUrl;
        }

        public void setTicketSharlUrl(String ticketSharlUrl) {
            this.ticketSharlUrl = ticketSharlUrl;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public long getEcoin() {
            return ecoin;
        }

        /**
         * Takes an int that is widened into the long field. Values set here therefore stay within
         * int range, at most 2147483647, even though getEcoin returns a long.
         */
        public void setEcoin(int ecoin) {
            this.ecoin = ecoin;
        }

        @Override
        public String toString() {
            // ticketSharlUrl is printed quoted, so an unset one shows as ticketSharlUrl='null'.
            return "PayInfoEntity{" +
                    "ticket=" + ticket +
                    ", useTicket=" + useTicket +
                    ", showTicket=" + showTicket +
                    ", ticketSharlUrl='" + ticketSharlUrl + '\'' +
                    ", price=" + price +
                    ", ecoin=" + ecoin +
                    '}';
        }
    }
}
