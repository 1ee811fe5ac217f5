// Stand-in for the device's DTV manager service (HIDL).
package vendor.konka.hardware.dtvmanager.V1_0;

import android.os.RemoteException;

public interface IDTVManager {
	/**
	 * Returns a fixed local object; a real HIDL getService queries hwservicemanager.
	 */
	static IDTVManager getService() throws RemoteException {
		return DTVDevice.DEVICE;
	}

	void registerDTVEventListener(IDTVManagerCallback cb) throws RemoteException;

	void unRegisterDTVEventListener(IDTVManagerCallback cb) throws RemoteException;

	int HIDL_SWDVB_Init() throws RemoteException;

	void HIDL_SWDVB_Release() throws RemoteException;

	int HIDL_SWDVB_Connect(int id, int reconnect) throws RemoteException;

	void HIDL_SWDVB_DisConnect(int id) throws RemoteException;

	void HIDL_SWDVB_HeartBeat(int id) throws RemoteException;
}
