/*
 * A popular red pack with a code, coin amount, end time and multiple, all as public fields, plus a
 * toString that prints all four.
 */
package com.valvivio.video.bean.socket;

public class PopularRedPackEntity {
    public String code;//口令
    public int coin;
    public long endTime;
    public int multiple;//播出红包倍数

    @Override
    public String toString() {
        return "PopularRedPackEntity{" +
                "code='" + code + '\'' +
                ", coin=" + coin +
                ", endTime=" + endTime +
                ", multiple=" + multiple +
                '}';
    }
}
