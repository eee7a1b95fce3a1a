/*
 * In portrait, Main's list starts with the 50 demo songs; a search for Anna through the portrait
 * field and button leaves three songs, and the clear button empties the field and brings back all
 * 50.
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

/** Jobs 3 and 8 in portrait: Main opens on its portrait layout; the search field and its clear. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSystemClock.class, qualifiers = "w480dp-h720dp-port-mdpi")
public class PortraitSearchTest {
	@Test
	public void portraitSearchFieldAndClear() {
		Host.enterDemo();
		assertEquals(50, ((android.widget.ListView) Host.find("Main_List")).getAdapter().getCount());
		((android.widget.EditText) Host.find("Search_Song_Singer")).setText("Anna");
		Host.tap("port_search");
		// Compared as sets, so the order of the results is not checked.
		assertEquals(new java.util.HashSet<>(Arrays.asList("Dancing Lights", "Hello Summer", "Rain Again")), new java.util.HashSet<>(column("Song")));
		Host.tap("port_clear");
		assertEquals("", ((android.widget.EditText) Host.find("Search_Song_Singer")).getText().toString());
		// Set.ListItem, the data behind the list, is back to the full 50 rows.
		assertEquals(50, Set.ListItem.size());
	}
}
