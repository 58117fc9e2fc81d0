package com.brivatix.network.bean;

import java.io.Serializable;

/**
 * One entry of the personal menu in PersonalListInfo. Nothing reads its fields yet.
 */
public final class PersonalListItemEntity implements Serializable {
}
