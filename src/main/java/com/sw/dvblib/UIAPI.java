/*
 * CreateInstance makes at most one instance; Destory clears it so a later call makes another.
 */
package com.sw.dvblib;

public class UIAPI {
	private static UIAPI sInstance;

	public static void CreateInstance() {
		if (sInstance == null) {
			sInstance = new UIAPI();
		}
	}

	public static void Destory() {
		sInstance = null;
	}
}
