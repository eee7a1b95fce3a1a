/*
 * Drives the Import screen through a full UDB conversion and checks the song.db it writes.
 * importUdb mounts three UDB files in a storage folder, launches, picks the files under the slave,
 * master and singer tabs, converts, waits for the progress dialog to close and backs out to Login;
 * ImportHdTest reuses it. The test here then reads song.db's version and logs in to count the
 * imported songs.
 */
package com.galdera;

import static com.galdera.Host.column;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.widget.Spinner;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.galdera.tool.Set;

import stubs.Device;

/** Job 6: Import browses the external storage and converts a UDB set with its slave file into song.db. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSystemClock.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class ImportUdbTest {
	/** Picks the UDB files in Import (the slave in slave mode, then HD unless withSlave) and converts them; Login is back on top afterwards. */
	static void importUdb(boolean withSlave) throws Exception {
		File lib = new File("stubs/library");
		// The folder is mounted under the name library, which is the row tapped below to enter it.
		Host.storage("library", new File(lib, "song_master.udb"), new File(lib, "song_slave.udb"), new File(lib, "singer.udb"));
		Host.launch();
		Host.tap("Import");
		assertEquals("ExternalUDB", Host.top().getClass().getSimpleName());
		((Spinner) Host.find("udb_spinner")).setSelection(1); // slave mode
		// Lets 200 ms of app time pass so the spinner's change takes effect before the file list
		// is used.
		Host.pass(200);
		Host.tapRowWithText("fileList", "library");
		Host.tap("layout_slave");
		Host.tapRowWithText("fileList", "song_slave.udb");
		if (!withSlave) // HD, after a slave was picked
			((Spinner) Host.find("udb_spinner")).setSelection(0);
		// Gives the spinner change, or the slave pick, time to settle before the master tab is
		// tapped.
		Host.pass(200);
		Host.tap("layout_master");
		Host.tapRowWithText("fileList", "song_master.udb");
		Host.tap("layout_singer");
		Host.tapRowWithText("fileList", "singer.udb");
		Host.tap("Convert");
		assertTrue(Host.dialogShown("udb_progress"));
		// The latest dialog is the progress dialog just checked; conversion counts as finished
		// once it stops showing, within 20 s.
		assertTrue(Host.waitFor(20000, () -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()));
		// The file list is still inside the library folder, so the first back only returns to the
		// storage root.
		Host.back(); // up to the storage root
		Host.back(); // leaves Import
		assertEquals("Login", Host.top().getClass().getSimpleName());
	}

	@Test
	public void importsMasterSlaveAndSinger() throws Exception {
		importUdb(true);
		File songDb = new File(RuntimeEnvironment.getApplication().getFilesDir(), "song.db");
		SQLiteDatabase db = SQLiteDatabase.openDatabase(songDb.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// SQLiteDatabase.getVersion reads SQLite's user_version, which must equal the version a
		// Device built on the same folder reports.
		assertEquals(new Device(new File("stubs/library"), false, false).version, db.getVersion());
		db.close();
		Host.connect("999999");
		assertTrue(Host.mainOpens(5000));
		// 30 rows here against 24 in HD mode: the difference is the slave file's songs.
		assertEquals(30, Set.listCount);
		assertTrue(column("Song").containsAll(java.util.Arrays.asList("晨星", "星河")));
	}
}
