package com.valvivio.video.bean;

import java.util.List;

public class AnchorTaskEntity {
    private String anchorMallUrl;
    private long gcoin;
    private List<AnchorTaskEntity.TaskList> taskList;

    public String getAnchorMallUrl() {
        return anchorMallUrl;
    }

    public long getGcoin() {
        return gcoin;
    }

    public List<AnchorTaskEntity.TaskList> getTaskList() {
        return taskList;
    }

    public static class TaskList {
        private String description;
        private String icon;
        private int reward;
        private int status;
        private int type;

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }

        public int getReward() {
            return reward;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }
    }
}
