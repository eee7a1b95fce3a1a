package com.galdera.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.galdera.command.KaraokeCommand;
import com.galdera.dialog.DialogLightSetting;
import com.galdera.tool.Set;
import com.galdera.view.LightButton;
import com.galdera.view.MyImageButton;
import com.galdera.view.MyPinyinButton;

import u.best.R;

/**
 * Activity that hosts the command dialogs; the twelve light buttons are held here rather than in
 * the dialog so that the focus callback and the click handler share one array.
 */
public class Main extends Activity implements View.OnClickListener {

	private LinearLayout music_Increase, music_speed_Increase, music_speed_Reduce;
	private LinearLayout Effect1,Effect2,Effect3,Effect4;
	
	
	private FrameLayout Button_Pinyin;
	public static Context context;
	private int textSize;
	private KaraokeCommand karaCommand = new KaraokeCommand();

	/********************************************************
	 * Command Dialog
	 ********************************************************/
	LightControlOnLongClick onLongClick;

	/**
	 * Full-screen dialog whose content depends on choose: 10 builds the music grid, 20 the
	 * microphone grid, 40 the twelve light buttons. Any other value builds only the close button
	 * and adds nothing to the layout.
	 */
	public class PortraitCommandDialog extends Dialog {

		@Override
		public void onWindowFocusChanged(boolean hasFocus) {
			super.onWindowFocusChanged(hasFocus);
			if (hasFocus) {
				setLightText(lightBtn[0], lightBtn[1], lightBtn[2], lightBtn[3], lightBtn[4], lightBtn[5], lightBtn[6], lightBtn[7], lightBtn[8], lightBtn[9], lightBtn[10], lightBtn[11]);
			}
		}

