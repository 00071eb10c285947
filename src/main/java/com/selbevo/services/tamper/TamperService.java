/*
 * Reports tampering when the app's installer package name does not start with the Play Store's
 * package id. The installer name is read through the stored context's PackageManager. setContext
 * must therefore be called before isTampered, since getInstallerPackageName dereferences that
 * context.
 */
package com.selbevo.services.tamper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.selbevo.bridge.UnityBridge;
import com.selbevo.services.AppService;
import com.selbevo.services.Services;

public class TamperService extends AppService implements ITamperService {
    public static final String PLAY_STORE_APP_ID = "com.android.vending";

    Context applicationContext;

    public TamperService(Services services) {
        super(services);
    }

    public boolean isTampered() {
        return !verifySource();
    }

    public void setContext(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    boolean verifySource() {
        String installerPackageName = getInstallerPackageName();
        // Logs the literal "null" when no installer is recorded, since the log message must not be
        // null.
        Log.d(UnityBridge.PICA_TAG, installerPackageName==null ? "null" : installerPackageName);
        // A null installer counts as tampered, and the prefix test also accepts any installer name
        // beginning with com.android.vending.
        if (installerPackageName != null && installerPackageName.startsWith(PLAY_STORE_APP_ID)) {
            return true;
        }
        return false;
    }

    String getInstallerPackageName() {
        PackageManager packageManager = applicationContext.getPackageManager();
        String packageName = applicationContext.getPackageName();
        return packageManager.getInstallerPackageName(packageName);
    }


}
