/*
 * Types 20002 on the demo's song-number keypad, checks the field shows those digits with the
 * repeated zeros kept, and that OK narrows the list to the single song with that number, 夏の海.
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

/** Job 8: the song-number keypad finds one song. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSystemClock.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class NumberSearchTest {
	@Test
	public void songNumberSearch() {
		Host.enterDemo();
		Host.tap("East_number");
		for (String key : new String[] { "Number_Search_2", "Number_Search_0", "Number_Search_0", "Number_Search_0", "Number_Search_2" })
			Host.tap(key);
		// Each key appends one digit, so the three zeros stay in order.
		assertEquals("20002", ((android.widget.EditText) Host.find("EditText_Number")).getText().toString());
		Host.tap("Number_Search_OK");
		// An exact list, so the number matched no other song.
		assertEquals(Arrays.asList("夏の海"), column("Song"));
	}
}
