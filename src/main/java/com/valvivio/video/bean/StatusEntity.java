package com.valvivio.video.bean;

/**
 * One task row. Its statuses are ints, not booleans, so compare them against the constants below.
 */
public class StatusEntity {
    /**
     * 任务是否完成
     */
    private int complete_status;
    /**
     * 是否领取过奖励
     */
    private int reward_status;
    /**
     * 奖励多少金币
     */
    private int reward;
    /**
     * 任务类型 1.签到  2.直播
     */
    private int type;

    /**
     * A value of 1 means done for both complete_status and reward_status. Any other value means
     * the task is not yet complete or the reward is not yet claimed.
     */
    public final static int COMPLETE_STATUS_OK = 1;
    public final static int REWARD_STATUS_OK = 1;
    /**
     * 任务ID
     */
    private int id;
    /**
     * 任务名称
     */
    private String task_name;

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public void setComplete_status(int complete_status) {
        this.complete_status = complete_status;
    }

    public void setReward_status(int reward_status) {
        this.reward_status = reward_status;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getComplete_status() {
        return complete_status;
    }

    public int getReward_status() {
        return reward_status;
    }

    public int getReward() {
        return reward;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }
}
