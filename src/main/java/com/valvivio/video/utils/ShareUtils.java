package com.valvivio.video.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.ccvideo.R;
import com.cocosw.bottomsheet.BottomSheet;
import com.valvivio.pay.callback.ShareContent;
import com.valvivio.pay.callback.ShareContentText;
import com.valvivio.pay.weixin.WeChatShare;
import com.valvivio.share.tencent.QQShareHandler;
import com.valvivio.share.tencent.QZoneShareHandler;
import com.valvivio.video.activity.PlayerActivity;
import com.google.gson.reflect.TypeToken;
import com.valvivio.video.bean.GiftAllBean;
import com.valvivio.video.bean.LiveRoomConfig;
import com.valvivio.video.bean.UserImageEntity;
import com.valvivio.video.bean.guard.GuardListEntityArray;
import com.valvivio.video.bean.video2.VideoEntity2;
import com.valvivio.video.callback.ValueCallback2;
import com.valvivio.video.prefs.PreferenceStore;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Shared helpers: opening the player for a video or live room, system share and clipboard, image
 * cropping, text decoration and device facts.
 */
public class ShareUtils {

    private static final Pattern DIGITS = Pattern.compile("\\d+");
    private static final OkHttpClient HTTP = new OkHttpClient();

    // ---- player ----

