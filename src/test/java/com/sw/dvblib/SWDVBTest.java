/*
 * Robolectric tests of SWDVB's session and dispatch against the shared DTVDevice stub: which
 * device calls each SWDVB method makes, which handler an id gets by callback type, and how device
 * messages reach TimeMsgCB methods. Sent messages wait on the main looper until idle() runs them,
 * and @After closes each test's session.
 */
package com.sw.dvblib;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.sw.dvblib.msg.MsgModeEnum;
import com.sw.dvblib.msg.cb.AVMsgCB;
import com.sw.dvblib.msg.cb.EpgMsgCB;
import com.sw.dvblib.msg.cb.MsgCB;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import vendor.konka.hardware.dtvmanager.V1_0.DTVDevice;
import vendor.konka.hardware.dtvmanager.V1_0.DTVMsg_t;

@RunWith(RobolectricTestRunner.class)
public class SWDVBTest {
	private static final int TIMER = MsgModeEnum.SWMOD_TIMER;
	private final DTVDevice device = DTVDevice.DEVICE;
	private final Looper main = Looper.getMainLooper();
	private final List<String> got = new ArrayList<String>();

	@After
	public void closeSession() {
		SWDVB.Destory();
	}

	private List<String> calls() {
		// Copies the list first because heartbeats keep arriving from the timer thread, then drops
		// them because their timing varies.
		List<String> calls = new ArrayList<String>(device.calls);
		calls.removeIf(call -> call.startsWith("HeartBeat"));
		return calls;
	}

	private void send(int from, int p0, int p3) throws RemoteException {
		DTVMsg_t msg = new DTVMsg_t();
		msg.From_M = from;
		// To_M 9 and params 10, 20 and 40 are fixed so each field is easy to spot, e.g. BROADCTIME
		// [10, 20, 30].
		msg.To_M = 9;
		msg.param0 = p0;
		msg.param1 = 10;
		msg.param2 = 20;
		msg.param3 = p3;
		msg.param4 = 40;
		device.send(msg);
	}

	private void sendBroadcastTime() throws RemoteException {
		send(TIMER, 1, 30);
		shadowOf(main).idle();
	}

	private void awaitHeartbeat() throws InterruptedException {
		device.calls.clear();
		// Polls up to 200 times at 50 ms, about 10 s, for a heartbeat that comes after the clear.
		for (int i = 0; i < 200 && !device.calls.contains("HeartBeat 1"); i++) {
			Thread.sleep(50);
		}
		assertTrue(device.calls.contains("HeartBeat 1"));
	}

	private void assertNoHeartbeat() throws InterruptedException {
		Thread.sleep(100);
		device.calls.clear();
		Thread.sleep(1000);
		assertFalse(device.calls.contains("HeartBeat 1"));
	}

	@Test
	public void opensSessionOnceAndReconnectsOnEveryCall() {
		device.calls.clear();
		SWDVB dvb = SWDVB.GetInstance();
		// The first call gives Init, a connect with reconnect 1 and listener registration, then
		// the reconnect-0 connect that every later GetInstance repeats.
		assertEquals(asList("Init", "Connect 1 1", "Register", "Connect 1 0"), calls());
		device.calls.clear();
		assertSame(dvb, SWDVB.GetInstance());
		assertEquals(asList("Connect 1 0"), calls());
	}

	@Test
	public void heartbeatFollowsEnableFlag() throws InterruptedException {
		SWDVB dvb = SWDVB.GetInstance();
		awaitHeartbeat();
		// 0 stops the heartbeat; 2, not just 1, restarts it.
		dvb.setHeartbeatEnable(0);
		assertNoHeartbeat();
		dvb.setHeartbeatEnable(2);
		awaitHeartbeat();
	}

	@Test
	public void connectReturnsDeviceAnswer() {
		SWDVB dvb = SWDVB.GetInstance();
		device.calls.clear();
		assertEquals(0, dvb.connect());
		assertEquals(asList("Connect 1 1"), calls());
		device.HIDL_SWDVB_Release();
		assertEquals(-1, dvb.connect());
	}

	@Test
	public void registersOneHandlerPerIdByCallbackType() throws RemoteException {
		SWDVB dvb = SWDVB.GetInstance();
		class EpgAndTime extends TimeEvents implements EpgMsgCB {
			EpgAndTime() {
				super(got::add);
			}
		}
		// The time handler wins over EPG; id 4 keeps the AV handler it got first.
		dvb.regMsgHandler(3, main, new EpgAndTime());
		dvb.regMsgHandler(4, main, new AVMsgCB() {
		});
		dvb.regMsgHandler(4, main, new TimeEvents(got::add));
		// The deprecated form registers on id 1, and with no looper unregisters from id 1.
		TimeEvents cb = new TimeEvents(got::add);
		dvb.regMsgHandler(main, cb);
		dvb.unregisterMsgHandler(1, cb);
		sendBroadcastTime();
		dvb.regMsgHandler(1, main, cb);
		dvb.regMsgHandler(null, cb);
		sendBroadcastTime();
		// Two entries, both from id 3: cb was off id 1 at each broadcast, and id 4 kept its AV
		// handler, which calls no time method.
		assertEquals(asList("BROADCTIME [10, 20, 30]", "BROADCTIME [10, 20, 30]"), got);
	}

