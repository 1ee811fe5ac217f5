/*
 * Synchronized lazy lookup: if IDTVManager.getService throws, sService stays null and the next
 * call tries again.
 */
package com.sw.dvblib;

import android.os.RemoteException;

import vendor.konka.hardware.dtvmanager.V1_0.IDTVManager;

/** The device's DTV manager service, got once and kept. */
class DTVService {
	private static IDTVManager sService;

	static synchronized IDTVManager getService() throws RemoteException {
		if (sService == null) {
			sService = IDTVManager.getService();
		}
		return sService;
	}
}
