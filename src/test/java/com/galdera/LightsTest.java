/*
 * Two tests of the light buttons. The first runs against the DeviceTest stub in a WEP room: each
 * tap sends its slot's saved function, ID and action, device.lights records the level by function
 * and ID, and the reply sets each button's background. The second listens on loopback port 60000
 * itself in demo mode and answers with a frame whose checksum fails, sent in two pieces, then a
 * good frame, so the app must drop the bad frame and still read the next one.
 */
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
	/**
	 * The LightN container holds the actual button as its first child; n counts from 1, while
	 * slots count from 0.
	 */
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
		// 255 is the on level the stub keeps, indexed by function then ID.
		assertEquals(255, device.lights[1][19]);
		Host.tap("Light4"); // slot 3: function 1, ID 15, on
		assertTrue(Host.waitFor(3000, () -> Host.background(light(4)) == R.drawable.light_open));
		assertEquals(255, device.lights[1][15]);
		// Light1 still shows on after Light4's reply, so a reply sets every button of function 1,
		// not only the one tapped.
		assertEquals(R.drawable.light_open, Host.background(light(1)));
		// Light5 shares function 1 but its ID 20 was never switched on, so the same reply draws it
		// off.
		assertEquals(R.drawable.light_close, Host.background(light(5))); // function 1, ID 20: off
		Host.tap("Light3"); // slot 2: function 1, ID 2, toggle
		assertTrue(Host.waitFor(3000, () -> Host.background(light(3)) == R.drawable.light_open));
		// 300 ms separate the two toggles of Light3.
		Host.pass(300);
		Host.tap("Light3");
		assertTrue(Host.waitFor(3000, () -> Host.background(light(3)) == R.drawable.light_close));
		// Two toggles bring ID 2 back to level 0.
		assertEquals(0, device.lights[1][2]);
	}

	@Test
	public void aReplyInPiecesAfterAFrameWithAWrongChecksumStillTurnsTheLightOn() throws Exception {
		try (java.net.ServerSocket lightPort = new java.net.ServerSocket()) {
			// Address reuse lets port 60000 be bound again while an earlier connection on it is
			// still closing.
			lightPort.setReuseAddress(true);
			// Bound before entering demo, so the connection the tap opens finds a listener; accept
			// runs later in the thread.
			lightPort.bind(new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 60000));
			Host.enterDemo();
			new Thread(() -> {
				try (java.net.Socket s = lightPort.accept()) {
					// One read takes the tap's command, up to 9 bytes, before any reply is sent;
					// its bytes are not checked.
					s.getInputStream().read(new byte[9]);
					byte[] bad = { 0, 1, 1, 1, 1, (byte) 0xFF, 1 }; // function 1, ID 1 on; its checksum is FC
					byte[] good = new byte[25]; // function 1, IDs 1 to 19, only 19 on
					good[1] = good[2] = good[3] = 1;
					good[4] = 19;
					good[23] = (byte) 0xFF;
					// The checksum is 0xFF minus bytes 1 to 23: 255 - (1 + 1 + 1 + 19 + 255) =
					// -22, which as a byte is 0xEA; by the same rule the bad frame needs 255 - 259
					// = -4, 0xFC, but carries 1.
					good[24] = (byte) (0xFF - 1 - 1 - 1 - 19 - 0xFF);
					java.io.OutputStream out = s.getOutputStream();
					// The bad frame is cut after byte 3 so neither piece is a whole frame, and the
					// 200 ms sleeps make each piece a separate read.
					for (byte[] piece : new byte[][] { java.util.Arrays.copyOfRange(bad, 0, 3),
							java.util.Arrays.copyOfRange(bad, 3, 7), java.util.Arrays.copyOfRange(good, 0, 25) }) {
						out.write(piece);
						out.flush();
						Thread.sleep(200);
					}
				} catch (Exception e) {
				}
			}).start();
			Host.tap("south_Light");
			Host.tap("Light1"); // slot 0: function 1, ID 19, on
			// Light1 (ID 19) turning on shows the good frame was applied although the bad one came
			// first.
			assertTrue(Host.waitFor(3000, () -> Host.background(light(1)) == R.drawable.light_open));
		}
	}
}
