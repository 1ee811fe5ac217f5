/*
 * CreateInstance makes at most one instance; Destory clears it so a later call makes another.
 */
package com.sw.dvblib;

public class SWTimer {
	private static SWTimer sInstance;

	public static void CreateInstance() {
		if (sInstance == null) {
			sInstance = new SWTimer();
		}
	}

	public static void Destory() {
		sInstance = null;
	}
}
