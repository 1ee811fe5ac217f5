/*
 * Method-less marker; its id's handler only reads messages and calls nothing.
 */
package com.sw.dvblib.msg.cb;

public interface AVMsgCB extends MsgCB {
}
