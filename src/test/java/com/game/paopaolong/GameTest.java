/*
 * Tests the launcher activity, the JniHelper bridge and the pay flow under Robolectric, with the
 * SDK and engine classes replaced by stubs. Calls into the game's native side are checked as log
 * messages under the tag "cocos2dcpp", and SDK purchases as messages under "SDKManager". The SDK's
 * static singleton is cleared after every test, so a resultCode changed by one test never reaches
 * the next.
 */
package com.game.paopaolong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.view.View;

import com.feifan.pay.SDKManager;
import com.game.paopaolong.jni.JniHelper;
import com.ixneno.paopaolong.zsyqcmzt.R;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	@After
	public void resetPaySdk() throws Exception {
		// Without this reset, initPayRunsOnTheMainThread would find an instance left over from an
		// earlier test.
		field(SDKManager.class, "instance").set(null, null);
	}

	// the manifest's launcher activity, as the launcher starts it
	private static ActivityController<? extends Activity> start() throws Exception {
		Context app = GameApplication.getInstance();
		// Resolving the class through the launch intent follows the manifest instead of naming a
		// class; setup() drives create, start and resume, so the view has focus.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
	}

	private static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		// Needed because SDKManager's instance and resultCode fields are private.
		field.setAccessible(true);
		return field;
	}

	private static List<String> log(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList();
	}

	// what reached the game's native side
	private static List<String> pay(int id) {
		JniHelper.pay(id, 600, "gems");
		// Pay answers arrive as messages posted to a Handler, so the main looper must be idled
		// before the native calls show up in the log.
		ShadowLooper.idleMainLooper();
		return log("cocos2dcpp");
	}

	private static void setNetwork(NetworkInfo info) {
		// Passing null leaves the device with no active network.
		shadowOf((ConnectivityManager) GameApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
	}

	@Test
	public void startsTheLauncherActivityWithTheGameView() throws Exception {
		Activity activity = start().get();
		assertTrue(activity instanceof bubble);
		assertTrue(activity.getApplication() instanceof GameApplication);
		assertTrue(activity.getWindow().getCurrentFocus() instanceof bubble.BubbleCocos2dxGLSurfaceView);
		assertEquals(1, shadowOf(activity.getApplication()).getReceiversForIntent(new Intent(Constants.BROADCAST_PAY)).size());
	}

	@Test
	public void backGoesToTheNativeSideAndOtherKeysToTheView() throws Exception {
		Activity activity = start().get();
		View view = activity.getWindow().getCurrentFocus();
		// Keys other than back return false and call nothing native.
		assertFalse(view.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertTrue(log("cocos2dcpp").isEmpty());
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(List.of("nativeExitApp"), log("cocos2dcpp"));
	}

	@Test
	public void buyingAnItemIsAnsweredUnpaid() throws Exception {
		start();
		// The stub answers resultCode 1, which ends as a failure for order 7; the SDK sees the id
		// as "orderId=7" with the money and the message.
		assertEquals(List.of("nativePayFail 7"), pay(7));
		assertEquals(List.of("buy orderId=7 600 gems"), log("SDKManager"));
	}

	@Test
	public void aPaidAnswerReachesTheGame() throws Exception {
		start();
		// With resultCode 0 the stub answers paid; the expected line ends with a space after the
		// id.
		field(SDKManager.class, "resultCode").set(SDKManager.getInstance(null), 0);
		assertEquals(List.of("nativePaySuccess 8 "), pay(8));
	}

	@Test
	public void withoutANetworkThePurchaseFails() throws Exception {
		start();
		setNetwork(null);
		// With no network the SDK is never called: the game gets a failure at once, and the user
		// sees the no_network toast.
		assertEquals(List.of("nativePayFail 5"), pay(5));
		assertEquals(GameApplication.getInstance().getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
		assertTrue(log("SDKManager").isEmpty());
	}

	@Test
	public void thePayChannelIsStoredAndQtSendsNothing() throws Exception {
		start();
		// The current channel starts at "XYH"; with "QT" a purchase reaches neither the SDK answer
		// nor the native side, and any other name fails.
		assertEquals("XYH", JniHelper.getCurrentPayChannel());
		JniHelper.changePayChannel("QT");
		assertEquals("QT", JniHelper.getCurrentPayChannel());
		assertTrue(pay(3).isEmpty());
		JniHelper.changePayChannel("other");
		assertEquals(List.of("nativePayFail 3"), pay(3));
	}

	@Test
	public void initPayRunsOnTheMainThread() throws Exception {
		JniHelper.initPay();
		// initPay only posts its work, so the instance appears once the main looper is idled.
		assertNull(field(SDKManager.class, "instance").get(null));
		ShadowLooper.idleMainLooper();
		assertNotNull(field(SDKManager.class, "instance").get(null));
	}

	@Test
	public void leavingTheGameUnregistersThePayReceiver() throws Exception {
		// After destroy the pay receiver is gone, so a purchase answer reaches nothing native.
		start().pause().stop().destroy();
		assertTrue(pay(4).isEmpty());
	}

	@Test
	public void deviceAndAppFacts() throws Exception {
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("12:34:56:78:9a:bc");
		shadowOf((WifiManager) GameApplication.getInstance().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		ShadowBuild.setDevice("dev");
		ShadowBuild.setBrand("brand");
		ShadowBuild.setModel("model");
		// The device id is the Wi-Fi MAC set through the shadow above.
		assertEquals("12:34:56:78:9a:bc", JniHelper.getDeviceId());
		assertEquals("com.ixneno.paopaolong.zsyqcmzt", JniHelper.getPackageName());
		assertEquals("1", JniHelper.getVersionCode());
		assertEquals(List.of("dev", "brand", "model"), List.of(JniHelper.getDeviceName(), JniHelper.getDeviceBrand(), JniHelper.getDeviceModel()));
		String cpu = JniHelper.getCPU();
		assertFalse(cpu.isEmpty());
		// This reads the host machine's /proc/cpuinfo, so it passes only where that file exists;
		// any field value matches.
		assertTrue(Files.readString(Paths.get("/proc/cpuinfo")).contains(": " + cpu + "\n"));
	}

	@Test
	public void networkTypeFollowsTheActiveNetwork() {
		// With nothing set, Robolectric's default active network is mobile with no extra info,
		// which gives "mobile".
		assertEquals("mobile", JniHelper.getNetWorkType());
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, true);
		shadowOf(mobile).setExtraInfo("CMNET");
		setNetwork(mobile);
		// The extra info "CMNET" comes back lowercased.
		assertEquals("cmnet", JniHelper.getNetWorkType());
		setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		assertEquals("wifi", JniHelper.getNetWorkType());
		setNetwork(null);
		assertEquals("none", JniHelper.getNetWorkType());
	}

	@Test
	public void channelsComeFromTheManifest() {
		// The channel list and the default pay channel are both "XYH", the same value the current
		// channel starts at.
		assertEquals("ixneno", JniHelper.getChannel());
		assertEquals("XYH", JniHelper.getPayChannels());
		assertEquals("XYH", JniHelper.getDefaultPayChannel());
	}
}
