/*
 * Enters Main through the demo, presses back and checks the screen stays until the leave question
 * is confirmed, then that confirming exits and disables Wi-Fi, reusing LeaveTest.confirmExits to
 * catch the exit.
 */
package com.galdera;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 5: Main's back key asks to leave, turns Wi-Fi off and exits. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSystemClock.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class MainLeaveTest {
	@Test
	public void backKeyAsksTurnsWifiOffAndExits() {
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		Host.enterDemo();
		Host.back();
		// Main is not finishing, so the back key only asked.
		assertFalse(Host.top().isFinishing());
		assertTrue(LeaveTest.confirmExits());
		assertFalse(wifi.isWifiEnabled());
	}
}
