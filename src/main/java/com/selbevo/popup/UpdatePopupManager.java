/*
 * Shows a cancelable dialog over the current Unity activity whose one button opens the given store
 * URI with a view intent. The theme is Material Light on Lollipop and later, and Holo before that.
 */
package com.selbevo.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

public class UpdatePopupManager
{
	public static void ShowMessagePopup (final String title, final String message, final String storeUri, final String yesTextButton)
	{
		Activity currentActivity = UnityPlayer.currentActivity;

		// With no activity a dialog cannot be shown, so the call is silently dropped.
		if (currentActivity == null)
		{
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder (currentActivity, GetTheme());
		builder	.setTitle (title)
				.setMessage (message)
				.setCancelable (true)
				.setPositiveButton (yesTextButton, new DialogInterface.OnClickListener ()
				{
					public void onClick (DialogInterface dialog, int id) {
						// Reads the activity again at click time instead of using the one captured
						// when the dialog was built.
						Activity currentActivity = UnityPlayer.currentActivity;
						Intent intent = new Intent (Intent.ACTION_VIEW, Uri.parse (storeUri));
						intent.setFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						currentActivity.startActivity (intent);
					}
				});
		builder.show ();
	}

	@SuppressLint("InlinedApi")
	private static int GetTheme ()
	{
		int theme = android.R.style.Theme_Holo_Dialog;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			theme = android.R.style.Theme_Material_Light_Dialog;
		}
		return theme;
	}
}
