package com.valvivio.video.bean;

public class StartFansTaskEntity {
}
