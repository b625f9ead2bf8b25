// Stand-in for the Feifan pay SDK, a billing service: it logs each purchase and answers it unpaid.
package com.feifan.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

public class SDKManager {
	private static SDKManager instance;
	private int resultCode = 1;

	public static SDKManager getInstance(Context context) {
		if (instance == null) {
			instance = new SDKManager();
		}
		return instance;
	}

	public void online(Activity activity) {
	}

	public void buy(Activity activity, String extra, Handler handler, int what, int money, String msg, int type) {
		Log.i("SDKManager", "buy " + extra + " " + money + " " + msg);
		handler.obtainMessage(what, "{\"resultCode\":" + resultCode + "}").sendToTarget();
	}
}
