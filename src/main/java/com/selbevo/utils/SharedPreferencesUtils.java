/*
 * Saves and loads string sets in one private SharedPreferences file named selbevoPreferences, each
 * set stored under its TOKEN constant's name.
 */
package com.selbevo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class SharedPreferencesUtils {
    public static final String KEY = "selbevoPreferences";

    public static void SaveSet(Context cx, TOKEN key, Set<String> set){
        SharedPreferences pref =  cx.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putStringSet(key.toString(), set);
        // commit writes synchronously, so the set is persisted by the time SaveSet returns.
        editor.commit();
    }

    public static Set<String> LoadSet(Context cx, TOKEN key){
        SharedPreferences pref =  cx.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        // When nothing was ever saved under this key, a new empty HashSet is returned.
        return pref.getStringSet(key.toString(), new HashSet<String>());
    }

    public enum TOKEN{
        RECEIVED_NOTIFICATIONS
    }
}
