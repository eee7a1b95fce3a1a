package com.galdera.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.galdera.anim.Animation_ClickSong;
import com.galdera.database.DB;
import com.galdera.tool.Set;

import java.util.ArrayList;
import java.util.HashMap;

import u.best.R;

public class Main extends Activity implements View.OnClickListener {
	/**
	 * This is static and shared; Favorites and playcountTop bind whatever it holds after
	 * mainList() runs.
	 */
	public static ListAdapter listAdapter;
	/**
	 * A static field is created once per process and shared by every Main instance.
	 */
	public static DB db = new DB();
	private FrameLayout Button_Key;
	private FrameLayout Button_Key_Clear;
	private ListView Condition1;
	private ListView Condition2;
	private EditText EditText_Key;
	private EditText EditText_Number;
	/**
	 * This holds the format bits of the row most recently passed to SongType.
	 */
	private int Type;
	private CharSequence[] TypeList2;
	private Animation_ClickSong anim;
	private FrameLayout back;
	private FrameLayout clear;
	private PortraitCommandDialog commandDialog;
	private FrameLayout i;
	private FrameLayout input;
	private FrameLayout j;
	private LinearLayout layout_Class;
	private TableLayout layout_Pinyin;
	private LinearLayout layout_control;
	private TableLayout layout_english;
	private TableLayout layout_japanese;
	private LinearLayout layout_keyword;
	private TableLayout layout_light;
	private TableLayout layout_mic;
	private TableLayout layout_music;
	private TableLayout layout_number;
	private LinearLayout layout_number_search;
	private TableLayout layout_ready;
	private ListView main_List;
	private TextView title_choice;
	private TextView title_number;
	private TextView title_page;
	private TextView title_pinyin;
	private TextView title_singer;
	private TextView title_singer2;
	private TextView title_song;
	private TextView tv_back;
	private TextView tv_clear;
	private TextView tv_input;
	private Click_song clickSong = new Click_song();

	/* 將查詢結果轉為列表資料 */
	public static void mainListed() {
		StringBuffer space = new StringBuffer();
		// The loop length comes from obj1, so ID, Type and obj2 to obj4 must hold at least as many
		// entries at the same indices.
		for (int i = 0; i < Set.obj1.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// The row counts as video (mtv) when any of bits 4, 8 or 64 is set; mp3 and midi each
			// test one bit. For example, Type 20 (4|16) gives mtv true, mp3 true and midi false.
			if ((Set.Type.get(i) & 4) != 4 && (Set.Type.get(i) & 8) != 8
					&& (Set.Type.get(i) & 64) != 64) {
				map.put("mtv", false);
			} else {
				map.put("mtv", true);
			}
			if ((Set.Type.get(i) & 16) == 16) {
				map.put("mp3", true);
			} else {
				map.put("mp3", false);
			}
			if ((Set.Type.get(i) & 32) == 32) {
				map.put("midi", true);
			} else {
				map.put("midi", false);
			}
			map.put("ID", Set.ID.get(i));
			map.put("Type", Set.Type.get(i));
			// 編號不足六位時前面補空白
			if (Set.obj1.get(i).length() < 6) {
				// The buffer is shared across rows, so it must be emptied before each padding. Two
				// spaces are added per missing digit: "123" is 3 short of 6 and gets 6 spaces.
				// Numbers of 6 or more characters are used as they are.
				space.delete(0, space.length());
				for (int j = 0; j < 6 - Set.obj1.get(i).length(); j++) {
					space.append("  ");
				}
				map.put("Number", space + Set.obj1.get(i));
			} else {
				map.put("Number", "" + Set.obj1.get(i));
			}
			map.put("Song", "" + Set.obj2.get(i));
			// A null singer is stored as "" because "" + null would produce the text "null".
			if (Set.obj3.get(i) == null) {
				map.put("Singer1", "");
			} else {
				map.put("Singer1", "" + Set.obj3.get(i));
			}
			if (Set.obj4.get(i) == null) {
				map.put("Singer2", "");
			} else {
				map.put("Singer2", "" + Set.obj4.get(i));
			}
			// Rows are only appended here. Listed has to be emptied before each call, or the
			// results of earlier queries pile up.
			Set.Listed.add(map);
		}
	}

