/*
 * Schedules local notifications for the Unity game through AlarmManager and posts them when the
 * alarm broadcast reaches this receiver. Schedule packs title, message, type and id into a
 * broadcast intent for this class, keyed by id, and Cancel looks that same intent up to remove the
 * alarm. When an alarm fires, onReceive clears the notifications already shown and posts the new
 * one. Tapping it opens SelbevoUnityPlayerActivity carrying a "type:hour" string. The same string
 * is added to a preferences set that the activity later reads and empties.
 */
package com.selbevo.extensions;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import com.unity3d.player.UnityPlayer;

import java.util.Calendar;
import java.util.Set;

public class NotificationManager extends BroadcastReceiver {

    /**
     * Extra keys written by Schedule and read back by onReceive.
     */
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String ID = "id";
    private static final String TYPE = "type";

    /**
     * @param timeWait defined the time in millisecond
     */
    public static void Schedule(int id, long timeWait, String title, String message, String type) {
        // The Unity player's current activity serves as the Context for the alarm service and the
        // PendingIntent, so it must exist when this is called.
        Activity activity = UnityPlayer.currentActivity;
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(activity, NotificationManager.class);

        intent.putExtra(TITLE, title);
        intent.putExtra(MESSAGE, message);
        intent.putExtra(TYPE, type);
        intent.putExtra(ID, id);

        // The request code is the id, so scheduling the same id again replaces the earlier alarm.
        // Extras are ignored when PendingIntents are matched; FLAG_UPDATE_CURRENT puts the new ones in.
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + timeWait, PendingIntent.getBroadcast(activity, id,
                intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Rebuilds an intent with no extras; since extras play no part in matching, request code id
     * finds the alarm Schedule set for that id. FLAG_NO_CREATE returns null when none exists, so
     * an unknown id does nothing.
     */
    public static void Cancel(int id) {
        Activity activity = UnityPlayer.currentActivity;
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(activity, NotificationManager.class);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, id, intent, PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null) {
            am.cancel(pendingIntent);
            // Cancelling the PendingIntent too removes it from the system, so a later
            // FLAG_NO_CREATE lookup for this id returns null.
            pendingIntent.cancel();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Removes every notification the app is showing, so only the one posted below stays
        // visible.
        cancelAll(context);

        // The hour is taken when the alarm fires, not when it was scheduled: an alarm set at 22:50
        // for 20 minutes gives 23.
        int hour = getHourOfDay();

        String title = intent.getStringExtra(TITLE);
        String message = intent.getStringExtra(MESSAGE);
        String type = intent.getStringExtra(TYPE);
        // A missing id falls back to 1, which then becomes the notification id passed to
        // nm.notify.
        int id = intent.getIntExtra(ID, 1);

        Intent notificationIntent = new Intent(context, SelbevoUnityPlayerActivity.class);
        // For example, type "daily" at hour 9 gives "daily:9", which the activity's
        // setupNotificationType reads.
        notificationIntent.putExtra(SelbevoUnityPlayerActivity.NOTIFICATIONS,
                formatTypeAndHour(type, hour));
        // With SINGLE_TOP a running activity at the top is reused and gets this intent through
        // onNewIntent instead of a new instance starting.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 is shared by every notification; FLAG_CANCEL_CURRENT replaces the earlier
        // PendingIntent so the tap carries this notification's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        android.app.NotificationManager nm =
                (android.app.NotificationManager) context.getSystemService(
                        Context.NOTIFICATION_SERVICE);
        Resources res = context.getResources();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context.getApplicationContext());

        // Icons are looked up by name among the app's drawables; getIdentifier returns 0 when no
        // such resource exists.
        builder.setContentIntent(contentIntent)
                .setContentTitle(title)
                .setContentText(message)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setSmallIcon(res.getIdentifier("notify_icon_small", "drawable", context.getPackageName()))
                .setLargeIcon(BitmapFactory.decodeResource(res, res.getIdentifier("notify_icon_large", "drawable", context.getPackageName())))
                .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);

        nm.notify(id, builder.build());
        saveReceivedNotification(context, type, hour);
    }

    /**
     * Loads a copy of the set, adds the entry and writes it back.
     */
    void saveReceivedNotification(Context context, String type, int hour) {
        Set<String> receivedSet = SharedPreferencesUtils.LoadSet(context,
                SharedPreferencesUtils.TOKEN.RECEIVED_NOTIFICATIONS);

        // A set keeps each string once, so two alarms of the same type firing in the same hour
        // leave one entry.
        receivedSet.add(formatTypeAndHour(type, hour));

        SharedPreferencesUtils.SaveSet(context,
                SharedPreferencesUtils.TOKEN.RECEIVED_NOTIFICATIONS, receivedSet);
    }

    void cancelAll(Context context) {
        android.app.NotificationManager notificationManager =
                (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * Uses the device's default time zone and returns 0 to 23.
     */
    int getHourOfDay() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    @NonNull
    String formatTypeAndHour(String type, int hour) {
        // A null type gives "null:" and the hour.
        return type + ":" + hour;
    }
}
