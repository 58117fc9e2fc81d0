/*
 * Response model for a transfer request. The common response fields come from BaseEntity, and the
 * payload sits in a nested bean that holds the order number and the remaining balance.
 */
package com.valvivio.video.chat_new.object.entity;

import com.valvivio.video.chat_new.base.BaseEntity;

public class TransferAccountResult extends BaseEntity{

    private Bean retinfo;

    public Bean getRetinfo() {
        return retinfo;
    }

    public void setRetinfo(Bean retinfo) {
        this.retinfo = retinfo;
    }

    public static class Bean {

        private String order_no;
        /**
         * Declared as long, so balances beyond the int range are representable.
         */
        private long remain_ecoin;

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public long getRemain_ecoin() {
            return remain_ecoin;
        }

        public void setRemain_ecoin(long remain_ecoin) {
            this.remain_ecoin = remain_ecoin;
        }
    }
}
