/*
 * Checks both ways into the demo library. Code 999999 with an empty scan enters Main at once, with
 * 50 rows held in Set.ListItem while listCount counts all 66. A room code with no access point
 * raises a dialog whose positive button enters Main with Set.demo on.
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

import com.galdera.tool.Set;

/** Job 3: the test code and, with no access point, the demo dialog enter Main on the demo library. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSystemClock.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class DemoEntryTest {
	@Test
	public void testCodeEntersMainOnTheDemoLibrary() {
		Host.enterDemo();
		assertEquals(50, Set.ListItem.size());
		assertEquals(66, Set.listCount);
		assertTrue(Host.find("MainList").isShown());
	}

	@Test
	public void demoDialogWithoutAccessPointEntersMain() {
		Host.noWifi();
		Host.launch();
		Host.connect("123456");
		android.app.AlertDialog demo = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(demo.isShowing());
		// The dialog's button is taken from the AlertDialog itself and clicked, and Main is then
		// awaited by its class name.
		demo.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Host.waitFor(5000, () -> Host.top().getClass().getSimpleName().equals("Main")));
		assertTrue(Set.demo);
		assertTrue(column("Song").contains("1314"));
	}
}
