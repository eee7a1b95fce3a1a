/*
 * Copies the demo database and a UDB file into a backup folder on external storage, then drives
 * the Import screen through its spinner. SQLite import first refuses the UDB file and leaves
 * song.db unchanged byte for byte, then overwrites song.db with demo.db. Export from the storage
 * root writes an identical song.db there. Last, the test code enters Main on the imported library,
 * which must hold all 66 rows.
 */
package com.galdera;

import static com.galdera.Host.column;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.Spinner;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.galdera.tool.Set;

/** Job 6: Import refuses a file that isn't SQLite, imports an SQLite file over song.db, and exports it to the storage. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSystemClock.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class ExportImportSqliteTest {
	@Test
	public void exportsAndImportsSqlite() throws Exception {
		File songDb = new File(RuntimeEnvironment.getApplication().getFilesDir(), "song.db");
		Host.storage("backup", new File("src/main/assets/demo.db"), new File("stubs/library/singer.udb"));
		Host.launch();
		byte[] before = Files.readAllBytes(songDb.toPath());
		Host.tap("Import");
		((Spinner) Host.find("udb_spinner_inout")).setSelection(2); // SQLite import
		// The pause lets the file list reload for the new mode before any row is looked up.
		Host.pass(200);
		Host.tapRowWithText("fileList", "backup");
		// tapRowWithText searches only rows on screen, so both file names must be visible without
		// scrolling.
		Host.tapRowWithText("fileList", "singer.udb"); // not SQLite: refused, song.db untouched
		Host.tap("Convert");
		assertEquals(RuntimeEnvironment.getApplication().getString(u.best.R.string.udb_error2), Host.toast());
		assertArrayEquals(before, Files.readAllBytes(songDb.toPath()));
		Host.tapRowWithText("fileList", "demo.db");
		Host.tap("Convert");
		assertEquals(RuntimeEnvironment.getApplication().getString(u.best.R.string.udb_import2), Host.toast());
		assertArrayEquals(Files.readAllBytes(new File("src/main/assets/demo.db").toPath()), Files.readAllBytes(songDb.toPath()));

		((Spinner) Host.find("udb_spinner_inout")).setSelection(1); // export
		Host.pass(200);
		// Back moves the file list up out of backup, so the export lands at the root, where the
		// check looks for it.
		Host.back(); // up to the storage root
		Host.tap("Convert");
		File exported = new File(Environment.getExternalStorageDirectory(), "song.db");
		assertArrayEquals(Files.readAllBytes(songDb.toPath()), Files.readAllBytes(exported.toPath()));

		Host.back(); // leaves Import
		Host.connect("999999");
		assertTrue(Host.mainOpens(5000));
		assertEquals(66, Set.listCount);
		assertTrue(column("Song").contains("1314"));
	}
}
