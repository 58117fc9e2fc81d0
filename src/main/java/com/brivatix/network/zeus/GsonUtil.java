/*
 * Holds one shared Gson instance and wraps its conversions so that parse or serialize errors
 * become null or "" rather than exceptions.
 */
package com.brivatix.network.zeus;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {

  public static final Gson GSON = new Gson();

  /**
   * Description:将JSON转换为实体bean对象
   *
   * @param jsonString json数据
   * @param cls        String对应的实体bean类类型
   * @return 实体bean对象
   */
  public static <T> T fromJson(String jsonString, Type cls) {

    try {
      // Gson also yields null for null or empty input, so callers must null-check in every failure
      // case.
      return GSON.fromJson(jsonString, cls);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * Description:将对象转换为JSON字符串
   *
   * @return JSON字符串
   */
  public static String toJson(@NonNull Object object) {

    String json = "";

    try {
      // On failure the initial "" is returned.
      json = GSON.toJson(object);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return json;
  }
}
