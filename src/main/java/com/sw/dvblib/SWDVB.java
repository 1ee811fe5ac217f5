/*
 * Wraps the native DVB service behind one process-wide instance. Building it creates the helper
 * singletons, initializes and connects the service, registers a binder callback and starts a
 * heartbeat. Destory undoes these steps and clears the instance. Native messages arrive on
 * DTVListener, which passes each one to every handler in the id-keyed map as an Android Message;
 * callers fill that map through regMsgHandler.
 */
package com.sw.dvblib;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.sw.dvblib.msg.AbstractEventHandler;
import com.sw.dvblib.msg.cb.AVMsgCB;
import com.sw.dvblib.msg.cb.EpgMsgCB;
import com.sw.dvblib.msg.cb.MsgCB;
import com.sw.dvblib.msg.cb.SearchMsgCB;
import com.sw.dvblib.msg.cb.TimeMsgCB;
import com.sw.dvblib.msg.factory.EventHandlerFactory;
import com.sw.dvblib.msg.factory.EventHandlerFactoryManager;
import com.sw.dvblib.msg.factory.FactoryConst;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import vendor.konka.hardware.dtvmanager.V1_0.DTVMsg_t;
import vendor.konka.hardware.dtvmanager.V1_0.IDTVManagerCallback;

public class SWDVB {
	private static final String TAG = "framework_SWDVB_";

	// DVB library connect Id.
	private static final int SWDVB_ID = 1;
	/**
	 * The single instance. It is null before the first GetInstance and null again after Destory.
	 */
	private static SWDVB INSTANCE = null;

	// List that store customer register MsgCB.
	private Map<Integer, AbstractEventHandler> mEventHandlerMap = Collections.synchronizedMap(new LinkedHashMap<Integer, AbstractEventHandler>());

	// Use to dispatch Msg to EventHandler.
	private DTVListener mMsgCallbackListener;

	/**
	 * Non-null only while the heartbeat runs. The null checks in startHeartBeatTimer and
	 * heartBeatTimerDestroy keep the code from creating a second timer or cancelling twice.
	 */
	private Timer sHeartBeatTimer;
	/**
	 * Read on every heartbeat tick. Any nonzero value sends the heartbeat; zero skips it while the
	 * timer keeps running.
	 */
	private int mHeartBeatEnable = 1;

	/**
	 * Builds the instance on first use. Every call, the first included, then sends a reconnect
	 * with flag 0 to the service.
	 */
	public synchronized static SWDVB GetInstance() {
		if (INSTANCE == null) {
			Log.i("test", "initialized dvb");
			INSTANCE = new SWDVB();
		}
		INSTANCE.reconnect();
		return INSTANCE;
	}

	/**
	 * Tears down the current instance, so the next GetInstance builds and connects a fresh one.
	 */
	public synchronized static void Destory() {
		Log.i("test", "dvb destroy");
		INSTANCE.destroy();
	}

	/**
	 * Service setup runs in this order: init, then connect with flag 1, then listener
	 * registration, then the heartbeat.
	 */
	private SWDVB() {
		SWTimer.CreateInstance();
		SWEpg.CreateInstance();
		SWFta.CreateInstance();
		SWPDBase.CreateInstance();
		SWPSearch.CreateInstance();
		UIAPI.CreateInstance();
		SWBooking.CreateInstance();

		init();
		connect(SWDVB_ID);
		registerMsgCallbackListener();
		startHeartBeatTimer();
	}

	/**
	 * The listener and heartbeat stop first, so no callback or heartbeat reaches the service after
	 * it is disconnected and released below.
	 */
	private void destroy() {
		unregisterMsgCallbackListener();
		heartBeatTimerDestroy();
		SWTimer.Destory();
		SWEpg.Destory();
		SWFta.Destory();
		SWPDBase.Destory();
		SWPSearch.Destory();
		UIAPI.Destory();
		SWBooking.Destroy();

		disconnect();
		release();
		INSTANCE = null;
	}

	private void registerMsgCallbackListener() {
		mMsgCallbackListener = new DTVListener();
		registerDTVEventListener(mMsgCallbackListener);
	}

	private void unregisterMsgCallbackListener() {
		unRegisterDTVEventListener(mMsgCallbackListener);
	}

	public void setHeartbeatEnable(int enable) {
		this.mHeartBeatEnable = enable;
	}

	/*
	 * connect to native dvb service.
	 */
	public int connect() {
		// Sends HIDL_SWDVB_Connect(1, 1), because id and flag are both SWDVB_ID here. reconnect
		// sends (1, 0).
		return connect(SWDVB_ID);
	}

	/*
	 * inform native dvb service of a reconnect.
	 */
	public int reconnect() {
		return connect(0);
	}

	/*
	 * register customer MsgCB to EventHandler with 'SWDVB_ID' connector.
	 */
	@Deprecated
	public int regMsgHandler(Looper looper, MsgCB msgcb) {
		// A null looper unregisters the callback from id 1 instead of registering it.
		if (looper == null) {
			unregisterMsgHandler(SWDVB_ID, msgcb);
		} else {
			regMsgHandler(SWDVB_ID, looper, msgcb);
		}
		return 0;
	}

