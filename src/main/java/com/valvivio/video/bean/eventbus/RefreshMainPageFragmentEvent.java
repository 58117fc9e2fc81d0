package com.valvivio.video.bean.eventbus;

public class RefreshMainPageFragmentEvent {
}
