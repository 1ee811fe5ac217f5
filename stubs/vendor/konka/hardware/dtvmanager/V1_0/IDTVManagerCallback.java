// Stand-in for the device's DTV manager service (HIDL).
package vendor.konka.hardware.dtvmanager.V1_0;

import android.os.RemoteException;

public interface IDTVManagerCallback {
	void DTVMsgCallback(DTVMsg_t msg) throws RemoteException;

	/**
	 * Empty here, unlike HIDL's HwBinder-based Stub.
	 */
	abstract static class Stub implements IDTVManagerCallback {
	}
}
