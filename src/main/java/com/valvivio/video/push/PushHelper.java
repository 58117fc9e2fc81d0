package com.valvivio.video.push;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.valvivio.video.receiver.NotificationClickReceiver;

import org.json.JSONObject;

import java.util.List;

/**
 * Local notifications for pushed messages. Device registration and push ids are PushManager's.
 * A tapped notification reaches NotificationClickReceiver, which reads the "test" (target),
 * "title" and "description" extras.
 */
public class PushHelper {

    /** The channel YZBApplication creates for pushes. */
    private static final String CHANNEL_ID = "easylive-notice";

    private static volatile PushHelper instance;

    private int notificationId;

    public static PushHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PushHelper.class) {
                if (instance == null) {
                    instance = new PushHelper();
                }
            }
        }
        return instance;
    }

    /** content is the push's custom_content; the tap opens its link, "path" (as PushManager.assembleIntent reads it). */
    public Intent buildIntent(Context context, String content) {
        String link = "";
        try {
            link = new JSONObject(content).optString("path").replaceAll("\\\\", "");
        } catch (Exception e) {
            // no custom_content, or not JSON: the tap opens Home
        }
        Intent intent = new Intent(context, NotificationClickReceiver.class);
        intent.putExtra("test", link);
        return intent;
    }

    public void showNotification(Context context, String title, String description, Intent intent) {
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        int id = ++notificationId;
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, flags);
        createNotificationChannel(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(description)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(id, builder.build());
        }
    }

    public void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
            CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH));
        }
    }

    /**
     * The class name of the activity on top of this app's task, or "" when unknown.
     */
    public String getTopActivityName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return "";
        }
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return "";
        }
        ComponentName top = tasks.get(0).topActivity;
        return top.getClassName();
    }

    /**
     * getTopActivityName reports only this app's own tasks, so the class name decides.
     */
    public boolean isActivityOnTop(String topActivityName, String packageName, String className) {
        return topActivityName != null && topActivityName.equals(className);
    }
}
