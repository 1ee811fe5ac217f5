/*
 * CreateInstance makes at most one instance; Destroy clears it so a later call makes another.
 */
package com.sw.dvblib;

public class SWBooking {
	private static SWBooking sInstance;

	public static void CreateInstance() {
		if (sInstance == null) {
			sInstance = new SWBooking();
		}
	}

	public static void Destroy() {
		sInstance = null;
	}
}
