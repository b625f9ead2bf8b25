/*
 * Reads the active network from ConnectivityManager and reports whether it is connected or what
 * kind it is, as a lowercase name.
 */
package com.game.paopaolong.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {
	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// A network can be active yet not connected, for example while it is still connecting, so
		// both checks are needed.
		return info != null && info.isConnected();
	}

	// "wifi", the mobile network's APN (such as "cmnet") or "mobile" without one, or "none"
	public static String getAPNTypeName(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		if (info == null) {
			return "none";
		}
		// Only Wi-Fi is singled out; every other type, ethernet included, falls through to the
		// mobile branch.
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		return info.getExtraInfo() == null ? "mobile" : info.getExtraInfo().toLowerCase();
	}
}
