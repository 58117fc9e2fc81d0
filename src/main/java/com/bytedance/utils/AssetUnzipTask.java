package com.bytedance.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.valvivio.video.utils.Logger2;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * The type Asset unzip task.
 */
public class AssetUnzipTask extends AsyncTask<String, Void, Boolean> {
    /**
     * The interface Task host.
     */
    public interface TaskHost {
        /**
         * Gets context.
         *
         * @return the context
         */
        Context getContext();

        /**
         * On start.
         */
        void onStart();

        /**
         * On result.
         *
         * @param result the result
         */
        void onResult(boolean result);
    }

    /**
     * A weak reference, so the task does not keep the host alive. Each callback skips the host
     * once it is gone.
     */
    private WeakReference<TaskHost> hostRef;

    /**
     * Instantiates a new Asset unzip task.
     *
     * @param taskHost the task host
     */
    public AssetUnzipTask(TaskHost taskHost) {
        hostRef = new WeakReference<>(taskHost);
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        return unzipAssets(strings);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        notifyResult(aBoolean);
    }

    @Override
    protected void onPreExecute() {
        // A missing host skips onStart. The task still runs and then reports false.
        TaskHost taskHost = hostRef.get();
        if (taskHost == null)
            return;

        taskHost.onStart();
        super.onPreExecute();
    }

    /**
     * Notify result.
     *
     * @param aBoolean the result
     */
    protected void notifyResult(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        TaskHost taskHost = hostRef.get();
        if (taskHost == null)
            return;

        taskHost.onResult(aBoolean);
    }

    /**
     * Unzip asset boolean.
     *
     * @param strings the strings
     * @return the boolean
     */
    protected Boolean unzipAssets(String... strings) {
        TaskHost host = hostRef.get();
        if (host == null)
            return false;

        // strings[0] is the asset folder to copy, so at least one argument is required.
        String assetPrefix = strings[0];

        File stickerPath = host.getContext().getExternalFilesDir("assets");
        File pathFile = new File(stickerPath, assetPrefix);
        // The old copy is removed first because copyStreamToFile skips existing files. Without
        // this, new assets would never replace old ones.
        FileUtils.deleteRecursively(pathFile);

        try {
            FileUtils.copyAssets(host.getContext().getAssets(), assetPrefix, stickerPath.getAbsolutePath());
        } catch (IOException e) {
            Logger2.error("byte_dance", "后台解压抖音美颜SDK资源 异常...." + e.toString());
            return false;
        }

        return true;
    }
}
