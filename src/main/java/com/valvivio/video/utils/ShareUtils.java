package com.valvivio.video.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.valvivio.video.bean.video2.VideoEntity2;

import java.io.File;

/**
 * Shared helpers: opening the player for a video or live room, system share and clipboard, image
 * cropping, text decoration and device facts.
 */
public class ShareUtils {

    /**
     * The player screen. It is started by name because the class is not in the tree yet; its
     * extras are "extra_video_id" and "video_to_watch" (a VideoEntity2).
     */
    private static final String PLAYER_ACTIVITY = "com.valvivio.video.activity.PlayerActivity";

    // ---- player ----

    /** The intent that opens the player on the video or live room vid. */
    public static Intent getWatchIntent(Context context, String vid) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, PLAYER_ACTIVITY));
        intent.putExtra("extra_video_id", vid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** Opens the player on vid. An empty vid opens nothing. */
    public static void watchVideo(Context context, String vid) {
        if (context == null || TextUtils.isEmpty(vid)) {
            return;
        }
        context.startActivity(getWatchIntent(context, vid));
    }

    /** Opens the player on vid with its watch permission. */
    public static void watchVideo(Context context, String vid, int permission) {
        if (context == null || TextUtils.isEmpty(vid)) {
            return;
        }
        VideoEntity2 video = new VideoEntity2();
        video.setVid(vid);
        video.setPermission(permission);
        watchVideo(context, video);
    }

    /** Same as {@link #watchVideo(Context, String, int)} for a permission given as text. */
    public static void watchVideo(Context context, String vid, String permission) {
        int perm = 0;
        if (!TextUtils.isEmpty(permission) && TextUtils.isDigitsOnly(permission)) {
            perm = Integer.parseInt(permission);
        }
        watchVideo(context, vid, perm);
    }

    /** Opens the player on the given video. */
    public static void watchVideo(Context context, VideoEntity2 video) {
        if (context == null || video == null || TextUtils.isEmpty(video.getVid())) {
            return;
        }
        Intent intent = getWatchIntent(context, video.getVid());
        intent.putExtra("video_to_watch", video);
        context.startActivity(intent);
    }

    /**
     * Opens the player on the given video from a list: whether it came from the recommended list,
     * the topic it belongs to, whether the player may roll on to the topic's next video, and
     * whether the list is the short-video one.
     */
    public static void watchVideo(Context context, VideoEntity2 video, boolean isRecommend, long topicId,
                                  boolean roll, boolean shortVideo) {
        if (context == null || video == null || TextUtils.isEmpty(video.getVid())) {
            return;
        }
        Intent intent = getWatchIntent(context, video.getVid());
        intent.putExtra("video_to_watch", video);
        intent.putExtra("extra_is_recommend", isRecommend);
        intent.putExtra("extra_topic_id", topicId);
        intent.putExtra("extra_roll", roll);
        intent.putExtra("extra_short_video", shortVideo);
        context.startActivity(intent);
    }

    // ---- sharing and clipboard ----

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    // ---- images ----

    /**
     * Starts the system crop screen on uri, cropping to width x height; the result comes back under
     * requestCode and the cropped image is written to the returned file.
     */
    public static File cropImage(Activity activity, Uri uri, int width, int height, int requestCode) {
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File output = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
        return output;
    }

    // ---- text and views ----

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /** Puts the drawable drawableRes at the left of textView's text. */
    public static void setDrawableLeft(Context context, TextView textView, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    public static boolean isNumeric(String value) {
        return !TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value);
    }

    /** Whether text holds a CJK ideograph. */
    public static boolean containsChinese(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '\u4e00' && c <= '\u9fa5') {
                return true;
            }
        }
        return false;
    }

    // ---- device ----

    public static String getPhoneModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    public static String getBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Screen width and height in pixels. */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** Whether the screen shows a software navigation bar below the app. */
    public static boolean hasNavigationBar(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return false;
        }
        Point real = new Point();
        Point usable = new Point();
        wm.getDefaultDisplay().getRealSize(real);
        wm.getDefaultDisplay().getSize(usable);
        return real.y > usable.y || real.x > usable.x;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Whether any location provider (GPS or network) is on. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
