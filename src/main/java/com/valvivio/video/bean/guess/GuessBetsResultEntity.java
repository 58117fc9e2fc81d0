package com.valvivio.video.bean.guess;

public class GuessBetsResultEntity {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
