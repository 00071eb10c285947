package com.onesignal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the OneSignal push SDK: a received push goes to the handler that the app's manifest
 * names, which completes the event to have it shown.
 */
public class OneSignal {
    static final String HANDLER_META_DATA = "com.onesignal.NotificationServiceExtension";

    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent);
    }

    /** Called as a push arrives: builds the manifest's handler and hands it the push. */
    public static void notificationReceived(Context context, OSNotification notification) throws Exception {
        ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        OSRemoteNotificationReceivedHandler handler = (OSRemoteNotificationReceivedHandler) Class
                .forName(info.metaData.getString(HANDLER_META_DATA)).getDeclaredConstructor().newInstance();
        handler.remoteNotificationReceived(context, new OSNotificationReceivedEvent(context, notification));
    }
}
