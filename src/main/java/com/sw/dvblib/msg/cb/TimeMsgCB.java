/*
 * One method per timer p0 value, 1 to 5 in declared order; play and record each get p3's signed
 * high and low 16 bits twice.
 */
package com.sw.dvblib.msg.cb;

public interface TimeMsgCB extends MsgCB {
	void Timer_ITIS_BROADCTIME(int p1, int p2, int p3);

	void Timer_ITIS_SUBFORTIME(int p);

	void Timer_ITIS_TIMETOPLAY(int p1, int p2, int sat, int tsid, int serviceid, int eventid);

	void Timer_ITIS_SUBFORRECTIME(int p);

	void Timer_ITIS_TIMETOREC(int p1, int p2, int sat, int tsid, int serviceid, int eventid);
}
