/*
 * Checks Login's digit keypad with no Wi-Fi: seven digits leave only six in the room code,
 * login_back removes the last one, and a further digit fills the freed place.
 */
package com.galdera;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import u.best.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSystemClock.class)
public class LoginTest {
	@Test
	public void keypadTypesDeletesAndStopsAtSixDigits() {
		Host.noWifi();
		Activity login = Host.launch();
		EditText code = (EditText) login.findViewById(R.id.EditText_Room_Code);
		assertEquals("", code.getText().toString());
		for (String key : new String[] { "login_1", "login_2", "login_3", "login_4", "login_5", "login_6", "login_7" })
			Host.tap(key);
		// login_7 was ignored because the code was already six digits long.
		assertEquals("123456", code.getText().toString());
		Host.tap("login_back");
		Host.tap("login_0");
		// Back removed the 6, so 0 becomes the sixth digit.
		assertEquals("123450", code.getText().toString());
	}
}
