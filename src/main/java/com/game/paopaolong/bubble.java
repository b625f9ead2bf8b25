/*
 * Connects the game's native payment requests to the SDKManager payment SDK and reports each
 * result back to native code. A pay broadcast reaches mPayReceiver, which saves the order id and
 * calls sdkManager.buy with mHandler. mHandler then reads the JSON result and calls
 * nativePaySuccess or nativePayFail on the GL thread. orderId is the state shared between the
 * receiver and the handler, and sdkManager must be created before the receiver is registered.
 */
package com.game.paopaolong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import com.feifan.pay.SDKManager;
import com.game.paopaolong.jni.JniHelper;
import com.game.paopaolong.utils.NetWorkUtils;
import com.ixneno.paopaolong.zsyqcmzt.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class bubble extends Cocos2dxActivity {
	static {
		// Loads the native library here so the native methods declared in JniHelper can be
		// resolved before any of them is called.
		System.loadLibrary("cocos2dcpp");
	}
	
	private static final int SUCCESS = 0;
	/**
	 * Holds the id of the last purchase passed to buy; the handler reports it back to native code,
	 * so a second purchase started before the first result arrives replaces it.
	 */
	private int orderId = -1;
	private String m_orderNo = "";
	private SDKManager sdkManager;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 113 is the same code this activity passes to sdkManager.buy, which is how the
			// payment result gets to this case.
			case 113:
				String jsonString = (String) msg.obj;
				try {
					JSONObject jsonObj = new JSONObject(jsonString);
					int resultCode = jsonObj.getInt("resultCode");
					
					if (resultCode == SUCCESS) {
						
						// Native callbacks are posted to the GL thread because this handler runs
						// on the main thread.
						runOnGLThread(new Runnable() {
							@Override
							public void run() {
								JniHelper.nativePaySuccess(orderId, m_orderNo);
							}
						});
						
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// anything but a successful result is reported as a failure
			default:
				runOnGLThread(new Runnable() {
					@Override
					public void run() {
						JniHelper.nativePayFail(orderId);
					}
				});
				break;
			}
		}
	};

	private BroadcastReceiver mPayReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			
			// A missing id extra becomes 0, and the network failure below reports 0 as well.
			final int id = intent.getIntExtra(Constants.KEY_ID, 0);
			int money = intent.getIntExtra(Constants.KEY_MONEY, 0);
			String msg = intent.getStringExtra(Constants.KEY_MSG);
			
			// This check runs before the action is tested, so with no network a failure is
			// reported for any received intent.
			if (!NetWorkUtils.isNetworkAvailable(bubble.this)) {
				Toast.makeText(bubble.this, R.string.no_network, Toast.LENGTH_SHORT).show();
				
				runOnGLThread(new Runnable() {
					@Override
					public void run() {
						JniHelper.nativePayFail(id);
					}
				});
				
			} else {
				if (Constants.BROADCAST_PAY.equals(action)) {
					orderId = id;
					
					// orderId is assigned on the line above, before buy is called, so the handler
					// can report this id once the result arrives.
					sdkManager.buy(bubble.this, "orderId=" + id, mHandler, 113, money, msg, 0);
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Must unregister on the application context because registerReceivers registered the
		// receiver there.
		getApplicationContext().unregisterReceiver(mPayReceiver);
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The SDK is set up before the receiver is registered, so sdkManager is never null when a
		// pay broadcast comes in.
		initNgsteamPlatform();
		registerReceivers();
	}

	private void registerReceivers() {
		IntentFilter appFilter = new IntentFilter();

		appFilter.addAction(Constants.BROADCAST_PAY);
		getApplicationContext().registerReceiver(mPayReceiver, appFilter);
	}
	
	private void initNgsteamPlatform() {
		sdkManager = SDKManager.getInstance(this);
		sdkManager.online(this);
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new BubbleCocos2dxGLSurfaceView(this);
		// Asks for an RGB565 surface with no alpha channel, a 16-bit depth buffer and an 8-bit
		// stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	public class BubbleCocos2dxGLSurfaceView extends Cocos2dxGLSurfaceView {
		public BubbleCocos2dxGLSurfaceView(Context context) {
			super(context);
		}

		@Override
		public boolean onKeyDown(final int keyCode, final KeyEvent event) {
			boolean consumed = false;
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// let the native side handle leaving the game
				runOnGLThread(new Runnable() {
					@Override
					public void run() {
						JniHelper.nativeExitApp();
					}
				});
				// Marks the key as consumed so the default back-key handling never runs.
				consumed = true;
				break;
			default:
				consumed = super.onKeyDown(keyCode, event);
				break;
			}
			return consumed;
		}
	}


}
