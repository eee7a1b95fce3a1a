/*
 * Robolectric test that opens the most-played list after Host.enterDemo and checks its first three
 * songs and its row count.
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

/** Job 9: the most played songs, in play order. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSystemClock.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class TopTest {
	@Test
	public void mostPlayedInPlayOrder() {
		Host.enterDemo();
		Host.tap("East_top");
		// Only the top three Song entries are pinned; the order of the rest is not checked.
		assertEquals(Arrays.asList("一路向前", "月光下的你", "Blue Morning"), column("Song").subList(0, 3));
		assertEquals(10, Set.ListItem.size());
	}
}
