package com.valvivio.video.bean.live_new;

public class SoloQuestionResult {
    private SoloQuestionArrayEntity retinfo;

    public SoloQuestionArrayEntity getRetinfo() {
        return retinfo;
    }
}
