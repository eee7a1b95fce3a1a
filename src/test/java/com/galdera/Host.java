package com.galdera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.galdera.activity.Login;

/**
 * Plays the app's host under Robolectric: the room's Wi-Fi, real time for the app's threads, the
 * launcher intent, and taps on the window on top.
 */
public class Host {
	public static final List<ActivityController<?>> started = new ArrayList<>();

	/** The access point of a room (GALDERA- and the code's last three digits), connected, gateway 127.0.0.1. */
	public static void roomWifi(String roomCode, String capabilities) {
		Context c = RuntimeEnvironment.getApplication();
		WifiManager wifi = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
		String ssid = "GALDERA-" + roomCode.substring(roomCode.length() - 3);
		ScanResult ap = new ScanResult();
		ap.SSID = ssid;
		ap.capabilities = capabilities;
		ap.level = -50;
		List<ScanResult> scan = new ArrayList<>();
		scan.add(ap);
		shadowOf(wifi).setScanResults(scan);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("\"" + ssid + "\"");
		shadowOf(info).setRssi(-50);
		shadowOf(wifi).setConnectionInfo(info);
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.gateway = 0x0100007f; // 127.0.0.1, low byte first
		shadowOf(wifi).setDhcpInfo(dhcp);
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** No access point in the scan. */
	public static void noWifi() {
		Context c = RuntimeEnvironment.getApplication();
		WifiManager wifi = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi).setScanResults(new ArrayList<ScanResult>());
	}

	/** Starts Login through its launcher intent. */
	public static Activity launch() {
		Context c = RuntimeEnvironment.getApplication();
		Intent intent = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
		ActivityController<?> ctrl = Robolectric.buildActivity(Login.class, intent).setup();
		started.add(ctrl);
		pass(200);
		return (Activity) ctrl.get();
	}

	/** Lets time pass for real while the main looper runs what comes due. */
	public static void pass(long millis) {
		for (long t = 0; t < millis; t += 20) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			startNextActivity();
		}
	}

	/** Waits, in real time, up to timeout ms for a condition. */
	public static boolean waitFor(long timeout, BooleanSupplier condition) {
		for (long t = 0; t < timeout; t += 100) {
			if (condition.getAsBoolean())
				return true;
			pass(100);
		}
		return condition.getAsBoolean();
	}

	/** Starts the activity that the one on top asked for, as the system would. */
	static void startNextActivity() {
		if (started.isEmpty())
			return;
		Activity top = (Activity) started.get(started.size() - 1).get();
		Intent next = shadowOf(top).getNextStartedActivity();
		if (next == null)
			return;
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			ActivityController<? extends Activity> ctrl = Robolectric.buildActivity(cls, next).setup();
			if (top.isFinishing())
				started.get(started.size() - 1).pause().stop().destroy();
			started.add(ctrl);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	public static Activity top() {
		return (Activity) started.get(started.size() - 1).get();
	}

	/** The root view of the window on top: the latest dialog that shows, else the top activity. */
	public static View window() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing())
			return d.getWindow().getDecorView();
		return top().getWindow().getDecorView();
	}

	/** The view with this id name (the app's, else android's) in the window on top. */
	public static View find(String idName) {
		Context c = RuntimeEnvironment.getApplication();
		int id = c.getResources().getIdentifier(idName, "id", c.getPackageName());
		if (id == 0)
			id = c.getResources().getIdentifier(idName, "id", "android");
		View v = id == 0 ? null : window().findViewById(id);
		if (v == null)
			throw new IllegalArgumentException("no view " + idName + " on top");
		return v;
	}

	public static void tap(String idName) {
		find(idName).performClick();
		pass(100);
	}

	public static void longPress(String idName) {
		find(idName).performLongClick();
		pass(100);
	}
}
