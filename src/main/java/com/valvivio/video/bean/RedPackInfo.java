package com.valvivio.video.bean;

public class RedPackInfo {

    /**
     * All counts default to 0 when they are absent from the data.
     */
    public int count;//红包总数 没有红包是0
    public int getNumber;//已抢到的红包数量
    public int totalValue;//总数据

}