	/*
	 * register customer MsgCB to EventHandler with any 'id' connector.
	 */
	public int regMsgHandler(int id, Looper looper, MsgCB msgcb) {
		// The checks are not exclusive, so when a callback implements several interfaces the last
		// match wins. For example, an AVMsgCB that is also a TimeMsgCB maps to FACTORY_TIME. A
		// callback that matches none keeps -1, and FactoryConst rejects it below.
		int factoryId = -1;
		if (msgcb instanceof AVMsgCB) {
			factoryId = FactoryConst.FACTORY_AV;
		}
		if (msgcb instanceof EpgMsgCB) {
			factoryId = 1;
		}
		if (msgcb instanceof SearchMsgCB) {
			factoryId = 2;
		}
		if (msgcb instanceof TimeMsgCB) {
			factoryId = FactoryConst.FACTORY_TIME;
		}

		if (FactoryConst.isFactoryInvalid(factoryId)) {
			throw new IllegalArgumentException("factory type is invalid!");
		}

		EventHandlerFactory factory = EventHandlerFactoryManager.getInstance()
				.getEventHandleFactory(factoryId);
		// There is one handler per id. If a handler already exists for the id, the callback is
		// added to it and the factory is not used, so the looper passed here only takes effect the
		// first time an id is seen.
		AbstractEventHandler eventHandler = mEventHandlerMap.get(id);
		if (eventHandler == null) {
			eventHandler = factory.createEventHandler(looper);
		}
		eventHandler.putMsgCB(msgcb);
		mEventHandlerMap.put(id, eventHandler);

		return 0;
	}

	/*
	 * unregister customer MsgCB from EventHandler with any 'id' connector.
	 */
	public int unregisterMsgHandler(int id, MsgCB msgCB) {
		// Removing the entry drops the whole handler for the id, so any other callbacks it held
		// stop receiving messages too.
		AbstractEventHandler eventHandler = mEventHandlerMap.get(id);
		if (eventHandler != null) {
			eventHandler.removeMsgCBList(msgCB);
			mEventHandlerMap.remove(id);
		}

		return 0;
	}

	/*
	 * listen native callback message.
	 */
	private final class DTVListener extends IDTVManagerCallback.Stub {
		@Override
		public void DTVMsgCallback(DTVMsg_t msg) throws RemoteException {
			// toArray copies the values under the synchronized map's lock, so registrations that
			// change during dispatch cannot disturb this loop. Each handler gets its own Message:
			// what is 0, arg1 is the source module and arg2 is the target module.
			for (AbstractEventHandler eventHandler : mEventHandlerMap.values()
					.toArray(new AbstractEventHandler[0])) {
				Message message = eventHandler.obtainMessage(0, msg.From_M,
						msg.To_M);

				// The five parameters travel in the Bundle under the keys param0 to param4.
				Bundle b = new Bundle();
				b.putInt("param0", msg.param0);
				b.putInt("param1", msg.param1);
				b.putInt("param2", msg.param2);
				b.putInt("param3", msg.param3);
				b.putInt("param4", msg.param4);
				message.setData(b);

				eventHandler.sendMessage(message);
			}
		}
	}

	/*
	 * heartbeat task
	 */
	private class HeartBeatTimerTask extends TimerTask {
		@Override
		public void run() {
			if (mHeartBeatEnable != 0)
				heartbeat();
		}
	}

	/**
	 * Start the timer
	 */
	private void startHeartBeatTimer() {
		if (sHeartBeatTimer == null) {
			sHeartBeatTimer = new Timer();
			// The first tick runs at once, then one runs every 400 ms on the timer's own thread.
			sHeartBeatTimer.schedule(new HeartBeatTimerTask(), 0, 400);
		}
	}

	private void heartBeatTimerDestroy() {
		if (sHeartBeatTimer != null) {
			// cancel stops future ticks, and nulling the field lets a later start create a new
			// timer.
			sHeartBeatTimer.cancel();
			sHeartBeatTimer.purge();
			sHeartBeatTimer = null;
		}
	}

	/*******************************************************************************************
	 * DVB Library HIDL Adapter function *
	 ******************************************************************************************/

	private static void registerDTVEventListener(IDTVManagerCallback cb) {
		try {
			// A failure is only logged, and the constructor carries on without a listener.
			DTVService.getService().registerDTVEventListener(cb);
		} catch (RemoteException e) {
			e.printStackTrace();
			Log.i("test", "register callback failed!");
		}
	}

	private static void unRegisterDTVEventListener(IDTVManagerCallback cb) {
		try {
			DTVService.getService().unRegisterDTVEventListener(cb);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each adapter below catches RemoteException and prints it. The ones that return int give -1
	 * on failure.
	 */
	private static int init() {
		try {
			return DTVService.getService().HIDL_SWDVB_Init();
		} catch (RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	private static void release() {
		try {
			DTVService.getService().HIDL_SWDVB_Release();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The argument is the reconnect flag, not an id. The id sent is always SWDVB_ID.
	 */
	private static int connect(int reconnect) {
		try {
			int result = DTVService.getService().HIDL_SWDVB_Connect(SWDVB_ID,
					reconnect);
			Log.i(TAG + "connect", "result = " + result);
			return result;
		} catch (RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	private static void disconnect() {
		try {
			DTVService.getService().HIDL_SWDVB_DisConnect(SWDVB_ID);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	private static void heartbeat() {
		try {
			DTVService.getService().HIDL_SWDVB_HeartBeat(SWDVB_ID);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
