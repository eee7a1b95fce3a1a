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

/** Job 9: languages and their categories; groups and their parties. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSystemClock.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class CategoryTest {
	@Test
	public void languagesCategoriesGroupsAndParties() {
		Host.enterDemo();
		Host.tap("East_class");
		Host.tapRow("Condition1", 4); // 日語
		assertEquals(4, Set.ListItem.size());
		Host.tapRow("Condition2", 0); // あ
		assertEquals(new java.util.HashSet<>(Arrays.asList("青い空", "雨の日")), new java.util.HashSet<>(column("Song")));

		Host.tap("East_groups");
		Host.tapRow("Condition1", 6); // 派對
		assertTrue(column("Song").containsAll(Arrays.asList("1314", "520的約定", "好朋友")));
		Host.tapRow("Condition2", 1); // 對唱
		assertTrue(column("Song").containsAll(Arrays.asList("520的約定", "好朋友")));
		assertFalse(column("Song").contains("1314"));
	}
}
