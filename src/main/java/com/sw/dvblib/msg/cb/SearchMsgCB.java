/*
 * Method-less marker, so the handler made for it only unpacks messages.
 */
package com.sw.dvblib.msg.cb;

public interface SearchMsgCB extends MsgCB {
}
