/*
 * Plays the host of the app under Robolectric. roomWifi and noWifi set the fake scan, connection
 * and DHCP gateway, and launch starts Login. Every helper ends in pass, which sleeps in real time
 * so the app's own threads progress while the main looper is idled and any requested activity is
 * started. started is the activity stack that all helpers share; top, window and find read its
 * top, so taps land on the newest activity or on a dialog showing over it.
 */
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
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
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
	/**
	 * Controllers in start order, with the activity on top last; startNextActivity pushes and pops
	 * it as the app starts and finishes activities.
	 */
	public static final List<ActivityController<?>> started = new ArrayList<>();

	/** The access point of a room (GALDERA- and the code's last three digits), connected, gateway 127.0.0.1. */
	public static void roomWifi(String roomCode, String capabilities) {
		Context c = RuntimeEnvironment.getApplication();
		WifiManager wifi = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
		// The SSID takes the code's last three characters, so 654321 gives GALDERA-321; a code
		// shorter than three characters makes substring throw.
		String ssid = "GALDERA-" + roomCode.substring(roomCode.length() - 3);
		ScanResult ap = new ScanResult();
		ap.SSID = ssid;
		ap.capabilities = capabilities;
		ap.level = -50;
		List<ScanResult> scan = new ArrayList<>();
		scan.add(ap);
		shadowOf(wifi).setScanResults(scan);
		WifiInfo info = ShadowWifiInfo.newInstance();
		// WifiInfo reports the SSID in double quotes, as the platform does for UTF-8 names, while
		// the ScanResult SSID stays bare.
		shadowOf(info).setSSID("\"" + ssid + "\"");
		shadowOf(info).setRssi(-50);
		shadowOf(wifi).setConnectionInfo(info);
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.gateway = 0x0100007f; // 127.0.0.1, low byte first
		shadowOf(wifi).setDhcpInfo(dhcp);
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Makes ConnectivityManager report Wi-Fi as a connected network.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** No access point in the scan. */
	public static void noWifi() {
		Context c = RuntimeEnvironment.getApplication();
		WifiManager wifi = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
		// Only the scan is emptied; connection info or a gateway set by an earlier roomWifi stays
		// in place.
		shadowOf(wifi).setScanResults(new ArrayList<ScanResult>());
	}

	/** Starts Login through its launcher intent. The gateway setting points at this machine until a connect sets it from the Wi-Fi. */
	public static Activity launch() {
		com.galdera.command.KaraokeCommand.setGatewayIp("127.0.0.1");
		Context c = RuntimeEnvironment.getApplication();
		Intent intent = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
		// setup runs create, start, postCreate, resume and visible, so Login is already on screen
		// when pass runs.
		ActivityController<?> ctrl = Robolectric.buildActivity(Login.class, intent).setup();
		started.add(ctrl);
		pass(200);
		return (Activity) ctrl.get();
	}

	/** Lets time pass for real while the main looper runs what comes due. */
	public static void pass(long millis) {
		// Works in 20 ms steps: each step sleeps, then moves the main looper's clock by the same
		// 20 ms, which keeps looper time close to wall time. A length that is not a multiple of 20
		// rounds up, so 110 runs 6 steps (120 ms) and 700 runs 35.
		for (long t = 0; t < millis; t += 20) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt becomes an unchecked exception, so callers don't have to declare
				// it.
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			// Runs after every step, so a start request made by code that ran during this step is
			// handled before the next step.
			startNextActivity();
		}
	}

	/** Waits, in real time, up to timeout ms for a condition. */
	public static boolean waitFor(long timeout, BooleanSupplier condition) {
		// Polls every 100 ms and checks once more after the last step, so a condition that turns
		// true during the final pass still counts; a timeout of 0 only does that final check.
		for (long t = 0; t < timeout; t += 100) {
			if (condition.getAsBoolean())
				return true;
			pass(100);
		}
		return condition.getAsBoolean();
	}

	/** Starts the activity that the one on top asked for, and returns to the one below when the top one finishes, as the system would. */
	static void startNextActivity() {
		if (started.isEmpty())
			return;
		ActivityController<?> below = started.get(started.size() - 1);
		Activity top = (Activity) below.get();
		// getNextStartedActivity takes the intent off Robolectric's queue, so each start request
		// is acted on once.
		Intent next = shadowOf(top).getNextStartedActivity();
		if (next != null) {
			try {
				@SuppressWarnings("unchecked")
				Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
				// The old top is paused and stopped before the new one starts; if it also called
				// finish, it is destroyed and removed, so a later pop doesn't return to it.
				below.pause().stop();
				if (top.isFinishing()) {
					below.destroy();
					started.remove(below);
				}
				started.add(Robolectric.buildActivity(cls, next).setup());
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		} else if (top.isFinishing() && started.size() > 1) {
			below.pause().stop().destroy();
			started.remove(below);
			started.get(started.size() - 1).restart().resume();
		}
	}

	/** One column of the song rows that Main shows. */
	public static List<String> column(String key) {
		List<String> out = new ArrayList<>();
		// Reads Set.ListItem as the app left it, with each value turned to text by String.valueOf,
		// so a missing key gives the text "null".
		for (java.util.Map<String, Object> row : com.galdera.tool.Set.ListItem)
			out.add(String.valueOf(row.get(key)));
		return out;
	}

	/** The row view at a position of a list or grid on top, scrolled to first where it is off the screen. */
	public static View row(String listId, int position) {
		android.widget.AbsListView list = (android.widget.AbsListView) find(listId);
		// Only rows between the first and last visible positions have child views; setSelection
		// scrolls others into view, and pass lets layout finish before getChildAt, whose index
		// counts from the first visible row.
		if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
			list.setSelection(position);
			pass(100);
		}
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Taps a row of a list or grid on top. */
	public static void tapRow(String listId, int position) {
		android.widget.AbsListView list = (android.widget.AbsListView) find(listId);
		// performItemClick calls the list's item listener as a real tap would, with the row view
		// and the adapter's id.
		list.performItemClick(row(listId, position), position, list.getItemIdAtPosition(position));
		pass(700); // the app drops a song command within 500 ms of the last one
	}

	/** Long-presses a row of a list on top. */
	public static void longPressRow(String listId, int position) {
		android.widget.AbsListView list = (android.widget.AbsListView) find(listId);
		// The listener is called directly instead of through performLongClick, so the list must
		// have one set.
		list.getOnItemLongClickListener().onItemLongClick(list, row(listId, position), position, list.getItemIdAtPosition(position));
		pass(100);
	}

	/** Picks an item of the list dialog on top. */
	public static void chooseItem(int item) {
		shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		pass(700); // the app drops a song command within 500 ms of the last one
	}

	/** Taps the row of a list on top that shows this text. */
	public static void tapRowWithText(String listId, String text) {
		android.widget.ListView list = (android.widget.ListView) find(listId);
		// Searches only the children on screen and matches whole strings anywhere inside the row;
		// the first match wins, and its position is the child index plus the first visible
		// position, with id 0.
		for (int i = 0; i < list.getChildCount(); i++)
			if (texts(list.getChildAt(i)).contains(text)) {
				list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
				pass(200);
				return;
			}
		throw new IllegalArgumentException("no row " + text);
	}

	/** The back key, pressed and released on the activity on top. */
	public static void back() {
		// Both key events go to the top activity's dispatch, not to a dialog that may be showing
		// over it.
		top().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		top().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
		pass(300);
	}

	/** Places files in the external storage, in a folder, as the host would. */
	public static File storage(String folder, File... files) throws java.io.IOException {
		// mkdirs does nothing when the folder already exists, and REPLACE_EXISTING lets a file be
		// placed a second time without failing.
		File dir = new File(android.os.Environment.getExternalStorageDirectory(), folder);
		dir.mkdirs();
		for (File f : files)
			java.nio.file.Files.copy(f.toPath(), new File(dir, f.getName()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		return dir;
	}

	/** Whether the key in a keyboard slot is enabled. */
	public static boolean keyOpen(String slot) {
		// A slot is a container whose first child is the key itself, and the key's enabled state
		// is what counts.
		return ((ViewGroup) find(slot)).getChildAt(0).isEnabled();
	}

	/** A horizontal swipe over a view. */
	public static void swipe(String idName, float fromX, float toX) {
		View v = find(idName);
		// All three events share one down time taken from uptimeMillis, with event times 50 ms
		// apart at y 50, so the view sees a single gesture.
		long t = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, fromX, 50, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, toX, 50, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, toX, 50, 0));
		pass(1000);
	}

	/** Types a room code on Login's keypad and taps connect. */
	public static void connect(String roomCode) {
		// Each character is tapped through its login_<char> view, so find throws on any character
		// without such a view.
		for (char digit : roomCode.toCharArray())
			tap("login_" + digit);
		pass(700); // the scanner looks at the code every 500 ms
		tap("connect_main");
	}

	/** Whether a dialog with this view (id name) was shown. */
	public static boolean dialogShown(String idName) {
		Context c = RuntimeEnvironment.getApplication();
		// Resolves the id in the app's package and checks every dialog shown so far, including
		// ones already dismissed.
		int id = c.getResources().getIdentifier(idName, "id", c.getPackageName());
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.findViewById(id) != null)
				return true;
		return false;
	}

	/** The text of the latest toast (the app's toasts are a plain TextView). */
	public static String toast() {
		android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
		// Returns null when no toast was shown; a toast whose view is not a TextView makes the
		// cast throw.
		return t == null ? null : ((android.widget.TextView) t.getView()).getText().toString();
	}

	public static boolean mainOpens(long timeout) {
		// Matches by simple class name, so any activity class named Main counts.
		return waitFor(timeout, () -> top().getClass().getSimpleName().equals("Main"));
	}

	/** Connects to the stand-in device in a room and waits for Main on the downloaded library. */
	public static Activity connectTo(String roomCode, String security) {
		roomWifi(roomCode, security);
		launch();
		connect(roomCode);
		// Fails the test at once when Main doesn't appear, instead of letting a later find report
		// a missing view.
		if (!mainOpens(60000))
			throw new AssertionError("Main did not open");
		pass(300);
		return top();
	}

	/** A view in a row of a list on top. */
	public static void tapInRow(String listId, int position, String idName) {
		Context c = RuntimeEnvironment.getApplication();
		// The id is resolved in the app's package only; a row without that view makes findViewById
		// return null and performClick throw.
		row(listId, position).findViewById(c.getResources().getIdentifier(idName, "id", c.getPackageName())).performClick();
		pass(700); // the app drops a song command within 500 ms of the last one
	}

	/** The drawable resource a view was given as its background, 0 for none. */
	public static int background(View v) {
		// getCreatedFromResId gives the resource the drawable was loaded from, which tells
		// LightButton's light_open background apart from light_close.
		return v.getBackground() == null ? 0 : shadowOf(v.getBackground()).getCreatedFromResId();
	}

	/** The texts shown inside a view. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		// Collects depth first: a view's own text, then its children's in order; a Button is a
		// TextView, so its label is collected too.
		if (v instanceof android.widget.TextView)
			out.add(((android.widget.TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}

	/** Enters Main with the test code, on the demo library. */
	public static Activity enterDemo() {
		// An empty scan and code 999999 lead to the demo library, and Main is given 5 seconds to
		// appear.
		noWifi();
		launch();
		connect("999999");
		if (!waitFor(5000, () -> top().getClass().getSimpleName().equals("Main")))
			throw new AssertionError("Main did not open");
		pass(300);
		return top();
	}

	public static Activity top() {
		// Throws when nothing has been launched yet, because the list is empty.
		return (Activity) started.get(started.size() - 1).get();
	}

	/** The root view of the window on top: the latest dialog that shows, else the top activity. */
	public static View window() {
		// Only the latest dialog is looked at; once it is dismissed, lookups go to the activity
		// even if an older dialog is still showing.
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing())
			return d.getWindow().getDecorView();
		return top().getWindow().getDecorView();
	}

	/** The view with this id name (the app's, else android's) in the window on top. */
	public static View find(String idName) {
		Context c = RuntimeEnvironment.getApplication();
		int id = c.getResources().getIdentifier(idName, "id", c.getPackageName());
		// Falls back to the framework's ids, such as the list and button ids of built-in layouts.
		if (id == 0)
			id = c.getResources().getIdentifier(idName, "id", "android");
		View v = id == 0 ? null : window().findViewById(id);
		if (v == null)
			throw new IllegalArgumentException("no view " + idName + " on top");
		return v;
	}

	/** Taps a view; a slot that only holds the app's button (a key or a panel button) passes the tap to it. */
	public static void tap(String idName) {
		View v = find(idName);
		// A slot with no listener of its own and exactly one child passes the tap to that child,
		// for example a MyImageButton placed inside a layout slot.
		if (!v.hasOnClickListeners() && v instanceof ViewGroup && ((ViewGroup) v).getChildCount() == 1)
			v = ((ViewGroup) v).getChildAt(0);
		v.performClick();
		pass(100);
	}

	public static void longPress(String idName) {
		View v = find(idName);
		// Same forwarding for long presses, but decided by whether the view is long-clickable
		// instead of by click listeners.
		if (!v.isLongClickable() && v instanceof ViewGroup && ((ViewGroup) v).getChildCount() == 1)
			v = ((ViewGroup) v).getChildAt(0);
		v.performLongClick();
		pass(100);
	}
}
