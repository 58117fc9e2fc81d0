package com.valvivio.video.bean;

import com.valvivio.video.chat_new.base.BaseArrayEntity;

/**
 * The paged list answer (next, count) under the name the bean package uses.
 */
public class BaseEntityArray extends BaseArrayEntity {
}