	@Test
	public void unregisterStopsEveryCallbackOfThatId() throws RemoteException {
		SWDVB dvb = SWDVB.GetInstance();
		List<String> sameId = new ArrayList<String>();
		TimeEvents cb = new TimeEvents(sameId::add);
		dvb.regMsgHandler(2, main, cb);
		dvb.regMsgHandler(2, main, new TimeEvents(sameId::add));
		dvb.regMsgHandler(3, main, new TimeEvents(got::add));
		// Removing cb from id 2 silences the other callback there too; id 3 still gets one
		// BROADCTIME.
		dvb.unregisterMsgHandler(2, cb);
		sendBroadcastTime();
		assertTrue(sameId.isEmpty());
		assertEquals(asList("BROADCTIME [10, 20, 30]"), got);
	}

	@Test
	public void deliversOwnMessageToEveryHandler() throws Exception {
		SWDVB dvb = SWDVB.GetInstance();
		dvb.regMsgHandler(1, main, new AVMsgCB() {
		});
		TimeEvents cb = new TimeEvents(got::add);
		dvb.regMsgHandler(2, main, cb);
		// There is no idle, so the message stays queued on main, once per handler.
		send(TIMER, 1, 30);
		// Reads the queue head and its next link through MessageQueue's private fields.
		Message first = ReflectionHelpers.getField(main.getQueue(), "mMessages");
		Message second = ReflectionHelpers.getField(first, "next");
		assertNotSame(first.getTarget(), second.getTarget());
		for (Message m : asList(first, second)) {
			Bundle b = m.getData();
			// what is 0, arg1 is From_M and arg2 is To_M, then param0 to param4 sit in the Bundle;
			// the AV handler's message has the same fields.
			assertEquals(asList(0, TIMER, 9, 1, 10, 20, 30, 40), asList(m.what, m.arg1, m.arg2,
					b.getInt("param0"), b.getInt("param1"), b.getInt("param2"), b.getInt("param3"),
					b.getInt("param4")));
		}
		// Registering on another thread during dispatch.
		HandlerThread bg = new HandlerThread("bg");
		bg.start();
		Thread reg = new Thread(() -> {
			for (int id = 3; id < 3000; id++) {
				dvb.regMsgHandler(id, main, cb);
				dvb.unregisterMsgHandler(id, cb);
				// Adds cb to id 9999 on bg once per pass, 2997 times in all.
				dvb.regMsgHandler(9999, bg.getLooper(), cb);
			}
		});
		reg.start();
		while (reg.isAlive()) {
			// p0 0 names no timer method, so these messages only make dispatch race registration.
			send(TIMER, 0, 0);
		}
		send(TIMER, 1, 30);
		// quitSafely still runs what is already queued, so bg handles the broadcast; join then
		// makes bg's writes to got visible here.
		bg.quitSafely();
		bg.join();
		// One BROADCTIME per copy of cb on id 9999; main is never idled, so id 2 adds none.
		assertEquals(2997, got.size());
	}

	@Test
	public void timerEventsCallTheMethodThatP0Names() throws RemoteException {
		SWDVB.GetInstance().regMsgHandler(2, main, new TimeEvents(got::add));
		for (int p0 = 1; p0 <= 4; p0++) {
			// 0x00120034 = 18·65536 + 52 = 1179700: BROADCTIME shows it whole, and TIMETOPLAY
			// splits it into 18 and 52.
			send(TIMER, p0, 0x00120034);
		}
		// A negative p3 sign-extends into the high word.
		send(TIMER, 5, 0xFFFE0003);
		shadowOf(main).idle();
		// The two SUBFOR methods get 0, which is none of the sent params.
		assertEquals(asList("BROADCTIME [10, 20, 1179700]", "SUBFORTIME [0]",
				"TIMETOPLAY [10, 20, 18, 52, 18, 52]", "SUBFORRECTIME [0]",
				"TIMETOREC [10, 20, -2, 3, -2, 3]"), got);
	}

	@Test
	public void closesSessionAndOpensANewOne() throws Exception {
		SWDVB first = SWDVB.GetInstance();
		first.regMsgHandler(2, main, new TimeEvents(got::add));
		device.calls.clear();
		SWDVB.Destory();
		// Destory unregisters the listener, disconnects id 1 and releases the device.
		assertEquals(asList("Unregister", "DisConnect 1", "Release"), calls());
		assertNoHeartbeat();
		// No listener is left, so this broadcast reaches no handler.
		sendBroadcastTime();
		assertTrue(got.isEmpty());
		assertNotSame(first, SWDVB.GetInstance());
		assertTrue(calls().contains("Init"));
	}

	@Test
	public void ignoresUnknownCallbacksAndModules() throws RemoteException {
		SWDVB dvb = SWDVB.GetInstance();
		assertThrows(IllegalArgumentException.class, () -> dvb.regMsgHandler(2, main, new MsgCB() {
		}));
		dvb.regMsgHandler(2, main, new TimeEvents(got::add));
		send(TIMER + 1, 1, 30);
		shadowOf(main).idle();
		assertTrue(got.isEmpty());
	}
}
