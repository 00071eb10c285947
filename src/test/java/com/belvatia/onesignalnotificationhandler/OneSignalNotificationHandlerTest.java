/*
 * Runs a push through OneSignal.notificationReceived, which builds the handler class that the
 * manifest names and lets it complete the event, then inflates the posted notification's custom
 * view to check its texts, colours and background image. receiveAndShow is the shared path: it
 * asserts that exactly one notification was posted, with the background-image layout and the
 * pushed title and body, and returns the inflated view. The three tests cover valid colours in the
 * additional data, an unparsable title colour, and no additional data at all.
 */
package com.belvatia.onesignalnotificationhandler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;
import com.onesignal.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OneSignalNotificationHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private View receiveAndShow(JSONObject additionalData) throws Exception {
        // The handler class is read from the manifest meta-data, so this call fails if the app
        // does not name one.
        OneSignal.notificationReceived(app, new OSNotification("Race day", "Double coins", additionalData));

        java.util.List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(R.layout.onesignal_bgimage_notif_layout, posted.get(0).contentView.getLayoutId());
        // apply builds real views from the RemoteViews so that their text, colour and drawable can
        // be read.
        View view = posted.get(0).contentView.apply(app, new FrameLayout(app));
        assertEquals("Race day", ((TextView) view.findViewById(R.id.os_bgimage_notif_title)).getText().toString());
        assertEquals("Double coins", ((TextView) view.findViewById(R.id.os_bgimage_notif_body)).getText().toString());
        return view;
    }

    @Test
    public void pushIsShownWithThePayloadColours() throws Exception {
        View view = receiveAndShow(new JSONObject().put("colorTitle", "#ff0000").put("colorBody", "#00ff00"));
        assertEquals(Color.RED, ((TextView) view.findViewById(R.id.os_bgimage_notif_title)).getCurrentTextColor());
        assertEquals(Color.GREEN, ((TextView) view.findViewById(R.id.os_bgimage_notif_body)).getCurrentTextColor());
    }

    @Test
    public void pushWithABadColourGetsTheDefaultOne() throws Exception {
        // Only the title colour is unparsable here, and the body still expects its green, so a bad
        // value falls back for its own field alone.
        View view = receiveAndShow(new JSONObject().put("colorTitle", "gold-ish").put("colorBody", "#00ff00"));
        assertEquals(Color.parseColor("#110c6e"), ((TextView) view.findViewById(R.id.os_bgimage_notif_title)).getCurrentTextColor());
        assertEquals(Color.GREEN, ((TextView) view.findViewById(R.id.os_bgimage_notif_body)).getCurrentTextColor());
    }

    @Test
    public void pushWithoutDataGetsTheDefaultColoursAndBackground() throws Exception {
        View view = receiveAndShow(null);
        assertEquals(Color.parseColor("#110c6e"), ((TextView) view.findViewById(R.id.os_bgimage_notif_title)).getCurrentTextColor());
        assertEquals(Color.parseColor("#900ba4"), ((TextView) view.findViewById(R.id.os_bgimage_notif_body)).getCurrentTextColor());
        ImageView background = view.findViewById(R.id.os_bgimage_notif_bgimage);
        assertEquals(View.VISIBLE, background.getVisibility());
        assertEquals(com.selbevo.beepbeepvroom.R.drawable.onesignal_bgimage_default_image,
                shadowOf(background.getDrawable()).getCreatedFromResId());
    }
}
