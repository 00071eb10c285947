package com.midara.analytics;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Analytics entry: keeps the game's activity and the device's advertising id.
 */
public class HA {
    public static Activity activity;
    /**
     * Volatile, so other threads see the id the background thread writes. It stays null until that
     * thread finishes.
     */
    public static volatile String gaid;

    /**
     * The advertising id is read off the main thread, as Play services requires.
     */
    public static void SetActivity(Activity act) {
        activity = act;
        // Only the application context goes to the thread, so the thread holds no reference to the
        // activity.
        final Context context = act.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                gaid = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            }
        }).start();
    }
}
