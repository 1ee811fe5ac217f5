/*
 * Root marker; registering a bare MsgCB of no subtype throws IllegalArgumentException.
 */
package com.sw.dvblib.msg.cb;

public interface MsgCB {
}
