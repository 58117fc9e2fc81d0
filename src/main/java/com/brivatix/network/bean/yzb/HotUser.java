package com.brivatix.network.bean.yzb;

public class HotUser {
}
