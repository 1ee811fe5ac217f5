// Stand-in for the device's DTV manager service (HIDL).
package vendor.konka.hardware.dtvmanager.V1_0;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DTVDevice implements IDTVManager {
	public static final DTVDevice DEVICE = new DTVDevice();

	// The calls it got, in order ("Connect 1 0"); heartbeats arrive on SWDVB's timer thread.
	public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private final List<IDTVManagerCallback> mCallbacks = new CopyOnWriteArrayList<IDTVManagerCallback>();
	private volatile boolean mInit;

	public void registerDTVEventListener(IDTVManagerCallback cb) {
		calls.add("Register");
		mCallbacks.add(cb);
	}

	public void unRegisterDTVEventListener(IDTVManagerCallback cb) {
		calls.add("Unregister");
		mCallbacks.remove(cb);
	}

	public int HIDL_SWDVB_Init() {
		calls.add("Init");
		mInit = true;
		return 0;
	}

	public void HIDL_SWDVB_Release() {
		calls.add("Release");
		mInit = false;
	}

	public int HIDL_SWDVB_Connect(int id, int reconnect) {
		calls.add("Connect " + id + " " + reconnect);
		return mInit ? 0 : -1;
	}

	public void HIDL_SWDVB_DisConnect(int id) {
		calls.add("DisConnect " + id);
	}

	public void HIDL_SWDVB_HeartBeat(int id) {
		calls.add("HeartBeat " + id);
	}

	/** Sends msg to every registered callback, as a device event. */
	public void send(DTVMsg_t msg) throws RemoteException {
		// Calls the callbacks synchronously on the sender's thread, whereas real HIDL callbacks
		// arrive on hwbinder threads.
		for (IDTVManagerCallback cb : mCallbacks) {
			cb.DTVMsgCallback(msg);
		}
	}
}
