package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for Google Play services' advertising id client: the id is the one that the device's
 * secure setting "advertising_id" holds, null when it holds none.
 */
public class AdvertisingIdClient {
    /**
     * Unlike Play services, it throws nothing and runs on any thread.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        return new Info(Settings.Secure.getString(context.getContentResolver(), "advertising_id"));
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
