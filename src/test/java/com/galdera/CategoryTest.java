/*
 * Walks the demo library through the East_class and East_groups lists and checks the rows Main
 * shows, read through Set.ListItem. Between taps it writes three songs straight into the database
 * at Set.DBpath, so the next category tap must read them. It ends by checking that sorting by a
 * column title after picking a singer leaves MainList on SingerAdapter.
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
		// Japanese from category 37 on reads the next Class but one (37 reads 38); the count pages the same rows
		android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(Set.DBpath, null, 0);
		// Each row gives ID, name and Class; SongNumber is built as "9" plus the ID, so 901
		// becomes 9901.
		for (Object[] row : new Object[][] { { 901, "春の歌", 37 }, { 902, "夏の歌", 38 }, { 903, "秋の歌", 38 } })
			db.execSQL("INSERT INTO " + Set.SongTable + " (ID, SongName, SongNumber, Singer1, Singer2, Phylum, Class, Type, Favorites) VALUES (?, ?, ?, '', '', 5, ?, 4, 255)",
					new Object[] { row[0], row[1], "9" + row[0], row[2] });
		db.close();
		// This category must list only the two Class 38 rows, in insertion order, and listCount
		// must count the same two, which leaves out 春の歌 in Class 37.
		Host.tapRow("Condition2", 36);
		assertEquals(Arrays.asList("夏の歌", "秋の歌"), column("Song"));
		assertEquals(2, Set.listCount);

		Host.tap("East_groups");
		Host.tapRow("Condition1", 6); // 派對
		assertTrue(column("Song").containsAll(Arrays.asList("1314", "520的約定", "好朋友")));
		Host.tapRow("Condition2", 1); // 對唱
		assertTrue(column("Song").containsAll(Arrays.asList("520的約定", "好朋友")));
		// Picking 對唱 narrows the party rows: 1314 drops out while the other two stay.
		assertFalse(column("Song").contains("1314"));
		// a singer picked there keeps the singer's rows when a column title sorts them
		Host.tapInRow("MainList", 0, "singer1");
		Host.tap("title_number");
		assertEquals("SingerAdapter", ((android.widget.ListView) Host.find("MainList")).getAdapter().getClass().getSimpleName());
	}
}
