package com.selbevo.services;

abstract public class AppService 
{
	private final Services serv;

	public AppService(Services serv) {
		this.serv = serv;
	}
	
	public <T> T getService(Class<? extends AppService> serviceClass)
	{
		// The caller's target type must match the service class or a ClassCastException follows
		// at the call site.
		return serv.getService (serviceClass);
	}
}
