package com.galdera;

import static org.junit.Assert.assertEquals;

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
		Host.pass(500);
		assertEquals(255, device.lights[1][19]);
		assertEquals(R.drawable.light_open, Host.background(light(1)));
		Host.tap("Light4"); // slot 3: function 1, ID 15, on
		Host.pass(500);
		assertEquals(255, device.lights[1][15]);
		assertEquals(R.drawable.light_open, Host.background(light(1)));
		assertEquals(R.drawable.light_open, Host.background(light(4)));
		assertEquals(R.drawable.light_close, Host.background(light(5))); // function 1, ID 20: off
		Host.tap("Light3"); // slot 2: function 1, ID 2, toggle
		Host.pass(500);
		assertEquals(255, device.lights[1][2]);
		Host.tap("Light3");
		Host.pass(500);
		assertEquals(0, device.lights[1][2]);
		assertEquals(R.drawable.light_close, Host.background(light(3)));
	}
}
