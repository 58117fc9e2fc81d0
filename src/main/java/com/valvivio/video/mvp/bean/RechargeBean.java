package com.valvivio.video.mvp.bean;

public class RechargeBean {
}
