package com.sw.dvblib.msg.factory;

/**
 * Ids of the event handler factories, one per callback type.
 */
public final class FactoryConst {
	public static final int FACTORY_AV = 0;
	public static final int FACTORY_EPG = 1;
	public static final int FACTORY_SEARCH = 2;
	public static final int FACTORY_TIME = 3;

	public static boolean isFactoryInvalid(int factoryId) {
		return factoryId < FACTORY_AV || factoryId > FACTORY_TIME;
	}
}
