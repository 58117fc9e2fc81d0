/*
 * Carries the end notice of a PK guess as a serializable value: an end type code, a numeric PK id
 * and a message. pkId is an int here, while GuessCacheEntity keys records by a String PK id.
 */
package com.valvivio.video.bean.guess;

import java.io.Serializable;

public class PkGuessEndEntity implements Serializable {

    /**
     * endType : 1
     * pkId : 1111
     * message : pk失败/pk异常
     */

    private int endType;
    private int pkId;
    private String message;

    public int getEndType() {
        return endType;
    }

    public void setEndType(int endType) {
        this.endType = endType;
    }

    public int getPkId() {
        return pkId;
    }

    public void setPkId(int pkId) {
        this.pkId = pkId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
