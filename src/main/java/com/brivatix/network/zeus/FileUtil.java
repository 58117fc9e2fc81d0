/*
 * File helpers for the zeus config store: they read a whole UTF-8 file into a string and write a
 * string to a file, creating missing parent directories first. Every failure is printed and
 * swallowed instead of thrown.
 */
package com.brivatix.network.zeus;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class FileUtil {

  /**
   * Resolved once, when the class loads, from the external storage root.
   */
  public static final String CACHE_DIR =
      Environment.getExternalStorageDirectory().getAbsolutePath()
          + File.separator + "appdata";

  /**
   * Close errors are only printed, so callers can run this in finally blocks without extra
   * handling.
   */
  public static void tryClose(Closeable io) {
    if (io != null) {
      try {
        io.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * A missing file returns "", and a read error returns whatever was read before it.
   */
  public static String readAsString(String path) {
    StringBuilder sb = new StringBuilder();

    BufferedReader reader = null;

    InputStreamReader is = null;

    FileInputStream fis = null;
    File f = new File(path);
    if (f.exists()) {
      try {
        fis = new FileInputStream(f);
        is = new InputStreamReader(fis, StandardCharsets.UTF_8);
        //转字符串
        reader = new BufferedReader(is);
        String tempString;
        //分行读取
        while ((tempString = reader.readLine()) != null) {
          // readLine strips line terminators and none are added back, so "a\nb" comes back as
          // "ab".
          sb.append(tempString);
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        tryClose(reader);
        tryClose(is);
        tryClose(fis);
      }
    }
    return sb.toString();
  }

  public static boolean writeToFile(String fileName, String content) {
    File file = new File(fileName);
    // Null content returns false without touching the file.
    if (content != null) {
      FileOutputStream fos = null;
      BufferedOutputStream bos = null;
      try {
        //如果文件或者目录不存在，
        com.brivatix.network.zeus.FileUtil.makeFileExists(file);
        // FileOutputStream truncates any existing content, so the file is replaced rather than
        // appended.
        fos = new FileOutputStream(file);
        bos = new BufferedOutputStream(fos);
        bos.write(content.getBytes(StandardCharsets.UTF_8));
        bos.flush();
        return true;
      } catch (Exception e) {
        e.printStackTrace();
        return false;
      } finally {
        tryClose(bos);
        tryClose(fos);
      }
    }
    return false;
  }

  // 判断文件或者目录是否存在，不存在则创建
  private static void makeFileExists(File file) throws IOException {
    boolean flag = true;
    // For a bare name with no parent, getParentFile is null; the resulting exception is caught by
    // writeToFile, which returns false.
    if (!file.getParentFile().exists()) {
      flag = file.getParentFile().mkdirs();
    }
    // If mkdirs fails, creation is skipped, and the following stream open fails inside
    // writeToFile's catch.
    if (flag && !file.exists()) {
      file.createNewFile();
    }
  }
}
