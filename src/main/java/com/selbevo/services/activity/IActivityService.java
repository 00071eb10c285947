/*
 * Lifecycle hooks and launch-source checks that the bridge activity calls on its activity service.
 */
package com.selbevo.services.activity;

import android.content.Intent;

public interface IActivityService
{

	void onCreate (Intent intent);

	void onNewIntent (Intent newIntent);

	void onResume ();

	boolean isFromNotification ();

    boolean isFromFacebook ();

	Intent getLastIntent ();

	void clearLastIntent ();

}
