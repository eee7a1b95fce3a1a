/*
 * Connects to the device on the loopback address, queues two songs by tapping rows, then taps the
 * south panel buttons and reads back what the device recorded: the playing song, the queue, the
 * paused flag and the named levels read through level(). Music, key, tempo, mic and echo are each
 * driven from their own panel, which is opened first by its south button.
 */
package com.galdera;

import static com.galdera.Host.column;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 12: the player, music, key, tempo, mic and echo commands and the service call from the landscape panel. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSystemClock.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class CommandsTest extends DeviceTest {
	@Test
	public void panelCommandsReachThePlayerAndLevels() throws Exception {
		startDevice(false, false);
		Host.connectTo("123456", "[WEP]");
		// After these two taps and CutSong, the device must be playing 24 with nothing left in the
		// queue.
		Host.tapRow("MainList", column("Song").indexOf("Morning Road"));
		Host.tapRow("MainList", column("Song").indexOf("Paper Boat"));
		Host.tap("south_CutSong");
		assertEquals(24, device.playing);
		assertEquals(Arrays.asList(), device.queue);
		Host.tap("south_Start_and_Stop");
		assertTrue(device.paused);
		Host.tap("south_reStart");
		assertFalse(device.paused);
		assertEquals(1, level("restart"));
		Host.tap("south_Guide");
		assertEquals(1, level("channel"));
		Host.tap("south_Service");
		assertEquals(1, level("service"));
		Host.tap("south_Stop");
		assertEquals(0, device.playing);

		Host.tap("south_Music");
		// Each control gets two ups and one down, which nets one step, and all three levels must
		// read 1 afterwards.
		for (String b : new String[] { "music_Increase", "music_Increase", "music_Reduce", "music_key_up", "music_key_up", "music_key_down",
				"music_speed_Increase", "music_speed_Increase", "music_speed_Reduce" })
			Host.tap(b);
		assertEquals(1, level("music"));
		assertEquals(1, level("key"));
		assertEquals(1, level("tempo"));
		// The tone buttons set the key outright to -4 and 4 instead of stepping it, and the two
		// standard buttons put key and tempo back to 0.
		Host.tap("music_male_tone");
		assertEquals(-4, level("key"));
		Host.tap("music_female_tone");
		assertEquals(4, level("key"));
		Host.tap("music_key_standard");
		Host.tap("music_speed_standard");
		assertEquals(0, level("key"));
		assertEquals(0, level("tempo"));

		Host.tap("south_Mic");
		// Same pattern for the mic panel: two increases and one reduce each leave mic and echo at
		// 1.
		for (String b : new String[] { "mic_increase", "mic_increase", "mic_reduce", "mic_echo_increase", "mic_echo_increase", "mic_echo_reduce" })
			Host.tap(b);
		assertEquals(1, level("mic"));
		assertEquals(1, level("echo"));
	}
}
