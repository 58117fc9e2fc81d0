package com.valvivio.video.bean.video2;

public class LiveRoomEntity2 {
}
