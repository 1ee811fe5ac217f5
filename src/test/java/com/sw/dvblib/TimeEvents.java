/*
 * Turns every call into one string for the sink, so tests compare string lists and the example
 * prints lines. The sink runs on the looper thread that dispatched the event, so a plain list is
 * read only after idle() or a join.
 */
package com.sw.dvblib;

import com.sw.dvblib.msg.cb.TimeMsgCB;

import java.util.Arrays;
import java.util.function.Consumer;

/** A TimeMsgCB that hands each event on as "NAME [values]". */
public class TimeEvents implements TimeMsgCB {
	private final Consumer<String> mSink;

	public TimeEvents(Consumer<String> sink) {
		mSink = sink;
	}

	private void put(String name, int... values) {
		mSink.accept(name + " " + Arrays.toString(values));
	}

	public void Timer_ITIS_BROADCTIME(int p1, int p2, int p3) {
		put("BROADCTIME", p1, p2, p3);
	}

	public void Timer_ITIS_SUBFORTIME(int p) {
		put("SUBFORTIME", p);
	}

	public void Timer_ITIS_TIMETOPLAY(int p1, int p2, int sat, int tsid, int serviceid, int eventid) {
		put("TIMETOPLAY", p1, p2, sat, tsid, serviceid, eventid);
	}

	public void Timer_ITIS_SUBFORRECTIME(int p) {
		put("SUBFORRECTIME", p);
	}

	public void Timer_ITIS_TIMETOREC(int p1, int p2, int sat, int tsid, int serviceid, int eventid) {
		put("TIMETOREC", p1, p2, sat, tsid, serviceid, eventid);
	}
}
