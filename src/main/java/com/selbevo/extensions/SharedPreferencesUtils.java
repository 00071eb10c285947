/*
 * Saves and loads string sets under TOKEN names in one private preferences file.
 * NotificationManager adds received-notification records to the set, and
 * SelbevoUnityPlayerActivity reads and empties it.
 */
package com.selbevo.extensions;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class SharedPreferencesUtils {
    /**
     * Each constant's name is the preference key.
     */
    public enum TOKEN {
        RECEIVED_NOTIFICATIONS,
    }

    static final String KEY = "selbevoPreferences";

    public static void SaveSet(Context context, TOKEN setKey, Set<String> stringSet) {
        SharedPreferences sharedPref = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putStringSet(setKey.toString(), stringSet);
        // commit writes synchronously before returning, so a following LoadSet sees the new set.
        editor.commit();
    }

    /**
     * A missing key loads as an empty set.
     */
    public static Set<String> LoadSet(Context context, TOKEN setKey) {
        SharedPreferences sharedPref = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        // Copy, since the set returned by SharedPreferences must not be modified
        return new HashSet<String>(sharedPref.getStringSet(setKey.toString(), new HashSet<String>()));
    }
}
