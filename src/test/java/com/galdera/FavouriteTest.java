/*
 * Long-pressing a demo row and picking the first menu item toggles its favourite state. After 1314
 * is added, the favourites list must show it with two other favourites. The same toggle on that
 * list removes 1314 and shrinks the list by one.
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

/** Job 9: a long press adds or removes a favourite; the favourites list shows them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSystemClock.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class FavouriteTest {
	static void longPressRowAndChoose(int position) {
		// Position is an index into the rows on screen, found from column("Song").
		Host.longPressRow("MainList", position);
		Host.chooseItem(0);
	}

	@Test
	public void longPressAddsAndRemovesFavourites() {
		Host.enterDemo();
		assertEquals("1314", column("Song").get(0));
		longPressRowAndChoose(0);
		Host.tap("East_favorite");
		assertTrue(column("Song").containsAll(Arrays.asList("1314", "月光下的你", "Blue Morning")));
		int before = Set.ListItem.size();
		longPressRowAndChoose(column("Song").indexOf("1314"));
		assertEquals(before - 1, Set.ListItem.size());
		assertFalse(column("Song").contains("1314"));
	}
}
