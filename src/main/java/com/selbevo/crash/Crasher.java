/*
 * Starts a thread that throws an uncaught exception, forcing a crash.
 */
package com.selbevo.crash;

public class Crasher
{
	public static void crash()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				throw new RuntimeException ("Forced crash");
			}
		}).start();
	}
}
