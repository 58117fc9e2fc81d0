package com.valvivio.video.bean.serverparam;

public class ShareEntity {
}
