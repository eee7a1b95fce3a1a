package com.galdera.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdera.anim.Animation_ClickSong;
import com.galdera.anim.Animation_Marquee;
import com.galdera.command.KaraokeCommand;
import com.galdera.database.DB;
import com.galdera.tool.Set;
import com.galdera.view.LightButton;
import com.galdera.view.MyImageButton;

import u.best.R;

public class Main extends Activity implements View.OnClickListener
{
	// ---實例----------------
	private TextView message, title_choice, title_pinyin; //滚动字幕
	private LoadListed readyList = new LoadListed();
	private KaraokeCommand karaCommand = new KaraokeCommand();
	/**
	 * Static, so the database and adapter are shared by every Main instance and outlive a single
	 * Activity.
	 */
	public static DB db = new DB();
	private ListView main_List;
	private PortraitCommandDialog commandDialog;
	public static ListAdapter listAdapter;
	private EditText EditText_Key, EditText_Number;
	private Animation_ClickSong anim;
	private String singer;
	/**
	 * Exactly 12 slots; Click() checks indices 0 to 11 by identity.
	 */
	LightButton[] lightBtn = new LightButton[12];
	private pinyinBtnView pinyinBtn;
	private Animation_Marquee anim_marquee;
	
	
	// ----------------------------------------------------------------------------
	// -------------------------------- south_Button --------------------------
	private class south_Button
	{
		// 底部控制按钮
		MyImageButton CutSong, Guide, Home, Light, Mic, Music, ReStart, Service, StartStop, Stop;
		// 麦克风 / 音乐调节按钮
		MyImageButton c_mic_echo_increase, c_mic_echo_reduce, c_mic_increase, c_mic_reduce;
		MyImageButton c_music_Increase, c_music_Redece, c_music_female_tone, c_music_key_down,
				c_music_key_standard, c_music_key_up, c_music_male_tone;
		MyImageButton c_music_speed_Increase, c_music_speed_Reduce, c_music_speed_standard;
		// 点歌方式按钮
		MyImageButton favorite, groups, handwriting, language, listReady, number, singer, song, top;
		/**
		 * This runs when a south_Button is constructed and asks the enclosing Activity for a
		 * system service, so the object must not be built before the Activity's onCreate.
		 */
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// 处理按钮按下去后的事件
		private void Click(MyImageButton myButton)
		{
			// Every press is ignored while the ready list is loading, so no command or list change
			// can overlap that load.
			if(!Set.readyListLoading)
			{
				// Landscape handles the control panels inside this screen through face_init();
				// portrait opens a PortraitCommandDialog for them and has no song-selection
				// branches.
				if (Set.landscape)
				{
					if (myButton == Service)
					{
						karaCommand.Service();
					}
					else if (myButton == Stop)
					{
						karaCommand.Stop();
					}
					else if (myButton == ReStart)
					{
						karaCommand.ReStart();
					}
					else if (myButton == CutSong)
					{
						karaCommand.NextSong();
					}
					else if (myButton == StartStop)
					{
						karaCommand.PlayPause();
					}
					else if (myButton == Guide)
					{
						karaCommand.AudioChannel();
					}
					else if (myButton == listReady)
					{
						if(!Set.readyListLoading)
							readyList.getListed();
					}
					else if (myButton == Light)
					{
						face_init(23);
					}
					else if (myButton == Mic)
					{
						face_init(21);
					}
					else if (myButton == Music)
					{
						face_init(20);
					}
					else if (myButton == Home)
					{
						// Clear the shared pinyin buffer in place rather than replacing it, so
						// every holder of Set.pinyin sees it empty.
						Set.pinyin.delete(0, Set.pinyin.length());
						pinyinBtn.BtnSet_VISIBLE();
						title_pinyin.setText("");
						title_choice.setText(getResources().getString(R.string.Home_Page));
						face_init(10);
						// Order matters: reset the singer id, load all songs, build the list, then
						// attach listAdapter, which is read only after mainList() has run.
						init_ListItem_Singer_ID();
						db.Allsong();
						mainList();
						main_List.setAdapter(listAdapter);
						anim.showMessage(getResources()
								.getString(R.string.AllSong));
						// Return to the unfiltered state: no choice mode, not a sub-list, no
						// singer selected.
						Set.choice = 0;
						Set.isList = false;
						Set.isClickSinger = false;
						
						titleResume();
					}
					else if (myButton == song)
					{
						// The marquee index equals the Set.choice value for every query mode;
						// number entry shows 7 but leaves Set.choice as it was.
						anim_marquee.Marquee(Main.this,message,2);
						Set.choice = 2;
						queryChoice();
					}
					else if (myButton == number)
					{
						anim_marquee.Marquee(Main.this,message,7);
						// Number entry switches the face and clears the input instead of running
						// queryChoice().
						face_init(9);
						EditText_Number.setText("");
						title_pinyin.setText("");
						title_choice.setText(getResources().getString(R.string.Order_number));
					}
					else if (myButton == singer)
					{
						anim_marquee.Marquee(Main.this,message,3);
						Set.choice = 3;
						queryChoice();
					}
					else if (myButton == favorite)
					{
						anim_marquee.Marquee(Main.this,message,5);
						Set.choice = 5;
						queryChoice();
					}
					else if (myButton == language)
					{
						anim_marquee.Marquee(Main.this,message,1);
						Set.choice = 1;
						queryChoice();
					}
					else if (myButton == top)
					{
						anim_marquee.Marquee(Main.this,message,6);
						Set.choice = 6;
						queryChoice();
					}
					else if (myButton == handwriting)
					{
						// Focus the field first, since the soft keyboard is only shown for the
						// view that has focus.
						EditText_Key.requestFocus();
						imm.showSoftInput(EditText_Key, 0);
						anim_marquee.Marquee(Main.this,message,4);
						Set.choice = 4;
						queryChoice();
					}
					else if (myButton == groups)
					{
						anim_marquee.Marquee(Main.this,message,8);
						Set.choice = 8;
						queryChoice();
					}
					else if (myButton == c_mic_reduce)
					{
						karaCommand.MicDown();
					}
					else if (myButton == c_mic_increase)
					{
						karaCommand.MicUp();
					}
					else if (myButton == c_mic_echo_reduce)
					{
						karaCommand.EchoDown();
					}
					else if (myButton == c_mic_echo_increase)
					{
						karaCommand.EchoUp();
					}
					else if (myButton == c_music_Increase)
					{
						karaCommand.MusicUp();
					}
					else if (myButton == c_music_Redece)
					{
						karaCommand.MusicDown();
					}
					else if (myButton == c_music_male_tone)
					{
						karaCommand.KeyMale();
					}
					else if (myButton == c_music_female_tone)
					{
						karaCommand.KeyFemale();
					}
					else if (myButton == c_music_key_up)
					{
						karaCommand.KeyUp();
					}
					else if (myButton == c_music_key_down)
					{
						karaCommand.KeyDown();
					}
					else if (myButton == c_music_key_standard)
					{
						karaCommand.KeyReset();
					}
					else if (myButton == c_music_speed_standard)
					{
						karaCommand.SpeedReset();
					}
					else if (myButton == c_music_speed_Reduce)
					{
						karaCommand.Midi_Backward();
					}
					else if (myButton == c_music_speed_Increase)
					{
						karaCommand.Midi_Next();
					}
					else if (myButton == lightBtn[0])
					{
						karaCommand.lightControl(0, lightBtn);
					}
					else if (myButton == lightBtn[1])
					{
						karaCommand.lightControl(1, lightBtn);
					}
					else if (myButton == lightBtn[2])
					{
						karaCommand.lightControl(2, lightBtn);
					}
					else if (myButton == lightBtn[3])
					{
						karaCommand.lightControl(3, lightBtn);
					}
					else if (myButton == lightBtn[4])
					{
						karaCommand.lightControl(4, lightBtn);
					}
					else if (myButton == lightBtn[5])
					{
						karaCommand.lightControl(5, lightBtn);
					}
					else if (myButton == lightBtn[6])
					{
						karaCommand.lightControl(6, lightBtn);
					}
					else if (myButton == lightBtn[7])
					{
						karaCommand.lightControl(7, lightBtn);
					}
					else if (myButton == lightBtn[8])
					{
						karaCommand.lightControl(8, lightBtn);
					}
					else if (myButton == lightBtn[9])
					{
						karaCommand.lightControl(9, lightBtn);
					}
					else if (myButton == lightBtn[10])
					{
						karaCommand.lightControl(10, lightBtn);
					}
					else if (myButton == lightBtn[11])
					{
						karaCommand.lightControl(11, lightBtn);
					}
				}
				else
				{
					if (myButton == Service)
					{
						karaCommand.Service();
					}
					else if (myButton == Stop)
					{
						karaCommand.Stop();
					}
					else if (myButton == ReStart)
					{
						karaCommand.ReStart();
					}
					else if (myButton == CutSong)
					{
						karaCommand.NextSong();
					}
					else if (myButton == StartStop)
					{
						karaCommand.PlayPause();
					}
					else if (myButton == Guide)
					{
						karaCommand.AudioChannel();
					}
					else if (myButton == listReady)
					{
						if(!Set.readyListLoading)
							readyList.getListed();
					}
					else if (myButton == Light)
					{
						// A new dialog is built on each press; the byte argument differs per panel
						// (40 light, 20 mic, 10 music).
						commandDialog = new PortraitCommandDialog(Main.this,
								R.layout.light, (byte) 40);
						if (!commandDialog.isShowing())
							commandDialog.show();
					}
					else if (myButton == Mic)
					{
						commandDialog = new PortraitCommandDialog(Main.this,
								R.layout.mic, (byte) 20);
						if (!commandDialog.isShowing())
							commandDialog.show();
					}
					else if (myButton == Music)
					{
						commandDialog = new PortraitCommandDialog(Main.this,
								R.layout.music, (byte) 10);
						if (!commandDialog.isShowing())
							commandDialog.show();
					}
					else if (myButton == Home)
					{
						// Portrait Home reloads all songs via Set.clearList() but leaves the
						// pinyin buffer, titles and Set.choice unchanged.
						Set.isList = false;						
						Set.clearList();
						db.Allsong();
						mainList();
						main_List.setAdapter(listAdapter);
						anim.showMessage(getResources()
								.getString(R.string.AllSong));
					}
				}				
			}
		}
	}
}
