package com.galdera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import u.best.R;

/** Job 13: a light button sends its saved setting; the device's reply turns the buttons of that function on and off. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSystemClock.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class LightsTest extends DeviceTest {
	static View light(int n) {
		return ((ViewGroup) Host.find("Light" + n)).getChildAt(0);
	}

	@Test
	public void lightButtonsSendAndFollowTheReply() throws Exception {
		startDevice(false, false);
		Host.connectTo("123456", "[WEP]");
		Host.tap("south_Light");
		Host.tap("Light1"); // slot 0: function 1, ID 19, on
		assertTrue(Host.waitFor(3000, () -> Host.background(light(1)) == R.drawable.light_open));
		assertEquals(255, device.lights[1][19]);
		Host.tap("Light4"); // slot 3: function 1, ID 15, on
		assertTrue(Host.waitFor(3000, () -> Host.background(light(4)) == R.drawable.light_open));
		assertEquals(255, device.lights[1][15]);
		assertEquals(R.drawable.light_open, Host.background(light(1)));
		assertEquals(R.drawable.light_close, Host.background(light(5))); // function 1, ID 20: off
		Host.tap("Light3"); // slot 2: function 1, ID 2, toggle
		assertTrue(Host.waitFor(3000, () -> Host.background(light(3)) == R.drawable.light_open));
		Host.pass(300);
		Host.tap("Light3");
		assertTrue(Host.waitFor(3000, () -> Host.background(light(3)) == R.drawable.light_close));
		assertEquals(0, device.lights[1][2]);
	}
}
