/*
 * Loads the native wrapper, passes it the Activity and two storage directories, then registers the
 * Activity with HA; GetAdvertisingId returns HA's gaid field.
 */
package com.midara.hbilib;

import android.app.Activity;
import android.os.Environment;

import com.midara.analytics.HA;

public class HAInterface {
    public static void Initialize(Activity act) {
        // Loading must come first, or the native calls fail with UnsatisfiedLinkError.
        System.loadLibrary("hbi-wrapper-native");
        nativeSetContext(act);
        // The parent of this path is the app's private files directory; the file need not exist.
        String filesDir = act.getApplicationContext().getFileStreamPath("aaa").getParentFile().toString();
        String staticDir = "";
        // When storage is unmounted, the empty staticDir goes to native code.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            staticDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Android/data/" + act.getApplicationContext().getPackageName() + "/files/";
        }
        nativeInitStorage(filesDir, staticDir);
        HA.SetActivity(act);
    }

    public static String GetAdvertisingId() {
        return HA.gaid;
    }

    public static native void nativeSetContext(Activity act);

    public static native void nativeInitStorage(String filesDir, String staticDir);
}
