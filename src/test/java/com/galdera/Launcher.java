/*
 * Drives the app from system properties instead of asserting anything. It sizes the screen through
 * Robolectric qualifiers, sets up Wi-Fi and storage, launches Login, then replays the
 * comma-separated steps through Host, saving a screenshot before the first step and after each
 * one. Each screenshot draws the top activity's decor view and any showing dialog onto one bitmap;
 * native graphics mode makes that drawing produce real pixels.
 */
package com.galdera;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsSpinner;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the program in its host (README): mvn test -Dtest=Launcher -Droom=123456 -Dscreen=1280x800
 * -Dsteps=login_1,long:Light1,wait:3000,key:back [-Dstorage=stubs/library]. A step is a view id name (the app's, or android's
 * for dialog buttons) to tap, long:NAME for a long press, wait:MS, key:back, row:ID:N or longrow:ID:N to
 * tap or long-press row N of a list or grid, item:N to pick item N of the list dialog on top,
 * text:ID:WORDS to put words into a field, pick:ID:N to select position N of a spinner, or
 * swipe:ID:left and swipe:ID:right. A PNG of the screen is saved in target/screens after each step.
 * Left out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSystemClock.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	/**
	 * Counts screenshots, so file names sort in the order they were taken.
	 */
	private int shot = 0;

	@Test
	public void run() throws Exception {
		String[] size = System.getProperty("screen", "1280x800").split("x");
		int w = Integer.parseInt(size[0]), h = Integer.parseInt(size[1]);
		// For example 1280x800 gives w1280dp-h800dp-land-mdpi, the qualifiers the landscape tests
		// fix; a size no wider than tall gives port.
		RuntimeEnvironment.setQualifiers("w" + w + "dp-h" + h + "dp-" + (w > h ? "land" : "port") + "-mdpi");
		String room = System.getProperty("room", "");
		// A room code under three characters, the default included, launches without any Wi-Fi;
		// the security string defaults to [WEP].
		if (room.length() >= 3)
			Host.roomWifi(room, System.getProperty("security", "[WEP]"));
		else
			Host.noWifi();
		for (String given : System.getProperty("storage", "").split(",")) {
			File f = new File(given);
			// An unset property still splits into one empty entry, which is skipped here.
			if (given.isEmpty())
				continue;
			// A directory is mounted as a folder of its own name with its files; a single file is
			// mounted with an empty folder name.
			if (f.isDirectory())
				Host.storage(f.getName(), f.listFiles());
			else
				Host.storage("", f);
		}
		Host.launch();
		save("start");
		for (String step : System.getProperty("steps", "").split(",")) {
			if (step.isEmpty())
				continue;
			// The limit of 3 keeps the third field whole, so the words of text:ID:WORDS may
			// themselves hold colons.
			String[] part = step.split(":", 3);
			// Whole-step prefixes are tested first, then the first field; anything unmatched, such
			// as login_1, is taken as a view id to tap.
			if (step.startsWith("wait:"))
				Host.pass(Long.parseLong(step.substring(5)));
			else if (step.startsWith("long:"))
				Host.longPress(step.substring(5));
			else if (step.equals("key:back"))
				Host.back();
			else if (part[0].equals("row"))
				Host.tapRow(part[1], Integer.parseInt(part[2]));
			else if (part[0].equals("longrow"))
				Host.longPressRow(part[1], Integer.parseInt(part[2]));
			else if (part[0].equals("item"))
				Host.chooseItem(Integer.parseInt(part[1]));
			else if (part[0].equals("text")) {
				((EditText) Host.find(part[1])).setText(part[2]);
				// A short pass lets work posted by the text change run before the screenshot.
				Host.pass(100);
			} else if (part[0].equals("pick")) {
				((AbsSpinner) Host.find(part[1])).setSelection(Integer.parseInt(part[2]));
				// Spinner selection reaches its listener through a posted message, so 200 ms pass
				// before the screenshot.
				Host.pass(200);
			} else if (part[0].equals("swipe"))
				Host.swipe(part[1], part[2].equals("left") ? 400 : 50, part[2].equals("left") ? 100 : 400);
			else
				Host.tap(step);
			// Colons become underscores, so row:MainList:2 is saved as row_MainList_2.
			save(step.replace(':', '_'));
		}
	}

	private void save(String name) throws Exception {
		View screen = Host.top().getWindow().getDecorView();
		// Before layout the decor view can measure 0, and Bitmap.createBitmap rejects a zero size,
		// so each side is at least 1.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Black fill keeps areas the view leaves undrawn from being transparent in the PNG.
		canvas.drawColor(Color.BLACK);
		screen.draw(canvas);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View d = dialog.getWindow().getDecorView();
			// Centres the dialog on the screen image: a 1280-wide screen and a 400-wide dialog
			// give an x offset of (1280 - 400) / 2 = 440.
			canvas.translate((bitmap.getWidth() - d.getWidth()) / 2f, (bitmap.getHeight() - d.getHeight()) / 2f);
			d.draw(canvas);
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		// For example the third shot, of step key:back, is saved as 02-key_back.png.
		try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", shot++, name)))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
