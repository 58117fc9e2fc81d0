/*
 * Wrapper whose single field carries GameInPlayerEntity items; the getter returns the stored list
 * itself, null until set.
 */
package com.valvivio.video.bean.video;

import java.util.List;

public class GameInPlayerEntityArray {
    private List<GameInPlayerEntity> list;

    public List<GameInPlayerEntity> getList() {
        return list;
    }

    public void setList(List<GameInPlayerEntity> list) {
        this.list = list;
    }
}
