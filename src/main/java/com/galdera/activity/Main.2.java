package com.galdera.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galdera.anim.Animation_ClickSong;
import com.galdera.database.DB;
import com.galdera.tool.Set;

import u.best.R;

// Sets up the main song list screen: binds the views, wires the title sort clicks,
// search and clear controls, item click, long-click dialog and scroll paging,
// and updates the page counter text.
public class Main extends Activity implements OnClickListener {

	public static ListAdapter listAdapter;
	public static ListedAdapter listedAdapter;

	private FrameLayout frame, port_Search, port_Clear;
	private ListView main_List;
	private EditText Search_Song_Singer;
	private Animation_ClickSong anim;

	public static DB db = new DB();

	private TextView title_page, title_choice, title_number, title_song,
			title_singer, title_singer2;

	private int ScrollState, count_song;
	private Click_song clickSong = new Click_song();
	private StringBuffer countText = new StringBuffer();

	
	/**
	 * Binds the views, loads the first page of all songs, and wires every control on the screen.
	 */
	private void HVGA() {
		main_List = (ListView) findViewById(R.id.Main_List);
		Search_Song_Singer = (EditText) findViewById(R.id.Search_Song_Singer);
		title_page = (TextView) findViewById(R.id.title_page);
		title_choice = (TextView) findViewById(R.id.title_choice);
		port_Search = (FrameLayout) findViewById(R.id.port_search);
		port_Clear = (FrameLayout) findViewById(R.id.port_clear);
		title_number = (TextView) findViewById(R.id.title_number);
		title_song = (TextView) findViewById(R.id.title_song);
		title_singer = (TextView) findViewById(R.id.title_singer);
		title_singer2 = (TextView) findViewById(R.id.title_singer2);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// The shared list is emptied before each reload, so results never mix with the previous
		// query.
		Set.clearList();
		db.Allsong();
		mainList();
		main_List.setAdapter(listAdapter);
		title_song.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asc,
				0, 0, 0);
		Set.choice = 4;
		// Each header click sorts by its own key from 1 to 4.
		title_number.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sort(1);
			}
		});
		title_song.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sort(2);
			}
		});
		title_singer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sort(3);
			}
		});
		title_singer2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sort(4);
			}
		});
		
		port_Clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The clear control does nothing when the field is already empty.
				if (Search_Song_Singer.length() != 0) {
					Set.clearList();
					Search_Song_Singer.setText("");
					// The keyword is emptied before KEY_search, so the search runs with no filter.
					Set.KeyWord ="";
					db.KEY_search();
					mainList();
					main_List.setAdapter(listAdapter);
					if (Set.ListItem.size() == 0) {
						anim.showMessage(getResources().getString(R.string.NoData));
					}
				}
			}
		});

		port_Search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Set.clearList();
				// The keyword is read before branching. An empty field loads all songs instead of
				// searching.
				Set.KeyWord = Search_Song_Singer.getText().toString();
				if (Search_Song_Singer.length() == 0) {
					db.Allsong();
					mainList();
					main_List.setAdapter(listAdapter);
					anim.showMessage(getResources().getString(R.string.AllSong));
				} else if (Search_Song_Singer.length() != 0) {
					db.KEY_search();
					mainList();
					main_List.setAdapter(listAdapter);
				}
				// This runs after either branch, so an empty result always shows NoData.
				if (Set.ListItem.size() == 0) {
					anim.showMessage(getResources().getString(R.string.NoData));
				}
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}
		});
		// ======================= EditText =====================
		Search_Song_Singer.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only key release is handled, so each press triggers one search.
				if (event.getAction() == KeyEvent.ACTION_UP) {
					// Every release with text re-runs the search, which gives live filtering as
					// the user types.
					if (Search_Song_Singer.length() != 0) {
						Set.clearList();
						Set.KeyWord = Search_Song_Singer.getText().toString();
						db.KEY_search();
						mainList();
						main_List.setAdapter(listAdapter);
						if (Set.ListItem.size() == 0) {
							anim.showMessage(getResources().getString(R.string.NoData));
						}
					}
					Log.e("", "Code:" + keyCode + " " + Search_Song_Singer.length());
					if (keyCode == KeyEvent.KEYCODE_ENTER) {
						Set.isList = false;
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
								0);
					} else if ((keyCode == KeyEvent.KEYCODE_DEL)
							&& (Search_Song_Singer.length() == 0)) {
						Set.clearList();
						db.Allsong();
						mainList();
						main_List.setAdapter(listAdapter);
						anim.showMessage(getResources().getString(R.string.AllSong));
					}
				}
				// Returning false lets the EditText still process the key itself.
				return false;
			}
		});

		// ================================ ListView ================================
		main_List.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				if (!Set.isList) {
					// Integer division comes first. A width of 480 or 500 both give 4 * 25 = 100.
					// toY is the negative bottom edge of the clicked row.
					int toY = -view.getBottom(), toX = (Set.width / 120) * 25;
					SongType(position, (byte) 1, view, toX, toY, position);
				}
			}
		});
		main_List
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> arg0,
							View view, int position, long arg3) {
						// Long presses are ignored while a list is still loading.
						if (!Set.readyListLoading) {
							if (Set.isList) {
								dialog_order(view, getResources().getStringArray(
										R.array.Hvga_Insert_Delete_Cancle),
										position);
							} else if (!Set.isList) {
								dialog_order(view, getResources().getStringArray(
										R.array.Hvga_Insert_Cancle), position);
							}
						}
						// Returning false leaves the long press unconsumed.
						return false;
					}

					private void dialog_order(final View view,
							final CharSequence[] items, final int position) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								Main.this);
						builder.setSingleChoiceItems(items, -1,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int item) {
										int toY = -view.getBottom(), toX = (Set.width / 120) * 25;
										// The menu size tells the two modes apart. In the two-item
										// menu only index 0 acts, and any other choice just
										// dismisses. In the three-item menu the ID is read from
										// Set.Listed at the pressed position.
										if (items.length == 2) {
											switch (item) {
											case 0:
												SongType(position, (byte) 2, view, toX, toY, position);
												break;
											}
										} else if (items.length == 3) {
											switch (item) {
											case 0:
												clickSong.send( (Integer) Set.Listed.get(position).get("ID"), (byte) 4, view, toX, toY, position);
												break;
											case 1:
												clickSong.send((Integer) Set.Listed.get(position).get("ID"), (byte) 3, view, toX, toY, position);
												break;
											}
										}
										dialog.dismiss();
									}
								});
						AlertDialog alert = builder.create();
						alert.show();
					}
				});

		main_List.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView arg0, int scrollState) {
				ScrollState = scrollState;
			}

			@Override
			public void onScroll(AbsListView arg0, int Item, int visibleItem, int totalCount) {
				// A state of 0 is idle, so paging only happens while the user is scrolling or
				// flinging.
				if (ScrollState != 0) {
					if (Item + visibleItem == totalCount) {
						// A full previous page means more rows may exist. The next page is fetched
						// from the same source, all songs or the keyword search.
						if (Set.obj1.size() == Set.PageCount) {
							if (Set.isAllSong) {
								Set.Page++;
								db.Allsong();
								mainList();
								listAdapter.notifyDataSetChanged();
							} else {
								Set.Page++;
								db.KEY_search();
								mainList();
								listAdapter.notifyDataSetChanged();
							}
						} else if (Set.obj1.size() < Set.PageCount) {
							// The end-of-list message is throttled. Once shown, it is suppressed
							// until 5000 ms have passed, and that is only checked on later scroll
							// callbacks.
							if (!Set.ListItem.isEmpty() && Set.secondsLimit) {
								anim.showMessage(getResources().getString(R.string.EndPage));
								Set.secondsLimit = false;
								Set.StartTime = System.currentTimeMillis();
							} else if (!Set.secondsLimit) {
								if ((System.currentTimeMillis() - Set.StartTime) > 5000.0) {
									Set.secondsLimit = true;
								}
							}
						}
					} 
				}
				// The buffer is reused, so it is cleared before rebuilding. For example, Item 20,
				// visibleItem 8 and listCount 120 give "28/120".
				if ( countText.length() > 0) {
					countText.delete(0, countText.length());
				}
				count_song = Item + visibleItem;
				if (listedAdapter.isPlaying() && Set.isList) {
					countText.append(count_song);
					countText.append("/");
					countText.append(Set.listCount);
					title_page.setText(countText.substring(0, countText.length()));
				} else {
					countText.append(count_song);
					countText.append("/");
					countText.append(Set.listCount);
					title_page.setText(countText.substring(0, countText.length()));
				}
			}
		});
	}

}
