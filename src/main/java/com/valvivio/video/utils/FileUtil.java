/*
 * Builds the app's fixed storage paths and offers helpers to create, delete and measure folders,
 * copy assets out and read files. initDirectories prepares the tree: it removes two other
 * top-level folders, puts a .nomedia marker in the image folder and creates the root, image,
 * share, music, benefit and cache folders through ensureDirectory. Reading flows openInputStream,
 * readFileToString, readStream, with closeQuietly closing the stream; getFolderSizeText sums two
 * trees through folderSize.
 */
package com.valvivio.video.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.UUID;

/**
 * Every path below sits under the "valvivio" folder in external storage. The paths are computed
 * once, when the class loads.
 */
public class FileUtil {
    private static final String TAG = "u";

    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "valvivio";
    public static final String ST_DIR = ROOT_DIR + File.separator + "st";
    public static final String DOWNLOAD_DIR = ROOT_DIR + File.separator + "download";
    public static final String SPLASH_DIR = ROOT_DIR + File.separator + "splash";
    public static final String SHARE_DIR = ROOT_DIR + File.separator + "share";
    public static final String IMAGE_DIR = ROOT_DIR + File.separator + "image";
    public static final String ANIM_DIR = IMAGE_DIR + File.separator + "anim";
    public static final String ANIM_NEW_DIR = IMAGE_DIR + File.separator + "animnew";
    public static final String MUSIC_DIR = ROOT_DIR + File.separator + "music";
    public static final String MUSIC_DOWNLOAD_DIR = MUSIC_DIR + File.separator + "download";
    public static final String MUSIC_HTML_FILE = MUSIC_DIR + File.separator + "music.html";
    public static final String BENEFIT_DIR = ROOT_DIR + File.separator + "benefit";
    public static final String CACHE_DIR = ROOT_DIR + File.separator + "cache";

    public static final String ST_IMAGE_DIR = ST_DIR + File.separator + "image";
    public static final String ST_MODEL_DIR = ST_DIR + File.separator + "model";

    public static String APP_LOGO_NAME = "app_logo.png";
    public static String WATERMARK_NAME = "watermark.png";

    public static final String WEB_POSTER_FILE = ROOT_DIR + File.separator + "web_poster.png";
    public static final String WEB_USER_LOGO_FILE = ROOT_DIR + File.separator + "web_user_logo.png";


