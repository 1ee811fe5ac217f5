/*
 * CreateInstance makes at most one instance; Destory clears it so a later call makes another.
 */
package com.sw.dvblib;

public class SWEpg {
	private static SWEpg sInstance;

	public static void CreateInstance() {
		if (sInstance == null) {
			sInstance = new SWEpg();
		}
	}

	public static void Destory() {
		sInstance = null;
	}
}
