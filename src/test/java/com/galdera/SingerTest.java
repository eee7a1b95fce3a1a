/*
 * Robolectric test that opens the singer list, picks a singer, checks the song columns shown
 * through Host, and then swipes back.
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

/** Job 9: the singer list, one singer's songs, and the swipe back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSystemClock.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class SingerTest {
	@Test
	public void singerListSingerSongsAndSwipeBack() {
		Host.enterDemo();
		Host.tap("East_singer");
		Host.tap("l"); // ㄌ: L
		assertTrue(Set.ListSinger.containsAll(Arrays.asList("李安琪", "林小雨")));
		assertFalse(Set.ListSinger.contains("陳大海"));
		// The row index comes from Set.ListSinger, so that list must follow MainList's row order.
		Host.tapRow("MainList", Set.ListSinger.indexOf("林小雨"));
		// Compared as sets, so every row must name this singer, however many rows there are.
		assertEquals(new java.util.HashSet<>(Arrays.asList("林小雨")), new java.util.HashSet<>(column("Singer1")));

		Host.tap("south_Home");
		assertEquals("林小雨", column("Singer1").get(0)); // 1314
		// Clicks the singer1 view inside row 0 rather than the row itself, then expects only that
		// singer's songs.
		Host.row("MainList", 0).findViewById(u.best.R.id.singer1).performClick();
		Host.pass(200);
		assertTrue(column("Song").contains("藍色的夢"));
		assertFalse(column("Song").contains("Blue Morning"));
		Host.swipe("MainList", 50, 400);
		assertTrue(column("Song").containsAll(Arrays.asList("1314", "Blue Morning")));
	}
}
