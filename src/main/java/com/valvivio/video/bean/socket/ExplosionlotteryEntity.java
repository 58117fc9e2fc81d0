package com.valvivio.video.bean.socket;

public class ExplosionlotteryEntity {
    private long explosion;

    public long getExplosion() {
        return explosion;
    }
}
