package com.brivatix.network.bean.yzb;

import java.io.Serializable;

/**
 * A video in VideoListInfo's list. Nothing reads its fields yet.
 */
public final class VideoEntity implements Serializable {
}
