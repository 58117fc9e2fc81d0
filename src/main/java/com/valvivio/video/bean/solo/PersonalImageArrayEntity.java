/*
 * Response bean that adds to BaseEntityArray a list of PersonalImageEntity items.
 */
package com.valvivio.video.bean.solo;

import com.valvivio.video.bean.BaseEntityArray;

import java.util.List;

/**
 * function: 个人空间图片列表展示的Entity
 *
 */
public class PersonalImageArrayEntity extends BaseEntityArray {

    private List<PersonalImageEntity> list;

    /**
     * Returns the list field as stored, which is null until set.
     */
    public List<PersonalImageEntity> getImages() {
        return list;
    }

    public void setImages(List<PersonalImageEntity> images) {
        this.list = images;
    }
}
