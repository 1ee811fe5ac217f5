/*
 * Functional interface, so a constructor reference or a lambda can build the looper-bound handler.
 */
package com.sw.dvblib.msg.factory;

import android.os.Looper;

import com.sw.dvblib.msg.AbstractEventHandler;

public interface EventHandlerFactory {
	AbstractEventHandler createEventHandler(Looper looper);
}