	private void Favorites() {
		// The shared lists are cleared before the query so its results do not mix with the
		// previous screen's. The adapter is set even when nothing is found, so the list shows
		// empty alongside the message.
		Set.clearList();
		db.myFavorites();
		mainList();
		main_List.setAdapter(listAdapter);
		if (Set.ListItem.size() == 0) {
			anim.showMessage(getResources().getString(R.string.NoData));
		}
	}
	
	private void playcountTop() {
		// This follows the same clear, query, build, bind order as Favorites.
		Set.clearList();
		db.played_countTop();
		mainList();
		main_List.setAdapter(listAdapter);
		if (Set.ListItem.size() == 0) {
			anim.showMessage(getResources().getString(R.string.NoData));
		}
	}
	
	/* 判別不同類型視訊點歌方式 */
	private void SongType(final int position, final byte mode, 
						  final View view, final int toX, final int toY, final int pos) {
		ArrayList<CharSequence> TypeList = new ArrayList<CharSequence>();
		// When SongType[1] is false, the format bits are ignored and the song is always sent
		// directly.
		if (Set.SongType[1]) {
			TypeList.clear();
			// The map value is parsed from its string form, so anything stored under "Type" must
			// print as a decimal integer.
			Type = (Integer.parseInt("" + Set.ListItem.get(position).get("Type")));
			if ((Type & 1) == 1) { TypeList.add("CD"); }
			if ((Type & 2) == 2) { TypeList.add("CDG"); }
			if ((Type & 4) == 4) { TypeList.add("DVD"); }
			if ((Type & 8) == 8) { TypeList.add("MPG"); }
			if ((Type & 16) == 16) { TypeList.add("MP3"); }
			if ((Type & 32) == 32) { TypeList.add("MIDI"); }
			if ((Type & 64) == 64) { TypeList.add("AVI"); }
			if ((Type & 128) == 128) { TypeList.add("SVC"); }
			// The choice dialog opens only when two or more formats are present. With exactly one
			// format, or none, the song is sent directly. For example, Type 5 (1|4) lists CD and
			// DVD, so the dialog opens.
			if (TypeList.size() > 1) {
				/* 字串陣列轉換為CharSequence */
				TypeList2 = new String[TypeList.size()];
				for (int i = 0; i < TypeList.size(); i++) {
					TypeList2[i] = TypeList.get(i);
				}
				dialog_order(TypeList2, position, mode, view, toX, toY);
			} else {
				// 播放伴唱
				clickSong.send((Integer) Set.ListItem.get(position)
						.get("ID"), mode, view, toX, toY, pos);
			}
		} else {
			clickSong.send((Integer) Set.ListItem.get(position)
					.get("ID"), mode, view, toX, toY, pos);
		}
	}