		protected PortraitCommandDialog(Context context, int layout, byte choose) {
			super(context);
			// Window features must be requested before setContentView; Android throws if content
			// is already set.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			// 设置全屏显示
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			this.choose = choose;

			// Every findViewById below depends on this layout, so it must come first.
			setContentView(layout);

			DisplayMetrics dm = new DisplayMetrics();
			Main.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
			WindowManager.LayoutParams params = getWindow().getAttributes();
			int longSide;
			// The size class comes from the larger of Set.width and Set.height, but the scaling
			// uses the live display metrics. For example, with a long side of 1280 on a 1280x720
			// display, the dialog is 60% of each side, or 768x432; at 750 or less it is 80%.
			if (Set.width > Set.height) {
				longSide = Set.width;
			} else {
				longSide = Set.height;
			}
			if (longSide > 750) {
				params.height = (int) (dm.heightPixels * 0.6);
				params.width = (int) (dm.widthPixels * 0.6);
			} else {
				params.height = (int) (dm.heightPixels * 0.8);
				params.width = (int) (dm.widthPixels * 0.8);
			}
			getWindow().setAttributes(params);

			LinearLayout Layout_Portrait_Music = (LinearLayout) findViewById(R.id.Layout_Portrait_Music);
			Hvga_changeViewList(Layout_Portrait_Music);

			Command_Dialog_Close = (FrameLayout) findViewById(R.id.Command_Dialog_Close);

			Command_Dialog_11 = (LinearLayout) findViewById(R.id.Command_Dialog_11);
			Command_Dialog_12 = (LinearLayout) findViewById(R.id.Command_Dialog_12);
			Command_Dialog_21 = (LinearLayout) findViewById(R.id.Command_Dialog_21);
			Command_Dialog_22 = (LinearLayout) findViewById(R.id.Command_Dialog_22);
			Command_Dialog_31 = (LinearLayout) findViewById(R.id.Command_Dialog_31);
			Command_Dialog_32 = (LinearLayout) findViewById(R.id.Command_Dialog_32);
			Command_Dialog_41 = (LinearLayout) findViewById(R.id.Command_Dialog_41);
			Command_Dialog_42 = (LinearLayout) findViewById(R.id.Command_Dialog_42);

			// The mic grid has only two columns, so the third-column cells are looked up only for
			// the other modes. The nine-argument addView never touches them.
			if (choose != 20) {
				Command_Dialog_13 = (LinearLayout) findViewById(R.id.Command_Dialog_13);
				Command_Dialog_23 = (LinearLayout) findViewById(R.id.Command_Dialog_23);
				Command_Dialog_33 = (LinearLayout) findViewById(R.id.Command_Dialog_33);
				Command_Dialog_43 = (LinearLayout) findViewById(R.id.Command_Dialog_43);
			}

			// textSize is copied into each button when it is built, so later changes to the field
			// do not reach an open dialog.
			close = new MyPinyinButton(Main.this, R.drawable.pinyin_button, R.string.Close, textSize, true);
			Touch_Click(close);

			if (choose == 10) {
				c_music_Increase = new MyImageButton(Main.this, R.drawable.volume_up, R.string.music_Increase, textSize);
				c_music_Redece = new MyImageButton(Main.this, R.drawable.volume_down, R.string.music_Reduce, textSize);
				c_music_female_tone = new MyImageButton(Main.this, R.drawable.voice_gril, R.string.music_Female_tone, textSize);
				c_music_male_tone = new MyImageButton(Main.this, R.drawable.voice_boy, R.string.music_Male_tune, textSize);
				c_music_key_standard = new MyImageButton(Main.this, R.drawable.voice_standard, R.string.music_standard_tune, textSize);
				c_music_key_down = new MyImageButton(Main.this, R.drawable.volume_down, R.string.music_Falling_tone, textSize);

				c_music_key_up = new MyImageButton(Main.this, R.drawable.volume_up, R.string.music_Rising_tone, textSize);
				c_music_speed_standard = new MyImageButton(Main.this, R.drawable.voice_standard, R.string.music_standard_speed, textSize);
				c_music_speed_Reduce = new MyImageButton(Main.this, R.drawable.volume_down, R.string.music_speed_Reduce, textSize);
				c_music_speed_Increase = new MyImageButton(Main.this, R.drawable.volume_up, R.string.music_speed_Increase, textSize);

				// Eleven arguments select the music overload, which leaves cell 11 empty.
				addView(close, c_music_Redece, c_music_Increase, c_music_female_tone, c_music_male_tone, c_music_key_standard, c_music_key_down, c_music_key_up, c_music_speed_standard, c_music_speed_Reduce, c_music_speed_Increase);

				Touch_Click(c_music_Increase);
				Touch_Click(c_music_Redece);
				Touch_Click(c_music_female_tone);
				Touch_Click(c_music_male_tone);
				Touch_Click(c_music_key_standard);
				Touch_Click(c_music_key_down);
				Touch_Click(c_music_key_up);
				Touch_Click(c_music_speed_standard);
				Touch_Click(c_music_speed_Reduce);
				Touch_Click(c_music_speed_Increase);

			} else if (choose == 20) {
				c_mic_reduce = new MyImageButton(Main.this, R.drawable.volume_down, R.string.mic_Reduce, textSize);
				c_mic_increase = new MyImageButton(Main.this, R.drawable.volume_up, R.string.mic_Increase, textSize);
				c_mic_echo_reduce = new MyImageButton(Main.this, R.drawable.volume_down, R.string.mic_Echo_Reduce, textSize);
				c_mic_echo_increase = new MyImageButton(Main.this, R.drawable.volume_up, R.string.mic_Echo_Increase, textSize);
				c_Effect1 = new MyImageButton(Main.this, R.drawable.south_mic, R.string.Effect1, textSize);
				c_Effect2 = new MyImageButton(Main.this, R.drawable.south_mic, R.string.Effect2, textSize);
				c_Effect3 = new MyImageButton(Main.this, R.drawable.south_mic, R.string.Effect3, textSize);
				c_Effect4 = new MyImageButton(Main.this, R.drawable.south_mic, R.string.Effect4, textSize);
				// Nine arguments select the two-column mic overload.
				addView(close, c_mic_reduce, c_mic_increase, c_mic_echo_reduce, c_mic_echo_increase, c_Effect1, c_Effect2, c_Effect3, c_Effect4);
				Touch_Click(c_mic_reduce);
				Touch_Click(c_mic_increase);
				Touch_Click(c_mic_echo_reduce);
				Touch_Click(c_mic_echo_increase);
				Touch_Click(c_Effect1);
				Touch_Click(c_Effect2);
				Touch_Click(c_Effect3);
				Touch_Click(c_Effect4);
			} else if (choose == 40) {
				for (int i = 0; i < lightBtn.length; i++) {
					// The stored image position indexes DialogLightSetting.imageMap, so it must
					// stay within that array; it defaults to 0.
					int imgPos = Login.share.getInt("LightControl_ImgPos_" + i, 0);
					String lightName = Login.share.getString("LightControl_Name_", "2131099803 " + i);
					lightBtn[i] = new LightButton(Main.this, DialogLightSetting.imageMap[imgPos], lightName, textSize, i + "");
				}

				// Thirteen arguments select the twelve-cell overload. LightButton instances are
				// accepted here because they are passed as MyImageButton.
				addView(close, lightBtn[0], lightBtn[1], lightBtn[2], lightBtn[3], lightBtn[4], lightBtn[5], lightBtn[6], lightBtn[7], lightBtn[8], lightBtn[9], lightBtn[10], lightBtn[11]);

				Touch_Click(lightBtn[0]);
				Touch_Click(lightBtn[1]);
				Touch_Click(lightBtn[2]);
				Touch_Click(lightBtn[3]);
				Touch_Click(lightBtn[4]);
				Touch_Click(lightBtn[5]);
				Touch_Click(lightBtn[6]);
				Touch_Click(lightBtn[7]);
				Touch_Click(lightBtn[8]);
				Touch_Click(lightBtn[9]);
				Touch_Click(lightBtn[10]);
				Touch_Click(lightBtn[11]);

				// Long presses on the light buttons go to the single listener held by the
				// activity.
				onLongClick(lightBtn[0]);
				onLongClick(lightBtn[1]);
				onLongClick(lightBtn[2]);
				onLongClick(lightBtn[3]);
				onLongClick(lightBtn[4]);
				onLongClick(lightBtn[5]);
				onLongClick(lightBtn[6]);
				onLongClick(lightBtn[7]);
				onLongClick(lightBtn[8]);
				onLongClick(lightBtn[9]);
				onLongClick(lightBtn[10]);
				onLongClick(lightBtn[11]);
			}
		}

