/*
 * Gson-mapped payload that pairs a list of PersonalListItemEntity from "personal_info" with unread
 * and task_status values, both kept as strings.
 */
package com.brivatix.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.Metadata;

@Metadata
public final class PersonalListInfo implements Serializable {

    /**
     * The Java field names differ from the snake_case JSON keys, so keep the annotations when
     * renaming fields.
     */
    @SerializedName("personal_info")
    private ArrayList<PersonalListItemEntity> personalList;
    @SerializedName("unread")
    private String unread;
    @SerializedName("task_status")
    private String taskStatus;

    public final ArrayList<PersonalListItemEntity> getPersonalList() {
        return this.personalList;
    }

    public final String getUnread() {
        return this.unread;
    }

    public final String getTaskStatus() {
        return this.taskStatus;
    }
}
