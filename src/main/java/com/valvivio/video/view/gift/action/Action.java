/*
 * Holds the shared state of one gift display request. Subclass constructors fill the protected
 * fields from a chat gift entity, and everything else is read or changed through plain accessors
 * declared next to each field. type, fromType and animType all have getters, but only animType has
 * a setter here, so the other two are fixed when the action is built. Apart from toString, the
 * class has no behaviour beyond storing values.
 */
package com.valvivio.video.view.gift.action;

import com.valvivio.video.view.gift.action.type.AnimType;
import com.valvivio.video.view.gift.action.type.FromType;
import com.valvivio.video.view.gift.action.type.Type;

public class Action {

    protected Type type;

    protected FromType fromType;

    protected AnimType animType;

    /**
     * Public with no accessor; the subclass constructors copy the entity's gift id into it
     * directly.
     */
    public int giftId;

    protected String name;

    protected int priority;

    protected String filePath;

    protected int giftType;

    protected String senderName;

    private String label;

    private int level;

    /**
     * Public even though isLooping and setLooping exist, so callers may also read or write it
     * directly.
     */
    public boolean looping;

    private int ownerId;

    private int rank;

    private long timestamp;

    /**
     * Boxed but starts at 10, and setMaxCount takes an int, so that path cannot store null for the
     * unboxing in getMaxCount.
     */
    protected Integer maxCount = 10;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private boolean enabled;

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    private int delay;

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    private int repeatCount;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    private int offset;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private String content;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Type getType() {
        return type;
    }

    public FromType getFromType() {
        return fromType;
    }

    public AnimType getAnimType() {
        return animType;
    }

    public void setAnimType(AnimType animType) {
        this.animType = animType;
    }

    public String getSenderName() {
        return senderName;
    }

    public int getGiftType() {
        return giftType;
    }

    /**
     * Prints only type, fromType, animType and senderName; ids, paths, counts and flags are left
     * out.
     */
    @Override
    public String toString() {
        return "Action{" +
                "type=" + type +
                ", fromType=" + fromType +
                ", animType=" + animType +
                ", senderName='" + senderName + '\'' +
                '}';
    }
}
