/*
 * With the device's song type set to manual, tapping Paper Boat raises a list dialog offering DVD
 * and MIDI in that order. Choosing the second starts song 24, and the device records format 2 for
 * it. Morning Road, which is DVD only, goes straight to the queue as 23 with no dialog. In this
 * portrait layout the song list is found as Main_List.
 */
package com.galdera;

import static com.galdera.Host.column;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 10: where the device's song type is manual, a song with several formats asks which first. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSystemClock.class, qualifiers = "w480dp-h720dp-port-mdpi")
public class FormatOrderTest extends DeviceTest {
	@Test
	public void formatIsAskedAndSent() throws Exception {
		startDevice(true, false);
		Host.connectTo("123456", "[WEP]");
		Host.tapRow("Main_List", column("Song").indexOf("Paper Boat")); // DVD and MIDI
		AlertDialog formats = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(formats.isShowing());
		assertEquals(Arrays.asList("DVD", "MIDI"), Arrays.asList(Shadows.shadowOf(formats).getItems()).stream().map(Object::toString).collect(java.util.stream.Collectors.toList()));
		Host.chooseItem(1);
		assertEquals(24, device.playing);
		// The second item in the dialog is recorded as format 2, so a dialog position and the
		// format number it sends differ by one.
		assertEquals(Integer.valueOf(2), device.formats.get(24));
		Host.tapRow("Main_List", column("Song").indexOf("Morning Road")); // DVD only: no question
		assertEquals(Arrays.asList(23), device.queue);
	}
}
