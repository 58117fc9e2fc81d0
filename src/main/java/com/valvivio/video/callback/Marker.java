package com.valvivio.video.callback;

/**
 * 标记性接口，用于类的标记，相当于注解
 * */
public interface Marker {
}
