/*
 * Holds the permission a sender needs for its broadcasts to reach the notification receiver.
 */
package com.selbevo.beepbeepvroom;

public final class Manifest
{
	public static final class permission
	{
		public static final String C2D_MESSAGE = "com.selbevo.beepbeepvroom.permission.C2D_MESSAGE";
	}
}
