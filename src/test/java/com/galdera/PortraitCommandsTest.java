/*
 * In portrait the music and mic buttons open command dialogs whose buttons send commands to the
 * DeviceTest stub; level reads back the value the stub now holds for each setting. The test taps a
 * sequence and checks the net result, then calls service from the bottom bar.
 */
package com.galdera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 12 in portrait: the music and mic dialogs send their commands. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSystemClock.class, qualifiers = "w480dp-h720dp-port-mdpi")
public class PortraitCommandsTest extends DeviceTest {
	@Test
	public void musicAndMicDialogsSendCommands() throws Exception {
		startDevice(false, false);
		Host.connectTo("123456", "[WEP]");
		Host.tap("south_Music");
		Host.tap("Command_Dialog_13"); // volume +
		Host.tap("Command_Dialog_13");
		Host.tap("Command_Dialog_12"); // volume -
		Host.tap("Command_Dialog_33"); // key up
		Host.tap("Command_Dialog_43"); // tempo up
		// Two volume ups and one down leave music at 1; key and tempo each went up once.
		assertEquals(1, level("music"));
		assertEquals(1, level("key"));
		assertEquals(1, level("tempo"));
		Host.tap("Command_Dialog_23"); // male
		// Male sets the key to -4 outright rather than stepping down from 1.
		assertEquals(-4, level("key"));
		Host.tap("Command_Dialog_31"); // standard key
		Host.tap("Command_Dialog_41"); // standard tempo
		assertEquals(0, level("key"));
		// The standard buttons reset key and tempo to 0.
		assertEquals(0, level("tempo"));
		Host.tap("Command_Dialog_Close");
		// Close dismisses the music dialog, so the mic dialog opens on its own.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		Host.tap("south_Mic");
		Host.tap("Command_Dialog_12"); // mic +
		Host.tap("Command_Dialog_22"); // echo +
		Host.tap("Command_Dialog_22");
		Host.tap("Command_Dialog_21"); // echo -
		assertEquals(1, level("mic"));
		// Two echo ups and one down leave echo at 1.
		assertEquals(1, level("echo"));
		Host.tap("Command_Dialog_Close");
		Host.tap("south_Service");
		// Service is a single tap on the bottom bar, with no dialog.
		assertEquals(1, level("service"));
	}
}
