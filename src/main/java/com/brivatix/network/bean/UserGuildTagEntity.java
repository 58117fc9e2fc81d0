package com.brivatix.network.bean;

import java.io.Serializable;

/**
 * The guild tag of a user in UserInfoEntity. Nothing reads its fields yet.
 */
public final class UserGuildTagEntity implements Serializable {
}
