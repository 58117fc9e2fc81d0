// Stand-in for OkGo 3.x com.lzy.okgo.callback.FileCallback: saves the answer into a file of the
// app's cache folder (named after the URL's last segment) and delivers that file.
package com.lzy.okgo.callback;

import android.content.Context;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileCallback extends AbsCallback<File> {

    private final String destDir;
    private final String destName;

    public FileCallback() {
        this(null, null);
    }

    public FileCallback(String destDir, String destName) {
        this.destDir = destDir;
        this.destName = destName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File dir;
        if (destDir != null) {
            dir = new File(destDir);
        } else {
            Context context = OkGo.getInstance().getContext();
            dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        }
        dir.mkdirs();
        String name = destName;
        if (name == null) {
            java.util.List<String> segments = response.request().url().pathSegments();
            name = segments.isEmpty() || segments.get(segments.size() - 1).isEmpty()
                    ? "download_" + System.currentTimeMillis() : segments.get(segments.size() - 1);
        }
        File file = new File(dir, name);
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
