/*
 * CreateInstance makes at most one instance; Destory clears it so a later call makes another.
 */
package com.sw.dvblib;

public class SWPSearch {
	private static SWPSearch sInstance;

	public static void CreateInstance() {
		if (sInstance == null) {
			sInstance = new SWPSearch();
		}
	}

	public static void Destory() {
		sInstance = null;
	}
}
