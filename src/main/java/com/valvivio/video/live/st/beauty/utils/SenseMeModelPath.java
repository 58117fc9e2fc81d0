/*
 * Supplies a fixed face model file name, with no path attached.
 */
package com.valvivio.video.live.st.beauty.utils;

public class SenseMeModelPath {

  public static String getFaceModelName(){
    return "M_SenseME_Face_Video_5.3.4.model";
  }
}
