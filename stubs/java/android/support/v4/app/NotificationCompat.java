package android.support.v4.app;

import android.app.Notification;
import android.content.Context;

/**
 * Stand-in for the support library's NotificationCompat: its Builder hands on to Android's own
 * Notification.Builder.
 */
public class NotificationCompat {
    /**
     * Unlike the support library, subclasses Notification.Builder.
     */
    public static class Builder extends Notification.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
