/*
 * One shared instance; only FACTORY_TIME picks TimeEventHandler, and every other int, including
 * ids that isFactoryInvalid rejects, gets the anonymous bare handler.
 */
package com.sw.dvblib.msg.factory;

import com.sw.dvblib.msg.AbstractEventHandler;
import com.sw.dvblib.msg.TimeEventHandler;

public class EventHandlerFactoryManager {
	private static final EventHandlerFactoryManager INSTANCE = new EventHandlerFactoryManager();

	public static EventHandlerFactoryManager getInstance() {
		return INSTANCE;
	}

	/** AV, EPG and search callbacks declare no methods, so their handlers only read the message. */
	public EventHandlerFactory getEventHandleFactory(int id) {
		if (id == FactoryConst.FACTORY_TIME) {
			return TimeEventHandler::new;
		}
		// Each call makes a new anonymous subclass bound to the looper passed in.
		return looper -> new AbstractEventHandler(looper) {
		};
	}
}
