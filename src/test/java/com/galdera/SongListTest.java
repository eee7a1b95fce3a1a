/*
 * Robolectric test that fakes a fling to the end of the list through the app's own scroll
 * listener, then checks paging and the order set by tapping column titles.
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

/** Job 7: the list pages as it scrolls; the column titles sort it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSystemClock.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class SongListTest {
	@Test
	public void listPagesOnScrollAndColumnTitlesSort() throws Exception {
		Host.enterDemo();
		assertEquals(50, Set.ListItem.size());
		android.widget.ListView list = (android.widget.ListView) Host.find("MainList");
		// AbsListView keeps its listener in a private field, so reflection is how the test calls
		// the app's listener without a real fling.
		java.lang.reflect.Field f = android.widget.AbsListView.class.getDeclaredField("mOnScrollListener");
		f.setAccessible(true);
		android.widget.AbsListView.OnScrollListener scroll = (android.widget.AbsListView.OnScrollListener) f.get(list);
		scroll.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		// With 40 as the first visible row, 10 rows visible and 50 in total, the last row is
		// showing, so a page loads and the list grows from 50 to 66.
		scroll.onScroll(list, 40, 10, 50);
		assertEquals(66, Set.ListItem.size());
		assertEquals("50/66", ((android.widget.TextView) Host.find("title_page")).getText().toString());

		Host.tap("title_number");
		assertEquals("10001", column("Number").get(0).trim());
		Host.tap("title_number");
		assertEquals("30007", column("Number").get(0).trim());
		Host.tap("title_singer");
		assertEquals("Anna Lee", column("Singer1").get(0));
	}
}
