/*
 * Robolectric test that writes an old-layout song.db before launch, then checks that the app
 * builds the SongNameASC table and drops the old song and singer tables while its progress dialog
 * shows.
 */
package com.galdera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 4: a song.db with the old song table and no sort tables is sorted when Login resumes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSystemClock.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class SortOnResumeTest {
	@Test
	public void oldSongTableIsSortedOnResume() {
		File songDb = new File(RuntimeEnvironment.getApplication().getFilesDir(), "song.db");
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(songDb, null);
		db.execSQL("CREATE TABLE song (ID INTEGER, SongName TEXT, SongNameIdx TEXT, SongNumber TEXT, Singer1 TEXT, Singer2 TEXT, played_counter INTEGER, Phylum INTEGER, Class INTEGER, Type INTEGER, Groups INTEGER, Party INTEGER, Date INTEGER, Favorites INTEGER)");
		db.execSQL("CREATE TABLE singer (SingerName TEXT, SingerNameIdx TEXT, Attr1 INTEGER, Attr2 INTEGER)");
		// Rows go in as B before A, so A as the first SongNameASC row proves a sort rather than
		// insertion order.
		db.execSQL("INSERT INTO song VALUES (1, 'B', 'B', '2', 'S', '', 0, 1, 1, 4, 1, 1, 0, 255), (2, 'A', 'A', '1', 'S', '', 0, 1, 1, 4, 1, 1, 0, 255)");
		db.execSQL("INSERT INTO singer VALUES ('S', 'S', 0, 0)");
		db.close();

		Host.launch();
		assertTrue(Host.dialogShown("udb_progress"));
		// Waits up to 5000 ms for the latest dialog to close, which the test takes as the end of
		// the sort; the read-only checks below depend on that.
		assertTrue(Host.waitFor(5000, () -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()));
		db = SQLiteDatabase.openDatabase(songDb.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("SELECT SongName FROM SongNameASC", null);
		assertTrue(c.moveToFirst());
		assertEquals("A", c.getString(0));
		c.close();
		// Zero means both old tables were dropped, not just emptied.
		c = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE name IN ('song', 'singer')", null);
		c.moveToFirst();
		assertEquals(0, c.getInt(0));
		c.close();
		db.close();
	}
}
