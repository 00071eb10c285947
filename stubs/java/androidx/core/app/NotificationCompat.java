package androidx.core.app;

import android.app.Notification;
import android.content.Context;

/**
 * Stand-in for AndroidX's NotificationCompat: its Builder hands on to Android's own
 * Notification.Builder, and extend() lets an Extender change the builder.
 */
public class NotificationCompat {
    public interface Extender {
        Builder extend(Builder builder);
    }

    /**
     * Unlike AndroidX, extends Android's Notification.Builder.
     */
    public static class Builder extends Notification.Builder {
        public Builder(Context context) {
            super(context);
        }

        /** Calls the extender and returns this builder, whatever the extender returns. */
        public Builder extend(Extender extender) {
            extender.extend(this);
            return this;
        }
    }
}
