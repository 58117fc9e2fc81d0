// Stand-in for JPush's notification message (cn.jpush.android.api.NotificationMessage): a plain holder.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