    /**
     * The intent that opens the player on the video or live room vid (extras "extra_video_id" and,
     * from the callers below, "video_to_watch", a VideoEntity2, and "extra_topic_id").
     */
    public static Intent getWatchIntent(Context context, String vid) {
        Intent intent = new Intent(context, PlayerActivity.class);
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

    /** Opens the player on vid with its watch permission (extra "extra_video_permission"). */
    public static void watchVideo(Context context, String vid, int permission) {
        if (context == null || TextUtils.isEmpty(vid)) {
            return;
        }
        Intent intent = getWatchIntent(context, vid);
        intent.putExtra("extra_video_permission", permission);
        context.startActivity(intent);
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

    /**
     * Opens the live room of config's user (the user's name and whether the room is the viewer's
     * own) in the player, under the extras "extra_user_id" and "extra_live_room_self"; the player
     * asks the server whether he is live now.
     */
    public static void openLiveRoom(Activity activity, LiveRoomConfig config) {
        if (activity == null || config == null || TextUtils.isEmpty(config.getName())) {
            return;
        }
        Intent intent = new Intent(activity, PlayerActivity.class);
        intent.putExtra("extra_user_id", config.getName());
        intent.putExtra("extra_live_room_self", config.isSelfRoom());
        activity.startActivity(intent);
    }

    // ---- sharing and clipboard ----

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    /**
     * Shares content to the platform of a share-menu entry (R.id.menu_share_*). The copy-link entry
     * copies the link; entries with no platform handler go to the system share sheet.
     */
    public static void share(Context context, int menuId, ShareContent content, String type) {
        if (menuId == R.id.menu_share_weixin) {
            share(context, "weixin", content, type);
        } else if (menuId == R.id.menu_share_weixin_circle) {
            share(context, "weixin_circle", content, type);
        } else if (menuId == R.id.menu_share_qq) {
            share(context, "qq", content, type);
        } else if (menuId == R.id.menu_share_qq_zone) {
            share(context, "qq_zone", content, type);
        } else if (menuId == R.id.menu_share_weibo) {
            share(context, "weibo", content, type);
        } else if (menuId == R.id.menu_share_copy_url) {
            copyToClipboard(context, content.getTargetUrl());
        } else {
            share(context, "", content, type);
        }
    }

    /**
     * Shares content to platform: "weixin" (chat), "weixin_circle" (moments), "qq", "qq_zone";
     * any other goes to the system share sheet. type names what is shared ("video", "notice",
     * "app") and is recorded as an event.
     */
    public static void share(Context context, String platform, ShareContent content, String type) {
        if (context == null || content == null) {
            return;
        }
        AnalyticsUtils.logEvent("share_" + type + "_" + platform);
        if ("weixin".equals(platform)) {
            new WeChatShare(context).share(content, 0);
        } else if ("weixin_circle".equals(platform)) {
            new WeChatShare(context).share(content, 1);
        } else if ("qq".equals(platform)) {
            new QQShareHandler(context).share(content, 0);
        } else if ("qq_zone".equals(platform)) {
            new QZoneShareHandler(context).share(content, 0);
        } else {
            StringBuilder text = new StringBuilder();
            if (!TextUtils.isEmpty(content.getSummary())) {
                text.append(content.getSummary());
            }
            if (!TextUtils.isEmpty(content.getTargetUrl())) {
                text.append(text.length() > 0 ? " " : "").append(content.getTargetUrl());
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            Intent chooser = Intent.createChooser(intent, context.getString(R.string.share_to));
            if (!(context instanceof Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(chooser);
        }
    }

    /** Offers the app itself to friends, through the share sheet. */
    public static void share(Activity activity) {
        String title = activity.getString(R.string.share_default_title);
        String summary = activity.getString(R.string.share_default_content);
        share(activity, "", new ShareContentText(title + " " + summary), "app");
    }

    /** The share sheet of a web page: the copy-link entry copies the link that the page shares. */
    public static BottomSheet buildWebShareSheet(final Activity activity, final ShareContent content, final WebView webView) {
        return ShareMenuUtils.createShareMenu(activity).listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == R.id.menu_share_copy_url) {
                    copyToClipboard(activity, content.getTargetUrl());
                } else {
                    share(activity, which, content, "app");
                }
            }
        }).build();
    }

    /**
     * Title and text of a share, {title, text}, by what is shared: 4, 5 and 12 a user's page or an
     * invitation (nickname), 6 a live notice (nickname, title, start time in extra), 1 and 8 a live
     * room, 13 and 14 a video (nickname, title), 17 a post (its text in title). name is the user id, not shown.
     */
    public static String[] buildShareContent(Context context, int type, String nickname, String title, String name,
                                             String extra) {
        String defaultTitle = context.getString(R.string.share_default_title);
        String defaultText = context.getString(R.string.share_default_content);
        String nick = nickname == null ? "" : nickname;
        String body = title == null ? "" : title;
        switch (type) {
            case 4:
            case 5:
            case 12:
                return new String[]{nick.isEmpty() ? defaultTitle : context.getString(R.string.share_user_title, nick), defaultText};
            case 6:
                return new String[]{nick.isEmpty() ? defaultTitle : nick + ": " + body,
                        TextUtils.isEmpty(extra) ? (body.isEmpty() ? defaultText : body) : body + " " + extra};
            case 1:
            case 8:
            case 13:
            case 14:
                return new String[]{nick.isEmpty() ? defaultTitle : nick, body.isEmpty() ? defaultText : body};
            case 17:
                return new String[]{defaultTitle, body.isEmpty() ? defaultText : body};
            default:
                return new String[]{defaultTitle, defaultText};
        }
    }

    // ---- cached app data ----

    /** The gift list last fetched from the server (kept under "gift_list"); empty if none. */
    public static List<GiftAllBean.GiftsBean> getGiftList(Context context) {
        String json = PreferenceStore.getInstance(context).getString("gift_list", "");
        List<GiftAllBean.GiftsBean> gifts = TextUtils.isEmpty(json) ? null
                : JsonUtils.<List<GiftAllBean.GiftsBean>>fromJson(json, new TypeToken<List<GiftAllBean.GiftsBean>>() {
                }.getType());
        return gifts != null ? gifts : new ArrayList<GiftAllBean.GiftsBean>();
    }

    /** The user image (entry effect, avatar frame) with the given id from the cached list, or null. */
    public static UserImageEntity getUserImageEntity(Context context, int id) {
        String json = PreferenceStore.getInstance(context).getString("key_param_image_json", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List<UserImageEntity> images = JsonUtils.fromJson(json, new TypeToken<List<UserImageEntity>>() {
        }.getType());
        if (images != null) {
            for (UserImageEntity image : images) {
                if (image != null && image.id == id) {
                    return image;
                }
            }
        }
        return null;
    }

    /** The preset comments offered in a live room (kept under "key_param_comment_json"); null if none. */
    public static List<String> getCommentOptions(Context context) {
        String json = PreferenceStore.getInstance(context).getString("key_param_comment_json", "");
        return TextUtils.isEmpty(json) ? null
                : JsonUtils.<List<String>>fromJson(json, new TypeToken<List<String>>() {
                }.getType());
    }

    // ---- room managers and muted users ----

    private static final String KEY_MANAGERS = "key_managers";
    private static final String KEY_SUPER_MANAGERS = "key_super_managers";
    private static final Map<String, Set<String>> SHUT_UP_NAMES = new HashMap<>();

    private static Set<String> readNames(Context context, String key) {
        String json = PreferenceStore.getInstance(context).getString(key, "");
        Set<String> names = new HashSet<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    names.add(array.getString(i));
                }
            } catch (JSONException e) {
                Logger2.error("ShareUtils", "readNames " + e);
            }
        }
        return names;
    }

    private static void writeNames(Context context, String key, Set<String> names) {
        PreferenceStore.getInstance(context).putString(key, new JSONArray(names).toString());
    }

    private static void saveGuards(Context context, String key, List<GuardListEntityArray.GuardEntity> guards) {
        Set<String> names = new HashSet<>();
        if (guards != null) {
            for (GuardListEntityArray.GuardEntity guard : guards) {
                if (guard != null && guard.getName() != null) {
                    names.add(guard.getName());
                }
            }
        }
        writeNames(context, key, names);
    }

    /** Keeps the names of the current room's managers, replacing the stored ones. */
    public static void saveManagers(List<GuardListEntityArray.GuardEntity> managers, Context context) {
        saveGuards(context, KEY_MANAGERS, managers);
    }

    public static void saveSuperManagers(List<GuardListEntityArray.GuardEntity> superManagers, Context context) {
        saveGuards(context, KEY_SUPER_MANAGERS, superManagers);
    }

    public static void addManager(String name, Context context) {
        Set<String> names = readNames(context, KEY_MANAGERS);
        names.add(name);
        writeNames(context, KEY_MANAGERS, names);
    }

    public static void removeManager(String name, Context context) {
        Set<String> names = readNames(context, KEY_MANAGERS);
        names.remove(name);
        writeNames(context, KEY_MANAGERS, names);
    }

    public static boolean isManager(String name, Context context) {
        return readNames(context, KEY_MANAGERS).contains(name);
    }

    /** Whether name is a manager or super manager, and so may kick and mute. */
    public static boolean hasManagerPermission(Context context, String name) {
        return readNames(context, KEY_MANAGERS).contains(name) || readNames(context, KEY_SUPER_MANAGERS).contains(name);
    }

    /** Records that name is muted in the room vid. */
    public static synchronized void addShutUpName(String name, String vid) {
        Set<String> names = SHUT_UP_NAMES.get(vid);
        if (names == null) {
            names = new HashSet<>();
            SHUT_UP_NAMES.put(vid, names);
        }
        names.add(name);
    }

    public static synchronized void removeShutUpName(String name, String vid) {
        Set<String> names = SHUT_UP_NAMES.get(vid);
        if (names != null) {
            names.remove(name);
        }
    }

    // ---- location ----

    /** The last known position from the GPS or network provider; null without permission or fix. */
    public static Location getLocation(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        Location best = null;
        for (String provider : lm.getProviders(true)) {
            Location location = lm.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /** Asks the network provider for one new fix, so the next getLocation is current. */
    public static void refreshLocation(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null || !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return;
        }
        lm.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        }, Looper.getMainLooper());
    }

    /** Opens the app's page in the app market, to rate or update it. */
    public static void openAppMarket(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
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

    /** Starts a picker for one file of mimeType ("image/*", "video/*"); false if no app can pick. */
    public static boolean pickMedia(Activity activity, String mimeType, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeType);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivityForResult(intent, requestCode);
        return true;
    }

    /**
     * Sheet to change a picture: take a photo (saved as fileName in external storage, result under
     * cameraRequestCode) or choose one from the gallery (result under galleryRequestCode).
     */
    public static BottomSheet createPhotoSheet(final Activity activity, final String fileName,
                                               final int cameraRequestCode, final int galleryRequestCode) {
        return new BottomSheet.Builder(activity).sheet(R.menu.select_thumb)
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == R.id.menu_select_thumb_by_camera) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            File file = new File(Environment.getExternalStorageDirectory(), fileName);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                            activity.startActivityForResult(intent, cameraRequestCode);
                        } else if (which == R.id.menu_select_thumb_by_gallery) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            activity.startActivityForResult(intent, galleryRequestCode);
                        } else {
                            dialog.dismiss();
                        }
                    }
                }).build();
    }

    /** Sheet offered on a long press on a picture: save it, or cancel. */
    public static BottomSheet buildSavePictureSheet(Activity activity, DialogInterface.OnClickListener listener) {
        return new BottomSheet.Builder(activity)
                .sheet(R.id.menu_save_picture, activity.getString(R.string.save_picture))
                .sheet(R.id.menu_cancel, activity.getString(R.string.cancel))
                .listener(listener).build();
    }

    /** Writes bitmap (PNG for a .png path, else JPEG) to filePath, creating its folder; false if it can't be written. */
    public static boolean saveBitmap(Bitmap bitmap, String filePath) {
        if (bitmap == null || TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.CompressFormat format = filePath.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            Logger2.error("ShareUtils", "saveBitmap " + e);
            return false;
        }
    }

    /**
     * Downloads url into the share folder and returns the file's path, or "" if it can't be had.
     * Blocks, so call it off the main thread. A local path is returned as it is.
     */
    public static String downloadImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (!url.startsWith("http")) {
            return new File(url).exists() ? url : "";
        }
        File file = new File(FileUtil.SHARE_DIR, Integer.toHexString(url.hashCode()) + ".jpg");
        if (file.exists() && file.length() > 0) {
            return file.getAbsolutePath();
        }
        return download(url, file) ? file.getAbsolutePath() : "";
    }

    /** Downloads url to file, creating its folder. Blocks; false if it can't be had. */
    private static boolean download(String url, File file) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        Request request = new Request.Builder().url(url).build();
        try (Response response = HTTP.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (IOException | IllegalArgumentException e) {
            Logger2.error("ShareUtils", "download " + url + " " + e);
            file.delete();
            return false;
        }
    }

    // ---- gift and effect files ----

    /** Where the SVGA animation of gift id is kept (a negative id is a gift's evolved animation). */
    public static File getSvgaAnimationFile(long id) {
        return new File(FileUtil.ANIM_NEW_DIR, "svga_" + id + ".svga");
    }

    /** Where the video animation of gift id is kept (a negative id is a gift's evolved animation). */
    public static File getVideoAnimationFile(long id) {
        return new File(FileUtil.ANIM_NEW_DIR, "video_" + id + ".mp4");
    }

    /** Downloads the SVGA animation of gift id unless it is already kept. Blocks. */
    public static void saveSvgaAnimation(long id, String url) {
        File file = getSvgaAnimationFile(id);
        if (!file.exists() || file.length() == 0) {
            download(url, file);
        }
    }

    /** Downloads the video animation of gift id unless it is already kept. Blocks. */
    public static void saveVideoAnimation(long id, String url) {
        File file = getVideoAnimationFile(id);
        if (!file.exists() || file.length() == 0) {
            download(url, file);
        }
    }

    /**
     * Downloads a frame-animation package (a zip holding the gift's folder) and unpacks it into the
     * animation folder, where the gift player reads it by gift id. Blocks.
     */
    public static void saveDefaultAnimation(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        File zip = new File(context.getCacheDir(), "anim_" + Integer.toHexString(url.hashCode()) + ".zip");
        if (!download(url, zip)) {
            return;
        }
        File root = new File(FileUtil.ANIM_DIR);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(root, entry.getName());
                if (!out.getCanonicalPath().startsWith(root.getCanonicalPath())) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (FileOutputStream fos = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        fos.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            Logger2.error("ShareUtils", "saveDefaultAnimation " + e);
        } finally {
            zip.delete();
        }
    }

    /** Downloads an image into the image folder under its own name. Blocks. */
    public static void saveImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            saveImageAs(url, Integer.toHexString(url.hashCode()));
        }
    }

    /** Downloads an image into the image folder as name (a badge or comment prefix). Blocks. */
    public static void saveImageAs(String url, String name) {
        File file = new File(FileUtil.IMAGE_DIR, name);
        if (!file.exists() || file.length() == 0) {
            download(url, file);
        }
    }

    /** Downloads the sound of gift id and keeps its path under "gift_audio_" + id. Blocks. */
    public static void saveGiftAudio(PreferenceStore store, long id, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        File file = new File(FileUtil.MUSIC_DIR, "gift_" + id + ".mp3");
        if ((file.exists() && file.length() > 0) || download(url, file)) {
            store.putString("gift_audio_" + id, file.getAbsolutePath());
        }
    }

    /** Downloads url on a worker thread and hands the file (null on failure) to callback on the main thread. */
    public static void downloadImage(final String url, final ValueCallback2<File> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = downloadImage(url);
                final File file = TextUtils.isEmpty(path) ? null : new File(path);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onValue(file);
                        }
                    }
                });
            }
        }).start();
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

    /** Wraps drawable so it is drawn in the given tint. */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList tint) {
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, tint);
        return wrapped;
    }

    /** The view's size, measured without limits: {width, height}. */
    public static int[] measureView(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    /**
     * Shows text in normalColor with each run of digits in highlightColor; sizeSp above 0 also
     * sets the digits' size.
     */
    public static void setHighlightText(Context context, TextView textView, String text, int normalColor,
                                        int highlightColor, int sizeSp) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        int color = ContextCompat.getColor(context, highlightColor);
        Matcher matcher = DIGITS.matcher(span);
        while (matcher.find()) {
            span.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (sizeSp > 0) {
                span.setSpan(new AbsoluteSizeSpan(sizeSp, true), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setTextColor(ContextCompat.getColor(context, normalColor));
        textView.setText(span);
    }

    /**
     * Shows text with each of parts (its first occurrence) in colors[i], style styles[i] (1 bold,
     * otherwise normal) and size sizesSp[i] when above 0.
     */
    public static void setMultiColorText(Context context, TextView textView, String text, String[] parts,
                                         int[] colors, int[] styles, int[] sizesSp) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        int from = 0;
        for (int i = 0; parts != null && i < parts.length; i++) {
            if (TextUtils.isEmpty(parts[i])) {
                continue;
            }
            int start = span.toString().indexOf(parts[i], from);
            if (start < 0) {
                start = span.toString().indexOf(parts[i]);
            }
            if (start < 0) {
                continue;
            }
            int end = start + parts[i].length();
            from = end;
            if (colors != null && i < colors.length) {
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colors[i])), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (styles != null && i < styles.length) {
                span.setSpan(new StyleSpan(styles[i] == 1 ? Typeface.BOLD : Typeface.NORMAL), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (sizesSp != null && i < sizesSp.length && sizesSp[i] > 0) {
                span.setSpan(new AbsoluteSizeSpan(sizesSp[i], true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(span);
    }

    /**
     * Shows first above second, each in its own color and style (1 bold, otherwise normal); used
     * for two-line buttons.
     */
    public static void setSpanText(Context context, TextView textView, String first, String second, int firstColor,
                                   int secondColor, int firstStyle, int secondStyle) {
        String a = first == null ? "" : first;
        String b = second == null ? "" : second;
        String text = b.isEmpty() ? a : a + "\n" + b;
        setMultiColorText(context, textView, text, new String[]{a, b}, new int[]{firstColor, secondColor},
                new int[]{firstStyle, secondStyle}, null);
    }

    /** head followed by countdown, the countdown in the highlight color. */
    public static CharSequence highlightCountdown(String head, String countdown, Context context) {
        String h = head == null ? "" : head;
        String c = countdown == null ? "" : countdown;
        SpannableString span = new SpannableString(h + c);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.pk_color)), h.length(),
                h.length() + c.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** The digits a text starts with, e.g. "1,rank 3" gives "1"; "" if it starts otherwise. */
    public static String extractLeadingDigits(String text) {
        if (text == null) {
            return "";
        }
        int i = 0;
        while (i < text.length() && Character.isDigit(text.charAt(i))) {
            i++;
        }
        return text.substring(0, i);
    }

    /** Joins parts with "&", as in a URL query. */
    public static String joinStrings(List<String> parts) {
        return parts == null ? "" : TextUtils.join("&", parts);
    }

    /**
     * Shows the country chosen on the country list (preferences "countryName" and "countryCode",
     * the code defaulting to the app's default) in nameView and codeView. When both are the same
     * view it shows the code only.
     */
    public static void setCountryInfo(Context context, TextView nameView, TextView codeView) {
        PreferenceStore store = PreferenceStore.getInstance(context);
        String code = store.getString("countryCode", context.getString(R.string.default_country_code_number));
        String name = store.getString("countryName", "");
        if (nameView != null && nameView != codeView && !TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }
        if (codeView != null) {
            codeView.setText(code);
        }
    }

    public static float px2dp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Sizes view to ratio of the screen width and gives it the margins left, top, right and
     * bottom (pixels); height above 0 sets its height. The view keeps its parent's kind of layout
     * params (layout is only the kind of parent the values are meant for).
     */
    public static void applyLayoutRatio(Context context, RelativeLayout layout, View view, float ratio, int left,
                                        int top, int right, int bottom, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * ratio);
        if (height > 0) {
            params.height = height;
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
        }
        view.setLayoutParams(params);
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
