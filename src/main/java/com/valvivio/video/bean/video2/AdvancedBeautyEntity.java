/*
 * Holds eighteen int values and one String in public fields, with no accessors, checks or defaults
 * beyond Java's zero and null. Callers read and write the fields directly, and toString is its
 * only behaviour.
 */
package com.valvivio.video.bean.video2;

public class AdvancedBeautyEntity {
    public int wt;
    public int rd;
    public int dm;
    public int sf;
    public int ee;
    public int sj;
    public int nf;
    public int ch;
    public int hl;
    public int nn;
    public int ln;
    public int ms;
    public int lp;
    public int dh;

    public int st;

    public int fls;
    public String fl;

    public int ct;

    public int tf;

    @Override
    public String toString() {
        // Prints every field, but in an order that differs from the declarations, so log text
        // can't be matched to the field layout by position. A null string shows as fl='null'.
        return "AdvancedBeautyEntity{" +
                "wt=" + wt +
                ", rd=" + rd +
                ", dm=" + dm +
                ", dh=" + dh +
                ", sf=" + sf +
                ", ee=" + ee +
                ", sj=" + sj +
                ", nf=" + nf +
                ", tf=" + tf +
                ", ch=" + ch +
                ", hl=" + hl +
                ", nn=" + nn +
                ", ln=" + ln +
                ", ms=" + ms +
                ", lp=" + lp +
                ", ct=" + ct +
                ", st=" + st +
                ", fls=" + fls +
                ", fl='" + fl + '\'' +
                '}';
    }
}
