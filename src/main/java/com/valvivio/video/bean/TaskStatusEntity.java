package com.valvivio.video.bean;

import java.util.List;

public class TaskStatusEntity {
    /**
     * 任务总数
     */
    private int count;

    /**
     * count is stored separately from status and is not derived from the list's size.
     */
    private List<StatusEntity> status;


    public void setCount(int count) {
        this.count = count;
    }

    public void setStatus(List<StatusEntity> status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public List<StatusEntity> getStatus() {
        return status;
    }
}
