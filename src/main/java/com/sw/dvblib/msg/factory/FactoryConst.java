/*
 * Valid ids run from 0 to 3 inclusive; isFactoryInvalid is true for -1 and 4 and false for 3.
 */
package com.sw.dvblib.msg.factory;

/** Ids of the event handler factories: AV 0, EPG 1, search 2, time 3. */
public final class FactoryConst {
	public static final int FACTORY_AV = 0;
	public static final int FACTORY_TIME = 3;

	public static boolean isFactoryInvalid(int factoryId) {
		return factoryId < FACTORY_AV || factoryId > FACTORY_TIME;
	}
}
