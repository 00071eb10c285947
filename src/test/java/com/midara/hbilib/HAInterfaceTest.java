/*
 * Checks that HAInterface.Initialize on the game activity makes the advertising id readable
 * through GetAdvertisingId, taking it from the secure setting that AdvertisingIdClient reads here.
 */
package com.midara.hbilib;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.provider.Settings;

import com.midara.analytics.HA;
import com.selbevo.bridge.UnityBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HAInterfaceTest {
    @Test
    public void initializeLoadsTheLibraryAndReadsTheAdvertisingId() throws Exception {
        Activity game = Robolectric.buildActivity(UnityBridge.class).setup().get();
        Settings.Secure.putString(game.getContentResolver(), "advertising_id", "38400000-8cf0-11bd-b23e-10b96e40000d");
        // Clears any id left by an earlier test.
        HA.gaid = null;

        HAInterface.Initialize(game);
        // Waits up to 100 × 50 ms, about five seconds, since the id is set on another thread.
        for (int i = 0; i < 100 && HAInterface.GetAdvertisingId() == null; i++) {
            Thread.sleep(50);
        }
        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", HAInterface.GetAdvertisingId());
    }
}
