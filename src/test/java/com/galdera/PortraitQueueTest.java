/*
 * Portrait form of the queue flow, with no buttons inside rows: a long press on a Main_List row
 * opens a menu and chooseItem picks the action. Three songs are ordered and one inserted, then the
 * ready list is loaded and edited, checking device.queue and Set.Listed after each change.
 */
package com.galdera;

import static com.galdera.Host.column;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.galdera.tool.Set;

/** Jobs 10 and 11 in portrait: the long-press menus insert a song, and delete or move up a queued one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSystemClock.class, qualifiers = "w480dp-h720dp-port-mdpi")
public class PortraitQueueTest extends DeviceTest {
	/**
	 * Menu item positions differ by list: on the song list 0 inserts; on the ready list 0 moves to
	 * the top and 1 deletes.
	 */
	static void longPressAndChoose(int position, int item) {
		Host.longPressRow("Main_List", position);
		Host.chooseItem(item);
	}

	@Test
	public void longPressMenusInsertDeleteAndMoveUp() throws Exception {
		startDevice(false, false);
		Host.connectTo("123456", "[WEP]");
		for (String song : new String[] { "Morning Road", "Paper Boat", "Silver Line" })
			Host.tapRow("Main_List", column("Song").indexOf(song));
		longPressAndChoose(column("Song").indexOf("ひかり"), 0); // insert
		// Morning Road (23) is playing, so the queue held 24 and 28 and the inserted ひかり (21) went
		// in front.
		assertEquals(Arrays.asList(21, 24, 28), device.queue);

		Host.tap("south_listReady");
		// The loading flag clearing marks the end of the fetch, then 300 ms let the list show it;
		// the result of the wait is checked by the next assertion.
		Host.waitFor(5000, () -> !Set.readyListLoading);
		Host.pass(300);
		// The playing song comes first in Set.Listed, so row n is queue entry n - 1, and row 2 is
		// 24.
		assertEquals(Arrays.asList(23, 21, 24, 28), QueueTest.listed());
		longPressAndChoose(2, 1); // delete 24
		assertEquals(Arrays.asList(21, 28), device.queue);
		// After the delete, row 2 holds 28.
		longPressAndChoose(2, 0); // 28 to the top
		assertEquals(Arrays.asList(28, 21), device.queue);
		// Set.Listed follows both changes without another load.
		assertEquals(Arrays.asList(23, 28, 21), QueueTest.listed());
	}
}
