/*
 * Works as a service locator: the source, activity, view and tamper services are built on demand
 * by reflection and cached in a map keyed by class name, so each class gets at most one instance
 * per Services object. Each such class needs a public constructor whose single parameter is this
 * object's class, and that constructor receives this object. The notification receiver is built
 * eagerly instead and registered on the bridge activity in the constructor. It only gets
 * broadcasts whose action is its own class name and whose sender holds the C2D_MESSAGE permission.
 */
package com.selbevo.services;

import android.content.IntentFilter;

import com.selbevo.beepbeepvroom.Manifest;
import com.selbevo.bridge.UnityBridge;
import com.selbevo.services.activity.ActivityService;
import com.selbevo.services.activity.IActivityService;
import com.selbevo.services.notification.NotificationService;
import com.selbevo.services.source.ISourceService;
import com.selbevo.services.source.SourceService;
import com.selbevo.services.tamper.ITamperService;
import com.selbevo.services.tamper.TamperService;
import com.selbevo.services.view.IViewService;
import com.selbevo.services.view.ViewService;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class Services
{
	private final Map<String, Object> mapOfServices = new HashMap<> ();
	public final NotificationService notificationService;
	public final UnityBridge bridge;

	public Services (UnityBridge bridge)
	{
		this.bridge = bridge;

        IntentFilter filter = new IntentFilter(NotificationService.class.getName());
		this.notificationService = new NotificationService ();
        bridge.registerReceiver (notificationService, filter, Manifest.permission.C2D_MESSAGE, null);
    }

	public NotificationService getNotificationService ()
	{
		return notificationService;
	}

	public ISourceService getSourceService()
	{
		return getService(SourceService.class);
	}

	public IActivityService getActivityService()
	{
		return getService(ActivityService.class);
	}

	public IViewService getViewService()
	{
		return getService(ViewService.class);
	}

	public ITamperService getTamperService ()
	{
		return getService(TamperService.class);
	}

	// Lazily creates one instance per service class through its (Services) constructor
	@SuppressWarnings("unchecked")
	public <T> T getService(Class<?> serviceClass)
	{
		try {
			String name = serviceClass.getName ();
			System.out.printf ("" + serviceClass.getConstructor (getClass()));

			if (!mapOfServices.containsKey(name))
			{
				mapOfServices.put (name, serviceClass.getConstructor(getClass()).newInstance(this));
			}

			return (T) mapOfServices.get(name);

		}
		catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			// Any reflection failure, such as a missing constructor, is rethrown unchecked, so a
			// bad service class fails on its first lookup.
			throw new RuntimeException (e);
		}
	}
}
