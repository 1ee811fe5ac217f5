/*
 * Passes timer-module messages to the registered TimeMsgCB callbacks. The code in p0 picks which
 * callback method runs, and the call receives p1, p2 and the two unpacked halves of p3.
 */
package com.sw.dvblib.msg;

import android.os.Looper;
import android.os.Message;

import com.sw.dvblib.msg.cb.MsgCB;
import com.sw.dvblib.msg.cb.TimeMsgCB;

public class TimeEventHandler extends AbstractEventHandler {
	private final static int ITIS_BROADCTIME = 0x1;
	private final static int ITIS_SUBFORTIME  = 0x2;
	private final static int ITIS_TIMETOPLAY  = 0x3;
	private final static int ITIS_SUBFORRECTIME = 0x4;
	private final static int ITIS_TIMETOREC = 0x5;

    public TimeEventHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg){
		super.handleMessage(msg);
		// The base call above runs first. Messages from any module other than SWMOD_TIMER are
		// dropped here.
		if(from != MsgModeEnum.SWMOD_TIMER) {
			return;
		}

		// p3 carries two packed 16-bit values: high word and low word.
		int sat, tsid, serviceid, eventid;
		for(MsgCB msgCB:mMsgCBList){
			// Every callback in the list must be a TimeMsgCB, or this cast throws
			// ClassCastException. A p0 code with no matching case makes no call.
			TimeMsgCB timeMsgCB = (TimeMsgCB)msgCB;
			switch(p0){
			case ITIS_BROADCTIME:
				timeMsgCB.Timer_ITIS_BROADCTIME(p1, p2, p3);
				break;
			case ITIS_SUBFORTIME:
				// The subscription cases pass a constant 0 rather than any message field.
				timeMsgCB.Timer_ITIS_SUBFORTIME(0);
				break;
			case ITIS_TIMETOPLAY:
				// For p3 = 0x00030010, sat is 3 and tsid is 16. The shift is signed, so a high
				// word with its top bit set comes out negative; for example, 0x80000001 gives
				// -32768.
				sat = p3 >> 16;
				tsid = p3 & 0xFFFF;
				serviceid = p3 >> 16;
				eventid = p3 & 0xFFFF;
				timeMsgCB.Timer_ITIS_TIMETOPLAY(p1, p2, sat, tsid, serviceid, eventid);
				break;
			case ITIS_SUBFORRECTIME:
				timeMsgCB.Timer_ITIS_SUBFORRECTIME(0);
				break;
			case ITIS_TIMETOREC:
				sat = p3 >> 16;
				tsid = p3 & 0xFFFF;
				serviceid = p3 >> 16;
				eventid = p3 & 0xFFFF;
				timeMsgCB.Timer_ITIS_TIMETOREC(p1, p2, sat, tsid, serviceid, eventid);
				break;
			}
		}
	}
}
