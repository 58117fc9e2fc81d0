package com.bytedance.base;

/**
 * 界面控制类（Activity, Fragment...）
 */
public interface BaseView {
}