	private void dialog_order(final CharSequence[] item,
							  final int position, final byte mode, 
							  final View view, final int toX, final int toY) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(item, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				/* 輕鬆唱 5、獨唱 6 */
				byte selectedMode = mode;
				// Mode 1 becomes 5 and mode 2 becomes 6 when a format is picked from the dialog.
				// Any other mode is passed through unchanged.
				if (mode==1) {
					selectedMode = 5;
				} else if (mode==2) {
					selectedMode = 6;
				}
				// Inside this listener, item is the clicked index, which hides the array parameter
				// of the same name. The type number sent is the 1-based position in the shown
				// list, not the format bit. For Type 5 the list is CD, DVD, so choosing DVD sends
				// 2. Only the first three positions send anything, but the dialog is dismissed
				// either way.
				if (item == 0) {
					clickSong.sendAndTypeNum((Integer) Set.ListItem.get(position).
						get("ID"), selectedMode, view, toX, toY, position, 1);
				} else if (item == 1) {
					clickSong.sendAndTypeNum((Integer) Set.ListItem.get(position).
						get("ID"), selectedMode, view, toX, toY, position, 2);
				} else if (item == 2) {
					clickSong.sendAndTypeNum((Integer) Set.ListItem.get(position).
						get("ID"), selectedMode, view, toX, toY, position, 3);
				}
				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void init_ListItem_Singer_ID() {
		Set.ListItem.clear();
		Set.ListSinger.clear();
	}

	/**
	 * This is the same as init_ListItem_Singer_ID, but it also returns to the first page.
	 */
	private void init_Sort() {
		Set.ListItem.clear();
		Set.ListSinger.clear();
		Set.Page = 0;
	}

	// 切換畫面初始化
	private void init_interface() {
		Set.isList = false;
		Set.isClickSinger = false;
		Set.isSingerList = false;
		Set.Page = 0;
		Set.KeyWord = "";
		// Only choices 1 to 6 and 8 switch the layout. Any other choice resets the state above but
		// leaves the current screen showing.
		switch (Set.choice) {
		case 1:
			face_init(1);
			break;
		case 2:
			face_init(2);
			break;
		case 3:
			face_init(3);
			break;
		case 4:
			face_init(4);
			break;
		case 5:
			face_init(5);
			break;
		case 6:
			face_init(6);
			break;
		case 8:
			face_init(8);
			break;
		}
	}

	/* 切換畫面 */
	private void face_init(int face) {
		// Every case sets all twelve layouts, so nothing from the previous screen stays visible. A
		// face not listed here changes nothing.
		switch (face) {
		case 1:
			layout_Class.setVisibility(LinearLayout.VISIBLE);
			layout_Pinyin.setVisibility(TableLayout.GONE);
			layout_english.setVisibility(TableLayout.GONE);
			layout_japanese.setVisibility(TableLayout.GONE);
			layout_number.setVisibility(TableLayout.GONE);
			layout_control.setVisibility(LinearLayout.GONE);
			layout_keyword.setVisibility(LinearLayout.GONE);
			layout_ready.setVisibility(TableLayout.GONE);
			layout_number_search.setVisibility(LinearLayout.GONE);
			layout_music.setVisibility(TableLayout.GONE);
			layout_mic.setVisibility(TableLayout.GONE);
			layout_light.setVisibility(TableLayout.GONE);
			break;
		case 2:
			layout_Class.setVisibility(LinearLayout.GONE);
			layout_Pinyin.setVisibility(TableLayout.VISIBLE);
			layout_english.setVisibility(TableLayout.GONE);
			layout_japanese.setVisibility(TableLayout.GONE);
			layout_number.setVisibility(TableLayout.GONE);
			layout_control.setVisibility(LinearLayout.VISIBLE);
			layout_keyword.setVisibility(LinearLayout.GONE);
			layout_ready.setVisibility(TableLayout.GONE);
			layout_number_search.setVisibility(LinearLayout.GONE);
			layout_music.setVisibility(TableLayout.GONE);
			layout_mic.setVisibility(TableLayout.GONE);
			layout_light.setVisibility(TableLayout.GONE);
			break;
		case 3:
			layout_Class.setVisibility(LinearLayout.GONE);
			layout_Pinyin.setVisibility(TableLayout.VISIBLE);
			layout_english.setVisibility(TableLayout.GONE);
			layout_japanese.setVisibility(TableLayout.GONE);
			layout_number.setVisibility(TableLayout.GONE);
			layout_control.setVisibility(LinearLayout.VISIBLE);
			layout_keyword.setVisibility(LinearLayout.GONE);
			layout_ready.setVisibility(TableLayout.GONE);
			layout_number_search.setVisibility(LinearLayout.GONE);
			layout_music.setVisibility(TableLayout.GONE);
			layout_mic.setVisibility(TableLayout.GONE);
			layout_light.setVisibility(TableLayout.GONE);
			break;
		case 4:
			layout_Class.setVisibility(LinearLayout.GONE);
			layout_Pinyin.setVisibility(TableLayout.GONE);
			layout_english.setVisibility(TableLayout.GONE);
			layout_japanese.setVisibility(TableLayout.GONE);
			layout_number.setVisibility(TableLayout.GONE);
			layout_control.setVisibility(LinearLayout.GONE);
			layout_keyword.setVisibility(LinearLayout.VISIBLE);
			layout_ready.setVisibility(TableLayout.GONE);
			layout_number_search.setVisibility(LinearLayout.GONE);
			layout_music.setVisibility(TableLayout.GONE);
			layout_mic.setVisibility(TableLayout.GONE);
			layout_light.setVisibility(TableLayout.GONE);
			break;
		case 5:
			layout_Class.setVisibility(LinearLayout.GONE);
			layout_Pinyin.setVisibility(TableLayout.GONE);
			layout_english.setVisibility(TableLayout.GONE);
			layout_japanese.setVisibility(TableLayout.GONE);
			layout_number.setVisibility(TableLayout.GONE);
			layout_control.setVisibility(LinearLayout.GONE);
			layout_keyword.setVisibility(LinearLayout.GONE);
			layout_ready.setVisibility(TableLayout.VISIBLE);
			layout_number_search.setVisibility(LinearLayout.GONE);
			layout_music.setVisibility(TableLayout.GONE);
			layout_mic.setVisibility(TableLayout.GONE);
			layout_light.setVisibility(TableLayout.GONE);
			break;
		case 6:
			layout_Class.setVisibility(LinearLayout.GONE);
			layout_Pinyin.setVisibility(TableLayout.GONE);
			layout_english.setVisibility(TableLayout.GONE);
			layout_japanese.setVisibility(TableLayout.GONE);
			layout_number.setVisibility(TableLayout.GONE);
			layout_control.setVisibility(LinearLayout.GONE);
			layout_keyword.setVisibility(LinearLayout.GONE);
			layout_ready.setVisibility(TableLayout.VISIBLE);
			layout_number_search.setVisibility(LinearLayout.GONE);
			layout_music.setVisibility(TableLayout.GONE);
			layout_mic.setVisibility(TableLayout.GONE);
			layout_light.setVisibility(TableLayout.GONE);
			break;
		case 8:
			layout_Class.setVisibility(LinearLayout.VISIBLE);
			layout_Pinyin.setVisibility(TableLayout.GONE);
			layout_english.setVisibility(TableLayout.GONE);
			layout_japanese.setVisibility(TableLayout.GONE);
			layout_number.setVisibility(TableLayout.GONE);
			layout_control.setVisibility(LinearLayout.GONE);
			layout_keyword.setVisibility(LinearLayout.GONE);
			layout_ready.setVisibility(TableLayout.GONE);
			layout_number_search.setVisibility(LinearLayout.GONE);
			layout_music.setVisibility(TableLayout.GONE);
			layout_mic.setVisibility(TableLayout.GONE);
			layout_light.setVisibility(TableLayout.GONE);
			break;
		case 9:
			layout_Class.setVisibility(LinearLayout.GONE);
			layout_Pinyin.setVisibility(TableLayout.GONE);
			layout_english.setVisibility(TableLayout.GONE);
			layout_japanese.setVisibility(TableLayout.GONE);
			layout_number.setVisibility(TableLayout.GONE);
			layout_control.setVisibility(LinearLayout.GONE);
			layout_keyword.setVisibility(LinearLayout.GONE);
			layout_ready.setVisibility(TableLayout.GONE);
			layout_number_search.setVisibility(LinearLayout.VISIBLE);
			layout_music.setVisibility(TableLayout.GONE);
			layout_mic.setVisibility(TableLayout.GONE);
			layout_light.setVisibility(TableLayout.GONE);
			break;
		case 10:
			layout_Class.setVisibility(LinearLayout.GONE);
			layout_Pinyin.setVisibility(TableLayout.GONE);
			layout_english.setVisibility(TableLayout.GONE);
			layout_japanese.setVisibility(TableLayout.GONE);
			layout_number.setVisibility(TableLayout.GONE);
			layout_control.setVisibility(LinearLayout.GONE);
			layout_keyword.setVisibility(LinearLayout.GONE);
			layout_ready.setVisibility(TableLayout.VISIBLE);
			layout_number_search.setVisibility(LinearLayout.GONE);
			layout_music.setVisibility(TableLayout.GONE);
			layout_mic.setVisibility(TableLayout.GONE);
			layout_light.setVisibility(TableLayout.GONE);
			// Only face 10 resets Party, Phylum, Class and Groups. Faces 5 and 6 show the same
			// layout but keep those values.
			Set.Party = 0;
			Set.Phylum = 0;
			Set.Class = 0;
			Set.Groups = 0;
			break;
		case 20:
			title_pinyin.setText("");
			title_choice.setText(getResources().getString(R.string.Music));
			layout_Class.setVisibility(LinearLayout.GONE);
			layout_Pinyin.setVisibility(TableLayout.GONE);
			layout_english.setVisibility(TableLayout.GONE);
			layout_japanese.setVisibility(TableLayout.GONE);
			layout_number.setVisibility(TableLayout.GONE);
			layout_control.setVisibility(LinearLayout.GONE);
			layout_keyword.setVisibility(LinearLayout.GONE);
			layout_ready.setVisibility(TableLayout.GONE);
			layout_number_search.setVisibility(LinearLayout.GONE);
			layout_music.setVisibility(TableLayout.VISIBLE);
			layout_mic.setVisibility(TableLayout.GONE);
			layout_light.setVisibility(TableLayout.GONE);
			break;
		case 21:
			title_pinyin.setText("");
			title_choice.setText(getResources().getString(R.string.Mic_code));
			layout_Class.setVisibility(LinearLayout.GONE);
			layout_Pinyin.setVisibility(TableLayout.GONE);
			layout_english.setVisibility(TableLayout.GONE);
			layout_japanese.setVisibility(TableLayout.GONE);
			layout_number.setVisibility(TableLayout.GONE);
			layout_control.setVisibility(LinearLayout.GONE);
			layout_keyword.setVisibility(LinearLayout.GONE);
			layout_ready.setVisibility(TableLayout.GONE);
			layout_number_search.setVisibility(LinearLayout.GONE);
			layout_music.setVisibility(TableLayout.GONE);
			layout_mic.setVisibility(TableLayout.VISIBLE);
			layout_light.setVisibility(TableLayout.GONE);
			break;
		case 23:
			title_pinyin.setText("");
			title_choice.setText(getResources().getString(
					R.string.Lighting_control_code));
			layout_Class.setVisibility(LinearLayout.GONE);
			layout_Pinyin.setVisibility(TableLayout.GONE);
			layout_english.setVisibility(TableLayout.GONE);
			layout_japanese.setVisibility(TableLayout.GONE);
			layout_number.setVisibility(TableLayout.GONE);
			layout_control.setVisibility(LinearLayout.GONE);
			layout_keyword.setVisibility(LinearLayout.GONE);
			layout_ready.setVisibility(TableLayout.GONE);
			layout_number_search.setVisibility(LinearLayout.GONE);
			layout_music.setVisibility(TableLayout.GONE);
			layout_mic.setVisibility(TableLayout.GONE);
			layout_light.setVisibility(TableLayout.VISIBLE);
			break;
		}
	}

	/* 拼音、英文、日文 輸入法轉換 */
	private void inputMethod(int choose) {
		// Only the four keyboard layouts are toggled here; the control, class and other panels
		// keep their current visibility. A value outside 1 to 4 changes nothing.
		switch (choose) {
		case 1:
			layout_Pinyin.setVisibility(TableLayout.VISIBLE);
			layout_english.setVisibility(TableLayout.GONE);
			layout_japanese.setVisibility(TableLayout.GONE);
			layout_number.setVisibility(TableLayout.GONE);
			break;
		case 2:
			layout_Pinyin.setVisibility(TableLayout.GONE);
			layout_english.setVisibility(TableLayout.VISIBLE);
			layout_japanese.setVisibility(TableLayout.GONE);
			layout_number.setVisibility(TableLayout.GONE);
			break;
		case 3:
			layout_Pinyin.setVisibility(TableLayout.GONE);
			layout_english.setVisibility(TableLayout.GONE);
			layout_japanese.setVisibility(TableLayout.VISIBLE);
			layout_number.setVisibility(TableLayout.GONE);
			break;
		case 4:
			layout_Pinyin.setVisibility(TableLayout.GONE);
			layout_english.setVisibility(TableLayout.GONE);
			layout_japanese.setVisibility(TableLayout.GONE);
			layout_number.setVisibility(TableLayout.VISIBLE);
			break;
		}
	}

	/* 宣告圖像 */
	private void Declare() {
		main_List = (ListView) findViewById(R.id.MainList);
		Condition1 = (ListView) findViewById(R.id.Condition1);
		Condition2 = (ListView) findViewById(R.id.Condition2);
		layout_Class = (LinearLayout) findViewById(R.id.layout_Class);
		layout_control = (LinearLayout) findViewById(R.id.layout_control);
		layout_keyword = (LinearLayout) findViewById(R.id.layout_keyword);
		layout_Pinyin = (TableLayout) findViewById(R.id.layout_Pinyin);
		layout_english = (TableLayout) findViewById(R.id.layout_english);
		layout_japanese = (TableLayout) findViewById(R.id.layout_japanese);
		layout_number = (TableLayout) findViewById(R.id.layout_number);
		layout_ready = (TableLayout) findViewById(R.id.layout_ready);
		layout_music = (TableLayout) findViewById(R.id.layout_music);
		layout_mic = (TableLayout) findViewById(R.id.layout_mic);
		layout_light = (TableLayout) findViewById(R.id.layout_light);
		title_pinyin = (TextView) findViewById(R.id.title_pinyin);
		title_choice = (TextView) findViewById(R.id.title_choice);
		title_page = (TextView) findViewById(R.id.title_page);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_clear = (TextView) findViewById(R.id.tv_clear);
		tv_input = (TextView) findViewById(R.id.tv_input);

		title_number = (TextView) findViewById(R.id.title_number);
		title_song = (TextView) findViewById(R.id.title_song);
		title_singer = (TextView) findViewById(R.id.title_singer);
		title_singer2 = (TextView) findViewById(R.id.title_singer2);
		layout_number_search = (LinearLayout) findViewById(R.id.layout_number_search);
		EditText_Number = (EditText) findViewById(R.id.EditText_Number);
		Button_Key = (FrameLayout) findViewById(R.id.Button_Key);
		Button_Key_Clear = (FrameLayout) findViewById(R.id.Button_Key_Clear);
		EditText_Key = (EditText) findViewById(R.id.EditText_Key);
		input = (FrameLayout) findViewById(R.id.input);
		clear = (FrameLayout) findViewById(R.id.clear);
		back = (FrameLayout) findViewById(R.id.back);
		// Only these nine views route clicks to onClick. Condition1 and Condition2 get no listener
		// here.
		title_number.setOnClickListener(this);
		title_song.setOnClickListener(this);
		title_singer.setOnClickListener(this);
		title_singer2.setOnClickListener(this);
		Button_Key.setOnClickListener(this);
		Button_Key_Clear.setOnClickListener(this);
		input.setOnClickListener(this);
		clear.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	// 連不上中控機回到登入畫面
	private void wifi_GALDERA_Disconnect() {
		// In demo mode a lost connection is ignored and the activity stays open.
		if (!Set.demo) {
			// An open dialog is dismissed before finishing so it is not left attached to a closing
			// activity.
			if (commandDialog != null) {
				if (commandDialog.isShowing()) {
					commandDialog.dismiss();
				}
			}
			Set.first = true;
			// finish() does not stop this method, so the Login activity is still started after it.
			Main.this.finish();
			Intent intent = new Intent(Main.this, Login.class);
			startActivity(intent);
		}
	}

	/* 點歌按鈕 */
	public void changeViewSize(ViewGroup vg) {
		int song = adjustFontSize();
		for (int i = 0; i < vg.getChildCount(); i++) {
			View v = vg.getChildAt(i);
			if (v instanceof ViewGroup) {
				// The keyboard and control layouts get their own sizing and are not recursed into
				// here. Every other ViewGroup is walked recursively.
				if (v.getId() == R.id.layout_Pinyin
						|| v.getId() == R.id.layout_english
						|| v.getId() == R.id.layout_control) {
					changeViewPinyin((ViewGroup) v);
				} else if (v.getId() == R.id.layout_japanese) {
					changeViewJapan((ViewGroup) v);
				} else if (v.getId() == R.id.layout_number) {
					changeViewNumber((ViewGroup) v);
				} else {
					changeViewSize((ViewGroup) v);
				}
			} else if (v instanceof Button) {
				((Button) v).setTextSize(Set.TYPED_UNIT_SP, song + 4);
			} else if (v instanceof EditText) {
				((EditText) v).setTextSize(Set.TYPED_UNIT_SP, song + 3);
			} else if (v instanceof TextView) {
				((TextView) v).setTextSize(Set.TYPED_UNIT_SP, song);
			}
		}
	}

	// 拼音放大微調(for Button)
	private void changeViewPinyin(ViewGroup vg) {
		int pinyin = adjustFontSize();
		for (int i = 0; i < vg.getChildCount(); i++) {
			View v = vg.getChildAt(i);
			if (v instanceof ViewGroup) {
				changeViewPinyin((ViewGroup) v);
			} else if (v instanceof Button) {
				((Button) v).setTextSize(Set.TYPED_UNIT_SP, pinyin + 1);
			}
		}
	}

	// 日文字母放大微調(for Button)
	private void changeViewJapan(ViewGroup vg) {
		int japan = adjustFontSize();
		for (int i = 0; i < vg.getChildCount(); i++) {
			View v = vg.getChildAt(i);
			if (v instanceof ViewGroup) {
				changeViewJapan((ViewGroup) v);
			} else if (v instanceof Button) {
				((Button) v).setTextSize(Set.TYPED_UNIT_SP, japan);
			}
		}
	}

	// 數字放大微調(for Button)
	private void changeViewNumber(ViewGroup vg) {
		int number = adjustFontSize();
		for (int i = 0; i < vg.getChildCount(); i++) {
			View v = vg.getChildAt(i);
			if (v instanceof ViewGroup) {
				changeViewNumber((ViewGroup) v);
			} else if (v instanceof Button) {
				((Button) v).setTextSize(Set.TYPED_UNIT_SP, number + 20);
			}
		}
	}

	// 歌名 編號(TextView+按鈕)
	private void changeViewList(ViewGroup vg) {
		int Number = adjustFontSize();
		for (int i = 0; i < vg.getChildCount(); i++) {
			View v = vg.getChildAt(i);
			if (v instanceof ViewGroup) {
				changeViewList((ViewGroup) v);
			} else if (v instanceof Button) {
				((Button) v).setTextSize(Set.TYPED_UNIT_SP, Number + 4);
			} else if (v instanceof TextView) {
				if (v.getId() == R.id.tv02) {
					((TextView) v).setTextSize(Set.TYPED_UNIT_SP, Number + 5);
				} else if (v.getId() == R.id.tv01) {
					((TextView) v).setTextSize(Set.TYPED_UNIT_SP, Number - 1);
				} else if (v.getId() == R.id.singer1) {
					((TextView) v).setTextSize(Set.TYPED_UNIT_SP, Number + 2);
				} else if (v.getId() == R.id.singer2) {
					((TextView) v).setTextSize(Set.TYPED_UNIT_SP, Number + 2);
				} else {
					((TextView) v).setTextSize(Set.TYPED_UNIT_SP, Number);
				}
			}
		}
	}
}
