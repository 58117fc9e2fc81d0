package com.bribetix.myvideoimprove.bean;

public class RemoteVideoModelConfigureBean {
}
