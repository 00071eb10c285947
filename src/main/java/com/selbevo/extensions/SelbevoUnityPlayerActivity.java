/*
 * Extends the Unity player activity to hand notification data to the game through two static
 * strings that the game reads once. The launching or new intent is stored by onNewIntent and
 * parsed by checkIntent on create and resume. checkIntent takes the tapped notification's type
 * from the intent and turns the received-notification set into a comma-separated string. Resuming
 * also removes every shown notification.
 */
package com.selbevo.extensions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

import java.util.HashSet;
import java.util.Set;

public class SelbevoUnityPlayerActivity extends UnityPlayerActivity {
    /**
     * Each value stays until its GetAndClear method returns it and sets the field to null, so the
     * game gets each value once.
     */
    static String notificationType;
    static String receivedNotifications;
    public static final String NOTIFICATIONS = "NOTIFICATIONS";

    Intent lastIntent;

    public static String GetAndClearNotificationType(){
        String notification = notificationType;
        notificationType = null;
        return notification;
    }

    public static String GetAndClearReceivedNotifications(){
        String notifications = receivedNotifications;
        receivedNotifications = null;
        return notifications;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent goes through onNewIntent, so a fresh launch and a reused activity
        // both leave it in lastIntent.
        onNewIntent(getIntent());
        checkIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkIntent();

        android.app.NotificationManager notificationManager = (android.app.NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        lastIntent = intent;
    }

    void checkIntent() {
        if (lastIntent != null) {
            this.setupNotificationType(lastIntent.getExtras());
            // Cleared so a later resume does not read the same intent again and restore a type the
            // game already took.
            lastIntent = null;
        }
        this.getAndClearReceivedNotifications();
    }

    void setupNotificationType(Bundle bundle) {
        if (bundle != null && bundle.containsKey(NOTIFICATIONS)) {
            notificationType = bundle.getString(NOTIFICATIONS);
        } else {
            // An intent without the extra, such as a normal launch, resets any earlier type.
            notificationType = null;
        }
    }

    /**
     * Joins the stored entries in the set's undefined iteration order: {"a:9","b:21"} gives
     * "a:9,b:21". An empty set leaves receivedNotifications as it was. The stored set is emptied
     * either way.
     */
    void getAndClearReceivedNotifications() {
        Set<String> receivedSet = SharedPreferencesUtils.LoadSet(this.getApplicationContext(),
                SharedPreferencesUtils.TOKEN.RECEIVED_NOTIFICATIONS);

        String delim = ",";
        StringBuilder sb = new StringBuilder();

        for (String token: receivedSet) {
            sb.append(delim).append(token);
        }

        if (sb.length() > 0) {
            // Every token was prefixed with the delimiter, so dropping the first one removes the
            // leading comma.
            receivedNotifications = sb.substring(delim.length());
        }

        SharedPreferencesUtils.SaveSet(this.getApplicationContext(),
                SharedPreferencesUtils.TOKEN.RECEIVED_NOTIFICATIONS, new HashSet<String>());
    }
}
