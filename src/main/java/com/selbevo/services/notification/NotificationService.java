/*
 * Schedules local notifications with AlarmManager and posts them when the alarm broadcast comes
 * back to this receiver. Schedule packs the title, message, type and id into a broadcast keyed by
 * id. onReceive posts a notification whose tap reopens the bridge activity with a NOTIFICATIONS
 * extra holding "type:hour", and it records the same string in shared preferences. When the
 * activity handles that intent, check stores the tapped type and drains the stored set into a
 * comma-separated string. Both stay in static fields until a getAndClear method returns them once
 * and resets them to null.
 */
package com.selbevo.services.notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import com.selbevo.bridge.UnityBridge;
import com.selbevo.utils.SharedPreferencesUtils;
import com.unity3d.player.UnityPlayer;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class NotificationService extends BroadcastReceiver
{
	private static final String MESSAGE = "message";
	private static final String TITLE = "title";
	private static final String ID = "id";
	public static final String NOTIFICATIONS = "NOTIFICATIONS";
	private static final String TYPE = "type";

	/**
	 * Static, so every instance shares the pending values, and each is handed out only once by its
	 * getAndClear method.
	 */
	static String notificationType;
	static String receivedNotifications;

	public static void Schedule (final int id, final long delay, final String title, final String message, String type)
	{
		Activity currentActivity = UnityPlayer.currentActivity;
		AlarmManager alarmManager =  (AlarmManager) currentActivity.getSystemService (Activity.ALARM_SERVICE);

		Intent intent = new Intent (currentActivity, NotificationService.class);
		intent.putExtra (TITLE, title);
		intent.putExtra (MESSAGE, message);
		intent.putExtra (TYPE, type);
		intent.putExtra (ID, id);

		// The id is the request code, so scheduling again with the same id reuses that
		// PendingIntent slot; FLAG_UPDATE_CURRENT replaces its extras with the new ones.
		PendingIntent alarmIntent = PendingIntent.getBroadcast (currentActivity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// RTC_WAKEUP takes wall-clock milliseconds, so delay counts from now; for example, a delay
		// of 60000 fires about a minute later.
		alarmManager.set (AlarmManager.RTC_WAKEUP, System.currentTimeMillis () + delay, alarmIntent);
	}

	public static void Cancel (final int id)
	{
		Activity currentActivity = UnityPlayer.currentActivity;

		AlarmManager alarmManager =  (AlarmManager) currentActivity.getSystemService (Activity.ALARM_SERVICE);
		Intent intent = new Intent (currentActivity, NotificationService.class);

		// FLAG_NO_CREATE returns null when nothing matches this id; matching ignores extras, so
		// the intent Schedule made is still found.
		PendingIntent pendingIntent = PendingIntent.getBroadcast (currentActivity, id, intent, PendingIntent.FLAG_NO_CREATE);

		if (pendingIntent != null)
		{
			alarmManager.cancel (pendingIntent);
			pendingIntent.cancel ();
		}
	}

	@Override
	public void onReceive (Context context, Intent intent)
	{
		// Clears notifications already shown before posting the new one, so only the latest stays
		// visible.
		cancelAll (context);

		int hour = getHourOfDay();

		String title = intent.getStringExtra(TITLE);
		String message = intent.getStringExtra(MESSAGE);
		String type = intent.getStringExtra(TYPE);
		int id = intent.getIntExtra (ID, 1);

		Intent notificationIntent = new Intent (context, UnityBridge.class);
		notificationIntent.putExtra (NOTIFICATIONS, formatTypeAndHour (type, hour));
		notificationIntent.setFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// With request code 0 and FLAG_CANCEL_CURRENT, each new notification replaces the previous
		// tap intent with the current type and hour.
		PendingIntent contentIntent = PendingIntent.getActivity (context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		NotificationManager nm = (NotificationManager) context.getSystemService (Context.NOTIFICATION_SERVICE);

		Resources res = context.getResources ();
		NotificationCompat.Builder builder = new NotificationCompat.Builder (context.getApplicationContext ());

		builder.setContentIntent (contentIntent)
				.setContentTitle(title)
				.setContentText (message)
				.setWhen (System.currentTimeMillis())
				.setAutoCancel(true)
				.setSmallIcon (res.getIdentifier("notify_icon_small", "drawable", context.getPackageName()))
				.setLargeIcon (BitmapFactory.decodeResource (res, res.getIdentifier("notify_icon_large", "drawable", context.getPackageName())))
				.setDefaults (Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);

		nm.notify (id, builder.build());

		saveReceivedNotification (context, type, hour);

	}

	public String getAndClearNotificationType ()
	{
		String type = notificationType;
		notificationType = null;
		return type;
	}

	public String getAndClearReceivedNotifications ()
	{
		String notifications = receivedNotifications;
		receivedNotifications = null;
		return notifications;
	}

	public void check (Context context, Bundle extras)
	{
		if (extras != null && extras.containsKey (NotificationService.NOTIFICATIONS))
		{
			// For example, tapping a notification of type daily that fired at 9 stores daily:9.
			notificationType = extras.getString (NotificationService.NOTIFICATIONS);
		}
		else
		{
			notificationType = null;
		}
		// The stored set is drained on every check, whether or not the intent came from a
		// notification.
		getAndClearReceivedNotifications (context);
	}

	void saveReceivedNotification (Context context, String type, int hour)
	{
		// A copy, since LoadSet may return SharedPreferences' own set, which must not change in place.
		Set<String> notifications = new HashSet<String> (SharedPreferencesUtils.LoadSet (context, SharedPreferencesUtils.TOKEN.RECEIVED_NOTIFICATIONS));
		// Since this is a set, a second notification of the same type in the same hour is stored
		// only once.
		notifications.add (formatTypeAndHour (type, hour));
		SharedPreferencesUtils.SaveSet (context, SharedPreferencesUtils.TOKEN.RECEIVED_NOTIFICATIONS, notifications);
	}

	public void cancelAll (Context context)
	{
		((NotificationManager) context.getSystemService (Context.NOTIFICATION_SERVICE)).cancelAll();
	}

	// Joins the stored notifications into a comma-separated list and clears the store
	public void getAndClearReceivedNotifications (Context context)
	{
		Set<String> notifications = SharedPreferencesUtils.LoadSet (context, SharedPreferencesUtils.TOKEN.RECEIVED_NOTIFICATIONS);
		StringBuilder builder = new StringBuilder ();

		for (String notification : notifications)
		{
			builder.append (",");
			builder.append (notification);
		}

		// Every entry gets a leading comma, so dropping the first character gives a:9,b:14; with
		// an empty set, receivedNotifications keeps its old value.
		if (builder.length () > 0)
		{
			receivedNotifications = builder.substring (",".length ());
		}

		// Saving an empty set keeps the same notifications from being reported twice.
		SharedPreferencesUtils.SaveSet (context, SharedPreferencesUtils.TOKEN.RECEIVED_NOTIFICATIONS, new HashSet<String>());
	}

	int getHourOfDay ()
	{
		return Calendar.getInstance ().get (Calendar.HOUR_OF_DAY);
	}

	@NonNull
	String formatTypeAndHour (String type, int hour)
	{
		return type + ":" + hour;
	}

}
