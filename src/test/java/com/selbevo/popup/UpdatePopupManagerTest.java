/*
 * Checks UpdatePopupManager.ShowMessagePopup on Unity's current activity. The dialog must show the
 * given title, message and button text. Pressing the button must start a view intent on the store
 * link with CLEAR_TOP and SINGLE_TOP. Without a current activity, no dialog appears.
 */
package com.selbevo.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.selbevo.bridge.UnityBridge;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdatePopupManagerTest {
    private static final String STORE = "market://details?id=com.selbevo.beepbeepvroom";

    @Test
    public void popupOnTheGameOpensTheStoreFromItsButton() {
        // The game's activity must be running for the popup to have somewhere to show, and the
        // activities it starts are read from its shadow below.
        UnityBridge bridge = Robolectric.buildActivity(UnityBridge.class).setup().get();
        UpdatePopupManager.ShowMessagePopup("Update", "A new version is out", STORE, "Get it");

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ShadowAlertDialog shadow = shadowOf(dialog);
        assertEquals("Update", shadow.getTitle().toString());
        assertEquals("A new version is out", shadow.getMessage().toString());
        assertEquals("Get it", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the click handler's work before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(bridge).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(STORE), opened.getData());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, opened.getFlags());
    }

    @Test
    public void noCurrentActivityShowsNothing() {
        // Clearing the static activity is the only setup this case needs; the call must then
        // return without showing a dialog or throwing.
        UnityPlayer.currentActivity = null;
        UpdatePopupManager.ShowMessagePopup("Update", "A new version is out", STORE, "Get it");
        assertNull(ShadowDialog.getLatestDialog());
    }
}
