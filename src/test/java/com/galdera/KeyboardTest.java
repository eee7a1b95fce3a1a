/*
 * Walks the demo's song keyboards. The Zhuyin pad narrows the list by index letter and enables
 * only keys that carry on some remaining index; clear restores the full list; left swipes step
 * Zhuyin to English to Japanese to numbers, and each pad filters by the key tapped.
 */
package com.galdera;

import static com.galdera.Host.column;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.galdera.tool.Set;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSystemClock.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class KeyboardTest {
	@Test
	public void keyboardsFilterEnableOnlyContinuingKeysAndSwipe() {
		Host.enterDemo();
		Host.tap("East_song");
		assertEquals(View.VISIBLE, Host.find("layout_Pinyin").getVisibility());
		Host.tap("x"); // ㄒ sends X
		assertTrue(column("Song").contains("想念"));
		assertFalse(column("Song").contains("1314"));
		// indexes that start with X go on with N (想念), Y (小雨), X (星星) or T (心跳)
		assertTrue(Host.keyOpen("n"));
		// T is allowed because 心跳's index goes on with T after X.
		assertTrue(Host.keyOpen("t"));
		// No remaining index goes on with B after X, so that key is off.
		assertFalse(Host.keyOpen("b"));
		Host.tap("n");
		// After X then N only 想念 is left.
		assertEquals(Arrays.asList("想念"), column("Song"));

		Host.tap("clear");
		// Clear empties the index, so every first letter, B included, is allowed again.
		assertTrue(Host.keyOpen("b"));
		// Start x 400 and end x 100 make a leftward drag; the Zhuyin pad is hidden and the English
		// one shown.
		Host.swipe("layout_Pinyin", 400, 100); // left: Zhuyin -> English
		assertEquals(View.GONE, Host.find("layout_Pinyin").getVisibility());
		assertEquals(View.VISIBLE, Host.find("layout_english").getVisibility());
		Host.tap("english_O");
		assertEquals(Arrays.asList("Over The River"), column("Song"));
		Host.tap("clear");
		Host.swipe("layout_english", 400, 100); // English -> Japanese
		Host.tap("japan_a");
		// One Japanese key can leave several songs; only these two are checked, not the exact
		// list.
		assertTrue(column("Song").containsAll(Arrays.asList("青い空", "雨の日")));
		Host.tap("clear");
		Host.swipe("layout_japanese", 400, 100); // Japanese -> number
		Host.tap("Number5");
		// Number5 leaves exactly one demo song.
		assertEquals(Arrays.asList("520的約定"), column("Song"));
	}
}
