/*
 * Pre-live trial data: an ecoin amount, whether the room is paid and at what price, the room
 * owner, shadow ticket counts and display settings, and a manager flag. Owner is an inner class
 * holding the owner's logo URL and nickname. toString covers only ecoin, payment, price and owner,
 * and delegates the owner part to Owner.toString.
 */
package com.valvivio.video.bean.video;

/**
 * 直播间准备 试播信息
 */
public class LivePrepareInfo {

    /**
     * Held as a long while price is an int, so arithmetic mixing the two is promoted to long.
     */
    private long ecoin;
    private boolean payment;
    private int price;
    private Owner owner;
    /**
     * The shadow ticket counts are ints that default to 0. ticket_show and ticket_share_url belong
     * to the same ticket display.
     */
    private int shadow_ticket;
    private int use_shadow_ticket;
    private boolean ticket_show;
    private String ticket_share_url;
    private boolean is_manager;//是否为管理员

    public int getShadow_ticket() {
        return shadow_ticket;
    }

    public void setShadow_ticket(int shadow_ticket) {
        this.shadow_ticket = shadow_ticket;
    }

    public int getUse_shadow_ticket() {
        return use_shadow_ticket;
    }

    public void setUse_shadow_ticket(int use_shadow_ticket) {
        this.use_shadow_ticket = use_shadow_ticket;
    }

    public boolean isTicket_show() {
        return ticket_show;
    }

    public void setTicket_show(boolean ticket_show) {
        this.ticket_show = ticket_show;
    }

    public String getTicket_share_url() {
        return ticket_share_url;
    }

    public void setTicket_share_url(String ticket_share_url) {
        this.ticket_share_url = ticket_share_url;
    }

    public void setEcoin(long ecoin) {
        this.ecoin = ecoin;
    }

    public long getEcoin() {
        return ecoin;
    }

    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    public void setPayment(boolean payment) {
        this.payment = payment;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }

    public Owner getOwner() {
        return owner;
    }

    public boolean isPayment() {
        return payment;
    }

    public boolean is_manager() {
        return is_manager;
    }

    public void setIs_manager(boolean is_manager) {
        this.is_manager = is_manager;
    }

    /**
     * Example: with ecoin 10, payment true, price 5 and owner null, it returns
     * LivePrepareInfo{ecoin=10, payment=true, price=5, owner=null}.
     */
    @Override
    public String toString() {
        return "LivePrepareInfo{" +
                "ecoin=" + ecoin +
                ", payment=" + payment +
                ", price=" + price +
                ", owner=" + owner +
                '}';
    }

    /**
     * Not declared static, so creating an instance needs an enclosing LivePrepareInfo.
     */
    public class Owner {
        private String logourl;
        private String nick;

        public void setLogourl(String logourl) {
            this.logourl = logourl;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getLogourl() {
            return logourl;
        }

        public String getNick() {
            return nick;
        }

        /**
         * Quotes both strings; a null nick prints as nick='null'.
         */
        @Override
        public String toString() {
            return "Owner{" +
                    "nick='" + nick + '\'' +
                    ", logourl='" + logourl + '\'' +
                    '}';
        }
    }
}
