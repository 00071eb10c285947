package com.selbevo.bridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, outside the default test run: mvn -B test -Dtest=GameStartExample
 * Android launches the game's activity, then the game's scripts call the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStartExample {
    /**
     * Prints instead of asserting, to show what each bridge call returns after a launch from the
     * icon.
     */
    @Test
    public void start() {
        // The launch must come first, since the calls below read what the activity's start
        // records.
        UnityBridgeTest.launch(UnityBridgeTest.launcherIntent());

        System.out.println("GetSource: " + UnityBridge.GetSource());
        System.out.println("ActivityCreationTimestamp: " + UnityBridge.ActivityCreationTimestamp());
        System.out.println("IsTampered: " + UnityBridge.IsTampered());
        UnityBridge.DestroySplashView();
        System.out.println("DestroySplashView: done");
        System.out.println("GetAndClearNotificationType: " + UnityBridge.GetAndClearNotificationType());
        System.out.println("GetAndClearReceivedNotifications: " + UnityBridge.GetAndClearReceivedNotifications());
    }
}
