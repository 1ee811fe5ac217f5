/*
 * Runs on the given looper's thread: handleMessage overwrites from and p0 to p3 with each message,
 * so subclasses can read them and dispatch to mMsgCBList.
 */
package com.sw.dvblib.msg;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sw.dvblib.msg.cb.MsgCB;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The MsgCBs of one connector id; reads the source module and params of SWDVB's messages. */
public abstract class AbstractEventHandler extends Handler {
	/**
	 * Copy-on-write, so callbacks added or removed on another thread never disturb an iteration
	 * already in progress.
	 */
	protected List<MsgCB> mMsgCBList = new CopyOnWriteArrayList<MsgCB>();

	protected int from;
	protected int p0, p1, p2, p3;

	public AbstractEventHandler(Looper looper) {
		super(looper);
	}

	public void putMsgCB(MsgCB msgCB) {
		mMsgCBList.add(msgCB);
	}

	public void removeMsgCBList(MsgCB msgCB) {
		mMsgCBList.remove(msgCB);
	}

	@Override
	public void handleMessage(Message msg) {
		from = msg.arg1;
		Bundle b = msg.getData();
		// A missing key reads as 0.
		p0 = b.getInt("param0");
		p1 = b.getInt("param1");
		p2 = b.getInt("param2");
		p3 = b.getInt("param3");
	}
}
