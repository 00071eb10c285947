package com.selbevo.view;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.unity3d.player.UnityPlayer;

/**
 * Splash loader: a web view laid over the game's view on Unity's current activity, showing the
 * loading page from the app's assets until it is destroyed.
 */
public class LoaderWebView extends WebView
{
	public LoaderWebView ()
	{
		// Built on UnityPlayer.currentActivity, so Unity's current activity must be set before
		// this runs.
		super (UnityPlayer.currentActivity);
		// Added over the content, filling the screen on top of the game's view.
		UnityPlayer.currentActivity.addContentView (this, new ViewGroup.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		loadUrl ("file:///android_asset/loader.html");
	}

	/**
	 * Takes the loader off the screen before releasing the web view.
	 */
	@Override
	public void destroy ()
	{
		((ViewGroup) getParent ()).removeView (this);
		super.destroy ();
	}
}
