/*
 * Holds three integer counts for a guess pool, namely a pea number, a participant count and a
 * total amount. Each is read and written through a plain getter and setter with no checks, and
 * unset values read as 0.
 */
package com.valvivio.video.bean.guess;

public class GuessAssetsEntity {

    /**
     * peaNumber : 豌豆数量
     * personCount : 参与人数
     * totalAmount : 总数量
     */

    private int peaNumber;
    private int personCount;
    private int totalAmount;

    public int getPeaNumber() {
        return peaNumber;
    }

    public void setPeaNumber(int peaNumber) {
        this.peaNumber = peaNumber;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }
}
