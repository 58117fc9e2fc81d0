// Stand-in for SmartMediaPicker (me.bzcoder.mediapicker): opens the system gallery (images, and
// videos when allowed) or camera, and reads back the picked file's path, type, video length and
// first frame.
package me.bzcoder.mediapicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.zhihu.matisse.engine.ImageEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import me.bzcoder.mediapicker.config.MediaPickerEnum;

public class SmartMediaPicker {

    public static final int REQUEST_CODE = 0x5A11;

    private final Builder config;

    private SmartMediaPicker(Builder config) {
        this.config = config;
    }

    public static Builder builder(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private int maxImageSelectable = 1;
        private int maxVideoSelectable;
        private boolean countable;
        private int maxVideoLengthMs;
        private int maxVideoSizeMb;
        private int maxHeight;
        private int maxWidth;
        private int maxImageSizeMb;
        private ImageEngine imageEngine;
        private boolean mirror;
        private MediaPickerEnum type = MediaPickerEnum.PHOTO_PICKER;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder withMaxImageSelectable(int n) {
            maxImageSelectable = n;
            return this;
        }

        public Builder withMaxVideoSelectable(int n) {
            maxVideoSelectable = n;
            return this;
        }

        public Builder withCountable(boolean value) {
            countable = value;
            return this;
        }

        public Builder withMaxVideoLength(int ms) {
            maxVideoLengthMs = ms;
            return this;
        }

        public Builder withMaxVideoSize(int mb) {
            maxVideoSizeMb = mb;
            return this;
        }

        public Builder withMaxHeight(int px) {
            maxHeight = px;
            return this;
        }

        public Builder withMaxWidth(int px) {
            maxWidth = px;
            return this;
        }

        public Builder withMaxImageSize(int mb) {
            maxImageSizeMb = mb;
            return this;
        }

        public Builder withImageEngine(ImageEngine engine) {
            imageEngine = engine;
            return this;
        }

        public Builder withIsMirror(boolean value) {
            mirror = value;
            return this;
        }

        public Builder withMediaPickerType(MediaPickerEnum value) {
            type = value;
            return this;
        }

        public SmartMediaPicker build() {
            return new SmartMediaPicker(this);
        }
    }

    /** Opens the gallery or the camera; the answer comes to the activity's onActivityResult. */
    public void show() {
        Intent intent;
        if (config.type == MediaPickerEnum.CAMERA) {
            intent = new Intent(config.maxVideoSelectable > 0 && config.maxImageSelectable == 0
                    ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            if (config.maxVideoLengthMs > 0) {
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, config.maxVideoLengthMs / 1000);
            }
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(config.maxVideoSelectable > 0 ? "*/*" : "image/*");
            if (config.maxVideoSelectable > 0) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.maxImageSelectable > 1);
        }
        config.activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** The local paths of what was picked, or an empty list when the result is not ours. */
    public static List<String> getResultData(Context context, int requestCode, int resultCode, Intent data) {
        List<String> paths = new ArrayList<>();
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return paths;
        }
        List<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            String path = toPath(context, uri);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    private static String toPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // not a media store row: copied below
        }
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        File out = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + (ext == null ? "" : "." + ext));
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /** The MIME type the file name suggests ("image/jpeg", "video/mp4", ...), or null. */
    public static String getFileType(String path) {
        if (path == null) {
            return null;
        }
        String type = URLConnection.guessContentTypeFromName(path);
        if (type == null) {
            int dot = path.lastIndexOf('.');
            if (dot >= 0) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase());
            }
        }
        return type;
    }

    /** Length of the video in ms (0 if it cannot be read). */
    public static long getVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // already released
            }
        }
    }

    /** The video's first frame (null if it cannot be read). */
    public static Bitmap getVideoPhoto(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // already released
            }
        }
    }
}
