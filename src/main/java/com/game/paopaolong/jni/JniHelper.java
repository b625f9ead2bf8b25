/*
 * Static bridge between native game code and Android: it reports device, package and network
 * details and starts payments. pay and initPay post their work to the main looper, so they can be
 * called from any thread. pay picks a branch from the current pay channel and sends a broadcast
 * that the activity's pay receiver handles. The channel is the saved preference if one exists,
 * otherwise the manifest meta-data value. The native methods at the end send payment and exit
 * events back to native code.
 */
package com.game.paopaolong.jni;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.game.paopaolong.Constants;
import com.game.paopaolong.GameApplication;
import com.game.paopaolong.utils.NetWorkUtils;
import com.game.paopaolong.utils.Utils;

public class JniHelper {
	private static final String DEFAULT_PAY_CHANNEL_KEY = "FEIFAN_CHANNEL_ID";  
	private static final String IXNENO_CHANNEL_KEY = "IXNENO_CHANNEL";
	/**
	 * Holds the same meta-data key as DEFAULT_PAY_CHANNEL_KEY, so getPayChannels and
	 * getDefaultPayChannel return the same value.
	 */
	private static final String IXNENO_PAY_CHANNEL_KEY = "FEIFAN_CHANNEL_ID";
	/**
	 * Bound to the main looper, so every Runnable posted through it runs on the UI thread.
	 */
	private static Handler mHandler = new Handler(Looper.getMainLooper());

	
	public static void initPay()
	{
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				GameApplication.getInstance().initPay();
			}
		});
		
	}
	
	
	public static void pay(final int id, final int money, final String msg)
	{
		
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				// The channel is read inside the Runnable at the moment the payment runs, so a
				// changePayChannel call made just before pay is already used.
				String currentPayChannel = getCurrentPayChannel();
				
				// Every channel except "QT" sends the same BROADCAST_PAY intent; the "QT" branch
				// sends nothing, so no success or fail callback comes back for it.
				if ("XYH".equals(currentPayChannel)) {
					Intent intent = new Intent(Constants.BROADCAST_PAY);
					intent.putExtra(Constants.KEY_ID, id);
					intent.putExtra(Constants.KEY_MONEY, money);
					intent.putExtra(Constants.KEY_MSG, msg);
					GameApplication.getInstance().sendBroadcast(intent);
				} else if("QT".equals(currentPayChannel)){
					//如需配置其他渠道，请在此修改
				} else {
					//默认使用XYH
					Intent intent = new Intent(Constants.BROADCAST_PAY);
					intent.putExtra(Constants.KEY_ID, id);
					intent.putExtra(Constants.KEY_MONEY, money);
					intent.putExtra(Constants.KEY_MSG, msg);
					GameApplication.getInstance().sendBroadcast(intent);
				}
			}
		});
		
	}
	
	public static String getDeviceId() {
		return GameApplication.getInstance().getMac();
	}
	
	public static String getPackageName() {
		return GameApplication.getInstance().getPackageName();
	}
	
	public static String getVersionCode() {
		PackageManager pm = GameApplication.getInstance().getPackageManager();
		
		// Returned when the package cannot be found. The numeric versionCode is turned into a
		// string, e.g. 12 becomes "12".
		String versionCode = "0";
		try {
			PackageInfo pi = pm.getPackageInfo(GameApplication.getInstance().getPackageName(), 0);
			versionCode = String.valueOf(pi.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		
		return versionCode;
	}
	
	public static String getDeviceName() {
		return Build.DEVICE;
	}
	
	public static String getDeviceBrand() {
		return Build.BRAND;
	}
	
	public static String getDeviceModel() {
		return Build.MODEL;
	}
	
	public static String getCPU() {
		return  Utils.getCpuInfo();
	}
	
	
	public static String getChannel() {
		PackageManager pm = GameApplication.getInstance().getPackageManager();
		ApplicationInfo ai;
		String channel = null;
		
		try {
			ai = pm.getApplicationInfo(GameApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
			// Calls toString on the stored value, so a number stored in the meta-data is returned
			// as its text form.
			channel = ai.metaData.get(IXNENO_CHANNEL_KEY).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return channel;
	}
	
	// 返回所有的支付方式
	public static String getPayChannels() {
		PackageManager pm = GameApplication.getInstance().getPackageManager();
		ApplicationInfo ai;
		String channel = null;
		
		try {
			ai = pm.getApplicationInfo(GameApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
			channel = ai.metaData.get(IXNENO_PAY_CHANNEL_KEY).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return channel;
	}
	
	public static String getDefaultPayChannel() {
		PackageManager pm = GameApplication.getInstance().getPackageManager();
		ApplicationInfo ai;
		String channel = null;
		
		try {
			ai = pm.getApplicationInfo(GameApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
			channel = ai.metaData.get(DEFAULT_PAY_CHANNEL_KEY).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return channel;
	}
	
	public static String getCurrentPayChannel() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GameApplication.getInstance());
		// Uses the saved preference once changePayChannel has written one; before that it reads
		// the manifest default every time it is called.
		return preferences.getString(Constants.KEY_PAY_CHANNEL, getDefaultPayChannel());
	}
	
	public static void changePayChannel(String channel) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GameApplication.getInstance());
		SharedPreferences.Editor editor = preferences.edit();
		
		editor.putString(Constants.KEY_PAY_CHANNEL, channel);
		// commit writes synchronously, so the next getCurrentPayChannel call already sees the new
		// channel; the boolean it returns is ignored.
		editor.commit();
	}
	
	public static String getNetWorkType() {
		return NetWorkUtils.getAPNTypeName(GameApplication.getInstance());
	}
	
	
	/**
	 * These native methods are resolved from the library that bubble loads, and bubble calls them
	 * on the GL thread.
	 */
	public static native void nativeExitApp();
	
	public static native void nativePaySuccess(int id, String orderNo);
	
	public static native void nativePayFail(int id);
}