    /**
     * The two sibling folders are deleted first. If IMAGE_DIR does not exist yet, createNewFile
     * throws an IOException that is only printed, and ensureDirectory(IMAGE_DIR) below then makes
     * the folder and marker. The && chain stops at the first folder that cannot be made and
     * returns false; the st, download, splash and anim folders are not created here.
     */
    public static boolean initDirectories() {
        File yzbDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "yzb");
        deleteRecursively(yzbDir);
        File yliveDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "yilive");
        deleteRecursively(yliveDir);
        File rootDir = new File(IMAGE_DIR + File.separator + ".nomedia");
        if (!rootDir.exists()) {
            try {
                rootDir.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ensureDirectory(ROOT_DIR) && ensureDirectory(IMAGE_DIR) && ensureDirectory(SHARE_DIR)
                &&ensureDirectory(MUSIC_DIR)&&ensureDirectory(BENEFIT_DIR)&&ensureDirectory(CACHE_DIR);
    }

    /**
     * Null gives false. For IMAGE_DIR alone it also makes the folder and a .nomedia marker, the
     * file that tells Android's media scanner to skip the folder. Returns true when the path
     * already exists, even as a plain file, or when mkdirs creates it with any missing parents.
     */
    public static boolean ensureDirectory(String path) {
        if (path == null) {
            return false;
        }
        if (IMAGE_DIR.equals(path)) {
            File rootFile = new File(IMAGE_DIR + File.separator + ".nomedia");
            if (!rootFile.exists()) {
                rootFile.getParentFile().mkdirs();
                try {
                    rootFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        File dir = new File(path);
        return dir.exists() || dir.mkdirs();
    }

    /**
     * Children are removed depth first before their directory, since a non-empty directory cannot
     * be deleted. A plain file passed in has no listing, as listFiles returns null, and is left in
     * place; failed deletes are ignored.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            File[] files = fileOrDirectory.listFiles();
            if (files != null) {
                for (File child : files) {
                    if (child.isDirectory()) {
                        deleteRecursively(child);
                    } else {
                        child.delete();
                    }
                }
                fileOrDirectory.delete();
            }
        }
    }

    /**
     * 创建文件夹，必须先确定父路径已存在
     */
    public static void createDirectory(String path) {
        // mkdir creates one level only, so nothing is made when the parent is missing, and the
        // result is not reported.
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    /**
     * AssetManager.list returns entries for an asset folder and an empty array for a single file,
     * so a non-empty listing recurses into each entry and mirrors it under targetPath, while
     * anything else is copied in 1 KB chunks. Existing target files are overwritten, and each call
     * catches and prints its own failure, so one failed entry does not stop its siblings.
     */
    public static void copyAssets(Context context, String assetName, String targetPath) {
        try {
            String[] fileNames = context.getAssets().list(assetName);
            if (fileNames.length > 0) {
                File file = new File(targetPath);
                file.mkdirs();
                for (String fileName : fileNames) {
                    copyAssets(context, assetName + "/" + fileName, targetPath + "/" + fileName);
                }
            } else {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = context.getAssets().open(assetName);
                    fos = new FileOutputStream(new File(targetPath));
                    byte[] buffer = new byte[1024];
                    int byteCount = 0;
                    while ((byteCount = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, byteCount);
                    }
                    fos.flush();
                    // The streams are closed here and again by closeQuietly in finally, which also
                    // covers a failed open or copy.
                    is.close();
                    fos.close();
                } finally {
                    closeQuietly(is);
                    closeQuietly(fos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从文件路径获取文件名
     */
    public static String getFileName(String filePath) {
        // Keeps the text after the last '/', or the whole string when there is none because
        // lastIndexOf gives -1 and the substring starts at 0; "a/b/c.jpg" gives "c.jpg", and null
        // or empty input is returned unchanged.
        return TextUtils.isEmpty(filePath) ? filePath : filePath.substring(filePath.lastIndexOf("/") + 1);
    }

    /**
     * Null or empty paths are logged and give false.
     */
    public static boolean fileExists(String filePath) {
        if (filePath == null || filePath.length() < 1) {
            Logger2.debug(TAG, "param invalid, filePath: " + filePath);
            return false;
        }

        File file = new File(filePath);
        return file.exists();
    }

    /**
     * 获取不包含扩展名的文件名
     */
    public static String getFileNameWithoutExtension(String filePath) {
        // A dot at index 0 is not treated as an extension start, so ".nomedia" stays whole while
        // "dir/clip.mp4" gives "clip"; null or empty input gives an empty string.
        if (!TextUtils.isEmpty(filePath)) {
            String fileName = getFileName(filePath);

            int dot = fileName.lastIndexOf(".");
            return dot > 0 ? fileName.substring(0, dot) : fileName;
        } else {
            return "";
        }
    }

    /**
     * 获取文件输入流
     *
     * @param filePath 文件路径
     */
    public static InputStream openInputStream(String filePath) {
        // Returns null when the path is empty, the file is missing or opening fails; otherwise the
        // caller owns the returned stream and must close it.
        if (TextUtils.isEmpty(filePath)) {
            Logger2.debug(TAG, "Invalid param. filePath is empty.");
            return null;
        }

        try {
            if (fileExists(filePath)) {
                File file = new File(filePath);
                return new FileInputStream(file);
            }
        } catch (Exception ex) {
            Logger2.debug(TAG, "Exception, ex: ", ex);
        }

        return null;
    }

    /**
     * 读取文件内容
     */
    public static String readFileToString(String filePath) {
        // A missing file yields an empty string, and the stream is closed in finally whatever
        // readStream does.
        final InputStream inputStream = openInputStream(filePath);
        try {
            return readStream(inputStream);
        } finally {
            closeQuietly(inputStream);
        }
    }

    /**
     * 读取流
     */
    private static String readStream(InputStream inputStream) {
        if (inputStream == null) {
            return "";
        }
        // Uses the platform default charset; readLine drops line breaks, so lines are joined with
        // no separator, and an IOException midway is logged and the text read so far returned.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            Logger2.debug(TAG, "inputStream2String() exception ", e);
        }
        return sb.toString();
    }

    /**
     * 创建图片名
     *
     * @return xxx.jpg
     */
    public static String generateImageName() {
        // A random UUID and the current milliseconds, joined by an underscore and ending in .jpg.
        return UUID.randomUUID().toString() + "_" + System.currentTimeMillis() + ".jpg";
    }
    
    /**
     * 获取缓存文件大小
     */
    public static String getFolderSizeText(String image_file, String thumb_file){
    	// Adds the byte totals of both trees and uses 1024-based units with up to two decimals:
    	// 1024 bytes or fewer show "0 KB", 1536 bytes show "1.5 KB" and 3,145,728 bytes show "3
    	// MB".
    	double cacheSize = 0;

        File file1 = new File(image_file);
        cacheSize = folderSize(file1);
        File file2 = new File(thumb_file);
        cacheSize += folderSize(file2);

        Logger2.debug(TAG, "getSimpleFolderSize size" + cacheSize);

        DecimalFormat df = new DecimalFormat("#.##");
        String fileSizeString = "0 KB";
        if (cacheSize > 1024 * 1024) {
            fileSizeString = df.format(cacheSize / 1024 / 1024) + " MB";
        } else if (cacheSize > 1024) {
            fileSizeString = df.format(cacheSize / 1024) + " KB";
        }
        return fileSizeString;
    
    }
    
    /**
     * 取得文件夹大小
     */
    private static double folderSize(File file) {

        // Walks the tree breadth first with a queue instead of recursion: top-level files are
        // summed and subfolders queued, then each dequeued folder adds its files and queues its
        // own subfolders. A missing path or a plain file gives 0, since listFiles returns null for
        // a file.
        double foldersize = 0;

        if (file.exists()) {
            LinkedList<File> dirs = new LinkedList<>();
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    if (child.isDirectory()) {
                        dirs.add(child);
                    } else {
                        foldersize += child.length();
                    }
                }
            }
            while (!dirs.isEmpty()) {
                File[] dirsTemp = dirs.removeFirst().listFiles();
                if (dirsTemp != null) {
                    for (File child : dirsTemp) {
                        if (child.isDirectory()) {
                            dirs.add(child);
                        } else {
                            foldersize += child.length();
                        }
                    }
                }
            }
        }
        return foldersize;
    }

    /**
     * Null is skipped and close failures are printed rather than thrown, so it can run in finally
     * blocks without replacing an earlier exception.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
