/*
 * Extends the Unity player activity with static getters that read state from one shared Services
 * object, created on the first onCreate and kept for later activity instances. Each lifecycle
 * callback first calls the matching super method through a protected callOn helper, then forwards
 * the intent or event to the activity service. checkLastIntent sorts the stored intent into a
 * notification, Facebook or icon launch, passes its extras to the notification service, and then
 * clears it; it runs on create and on every resume. The static getters assume onCreate has already
 * run, since services stays null until then.
 */
package com.selbevo.bridge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.selbevo.services.Services;
import com.selbevo.services.source.SourceService;
import com.unity3d.player.UnityPlayerActivity;

public class UnityBridge extends UnityPlayerActivity {

	public static String PICA_TAG = "PICA_TAG";
	static Services services;
	static long activityCreationTimestamp;

	public static String GetAndClearNotificationType ()
	{
		return services.getNotificationService().getAndClearNotificationType();
	}

	public static String GetAndClearReceivedNotifications ()
	{
		return services.getNotificationService().getAndClearReceivedNotifications();
	}

	public static String GetSource ()
	{
		return services.getSourceService().getSource().toString();
	}

	public static void DestroySplashView ()
	{
		services.getViewService().hideLoader();
	}

  public static boolean IsTampered ()
	{
	   return services.getTamperService().isTampered();
	}

  public static long ActivityCreationTimestamp ()
	{
	   return activityCreationTimestamp;
	}

	@Override
	@SuppressLint("MissingSuperCall")
	protected void onCreate (Bundle savedInstanceState) {
		activityCreationTimestamp = System.currentTimeMillis ();
		if (services == null)
		{
			services = new Services (this);
		}

		callOnCreate(savedInstanceState);

		services.getTamperService().setContext(getApplicationContext());
		services.getActivityService().onCreate(getIntent());

		// Routes the launch intent through the same path as later intents so lastIntent holds it
		// before checkLastIntent.
		onNewIntent(getIntent());
		checkLastIntent();
		services.getViewService().showLoader();
	}

	@Override
	@SuppressLint("MissingSuperCall")
	protected void onResume() {
		callOnResume();

		services.getActivityService().onResume();
		checkLastIntent();
		services.getNotificationService().cancelAll(getApplicationContext());
	}

	@Override
	protected void onNewIntent (Intent newIntent){
		callOnNewIntent(newIntent);
		services.getActivityService().onNewIntent(newIntent);

	}

	void checkLastIntent()
	{
		// Order matters: an intent carrying both the notification and the Facebook extra counts as
		// a notification.
		if (services.getActivityService().isFromNotification())
		{
			services.getSourceService().setSource(SourceService.SOURCE.NOTIFICATION);
		}
		// facebook deeplink
		else if (services.getActivityService().isFromFacebook ())
		{
			services.getSourceService().setSource(SourceService.SOURCE.FACEBOOK);
		}
        else
        {
            services.getSourceService().setSource(SourceService.SOURCE.ICON);
        }

		Intent lastIntent = services.getActivityService().getLastIntent();
		if (lastIntent != null)
		{
			if (lastIntent.getExtras() != null)
			{
				services.getNotificationService().check (getApplicationContext (), lastIntent.getExtras());
			}
		}
		// After clearing, a resume with no new intent finds no stored intent and reports ICON, so
		// one launch is not counted twice.
		services.getActivityService().clearLastIntent();
	}

	protected void callOnCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
	}


	protected void callOnNewIntent (Intent newIntent)
	{
		super.onNewIntent(newIntent);
		// setIntent makes getIntent return the newest intent rather than the launch one.
		setIntent(newIntent);
	}

	protected void callOnResume ()
	{
		super.onResume ();
	}


}
