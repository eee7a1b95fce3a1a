/*
 * With nothing listening, the connect dialog keeps waiting with the light-only button hidden, and
 * Cancel leaves the app without opening Main. A local server socket then accepts connections and
 * never answers. The test waits for the dialog to show the light-only button and checks that
 * tapping it opens Main.
 */
package com.galdera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 2: Cancel ends the wait for the device; a device that answers no version offers the light-only button. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSystemClock.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class ConnectCancelTest {
	@Test
	public void cancelEndsTheWaitAndASilentDeviceOffersLightOnly() throws Exception {
		Host.roomWifi("123456", "[WEP]");
		Host.launch();
		Host.connect("123456"); // nothing listens: the wait goes on
		Host.pass(2000);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.GONE, Host.find("connect_dialog_btn_only_ctrl_light").getVisibility());
		Host.tap("connect_dialog_cancel");
		Host.pass(3000);
		assertFalse(Host.top().getClass().getSimpleName().equals("Main"));

		// a device that takes the connection and answers nothing
		try (ServerSocket silent = new ServerSocket()) {
			// Reuse lets the bind on loopback port 60000 succeed even while a recently closed
			// socket on that port is still in TIME_WAIT.
			silent.setReuseAddress(true);
			silent.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 60000));
			// Each accepted socket is read once, up to five bytes, and then closed with no reply.
			// The loop ends when accept throws, which happens when try-with-resources closes the
			// server socket.
			Thread accept = new Thread(() -> {
				while (true) {
					try (Socket s = silent.accept()) {
						s.getInputStream().read(new byte[5]);
					} catch (Exception e) {
						return;
					}
				}
			});
			accept.start();
			Host.tap("connect_main");
			assertTrue(Host.waitFor(20000, () -> Host.find("connect_dialog_btn_only_ctrl_light").getVisibility() == View.VISIBLE));
			Host.tap("connect_dialog_btn_only_ctrl_light");
			assertTrue(Host.mainOpens(5000));
		}
	}
}
