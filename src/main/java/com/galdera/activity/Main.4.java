package com.galdera.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.galdera.anim.Animation_ClickSong;
import com.galdera.database.DB;
import com.galdera.tool.Set;
import java.util.HashMap;

import u.best.R;

public class Main extends Activity 
implements View.OnClickListener {
	private boolean isClickList = false;//按一次歌名回到ＳＯＮＧ
	private EditText EditText_Key;//關鍵字查詢輸入欄
	private ListView main_List;//歌曲清單
	private FrameLayout input;//切換輸入法
	private FrameLayout back;//退一格操作
	private FrameLayout clear;//清除注音文字
	private FrameLayout Button_Pinyin;//注音輸入法
	private FrameLayout Button_Number;//數字輸入法
	private FrameLayout Button_Key;//關鍵字查詢按鍵
	private FrameLayout Button_Key_Clear;//清除關鍵字查詢輸入欄
	public static ListAdapter listAdapter;//歌曲清單
	private SingerAdapter singerAdapter;//下一層歌星
	private SingerNameAdapter singerNameAdapter;//歌星清單
	private TableLayout layout_Pinyin;//注音輸入法(layout)
	private TableLayout layout_english;//英文輸入法(layout)
	private TableLayout layout_japanese;//日語輸入法(layout)
	private TableLayout layout_number;//數字輸入法(layout)
	private LinearLayout layout_keyword;//關鍵字查詢(layout)
	private TableLayout layout_ready;//類別選單layout
	private String singer;//下一層歌星名字
	private TextView title_number;//歌曲清單"編號"
	private TextView title_song;//歌曲清單"歌名"
	private TextView title_singer;//歌曲清單"歌星1"
	private TextView title_singer2;//歌曲清單"歌星2"
	private TextView title_choice;//顯示現在排列方式
	private TextView title_pinyin;//清單上方的中文字母
	private Animation_ClickSong anim;//animation message
	private pinyinBtnView pinyinBtn;//注音鍵盤

	public static DB db = new DB();//歌曲資料庫
	@Override
	public void onClick(View v) {
		// Every click is ignored while the category list is still loading.
		if (!Set.readyListLoading) {
			// Clears the keyword before reloading, so later sorts in keyword mode do not reuse the
			// old text.
			if (v == Button_Key_Clear) {//清除關鍵字查詢輸入欄
				Set.KeyWord = "";
				EditText_Key.setText("");
				init_ListItem_Singer_ID();
				init_interface();
				db.Allsong();
				mainList();
				main_List.setAdapter(listAdapter);
				anim.showMessage(getResources().getString(R.string.AllSong));
			} else if (v == Button_Key) {//關鍵字查詢
				InputMethodManager imm = (InputMethodManager)Main.this.getSystemService(INPUT_METHOD_SERVICE);
				init_ListItem_Singer_ID();
				init_interface();
				Set.KeyWord = EditText_Key.getText().toString();
				// An empty keyword shows all songs instead of running a search with nothing to
				// match.
				if (EditText_Key.length() == 0) {
					db.Allsong();
					mainList();
					main_List.setAdapter(listAdapter);
					anim.showMessage(getResources().getString(R.string.AllSong));
				} else if (EditText_Key.length() != 0){
					db.KEY_search();
					mainList();
					main_List.setAdapter(listAdapter);
				}
				// Checked after either branch, so "no data" also shows when the full song list is
				// empty.
				if (Set.ListItem.size() == 0) {
					anim.showMessage(getResources().getString(R.string.NoData));
				}
				// Hides the soft keyboard after searching so the results are not covered.
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			} else if (v == input) { // 選擇輸入法
				AlertDialog.Builder builder = new AlertDialog.Builder(Main.this);
				builder.setTitle(getResources().getString(R.string.Select_an_input_method));
				// -1 leaves no item preselected. Dialog item i selects input method i + 1, and in
				// song or singer mode the header text follows the chosen method.
				builder.setSingleChoiceItems(getResources().getStringArray(R.array.InputMethod), -1, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item){
						anim.showMessage(getResources().getStringArray(R.array.InputMethod)[item]);
						if (item == 0) {
							inputMethod(1);
							if (Set.choice == 2) {
								title_choice.setText(getResources().getString(R.string.Song_initial_Phonetic));
							} else if (Set.choice == 3) {
								title_choice.setText(getResources().getString(R.string.Singer_initial_Phonetic));
							}
						} else if (item == 1) {
							inputMethod(2);
							if (Set.choice == 2) {
								title_choice.setText(getResources().getString(R.string.Song_initial_English));
							} else if (Set.choice == 3) {
								title_choice.setText(getResources().getString(R.string.Singer_initial_English));
							}
						} else if (item == 2) {
							inputMethod(3);
							if (Set.choice == 2) {
								title_choice.setText(getResources().getString(R.string.Song_initial_Japanese));
							} else if (Set.choice == 3) {
								title_choice.setText(getResources().getString(R.string.Singer_initial_Japanese));
							}
						} else if (item == 3) {
							inputMethod(4);
							if (Set.choice == 2) {
								title_choice.setText(getResources().getString(R.string.Song_initial_Number));
							} else if (Set.choice == 3) {
								title_choice.setText(getResources().getString(R.string.Singer_initial_Number));
							}
						}
						dialog.dismiss();  
					}  
				});  
				AlertDialog alert = builder.create();
				if (!alert.isShowing()) 
					alert.show();
			} else if (v == clear) {//清除鍵
				// Clear empties both the index buffer and the shown letters, then restores the
				// full keyboard and the full list.
				Set.pinyin.delete(0, Set.pinyin.length());
				title_pinyin.setText("");
				pinyinBtn.BtnSet_VISIBLE();
				if (Set.choice == 2) {
					Set.clearList();
					db.Allsong();
					mainList();
					main_List.setAdapter(listAdapter);
					anim.showMessage(getResources().getString(R.string.AllSong));
				} else if (Set.choice == 3){
					Set.clearList();
					db.Allsinger();
					singerList();
					singerNameAdapter = new SingerNameAdapter(Main.this);
					main_List.setAdapter(singerNameAdapter);
					anim.showMessage(getResources().getString(R.string.AllSinger));
					Set.isSingerList = true;
				}
			} else if (v == back) { //退一格拼音鍵
				// Backspace needs both the index buffer and the shown letters to be non-empty. It
				// drops the last character of each, keeping them the same length.
				if (Set.pinyin.length() > 0 && title_pinyin.length() > 0) {
					Set.pinyin.delete(Set.pinyin.length() - 1, Set.pinyin.length());
					title_pinyin.setText(title_pinyin.getText().toString().substring(0, title_pinyin.length() - 1));
					if (Set.choice == 2) {
						// With letters left, the keyboard is narrowed to the keys that can follow.
						// With none left, all keys are shown again.
						if (Set.pinyin.length() > 0) {
							pinyinBtn.DB_song_Idx();
						} else {
							pinyinBtn.BtnSet_VISIBLE();
						}
						Set.clearList();
						db.songPinyinQuery();
						mainList();
						main_List.setAdapter(listAdapter);
					} else if (Set.choice == 3) {
						if (Set.pinyin.length() > 0) {
							pinyinBtn.DB_singer_Idx();
						} else {
							pinyinBtn.BtnSet_VISIBLE();
						}
						Set.clearList();
						db.singerPinyinQuery();
						singerList();
						singerNameAdapter = new SingerNameAdapter(Main.this);
						main_List.setAdapter(singerNameAdapter);
						Set.isSingerList = true;
					}
					// Once the last letter is removed, the list falls back to all songs or all
					// singers instead of an unfiltered pinyin query.
					if (Set.pinyin.length() == 0) {
						if (Set.choice == 2) {
							Set.clearList();
							db.Allsong();
							mainList();
							main_List.setAdapter(listAdapter);
							anim.showMessage(getResources().getString(R.string.AllSong));
						} else if (Set.choice == 3) {
							Set.clearList();
							db.Allsinger();
							singerList();
							singerNameAdapter = new SingerNameAdapter(Main.this);
							main_List.setAdapter(singerNameAdapter);
							anim.showMessage(getResources().getString(R.string.AllSinger));
							Set.isSingerList = true;
						}
					}
				} else {
					if (Set.choice == 2) {
						Set.clearList();
						db.Allsong();
						mainList();
						main_List.setAdapter(listAdapter);
						anim.showMessage(getResources().getString(R.string.AllSong));
					} else if (Set.choice == 3) {
						Set.clearList();
						db.Allsinger();
						singerList();
						singerNameAdapter = new SingerNameAdapter(Main.this);
						main_List.setAdapter(singerNameAdapter);
						anim.showMessage(getResources().getString(R.string.AllSinger));
						Set.isSingerList = true;
					}
				}
			}  else if (v == title_number) {//歌曲清單第一欄
				sort(1);
			} else if (v == title_song) {//歌曲清單第二欄
				sort(2);
			} else if (v == title_singer) {//歌曲清單第三欄
				sort(3);
			} else if (v == title_singer2) {//歌曲清單第四欄
				sort(4);
			}

			// After any click, the first visible keyboard layout decides the header text. The
			// category layout passes 7, which dimButton has no case for, so the header text stays
			// as it is.
			if (layout_Pinyin.getVisibility() == View.VISIBLE) {
				dimButton(v, 1);
			} else if (layout_english.getVisibility() == View.VISIBLE) {
				dimButton(v, 2);
			} else if (layout_japanese.getVisibility() == View.VISIBLE) {
				dimButton(v, 3);
			} else if (layout_number.getVisibility() == View.VISIBLE) {
				dimButton(v, 4);
			} else if (layout_keyword.getVisibility() == View.VISIBLE) {
				dimButton(v, 5);
			} else if (layout_ready.getVisibility() == View.VISIBLE) {
				dimButton(v, 7);
			}
		}
	}
	//===================
	private void sort(int title_click) {
		// Sorting does nothing while Set.isList is set.
		if (!Set.isList) {
			if (title_click == 1) {
				// In singer mode (choice 3) the first column sorts singer names by SingerTable. In
				// every other mode it sorts song numbers by SongTable. Columns 2 to 4 always
				// change SongTable.
				if (Set.choice == 3) {
					if (Set.SingerTable.equals("SingerNameASC")) {
						Set.SingerTable = "SingerNameDESC";
						// All four header arrows are cleared before the new one is drawn, so only
						// the clicked column shows an arrow.
						sortInit();
						title_number.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_desc, 0, 0, 0);
					} else {
						Set.SingerTable = "SingerNameASC";
						sortInit();
						title_number.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asc, 0, 0, 0);
					}
				} else {
					// A click flips to DESC only when this column is already ASC. Any other state,
					// including another column's order, becomes ASC, so the first click on a
					// column sorts ascending.
					if (Set.SongTable.equals("SongNumberASC")) {
						Set.SongTable = "SongNumberDESC";
						sortInit();
						title_number.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_desc, 0, 0, 0);
					} else {
						Set.SongTable = "SongNumberASC";
						sortInit();
						title_number.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asc, 0, 0, 0);
					}
				}
			} else if (title_click == 2) {
				if (Set.SongTable.equals("SongNameASC")) {
					Set.SongTable = "SongNameDESC";
					sortInit();
					title_song.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_desc, 0, 0, 0);
				} else {
					Set.SongTable = "SongNameASC";
					sortInit();
					title_song.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asc, 0, 0, 0);
				}
			} else if (title_click == 3) {
				if (Set.SongTable.equals("Singer1ASC")) {
					Set.SongTable = "Singer1DESC";
					sortInit();
					title_singer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_desc, 0, 0, 0);
				} else {
					Set.SongTable = "Singer1ASC";
					sortInit();
					title_singer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asc, 0, 0, 0);
				}
			} else if (title_click == 4) {
				if (Set.SongTable.equals("Singer2ASC")) {
					Set.SongTable = "Singer2DESC";
					sortInit();
					title_singer2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_desc, 0, 0, 0);
				} else {
					Set.SongTable = "Singer2ASC";
					sortInit();
					title_singer2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asc, 0, 0, 0);
				}
			}
			init_Sort();
			// Re-runs the query of the current mode so the list comes back in the new order. The
			// singer branch keeps the chosen singer through the singer field.
			if (Set.choice == 0) {
				if (!Set.isClickSinger) {
					db.Allsong();
					mainList();
					main_List.setAdapter(listAdapter);
				} else {
					db.Singer(singer);
					mainList();
					singerAdapter = new SingerAdapter(this);
					main_List.setAdapter(singerAdapter);
				}
			} else if (Set.choice == 1) {
				if (Set.isAllSong && !Set.isClickSinger) {
					db.Allsong();
					mainList();
					main_List.setAdapter(listAdapter);
				} else {
					if (!Set.isClickSinger) {
						if (Set.Class == 0) {
							db.Phylum_Groups((byte)1);
						} else {
							db.Class_Party((byte)1);
						}
						mainList();
						main_List.setAdapter(listAdapter);
					} else if (Set.isClickSinger) {
						db.Singer(singer);
						mainList();
						singerAdapter = new SingerAdapter(this);
						main_List.setAdapter(singerAdapter);
					}
				}
			} else if (Set.choice == 2) {
				if (Set.isAllSong && !Set.isClickSinger) {
					db.Allsong();
					mainList();
					main_List.setAdapter(listAdapter);
				} else {
					if (!Set.isClickSinger) {
						db.songPinyinQuery();
						mainList();
						main_List.setAdapter(listAdapter);
					} else if (Set.isClickSinger) {
						db.Singer(singer);
						mainList();
						singerAdapter = new SingerAdapter(this);
						main_List.setAdapter(singerAdapter);
					}
				}
			} else if (Set.choice == 3) {
				if (Set.isAllSong && !Set.isClickSinger) {
					db.Allsong();
					mainList();
					main_List.setAdapter(listAdapter);
				} else {
					// Singer mode picks, in this order: the full singer list, the songs of a
					// clicked singer, or the pinyin-filtered singer list.
					if (Set.isAllSinger && Set.isSingerList) {
						db.Allsinger();
						singerList();
						singerNameAdapter = new SingerNameAdapter(this);
						main_List.setAdapter(singerNameAdapter);
					} else if (Set.isClickSinger) {
						db.Singer(singer);
						mainList();
						singerAdapter = new SingerAdapter(this);
						main_List.setAdapter(singerAdapter);
					} else if (Set.isSingerList) {
						db.singerPinyinQuery();
						singerList();
						singerNameAdapter = new SingerNameAdapter(this);
						main_List.setAdapter(singerNameAdapter);
					}
				}
			} else if (Set.choice == 4) {
				if (Set.isAllSong && !Set.isClickSinger) {
					db.Allsong();
					mainList();
					main_List.setAdapter(listAdapter);
				} else {
					if (!Set.isAllSong && !Set.isClickSinger) {
						db.KEY_search();
						mainList();
						main_List.setAdapter(listAdapter);
					} else if (Set.isClickSinger && Set.obj1.size() == Set.PageCount) {
						db.Singer(singer);
						mainList();
						singerAdapter = new SingerAdapter(this);
						main_List.setAdapter(singerAdapter);
					} 
				}
			} else if (Set.choice == 5) {
				if (Set.isAllSong && !Set.isClickSinger) {
					db.Allsong();
					mainList();
					main_List.setAdapter(listAdapter);
				} else {
					if (!Set.isClickSinger) {
						db.myFavorites();
						mainList();
						main_List.setAdapter(listAdapter);
					} else if (Set.isClickSinger) {
						db.Singer(singer);
						mainList();
						singerAdapter = new SingerAdapter(this);
						main_List.setAdapter(singerAdapter);
					} 
				}
			} else if (Set.choice == 6) {
				if (Set.isAllSong && !Set.isClickSinger) {
					db.Allsong();
					mainList();
					main_List.setAdapter(listAdapter);
				} else {
					if (!Set.isClickSinger) {
						db.played_countTop();
						mainList();
						main_List.setAdapter(listAdapter);
					} else if (Set.isClickSinger) {
						db.Singer(singer);
						mainList();
						singerAdapter.notifyDataSetChanged();
						singerAdapter = new SingerAdapter(this);
						main_List.setAdapter(singerAdapter);
					}
				}
			} else if (Set.choice == 8) {
				if (Set.isAllSong && !Set.isClickSinger) {
					db.Allsong();
					mainList();
					main_List.setAdapter(listAdapter);
				} else {
					if (!Set.isClickSinger) {
						if (Set.Party == 0) {
							db.Phylum_Groups((byte)2);
						} else {
							db.Class_Party((byte)2);
						}
						mainList();
						main_List.setAdapter(listAdapter);
					} else if (Set.isClickSinger) {
						db.Singer(singer);
						mainList();
						singerAdapter.notifyDataSetChanged();
						singerAdapter = new SingerAdapter(Main.this);
						main_List.setAdapter(listAdapter);
					} 
				}
				main_List.setAdapter(listAdapter);
			}
		}
	}
	//===================
	private void sortInit() {
		title_number.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		title_song.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		title_singer.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		title_singer2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	}
	//===================
	private void dimButton(View v, int choose) {
		switch (choose) {
		case 1: // Pinyin
			if (Set.choice == 2) {
				title_choice.setText(getResources().getString(R.string.Song_initial_Phonetic));
			} else if (Set.choice == 3) {
				title_choice.setText(getResources().getString(R.string.Singer_initial_Phonetic));
			}
			break;
		case 2: // English
			if (Set.choice == 2) {
				title_choice.setText(getResources().getString(R.string.Song_initial_English));
			} else if (Set.choice == 3) {
				title_choice.setText(getResources().getString(R.string.Singer_initial_English));
			}
			break;
		case 3: // Japanese
			if (Set.choice == 2) {
				title_choice.setText(getResources().getString(R.string.Song_initial_Japanese));
			} else if (Set.choice == 3) {
				title_choice.setText(getResources().getString(R.string.Singer_initial_Japanese));
			}
			break;
		case 4: // Number
			if (Set.choice == 2) {
				title_choice.setText(getResources().getString(R.string.Song_initial_Number));
			} else if (Set.choice == 3) {
				title_choice.setText(getResources().getString(R.string.Singer_initial_Number));
			}
			break;
		case 5: // keyword
			// In keyword mode a tap on the input field switches it to plain text input. The
			// listener is set again on every click.
			EditText_Key.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EditText_Key.setInputType(InputType.TYPE_CLASS_TEXT);
				}
			});
			break;
		}

	}
	//===================
	private void PinyinText(String str, String idx) {
		Set.pinyin.append(idx);
		title_pinyin.append(str);
		titleResume();
		// After a list click, the index buffer restarts from this key, while the shown letters
		// keep what was typed before.
		if (isClickList) {
			Set.pinyin.delete(0, Set.pinyin.length());
			Set.pinyin.append(idx);
			isClickList = false;
		}
		// Song mode narrows the keyboard, then requeries songs by the typed initials.
		if (Set.choice == 2) {
			pinyinBtn.DB_song_Idx();
			Set.clearList();
			// The list is cleared before the query so mainList does not append to the previous
			// results.
			db.songPinyinQuery();
			mainList();
			main_List.setAdapter(listAdapter);
			if (Set.ListItem.size() == 0) {
				anim.showMessage(getResources().getString(R.string.NoData));
			}
		} else if (Set.choice == 3) {
			pinyinBtn.DB_singer_Idx();
			Set.clearList();
			db.singerPinyinQuery();
			singerList();
			singerNameAdapter = new SingerNameAdapter(this);
			main_List.setAdapter(singerNameAdapter);
			Set.isSingerList = true;
			// The singer list uses only the first header column, so it shows the singer-name title
			// and the other headers are blanked.
			title_number.setText(getResources().getString(R.string.SingerName));
			title_song.setText("");
			title_singer.setText("");
			title_singer2.setText("");
			if (Set.ListSinger.size() == 0) {
				anim.showMessage(getResources().getString(R.string.NoData));
			}
		}
	}
	//===================
	private void titleResume() {
		title_number.setText(getResources().getString(R.string.Number));
		title_song.setText(getResources().getString(R.string.SongName));
		title_singer.setText(getResources().getString(R.string.SingerName));
		title_singer2.setText(getResources().getString(R.string.SingerName2));
	}
	//===================
	private void singerList() {
		// Appends Set.obj1 to Set.ListSinger without clearing it. Callers run Set.clearList()
		// first on the pinyin paths.
		for (String str : Set.obj1) {
			Set.ListSinger.add(str);
		}
	}
	//===================
	public static void mainList() {
		StringBuffer space = new StringBuffer();
		for (int i = 0; i < Set.obj1.size(); i++) {//{Number, Song, Singer1, Singer2}
			HashMap<String, Object> map = new HashMap<>();
			// Type is a bit mask. Bits 4, 8 or 64 mark an MTV source, 16 an MP3 and 32 a MIDI, and
			// the flags are independent. For example, Type 20 (16 + 4) gives mtv=true, mp3=true,
			// midi=false.
			if ((Set.Type.get(i) & 4) == 4 || (Set.Type.get(i) & 8) == 8 || (Set.Type.get(i) & 64) == 64) {
				map.put("mtv", true);
			} else {
				map.put("mtv", false);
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
			// Numbers shorter than 6 characters get two spaces per missing character so they line
			// up in the list. For example, "123" is missing 3, so it gets 6 spaces before "123".
			// Numbers of 6 or more characters are kept as they are.
			if (Set.obj1.get(i).length() < 6) {
				// The padding buffer is shared across rows, so it is emptied before each use.
				space.delete(0, space.length());
				for (int count = 0; count < 6 - Set.obj1.get(i).length(); count++) {
					space.append("  ");
				}
				map.put("Number", space + Set.obj1.get(i));
			} else {
				map.put("Number", "" + Set.obj1.get(i));
			}
			map.put("Song", "" + Set.obj2.get(i));
			// A null singer becomes "", since "" + null would show the text "null".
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
			Set.ListItem.add(map);//{Number, Song, Singer1, Singer2}
		}
	}
}
