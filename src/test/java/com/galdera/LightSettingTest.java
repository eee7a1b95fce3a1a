/*
 * Checks the light settings in demo mode: each Light button is built from its saved name and
 * image, a long press on Light2 opens DialogLightSetting, and the name, function, ID, code and
 * image chosen there are stored in Login.share under keys ending in _1 and shown on the rebuilt
 * button. Light2 is slot 1 because Light buttons count from 1 and slots from 0.
 */
package com.galdera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.galdera.activity.Login;
import com.galdera.dialog.DialogLightSetting;
import com.galdera.view.LightButton;

/** Job 13: a long press opens the light settings (name, function, ID, code, image); what is saved shows on the button. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeSystemClock.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class LightSettingTest {
	@Test
	public void settingsAreSavedAndShown() {
		Host.enterDemo();
		Host.tap("south_Light");
		// each button is built from its own saved name and image (slot 0: 明亮, image 6)
		android.view.ViewGroup first = (android.view.ViewGroup) ((android.view.ViewGroup) Host.find("Light1")).getChildAt(0);
		// Host.texts gathers the texts shown inside the container, which must include the saved
		// name.
		assertTrue(Host.texts(first).contains("明亮"));
		// getCreatedFromResId gives the resource the drawable came from, so saved image 6 must be
		// drawn as imageMap[6].
		assertEquals((int) DialogLightSetting.imageMap[6],
				org.robolectric.Shadows.shadowOf(((android.widget.ImageView) first.getChildAt(0)).getDrawable()).getCreatedFromResId());
		Host.longPress("Light2");
		Dialog settings = ShadowDialog.getLatestDialog();
		// The dialog on top after the long press must be the light settings dialog itself.
		assertTrue(settings instanceof DialogLightSetting);
		((EditText) Host.find("Dialog_LightControl_EditText_Name")).setText("吧檯燈");
		((Spinner) Host.find("Dialog_LightControl_Spinner_LinkFunction")).setSelection(3);
		((Spinner) Host.find("Dialog_LightControl_Spinner_LinkID")).setSelection(42);
		((Spinner) Host.find("Dialog_LightControl_Spinner_CtrlCode")).setSelection(2);
		Host.tap("Dialog_LightControl_ImageButton_Pos");
		GridView grid = (GridView) Host.find("Dialog_LightControl_GridView_BaseMapSelector");
		// The image grid offers exactly one cell per imageMap entry.
		assertEquals(DialogLightSetting.imageMap.length, grid.getAdapter().getCount());
		// Cell 13 is the image index stored as ImgPos below.
		Host.tapRow("Dialog_LightControl_GridView_BaseMapSelector", 13);
		settings.dismiss();
		// The saved values are read only after the dialog is closed and 100 ms have passed.
		Host.pass(100);

		SharedPreferences share = Login.share;
		// Spinner positions are stored as they were picked: function 3, ID 42, code 2.
		assertEquals("吧檯燈", share.getString("LightControl_Name_1", ""));
		assertEquals(3, share.getInt("LightControl_Function_1", 0));
		assertEquals(42, share.getInt("LightControl_ID_1", 0));
		assertEquals(2, share.getInt("LightControl_CtrlCode_1", 0));
		assertEquals(13, share.getInt("LightControl_ImgPos_1", 0));

		Host.top().onWindowFocusChanged(true); // the window manager gives Main its focus back
		View button = ((android.view.ViewGroup) Host.find("Light2")).getChildAt(0);
		// The rebuilt child is again a LightButton, and it must carry the new name.
		assertEquals(LightButton.class, button.getClass());
		assertTrue(Host.texts(button).contains("吧檯燈"));
	}
}
