/*
 * Keeps the latest intent given to the activity and tells where it came from by which key its
 * extras contain. onCreate and onNewIntent both overwrite the stored intent and log it.
 * clearLastIntent drops it, after which both checks return false.
 */
package com.selbevo.services.activity;

import android.content.Intent;
import android.util.Log;

import com.selbevo.bridge.UnityBridge;
import com.selbevo.services.AppService;
import com.selbevo.services.Services;
import com.selbevo.services.notification.NotificationService;

public class ActivityService extends AppService implements IActivityService
{
	/**
	 * An intent whose extras hold this key counts as a Facebook app link.
	 */
	public static final String FB_APP_LINK = "al_applink_data";
	private Intent lastIntent;

    public ActivityService (Services serv)
	{
		super (serv);
	}

	public void onCreate (Intent intent)
    {
        lastIntent = intent;
        if (lastIntent != null)
        {
            Log.d (UnityBridge.PICA_TAG, "activity: " + lastIntent.toString ());
        }
    }

    @Override
    public void onNewIntent (Intent newIntent)
    {
        lastIntent = newIntent;
        if (lastIntent != null)
        {
            Log.d (UnityBridge.PICA_TAG, "activity: " + lastIntent.toString ());
        }
    }

	@Override
	public void onResume ()
	{
	}

	@Override
	public boolean isFromNotification ()
	{
        // A null intent or missing extras count as not from a notification instead of throwing.
        return lastIntent != null && lastIntent.getExtras () != null && lastIntent.getExtras ().containsKey (NotificationService.NOTIFICATIONS);
    }

    @Override
    public boolean isFromFacebook ()
    {
        return lastIntent != null && lastIntent.getExtras () != null && lastIntent.getExtras ().containsKey (FB_APP_LINK);
    }

	/**
	 * Returns the last intent, or null after clearLastIntent.
	 */
	public Intent getLastIntent ()
    {
        return lastIntent;
    }

	public void clearLastIntent ()
    {
        lastIntent = null;
    }
}
