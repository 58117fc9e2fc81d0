package com.valvivio.video.mvp.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Description: 支付平台标识
 */

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface PayPlatform {
}
