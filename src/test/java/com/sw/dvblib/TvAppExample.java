/*
 * Minimal use: open the session, register a TimeMsgCB on id 2 with the main looper, feed two
 * device events, run them with idle() and close with Destory. It prints BROADCTIME [2026, 12,
 * 160700] for p0 1 and TIMETOPLAY [7, 8, 18, 52, 18, 52] for p0 3.
 */
package com.sw.dvblib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.RemoteException;

import com.sw.dvblib.msg.MsgModeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vendor.konka.hardware.dtvmanager.V1_0.DTVDevice;
import vendor.konka.hardware.dtvmanager.V1_0.DTVMsg_t;

/** The library's example, not a test: mvn -B test -Dtest=TvAppExample */
@RunWith(RobolectricTestRunner.class)
public class TvAppExample {
	@Test
	public void run() throws RemoteException {
		SWDVB dvb = SWDVB.GetInstance();
		dvb.regMsgHandler(2, Looper.getMainLooper(), new TimeEvents(System.out::println));

		// The stand-in device sends two timer events; p3 0x00120034 packs 18 and 52.
		for (int[] e : new int[][] { { 1, 2026, 12, 160700 }, { 3, 7, 8, 0x00120034 } }) {
			DTVMsg_t msg = new DTVMsg_t();
			msg.From_M = MsgModeEnum.SWMOD_TIMER;
			msg.param0 = e[0];
			msg.param1 = e[1];
			msg.param2 = e[2];
			msg.param3 = e[3];
			DTVDevice.DEVICE.send(msg);
		}
		// Until this idle nothing prints; the events only sit queued on main.
		shadowOf(Looper.getMainLooper()).idle();
		SWDVB.Destory();
	}
}