		/**
		 * Fills the full 3x4 grid in row order, one light button per cell, with lightBtn1 in cell
		 * 11 and lightBtn12 in cell 43.
		 */
		private void addView(MyPinyinButton close, MyImageButton lightBtn1, MyImageButton lightBtn2, MyImageButton lightBtn3, MyImageButton lightBtn4, MyImageButton lightBtn5, MyImageButton lightBtn6, MyImageButton lightBtn7, MyImageButton lightBtn8, MyImageButton lightBtn9, MyImageButton lightBtn10, MyImageButton lightBtn11, MyImageButton lightBtn12) {
			Command_Dialog_Close.addView(close);
			Command_Dialog_11.addView(lightBtn1);
			Command_Dialog_12.addView(lightBtn2);
			Command_Dialog_13.addView(lightBtn3);
			Command_Dialog_21.addView(lightBtn4);
			Command_Dialog_22.addView(lightBtn5);
			Command_Dialog_23.addView(lightBtn6);
			Command_Dialog_31.addView(lightBtn7);
			Command_Dialog_32.addView(lightBtn8);
			Command_Dialog_33.addView(lightBtn9);
			Command_Dialog_41.addView(lightBtn10);
			Command_Dialog_42.addView(lightBtn11);
			Command_Dialog_43.addView(lightBtn12);
		}

		/**
		 * Two-column layout for the mic mode; the third-column cells are never used.
		 */
		private void addView(MyPinyinButton close, MyImageButton c_mic_reduce, MyImageButton c_mic_increase, MyImageButton c_mic_echo_reduce, MyImageButton c_mic_echo_increase, MyImageButton c_Effect1, MyImageButton c_Effect2, MyImageButton c_Effect3, MyImageButton c_Effect4) {
			Command_Dialog_Close.addView(close);
			Command_Dialog_11.addView(c_mic_reduce);
			Command_Dialog_12.addView(c_mic_increase);
			Command_Dialog_21.addView(c_mic_echo_reduce);
			Command_Dialog_22.addView(c_mic_echo_increase);
			Command_Dialog_31.addView(c_Effect1);
			Command_Dialog_32.addView(c_Effect2);
			Command_Dialog_41.addView(c_Effect3);
			Command_Dialog_42.addView(c_Effect4);
		}

		/**
		 * Music layout: row 1 uses only columns 2 and 3, and rows 3 and 4 hold the key and speed
		 * controls.
		 */
		private void addView(MyPinyinButton close, MyImageButton c_music_Redece, MyImageButton c_music_Increase, MyImageButton c_music_female_tone, MyImageButton c_music_male_tone, MyImageButton c_music_key_standard,
				MyImageButton c_music_key_down, MyImageButton c_music_key_up, MyImageButton c_music_speed_standard, MyImageButton c_music_speed_Reduce, MyImageButton c_music_speed_Increase) {
			Command_Dialog_Close.addView(close);
			Command_Dialog_12.addView(c_music_Redece);
			Command_Dialog_13.addView(c_music_Increase);
			Command_Dialog_22.addView(c_music_female_tone);
			Command_Dialog_23.addView(c_music_male_tone);
			Command_Dialog_31.addView(c_music_key_standard);
			Command_Dialog_32.addView(c_music_key_down);
			Command_Dialog_33.addView(c_music_key_up);
			Command_Dialog_41.addView(c_music_speed_standard);
			Command_Dialog_42.addView(c_music_speed_Reduce);
			Command_Dialog_43.addView(c_music_speed_Increase);
		}

