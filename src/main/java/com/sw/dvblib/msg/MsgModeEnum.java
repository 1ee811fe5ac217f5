/*
 * Only the timer id, 5, is defined; the tests expect module 6 to be ignored.
 */
package com.sw.dvblib.msg;

/** Ids of the native modules that send messages; a message's arg1 holds one of them. */
public final class MsgModeEnum {
	public static final int SWMOD_TIMER = 5;
}
