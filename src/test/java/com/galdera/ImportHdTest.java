/*
 * Runs the shared UDB import with HD chosen after a slave file was already picked, then logs into
 * room 999999 and checks that only the master and singer files reached the song list.
 */
package com.galdera;

import static com.galdera.Host.column;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.galdera.tool.Set;

/** Job 6: in HD mode a UDB set is the master and singer files only, though a slave was picked before. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSystemClock.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class ImportHdTest {
	@Test
	public void importsMasterAndSingerOnly() throws Exception {
		ImportUdbTest.importUdb(false);
		Host.connect("999999");
		assertTrue(Host.mainOpens(5000));
		// With the slave file the same import gives 30 songs, so 24 shows the slave's rows were
		// left out.
		assertEquals(24, Set.listCount);
		assertTrue(column("Song").contains("晨星"));
		// 星河 appears when the slave is imported, so its absence here means the slave file was not
		// used.
		assertFalse(column("Song").contains("星河"));
	}
}
