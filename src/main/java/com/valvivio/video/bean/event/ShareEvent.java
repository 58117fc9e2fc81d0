package com.valvivio.video.bean.event;

public class ShareEvent {
}
