/*
 * Marker; a callback that is also a TimeMsgCB still gets the time handler.
 */
package com.sw.dvblib.msg.cb;

public interface EpgMsgCB extends MsgCB {
}
