/*
 * Orders three songs on the DeviceTest stub and checks both what the device holds and what the
 * message line showed. Two row taps order songs and the row's list_Insert button inserts a third;
 * a TextWatcher on the message view records each non-empty text in order.
 */
package com.galdera;

import static com.galdera.Host.column;
import static org.junit.Assert.assertEquals;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 10: a tap orders a song on the device, insert puts it next; the message line tells it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSystemClock.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class OrderTest extends DeviceTest {
	@Test
	public void tapOrdersAndInsertPutsNext() throws Exception {
		startDevice(false, false);
		Host.connectTo("123456", "[WEP]");
		// Filled by the watcher below as the message line changes.
		List<String> shown = new ArrayList<>(); // what the message line animates
		((TextView) Host.find("message")).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty texts are left out, so the list holds only messages.
				if (s.length() > 0)
					shown.add(s.toString());
			}

			public void afterTextChanged(Editable s) {
			}
		});
		// indexOf turns a song name into its row, which relies on MainList rows being in the same
		// order as the Song column.
		Host.tapRow("MainList", column("Song").indexOf("Morning Road"));
		Host.tapRow("MainList", column("Song").indexOf("Silver Line"));
		Host.tapInRow("MainList", column("Song").indexOf("Paper Boat"), "list_Insert");
		// The first order, Morning Road (23), became the playing song, so the queue holds only the
		// other two.
		assertEquals(23, device.playing);
		// Paper Boat (24) was inserted ahead of Silver Line (28), ordered before it.
		assertEquals(Arrays.asList(24, 28), device.queue);
		// Orders show 點歌 and the insert shows 插播, each followed by the song name.
		assertEquals(Arrays.asList("點歌：Morning Road", "點歌：Silver Line", "插播：Paper Boat"), shown);
	}
}