		private void Touch_Click(final MyImageButton myButton) {
			myButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Click(myButton);
				}
			});
		}

		private void onLongClick(MyImageButton... myButtons) {
			for (MyImageButton btn : myButtons) {
				btn.setOnLongClickListener(Main.this.onLongClick);
			}
		}

		/**
		 * The touch listener returns false so the event is not consumed and the click listener
		 * still fires. Returning true would stop close from dismissing.
		 */
		private void Touch_Click(final MyPinyinButton myButton) {
			myButton.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					ButtonFunction2(myButton, event);
					return false;
				}
			});
			myButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Click2(myButton);
				}
			});
		}

		/**
		 * Matches by reference. Fields of modes that were not built are null, and a clicked button
		 * is never null, so only the current mode's buttons can match.
		 */
		private void Click(MyImageButton myButton) {
			if (myButton == c_music_Increase) {
				karaCommand.MusicUp();
			} else if (myButton == c_music_Redece) {
				karaCommand.MusicDown();
			} else if (myButton == c_music_male_tone) {
				karaCommand.KeyMale();
			} else if (myButton == c_music_female_tone) {
				karaCommand.KeyFemale();
			} else if (myButton == c_music_key_up) {
				karaCommand.KeyUp();
			} else if (myButton == c_music_key_down) {
				karaCommand.KeyDown();
			} else if (myButton == c_music_key_standard) {
				karaCommand.KeyReset();
			} else if (myButton == c_music_speed_standard) {
				karaCommand.SpeedReset();
			} else if (myButton == c_music_speed_Reduce) {
				karaCommand.Midi_Backward();
			} else if (myButton == c_music_speed_Increase) {
				karaCommand.Midi_Next();
			} else if (myButton == c_mic_reduce) {
				karaCommand.MicDown();
			} else if (myButton == c_mic_increase) {
				karaCommand.MicUp();
			} else if (myButton == c_mic_echo_reduce) {
				karaCommand.EchoDown();
			} else if (myButton == c_mic_echo_increase) {
				karaCommand.EchoUp();
			} else if (myButton == lightBtn[0]) {
				karaCommand.lightControl(0, lightBtn);
			} else if (myButton == lightBtn[1]) {
				karaCommand.lightControl(1, lightBtn);
			} else if (myButton == lightBtn[2]) {
				karaCommand.lightControl(2, lightBtn);
			} else if (myButton == lightBtn[3]) {
				karaCommand.lightControl(3, lightBtn);
			} else if (myButton == lightBtn[4]) {
				karaCommand.lightControl(4, lightBtn);
			} else if (myButton == lightBtn[5]) {
				karaCommand.lightControl(5, lightBtn);
			} else if (myButton == lightBtn[6]) {
				karaCommand.lightControl(6, lightBtn);
			} else if (myButton == lightBtn[7]) {
				karaCommand.lightControl(7, lightBtn);
			} else if (myButton == lightBtn[8]) {
				karaCommand.lightControl(8, lightBtn);
			} else if (myButton == lightBtn[9]) {
				karaCommand.lightControl(9, lightBtn);
			} else if (myButton == lightBtn[10]) {
				karaCommand.lightControl(10, lightBtn);
			} else if (myButton == lightBtn[11]) {
				karaCommand.lightControl(11, lightBtn);
			}
		}

		private void Click2(MyPinyinButton myButton) {
			if (myButton == close) {
				dismiss();
			}
		}

		/**
		 * Greys the image while the button is held down and restores it on release.
		 */
		private void ButtonFunction2(MyPinyinButton myImgButton, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// 按下
				myImgButton.setImageGray(true);

			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// 弹起
				myImgButton.setImageGray(false);
			}
		}

		FrameLayout Command_Dialog_Close;

		LinearLayout Command_Dialog_11, Command_Dialog_12, Command_Dialog_13, Command_Dialog_21, Command_Dialog_22, Command_Dialog_23, Command_Dialog_31, Command_Dialog_32, Command_Dialog_33, Command_Dialog_41, Command_Dialog_42, Command_Dialog_43;

		MyPinyinButton close;

		MyImageButton c_music_Increase, c_music_Redece, c_music_female_tone, c_music_male_tone, c_music_key_standard, c_music_key_down, c_music_key_up, c_music_speed_standard, c_music_speed_Reduce,
				c_music_speed_Increase, c_mic_reduce, c_mic_increase, c_mic_echo_reduce, c_mic_echo_increase,c_Effect1,c_Effect2,c_Effect3,c_Effect4;

		byte choose;
	}

	/**
	 * Twelve slots, one for each cell of the 3x4 light grid; the constructor loop and addView both
	 * rely on this length.
	 */
	LightButton[] lightBtn = new LightButton[12];

}
