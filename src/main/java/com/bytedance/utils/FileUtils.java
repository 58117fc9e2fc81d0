package com.bytedance.utils;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The type File utils.
 */
public class FileUtils {
    /**
     * Copy assets.
     *
     * @param assetManager    the asset manager
     * @param fromAssetPath   the from asset path
     * @param targetDirECPath the target dir path
     * @throws IOException the io exception
     */
    public static void copyAssets(AssetManager assetManager,
                            String fromAssetPath, String targetDirECPath)
            throws IOException {

        // A path with a non-empty listing is treated as a directory, so an empty asset folder is
        // handled as a file.
        if (isAssetDir(assetManager, fromAssetPath)) {
            // Recursion passes the full relative asset path, so the target mirrors the asset tree
            // under targetDirECPath.
            String dirPath = targetDirECPath + File.separator + fromAssetPath;
            File file = new File(dirPath);
            if (!file.exists()) {
                if (!file.mkdirs())
                    throw new IllegalStateException("mkdir failed");
            }
            for (String assetName : assetManager.list(fromAssetPath)) {
                copyAssets(assetManager, fromAssetPath + "/" + assetName, targetDirECPath);
            }
        } else {
            InputStream is = assetManager.open(fromAssetPath);
            try {
                File file = new File(targetDirECPath, fromAssetPath);
                copyStreamToFile(is, file);
            } finally {
                is.close();
            }
        }
    }

    /**
     * Is asset dir boolean.
     *
     * @param assetManager  the asset manager
     * @param assetFilePath the asset file path
     * @return the boolean
     */
    public static boolean isAssetDir(AssetManager assetManager,
                               String assetFilePath) {
        try {
            String[] list = assetManager.list(assetFilePath);
            if (list != null && list.length > 0) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Copy stream to file.
     *
     * @param is         the input stream
     * @param targetFile the target file
     * @throws IOException the io exception
     */
    public static void copyStreamToFile(InputStream is, File targetFile)
            throws IOException {
        // Existing files are never overwritten, so old content stays until the target is deleted
        // first.
        if (targetFile.exists()) {
            //如果文件存在就不复制了
            return;
        }

        File parentFile=targetFile.getParentFile();
        if(parentFile!=null&&!parentFile.exists()){
            parentFile.mkdirs();
        }

        FileOutputStream fos = new FileOutputStream(targetFile);
        try {
            byte[] buffer = new byte[4096];
            int length = -1;
            // read returns -1 at end of stream. A 0-byte read just loops again.
            while ((length = is.read(buffer)) >= 0) {
                fos.write(buffer, 0, length);
            }
        } finally {
            fos.flush();
            try {
                // sync pushes the data to storage before close. A failing sync is ignored and
                // close still runs.
                fos.getFD().sync();
            } catch (IOException e) {
            }
            fos.close();
        }
    }


    /**
     * Delete recursively boolean.
     *
     * @param targetFile the target file
     * @return the boolean
     */
    public static boolean deleteRecursively(File targetFile) {
        // A missing target counts as success. Contents are removed but targetFile itself is kept,
        // and the result is true whatever the single deletes return.
        if(!targetFile.exists()){
            return true;
        }
        for (File file : targetFile.listFiles()) {
            if (file.isDirectory()) {
                deleteRecursively(file);
                file.delete();
            } else {
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        return true;
    }
}
