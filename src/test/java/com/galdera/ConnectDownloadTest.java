/*
 * Runs the whole connect against the device on loopback in a WEP room. The first connect downloads
 * the library, shows the UDB progress dialog and opens Main with 30 songs, and song.db's user
 * version must equal the device's version. A relaunch and second connect must open Main with the
 * "database is newest" toast. The second test cuts the device's connection partway through and
 * checks that the app falls back to Login with the older song.db left as it was.
 */
package com.galdera;

import static com.galdera.Host.column;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.galdera.tool.Set;

/** Job 2: connect in a WEP room downloads the device's library into song.db; a second connect finds it newest. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSystemClock.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class ConnectDownloadTest extends DeviceTest {
	@Test
	public void downloadsConvertsAndOpensMainThenFindsItNewest() throws Exception {
		startDevice(false, false);
		Host.roomWifi("123456", "[WEP]");
		Host.launch();
		Host.connect("123456");
		assertTrue(Host.dialogShown("connect_dialog_state"));
		assertTrue(Host.mainOpens(60000));
		assertTrue(Host.dialogShown("progress_UDB"));
		assertTrue(Set.isUb700);
		assertEquals(30, Set.listCount);
		assertTrue(column("Song").containsAll(java.util.Arrays.asList("晨星", "星河", "Paper Boat")));
		File songDb = new File(RuntimeEnvironment.getApplication().getFilesDir(), "song.db");
		SQLiteDatabase db = SQLiteDatabase.openDatabase(songDb.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(device.version, db.getVersion());
		db.close();

		// Same files directory as the first connect; song.db now carries the device's version, and
		// the toast checked below must be Database_is_newest.
		Host.launch();
		Host.pass(700);
		Host.tap("connect_main");
		assertTrue(Host.mainOpens(20000));
		assertEquals(RuntimeEnvironment.getApplication().getString(u.best.R.string.Database_is_newest), Host.toast());
	}

	@Test
	public void aDownloadCutShortKeepsTheOldDatabase() throws Exception {
		// dropAfter is set on the returned device before any connect, so the cut applies to this
		// test's only download.
		startDevice(false, false).dropAfter = 5;
		File songDb = new File(RuntimeEnvironment.getApplication().getFilesDir(), "song.db");
		// The demo library stamped with user version 1 plays the older database; the failed
		// download must leave both that version and its 66 SongNumberASC rows in place.
		java.nio.file.Files.copy(new File("src/main/assets/demo.db").toPath(), songDb.toPath());
		SQLiteDatabase db = SQLiteDatabase.openDatabase(songDb.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		db.setVersion(1);
		db.close();
		Host.roomWifi("123456", "[WEP]");
		Host.launch();
		Host.connect("123456");
		assertTrue(Host.waitFor(20000, () -> Host.dialogShown("progress_UDB")));
		assertTrue(Host.waitFor(20000, () -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()));
		Host.pass(1000);
		assertEquals("Login", Host.top().getClass().getSimpleName());
		db = SQLiteDatabase.openDatabase(songDb.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(1, db.getVersion());
		android.database.Cursor rows = db.rawQuery("SELECT COUNT(*) FROM SongNumberASC", null);
		rows.moveToFirst();
		assertEquals(66, rows.getInt(0));
		rows.close();
		db.close();
	}
}
