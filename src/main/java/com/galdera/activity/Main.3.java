package com.galdera.activity;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galdera.anim.Animation_ClickSong;
import com.galdera.database.DB;
import com.galdera.dialog.DialogFavorites;
import com.galdera.tool.Records;
import com.galdera.tool.Set;

import u.best.R;

public class Main extends Activity implements View.OnClickListener {
	public static DB db = new DB();
	private Animation_ClickSong anim;
	private Records record;
	private EditText EditText_Key;
	private ListView Condition1, Condition2, main_List;
	private ConditionAdapter conditionAdapter;
	private Condition2Adapter condition2Adapter;
	public static ListAdapter listAdapter;
	public static ListedAdapter listedAdapter;
	private SingerAdapter singerAdapter;
	private SingerNameAdapter singerNameAdapter;
	private String singer;
	private TextView title_choice, title_page, title_song, title_pinyin;
	private int ScrollState;
	private boolean first = true, isClickList = false;
	public static boolean backPage = false;
	private FrameLayout frame, clear;
	private float x1, x2, moveX;
	private pinyinBtnView pinyinBtn;
	private StringBuffer countText = new StringBuffer();
	
	/**
	 * Rebuilds the view references, then sets up the filter panels and list listeners for the
	 * current Set.choice. Each call registers new listeners, replacing the ones set by the
	 * previous call. On the first call only, the full song list is loaded and Set.choice is reset
	 * to 0.
	 */
	private void queryChoice() {
		Declare();
		if (first) {
			db.Allsong();
			mainList();
			main_List.setAdapter(listAdapter);
			anim.showMessage(getResources().getString(R.string.AllSong));
			first = false;
			Set.choice = 0;
			title_song
					.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asc,
							0, 0, 0);
		}
		// An empty array, so the second-level panel shows nothing until a first-level item is
		// picked.
		String[] clear=new String[]{};
		switch (Set.choice) {
		case 1:

			conditionAdapter = new ConditionAdapter(this,
					getResources().getStringArray(R.array.Language));
			condition2Adapter = new Condition2Adapter(this,clear);
			title_pinyin.setText("");
			Set.pinyin.delete(0, Set.pinyin.length());
			Set.Class = 0;
			Set.Phylum = 0;
			init_interface();
			title_choice.setText(getResources().getString(
					R.string.already_list_lang_word));
			Condition1.setAdapter(conditionAdapter);
			Condition2.setAdapter(condition2Adapter);

			Condition1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View view,
						int position, long arg3) {
					// Positions are 0-based but Phylum and Class are 1-based, so 0 can mean
					// "nothing chosen". For example, position 4 gives Phylum 5, the Japan sub-list
					// and the title Language[4].
					Set.Phylum=(byte) (position+1);
					Set.choice=1;
					conditionAdapter.setSelectItem(position);
					conditionAdapter.notifyDataSetChanged();
					// Phylum 5 uses the Japan sub-list, and 6, 12 and 15 use the English sub-list.
					// Every other language uses Words.
					if(Set.Phylum==5){
						condition2Adapter = new Condition2Adapter(Main.this,getResources().getStringArray(R.array.Japan));
						title_pinyin.setText(getResources().getStringArray(R.array.Language)[Set.Phylum-1]);
						}else if(Set.Phylum==6 || Set.Phylum==15 || Set.Phylum==12){
						condition2Adapter = new Condition2Adapter(Main.this,getResources().getStringArray(R.array.English));
						title_pinyin.setText(getResources().getStringArray(R.array.Language)[Set.Phylum-1]);
						}else{
						condition2Adapter = new Condition2Adapter(Main.this,getResources().getStringArray(R.array.Words));
						title_pinyin.setText(getResources().getStringArray(R.array.Language)[Set.Phylum-1]);
					}
					Condition2.setAdapter(condition2Adapter);
					init_interface();
					init_ListItem_Singer_ID();
					// Argument 1 is the language panel's mode, and the group panel passes 2.
					db.Phylum_Groups((byte)1);
					mainList();
					main_List.setAdapter(listAdapter);
					// Class goes back to 0 so that loading more pages reruns Phylum_Groups rather
					// than Class_Party.
					Set.Class=0;
				}
			});
			
			Condition2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View view,
						int position, long arg3) {
					Set.choice=1;
					// A second-level pick only counts after a language is chosen. Otherwise the
					// user is prompted to pick one.
					if(Set.Phylum!=0){
					Set.Class=(byte)(position+1);
					init_interface();
					init_ListItem_Singer_ID();
					db.Class_Party((byte)1);
			        mainList();
					main_List.setAdapter(listAdapter);
				    Log.e("position", position+"");
					condition2Adapter.setSelectItem(position);
					if(Set.Phylum==5){
					title_pinyin.setText(getResources().getStringArray(R.array.Language)[Set.Phylum-1]+"-"+getResources().getStringArray(R.array.Japan)[Set.Class-1]);
					}else if(Set.Phylum==6 || Set.Phylum==15){
					title_pinyin.setText(getResources().getStringArray(R.array.Language)[Set.Phylum-1]+"-"+getResources().getStringArray(R.array.English)[Set.Class-1]);
					condition2Adapter.setSelectItem(position);
					}
					// The query returned no rows for this language and category.
					if(Set.ListItem.isEmpty() && Set.Phylum!=0){
					anim.showMessage(getResources().getString(R.string.NoData));
					}
					condition2Adapter.notifyDataSetChanged();
				   }else{
						anim.showMessage(getResources().getString(R.string.Please_select_a_language));
					}
				}
			});
			break;
		case 2:
			title_choice.setText(getResources().getString(R.string.Song_initial_Phonetic));
			init_interface();
			title_pinyin.setText("");
			Set.pinyin.delete(0, Set.pinyin.length());
			break;
		case 3:
			title_choice.setText(getResources().getString(R.string.Singer_initial_Phonetic));
			init_interface();
		    title_pinyin.setText("");
			Set.pinyin.delete(0, Set.pinyin.length());
			break;
		case 4:
			title_pinyin.setText("");
			Set.pinyin.delete(0, Set.pinyin.length());
			// Final so the anonymous key listener below can capture it.
			final InputMethodManager inputMethod = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			if(Set.landscape){
			title_choice.setText(getResources().getString(R.string.Input_Handwriting));
			}
			EditText_Key.setText("");
			init_interface();
			EditText_Key.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Reacting only on key release runs the search once per key press, not once on
					// down and once on up.
					if (event.getAction() == KeyEvent.ACTION_UP){
					  if(EditText_Key.length()!=0){
					     init_interface();
					     init_ListItem_Singer_ID();
					     Set.KeyWord = EditText_Key.getText().toString();
						 db.KEY_search();
						 mainList();
						 main_List.setAdapter(listAdapter);
						 if(Set.ListItem.size()==0){
						 anim.showMessage(getResources().getString(R.string.NoData));
						 }
					  }
					  // Enter hides the soft keyboard. The search itself already ran on this
					  // key-up.
					  if(keyCode == KeyEvent.KEYCODE_ENTER){	
						inputMethod.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					  }else if(keyCode == KeyEvent.KEYCODE_DEL && EditText_Key.length() == 0){
						init_interface();
						init_ListItem_Singer_ID();
						db.Allsong();
						mainList();
						main_List.setAdapter(listAdapter);
						anim.showMessage(getResources().getString(R.string.AllSong));
					  }
					}
					// Not consuming the event lets the EditText still insert or delete the
					// character.
					return false;
				}
			});
			
			break;
		case 5:
			title_choice.setText(getResources().getString(R.string.MyFavorite));
			init_interface();
			init_ListItem_Singer_ID();
			title_pinyin.setText("");
			Set.pinyin.delete(0, Set.pinyin.length());
			Favorites();
			break;
		case 6:
			title_choice.setText(getResources().getString(R.string.already_list_song_top));
			init_interface();
			init_ListItem_Singer_ID();
			title_pinyin.setText("");
			Set.pinyin.delete(0, Set.pinyin.length());
			playcountTop();
			break;
		case 7:
			Log.e("Choice","7");
		   break;

	    case 8:
			
			
			conditionAdapter = new ConditionAdapter(this,
					getResources().getStringArray(R.array.Groups));
			condition2Adapter = new Condition2Adapter(this,clear);
			
			title_pinyin.setText("");
		    Set.pinyin.delete(0, Set.pinyin.length());
		    Set.Groups=0;
		    Set.Party=0;
			init_interface();
			title_choice.setText(getResources().getString(
					R.string.already_list_song_class));
			Condition1.setAdapter(conditionAdapter);
			Condition2.setAdapter(condition2Adapter);

			Condition1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View view,
						int position, long arg3) {
					Set.Groups=(byte) (position+1);
					Set.choice=8;
					conditionAdapter.setSelectItem(position);
					conditionAdapter.notifyDataSetChanged();
					// Groups 1 and 5 to 9 have their own Party arrays. Every other group,
					// including 2 to 4, shares Party2_4.
					switch(Set.Groups){
					case 1:
					condition2Adapter = new Condition2Adapter(Main.this,getResources().getStringArray(R.array.Party1));
					break;
					case 5:
					condition2Adapter = new Condition2Adapter(Main.this,getResources().getStringArray(R.array.Party5));
					break;
					case 6:
					condition2Adapter = new Condition2Adapter(Main.this,getResources().getStringArray(R.array.Party6));
					break;
					case 7:
					condition2Adapter = new Condition2Adapter(Main.this,getResources().getStringArray(R.array.Party7));
					break;
					case 8:
					condition2Adapter = new Condition2Adapter(Main.this,getResources().getStringArray(R.array.Party8));
					break;
					case 9:
					condition2Adapter = new Condition2Adapter(Main.this,getResources().getStringArray(R.array.Party9));
					break;
					default:
					condition2Adapter = new Condition2Adapter(Main.this,getResources().getStringArray(R.array.Party2_4));
				    break;
					}
					title_pinyin.setText(getResources().getStringArray(R.array.Groups)[Set.Groups-1]);
					Condition2.setAdapter(condition2Adapter);
					init_ListItem_Singer_ID();
					init_interface();
					
					db.Phylum_Groups((byte)2);
					mainList();
					main_List.setAdapter(listAdapter);
					// Party goes back to 0 so that loading more pages reruns
					// Phylum_Groups((byte)2) rather than Class_Party.
					Set.Party=0;
				}
			});
			
			Condition2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View view,
						int position, long arg3) {
					           Set.choice=8;
							   // A Party only counts after a group is chosen. Otherwise the same
							   // prompt as the language panel is shown.
							   if(Set.Groups!=0){
							   Set.Party=(byte)(position+1);
							   init_ListItem_Singer_ID();
							   init_interface();
							   db.Class_Party((byte)2);
							   mainList();
							   main_List.setAdapter(listAdapter);
							   Log.e("position", position+"");
							   condition2Adapter.setSelectItem(position);
							   switch(Set.Groups){
							   case 1:
							   title_pinyin.setText(getResources().getStringArray(R.array.Groups)[Set.Groups-1]+"-"+getResources().getStringArray(R.array.Party1)[Set.Party-1]);
							   break;
							   case 5:
							   title_pinyin.setText(getResources().getStringArray(R.array.Groups)[Set.Groups-1]+"-"+getResources().getStringArray(R.array.Party5)[Set.Party-1]);
							   break;
							   case 6:
							   title_pinyin.setText(getResources().getStringArray(R.array.Groups)[Set.Groups-1]+"-"+getResources().getStringArray(R.array.Party6)[Set.Party-1]);
							   break;
							   case 7:
							   title_pinyin.setText(getResources().getStringArray(R.array.Groups)[Set.Groups-1]+"-"+getResources().getStringArray(R.array.Party7)[Set.Party-1]);
							   break;
							   case 8:
							   title_pinyin.setText(getResources().getStringArray(R.array.Groups)[Set.Groups-1]+"-"+getResources().getStringArray(R.array.Party8)[Set.Party-1]);
							   break;
							   case 9:
							   title_pinyin.setText(getResources().getStringArray(R.array.Groups)[Set.Groups-1]+"-"+getResources().getStringArray(R.array.Party9)[Set.Party-1]);
							   break;
							   default:
							   title_pinyin.setText(getResources().getStringArray(R.array.Groups)[Set.Groups-1]+"-"+getResources().getStringArray(R.array.Party2_4)[Set.Party-1]);
						       break;
							   }
							   condition2Adapter.setSelectItem(position);
							   if(Set.ListItem.isEmpty() && Set.Groups!=0){
								       anim.showMessage(getResources().getString(R.string.NoData));
								}
							   condition2Adapter.notifyDataSetChanged();
						   }else{
							   anim.showMessage(getResources().getString(R.string.Please_select_a_language));
						   }
				}
			});
			break;
		}
		main_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				// Integer division truncates before the multiply. A width of 1280 gives 1280/120 =
				// 10, so toX is 250. toY is the negated bottom edge of the tapped row.
				int toY = -view.getBottom();
				int toX = (Set.width/120)*25;
				titleResume();
				// While Set.isList is set, tapping a row does nothing.
				if (!Set.isList) {
					// Every choice except 3 and 7 treats a tap as picking a song.
					if ((Set.choice == 8) || (Set.choice == 6) || (Set.choice == 5) || (Set.choice == 4) || (Set.choice == 2) || (Set.choice == 1) || (Set.choice == 0)) {
						SongType(position, (byte) 1, view, toX, toY,
								position);
						isClickList = true;
						title_pinyin.setText("");
						pinyinBtn.BtnSet_VISIBLE();
					}else if (Set.choice == 3) {
						// Tapping a singer name opens that singer's songs. The tapped position is
						// saved before the list is cleared, and record.backPage() later supplies
						// the position the swipe-back restores.
						if (Set.isSingerList) {
							singer = Set.ListSinger.get(position);
							record.saveList(position);
							Set.clearList();
							db.Singer(singer);
							mainList();
							singerAdapter = new SingerAdapter(Main.this);
							main_List.setAdapter(singerAdapter);
							Set.isClickSinger = true;
							title_pinyin.setText("");
						    Set.pinyin.delete(0, Set.pinyin.length());
						    pinyinBtn.BtnSet_VISIBLE();
						}else if(!Set.isSingerList && !Set.isAllSinger){
							SongType(position, (byte) 1, view, toX, toY,
							position);
						 }
					}
				}

			}
		});

		main_List.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
		    @Override
		    public boolean onItemLongClick(AdapterView<?> parent,View view, int position, long id){
		    	// Singer-name rows get no favorites dialog. The song ID comes from Listed when
		    	// Set.isList is set, otherwise from ListItem.
		    	if(!Set.isSingerList){
		    	if(Set.isList){
		    		new DialogFavorites(Main.this,(Integer) Set.Listed.get(position).get("ID"), position);
		    	}else
		        new DialogFavorites(Main.this,(Integer) Set.ListItem.get(position).get("ID"), position);
		    	}
		     // Because the long press is not consumed, the list still delivers the normal item
		     // click when the finger lifts.
		     return false;
		    }
		});
		
		main_List.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				ScrollState = scrollState;
			}

			@Override
			public void onScroll(AbsListView view,
					int Item, int visibleItem,
					int totalCount) {
				// State 0 is SCROLL_STATE_IDLE. More rows load only during a user scroll, not on
				// onScroll calls caused by setAdapter or layout.
				if(ScrollState != 0){
				// True when the last row is visible. For example, first 20, visible 10 and total
				// 30.
				if (Item + visibleItem == totalCount) {
					// A fetch shorter than a full page means there is nothing more to load.
					if (Set.obj1.size() < Set.PageCount) {
						// The end-of-list message shows once, then stays quiet until 2000 ms have
						// passed. When both lists are empty it never shows.
						if ((Set.ListItem.isEmpty() && Set.ListSinger.isEmpty()) || !Set.secondsLimit) {
							if (!Set.secondsLimit) {   
								if (System.currentTimeMillis() - Set.StartTime > 2000) {
									Set.secondsLimit = true;
								}
							}
						} else {
							anim.showMessage(getResources().getString(R.string.EndPage));
							Set.secondsLimit = false;
							Set.StartTime = System.currentTimeMillis();
						}
					} else if (Set.obj1.size() == Set.PageCount) {
						switch (Set.choice) {
						case 0:
							Set.Page = Set.Page + 1;
							if (Set.isAllSong && !Set.isClickSinger) {
								db.Allsong();
								mainList();
								listAdapter.notifyDataSetChanged();
							} else if (Set.isClickSinger) {
								db.Singer(singer);
								mainList();
								singerAdapter.notifyDataSetChanged();
							}
							break;
						case 1:
							Set.Page = Set.Page + 1;
							if (Set.isAllSong && !Set.isClickSinger) {
								db.Allsong();
								mainList();
								listAdapter.notifyDataSetChanged();
							} else if (!Set.isClickSinger) {
								// Class 0 means only a language is chosen, so the first-level
								// query is repeated.
								if(Set.Class==0){
								db.Phylum_Groups((byte)1);
								}else{
								db.Class_Party((byte)1);
								}
								mainList();
								listAdapter.notifyDataSetChanged();
							} else if (Set.isClickSinger) {
								db.Singer(singer);
								mainList();
								singerAdapter.notifyDataSetChanged();
							}
							break;
						case 3:
							Set.Page = Set.Page + 1;
							if (Set.isAllSong && !Set.isClickSinger) {
								db.Allsong();
								mainList();
								listAdapter.notifyDataSetChanged();
							} else if (Set.isAllSinger && Set.isSingerList) {
								db.Allsinger();
								singerList();
								singerNameAdapter.notifyDataSetChanged();
							} else if (Set.isClickSinger) {
								db.Singer(singer);
								mainList();
								singerAdapter.notifyDataSetChanged();
							}else if (Set.isSingerList) {
								db.singerPinyinQuery();
								singerList();
								singerNameAdapter.notifyDataSetChanged();
							}
							break;
						case 2:
							Set.Page = Set.Page + 1;
							if (Set.isAllSong && !Set.isClickSinger) {
								db.Allsong();
								mainList();
								listAdapter.notifyDataSetChanged();
							} else if (!Set.isClickSinger) {
								db.songPinyinQuery();
								mainList();
								listAdapter.notifyDataSetChanged();
							} else if (Set.isClickSinger) {
								db.Singer(singer);
								mainList();
								singerAdapter.notifyDataSetChanged();
							}
							break;
						case 4:
							Set.Page = Set.Page + 1;
							Log.e("Value.isAllSong Value.isClickSinger", Set.isAllSong+" "+Set.isClickSinger);
							if (Set.isAllSong && !Set.isClickSinger) {
								db.Allsong();
								mainList();
								listAdapter.notifyDataSetChanged();
							}else if (!Set.isAllSong && !Set.isClickSinger) {
								db.KEY_search();
								mainList();
								listAdapter.notifyDataSetChanged();
							} else if (Set.isClickSinger && Set.obj1.size() == Set.PageCount) {
								db.Singer(singer);
								mainList();
								singerAdapter.notifyDataSetChanged();
							}
							break;
						case 6:
							Set.Page = Set.Page + 1;
							if (Set.isAllSong && !Set.isClickSinger) {
								db.Allsong();
								mainList();
								listAdapter.notifyDataSetChanged();
							} else if (!Set.isClickSinger) {
								db.played_countTop();
								mainList();
								listAdapter.notifyDataSetChanged();
							} else if (Set.isClickSinger) {
								db.Singer(singer);
								mainList();
								singerAdapter.notifyDataSetChanged();
							}
							break;
					    case 8:
					    	Set.Page = Set.Page + 1;
							if (Set.isAllSong && !Set.isClickSinger) {
								db.Allsong();
								mainList();
								listAdapter.notifyDataSetChanged();
							} else if (!Set.isClickSinger) {
								if(Set.Party==0){
								db.Phylum_Groups((byte)2);
								}else{
								db.Class_Party((byte)2);
								}
								mainList();
								listAdapter.notifyDataSetChanged();
							} else if (Set.isClickSinger) {
								db.Singer(singer);
								mainList();
								singerAdapter.notifyDataSetChanged();
							}
							  break;
						case 5:
							Set.Page = Set.Page + 1;
							if (Set.isAllSong && !Set.isClickSinger) {
								db.Allsong();
								mainList();
								listAdapter.notifyDataSetChanged();
							} else if (!Set.isClickSinger) {
								db.myFavorites();
								mainList();
								listAdapter.notifyDataSetChanged();
							} else if (Set.isClickSinger) {
								db.Singer(singer);
								mainList();
								singerAdapter.notifyDataSetChanged();
							}
							break;
						case 7:
							Set.Page = Set.Page + 1;
							if (Set.isAllSong && !Set.isClickSinger) {
								db.Allsong();
								mainList();
								listAdapter.notifyDataSetChanged();
							} else if (Set.isClickSinger) {
								if (Set.obj1.size() == Set.PageCount) {
									db.Singer(singer);
									mainList();
									singerAdapter.notifyDataSetChanged();
								}
							}
							break;
						}
					}
				}
			  }
				// page counter "shown/total" in the title bar
				if (countText.length() > 0) {
					countText.delete(0, countText.length());
				}
				if (listedAdapter.isPlaying() && Set.isList) {
					countText.append(Item + visibleItem);
					countText.append("/");
					countText.append(Set.listCount);
					title_page.setText(countText.substring(0, countText.length()));
				} else {
					countText.append(Item + visibleItem);
					countText.append("/");
					countText.append(Set.listCount);
					title_page.setText(countText.substring(0, countText.length()));
				}
			 }
		});
		main_List.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The swipe-back gesture only applies while one singer's songs are shown.
				if(Set.isClickSinger){
				if(event.getAction() == MotionEvent.ACTION_DOWN){
		                 x1 = event.getX();
		          }
				else if(event.getAction() == MotionEvent.ACTION_UP){
                         x2 = event.getX();
                         moveX=x2-x1;
                         Log.e("", "moveX:"+moveX);
                        // getX is in pixels, so this needs a rightward swipe of more than 240 px.
                        // It does not apply in choice 3 or while backPage is set.
                        if (moveX > 240 && Set.choice!=3 && !backPage) {
						    // Puts the list back to listAdapter and scrolls to the position
						    // returned by record.backPage().
						    int pos=record.backPage();
						    anim.showMessage(getResources().getString(R.string.backPage));
						    main_List.setAdapter(listAdapter);
						    main_List.setSelection(pos);
					      }
					}
			    }
				// Not consuming the touch leaves scrolling and item clicks working on the list.
				return false;
			}
		});
	}
}
