package com.valvivio.video.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * With SOURCE retention this annotation does not exist at runtime. The values are Strings, so
 * compare them with equals.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ShortVideoType {
    String ATTENTION  = "1";
    String RECOMMEND = "2";
    String SPECIAL_AREA = "3";
    String ANCHOR_AREA = "4";
}
