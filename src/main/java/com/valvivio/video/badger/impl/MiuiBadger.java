/*
 * Sets the launcher badge count for the listed launcher packages. It first posts a notification
 * whose extra object carries the count. It then tries to set a messageCount field on a
 * reflectively created object, and if that reflection throws, it broadcasts the count with the
 * app's launch component instead. In the last two paths a count of 0 is sent as an empty string
 * rather than "0".
 */
package com.valvivio.video.badger.impl;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.valvivio.video.badger.Badger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class MiuiBadger extends Badger {

    @Override
    public void showBadge(Context context, Notification notification, int number, int id, int count) {
        try {
            updateNotificationCount(context, count);
            Object miuiNotification = Class.forName("android.app.MiuiNotification").newInstance();   //获取MiuiNotification实例
            Field field = miuiNotification.getClass().getDeclaredField("messageCount");               //获取miuiNotification声明的字段
            field.setAccessible(true); //设置访问权限
            // Stores "" for 0 and the decimal text otherwise, e.g. 7 becomes "7".
            field.set(miuiNotification, String.valueOf(count == 0 ? "" : count));   //设置字段的值
        } catch (Exception e) {
            // Reached when the class, field or access fails. The component is written as
            // package/launch-activity-class.
            Intent intent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
            String strComponent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName();
            intent.putExtra("android.intent.extra.update_application_component_name", context.getPackageName() + "/" + strComponent);
            intent.putExtra("android.intent.extra.update_application_message_text", String.valueOf(count == 0 ? "" : count));
            context.sendBroadcast(intent);
        }
    }

    @Override
    public List<String> getSupportedLaunchers() {
        return Arrays.asList("com.miui.miuilite",
                "com.miui.home",
                "com.miui.miuihome",
                "com.miui.miuihome2",
                "com.miui.mihome",
                "com.miui.mihome2");
    }

    /**
     * Builds an empty notification, reads its extraNotification field, calls setMessageCount(int)
     * on that object, and posts the notification with id 0. That post replaces any earlier one
     * this app posted with id 0. Each reflective or posting failure is printed and swallowed, so
     * it never reaches the caller's catch block.
     */
    @TargetApi(16)
    public void updateNotificationCount(Context context, int count) {
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        try
        {
            Notification n = new Notification.Builder(context).build();
            Field field = n.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(n);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", new Class[] { Integer.TYPE });
            method.invoke(extraNotification, new Object[] { Integer.valueOf(count) });
            if (manager != null)
                try {
                    manager.notify(0, n);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
        catch (Exception e) {e.printStackTrace();}
    }

}
