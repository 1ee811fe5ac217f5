/*
 * CreateInstance makes at most one instance; Destory clears it so a later call makes another.
 */
package com.sw.dvblib;

public class SWPDBase {
	private static SWPDBase sInstance;

	public static void CreateInstance() {
		if (sInstance == null) {
			sInstance = new SWPDBase();
		}
	}

	public static void Destory() {
		sInstance = null;
	}
}
