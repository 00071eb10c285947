/*
 * Covers the older notification path in com.selbevo.extensions. Here NotificationManager is the
 * package's own class, not Android's, and it schedules alarms. A fired alarm posts a notification,
 * and its tap relaunches SelbevoUnityPlayerActivity, which hands the type-and-hour extra out once.
 * A single test walks the whole flow: cancel, reschedule, fire, inspect and tap.
 */
package com.selbevo.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class LegacyNotificationTest {
    @Test
    public void scheduledNotificationIsShownAndItsTapReportedByThePlayerActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Launches the player activity first and drains both getters, so values from this launch
        // do not reach the checks.
        Robolectric.buildActivity(SelbevoUnityPlayerActivity.class).setup();
        SelbevoUnityPlayerActivity.GetAndClearNotificationType();
        SelbevoUnityPlayerActivity.GetAndClearReceivedNotifications();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

        // A schedule followed at once by its Cancel leaves no pending alarm behind.
        NotificationManager.Schedule(4, 60_000, "Title", "Text", "weekly");
        NotificationManager.Cancel(4);
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        NotificationManager.Schedule(3, 60_000, "Old title", "Old text", "weekly");
        // Scheduling id 3 again replaces the earlier alarm: one alarm remains, with request code
        // 3, and the later title and text are the ones shown.
        NotificationManager.Schedule(3, 0, "Title", "Text", "daily");
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(3, shadowOf(alarms.peekNextScheduledAlarm().operation).getRequestCode());
        alarms.getNextScheduledAlarm().operation.send();
        // Idling the main looper lets the broadcast from send() be handled before the notification
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // Android's NotificationManager is named in full because the bare name in this package
        // means its own class.
        Notification notification = shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotification(3);
        assertEquals("Title", shadowOf(notification).getContentTitle());
        assertEquals("Text", shadowOf(notification).getContentText());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SelbevoUnityPlayerActivity.class.getName(), tap.getComponent().getClassName());
        String typeAndHour = tap.getStringExtra(SelbevoUnityPlayerActivity.NOTIFICATIONS);
        assertTrue(typeAndHour.matches("daily:\\d+"));

        Robolectric.buildActivity(SelbevoUnityPlayerActivity.class, tap).setup();
        assertEquals(typeAndHour, SelbevoUnityPlayerActivity.GetAndClearNotificationType());
        assertEquals(typeAndHour, SelbevoUnityPlayerActivity.GetAndClearReceivedNotifications());
        assertNull(SelbevoUnityPlayerActivity.GetAndClearNotificationType());
        assertNull(SelbevoUnityPlayerActivity.GetAndClearReceivedNotifications());
    }
}
