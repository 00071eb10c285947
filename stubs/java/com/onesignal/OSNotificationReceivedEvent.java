package com.onesignal;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * Stand-in for OneSignal's received-push event: complete() shows the given push through Android's
 * NotificationManager with its extender applied, and shows nothing for null.
 */
public class OSNotificationReceivedEvent {
    private static int lastAndroidId;
    private final Context context;
    private final OSNotification notification;

    OSNotificationReceivedEvent(Context context, OSNotification notification) {
        this.context = context;
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    public void complete(OSNotification notification) {
        if (notification == null) {
            return;
        }
        // Sets only title, body, app icon and extender; OneSignal's own display also applies the
        // push's sound, channel and grouping.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setSmallIcon(context.getApplicationInfo().icon);
        if (notification.extender != null) {
            builder.extend(notification.extender);
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(++lastAndroidId, builder.build());
    }
}
