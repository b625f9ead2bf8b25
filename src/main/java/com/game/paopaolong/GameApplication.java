/*
 * Keeps the running Application in a static field set in onCreate, so code without a Context can
 * reach it, and uses it to create the pay SDK object and read the Wi-Fi MAC address.
 */
package com.game.paopaolong;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.feifan.pay.SDKManager;

public class GameApplication extends Application {
	private static GameApplication instance;

	/**
	 * Null until onCreate has run.
	 */
	public static GameApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public void initPay() {
		SDKManager.getInstance(this);
	}

	public String getMac() {
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		return wifiManager.getConnectionInfo().getMacAddress();
	}
}
