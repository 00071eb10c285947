/*
 * Tests UnityBridge, the game's activity, through Robolectric launches: the launch source it
 * reports, its creation time, the registered NotificationService receiver, the loader web view and
 * the installer check. newProcess clears the static services before each test, so each launch
 * starts as in a new process. launcherIntent and launch are shared with the other bridge tests.
 */
package com.selbevo.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.selbevo.services.notification.NotificationService;
import com.selbevo.view.LoaderWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgeTest {
    static final String PACKAGE = "com.selbevo.beepbeepvroom";

    @Before
    public void newProcess() {
        UnityBridge.services = null;
    }

    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(PACKAGE, UnityBridge.class.getName());
    }

    /**
     * setup() takes the activity through create, start and resume, so the onCreate and onResume
     * logic has run when this returns.
     */
    static UnityBridge launch(Intent intent) {
        return Robolectric.buildActivity(UnityBridge.class, intent).setup().get();
    }

    @Test
    public void startFromIconRegistersReceiverRecordsTimeAndShowsLoaderUntilDestroyed() {
        long before = System.currentTimeMillis();
        UnityBridge bridge = launch(launcherIntent());

        assertEquals("ICON", UnityBridge.GetSource());
        assertTrue(UnityBridge.ActivityCreationTimestamp() >= before);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver instanceof NotificationService));

        LoaderWebView loader = UnityBridge.services.getViewService().getLoader();
        ViewGroup content = bridge.findViewById(android.R.id.content);
        // The loader sits directly in the activity's content frame, laid over the game's view.
        assertSame(content, loader.getParent());
        assertEquals("file:///android_asset/loader.html", shadowOf(loader).getLastLoadedUrl());

        UnityBridge.DestroySplashView();
        // After DestroySplashView the loader has left its parent, and the view service no longer
        // holds it.
        assertNull(loader.getParent());
        assertNull(UnityBridge.services.getViewService().getLoader());
    }

    @Test
    public void sourceIsNotificationThenFacebookThenIconAndTheFirstIsKept() {
        // Carries both a notification extra and a Facebook app link, so NOTIFICATION must win over
        // FACEBOOK.
        Intent notificationAndLink = launcherIntent().putExtra(NotificationService.NOTIFICATIONS, "daily:9")
                .putExtra("al_applink_data", "link");
        launch(notificationAndLink);
        assertEquals("NOTIFICATION", UnityBridge.GetSource());

        // Resetting services lets the next launch choose its source afresh; the last step shows
        // that within one process the source otherwise stays.
        UnityBridge.services = null;
        UnityBridge bridge = launch(launcherIntent().putExtra("al_applink_data", "link"));
        assertEquals("FACEBOOK", UnityBridge.GetSource());

        // A later intent with a notification extra, delivered while the activity runs, still
        // leaves FACEBOOK: the first source of a process is kept.
        bridge.onNewIntent(launcherIntent().putExtra(NotificationService.NOTIFICATIONS, "daily:9"));
        bridge.onResume();
        assertEquals("FACEBOOK", UnityBridge.GetSource());
    }

    @Test
    public void onlyThePlayStoreInstallerIsUntampered() {
        launch(launcherIntent());
        // With no installer package recorded, IsTampered gives true; only com.android.vending
        // gives false.
        assertTrue(UnityBridge.IsTampered());

        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        packageManager.setInstallerPackageName(PACKAGE, "com.android.vending");
        assertFalse(UnityBridge.IsTampered());

        packageManager.setInstallerPackageName(PACKAGE, "com.other.store");
        assertTrue(UnityBridge.IsTampered());
    }
}
