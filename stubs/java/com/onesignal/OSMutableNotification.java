package com.onesignal;

import androidx.core.app.NotificationCompat;

/**
 * Stand-in for OneSignal's changeable copy of a push, whose extender changes how it is shown.
 */
public class OSMutableNotification extends OSNotification {
    OSMutableNotification(OSNotification notification) {
        super(notification.getTitle(), notification.getBody(), notification.getAdditionalData());
        extender = notification.extender;
    }

    public void setExtender(NotificationCompat.Extender extender) {
        this.extender = extender;
    }
}
