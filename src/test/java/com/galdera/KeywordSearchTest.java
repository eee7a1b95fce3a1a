/*
 * Types 海 into the keyword field on the handwriting page and checks that every remaining row holds
 * it in the song or either singer column, and that clearing restores the 50-song demo list.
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

/** Job 8: keyword search matches song and singer names. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSystemClock.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class KeywordSearchTest {
	@Test
	public void keywordSearchMatchesSongsAndSingers() {
		Host.enterDemo();
		Host.tap("East_handwriting");
		((android.widget.EditText) Host.find("EditText_Key")).setText("海");
		Host.tap("Button_Key");
		// 回家 has no 海 in its title, so it can only have matched through a singer name.
		assertTrue(column("Song").containsAll(Arrays.asList("海邊的風", "海港之夜", "夏の海", "回家")));
		for (java.util.Map<String, Object> row : Set.ListItem)
			assertTrue(("" + row.get("Song") + row.get("Singer1") + row.get("Singer2")).contains("海"));
		Host.tap("Button_Key_Clear");
		// 50 is the full demo list, the same size PortraitSearchTest sees on start.
		assertEquals(50, Set.ListItem.size());
	}
}
