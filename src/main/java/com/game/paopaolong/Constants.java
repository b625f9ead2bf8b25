/*
 * Holds the action name of the pay broadcast, which the launcher activity registers a receiver
 * for, and the keys used with it.
 */
package com.game.paopaolong;

public class Constants {
	public static final String BROADCAST_PAY = "com.game.paopaolong.BROADCAST_PAY";
	public static final String KEY_ID = "id";
	public static final String KEY_MONEY = "money";
	public static final String KEY_MSG = "msg";
	public static final String KEY_PAY_CHANNEL = "pay_channel";
}
