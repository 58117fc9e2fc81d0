package com.valvivio.video.bean.live_new;

import java.util.List;

public class SoloQuestionArrayEntity {
    private List<SoloQuestionEntity> list;

    public List<SoloQuestionEntity> getList() {
        return list;
    }
}
