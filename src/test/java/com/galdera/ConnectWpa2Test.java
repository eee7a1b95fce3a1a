/*
 * In portrait, joins a WPA2 room and checks the network the app configured: the SSID is GALDERA-
 * plus the code's last three digits, quoted, and the passphrase is derived from the room code. The
 * device starts with manual song type and the MIDI filter on, and after the download Set must show
 * both flags and that the model is not UB700.
 */
package com.galdera;

import static com.galdera.Host.column;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.galdera.tool.Set;

/** Job 2: a WPA2 room joins with the passphrase from the code, and a manual-type device's library is downloaded. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSystemClock.class, qualifiers = "w480dp-h720dp-port-mdpi")
public class ConnectWpa2Test extends DeviceTest {
	@Test
	public void wpa2RoomJoinsAndDownloads() throws Exception {
		startDevice(true, true);
		Host.roomWifi("654321", "[WPA2-PSK-CCMP][ESS]");
		Host.launch();
		Host.connect("654321");
		assertTrue(Host.mainOpens(60000));
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		WifiConfiguration joined = wifi.getConfiguredNetworks().get(0);
		assertEquals("\"GALDERA-321\"", joined.SSID);
		assertEquals("\"2771654321\"", joined.preSharedKey);
		assertFalse(Set.isUb700);
		assertTrue(Set.SongType[1]); // manual: formats are asked
		assertTrue(Set.midiFilter[1]);
		assertTrue(column("Song").contains("晨星"));
	}
}
