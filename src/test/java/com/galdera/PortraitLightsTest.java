/*
 * Connects to a WPA2 room in portrait and taps the first button of the light dialog, checking that
 * the stub got function 1, ID 19 at level 255 and that the button turned to its open background.
 */
package com.galdera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import u.best.R;

/** Job 13 in a WPA2 room, portrait: the light dialog's buttons go to the gateway's port 65000. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSystemClock.class, qualifiers = "w480dp-h720dp-port-mdpi")
public class PortraitLightsTest extends DeviceTest {
	@Test
	public void lightDialogSendsToTheLightPort() throws Exception {
		startDevice(false, false);
		Host.connectTo("654321", "[WPA2-PSK-CCMP]");
		Host.tap("south_Light");
		Host.tap("Command_Dialog_11"); // slot 0: function 1, ID 19, on
		// Command_Dialog_11 is a container; its first child is the light button whose background
		// follows the reply.
		assertTrue(Host.waitFor(3000, () -> Host.background(((ViewGroup) Host.find("Command_Dialog_11")).getChildAt(0)) == R.drawable.light_open));
		assertEquals(255, device.lights[1][19]);
	}
}
