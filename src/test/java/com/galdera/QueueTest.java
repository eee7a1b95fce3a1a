/*
 * Landscape queue test against the DeviceTest stub: four songs are ordered, the ready list is
 * loaded from the device, and the row buttons delete an entry and move one to the top. listed
 * gives the IDs Set.Listed shows, so the app's list can be compared with device.queue after each
 * step.
 */
package com.galdera;

import static com.galdera.Host.column;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.galdera.tool.Set;

/** Job 11: the queue from the device, with delete and move-to-top. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSystemClock.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class QueueTest extends DeviceTest {
	/**
	 * Collects the ID of each row of Set.Listed in order; PortraitQueueTest uses it too.
	 */
	static List<Object> listed() {
		List<Object> ids = new ArrayList<>();
		for (Map<String, Object> row : Set.Listed)
			ids.add(row.get("ID"));
		return ids;
	}

	@Test
	public void queueLoadsAndDeleteAndMoveToTopChangeIt() throws Exception {
		startDevice(false, false);
		Host.connectTo("123456", "[WEP]");
		for (String song : new String[] { "Morning Road", "Paper Boat", "Silver Line", "ひかり" })
			Host.tapRow("MainList", column("Song").indexOf(song));
		assertEquals(Arrays.asList(24, 28, 21), device.queue);

		Host.tap("south_listReady");
		// A progress dialog shows while the ready list is being fetched.
		assertTrue(Host.dialogShown("rlist_progress_load"));
		assertTrue(Host.waitFor(5000, () -> !Set.readyListLoading));
		Host.pass(300);
		// The list is the playing song followed by the device's queue.
		assertEquals(Arrays.asList(23, 24, 28, 21), listed());
		// Row 2 is 28, since row 0 is the playing song, so delete removes 28.
		Host.tapInRow("MainList", 2, "list_delete");
		assertEquals(Arrays.asList(24, 21), device.queue);
		// The app's list drops the same row without another load.
		assertEquals(Arrays.asList(23, 24, 21), listed());
		// On the ready list list_Insert moves row 2, now 21, to the front of the queue.
		Host.tapInRow("MainList", 2, "list_Insert");
		assertEquals(Arrays.asList(21, 24), device.queue);
		assertEquals(Arrays.asList(23, 21, 24), listed());
	}
}
