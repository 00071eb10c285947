package com.onesignal;

import androidx.core.app.NotificationCompat;

import org.json.JSONObject;

/**
 * Stand-in for OneSignal's received push: its title, body and additional data.
 */
public class OSNotification {
    /**
     * Holds only title, body and additional data; OneSignal's class carries many more fields.
     */
    private final String title;
    private final String body;
    private final JSONObject additionalData;
    NotificationCompat.Extender extender;

    public OSNotification(String title, String body, JSONObject additionalData) {
        this.title = title;
        this.body = body;
        this.additionalData = additionalData;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }

    public OSMutableNotification mutableCopy() {
        return new OSMutableNotification(this);
    }
}
