package com.bribetix.bean;

public class CommonEventBean {
}
