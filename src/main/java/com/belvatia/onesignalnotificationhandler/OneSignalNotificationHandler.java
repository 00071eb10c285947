/*
 * Replaces the standard layout of each incoming OneSignal remote notification with a custom view
 * that draws a background image behind the title and body. Before the extender runs, values are
 * read from the notification's additional data: the "background" key names an asset file that is
 * decoded to a bitmap, and "colorTitle" and "colorBody" give text colors with fixed fallbacks. The
 * extender captures these final values, fills a RemoteViews built from the OneSignal layout, and
 * sets it as the builder's content. event.complete then hands the modified copy back to OneSignal.
 */
package com.belvatia.onesignalnotificationhandler;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.onesignal.OSMutableNotification;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;
import com.onesignal.R;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class OneSignalNotificationHandler implements OneSignal.OSRemoteNotificationReceivedHandler
{
    @SuppressWarnings("deprecation")
    @Override
    public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent event)
    {
        OSNotification notification = event.getNotification();
        JSONObject additionalData = notification.getAdditionalData();
        // A missing background key gives a null path, and getBitmapFromAssets returns null for it,
        // which sends the extender to the drawable fallback.
        final String backgroundPath = getBackgroundPath(additionalData);
        final Bitmap backgroundBitmap = getBitmapFromAssets(context, backgroundPath);
        final String title = notification.getTitle();
        final String body = notification.getBody();

        // Each color falls back to its hex default when there is no data or the value cannot be
        // parsed, so both text colors are always set.
        final int fontColorTitle = getNotificationTextColor(additionalData, "colorTitle", "#110c6e");
        final int fontColorBody = getNotificationTextColor(additionalData, "colorBody", "#900ba4");

        // Changes go to a mutable copy, and the extender runs later, when the notification is
        // built, so it can only use the final locals captured above.
        OSMutableNotification mutableNotification = notification.mutableCopy();
        mutableNotification.setExtender(new NotificationCompat.Extender()
        {
            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.onesignal_bgimage_notif_layout);

                if (backgroundBitmap != null) {
                    remoteViews.setImageViewBitmap(R.id.os_bgimage_notif_bgimage, backgroundBitmap);
                } else {
                    // getIdentifier returns 0 when the app has no drawable of that name.
                    int bgResId = context.getResources().getIdentifier("onesignal_bgimage_default_image", "drawable", context.getPackageName());
                    remoteViews.setImageViewResource(R.id.os_bgimage_notif_bgimage, bgResId);
                }

                setupTextAndColor(remoteViews, R.id.os_bgimage_notif_title, title, fontColorTitle);
                setupTextAndColor(remoteViews, R.id.os_bgimage_notif_body, body, fontColorBody);

                remoteViews.setViewVisibility(R.id.os_bgimage_notif_bgimage, View.VISIBLE);

                builder.setContent(remoteViews);

                return null;
            }
        });

        // This must follow setExtender, because completing with the copy is what puts the
        // customized notification forward for display.
        event.complete(mutableNotification);
    }

    private void setupTextAndColor(RemoteViews views, int id, String value, int color)
    {
        views.setTextViewText(id, value);
        views.setTextColor(id, color);
    }

    private Bitmap getBitmapFromAssets(Context context, String path)
    {
        // A blank path skips the lookup; an asset that cannot be opened also yields null, as does
        // a stream that BitmapFactory cannot decode.
        if (path == null || path.trim().length() == 0) return null;
        AssetManager manager = context.getAssets();
        InputStream stream = null;

        try {
            stream = manager.open(path);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (stream == null) return null;

        Bitmap bmp = BitmapFactory.decodeStream(stream);
        try {
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bmp;
    }

    private int getNotificationTextColor(JSONObject json, String key, String defaultColor)
    {
        if (json == null)
            return Color.parseColor(defaultColor);

        try
        {
            // A missing key throws JSONException and a value that is not a color string throws
            // IllegalArgumentException, so the default color is returned; non-string values are
            // read in string form.
            return Color.parseColor(json.getString(key));
        }
        catch (JSONException | IllegalArgumentException e)
        {
            e.printStackTrace();
            return Color.parseColor(defaultColor);
        }
    }

    private String getBackgroundPath(JSONObject json)
    {
        if (json == null)
            return null;

        System.out.println("Json: " + json);

        try {
            // A missing key throws and yields null, while a non-string value is returned in its
            // string form.
            return json.getString("background");
        }
        catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
