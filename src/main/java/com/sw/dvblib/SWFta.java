/*
 * CreateInstance makes at most one instance; Destory clears it so a later call makes another.
 */
package com.sw.dvblib;

public class SWFta {
	private static SWFta sInstance;

	public static void CreateInstance() {
		if (sInstance == null) {
			sInstance = new SWFta();
		}
	}

	public static void Destory() {
		sInstance = null;
	}
}
