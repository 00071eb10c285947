/*
 * Drives NotificationService's alarm-based local notifications end to end. Schedule sets an
 * RTC_WAKEUP alarm whose request code is the notification id, and firing that alarm posts the
 * notification. Tapping the notification relaunches UnityBridge with a type-and-hour extra that
 * the bridge hands out once. startGame launches a fresh bridge and drains both pending values
 * before each test, so nothing left by the launch reaches the assertions. The last test checks
 * that records of both fired types end up in the selbevoPreferences file.
 */
package com.selbevo.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.selbevo.beepbeepvroom.R;
import com.selbevo.services.notification.NotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowAlarmManager alarms;

    @Before
    public void startGame() {
        // Clearing the static services makes the launch below set them up again, as in a new
        // process.
        UnityBridge.services = null;
        UnityBridgeTest.launch(UnityBridgeTest.launcherIntent());
        // Drains whatever this launch left, so each test starts from null.
        UnityBridge.GetAndClearNotificationType();
        UnityBridge.GetAndClearReceivedNotifications();
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
    }

    private void fireNextAlarm() throws Exception {
        // send() delivers the alarm's PendingIntent, and idling the main looper lets the broadcast
        // run before the test reads its result.
        alarms.getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scheduleSetsTheAlarmAndCancelRemovesIt() {
        long before = System.currentTimeMillis();
        NotificationService.Schedule(7, 60_000, "Title", "Text", "daily");

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The trigger time must lie 60 000 ms after some moment between before and now, so the
        // delay is added to the current wall-clock time.
        assertTrue(alarm.triggerAtTime >= before + 60_000 && alarm.triggerAtTime <= System.currentTimeMillis() + 60_000);
        assertEquals(7, shadowOf(alarm.operation).getRequestCode());

        // Cancelling an id that has no alarm, here 8, must leave the alarm for 7 in place.
        NotificationService.Cancel(8);
        assertEquals(1, alarms.getScheduledAlarms().size());
        NotificationService.Cancel(7);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void firedAlarmShowsTheNotificationWhoseTapReportsItsType() throws Exception {
        NotificationService.Schedule(7, 60_000, "Old title", "Old text", "weekly");
        // With a delay of 0, this alarm is the next to fire, and its title and text are the ones
        // expected on the notification.
        NotificationService.Schedule(7, 0, "Title", "Text", "daily");
        fireNextAlarm();

        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(7);
        assertEquals("Title", shadowOf(notification).getContentTitle());
        assertEquals("Text", shadowOf(notification).getContentText());
        assertEquals(R.drawable.notify_icon_small, notification.getSmallIcon().getResId());
        assertNotNull(notification.getLargeIcon());

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(UnityBridge.class.getName(), tap.getComponent().getClassName());
        String typeAndHour = tap.getStringExtra(NotificationService.NOTIFICATIONS);
        // The extra reads as a type, a colon and digits, like daily:9.
        assertTrue(typeAndHour.matches("daily:\\d+"));

        // Launching the activity with the saved tap intent is how the tap is played out here.
        UnityBridgeTest.launch(tap);
        assertEquals(typeAndHour, UnityBridge.GetAndClearNotificationType());
        assertEquals(typeAndHour, UnityBridge.GetAndClearReceivedNotifications());
        // Both getters clear on read, so a second call gives null.
        assertNull(UnityBridge.GetAndClearNotificationType());
        assertNull(UnityBridge.GetAndClearReceivedNotifications());
    }

    @Test
    public void everyRecordReachesThePreferencesFile() throws Exception {
        NotificationService.Schedule(1, 0, "Title", "Text", "daily");
        fireNextAlarm();
        NotificationService.Schedule(2, 0, "Title", "Text", "weekly");
        fireNextAlarm();

        // Reads the raw XML that the preferences are written to, so both records must have been
        // persisted and not only held in memory.
        File file = new File(app.getDataDir(), "shared_prefs/selbevoPreferences.xml");
        String stored = new String(Files.readAllBytes(file.toPath()));
        assertTrue(stored, stored.contains("daily:") && stored.contains("weekly:"));
    }
}
