/*
 * Checks Login's leave path: the back key's question can be cancelled, and confirming removes the
 * networks recorded in Set.netId, disables Wi-Fi and exits. confirmExits is shared with
 * MainLeaveTest; it installs a SecurityManager for the click so that System.exit throws
 * ExitRequested instead of ending the test JVM.
 */
package com.galdera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.galdera.tool.Set;

/** Job 5: Login's leave asks, removes the added networks, turns Wi-Fi off and exits. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSystemClock.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class LeaveTest {
	/**
	 * Thrown from checkExit to stop System.exit; as an unchecked exception it travels back through
	 * the click to the catch below.
	 */
	static class ExitRequested extends SecurityException {
	}

	/** Confirms the dialog on top and reports whether the app asked to exit. */
	@SuppressWarnings("removal")
	static boolean confirmExits() {
		// Assumes the dialog on top is an AlertDialog; any other dialog type fails the cast.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new ExitRequested();
			}

			// Every other permission is granted, so the manager stops nothing but exits, including
			// its own removal in the finally.
			@Override
			public void checkPermission(java.security.Permission perm) {
			}
		});
		try {
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Running the main looper's pending work also catches an exit the click posted instead
			// of making at once.
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
			// false means neither the click nor the work it queued asked to exit.
			return false;
		} catch (ExitRequested e) {
			return true;
		} finally {
			// Removed on both paths so later tests run without the manager.
			System.setSecurityManager(null);
		}
	}

	@Test
	public void leaveAsksRemovesNetworksTurnsWifiOffAndExits() {
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		Host.launch();
		WifiConfiguration added = new WifiConfiguration();
		added.SSID = "\"GALDERA-456\"";
		// Recording the id in Set.netId makes this a network the app counts as its own, so leave
		// has one to remove.
		Set.netId.add(wifi.addNetwork(added));
		Host.back(); // the back key asks too, and the screen stays
		assertFalse(Host.top().isFinishing());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.pass(100);
		Host.tap("leave");
		assertTrue(confirmExits());
		assertFalse(wifi.isWifiEnabled());
		// Zero configured networks shows the one added above was removed.
		assertEquals(0, wifi.getConfiguredNetworks().size());
	}
}
