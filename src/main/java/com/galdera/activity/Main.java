/*
 * Drives a karaoke song-ordering screen: it fills a ListView from query results, lets the user
 * narrow them with phonetic, English, Japanese, digit, keyword, number, category and group inputs,
 * and sends order, insert, delete and move-to-top commands to the player through KaraokeCommand on
 * background threads. Landscape builds the full keyboards and the east and south panels; portrait
 * builds a search box and opens control dialogs. Nearly all state lives in static Set fields
 * (choice, Page, pinyin, ListItem, Listed, obj1 and several flags), so each query must clear or
 * page those lists before mainList or mainListed turns the latest result into rows.
 */
package com.galdera.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.galdera.anim.Animation_ClickSong;
import com.galdera.anim.Animation_Marquee;
import com.galdera.anim.Animation_input_move;
import com.galdera.command.KaraokeA10Command;
import com.galdera.command.KaraokeCommand;
import com.galdera.database.DB;
import com.galdera.dialog.DialogFavorites;
import com.galdera.dialog.DialogLightSetting;
import com.galdera.tool.Records;
import com.galdera.tool.Set;
import com.galdera.view.LightButton;
import com.galdera.view.MyImageButton;
import com.galdera.view.MyPinyinButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import u.best.R;

/**
 * Acts as the click listener for the column titles, the keyword search and clear buttons, the
 * input-method switch, and the clear and back keys that Declare registers; every other control
 * gets its own inner listener. The handlers coordinate through the same Set flags (choice, isList,
 * isClickSinger, isSingerList, isAllSong), which they read and write before they run a query.
 */
public class Main extends Activity implements View.OnClickListener {

	/**
	 * On-screen keys built by pinyin_Button: the c_ fields carry digits and the p_ fields phonetic
	 * symbols. pinyin_Button.Click maps each key to a display character plus an index letter, and
	 * pinyinBtnView greys out or re-enables these same fields by name, so a new key needs entries
	 * in all three places.
	 */
	private MyPinyinButton c_0, c_1, c_2, c_3, c_4, c_5, c_6, c_7, c_8, c_9, p_a,
			p_e, p_o, p_u, p_i, p_ai, p_ei, p_ou, p_ao, p_an, p_en, p_ang,
			p_eng, p_er, p_zhi, p_chi, p_shi, p_si, p_ri, p_zi, p_ci, p_b, p_p,
			p_m, p_f, p_d, p_t, p_n, p_l, p_g, p_k, p_h, p_x, p_j, p_q, p_w,
			p_E;
	/**
	 * Number pad built by pinyin_Button.Number: Nu_0 to Nu_9 append digits to EditText_Number,
	 * Nu_Change removes the last digit, and Nu_OK runs the number lookup and shows the result.
	 */
	MyPinyinButton Nu_OK, Nu_0, Nu_1, Nu_2, Nu_3, Nu_4, Nu_5, Nu_6, Nu_7, Nu_8,
			Nu_9, Nu_Change;
	/**
	 * Slots found in the layout by id; pinyinButton adds one created key to each, so the XML
	 * decides where a key sits and the code decides what it does. input, clear and back are the
	 * keyboard's function buttons, which Declare wires to onClick.
	 */
	private FrameLayout a, b, d, e, f, g, h, i, j, k, l, m, n, o, p, q, t, u, w, x, zi, ci, si,
			zhi, chi, shi, ri, ou, ao, ai, an, ang, ei, en, eng, er, E, back,
			Button_Key, Button_Key_Clear, Number0, Number1, Number2,
			Number3, Number4, Number5, Number6, Number7, Number8, Number9,
			input, clear, port_Clear, port_Search;
	/**
	 * EditText_Key holds the keyword for choice 4 and EditText_Number the typed song number, both
	 * found by Declare in landscape. Search_Song_Singer is the portrait search box and is assigned
	 * only in HVGA, so it stays null in landscape and initial checks it before use.
	 */
	private EditText EditText_Key, EditText_Number, Search_Song_Singer;
	/**
	 * Panel groups that face_init shows and hides together, so each mode shows its own set of
	 * panels and hides the rest.
	 */
	private LinearLayout layout_Class, layout_keyword, layout_control,
			layout_number_search;
	/**
	 * Keyboard and control panels. inputMethod and the swipe handler switch among the four
	 * keyboards, while face_init also swaps the category, keyword, layout_ready, number search,
	 * music, mic and light panels.
	 */
	private TableLayout layout_Pinyin, layout_english, layout_number, layout_ready,
			layout_music, layout_mic, layout_light, layout_japanese;
	// 屬於日文的
	private MyPinyinButton ja_a, ja_i, ja_u, ja_e, ja_o, ja_ka, ja_ki, ja_ku, ja_ke, ja_ko,
			ja_sa, ja_shi, ja_su, ja_se, ja_so, ja_ta, ja_chi, ja_tsu, ja_te,
			ja_to, ja_na, ja_ni, ja_nu, ja_ne, ja_no, ja_ha, ja_hi, ja_fu,
			ja_he, ja_ho, ja_ma, ja_mi, ja_mu, ja_me, ja_mo, ja_ya, ja_yu, ja_yo,
			ja_ra, ja_ri, ja_ru, ja_re, ja_ro, ja_wa, ja_wo, ja_n;
	/**
	 * Slots for the Japanese kana keys, filled in pinyinButton in the same row order as the ja_
	 * fields.
	 */
	private FrameLayout japan_a, japan_i, japan_u, japan_e, japan_o, japan_ka, japan_ki,
			japan_ku, japan_ke, japan_ko, japan_sa, japan_shi, japan_su, japan_se,
			japan_so, japan_ta, japan_chi, japan_tsu, japan_te, japan_to, japan_na,
			japan_ni, japan_nu, japan_ne, japan_no, japan_ha, japan_hi, japan_fu,
			japan_he, japan_ho, japan_ma, japan_mi, japan_mu, japan_me, japan_mo,
			japan_ya, japan_yu, japan_yo, japan_ra, japan_ri, japan_ru, japan_re,
			japan_ro, japan_wa, japan_wo, japan_n;
	/**
	 * English letter keys. Their index letter is the letter itself, and showBtn re-enables them
	 * together with the phonetic keys that share the same index letter.
	 */
	private MyPinyinButton en_a, en_b, en_c, en_d, en_e, en_f, en_g, en_h, en_i, en_j,
			en_k, en_l, en_m, en_n, en_o, en_p, en_q, en_r, en_s, en_t, en_u,
			en_v, en_w, en_x, en_y, en_z;
	/**
	 * Slots for the English keys, looked up by id in pinyinButton.
	 */
	private FrameLayout english_Q, english_W, english_E, english_R, english_T, english_Y,
			english_U, english_I, english_O, english_P, english_A, english_S,
			english_D, english_F, english_G, english_H, english_J, english_K,
			english_L, english_Z, english_X, english_C, english_V, english_B,
			english_N, english_M;
	// East
	private LinearLayout east_class, east_singer, east_number, east_song, east_groups,
			east_favorite, east_top, east_handwriting;
	// South
	private LinearLayout south_Home, south_Service, south_Music, south_Mic, south_Light,
			south_Guide, south_reStart, south_Stop, south_Start_and_Stop,
			south_CutSong, south_listReady;
	// music
	private LinearLayout music_Reduce, music_Increase, music_speed_Reduce,
			music_speed_Increase, music_speed_standard, music_key_standard,
			music_key_up, music_key_down, music_female_tone, music_male_tone;
	// Mic
	private LinearLayout mic_reduce, mic_increase, mic_echo_reduce, mic_echo_increase;
	// light
	private LinearLayout Light1, Light2, Light3, Light4, Light5, Light6, Light7, Light8,
			Light9, Light10, Light11, Light12;
	// Effect
	private LinearLayout Effect1, Effect2, Effect3, Effect4;

	/**
	 * Slots for the number pad keys, filled in pinyin_Button.Number.
	 */
	private FrameLayout Number_Search_0, Number_Search_1, Number_Search_2, Number_Search_3,
	Number_Search_4, Number_Search_5, Number_Search_6, Number_Search_7,
	Number_Search_8, Number_Search_9, Number_Search_OK, Number_Search_Change;

	// 歌手
	private String singer;
	/**
	 * Format bit mask of the row last passed to SongType, parsed from the row's Type entry. Bits
	 * 1, 2, 4, 8, 16, 32, 64 and 128 become the choices CD, CDG, DVD, MPG, MP3, MIDI, AVI and SVC.
	 */
	private int Type;
	/**
	 * Reads the device's queue of ordered songs into Set.Listed; started from the queue button on
	 * the bottom bar.
	 */
	private LoadListed readyList = new LoadListed();// 已點
	/**
	 * Sends player commands (order, insert, delete, volume, key, speed, lights, queue reads).
	 * SendSongId and Listed_Task call it from background threads, while the panel and dialog
	 * buttons call it directly from their click handlers.
	 */
	private KaraokeCommand karaCommand = new KaraokeCommand();// 指令控制
	/**
	 * Used instead of karaCommand to read the queue when karaCommand.getIsA10() reports true.
	 */
	private KaraokeA10Command karaA10Command = new KaraokeA10Command();// A10指令控制
	/**
	 * Static, so other code can reach the adapters through the class; initial replaces them each
	 * time this activity is created. listAdapter shows Set.ListItem, which mainList fills, and
	 * listedAdapter shows Set.Listed, which mainListed fills.
	 */
	public static ListAdapter listAdapter;
	public static ListedAdapter listedAdapter;
	/**
	 * Adapters for the two category lists of choices 1 and 8; queryChoice and the first list's
	 * click handler replace them whenever the set of categories changes.
	 */
	private ConditionAdapter conditionAdapter;
	private Condition2Adapter condition2Adapter;
	/**
	 * Single sender for song commands: it drops taps that come less than 500 ms after the last
	 * accepted one and runs one SendSongId thread at a time.
	 */
	private Click_song clickSong = new Click_song();// listView 監聽--點此歌插入清單
	/**
	 * queryChoice loads and shows the full song list only on its first call for this instance,
	 * then clears this flag.
	 */
	private boolean first = true;// 第一次點歌不閃爍
	/**
	 * Set after a song is ordered from a list. The next key press in PinyinText then replaces
	 * Set.pinyin with the new index letter instead of extending the old string, and clears this
	 * flag again.
	 */
	private boolean isClickList = false;// 是否為list view 執行

	/**
	 * Created in initial on the message TextView; shows short status messages and the animation
	 * that carries an ordered row toward the top.
	 */
	private Animation_ClickSong anim;
	private TextView message;
	/**
	 * Wi-Fi service, obtained in initial and used by the leave dialog to drop saved networks and
	 * switch Wi-Fi off.
	 */
	private WifiManager wifi;
	/**
	 * Twelve light buttons, created by landscapeEastButton in landscape or by the portrait light
	 * dialog. Until one of those runs the entries are null, which is why setLightText skips null
	 * entries.
	 */
	LightButton[] lightBtn = new LightButton[12];
	/**
	 * Static flag that asks onWindowFocusChanged to reload the light labels. It starts true so the
	 * first focus fills them, the focus handler clears it, and a long press on a light sets it
	 * again so the labels refresh when the setting dialog closes and focus returns.
	 */
	private static boolean lightBtnLongClick = true;// 長按燈光後才可show

	/**
	 * Headings: title_pinyin echoes the typed index characters or the chosen category,
	 * title_choice names the current mode, title_page shows the row counter, and the four column
	 * titles double as sort buttons.
	 */
	private TextView title_choice, title_singer, title_number, title_page, title_song,title_singer2,
			title_pinyin;
	/**
	 * Static reference to this activity, set in initial.
	 */
	public static Context context;
	/******************** 分頁控制 ********************/
	private TextView tv_back, tv_clear, tv_input;
	/**
	 * Portrait music, mic or light dialog created last; kept so the disconnect path can dismiss it
	 * before leaving the screen.
	 */
	private PortraitCommandDialog commandDialog;
	/**
	 * main_List shows songs, singer names or the queue depending on the adapter attached;
	 * Condition1 and Condition2 are the first and second level category lists of choices 1 and 8.
	 */
	private ListView main_List, Condition1, Condition2;
	/**
	 * Base font size from adjustFontSize, shifted by screen size in portrait inside initial, and
	 * passed to every key and button this code creates.
	 */
	private int textSize;
	/**
	 * Latest scroll state. Both onScroll handlers load more rows only when this is not idle, so
	 * the onScroll calls that setAdapter or a layout pass trigger do not page.
	 */
	private int ScrollState;// 滑動
	/**
	 * Format names for the chooser SongType opens when a row has more than one format.
	 */
	private CharSequence[] TypeList2;
	/**
	 * singerAdapter shows one singer's songs after a singer is picked, singerNameAdapter shows the
	 * singer-name list; both are recreated each time their list is rebuilt from scratch.
	 */
	private SingerAdapter singerAdapter;
	private SingerNameAdapter singerNameAdapter;
	/**
	 * Touch positions for the swipe-back gesture on main_List in landscape; pinyin_Button keeps
	 * its own copies for keyboard swipes.
	 */
	private float x1, x2, moveX;
	/**
	 * Index one past the last visible row in the portrait list, used for its counter text.
	 */
	private int count_song;
	/**
	 * Static database helper. After each query call this code reads the results back from Set
	 * fields such as obj1, ID, Type, SongName, Singer1 and Singer2, so the call must come before
	 * mainList or singerList.
	 */
	public static DB db = new DB();
	/**
	 * Static flag read by the swipe-back gesture; while it is true the gesture does nothing.
	 */
	public static boolean backPage = false;

	/**
	 * Screen wake lock held from onResume to onPause.
	 */
	private PowerManager.WakeLock mWakeLock;

	/**
	 * Reused buffer for the shown/total counter; each onScroll empties it before appending.
	 */
	private StringBuffer countText = new StringBuffer();
	private final String Slash = "/";
	/**
	 * Greys out keys that Set.Idx does not list after a query and re-enables all keys on clear or
	 * order.
	 */
	private pinyinBtnView pinyinBtn = new pinyinBtnView();
	/**
	 * Slides one keyboard out and the next in when the user swipes across a keyboard.
	 */
	private Animation_input_move anim_input = new Animation_input_move();
	/**
	 * Runs a marquee on the message view when an east-panel mode button is pressed.
	 */
	private Animation_Marquee anim_marquee = new Animation_Marquee();
	/**
	 * Saves the list position before opening a singer's songs and gives it back for the swipe-back
	 * gesture.
	 */
	private Records record = new Records();
	/******************** 長按燈光控制 ********************/
	LightControlOnLongClick onLongClick = new LightControlOnLongClick();

	/**
	 * Resources, cached in initial for the row click handlers.
	 */
	Resources res;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the system keyboard closed when the window gains
		// focus, so the search fields do not open it while the screen starts.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initial();
	}

	private void initial() {
		// res and context are set first because later steps and the row adapters read them.
		res=getResources();
		context = this;
		// Set.defaultValueSetting runs before languageFontSize, whose font calculation reads Set
		// fields such as width, height, dpi and densityDpi.
		Set.defaultValueSetting();
		languageFontSize();
		// Both adapters are created before any list is attached; later code only changes which one
		// main_List uses.
		listAdapter = new ListAdapter(this);
		listedAdapter = new ListedAdapter(this);

		// Portrait steps the base size by screen size: a side above 950 adds 3, above 750 adds 1,
		// above 600 subtracts 1, else subtracts 4. For example 1080 by 1920 adds 3, 800 by 480
		// adds 1, 640 by 480 subtracts 1 and 480 by 320 subtracts 4.
		if (!Set.landscape) {// 直向螢幕字體大小
			if (Set.width > 950 || Set.height > 950)
				textSize = textSize + 3;
			else if (Set.width > 750 || Set.height > 750)
				textSize = textSize + 1;
			else if (Set.width > 600 || Set.height > 600)
				textSize = textSize - 1;
			else
				textSize = textSize - 4;

		}

		// Kept for the leave dialog, which removes saved networks and turns Wi-Fi off.
		wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if (Set.landscape) {// 橫向
			// Set.first is static, so the orientation is requested once per run; the disconnect
			// method further down sets it back to true before returning to the login screen.
			if (Set.first) {
				Main.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

				Set.first = false;
			}

			// The screen is built only when the current configuration already matches landscape;
			// if the request above has not taken effect yet, this pass builds nothing.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
					&& Set.landscape) {
				// Both orientations inflate the main_list layout; the steps after it differ in
				// which views they look up and wire.
				setContentView(R.layout.main_list);
				message = (TextView) findViewById(R.id.message);
				anim = new Animation_ClickSong(message);
				LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
				// Fonts are scaled before queryChoice loads the first list, walking the whole
				// layout tree from mainLayout.
				changeViewSize(mainLayout);
				// queryChoice runs Declare, which finds the layouts and text views that
				// pinyin_Button and the keyboard-hiding calls below use, so it has to come before
				// them.
				queryChoice();
				// Builds the bottom buttons and, in landscape, the east mode buttons and the
				// music, mic and light panels.
				new south_Button();// 底下按鍵監聽
				// Builds and wires every landscape keyboard key and the number pad; it needs the
				// layouts and function-row text views Declare found.
				new pinyin_Button();

				// 隱藏虛擬鍵盤
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// Hides any system keyboard on the two landscape fields, using the window tokens
				// of the views Declare found.
				imm.hideSoftInputFromWindow(EditText_Key.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(EditText_Number.getWindowToken(),
						0);
				// Search_Song_Singer is assigned only in HVGA, so in this landscape path it is
				// null and the check skips it.
				if (Search_Song_Singer != null)
					imm.hideSoftInputFromWindow(
							Search_Song_Singer.getWindowToken(), 0);
			}
		} else {// 直向
			if (Set.first) {
				// The portrait request is made once per run, like the landscape one.
				Main.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

				Set.first = false;
				Log.e("", "W:" + Set.width + " resolution:750 H:" + Set.height);
			}

			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				Log.e("", "Portrait");
				setContentView(R.layout.main_list);
				message = (TextView) findViewById(R.id.message);
				anim = new Animation_ClickSong(message);
				LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
				// Portrait sizes fonts with Hvga_changeViewList, which adds extra points on larger
				// screens, then builds only the search box, list and bottom buttons; keyboards and
				// the east panel are landscape only.
				Hvga_changeViewList(mainLayout);
				HVGA();
				// In portrait south_Button skips landscapeEastButton, so light, mic and music
				// later open as PortraitCommandDialog instead of panels.
				new south_Button();// 底下按鍵監聽
			}
		}

	}

	private void languageFontSize() {
		// A display language named 中文 keeps the base font; any other language takes 3 points off
		// every size adjustFontSize returns, through Set.eng_size.
		if (Locale.getDefault().getDisplayLanguage().equals("中文")) {
			Set.eng_size = 0;
			Log.e("語系", "中文");
		}

		else {
			Set.eng_size = -3;
			Log.e("語系", "英文 字型大小 " + Set.eng_size);
		}

		// textSize is computed after eng_size is set, because adjustFontSize adds eng_size to its
		// result.
		textSize = adjustFontSize();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key never leaves directly: it opens the leave dialog and returns true so the
		// default handling does not finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 離開時判斷是否離開
			LeaveDialog();// 離開判斷
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}



	private void acquireWakeLock() {
		// A lock is created only when none is held; releaseWakeLock sets the field back to null,
		// so each resume after a pause gets a fresh lock. SCREEN_BRIGHT_WAKE_LOCK keeps the screen
		// on and bright while the activity is in front, tagged with this class's canonical name.
		if (mWakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm
					.newWakeLock(
							PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
							getClass().getCanonicalName());
			mWakeLock.acquire();
		}
	}

	private void releaseWakeLock() {
		// Checks isHeld first because releasing a wake lock that is not held throws.
		if (mWakeLock != null && mWakeLock.isHeld()) {
			mWakeLock.release();
			mWakeLock = null;
		}
	}

	/**
	 * 當Activity獲取焦點時觸發 橫向螢幕燈光按鈕名稱 Set.landscape 橫向 lightBtn 燈光按鈕
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs only in landscape and only while lightBtnLongClick is set. The first focus fills
		// the labels; after a long press on a light opens its setting dialog, focus returning here
		// reloads the edited name and image.
		if (hasFocus && Set.landscape && lightBtnLongClick) {// 橫向螢幕執行
			setLightText(lightBtn[0], lightBtn[1], lightBtn[2], lightBtn[3],
					lightBtn[4], lightBtn[5], lightBtn[6], lightBtn[7],
					lightBtn[8], lightBtn[9], lightBtn[10], lightBtn[11]);
			// Cleared so later focus changes do not reread preferences until another long press
			// sets it.
			lightBtnLongClick = false;
		}
	}

	private void setLightText(LightButton... buttons) {

		// Button num reads its name from preference key Name+num, falling back to the light string
		// followed by num, and its image from DialogLightSetting.imageMap at the index stored
		// under ImgPos+num, defaulting to 0. Null entries are skipped because the buttons may not
		// be built yet.
		for (int num = 0; num < buttons.length; num++) {
			if (buttons[num] != null) {
				buttons[num]
						.setText(Login.share.getString(Set.Preferences.Name
								+ num, getString(R.string.Dialog_LightControl_Light)
								+ num));

				buttons[num].setImageResource(DialogLightSetting.imageMap[Login.share
						.getInt(Set.Preferences.ImgPos + num, 0)]);

			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("ListShow", "onDestory");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The wake lock is taken on every resume and dropped in onPause, so the screen stays on
		// only while this activity is in front.
		acquireWakeLock();
		Log.e("ListShow", "onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		synchronized (this) {
			releaseWakeLock();
		}
		Log.e("ListShow", "onPause");
	}

	/****************************** 離開判斷 ********************************/
	private void LeaveDialog() {
		// Asks before leaving. Confirming removes every network id in Set.netId, turns Wi-Fi off
		// and ends the whole process with System.exit(0), not just this activity; cancel only
		// closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
				getResources().getString(R.string.Are_you_sure_you_want_to_leave)).setTitle(
				getResources().getString(R.string.Tip));

		builder.setPositiveButton(getResources().getString(R.string.Room_Confirm),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Each saved network id is removed before Wi-Fi is switched off, so the
						// removals happen while the Wi-Fi manager can still act on them.
						for (int id : Set.netId) {
							wifi.removeNetwork(id);
						}
						wifi.setWifiEnabled(false);
						dialog.dismiss();
						System.exit(0);
					}
				}).setNegativeButton(
				getResources().getString(R.string.tab_custom_number_Button_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		AlertDialog ad = builder.create();
		ad.show();
	}

	private FrameLayout frame;

	
	/**
	 * Portrait setup: finds the search box, list and column titles, loads all songs, then wires
	 * search, sort, row tap, long press and paging. It sets Set.choice to 4 so the shared sort
	 * code treats the portrait list like keyword mode, choosing between all songs and KEY_search
	 * through Set.isAllSong.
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
		// One InputMethodManager is captured by the search and key listeners below to hide the
		// keyboard.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// First page of all songs: clearList empties the lists, Allsong runs the query and
		// mainList turns the results left in Set into ListItem rows; the same three steps repeat
		// for every reload below.
		Set.clearList();
		db.Allsong();
		mainList();
		main_List.setAdapter(listAdapter);
		// The ascending arrow on the song column marks the starting sort order.
		title_song.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asc,
				0, 0, 0);
		Set.choice = 4;
		// Each column title toggles its own sort through sort: 1 number, 2 song, 3 first singer, 4
		// second singer.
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
		
		// Clearing does nothing when the box is already empty. Otherwise it empties the box and
		// KeyWord, runs KEY_search with the empty keyword, and shows NoData if nothing came back.
		port_Clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Search_Song_Singer.length() != 0) {
					Set.clearList();
					Search_Song_Singer.setText("");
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

		// An empty box lists all songs and any text runs KEY_search on it. Either way NoData
		// follows an empty result and the keyboard is hidden.
		port_Search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Set.clearList();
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
				// Acts on key release only, so each typed character triggers one search and the
				// key-down event is ignored. Returning false below lets the EditText still handle
				// the key itself.
				if (event.getAction() == KeyEvent.ACTION_UP) {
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
					// Enter also clears isList, so row taps order songs again, and hides the
					// keyboard.
					if (keyCode == KeyEvent.KEYCODE_ENTER) {
						Set.isList = false;
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
								0);
					} else if ((keyCode == KeyEvent.KEYCODE_DEL)
							&& (Search_Song_Singer.length() == 0)) {
						// A delete that empties the box brings back the full song list.
						Set.clearList();
						db.Allsong();
						mainList();
						main_List.setAdapter(listAdapter);
						anim.showMessage(getResources().getString(R.string.AllSong));
					}
				}
				return false;
			}
		});

		// ================================ ListView ================================
		main_List.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				// While the queue is shown (isList) a tap does nothing; queue actions go through
				// the long-press menu.
				if (!Set.isList) {
					// The ordered row flies up by its own bottom edge and across by a width-based
					// step: a 720 px wide screen gives (720 / 120) * 25 = 150.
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
						// Ignored while the queue is loading. The queue view offers the
						// three-entry menu and the song list the two-entry menu; dialog_order
						// tells them apart by length.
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
						return false;
					}

					// Shows the long-press menu; positions match the list that was pressed,
					// Set.Listed for the queue and Set.ListItem for songs.
					private void dialog_order(final View view,
							final CharSequence[] items, final int position) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								Main.this);
						builder.setSingleChoiceItems(items, -1,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int item) {
										// Two entries: entry 0 inserts the song through SongType
										// with mode 2. Three entries: entry 0 moves the queued
										// song to the top (choice 4) and entry 1 deletes it
										// (choice 3), both by the ID in Set.Listed. Other entries
										// only close the dialog.
										int toY = -view.getBottom(), toX = (Set.width / 120) * 25;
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
				// Stored for onScroll, which pages only when this is not idle.
				ScrollState = scrollState;
			}

			@Override
			public void onScroll(AbsListView arg0, int Item, int visibleItem, int totalCount) {
				// Paging only happens while the user is scrolling or flinging.
				if (ScrollState != OnScrollListener.SCROLL_STATE_IDLE) {
					// First visible index plus visible count equal to the total means the last
					// loaded row is on screen.
					if (Item + visibleItem == totalCount) {
						// A full page in obj1 means more rows may exist: Page goes up by one, the
						// same query runs for the next page, and mainList appends its rows to
						// ListItem without clearing, so notifyDataSetChanged extends the list in
						// place.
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
				// The counter is rebuilt on every scroll call, idle or not: rows reached so far
				// over Set.listCount, so a first visible index of 10 with 10 visible rows and a
				// count of 87 reads 20/87.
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
	
	/**
	 * Builds the landscape view for Set.choice: it runs Declare, shows all songs on the first
	 * call, then sets up the panel, headings and listeners of the chosen mode, and finally
	 * installs the row tap, long press, paging and swipe-back listeners every mode shares. Callers
	 * set Set.choice before calling; the east buttons do so on each mode change.
	 */
	private void queryChoice() {
		// Declare re-finds the views and registers the activity again on each call; each set call
		// replaces the previous listener.
		Declare();
		// Choice 0 afterwards marks the all-songs home list, and the ascending arrow marks the
		// song column as the starting sort.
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
		// An empty array, so the second category list starts blank until a first-level entry is
		// chosen.
		String[] clear=new String[]{};
		switch (Set.choice) {
		// Choice 1: the first list shows languages and the second shows classes. Phylum and Class
		// start at 0, meaning nothing picked yet.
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

			// Positions are zero-based and Phylum one-based: tapping position 4 gives Phylum 5,
			// which loads the Japan array as the second list, while Phylum 6, 12 and 15 load the
			// English array and other values the Words array. The header shows Language[Phylum-1].
			Condition1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View view,
						int position, long arg3) {
					Set.Phylum=(byte) (position+1);
					Set.choice=1;
					conditionAdapter.setSelectItem(position);
					conditionAdapter.notifyDataSetChanged();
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
					// init_interface clears the browse flags, Page and KeyWord, so Phylum_Groups
					// starts from page 0. Class returns to 0 afterwards so paging and sort repeat
					// the language query until a class is picked.
					init_interface();
					init_ListItem_Singer_ID();
					db.Phylum_Groups((byte)1);
					mainList();
					main_List.setAdapter(listAdapter);
					Set.Class=0;
				}
			});
			
			// Second-level taps in choice 1. Set.choice is set again so a tap still counts as
			// choice 1 even if the value changed.
			Condition2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View view,
						int position, long arg3) {
					Set.choice=1;
					// A second-level tap needs a first-level pick; with Phylum 0 it only asks the
					// user to choose a language.
					if(Set.Phylum!=0){
					// Position 2 gives Class 3; with Phylum 5 the header reads
					// Language[4]-Japan[2]. For Phylum values other than 5, 6, 12 and 15 the
					// header keeps the language name set by the first list.
					Set.Class=(byte)(position+1);
					init_interface();
					init_ListItem_Singer_ID();
					// Class_Party(1) runs the language-and-class query; paging and sort switch to
					// it because Class is now non-zero.
					db.Class_Party((byte)1);
			        mainList();
					main_List.setAdapter(listAdapter);
				    Log.e("position", position+"");
					condition2Adapter.setSelectItem(position);
					if(Set.Phylum==5){
					title_pinyin.setText(getResources().getStringArray(R.array.Language)[Set.Phylum-1]+"-"+getResources().getStringArray(R.array.Japan)[Set.Class-1]);
					}else if(Set.Phylum==6 || Set.Phylum==15 || Set.Phylum==12){
					title_pinyin.setText(getResources().getStringArray(R.array.Language)[Set.Phylum-1]+"-"+getResources().getStringArray(R.array.English)[Set.Class-1]);
					condition2Adapter.setSelectItem(position);
					}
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
		// Choices 2 and 3 show the phonetic keyboard and clear any typed index; the keys then
		// start the song or singer query through PinyinText.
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
		// Choice 4: keyword search from EditText_Key, run on every key release.
		case 4:
			title_pinyin.setText("");
			Set.pinyin.delete(0, Set.pinyin.length());
			// Captured by the key listener to hide the keyboard on Enter.
			final InputMethodManager inputMethod = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			if(Set.landscape){
			title_choice.setText(getResources().getString(R.string.Input_Handwriting));
			}
			EditText_Key.setText("");
			init_interface();
			EditText_Key.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Only key releases count. Non-empty text resets the view and lists the
					// KEY_search result; Enter hides the keyboard; a delete that empties the box
					// reloads all songs. Returning false keeps normal editing.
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
					return false;
				}
			});
			
			break;
		// Choice 5 lists favourites from cleared lists and page 0.
		case 5:
			title_choice.setText(getResources().getString(R.string.MyFavorite));
			init_interface();
			init_ListItem_Singer_ID();
			title_pinyin.setText("");
			Set.pinyin.delete(0, Set.pinyin.length());
			Favorites();
			break;
		// Choice 6 lists songs ranked by play count, from cleared lists and page 0.
		case 6:
			title_choice.setText(getResources().getString(R.string.already_list_song_top));
			init_interface();
			init_ListItem_Singer_ID();
			title_pinyin.setText("");
			Set.pinyin.delete(0, Set.pinyin.length());
			playcountTop();
			break;
		// Choice 7 only logs here; the number pad is opened by the east number button through
		// face_init(9) without calling this method.
		case 7:
			Log.e("Choice","7");
		   break;

	    // Choice 8: the first list shows groups and the second the parties of the chosen group,
	    // with Groups and Party at 0 meaning nothing picked.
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
					// Groups 1, 5, 6, 7, 8 and 9 have their own party arrays; every other value,
					// including 2 to 4, uses Party2_4.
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
					
					// Phylum_Groups(2) lists the whole group; Party goes back to 0 so paging and
					// sort keep using this query until a party is picked.
					db.Phylum_Groups((byte)2);
					mainList();
					main_List.setAdapter(listAdapter);
					Set.Party=0;
				}
			});
			
			Condition2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View view,
						int position, long arg3) {
					           Set.choice=8;
							   // With Groups 0 the tap only shows the prompt.
							   if(Set.Groups!=0){
							   // Position 0 gives Party 1, and the header reads Groups[Groups-1]
							   // followed by the party name from the same array chosen for the
							   // second list.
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
		// Shared row tap for every landscape mode, replacing any tap listener set earlier.
		main_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				int toY = -view.getBottom();
				int toX = (Set.width/120)*25;
				// Restores the four column headings, which the singer-name list replaces.
				titleResume();
				// Taps do nothing while the queue is shown.
				if (!Set.isList) {
					// Song-list modes order the tapped song with mode 1, then clear the index
					// display and re-enable all keys; isClickList makes the next key press start a
					// new index.
					if ((Set.choice == 8) || (Set.choice == 6) || (Set.choice == 5) || (Set.choice == 4) || (Set.choice == 2) || (Set.choice == 1) || (Set.choice == 0)) {
						SongType(position, (byte) 1, view, toX, toY,
								position);
						isClickList = true;
						title_pinyin.setText("");
						pinyinBtn.BtnSet_VISIBLE();
					}else if (Set.choice == 3) {
						// Choice 3 showing singer names: the tap saves the list position for the
						// swipe back, then loads that singer's songs into singerAdapter and sets
						// isClickSinger so paging and sort follow the singer query.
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

		// A long press opens the favourites dialog for the row's ID, taken from the queue when it
		// is shown and from the song list otherwise; singer-name rows have no ID and are skipped.
		// Returning false leaves the press unconsumed.
		main_List.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
		    @Override
		    public boolean onItemLongClick(AdapterView<?> parent,View view, int position, long id){
		    	if(!Set.isSingerList){
		    	if(Set.isList){
		    		new DialogFavorites(Main.this,(Integer) Set.Listed.get(position).get("ID"), position);
		    	}else
		        new DialogFavorites(Main.this,(Integer) Set.ListItem.get(position).get("ID"), position);
		    	}
		     return false;
		    }
		});
		
		// Landscape paging: when the end is reached during a user scroll, a full page loads the
		// next page of whatever query produced the current list, and a short page shows EndPage at
		// most once per 2000 ms.
		main_List.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				ScrollState = scrollState;
			}

			@Override
			public void onScroll(AbsListView view,
					int Item, int visibleItem,
					int totalCount) {
				// More rows load only during a user scroll, not on onScroll calls caused by
				// setAdapter or layout.
				if(ScrollState != OnScrollListener.SCROLL_STATE_IDLE){
				if (Item + visibleItem == totalCount) {
					if (Set.obj1.size() < Set.PageCount) {
						// Nothing is shown when both lists are empty. After the message,
						// secondsLimit stays false until a later end-of-list scroll finds more
						// than 2000 ms gone since StartTime.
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
						// Each mode raises Page by one and repeats its own query: all songs while
						// isAllSong is set, a singer's songs after a singer tap, or the mode's
						// search. mainList and singerList append, so notifyDataSetChanged grows
						// the list.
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
								// Class 0 means only a language was picked, so the language query
								// continues.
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
								// Party 0 means only a group was picked, so the group query
								// continues.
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
						// Choice 7 pages only the all-songs list or a singer's songs.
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
				// Same counter as portrait: rows reached so far over Set.listCount.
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
		// Swipe back from a singer's songs, active only after a singer tap. A right swipe over 240
		// px, outside choice 3 and with backPage false, reattaches listAdapter and scrolls to the
		// position record.backPage returns. Returning false leaves the touch to the list for
		// scrolling and taps.
		main_List.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(Set.isClickSinger){
				if(event.getAction() == MotionEvent.ACTION_DOWN){
		                 x1 = event.getX();
		          }
				else if(event.getAction() == MotionEvent.ACTION_UP){
                         x2 = event.getX();
                         moveX=x2-x1;
                         Log.e("", "moveX:"+moveX);
                        // Only a rightward move counts: x from 100 to 400 gives moveX 300 and goes
                        // back, while 100 to 300 gives 200 and does nothing.
                        if (moveX > 240 && Set.choice!=3 && !backPage) {
						    int pos=record.backPage();
						    anim.showMessage(getResources().getString(R.string.backPage));
						    main_List.setAdapter(listAdapter);
						    main_List.setSelection(pos);
					      }
					}
			    }
				return false;
			}
		});
	}//清除注音文字
	private FrameLayout Button_Pinyin;//注音輸入法
	private FrameLayout Button_Number;//歌曲資料庫
	@Override
	public void onClick(View v) {
		// All these buttons are ignored while the queue is loading, so no query runs while the
		// loader's dialog is up.
		if (!Set.readyListLoading) {
			// Clearing the keyword empties KeyWord and the box, resets the view and lists all
			// songs.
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
				// Key search: an empty box lists all songs, otherwise KEY_search runs on the text;
				// NoData follows an empty result and the keyboard is hidden.
				InputMethodManager imm = (InputMethodManager)Main.this.getSystemService(INPUT_METHOD_SERVICE);
				init_ListItem_Singer_ID();
				init_interface();
				Set.KeyWord = EditText_Key.getText().toString();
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
				if (Set.ListItem.size() == 0) {
					anim.showMessage(getResources().getString(R.string.NoData));
				}
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			} else if (v == input) { // 選擇輸入法
				AlertDialog.Builder builder = new AlertDialog.Builder(Main.this);
				builder.setTitle(getResources().getString(R.string.Select_an_input_method));
				// Entries 0 to 3 select keyboards 1 to 4 (phonetic, English, Japanese, number)
				// through inputMethod, and in choices 2 and 3 retitle the mode to match.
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
				// Clear empties the typed index and its display and re-enables every key, then
				// reloads all songs in choice 2 or all singers, as a singer-name list, in choice
				// 3.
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
				// Back removes one character from both the index and its display; the two stay the
				// same length because every key press appends one character to each. The song or
				// singer index query then runs again with key states recomputed.
				if (Set.pinyin.length() > 0 && title_pinyin.length() > 0) {
					Set.pinyin.delete(Set.pinyin.length() - 1, Set.pinyin.length());
					title_pinyin.setText(title_pinyin.getText().toString().substring(0, title_pinyin.length() - 1));
					if (Set.choice == 2) {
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
					// An emptied index reloads the full song or singer list, replacing what the
					// query just above produced.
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
					// With nothing to remove, back only reloads the full list of the mode.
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

			// Retitles the mode for whichever keyboard is visible, checked in this order. Value 7
			// for layout_ready matches none of dimButton's cases, so it changes nothing.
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
		// Sorting toggles between the ascending and descending table constant of the tapped
		// column, so the first tap on a column gives ascending unless it is already ascending.
		// Example: SongTable at SongNameASC and a tap on the song title gives SongNameDESC and the
		// down arrow. Nothing happens while the queue is shown.
		if (!Set.isList) {
			if (title_click == 1) {
				// In choice 3 the first column sorts singer names through SingerTable instead of
				// song numbers through SongTable.
				if (Set.choice == 3) {
					if (Set.SingerTable.equals(Set.SingerNameASC)) {
						Set.SingerTable = Set.SingerNameDESC;
						// sortInit removes all arrows first, so only the tapped column shows one.
						sortInit();
						title_number.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_desc, 0, 0, 0);
					} else {
						Set.SingerTable = Set.SingerNameASC;
						sortInit();
						title_number.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asc, 0, 0, 0);
					}
				} else {
					if (Set.SongTable.equals(Set.SongNumberASC)) {
						Set.SongTable = Set.SongNumberDESC;
						sortInit();
						title_number.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_desc, 0, 0, 0);
					} else {
						Set.SongTable = Set.SongNumberASC;
						sortInit();
						title_number.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asc, 0, 0, 0);
					}
				}
			} else if (title_click == 2) {
				if (Set.SongTable.equals(Set.SongNameASC)) {
					Set.SongTable = Set.SongNameDESC;
					sortInit();
					title_song.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_desc, 0, 0, 0);
				} else {
					Set.SongTable = Set.SongNameASC;
					sortInit();
					title_song.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asc, 0, 0, 0);
				}
			} else if (title_click == 3) {
				if (Set.SongTable.equals(Set.Singer1ASC)) {
					Set.SongTable = Set.Singer1DESC;
					sortInit();
					title_singer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_desc, 0, 0, 0);
				} else {
					Set.SongTable = Set.Singer1ASC;
					sortInit();
					title_singer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asc, 0, 0, 0);
				}
			} else if (title_click == 4) {
				if (Set.SongTable.equals(Set.Singer2ASC)) {
					Set.SongTable = Set.Singer2DESC;
					sortInit();
					title_singer2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_desc, 0, 0, 0);
				} else {
					Set.SongTable = Set.Singer2ASC;
					sortInit();
					title_singer2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_asc, 0, 0, 0);
				}
			}
			// init_Sort empties both lists and resets Page to 0 so the repeated query starts at
			// the first page in the new order.
			init_Sort();
			// Each mode repeats the query that produced its current list, the same choice paging
			// makes, but attaches a new or existing adapter instead of only notifying.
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
						main_List.setAdapter(singerAdapter);
					} 
				}
				// The list ends on singerAdapter after a singer tap and on listAdapter otherwise.
				main_List.setAdapter(Set.isClickSinger ? singerAdapter : listAdapter);
			}
		}
	}
	//===================
	private void sortInit() {
		// Clears the arrow drawable from all four headings.
		title_number.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		title_song.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		title_singer.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		title_singer2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	}
	//===================
	private void dimButton(View v, int choose) {
		// Cases 1 to 4 retitle choices 2 and 3 for the keyboard shown. Case 5 installs a tap
		// listener on EditText_Key that sets plain text input.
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
		// Adds one key to the typed index: str goes to the display and idx to Set.pinyin, the
		// string the queries read. After a song was ordered, a key with idx B resets the index to
		// just B. Choice 2 then repeats the song index query; choice 3 runs the singer query and
		// turns the list into a singer-name list.
		Set.pinyin.append(idx);
		title_pinyin.append(str);
		titleResume();
		if (isClickList) {
			Set.pinyin.delete(0, Set.pinyin.length());
			Set.pinyin.append(idx);
			isClickList = false;
		}
		if (Set.choice == 2) {
			// Key states come from DB_song_Idx before the list query runs.
			pinyinBtn.DB_song_Idx();
			Set.clearList();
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
			// The singer-name list uses one column, so the first heading names singers and the
			// others are blank until titleResume restores them.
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
		// Restores the four column headings the song lists use.
		title_number.setText(getResources().getString(R.string.Number));
		title_song.setText(getResources().getString(R.string.SongName));
		title_singer.setText(getResources().getString(R.string.SingerName));
		title_singer2.setText(getResources().getString(R.string.SingerName2));
	}
	//===================
	private void singerList() {
		// Appends every string of obj1 to ListSinger without clearing, so paging adds names after
		// the ones already shown.
		for (String str : Set.obj1) {
			Set.ListSinger.add(str);
		}
	}
	//===================
	public static void mainList() {
		// Turns the latest query result into rows appended to Set.ListItem. obj1 sets the row
		// count and holds the song number; ID, Type, SongName, Singer1 and Singer2 must hold
		// entries at the same indices. Each row map has keys mtv, mp3, midi, ID, Type, Number,
		// Song, Singer1 and Singer2, the names every song adapter reads.
		StringBuffer space = new StringBuffer();
		for (int i = 0; i < Set.obj1.size(); i++) {//{Number, Song, Singer1, Singer2}
			HashMap<String, Object> map = new HashMap<>();
			// mtv is set for any of bits 4, 8 and 64, mp3 for bit 16 and midi for bit 32; Type 20
			// (4 + 16) gives mtv and mp3 but not midi.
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
			// Numbers shorter than six characters get two spaces per missing character in front,
			// so 123 becomes six spaces then 123; six or more characters stay as they are.
			if (Set.obj1.get(i).length() < 6) {
				space.delete(0, space.length());
				for (int count = 0; count < 6 - Set.obj1.get(i).length(); count++) {
					space.append("  ");
				}
				map.put("Number", space + Set.obj1.get(i));
			} else {
				map.put("Number", "" + Set.obj1.get(i));
			}
			map.put("Song", "" + Set.SongName.get(i));
			// A missing singer becomes an empty string, which the singer tap handlers treat as
			// nothing to open.
			if (Set.Singer1.get(i) == null) {
				map.put("Singer1", "");
			} else {
				map.put("Singer1", "" + Set.Singer1.get(i));
			}
			if (Set.Singer2.get(i) == null) {
				map.put("Singer2", "");
			} else {
				map.put("Singer2", "" + Set.Singer2.get(i));
			}
			Set.ListItem.add(map);//{Number, Song, Singer1, Singer2}
		}
	}

	/* 將查詢結果轉為列表資料 */
	public static void mainListed() {
		// Same row building as mainList, but into Set.Listed for the queue adapter.
		StringBuffer space = new StringBuffer();
		// The loop length comes from obj1, so ID, Type, SongName, Singer1 and Singer2 must hold at
		// least as many entries at the same indices.
		for (int i = 0; i < Set.obj1.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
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
				space.delete(0, space.length());
				for (int j = 0; j < 6 - Set.obj1.get(i).length(); j++) {
					space.append("  ");
				}
				map.put("Number", space + Set.obj1.get(i));
			} else {
				map.put("Number", "" + Set.obj1.get(i));
			}
			map.put("Song", "" + Set.SongName.get(i));
			if (Set.Singer1.get(i) == null) {
				map.put("Singer1", "");
			} else {
				map.put("Singer1", "" + Set.Singer1.get(i));
			}
			if (Set.Singer2.get(i) == null) {
				map.put("Singer2", "");
			} else {
				map.put("Singer2", "" + Set.Singer2.get(i));
			}
			Set.Listed.add(map);
		}
	}

	private void Favorites() {
		// Favourites start from cleared lists and page 0: query, build rows, attach listAdapter,
		// then report NoData if empty.
		Set.clearList();
		db.myFavorites();
		mainList();
		main_List.setAdapter(listAdapter);
		if (Set.ListItem.size() == 0) {
			anim.showMessage(getResources().getString(R.string.NoData));
		}
	}
	
	private void playcountTop() {
		// Ranking by play count, starting from cleared lists and built the same way.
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
		// Orders the row at position. When Set.SongType[1] is set and the row's Type has more than
		// one format bit, the user picks a format first; otherwise the song goes straight to
		// clickSong.send with the given mode. position indexes Set.ListItem, so this path serves
		// song lists.
		ArrayList<CharSequence> TypeList = new ArrayList<CharSequence>();
		if (Set.SongType[1]) {
			TypeList.clear();
			// Type comes back from the row map as an Object, so it is parsed from its string form.
			Type = (Integer.parseInt("" + Set.ListItem.get(position).get("Type")));
			if ((Type & 1) == 1) { TypeList.add("CD"); }
			if ((Type & 2) == 2) { TypeList.add("CDG"); }
			if ((Type & 4) == 4) { TypeList.add("DVD"); }
			if ((Type & 8) == 8) { TypeList.add("MPG"); }
			if ((Type & 16) == 16) { TypeList.add("MP3"); }
			if ((Type & 32) == 32) { TypeList.add("MIDI"); }
			if ((Type & 64) == 64) { TypeList.add("AVI"); }
			if ((Type & 128) == 128) { TypeList.add("SVC"); }
			// Type 20 lists DVD and MP3 and opens the chooser; Type 16 lists only MP3 and sends at
			// once.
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
		// Format chooser: mode 1 (order) becomes 5 and mode 2 (insert) becomes 6, the choices that
		// carry a typeNum, and entry 0, 1 or 2 is sent as typeNum 1, 2 or 3.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(item, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				/* 輕鬆唱 5、獨唱 6 */
				byte selectedMode = mode;
				if (mode==1) {
					selectedMode = 5;
				} else if (mode==2) {
					selectedMode = 6;
				}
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
		// Empties the song rows and singer names but keeps Page; callers reset Page separately,
		// usually through init_interface.
		Set.ListItem.clear();
		Set.ListSinger.clear();
	}

	private void init_Sort() {
		// Like init_ListItem_Singer_ID, plus Page back to 0 so a new sort order starts at the
		// first page.
		Set.ListItem.clear();
		Set.ListSinger.clear();
		Set.Page = 0;
	}

	// 切換畫面初始化
	private void init_interface() {
		// Resets the browse flags, Page and KeyWord, then shows the panels of Set.choice; choices
		// 0 and 7 have no case and keep the current panels.
		Set.isList = false;
		Set.isClickSinger = false;
		Set.isSingerList = false;
		Set.Page = 0;
		Set.KeyWord = "";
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
		// Shows the panel group for a face number and hides the rest: 1 and 8 category lists, 2
		// and 3 phonetic keyboard with its function row, 4 keyword box, 5, 6 and 10 layout_ready,
		// 9 number search, 20 music, 21 mic, 23 light. Other numbers change nothing.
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
			// Face 10 also clears the language, class, group and party picks, so the category
			// lists start unchosen next time.
			Set.Party = 0;
			Set.Phylum = 0;
			Set.Class = 0;
			Set.Groups = 0;
			break;
		case 20:
			// Faces 20, 21 and 23 also blank the index display and retitle the mode for the
			// control panel they show.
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
		// Switches among the four keyboards only, leaving every other panel as it is: 1 phonetic,
		// 2 English, 3 Japanese, 4 number.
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
		// Looks up the landscape views by id. It uses the MainList id, while HVGA uses Main_List,
		// so each orientation finds the list its own code wires.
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
		// Registers the activity for the headings, key search and clear, input, clear and back,
		// whose taps all reach onClick.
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
		// Outside demo mode: closes any portrait control dialog, sets Set.first so the orientation
		// is requested again, finishes this activity and opens Login.
		if (!Set.demo) {
			if (commandDialog != null) {
				if (commandDialog.isShowing()) {
					commandDialog.dismiss();
				}
			}
			Set.first = true;
			Main.this.finish();
			Intent intent = new Intent(Main.this, Login.class);
			startActivity(intent);
		}
	}

	/* 點歌按鈕 */
	public void changeViewSize(ViewGroup vg) {
		// Walks the view tree and sizes text from adjustFontSize: Buttons plus 4, EditTexts plus
		// 3, other TextViews the base size. Keyboard subtrees go to their own routines by id.
		int song = adjustFontSize();
		for (int i = 0; i < vg.getChildCount(); i++) {
			View v = vg.getChildAt(i);
			// Button and EditText are both TextViews, so they are tested before TextView;
			// reordering would give them the base size.
			if (v instanceof ViewGroup) {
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
		// Keyboard keys: every Button in the subtree gets the base size plus 1; other views keep
		// their size.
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
		// Japanese keys keep the base size.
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
		// Number keys get the base size plus 20.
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
		// Row sizing: Buttons plus 4, the song text tv02 plus 5, the number tv01 minus 1, both
		// singers plus 2, any other TextView the base size.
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

    /**
     * Row view cache stored as the row's tag; the song adapters fill every field, the condition
     * and singer-name adapters only number.
     */
    static class ViewHolder_list {
        private FrameLayout c_insert;
        private ImageView midi;
        private ImageView mp3;
        private ImageView mtv;
        private TextView number;
        private TextView singer1;
        private TextView singer2;
        private TextView song;
    }

    /**
     * Portrait sizing. Screens within 950 by 950 add 2 when either side passes 750; larger screens
     * add 5. On 1080 by 1920 a base of 18 becomes 23: every button 28, the search box 25, song
     * text 26, number and singers 23, other TextViews 21.
     */
    private void Hvga_changeViewList(ViewGroup viewGroup) {
        // Portrait: adjust the font size
        int FontSize = adjustFontSize();
        if (Set.width <= 950 && Set.height <= 950) {
            if (Set.width > 750 || Set.height > 750) {
                FontSize += 2;
            }
        } else {
            FontSize += 5;
        }
        // Each nested group calls Hvga_changeViewList again, which recomputes the size from
        // adjustFontSize, so every level gets the same value.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof ViewGroup) {
                Hvga_changeViewList((ViewGroup) v);
            } else if (v instanceof Button) {
                if (Set.width <= 950 && Set.height <= 950) {
                    if (v.getId() == R.id.port_search || v.getId() == R.id.port_clear) {
                        // 設定文字大小
                        // Set the size of text
                        ((Button) v).setTextSize(Set.TYPED_UNIT_SP, FontSize + 5);
                    } else {
                        ((Button) v).setTextSize(Set.TYPED_UNIT_SP, FontSize);
                    }
                } else {
                    ((Button) v).setTextSize(Set.TYPED_UNIT_SP, FontSize + 5);
                }
            } else if (v instanceof EditText) {
                if (v.getId() == R.id.Search_Song_Singer) {
                    ((EditText) v).setTextSize(Set.TYPED_UNIT_SP, FontSize + 2);
                }
            } else if (v instanceof TextView) {
                // 設定文字大小
                // Set the text size

                if (v.getId() == R.id.tv02) {
                    ((TextView) v).setTextSize(Set.TYPED_UNIT_SP, FontSize + 3);
                } else if (v.getId() == R.id.tv01) {
                    ((TextView) v).setTextSize(Set.TYPED_UNIT_SP, FontSize);
                } else if (v.getId() == R.id.singer1) {
                    ((TextView) v).setTextSize(Set.TYPED_UNIT_SP, FontSize);
                } else if (v.getId() == R.id.singer2) {
                    ((TextView) v).setTextSize(Set.TYPED_UNIT_SP, FontSize);
                } else {
                    ((TextView) v).setTextSize(Set.TYPED_UNIT_SP, FontSize - 2);

                }
            }

        }
    }
    /**
     * Font size from the longer screen side and density. With Set.dpi 160, densityDpi 160 and a
     * 1280 by 800 screen: dpi becomes 160 + 1280/6 = 373, size = 12800 / 533 = 24, the side ratio
     * 0.625 keeps it, and the result is 24 plus eng_size, so 21 for a non-Chinese display
     * language.
     */
    public int adjustFontSize() {


        int dpi = Set.dpi;
        int large = Set.width > Set.height ? Set.width : Set.height;
        if (large > 500) {

            // Screens whose long side is 500 or less skip this step and divide by densityDpi plus
            // the unchanged Set.dpi.
            if (Set.densityDpi <= 120) {
                dpi = Set.dpi + large / 8;
            } else if (Set.densityDpi <= 160) {
                dpi = Set.dpi + large / 6;
            } else if (Set.densityDpi <= 240) {
                dpi = Set.dpi + large / 3;
            } else if (Set.densityDpi <= 320) {
                dpi = Set.dpi + large / 2;
            } else {
                dpi = Set.dpi + large / 2;
            }
        }
        int fontSize = (int) ((10f * large / (Set.densityDpi + dpi)));
        int l = Set.width > Set.height ? Set.width : Set.height;
        int s =  Set.width < Set.height ? Set.width : Set.height;
        // Nearly square screens get a smaller font
        if (((float) s/l) > 0.7) {
            // A 1024 by 768 screen has side ratio 0.75, above 0.7, so it loses 4 points.
            fontSize -=4;
        }
        // The size is clamped to 10..26 before eng_size is added, so the final range is 7..23 with
        // eng_size -3 and 10..26 with 0.
        if (fontSize < 10) {
            return 10 + Set.eng_size;
        } else if (fontSize > 26) {
            return 26 + Set.eng_size;
        } else {
            return fontSize + Set.eng_size;
        }
    }
    /**
     * Sends song commands, either to the device through a SendSongId thread or, in demo mode,
     * straight to the animation. ANIM, ANIM_MSG_ERROR and LIST_REFRESH are the message codes
     * HandlerUiTask handles.
     */
    class Click_song {
        final int ANIM = 1;
        final int ANIM_MSG_ERROR = 2;
        final int LIST_REFRESH = 3;

        /**
         * Thread of the last send; a new send starts only once this one reports it is no longer
         * running.
         */
        SendSongId sendId;
        /**
         * Time of the last accepted send, for the 500 ms gap.
         */
        long time = 0;

        /**
         * 發送ID
         */
        private void send(int ID, byte choice, View view, int toX, int toY, int position) {
            // Taps less than 500 ms after the last accepted one are logged and dropped: after one
            // at 1000 ms, a tap at 1300 ms is dropped and one at 1600 ms goes through.
            if ((System.currentTimeMillis() - time) > 500) {
                // Record the time of this send
                time = System.currentTimeMillis();
                if (!Set.demo) {
                    // If the previous send thread is still running the tap is dropped without a
                    // message.
                    if (sendId == null || !sendId.getRunning()) {
                        sendId = new SendSongId(ID, choice, view, toX, toY, position);
                        sendId.start();
                        // After starting the thread the caller sleeps in 100 ms steps until
                        // KaraokeCommand.socketThread reports it is not running; this holds the
                        // calling thread, which for taps is the UI thread.
                        while (KaraokeCommand.socketThread.getRunning()) {
                            SystemClock.sleep(100);
                        }
                    }
                } else {
                    // Demo mode shows the effect only: choices 1 and 5 show the order message and
                    // 2 and 6 the insert message with the song name from ListItem; queue choices 3
                    // and 4 do nothing.
                    String temp;
                    switch (choice) {
                        case 1:
                            temp = getResources().getString(
                                    R.string.order_message)
                                    + Set.ListItem.get(position).get("Song")
                                    .toString();
                            anim.startMove(view, toX, toY, temp);
                            break;
                        case 2:
                            temp = getResources().getString(
                                    R.string.order_insert_message)
                                    + Set.ListItem.get(position).get("Song")
                                    .toString();
                            anim.startMove(view, toX, toY, temp);
                            break;
                        case 5:
                            temp = getResources().getString(
                                    R.string.order_message)
                                    + Set.ListItem.get(position).get("Song")
                                    .toString();
                            anim.startMove(view, toX, toY, temp);
                            break;
                        case 6:
                            temp = getResources().getString(
                                    R.string.order_insert_message)
                                    + Set.ListItem.get(position).get("Song")
                                    .toString();
                            anim.startMove(view, toX, toY, temp);
                            break;
                    }
                }
            } else {
                Log.e("", "輸入太快");
            }
        }

        /**
         * Same as send but passes typeNum, the format chosen in dialog_order, to SendSongId.
         */
        private void sendAndTypeNum(int ID, byte choice, View view,
                                    int toX, int toY, int position, int typeNum) {
            if ((System.currentTimeMillis() - time) > 500) {
                // Record the time of this send
                time = System.currentTimeMillis();
                if (!Set.demo) {
                    if (sendId == null || !sendId.getRunning()) {
                        sendId = new SendSongId(ID, choice, view, toX, toY, position, typeNum);
                        sendId.start();
                        while (KaraokeCommand.socketThread.getRunning()) {
                            SystemClock.sleep(100);
                        }
                    }
                } else {
                    String temp;
                    switch (choice) {
                        case 1:
                            temp = getResources().getString(
                                    R.string.order_message)
                                    + Set.ListItem.get(position).get("Song")
                                    .toString();
                            anim.startMove(view, toX, toY, temp);
                            break;
                        case 2:
                            temp = getResources().getString(
                                    R.string.order_insert_message)
                                    + Set.ListItem.get(position).get("Song")
                                    .toString();
                            anim.startMove(view, toX, toY, temp);
                            break;
                        case 5:
                            temp = getResources().getString(
                                    R.string.order_message)
                                    + Set.ListItem.get(position).get("Song")
                                    .toString();
                            anim.startMove(view, toX, toY, temp);
                            break;
                        case 6:
                            temp = getResources().getString(
                                    R.string.order_insert_message)
                                    + Set.ListItem.get(position).get("Song")
                                    .toString();
                            anim.startMove(view, toX, toY, temp);
                            break;
                    }
                }
            } else {
                Log.e("", "輸入太快");
            }
        }

        /**
         * Handles messages on the thread that created it; SendSongId creates it in its
         * constructor, which runs on the tapping thread, so view changes run there. setMove stores
         * the animation arguments before ANIM is posted.
         */
        class HandlerUiTask extends Handler {
            String temp;
            int toX;
            int toY;
            View view;

            public void setMove(View view, int toX, int toY, String temp) {
                this.view = view;
                this.toX = toX;
                this.toY = toY;
                this.temp = temp;
            }

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case ANIM:
                        anim.startMove(view, toX, toY, temp);
                        break;
                    case ANIM_MSG_ERROR:
                        // ANIM_MSG_ERROR shows the command connection error.
                        anim.showMessage(getString(R.string.Connect_Command_Error));
                        break;
                    case LIST_REFRESH:

                        // Applies the delete (choice 3) or move-to-top (choice 4) of the song at
                        // position arg2 to Set.Listed here, on the UI thread, then redraws the
                        // queued-song list.
                        if (msg.arg1 == 3) {
                            // Set.Listed and Set.listCount are changed together so the count stays
                            // equal to the list size.
                            Set.Listed.remove(msg.arg2);
                            Set.listCount--;
                        } else {
                            // Move to top: with the queue [A playing, B, C], moving C at position
                            // 2 gives [A, C, B], since index 0 stays with the playing song; with
                            // nothing playing C becomes first.
                            HashMap<String, Object> temp = Set.Listed
                                    .get(msg.arg2);
                            Set.Listed.remove(msg.arg2);
                            if (listedAdapter.isPlaying()) {
                                Set.Listed.add(1, temp);
                            } else {
                                Set.Listed.addFirst(temp);
                            }
                        }
                        // The adapter is notified after the change, on the same thread that
                        // changed Set.Listed.
                        listedAdapter.notifyDataSetChanged();
                        break;
                }

            }
        }

        /**
         * 發送Song ID 執行緒
         */
        class SendSongId extends Thread {
            /**
             * running is set at the start of run and cleared at the end; send reads it to allow
             * one thread at a time.
             */
            boolean running = false;
            String temp = "";
            int ID;
            int toX;
            int toY;
            int position;
            byte choice;
            View view;
            HandlerUiTask handler;
            int typeNum;

            public boolean getRunning() {
                return running;
            }

            /**
             * Both constructors run on the calling thread, so the HandlerUiTask they create
             * delivers its messages there.
             */
            public SendSongId(int ID, byte choice, View view, int toX, int toY,
                              int position) {
                this.ID = ID;
                this.toX = toX;
                this.toY = toY;
                this.position = position;
                this.choice = choice;
                this.view = view;
                handler = new HandlerUiTask();
            }

            public SendSongId(int ID, byte choice, View view, int toX, int toY,
                              int position, int typeNum) {
                this.ID = ID;
                this.toX = toX;
                this.toY = toY;
                this.position = position;
                this.choice = choice;
                this.view = view;
                this.typeNum = typeNum;
                handler = new HandlerUiTask();
            }

            /**
             * Every update carries choice in arg1 and position in arg2, which LIST_REFRESH uses to
             * pick delete or move and the entry.
             */
            private void updateUi(int message) {
                Message msg = new Message();
                msg.what = message;
                msg.arg1 = choice;
                msg.arg2 = position;
                handler.sendMessage(msg);
            }

            @Override
            public void run() {
                running = true;
                // super.run does nothing here, since the thread was created without a Runnable.
                super.run();
                // Choices: 1 order and 2 insert from the song list, 3 delete and 4 move to top in
                // the queue, 5 and 6 order and insert with a chosen format. The animation or list
                // refresh follows only when the command call returns true.
                switch (choice) {
                    case 1:
                        // 室內歌庫點歌
                        // Order a song from the indoor library
                        temp = getString(R.string.order_message)
                                + Set.ListItem.get(position).get("Song")
                                .toString();
                        // The song name for the message comes from ListItem at position, read on
                        // this background thread before the command is sent.
                        if (karaCommand.EnterSongIndex(ID)) {
                            handler.setMove(view, toX, toY, temp);
                            updateUi(ANIM);
                        }
                        break;
                    case 2:
                        // 室內歌庫插播
                        // Insert a song from the indoor library
                        temp = getString(R.string.order_insert_message)
                                + Set.ListItem.get(position).get("Song")
                                .toString();
                        if (karaCommand.InsertSongIndex(ID)) {
                            handler.setMove(view, toX, toY, temp);
                            updateUi(ANIM);
                        }
                        break;
                    case 3:
                        // 刪歌
                        // Delete the song
                        if (karaCommand.DeleteSongQueIndex(ID)) {
                            // Set.Listed and Set.listCount change only when the device accepts the
                            // delete, in the handler on the UI thread that the list view reads from.
                            updateUi(LIST_REFRESH);
                        }
                        break;
                    case 4:
                        // 置頂歌曲
                        // Move the song to the top
                        if (karaCommand.InsertSongQueIndex(ID)) {
                            // The entry moves in the handler, on the UI thread.
                            updateUi(LIST_REFRESH);
                        }
                        break;
                    case 5:
                        // 歌手點歌
                        // Order a song by singer
                        temp = getString(R.string.order_message)
                                + Set.ListItem.get(position).get("Song")
                                .toString();
                        // typeNum is the 1-based format index from dialog_order.
                        if (karaCommand.EnterIdAndNumber(ID, typeNum)) {
                            handler.setMove(view, toX, toY, temp);
                            updateUi(ANIM);
                        }
                        break;
                    case 6:
                        // 歌手插播
                        // Insert a song by singer
                        temp = getString(R.string.order_insert_message)
                                + Set.ListItem.get(position).get("Song")
                                .toString();
                        if (karaCommand.InsertIdAndNumber(ID, typeNum)) {
                            handler.setMove(view, toX, toY, temp);
                            updateUi(ANIM);
                        }
                        break;
                }
                // Cleared after the command, which lets the next send start a new thread.
                running = false;

            }
        }
    }
    // Condition ListView Adapters

    private class Condition2Adapter extends BaseAdapter {

        /**
         * Second-level category list: shows a string array and highlights selectItem, where -1
         * means none; a new adapter is built whenever the first-level pick changes.
         */
        private LayoutInflater mInflater;
        private String[] array;
        private int selectItem = -1;

        public Condition2Adapter(Context context, String[] array) {
            mInflater = LayoutInflater.from(context);
            this.array = array;
            selectItem = -1;
        }

        @Override
        public int getCount() {
            return array.length;
        }

        @Override
        public Object getItem(int position) {
            return array[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setSelectItem(int Item) {
            selectItem = Item;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder_list holder;
            // New rows are inflated, sized with changeViewList and given a holder whose number
            // field is the condition text.
            if (convertView == null) {
                holder = new ViewHolder_list();

                convertView = mInflater.inflate(
                        R.layout.custum_condition_list, null);

                LinearLayout custom_condition_list = (LinearLayout) convertView
                        .findViewById(R.id.custom_condition_list);
                changeViewList(custom_condition_list);

                holder.number = (TextView) convertView
                        .findViewById(R.id.condition);


                convertView.setTag(holder);
            } else {
                // A reused row is recoloured: magenta behind the selected position, transparent
                // elsewhere, white text in both.
                holder = (ViewHolder_list) convertView.getTag();
                if (position == selectItem) {
                    holder.number.setBackgroundColor(Color.MAGENTA);
                    holder.number.setTextColor(Color.WHITE);
                } else {
                    holder.number.setBackgroundColor(Color.TRANSPARENT);
                    holder.number.setTextColor(Color.WHITE);
                }
            }
            holder.number.setText(array[position]);

            return convertView;
        }
    };

    /**
     * First-level category list with the same row layout and highlight as Condition2Adapter;
     * selectItem starts at -1 and the click handlers set it.
     */
    private class ConditionAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private String[] array;

        private int selectItem = -1;

        public ConditionAdapter(Context context, String[] array) {
            mInflater = LayoutInflater.from(context);
            this.array = array;

        }

        @Override
        public int getCount() {
            return array.length;
        }

        @Override
        public Object getItem(int position) {
            return array[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder_list holder;
            if (convertView == null) {
                holder = new ViewHolder_list();

                convertView = mInflater.inflate(
                        R.layout.custum_condition_list, null);
                LinearLayout custom_condition_list = (LinearLayout) convertView
                        .findViewById(R.id.custom_condition_list);

                changeViewList(custom_condition_list);

                holder.number = (TextView) convertView
                        .findViewById(R.id.condition);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder_list) convertView.getTag();

                if (position == selectItem) {
                    holder.number.setBackgroundColor(Color.MAGENTA);
                    holder.number.setTextColor(Color.WHITE);
                } else {
                    holder.number.setBackgroundColor(Color.TRANSPARENT);
                    holder.number.setTextColor(Color.WHITE);
                }
            }
            holder.number.setText("" + array[position]);


            return convertView;
        }

    }

    ;

    /**
     * 燈光控制長按
     */
    private class LightControlOnLongClick implements View.OnLongClickListener {

    // This nested class handles long presses on the light buttons.
        @Override
        public boolean onLongClick(View v) {
            // A long press on light button n opens DialogLightSetting with n as a string, 0 to 11.
            if (v == lightBtn[0]) {
                new DialogLightSetting(Main.this, "0").show();

            } else if (v == lightBtn[1]) {
                new DialogLightSetting(Main.this, "1").show();

            } else if (v == lightBtn[2]) {
                new DialogLightSetting(Main.this, "2").show();

            } else if (v == lightBtn[3]) {
                new DialogLightSetting(Main.this, "3").show();

            } else if (v == lightBtn[4]) {
                new DialogLightSetting(Main.this, "4").show();
            } else if (v == lightBtn[5]) {
                new DialogLightSetting(Main.this, "5").show();
            } else if (v == lightBtn[6]) {
                new DialogLightSetting(Main.this, "6").show();
            } else if (v == lightBtn[7]) {
                new DialogLightSetting(Main.this, "7").show();
            } else if (v == lightBtn[8]) {
                new DialogLightSetting(Main.this, "8").show();
            } else if (v == lightBtn[9]) {
                new DialogLightSetting(Main.this, "9").show();
            } else if (v == lightBtn[10]) {
                new DialogLightSetting(Main.this, "10").show();
            } else if (v == lightBtn[11]) {
                new DialogLightSetting(Main.this, "11").show();
            }
            // Marks the labels for reloading on the next window focus, which comes when the
            // setting dialog closes.
            lightBtnLongClick = true;
            Log.e("long click", "");
            // Returns false, so the long press is not reported as consumed.
            return false;
        }

    }
	
	/**
	 * Song rows from Set.ListItem. In landscape each row's singers and insert button are tappable:
	 * a singer opens that singer's songs and the insert button inserts the song.
	 */
	public class ListAdapter extends BaseAdapter {
		
		LayoutInflater mInflater;
		
		public ListAdapter(Context context) {		
			mInflater = LayoutInflater.from(context);			
		}
		
		@Override
		public int getCount() {		
			return Set.ListItem.size();
		}
		
		@Override
		public Object getItem(int position) {		
			// The list listeners index Set.ListItem by position directly rather than through
			// getItem or getItemId.
			return null;
		}
		
		@Override
		public long getItemId(int position) {		
			return 0;
		}
		
		/**
		 * Holder and listener fields are reused across getView calls; each call assigns them
		 * before use.
		 */
		ViewHolder_list holder;
		OnClick onClick = null;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {	
									
			// A new row gets its holder; in landscape it also gets one OnClick shared by both
			// singers and the insert button.
			if(convertView == null){																								
				holder = new ViewHolder_list();
				convertView = mInflater.inflate(R.layout.custom_list, null);				
																		
				holder.midi 		= (ImageView)		convertView.findViewById(R.id.midi);
				holder.mp3 			= (ImageView)		convertView.findViewById(R.id.mp3);
				holder.mtv 			= (ImageView)		convertView.findViewById(R.id.mtv);												
				holder.number 		= (TextView)		convertView.findViewById(R.id.tv01);
				holder.song			= (TextView)		convertView.findViewById(R.id.tv02);						
				holder.singer1		= (TextView)		convertView.findViewById(R.id.singer1);				
				holder.singer2		= (TextView)		convertView.findViewById(R.id.singer2);						
				
				if(Set.landscape){
					holder.c_insert		= (FrameLayout)		convertView.findViewById(R.id.list_Insert);
					
					LinearLayout
					custom_list 		= (LinearLayout) 	convertView.findViewById(R.id.custom_list_layout);
					changeViewList(custom_list);
					onClick = new OnClick(holder);
					
					holder.singer1.setOnClickListener(onClick);
					holder.singer2.setOnClickListener(onClick);
					holder.c_insert.setOnClickListener(onClick);
					
					// The listener is stored under each clickable view's id so a reused row can
					// find it; setTag(int, Object) needs keys that are resource ids, which these
					// view ids are.
					convertView.setTag(holder.singer1.getId(), onClick);
					convertView.setTag(holder.singer2.getId(), onClick);
					convertView.setTag(holder.c_insert.getId(), onClick);
					// The position is updated again on every reuse, so a tap acts on the row
					// currently shown.
					onClick.setPosition(position);
				}else{
					// Portrait rows get portrait sizing and no click listeners; taps go through
					// the list's item listener in HVGA.
					LinearLayout 					
					list_hvga_layout = (LinearLayout) convertView.findViewById(R.id.custom_list_layout);
					Hvga_changeViewList(list_hvga_layout);
				}
				
				convertView.setTag(holder);				
			} else{
				holder = (ViewHolder_list)convertView.getTag();	
				if(Set.landscape){
					// Every id holds the same listener, so one lookup finds it.
					onClick = (OnClick)convertView.getTag(holder.singer1.getId());
					onClick.setPosition(position);										
				}
			} 
			
			// Format icons follow the flags mainList set; INVISIBLE keeps the icon's space so
			// columns stay aligned.
			if((Boolean) Set.ListItem.get(position).get("midi"))
				holder.midi.setVisibility(View.VISIBLE);
			else
				holder.midi.setVisibility(View.INVISIBLE);
			
			if((Boolean) Set.ListItem.get(position).get("mp3"))
				holder.mp3.setVisibility(View.VISIBLE);
			else
				holder.mp3.setVisibility(View.INVISIBLE);
			
    		if((Boolean) Set.ListItem.get(position).get("mtv"))
    			holder.mtv.setVisibility(View.VISIBLE);
    		else
    			holder.mtv.setVisibility(View.INVISIBLE);			
			
			holder.number.setText(Set.ListItem.get(position).get("Number").toString());
			holder.song.setText(Set.ListItem.get(position).get("Song").toString());			
			holder.singer1.setText(Set.ListItem.get(position).get("Singer1").toString());
			holder.singer2.setText(Set.ListItem.get(position).get("Singer2").toString());							
			
			return convertView;			
		}		
		
		/**
		 * One per landscape row; position follows the row through setPosition.
		 */
		class OnClick implements View.OnClickListener
		{
			ViewHolder_list holder;
			int position;
			public OnClick(ViewHolder_list holder){
				this.holder = holder;				
			}
			
			
			public void setPosition(int position){
				this.position = position;				
			}
			
			@Override
			public void onClick(View v) {
				
				// Insert uses the row view, the button's parent, as the animation source, then
				// clears the typed index and re-enables all keys.
				if(v==holder.c_insert){
					
					View vp = (View) v.getParent();
					int toY=-vp.getBottom();	
					int toX=Set.width/120*25;															
					SongType(position,(byte)2,vp,toX,toY,position);
					
					Set.pinyin.delete(0, Set.pinyin.length());
					title_pinyin.setText("");
					pinyinBtn.BtnSet_VISIBLE();
					
				}
				else if(v==holder.singer1){
					
					// An empty singer means nothing to open. Otherwise the position is saved for
					// the swipe back, a hint shows outside choice 3, and that singer's songs
					// replace the list with isClickSinger set.
					if(!Set.ListItem.get(position).get("Singer1").equals("")){										
						singer = Set.ListItem.get(position).get("Singer1")+"";
						record.saveList(position);
						if(Set.choice!=3)
							anim.showMessage(res.getString(R.string.recordPage));
												
						Set.clearList();			
						db.Singer(singer);
						mainList();
						singerAdapter = new SingerAdapter(Main.this);
						main_List.setAdapter(singerAdapter);																		
						Set.isClickSinger = true;
					}								
				}else if(v==holder.singer2){
					
					if(!Set.ListItem.get(position).get("Singer2").equals("")){
						singer = Set.ListItem.get(position).get("Singer2")+"";
						record.saveList(position);
						if(Set.choice!=3)
							anim.showMessage(res.getString(R.string.recordPage));	
						Set.clearList();
						db.Singer(singer);
						mainList();										
						singerAdapter = new SingerAdapter(Main.this);
						main_List.setAdapter(singerAdapter);																	
						Set.isClickSinger = true;
					}					
				}
			}			
		}
		
		
	}
	
	
	/**
	 * Queue row cache; it adds the delete button to the song row fields.
	 */
	static class ViewHolder_listed {
		private
		ImageView midi;
		private
		ImageView mp3;
		private
		ImageView mtv;		
		private
		TextView number;
		private 
		TextView song;
		private 
		TextView singer1;
		private 
		TextView singer2;
		private 
		FrameLayout	c_insert;
		private 
		FrameLayout	c_delete;
		
	}
	
	/**
	 * Queue rows from Set.Listed. playing marks row 0 as the song now playing: red text with the
	 * playing suffix and no insert or delete buttons.
	 */
	public class ListedAdapter extends BaseAdapter {
								
		private LayoutInflater mInflater;			
		
		boolean playing = false;
		
		/**
		 * Set by the queue loader: true when the device reports a song playing, false when the
		 * first fetched entry is not playing.
		 */
		public void setIsPlaying(boolean playing){
			this.playing = playing;			
		}
		
		public boolean isPlaying(){
			return playing;
		}				
				
		/**
		 * Empties the queue and shows the empty list.
		 */
		public void setListedAdapterAndClear()
		{								
			Set.clearListed();			
			main_List.setAdapter(listedAdapter);						
		}
		
		public void setListedAdapter()
		{								
			main_List.setAdapter(listedAdapter);			
		}
		
		public ListedAdapter(Context context) {		
			mInflater = LayoutInflater.from(context);			
		}
		
		@Override
		public int getCount() {		
			// The row count follows Set.Listed, which mainListed fills and LIST_REFRESH changes.
			return Set.Listed.size();
		}
		
		@Override
		public Object getItem(int position) {		
			return null;
		}
		
		@Override
		public long getItemId(int position) {		
			return 0;
		}		
				
		ViewHolder_listed holder;
		OnClick onClick = null;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {				
			if(convertView == null){											
				holder = new ViewHolder_listed();
				convertView = mInflater.inflate(R.layout.custom_listed, null);

				LinearLayout custom_listed = (LinearLayout) convertView.findViewById(R.id.custom_listed_layout);
				
				holder.midi 		= (ImageView)		convertView.findViewById(R.id.midi);
				holder.mp3 			= (ImageView)		convertView.findViewById(R.id.mp3);
				holder.mtv 			= (ImageView)		convertView.findViewById(R.id.mtv);				
				holder.number 		= (TextView)		convertView.findViewById(R.id.tv01);
				holder.song			= (TextView)		convertView.findViewById(R.id.tv02);						
				
				holder.singer1		= (TextView)		convertView.findViewById(R.id.singer1);				
				holder.singer2		= (TextView)		convertView.findViewById(R.id.singer2);								
				// Landscape rows get sizing and four tappable parts sharing one listener; portrait
				// rows get portrait sizing only.
				if(Set.landscape)
				{					
					changeViewList(custom_listed);
					
					holder.c_insert		= (FrameLayout)		convertView.findViewById(R.id.list_Insert);	
					holder.c_delete		= (FrameLayout)	convertView.findViewById(R.id.list_delete);
					
					onClick = new OnClick(holder);
					
					holder.singer1.setOnClickListener(onClick);
					holder.singer2.setOnClickListener(onClick);
					holder.c_insert.setOnClickListener(onClick);
					holder.c_delete.setOnClickListener(onClick);

					convertView.setTag(holder.singer1.getId(), onClick);
					convertView.setTag(holder.singer2.getId(), onClick);
					convertView.setTag(holder.c_insert.getId(), onClick);
					convertView.setTag(holder.c_delete.getId(), onClick);
					onClick.setPosition(position);
				}else{
					Hvga_changeViewList(custom_listed);
				}
				
				convertView.setTag(holder);				
			} else{
				holder = (ViewHolder_listed)convertView.getTag();				
				if(Set.landscape)
				{
					onClick = (OnClick)convertView.getTag(holder.singer1.getId());
					onClick.setPosition(position);
				}
			}
						
			
			// Row 0 shows as playing only while playing is set.
			if((playing) && (position == 0)){
				holder.song.setTextColor(Color.RED);
				holder.song.setText(Set.Listed.get(position).get("Song").toString()+getString(R.string.Playing));
			}
			else{
				holder.song.setTextColor(Color.WHITE);
				holder.song.setText(Set.Listed.get(position).get("Song").toString());
			}
			
			holder.number.setText(Set.Listed.get(position).get("Number").toString());
			holder.singer1.setText(Set.Listed.get(position).get("Singer1").toString());
			holder.singer2.setText(Set.Listed.get(position).get("Singer2").toString());
														
			if((Boolean) Set.Listed.get(position).get("midi"))
				holder.midi.setVisibility(View.VISIBLE);				
			else
				holder.midi.setVisibility(View.INVISIBLE);
			
			if((Boolean) Set.Listed.get(position).get("mp3"))
				holder.mp3.setVisibility(View.VISIBLE);				
			else
				holder.mp3.setVisibility(View.INVISIBLE);		
			
    		if((Boolean) Set.Listed.get(position).get("mtv"))
    			holder.mtv.setVisibility(View.VISIBLE);	
    		else
    			holder.mtv.setVisibility(View.INVISIBLE);
    		    		
    		// The playing row cannot be moved or deleted, so its buttons are hidden; reused rows
    		// turn them back on.
    		if(Set.landscape){
	    		if((playing) && (position == 0)){					
	    			holder.c_insert.setVisibility(View.INVISIBLE);
	    			holder.c_delete.setVisibility(View.INVISIBLE);
	    		}
	    		else{
		    		holder.c_insert.setVisibility(View.VISIBLE);
					holder.c_delete.setVisibility(View.VISIBLE);
	    		}
    		}						
			return convertView;			
		}
		
		class OnClick implements View.OnClickListener
		{
			ViewHolder_listed holder;
			int position;
			OnClick(ViewHolder_listed holder){
				this.holder = holder;				
			}						
			
			private void setPosition(int position){
				this.position = position;				
			}
			
			@Override
			public void onClick(View v) {
				
				// Singer taps open that singer's songs; unlike the song list they do not save a
				// position with record.
				if(v==holder.singer1){
					
					if(!Set.Listed.get(position).get("Singer1").equals("")){										
						singer = Set.Listed.get(position).get("Singer1")+"";
											
						Set.clearList();								
						db.Singer(singer);
						mainList();
						singerAdapter = new SingerAdapter(Main.this);
						main_List.setAdapter(singerAdapter);								
						Set.isClickSinger = true;
					}								
				}else if(v==holder.singer2){
					
					if(!Set.Listed.get(position).get("Singer2").equals("")){
						singer = Set.Listed.get(position).get("Singer2")+"";
									
						Set.clearList();								
						db.Singer(singer);
						mainList();
						singerAdapter = new SingerAdapter(Main.this);
						main_List.setAdapter(singerAdapter);								
						Set.isClickSinger = true;
					}					
				}else if(v==holder.c_insert){					
					
					// Move to top (choice 4) and delete (choice 3) send the queued ID. position
					// fills the coordinate arguments, which those choices do not animate, and also
					// tells LIST_REFRESH which entry to change.
					clickSong.send((Integer)Set.Listed.get(position).get("ID"), (byte)4, v,position,position,position);
					
				}else if(v==holder.c_delete){					
					
					clickSong.send((Integer)Set.Listed.get(position).get("ID"), (byte)3, v,position,position,position);								
				}
			}			
		}
	}
		
	/**
	 * Reads the device queue: first what is playing and how many songs wait, then each entry on a
	 * Listed_Task thread, filling Set.Listed through mainListed.
	 */
	private class LoadListed	
	{
		/**
		 * Number of queued entries taken from the display reply.
		 */
		byte count = 0;	
		Listed_Task 
		listedTask;	
		
		/**
		 * Replies kept in fields so Listed_Task can read playbuf when it handles the first entry.
		 */
		byte[] buffer 	= new byte[5];
		byte[] playbuf 	= new byte[5];
		private void getListed()
		{	
			// Demo mode has no device and does nothing; when getIsA10 is true the A10 reader takes
			// over.
			if (!Set.demo) {
				if(karaCommand.getIsA10()){
					karaA10Command.getA10AllListed(Main.this);			
				}else{					
					startGetListed();				
				}
			}
		}
		
		private void startGetListed(){
			// Two queries: isPlaying gives playbuf and Display gives buffer. A null reply or a
			// zero count byte shows the timeout message instead.
			playbuf=karaCommand.isPlaying();
			buffer	= karaCommand.Display();				
			// buffer[2] carries the list length offset by 0x20
			if (playbuf!= null && buffer!= null && buffer[2] != 0x00) {
				// buffer[2] of 0x25 gives 0x25 - 0x20 = 5 queued songs.
				count = (byte) ((buffer[2] & 0xff) - 0x20);
				
				// The old queue is kept only when the device reports zero waiting and playbuf
				// bytes 1 to 3 are all 0xFF, which this code treats as nothing playing; otherwise
				// it is cleared before reloading.
				if(!((count == 0) && ( (playbuf[1] & 0xff) == 0xff ) && ( (playbuf[2] & 0xff) == 0xff ) && ( (playbuf[3] & 0xff) == 0xff )))
					Set.clearListed();
		
				// Any of the three bytes other than 0xFF means a song is playing: its 24-bit ID is
				// read big-endian and loaded as the queue's first row, marked playing. Bytes 0x01
				// 0x02 0x03 give ID 66051.
				if(!( (playbuf[1] & 0xff) == 0xff ) || !( (playbuf[2] & 0xff) == 0xff ) || !( (playbuf[3] & 0xff) == 0xff )){
					
					db.ReadyID(((playbuf[1] & 0xff) << 16) | ((playbuf[2] & 0xff) << 8) | (playbuf[3] & 0xff));
					mainListed();								
					listedAdapter.setIsPlaying(true);		
					main_List.setAdapter(listedAdapter);							
				}
				
				anim.showMessage(getResources().getString(R.string.Readylist_count) + count);
					
				// Entries are fetched only when some wait: the view switches to queue mode (isList
				// true, page 0, index cleared) and a Listed_Task starts unless one is still
				// running.
				if (count != 0) {
						
					if(Set.landscape)
					{
						title_pinyin.setText("");
						title_choice.setText(getResources().getString(R.string.already_list_code));							
					}
					Set.Page		 = 0;											
					Set.pinyin.delete(0, Set.pinyin.length());
					Set.isList = true;
					
					if(listedTask == null || !listedTask.getRunning()){								
						listedTask = new Listed_Task(count);		
						listedTask.start();
					}					
				}					
			} else
				anim.showMessage(getResources().getString(R.string.Connect_Timeout_try_again));										
		}
		
		/**
		 * Fetches each queued entry on a background thread and sends every view change through
		 * HandlerUiTask by message code: 1 and 2 add the fetched song to the list, then 1
		 * attaches the adapter and 2 refreshes rows, 3 moves the
		 * progress bar, 21 closes the dialog, 30 and 31 report failure or success.
		 */
		class Listed_Task extends Thread implements View.OnClickListener{	
			/**
			 * Loop index shared with the handler for progress text and with the cancel button,
			 * which moves it past the loop's end.
			 */
			byte start = 0x00;	
			/**
			 * Number of entries to fetch; Set.listCount gets the same value for the list counter.
			 */
			private int listCount;		
			private byte rev[];			
			/**
			 * Created during construction, which runs on the UI thread, so its messages are
			 * handled there.
			 */
			HandlerUiTask handler 	= new HandlerUiTask();
			boolean running 		= false;	
			Button rlist_cancel;				
			private
			Dialog dialog;		
			private
			TextView rlist_text;
			private
			ProgressBar rlist_pro;
			
			public boolean getRunning(){				
				return running;
			}
			
			/**
			 * Blocks other actions before the thread starts: readyListLoading is set and a
			 * non-cancelable progress dialog covers the screen, with its bar's maximum set to the
			 * count.
			 */
			public Listed_Task(int count) {		
				Set.readyListLoading = true;
				dialog = new Dialog(Main.this, R.style.FullHeightDialog);
				dialog.setContentView(R.layout.load_ready_list);
				dialog.setCancelable(false);
				dialog.show();							
								
				listCount = count;
				Set.listCount = count;
				rev		  = new byte[5];
				rlist_pro 	= 	(ProgressBar) 	dialog.findViewById(R.id.rlist_progress_load);
				rlist_text 	= 	(TextView)    	dialog.findViewById(R.id.rlist_text_load);
				rlist_cancel=	(Button)    		dialog.findViewById(R.id.rlist_btn);
				rlist_cancel.setOnClickListener(this);
				rlist_pro.setMax(count);							
			}			
			private void updateUi(int message)
			{
				handler.sendEmptyMessage(message);
			}
			/** Messages 1 and 2 carry the fetched song's ID, which the UI thread adds to the list. */
			private void updateUi(int message, int id)
			{
				// Messages 1 and 2 carry the fetched ID in arg1.
				handler.sendMessage(handler.obtainMessage(message, id, 0));
			}
		
			@Override
			public void run() {									
				// running stays true for the whole fetch so startGetListed does not start a second
				// task.
				running = true;
				super.run();						
				ArrayList<Integer> count = new ArrayList<Integer>();
				// Fetches entries 0 to listCount-1 one at a time; a null reply reports failure and
				// stops the loop.
				for(start =0; start < listCount; start++) {
					rev = karaCommand.ListedGet(start);
					if(rev == null){
						Log.e("buffer == null ","buffer:" + rev);
						updateUi(30);					
						break;
					}else{		
						if( start == 0 ){																									
							// On entry 0, playbuf bytes all 0xFF mean nothing is playing, so the
							// first fetched song becomes row 0 with playing false and message 1
							// attaches the queue adapter; otherwise the playing song is already
							// row 0 and this entry is appended with message 2.
							if( (playbuf[1] & 0xff) == 0xff  && (playbuf[2] & 0xff) == 0xff && (playbuf[3] & 0xff) == 0xff )
							{
								listedAdapter.setIsPlaying(false);										
								updateUi(1, ((rev[1] & 0xff) << 16) | ((rev[2] & 0xff) << 8) | (rev[3] & 0xff));	
							}else{
								updateUi(2, ((rev[1] & 0xff) << 16) | ((rev[2] & 0xff) << 8) | (rev[3] & 0xff));	
							}
							// Records each fetched index; fewer records than listCount afterwards
							// means the fetch stopped early.
							count.add((int) start);
							
						}else{
							updateUi(2, ((rev[1] & 0xff) << 16) | ((rev[2] & 0xff) << 8) | (rev[3] & 0xff));	
							count.add((int) start);
						}
					}
					// Progress is posted after each fetched entry.
					updateUi(3);
				}
				
				// Five of five fetched reports success (31); stopping after three of five, by a
				// null reply or cancel, reports failure (30).
				if(listCount > count.size())
					updateUi(30);
				else
					updateUi(31);
				
				// The dialog closes and readyListLoading clears last, which re-enables the buttons
				// that check it.
				updateUi(21);
				Set.readyListLoading = false;
				running = false;
			}

			@Override
			public void onClick(View v) {					
				if(v==rlist_cancel)	
				{
					// Cancel moves the index to 100, so the loop condition fails whenever
					// listCount is at most 100, and closes the dialog at once.
					start = 100;
					updateUi(21);
				}
			}
			
			/**
			 * Applies the task's messages on the UI thread.
			 */
			class HandlerUiTask extends Handler {			
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch(msg.what){
					// 1: first entry while nothing plays; builds its row and attaches the queue
					// adapter.
					case 1:
						db.ReadyID(msg.arg1);
						mainListed();
						main_List.setAdapter(listedAdapter);	
						break;
					// 2: appends a row and refreshes the list, hiding it during the update.
					case 2:
						db.ReadyID(msg.arg1);
						mainListed();
						main_List.setVisibility(View.GONE);
						listedAdapter.notifyDataSetChanged();
						main_List.setVisibility(View.VISIBLE);						
						break;	
					// 3: shows how far the loop has got, as index over count.
					case 3:				
						rlist_text.setText(start+"/"+listCount);
						rlist_pro.setProgress(start);
						break;
					// 10 to 13 show connection messages, 30 and 31 the load result, and 40 clears
					// the index display.
					case 10:			
						anim.showMessage(getResources().getString(R.string.Connect_Error));
						break;			
					case 11:				
						anim.showMessage(getResources().getString(R.string.WiFi_connect_error));
						break;
					case 12:				
						anim.showMessage(getResources().getString(R.string.Connect_Timeout_try_again));
						break;
					case 13:				
						anim.showMessage(getResources().getString(R.string.Connect_refused));
						break;
					// 21 closes the progress dialog if it is still showing; both the cancel button
					// and the end of the task send it.
					case 21:	
						if(dialog.isShowing())
							dialog.dismiss();
						break;					
					case 30:
						anim.showMessage(getResources().getString(R.string.LoadList_fail));
						break;		
					case 31:
						anim.showMessage(getResources().getString(R.string.LoadList_success));
						break;
					case 40:						
						title_pinyin.setText("");
						break;
					}
				}
			}
		}	
	}

	/**
	 * Portrait dialog for one control panel: choose 10 builds music, 20 mic, 40 light. Buttons are
	 * placed into the grid cells of the given layout and send commands through karaCommand.
	 */
	public class PortraitCommandDialog extends Dialog {

		@Override
		public void onWindowFocusChanged(boolean hasFocus) {
			super.onWindowFocusChanged(hasFocus);
			// Reloads light names and images whenever the dialog regains focus, for example after
			// a light setting dialog closes.
			if (hasFocus) {
				setLightText(lightBtn[0], lightBtn[1], lightBtn[2], lightBtn[3], lightBtn[4], lightBtn[5], lightBtn[6], lightBtn[7], lightBtn[8], lightBtn[9], lightBtn[10], lightBtn[11]);
			}
		}

		protected PortraitCommandDialog(Context context, int layout, byte choose) {
			super(context);
			// Window features must be requested before setContentView, so this comes first.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			// 设置全屏显示
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			this.choose = choose;

			setContentView(layout);

			DisplayMetrics dm = new DisplayMetrics();
			Main.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
			WindowManager.LayoutParams params = getWindow().getAttributes();
			// The dialog covers 60% of each side when the longer screen side exceeds
			// Set.resolution, else 80%; on a 1080 by 1920 display the 60% case gives 648 by 1152.
			int longSide;
			if (Set.width > Set.height) {
				longSide = Set.width;
			} else {
				longSide = Set.height;
			}
			if (longSide > Set.resolution) {
				params.height = (int) (dm.heightPixels * 0.6);
				params.width = (int) (dm.widthPixels * 0.6);
			} else {
				params.height = (int) (dm.heightPixels * 0.8);
				params.width = (int) (dm.widthPixels * 0.8);
			}
			getWindow().setAttributes(params);

			LinearLayout Layout_Portrait_Music = (LinearLayout) findViewById(R.id.Layout_Portrait_Music);
			// Sizes the text under Layout_Portrait_Music with the portrait rules.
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

			// The mic panel uses eight cells in two columns, so the third column is looked up only
			// for music and light.
			if (choose != 20) {
				Command_Dialog_13 = (LinearLayout) findViewById(R.id.Command_Dialog_13);
				Command_Dialog_23 = (LinearLayout) findViewById(R.id.Command_Dialog_23);
				Command_Dialog_33 = (LinearLayout) findViewById(R.id.Command_Dialog_33);
				Command_Dialog_43 = (LinearLayout) findViewById(R.id.Command_Dialog_43);
			}

			// The close key is a text button and uses the press-greying Touch_Click overload.
			close = new MyPinyinButton(Main.this, R.drawable.pinyin_button, R.string.Close, textSize, true);
			Touch_Click(close);

			// Music: ten buttons for volume down and up, female and male key, key reset, down and
			// up, and speed reset, down and up.
			if (choose == 10) {
				c_music_Increase = new MyImageButton(Main.this, R.drawable.volume_up, R.string.music_Increase, textSize);
				c_music_Reduce = new MyImageButton(Main.this, R.drawable.volume_down, R.string.music_Reduce, textSize);
				c_music_female_tone = new MyImageButton(Main.this, R.drawable.voice_gril, R.string.music_Female_tone, textSize);
				c_music_male_tone = new MyImageButton(Main.this, R.drawable.voice_boy, R.string.music_Male_tune, textSize);
				c_music_key_standard = new MyImageButton(Main.this, R.drawable.voice_standard, R.string.music_standard_tune, textSize);
				c_music_key_down = new MyImageButton(Main.this, R.drawable.volume_down, R.string.music_Falling_tone, textSize);

				c_music_key_up = new MyImageButton(Main.this, R.drawable.volume_up, R.string.music_Rising_tone, textSize);
				c_music_speed_standard = new MyImageButton(Main.this, R.drawable.voice_standard, R.string.music_standard_speed, textSize);
				c_music_speed_Reduce = new MyImageButton(Main.this, R.drawable.volume_down, R.string.music_speed_Reduce, textSize);
				c_music_speed_Increase = new MyImageButton(Main.this, R.drawable.volume_up, R.string.music_speed_Increase, textSize);

				addView(close, c_music_Reduce, c_music_Increase, c_music_female_tone, c_music_male_tone, c_music_key_standard, c_music_key_down, c_music_key_up, c_music_speed_standard, c_music_speed_Reduce, c_music_speed_Increase);

				Touch_Click(c_music_Increase);
				Touch_Click(c_music_Reduce);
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
				// Light i takes its image index from ImgPos+i and its name from Name+i, defaulting
				// to the light string, a space and i; i is also passed as the button's index
				// string.
				for (int i = 0; i < lightBtn.length; i++) {
					int imgPos = Login.share.getInt(Set.Preferences.ImgPos + i, 0);
					String lightName = Login.share.getString(Set.Preferences.Name + i, getString(R.string.Light) + " " + i);
					lightBtn[i] = new LightButton(Main.this, DialogLightSetting.imageMap[imgPos], lightName, textSize, i + "");
				}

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

				// Long presses open the setting dialog; the short click sends lightControl.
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
		 * Light layout: twelve buttons fill a 4 by 3 grid row by row.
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
		 * Mic layout: two columns of four rows.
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
		 * Music layout: the close cell plus ten buttons; rows 1 and 2 use columns 2 and 3, rows 3
		 * and 4 all three.
		 */
		private void addView(MyPinyinButton close, MyImageButton c_music_Reduce, MyImageButton c_music_Increase, MyImageButton c_music_female_tone, MyImageButton c_music_male_tone, MyImageButton c_music_key_standard,
				MyImageButton c_music_key_down, MyImageButton c_music_key_up, MyImageButton c_music_speed_standard, MyImageButton c_music_speed_Reduce, MyImageButton c_music_speed_Increase) {
			Command_Dialog_Close.addView(close);
			Command_Dialog_12.addView(c_music_Reduce);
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

		/**
		 * Image buttons act on click only.
		 */
		private void Touch_Click(final MyImageButton myButton) {
			myButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Click(myButton);
				}
			});
		}

		/**
		 * All lights share the activity's long-press listener.
		 */
		private void onLongClick(MyImageButton... myButtons) {
			for (MyImageButton btn : myButtons) {
				btn.setOnLongClickListener(Main.this.onLongClick);
			}
		}

		/**
		 * Text buttons grey on press and restore on release, then act on click; returning false
		 * from the touch listener lets the click happen.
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
		 * Maps each image button to its karaCommand call; fields this dialog did not build stay
		 * null and match no button.
		 */
		private void Click(MyImageButton myButton) {
			if (myButton == c_music_Increase) {
				karaCommand.MusicUp();
			} else if (myButton == c_music_Reduce) {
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

		/**
		 * Only the close key has a text-button action.
		 */
		private void Click2(MyPinyinButton myButton) {
			if (myButton == close) {
				dismiss();
			}
		}

		/**
		 * Greys the pressed key and restores it on release.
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

		MyImageButton c_music_Increase, c_music_Reduce, c_music_female_tone, c_music_male_tone, c_music_key_standard, c_music_key_down, c_music_key_up, c_music_speed_standard, c_music_speed_Reduce,
				c_music_speed_Increase, c_mic_reduce, c_mic_increase, c_mic_echo_reduce, c_mic_echo_increase,c_Effect1,c_Effect2,c_Effect3,c_Effect4;

		byte choose;
	}

	/**
	 * Key states for the typed index: all keys are disabled, db.pinyinButtonView runs for songs
	 * (true) or singers (false), and showBtn re-enables a key for each entry of Set.Idx.
	 * BtnSet_VISIBLE re-enables everything.
	 */
	public class pinyinBtnView
	{
		private void DB_song_Idx()
		{
			BtnSet_INVISIBLE();
			db.pinyinButtonView(true);
			showBtn();

		}

		private void DB_singer_Idx()
		{
			BtnSet_INVISIBLE();
			db.pinyinButtonView(false);
			showBtn();
		}

		/**
		 * Square keys change their image, others (the digit keys) their background; either way the
		 * key is blackened and disabled.
		 */
		private void setBtnClose(MyPinyinButton btn, boolean square)
		{
			if (square)
			{
				btn.setImageResource(R.drawable.pinyin_button2_press);
			}
			else
			{
				btn.setBackgroundResource(R.drawable.pinyin_button2_press);
			}
			btn.setTextColor(Color.BLACK);
			btn.setEnabled(false);
		}

		/**
		 * Reverses setBtnClose: normal image or background, white text, enabled.
		 */
		private void setBtnOpen(MyPinyinButton btn, boolean square)
		{
			if (square)
			{
				btn.setImageResource(R.drawable.pinyin_button2);
			}
			else
			{
				btn.setBackgroundResource(R.drawable.pinyin_button2);
			}
			btn.setTextColor(Color.WHITE);
			btn.setEnabled(true);
		}
		/**
		 * Each Set.Idx entry opens every key that produces that index letter: Z opens p_zhi, p_zi
		 * and en_z, Y opens p_i, p_u and en_y, and E opens the six phonetic keys mapped to E plus
		 * en_e. Kana and digits open their own key.
		 */
		private void showBtn(){
			for(String s : Set.Idx){
				if(s.equals("B")){
					setBtnOpen(p_b,true);
					setBtnOpen(en_b,true);
				}else if(s.equals("P")){
					setBtnOpen(p_p,true);
					setBtnOpen(en_p,true);
				} else if (s.equals("M")){
					setBtnOpen(p_m,true);
					setBtnOpen(en_m,true);
				}else if (s.equals("F")){
					setBtnOpen(p_f,true);
					setBtnOpen(en_f,true);
				}else if (s.equals("D")){
					setBtnOpen(p_d,true);
					setBtnOpen(en_d,true);
				}else if (s.equals("T")){
					setBtnOpen(p_t,true);
					setBtnOpen(en_t,true);
				}else if (s.equals("N")){
					setBtnOpen(p_n,true);
					setBtnOpen(en_n,true);
				}else if (s.equals("L")){
					setBtnOpen(p_l,true);
					setBtnOpen(en_l,true);
				}else if (s.equals("G")){
					setBtnOpen(p_g,true);
					setBtnOpen(en_g,true);
				}else if (s.equals("K")){
					setBtnOpen(p_k,true);
					setBtnOpen(en_k,true);
				}else if (s.equals("H")){
					setBtnOpen(p_h,true);
					setBtnOpen(en_h,true);
				}else if (s.equals("J")){
					setBtnOpen(p_j,true);
					setBtnOpen(en_j,true);
				}else if (s.equals("Q")){
					setBtnOpen(p_q,true);
					setBtnOpen(en_q,true);
				}else if (s.equals("X")){
					setBtnOpen(p_x,true);
					setBtnOpen(en_x,true);
				}else if (s.equals("Z")){
					setBtnOpen(p_zhi,true);
					setBtnOpen(p_zi,true);
					setBtnOpen(en_z,true);
				}else if (s.equals("C")){
					setBtnOpen(p_chi,true);
					setBtnOpen(p_ci,true);
					setBtnOpen(en_c,true);
				}else if (s.equals("S")){
					setBtnOpen(p_shi,true);
					setBtnOpen(p_si,true);
					setBtnOpen(en_s,true);
				}else if (s.equals("R")){
					setBtnOpen(p_ri,true);
					setBtnOpen(en_r,true);
				}else if (s.equals("Y")){
					setBtnOpen(p_i,true);
					setBtnOpen(p_u,true);
					setBtnOpen(en_y,true);
				}else if (s.equals("W")){
					setBtnOpen(p_w,true);
					setBtnOpen(en_w,true);
				}else if (s.equals("A")){
					setBtnOpen(p_a,true);
					setBtnOpen(p_ai,true);
					setBtnOpen(p_ao,true);
					setBtnOpen(p_an,true);
					setBtnOpen(p_ang,true);
					setBtnOpen(en_a,true);
				}else if (s.equals("O")){
					setBtnOpen(p_o,true);
					setBtnOpen(p_ou,true);
					setBtnOpen(en_o,true);
				}else if (s.equals("E")){
					setBtnOpen(p_e,true);
					setBtnOpen(p_E,true);
					setBtnOpen(p_ei,true);
					setBtnOpen(p_en,true);
					setBtnOpen(p_eng,true);
					setBtnOpen(p_er,true);
					setBtnOpen(en_e,true);
				}else if (s.equals("I")){
					// I, U and V open only their English key, since no phonetic key produces those
					// letters.
					setBtnOpen(en_i,true);
				}else if (s.equals("U")){
					setBtnOpen(en_u,true);
				}else if (s.equals("V")){
					setBtnOpen(en_v,true);
				}
				else if (s.equals("あ")){
					setBtnOpen(ja_a,true);
				}else if (s.equals("い")){
					setBtnOpen(ja_i,true);
				}else if (s.equals("う")){
					setBtnOpen(ja_u,true);
				}else if (s.equals("え")){
					setBtnOpen(ja_e,true);
				}else if (s.equals("お")){
					setBtnOpen(ja_o,true);
				}else if (s.equals("か")){
					setBtnOpen(ja_ka,true);
				}else if (s.equals("き")){
					setBtnOpen(ja_ki,true);
				}else if (s.equals("く")){
					setBtnOpen(ja_ku,true);
				}else if (s.equals("け")){
					setBtnOpen(ja_ke,true);
				}else if (s.equals("こ")){
					setBtnOpen(ja_ko,true);
				}else if (s.equals("さ")){
					setBtnOpen(ja_sa,true);
				}else if (s.equals("し")){
					setBtnOpen(ja_shi,true);
				}else if (s.equals("す")){
					setBtnOpen(ja_su,true);
				}else if (s.equals("せ")){
					setBtnOpen(ja_se,true);
				}else if (s.equals("そ")){
					setBtnOpen(ja_so,true);
				}else if (s.equals("た")){
					setBtnOpen(ja_ta,true);
				}else if (s.equals("ち")){
					setBtnOpen(ja_chi,true);
				}else if (s.equals("つ")){
					setBtnOpen(ja_tsu,true);
				}else if (s.equals("て")){
					setBtnOpen(ja_te,true);
				}else if (s.equals("と")){
					setBtnOpen(ja_to,true);
				}else if (s.equals("な")){
					setBtnOpen(ja_na,true);
				}else if (s.equals("に")){
					setBtnOpen(ja_ni,true);
				}else if (s.equals("ぬ")){
					setBtnOpen(ja_nu,true);
				}else if (s.equals("ね")){
					setBtnOpen(ja_ne,true);
				}else if (s.equals("の")){
					setBtnOpen(ja_no,true);
				}else if (s.equals("は")){
					setBtnOpen(ja_ha,true);
				}else if (s.equals("ひ")){
					setBtnOpen(ja_hi,true);
				}else if (s.equals("ふ")){
					setBtnOpen(ja_fu,true);
				}else if (s.equals("へ")){
					setBtnOpen(ja_he,true);
				}else if (s.equals("ほ")){
					setBtnOpen(ja_ho,true);
				}else if (s.equals("ま")){
					setBtnOpen(ja_ma,true);
				}else if (s.equals("み")){
					setBtnOpen(ja_mi,true);
				}else if (s.equals("む")){
					setBtnOpen(ja_mu,true);
				}else if (s.equals("め")){
					setBtnOpen(ja_me,true);
				}else if (s.equals("も")){
					setBtnOpen(ja_mo,true);
				}else if (s.equals("や")){
					setBtnOpen(ja_ya,true);
				}else if (s.equals("ゆ")){
					setBtnOpen(ja_yu,true);
				}else if (s.equals("よ")){
					setBtnOpen(ja_yo,true);
				}else if (s.equals("ら")){
					setBtnOpen(ja_ra,true);
				}else if (s.equals("り")){
					setBtnOpen(ja_ri,true);
				}else if (s.equals("る")){
					setBtnOpen(ja_ru,true);
				}else if (s.equals("れ")){
					setBtnOpen(ja_re,true);
				}else if (s.equals("ろ")){
					setBtnOpen(ja_ro,true);
				}else if (s.equals("わ")){
					setBtnOpen(ja_wa,true);
				}else if (s.equals("ん")){
					setBtnOpen(ja_n,true);
				}else if (s.equals("を")){
					setBtnOpen(ja_wo,true);
				}
				else if (s.equals("1")){
					setBtnOpen(c_1,false);
				}else if (s.equals("2")){
					setBtnOpen(c_2,false);
				}else if (s.equals("3")){
					setBtnOpen(c_3,false);
				}else if (s.equals("4")){
					setBtnOpen(c_4,false);
				}else if (s.equals("5")){
					setBtnOpen(c_5,false);
				}else if (s.equals("6")){
					setBtnOpen(c_6,false);
				}else if (s.equals("7")){
					setBtnOpen(c_7,false);
				}else if (s.equals("8")){
					setBtnOpen(c_8,false);
				}else if (s.equals("9")){
					setBtnOpen(c_9,false);
				}else if (s.equals("0")){
					setBtnOpen(c_0,false);
				}
			}
		}

		/**
		 * Re-enables every key of all four keyboards.
		 */
		public void BtnSet_VISIBLE(){
			setBtnOpen(p_b, true);
			setBtnOpen(p_p, true);
			setBtnOpen(p_m, true);
			setBtnOpen(p_f, true);
			setBtnOpen(p_d, true);
			setBtnOpen(p_t, true);
			setBtnOpen(p_n, true);
			setBtnOpen(p_l, true);
			setBtnOpen(p_g, true);
			setBtnOpen(p_k, true);
			setBtnOpen(p_h, true);
			setBtnOpen(p_j, true);

			setBtnOpen(p_q, true);
			setBtnOpen(p_x, true);
			setBtnOpen(p_zhi, true);
			setBtnOpen(p_chi, true);
			setBtnOpen(p_shi, true);
			setBtnOpen(p_ri, true);
			setBtnOpen(p_zi, true);
			setBtnOpen(p_ci, true);
			setBtnOpen(p_si, true);
			setBtnOpen(p_i, true);

			setBtnOpen(p_w, true);
			setBtnOpen(p_u, true);
			setBtnOpen(p_a, true);
			setBtnOpen(p_o, true);
			setBtnOpen(p_e, true);
			setBtnOpen(p_E, true);
			setBtnOpen(p_ai, true);
			setBtnOpen(p_ei, true);
			setBtnOpen(p_ao, true);
			setBtnOpen(p_ou, true);

			setBtnOpen(p_an, true);
			setBtnOpen(p_en, true);
			setBtnOpen(p_ang, true);
			setBtnOpen(p_eng, true);
			setBtnOpen(p_er, true);

			setBtnOpen(c_1, false);
			setBtnOpen(c_2, false);
			setBtnOpen(c_3, false);
			setBtnOpen(c_4, false);
			setBtnOpen(c_5, false);
			setBtnOpen(c_6, false);
			setBtnOpen(c_7, false);
			setBtnOpen(c_8, false);
			setBtnOpen(c_9, false);
			setBtnOpen(c_0, false);

			setBtnOpen(en_a, true);
			setBtnOpen(en_b, true);
			setBtnOpen(en_c, true);
			setBtnOpen(en_d, true);
			setBtnOpen(en_e, true);
			setBtnOpen(en_f, true);
			setBtnOpen(en_g, true);
			setBtnOpen(en_h, true);
			setBtnOpen(en_i, true);
			setBtnOpen(en_j, true);

			setBtnOpen(en_k, true);
			setBtnOpen(en_l, true);
			setBtnOpen(en_m, true);
			setBtnOpen(en_n, true);
			setBtnOpen(en_o, true);
			setBtnOpen(en_p, true);
			setBtnOpen(en_q, true);
			setBtnOpen(en_r, true);
			setBtnOpen(en_s, true);
			setBtnOpen(en_t, true);

			setBtnOpen(en_u, true);
			setBtnOpen(en_v, true);
			setBtnOpen(en_w, true);
			setBtnOpen(en_x, true);
			setBtnOpen(en_y, true);
			setBtnOpen(en_z, true);

			setBtnOpen(ja_a, true);
			setBtnOpen(ja_i, true);
			setBtnOpen(ja_u, true);
			setBtnOpen(ja_e, true);
			setBtnOpen(ja_o, true);
			setBtnOpen(ja_ka, true);
			setBtnOpen(ja_ki, true);
			setBtnOpen(ja_ku, true);
			setBtnOpen(ja_ke, true);
			setBtnOpen(ja_ko, true);
			setBtnOpen(ja_sa, true);
			setBtnOpen(ja_shi, true);
			setBtnOpen(ja_su, true);
			setBtnOpen(ja_se, true);
			setBtnOpen(ja_so, true);
			setBtnOpen(ja_ta, true);
			setBtnOpen(ja_chi, true);
			setBtnOpen(ja_tsu, true);
			setBtnOpen(ja_te, true);
			setBtnOpen(ja_to, true);
			setBtnOpen(ja_na, true);
			setBtnOpen(ja_ni, true);
			setBtnOpen(ja_nu, true);
			setBtnOpen(ja_ne, true);
			setBtnOpen(ja_no, true);
			setBtnOpen(ja_ha, true);
			setBtnOpen(ja_hi, true);
			setBtnOpen(ja_fu, true);
			setBtnOpen(ja_he, true);
			setBtnOpen(ja_ho, true);
			setBtnOpen(ja_ma, true);
			setBtnOpen(ja_mi, true);
			setBtnOpen(ja_mu, true);
			setBtnOpen(ja_me, true);
			setBtnOpen(ja_mo, true);
			setBtnOpen(ja_ya, true);
			setBtnOpen(ja_yu, true);
			setBtnOpen(ja_yo, true);
			setBtnOpen(ja_ra, true);
			setBtnOpen(ja_ri, true);
			setBtnOpen(ja_ru, true);
			setBtnOpen(ja_re, true);
			setBtnOpen(ja_ro, true);
			setBtnOpen(ja_wa, true);
			setBtnOpen(ja_wo, true);
			setBtnOpen(ja_n, true);
		}

		/**
		 * Disables every key before showBtn opens the allowed ones.
		 */
		private void BtnSet_INVISIBLE(){

			setBtnClose(p_b, true);
			setBtnClose(p_p, true);
			setBtnClose(p_m, true);
			setBtnClose(p_f, true);
			setBtnClose(p_d, true);
			setBtnClose(p_t, true);
			setBtnClose(p_n, true);
			setBtnClose(p_l, true);
			setBtnClose(p_g, true);
			setBtnClose(p_k, true);
			setBtnClose(p_h, true);
			setBtnClose(p_j, true);

			setBtnClose(p_q, true);
			setBtnClose(p_x, true);
			setBtnClose(p_zhi, true);
			setBtnClose(p_chi, true);
			setBtnClose(p_shi, true);
			setBtnClose(p_ri, true);
			setBtnClose(p_zi, true);
			setBtnClose(p_ci, true);
			setBtnClose(p_si, true);
			setBtnClose(p_i, true);

			setBtnClose(p_w, true);
			setBtnClose(p_u, true);
			setBtnClose(p_a, true);
			setBtnClose(p_o, true);
			setBtnClose(p_e, true);
			setBtnClose(p_E, true);
			setBtnClose(p_ai, true);
			setBtnClose(p_ei, true);
			setBtnClose(p_ao, true);
			setBtnClose(p_ou, true);

			setBtnClose(p_an, true);
			setBtnClose(p_en, true);
			setBtnClose(p_ang, true);
			setBtnClose(p_eng, true);
			setBtnClose(p_er, true);

			setBtnClose(c_1, false);
			setBtnClose(c_2, false);
			setBtnClose(c_3, false);
			setBtnClose(c_4, false);
			setBtnClose(c_5, false);
			setBtnClose(c_6, false);
			setBtnClose(c_7, false);
			setBtnClose(c_8, false);
			setBtnClose(c_9, false);
			setBtnClose(c_0, false);

			setBtnClose(en_a, true);
			setBtnClose(en_b, true);
			setBtnClose(en_c, true);
			setBtnClose(en_d, true);
			setBtnClose(en_e, true);
			setBtnClose(en_f, true);
			setBtnClose(en_g, true);
			setBtnClose(en_h, true);
			setBtnClose(en_i, true);
			setBtnClose(en_j, true);

			setBtnClose(en_k, true);
			setBtnClose(en_l, true);
			setBtnClose(en_m, true);
			setBtnClose(en_n, true);
			setBtnClose(en_o, true);
			setBtnClose(en_p, true);
			setBtnClose(en_q, true);
			setBtnClose(en_r, true);
			setBtnClose(en_s, true);
			setBtnClose(en_t, true);

			setBtnClose(en_u, true);
			setBtnClose(en_v, true);
			setBtnClose(en_w, true);
			setBtnClose(en_x, true);
			setBtnClose(en_y, true);
			setBtnClose(en_z, true);

			setBtnClose(ja_a, true);
			setBtnClose(ja_i, true);
			setBtnClose(ja_u, true);
			setBtnClose(ja_e, true);
			setBtnClose(ja_o, true);
			setBtnClose(ja_ka, true);
			setBtnClose(ja_ki, true);
			setBtnClose(ja_ku, true);
			setBtnClose(ja_ke, true);
			setBtnClose(ja_ko, true);
			setBtnClose(ja_sa, true);
			setBtnClose(ja_shi, true);
			setBtnClose(ja_su, true);
			setBtnClose(ja_se, true);
			setBtnClose(ja_so, true);
			setBtnClose(ja_ta, true);
			setBtnClose(ja_chi, true);
			setBtnClose(ja_tsu, true);
			setBtnClose(ja_te, true);
			setBtnClose(ja_to, true);
			setBtnClose(ja_na, true);
			setBtnClose(ja_ni, true);
			setBtnClose(ja_nu, true);
			setBtnClose(ja_ne, true);
			setBtnClose(ja_no, true);
			setBtnClose(ja_ha, true);
			setBtnClose(ja_hi, true);
			setBtnClose(ja_fu, true);
			setBtnClose(ja_he, true);
			setBtnClose(ja_ho, true);
			setBtnClose(ja_ma, true);
			setBtnClose(ja_mi, true);
			setBtnClose(ja_mu, true);
			setBtnClose(ja_me, true);
			setBtnClose(ja_mo, true);
			setBtnClose(ja_ya, true);
			setBtnClose(ja_yu, true);
			setBtnClose(ja_yo, true);
			setBtnClose(ja_ra, true);
			setBtnClose(ja_ri, true);
			setBtnClose(ja_ru, true);
			setBtnClose(ja_re, true);
			setBtnClose(ja_ro, true);
			setBtnClose(ja_wa, true);
			setBtnClose(ja_wo, true);
			setBtnClose(ja_n, true);
		}
	}

	/**
	 * Rows of one singer's songs from Set.ListItem, sized with the landscape row rules; in
	 * landscape the singers and insert button are tappable as in ListAdapter.
	 */
	private class SingerAdapter extends BaseAdapter
	{
		ViewHolder_list holder;
		OnClick onClick = null;

		private LayoutInflater mInflater;

		public SingerAdapter(Context context)
		{
			mInflater = LayoutInflater.from(context);
		}

		public int getCount()
		{
			return Set.ListItem.size();
		}

		public Object getItem(int position)
		{
			return null;
		}

		public long getItemId(int position)
		{
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				holder = new ViewHolder_list();

				convertView = mInflater.inflate(R.layout.custom_list, null);
				LinearLayout custom_list_layout = (LinearLayout) convertView.findViewById(R.id.custom_list_layout);
				changeViewList(custom_list_layout);

				holder.number = (TextView) convertView.findViewById(R.id.tv01);

				holder.song = (TextView) convertView.findViewById(R.id.tv02);

				holder.singer1 = (TextView) convertView.findViewById(R.id.singer1);

				holder.singer2 = (TextView) convertView.findViewById(R.id.singer2);

				holder.midi = (ImageView) convertView.findViewById(R.id.midi);

				holder.mp3 = (ImageView) convertView.findViewById(R.id.mp3);

				holder.mtv = (ImageView) convertView.findViewById(R.id.mtv);

				holder.c_insert = (FrameLayout) convertView.findViewById(R.id.list_Insert);

				// The listener is created for every new row but attached only in landscape.
				onClick = new OnClick(holder);

				if (Set.landscape)
				{

					holder.singer1.setOnClickListener(onClick);

					holder.singer2.setOnClickListener(onClick);

					holder.c_insert.setOnClickListener(onClick);

					convertView.setTag(holder.singer1.getId(), onClick);
					convertView.setTag(holder.singer2.getId(), onClick);
					convertView.setTag(holder.c_insert.getId(), onClick);

					onClick.setPosition(position);

				}

				convertView.setTag(holder);

			}
			else
			{
				holder = (ViewHolder_list) convertView.getTag();

				if (Set.landscape)
				{
					// All three keys return the listener stored when the row was created, so one
					// lookup finds it.
					onClick = (OnClick) convertView.getTag(holder.singer1.getId());
					onClick.setPosition(position);
				}

			}

			holder.number.setText(Set.ListItem.get(position).get("Number").toString());

			holder.song.setText(Set.ListItem.get(position).get("Song").toString());

			holder.singer1.setText(Set.ListItem.get(position).get("Singer1").toString());

			holder.singer2.setText(Set.ListItem.get(position).get("Singer2").toString());

			if ((Boolean) Set.ListItem.get(position).get("midi"))
			{
				holder.midi.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.midi.setVisibility(View.INVISIBLE);
			}

			if ((Boolean) Set.ListItem.get(position).get("mp3"))
			{
				holder.mp3.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.mp3.setVisibility(View.INVISIBLE);
			}

			if ((Boolean) Set.ListItem.get(position).get("mtv"))
			{
				holder.mtv.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.mtv.setVisibility(View.INVISIBLE);
			}

			return convertView;
		}

		class OnClick implements OnClickListener
		{
			ViewHolder_list holder;
			int position;

			public OnClick(ViewHolder_list holder)
			{
				this.holder = holder;
			}

			public void setPosition(int position)
			{
				this.position = position;
			}

			public void onClick(View v)
			{
				if (v == holder.c_insert)
				{
					Log.e("", "Insert Button");

					View vp = (View) v.getParent();
					int toY = -vp.getBottom();
					int toX = (Set.width / 120) * 25;
					SongType(position, (byte) 2, vp, toX, toY, position);

					Set.pinyin.delete(0, Set.pinyin.length());

					title_pinyin.setText("");

					pinyinBtn.BtnSet_VISIBLE();
				}
				else if (v == holder.singer1)
				{
					Log.e("", "Singer1 Button");
					if (!Set.ListItem.get(position).get("Singer1").equals(""))
					{
						singer = "" + Set.ListItem.get(position).get("Singer1");

						record.saveList(position);

						if (Set.choice != 3) anim.showMessage(res.getString(R.string.recordPage));

						Set.clearList();

						db.Singer(singer);
						mainList();

						singerAdapter = new SingerAdapter(Main.this);
						main_List.setAdapter(singerAdapter);

						Set.isClickSinger = true;
						// isSingerList is cleared so item taps order songs instead of opening
						// singers.
						Set.isSingerList = false;
					}
				}
				else if (v == holder.singer2)
				{
					if (!Set.ListItem.get(position).get("Singer2").equals(""))
					{
						singer = "" + Set.ListItem.get(position).get("Singer2");

						record.saveList(position);

						if (Set.choice != 3) anim.showMessage(res.getString(R.string.recordPage));

						Set.clearList();

						db.Singer(singer);
						mainList();

						singerAdapter = new SingerAdapter(Main.this);
						main_List.setAdapter(singerAdapter);

						Set.isClickSinger = true;
						Set.isSingerList = false;
						return;
					}
				}
			}

		}

	}

	/**
	 * Singer names from Set.ListSinger, one per row; taps go through the list's item listener in
	 * queryChoice.
	 */
	private class SingerNameAdapter extends BaseAdapter
	{

		private LayoutInflater mInflater;

		public SingerNameAdapter(Context context)
		{
			mInflater = LayoutInflater.from(context);
		}

		public int getCount()
		{
			return Set.ListSinger.size();
		}

		public Object getItem(int position)
		{
			return Set.ListSinger.get(position);
		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder_list holder;

			if (convertView == null)
			{
				holder = new ViewHolder_list();

				convertView = mInflater.inflate(R.layout.custom_singername, null);
				LinearLayout custom_singerName_list = (LinearLayout) convertView.findViewById(R.id.custom_singerName_list);
				changeViewList(custom_singerName_list);

				holder.number = (TextView) convertView.findViewById(R.id.singerName);

				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder_list) convertView.getTag();
			}

			holder.number.setText(""
				+ Set.ListSinger.get(position));

			return convertView;
		}
	}

	/**
	 * Builds the landscape keyboards and number pad and handles their taps and swipes. It is built
	 * once from initial after queryChoice, since it needs the layouts and text views Declare
	 * found.
	 */
	class pinyin_Button {

		/**
		 * Touch-down and touch-up points of the current swipe, shared by all keys and keyboards.
		 */
		private float moveX, moveY;
		private float x1, x2, y1, y2;

		pinyin_Button() {
			pinyinButton();
			Number();
		}
		
		/**
		 * The number pad keys are created, added to their slots and wired for press greying and
		 * taps.
		 */
		private void Number() {
			Nu_Change = new MyPinyinButton(Main.this, R.drawable.pinyin_button2,
					R.string.Change, textSize, true);
			Nu_OK = new MyPinyinButton(Main.this, R.drawable.pinyin_button2,
					R.string.Room_Confirm, textSize, true);
			Nu_0 = new MyPinyinButton(Main.this, R.drawable.pinyin_button2,
					R.string.Number_0, textSize, true);
			Nu_1 = new MyPinyinButton(Main.this, R.drawable.pinyin_button2,
					R.string.Number_1, textSize, true);
			Nu_2 = new MyPinyinButton(Main.this, R.drawable.pinyin_button2,
					R.string.Number_2, textSize, true);
			Nu_3 = new MyPinyinButton(Main.this, R.drawable.pinyin_button2,
					R.string.Number_3, textSize, true);
			Nu_4 = new MyPinyinButton(Main.this, R.drawable.pinyin_button2,
					R.string.Number_4, textSize, true);
			Nu_5 = new MyPinyinButton(Main.this, R.drawable.pinyin_button2,
					R.string.Number_5, textSize, true);
			Nu_6 = new MyPinyinButton(Main.this, R.drawable.pinyin_button2,
					R.string.Number_6, textSize, true);
			Nu_7 = new MyPinyinButton(Main.this, R.drawable.pinyin_button2,
					R.string.Number_7, textSize, true);
			Nu_8 = new MyPinyinButton(Main.this, R.drawable.pinyin_button2,
					R.string.Number_8, textSize, true);
			Nu_9 = new MyPinyinButton(Main.this, R.drawable.pinyin_button2,
					R.string.Number_9, textSize, true);
			
			// Slots for the number pad, each filled with one key just created.
			Number_Search_Change = (FrameLayout) findViewById(R.id.Number_Search_Change);
			Number_Search_OK = (FrameLayout) findViewById(R.id.Number_Search_OK);
			Number_Search_0 = (FrameLayout) findViewById(R.id.Number_Search_0);
			Number_Search_1 = (FrameLayout) findViewById(R.id.Number_Search_1);
			Number_Search_2 = (FrameLayout) findViewById(R.id.Number_Search_2);
			Number_Search_3 = (FrameLayout) findViewById(R.id.Number_Search_3);
			Number_Search_4 = (FrameLayout) findViewById(R.id.Number_Search_4);
			Number_Search_5 = (FrameLayout) findViewById(R.id.Number_Search_5);
			Number_Search_6 = (FrameLayout) findViewById(R.id.Number_Search_6);
			Number_Search_7 = (FrameLayout) findViewById(R.id.Number_Search_7);
			Number_Search_8 = (FrameLayout) findViewById(R.id.Number_Search_8);
			Number_Search_9 = (FrameLayout) findViewById(R.id.Number_Search_9);
			Number_Search_Change.addView(Nu_Change);
			Number_Search_OK.addView(Nu_OK);
			Number_Search_0.addView(Nu_0);
			Number_Search_1.addView(Nu_1);
			Number_Search_2.addView(Nu_2);
			Number_Search_3.addView(Nu_3);
			Number_Search_4.addView(Nu_4);
			Number_Search_5.addView(Nu_5);
			Number_Search_6.addView(Nu_6);
			Number_Search_7.addView(Nu_7);
			Number_Search_8.addView(Nu_8);
			Number_Search_9.addView(Nu_9);
			Touch_Click(Nu_Change);
			Touch_Click(Nu_OK);
			Touch_Click(Nu_0);
			Touch_Click(Nu_1);
			Touch_Click(Nu_2);
			Touch_Click(Nu_3);
			Touch_Click(Nu_4);
			Touch_Click(Nu_5);
			Touch_Click(Nu_6);
			Touch_Click(Nu_7);
			Touch_Click(Nu_8);
			Touch_Click(Nu_9);
		}
        
        private void pinyinButton(){
            
            //数字按钮
            c_1 = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.Number_1, textSize, false);
            // Digit keys pass false as the last argument, unlike the letter keys; pinyinBtnView
            // treats them as non-square and changes their background rather than their image.
            c_2 = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.Number_2, textSize, false);
            c_3 = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.Number_3, textSize, false);
            c_4 = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.Number_4, textSize, false);
            c_5 = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.Number_5, textSize, false);
            c_6 = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.Number_6, textSize, false);
            c_7 = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.Number_7, textSize, false);
            c_8 = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.Number_8, textSize, false);
            c_9 = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.Number_9, textSize, false);
            c_0 = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.Number_0, textSize, false);
            
            //拼音按钮
            p_b = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.b,textSize, true);
            p_p = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.p, textSize, true);
            p_m = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.m, textSize, true);
            p_f = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.f, textSize, true);

            p_d = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.d, textSize, true);
            p_t = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.t, textSize, true);
            p_n = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.n, textSize, true);
            p_l = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.l, textSize, true);

            p_g = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.g, textSize, true);
            p_k = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.k, textSize, true);
            p_h = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.h, textSize, true);

            p_j = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.j, textSize, true);
            p_q = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.q, textSize, true);
            p_x = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.x, textSize, true);

            p_zhi = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.zhi, textSize, true);
            p_chi = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.chi, textSize, true);
            p_shi = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.shi, textSize, true);
            p_ri = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ri, textSize, true);

            p_zi = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.zi, textSize, true);
            p_ci = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ci, textSize, true);
            p_si = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.si, textSize, true);

            p_i = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.i, textSize, true);
            p_w = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.w, textSize, true);
            p_u = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.u, textSize, true);

            p_a = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.a, textSize, true);
            p_o = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.o, textSize, true);
            p_e = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.e, textSize, true);
            p_E = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.E, textSize, true);
            p_ai = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ai, textSize, true);
            p_ei = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ei, textSize, true);
            p_ao = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ao, textSize, true);

            p_ou = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ou, textSize, true);
            p_an = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.an, textSize, true);
            p_en = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.en, textSize, true);
            p_ang = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ang, textSize, true);
            p_eng = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.eng, textSize, true);
            p_er = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.er, textSize, true);

            // english button
            en_a = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.en_A, textSize, true);
            en_b = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.en_B, textSize, true);
            en_c = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.en_C, textSize, true);
            en_d = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.en_D, textSize, true);
            en_e = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.en_E, textSize, true); 
            en_f = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.en_F, textSize, true);  
            en_g = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.en_G, textSize, true);
            en_h = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.en_H, textSize, true);
            en_i = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.en_I, textSize, true);
            en_j = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.en_J, textSize, true); 
            en_k = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.en_K, textSize, true);
            en_l = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.en_L, textSize, true);
            en_m = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.en_M, textSize, true);
            en_n = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.en_N, textSize, true);
            en_o = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.en_O, textSize, true); 
            en_p = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.en_P, textSize, true);
            en_q = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.en_Q, textSize, true);
            en_r = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.en_R, textSize, true);
            en_s = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.en_S, textSize, true); 
            en_t = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.en_T, textSize, true);  
            en_u = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.en_U, textSize, true);
            en_v = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.en_V, textSize, true);
            en_w = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.en_W, textSize, true); 
            en_x = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.en_X, textSize, true);
            en_y = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.en_Y, textSize, true);  
            en_z = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.en_Z, textSize, true); 

            //日文按钮
            ja_a = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_a, textSize, true);
            ja_i = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_i, textSize, true);
            ja_u = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_u, textSize, true);
            ja_e = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_e, textSize, true);
            ja_o = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_o, textSize, true);
            
            ja_ka = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_ka, textSize, true);
            ja_ki = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_ki, textSize, true);
            ja_ku = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_ku, textSize, true);
            ja_ke = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_ke, textSize, true);
            ja_ko = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_ko, textSize, true);
            
            ja_sa = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_sa, textSize, true);
            ja_shi = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_shi, textSize, true);
            ja_su = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_su, textSize, true);
            ja_se = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_se, textSize, true);
            ja_so = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_so, textSize, true);
            
            ja_ta = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_ta, textSize, true);
            ja_chi = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_chi, textSize, true);
            ja_tsu = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_tsu, textSize, true);
            ja_te = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_te, textSize, true);
            ja_to = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_to, textSize, true);
            
            ja_na = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_na, textSize, true);
            ja_ni = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_ni, textSize, true);
            ja_nu = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_nu, textSize, true);
            ja_ne = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_ne, textSize, true);
            ja_no = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_no, textSize, true);
            
            ja_ha = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_ha, textSize, true);
            ja_hi = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_hi, textSize, true);
            ja_fu = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_fu, textSize, true);
            ja_he = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_he, textSize, true);
            ja_ho = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_ho, textSize, true);
            
            ja_ma = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_ma, textSize, true);
            ja_mi = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_mi, textSize, true);
            ja_mu = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_mu, textSize, true);
            ja_me = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_me, textSize, true);
            ja_mo = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_mo, textSize, true);
            
            ja_ya = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_ya, textSize, true);
            ja_yu = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_yu, textSize, true);
            ja_yo = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_yo, textSize, true);
            
            ja_ra = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_ra, textSize, true);
            ja_ri = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_ri, textSize, true);
            ja_ru = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_ru, textSize, true);
            ja_re = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_re, textSize, true);
            ja_ro = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_ro, textSize, true);
            
            ja_wa = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_wa, textSize, true);
            ja_wo = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.ja_wo, textSize, true);
            
            ja_n = new MyPinyinButton(Main.this, R.drawable.pinyin_button2,
                    R.string.ja_n, textSize, true);
            // find FrameLayout
            //数字按钮
            Number1 = (FrameLayout) findViewById(R.id.Number1);
            // Slots for every key, looked up by id in the landscape layout.
            Number2 = (FrameLayout) findViewById(R.id.Number2);
            Number3 = (FrameLayout) findViewById(R.id.Number3);
            Number4 = (FrameLayout) findViewById(R.id.Number4);
            Number5 = (FrameLayout) findViewById(R.id.Number5);
            Number6 = (FrameLayout) findViewById(R.id.Number6);
            Number7 = (FrameLayout) findViewById(R.id.Number7);
            Number8 = (FrameLayout) findViewById(R.id.Number8);
            Number9 = (FrameLayout) findViewById(R.id.Number9);
            Number0 = (FrameLayout) findViewById(R.id.Number0);
            //中文字母按钮
            b = (FrameLayout) findViewById(R.id.b);
            p = (FrameLayout) findViewById(R.id.p);
            m = (FrameLayout) findViewById(R.id.m);
            f = (FrameLayout) findViewById(R.id.f);
            d = (FrameLayout) findViewById(R.id.d);
            t = (FrameLayout) findViewById(R.id.t);
            n = (FrameLayout) findViewById(R.id.n);
            l = (FrameLayout) findViewById(R.id.l);
            g = (FrameLayout) findViewById(R.id.g);
            k = (FrameLayout) findViewById(R.id.k);
            h = (FrameLayout) findViewById(R.id.h);
            j = (FrameLayout) findViewById(R.id.j);
            q = (FrameLayout) findViewById(R.id.q);
            x = (FrameLayout) findViewById(R.id.x);
            zhi = (FrameLayout) findViewById(R.id.zhi);
            chi = (FrameLayout) findViewById(R.id.chi);
            shi = (FrameLayout) findViewById(R.id.shi);
            ri = (FrameLayout) findViewById(R.id.ri);
            zi = (FrameLayout) findViewById(R.id.zi);
            ci = (FrameLayout) findViewById(R.id.ci);
            si = (FrameLayout) findViewById(R.id.si);
            i = (FrameLayout) findViewById(R.id.i);
            w = (FrameLayout) findViewById(R.id.w);
            u = (FrameLayout) findViewById(R.id.u);
            a = (FrameLayout) findViewById(R.id.a);
            o = (FrameLayout) findViewById(R.id.o);
            e = (FrameLayout) findViewById(R.id.e);
            E = (FrameLayout) findViewById(R.id.E);
            ai = (FrameLayout) findViewById(R.id.ai);
            ei = (FrameLayout) findViewById(R.id.ei);
            ao = (FrameLayout) findViewById(R.id.ao);
            ou = (FrameLayout) findViewById(R.id.ou);
            an = (FrameLayout) findViewById(R.id.an);
            en = (FrameLayout) findViewById(R.id.en);
            ang = (FrameLayout) findViewById(R.id.ang);
            eng = (FrameLayout) findViewById(R.id.eng);
            er = (FrameLayout) findViewById(R.id.er);
            
            //english button
            english_A = (FrameLayout) findViewById(R.id.english_A); 
            english_B = (FrameLayout) findViewById(R.id.english_B);
            english_C = (FrameLayout) findViewById(R.id.english_C);
            english_D = (FrameLayout) findViewById(R.id.english_D);
            english_E = (FrameLayout) findViewById(R.id.english_E);
            english_F = (FrameLayout) findViewById(R.id.english_F);
            english_G = (FrameLayout) findViewById(R.id.english_G);
            english_H = (FrameLayout) findViewById(R.id.english_H);
            english_I = (FrameLayout) findViewById(R.id.english_I);
            english_J = (FrameLayout) findViewById(R.id.english_J);
            english_K = (FrameLayout) findViewById(R.id.english_K);
            english_L = (FrameLayout) findViewById(R.id.english_L);
            english_M = (FrameLayout) findViewById(R.id.english_M);
            english_N = (FrameLayout) findViewById(R.id.english_N);
            english_O = (FrameLayout) findViewById(R.id.english_O);
            english_P = (FrameLayout) findViewById(R.id.english_P);
            english_Q = (FrameLayout) findViewById(R.id.english_Q);
            english_R = (FrameLayout) findViewById(R.id.english_R);
            english_S = (FrameLayout) findViewById(R.id.english_S);
            english_T = (FrameLayout) findViewById(R.id.english_T);
            english_U = (FrameLayout) findViewById(R.id.english_U);
            english_V = (FrameLayout) findViewById(R.id.english_V);
            english_W = (FrameLayout) findViewById(R.id.english_W);
            english_X = (FrameLayout) findViewById(R.id.english_X);
            english_Y = (FrameLayout) findViewById(R.id.english_Y);
            english_Z = (FrameLayout) findViewById(R.id.english_Z);

            //日文按钮
            //a行
            japan_a = (FrameLayout) findViewById(R.id.japan_a); 
            japan_i = (FrameLayout) findViewById(R.id.japan_i);
            japan_u = (FrameLayout) findViewById(R.id.japan_u);
            japan_e = (FrameLayout) findViewById(R.id.japan_e);
            japan_o = (FrameLayout) findViewById(R.id.japan_o);
            //ka行
            japan_ka = (FrameLayout) findViewById(R.id.japan_ka);
            japan_ki = (FrameLayout) findViewById(R.id.japan_ki);
            japan_ku = (FrameLayout) findViewById(R.id.japan_ku);
            japan_ke = (FrameLayout) findViewById(R.id.japan_ke);
            japan_ko = (FrameLayout) findViewById(R.id.japan_ko);
            //sa行
            japan_sa = (FrameLayout) findViewById(R.id.japan_sa);
            japan_shi = (FrameLayout) findViewById(R.id.japan_shi);
            japan_su = (FrameLayout) findViewById(R.id.japan_su);
            japan_se = (FrameLayout) findViewById(R.id.japan_se);
            japan_so = (FrameLayout) findViewById(R.id.japan_so);
            //ta行
            japan_ta = (FrameLayout) findViewById(R.id.japan_ta);
            japan_chi = (FrameLayout) findViewById(R.id.japan_chi);
            japan_tsu = (FrameLayout) findViewById(R.id.japan_tsu);
            japan_te = (FrameLayout) findViewById(R.id.japan_te);
            japan_to = (FrameLayout) findViewById(R.id.japan_to);
            //na行
            japan_na = (FrameLayout) findViewById(R.id.japan_na);
            japan_ni = (FrameLayout) findViewById(R.id.japan_ni);
            japan_nu = (FrameLayout) findViewById(R.id.japan_nu);
            japan_ne = (FrameLayout) findViewById(R.id.japan_ne);
            japan_no = (FrameLayout) findViewById(R.id.japan_no);
            //ha行
            japan_ha = (FrameLayout) findViewById(R.id.japan_ha);
            japan_hi = (FrameLayout) findViewById(R.id.japan_hi);
            japan_fu = (FrameLayout) findViewById(R.id.japan_fu);
            japan_he = (FrameLayout) findViewById(R.id.japan_he);
            japan_ho = (FrameLayout) findViewById(R.id.japan_ho);
            //ma行
            japan_ma = (FrameLayout) findViewById(R.id.japan_ma);
            japan_mi = (FrameLayout) findViewById(R.id.japan_mi);
            japan_mu = (FrameLayout) findViewById(R.id.japan_mu);
            japan_me = (FrameLayout) findViewById(R.id.japan_me);
            japan_mo = (FrameLayout) findViewById(R.id.japan_mo);
            //ya行
            japan_ya = (FrameLayout) findViewById(R.id.japan_ya);
            japan_yu = (FrameLayout) findViewById(R.id.japan_yu);
            japan_yo = (FrameLayout) findViewById(R.id.japan_yo);
            //ra行
            japan_ra = (FrameLayout) findViewById(R.id.japan_ra);
            japan_ri = (FrameLayout) findViewById(R.id.japan_ri);
            japan_ru = (FrameLayout) findViewById(R.id.japan_ru);
            japan_re = (FrameLayout) findViewById(R.id.japan_re);
            japan_ro = (FrameLayout) findViewById(R.id.japan_ro);
            //wa行
            japan_wa = (FrameLayout) findViewById(R.id.japan_wa);
            japan_wo = (FrameLayout) findViewById(R.id.japan_wo);
            //单独n
            japan_n = (FrameLayout) findViewById(R.id.japan_n);
            
            //find function buttons
            input = (FrameLayout) findViewById(R.id.input);
            // The function buttons are found again here; Declare already found them and wired them
            // to onClick.
            clear = (FrameLayout) findViewById(R.id.clear);
            back = (FrameLayout) findViewById(R.id.back);
            
            
            //控制textview字体的大小
            tv_input.setTextSize(textSize + 1);
            // Function labels use one point above the base size.
            tv_clear.setTextSize(textSize + 1);
            tv_back.setTextSize(textSize + 1);
            
            // add pinyin buttons
            Number1.addView(c_1);
            // Each key goes into its slot; Touch_Click walks up from the key through the slot's
            // parents to find the keyboard.
            Number2.addView(c_2);
            Number3.addView(c_3);
            Number4.addView(c_4);
            Number5.addView(c_5);
            Number6.addView(c_6);
            Number7.addView(c_7);
            Number8.addView(c_8);
            Number9.addView(c_9);
            Number0.addView(c_0);
            
            b.addView(p_b);
            p.addView(p_p);
            m.addView(p_m);
            f.addView(p_f);
            d.addView(p_d);
            t.addView(p_t);
            n.addView(p_n);
            l.addView(p_l);
            g.addView(p_g);
            k.addView(p_k);
            h.addView(p_h);
            j.addView(p_j);
            q.addView(p_q);
            x.addView(p_x);
            zhi.addView(p_zhi);
            chi.addView(p_chi);
            shi.addView(p_shi);
            ri.addView(p_ri);
            zi.addView(p_zi);
            ci.addView(p_ci);
            si.addView(p_si);
            i.addView(p_i);
            w.addView(p_w);
            u.addView(p_u);
            a.addView(p_a);
            o.addView(p_o);
            e.addView(p_e);
            E.addView(p_E);
            ai.addView(p_ai);
            ei.addView(p_ei);
            ao.addView(p_ao);
            ou.addView(p_ou);
            an.addView(p_an);
            en.addView(p_en);
            ang.addView(p_ang);
            eng.addView(p_eng);
            er.addView(p_er);
            
            //add english buttons
            english_A.addView(en_a);
            english_B.addView(en_b);
            english_C.addView(en_c);
            english_D.addView(en_d);
            english_E.addView(en_e);
            english_F.addView(en_f);
            english_G.addView(en_g);
            english_H.addView(en_h);
            english_I.addView(en_i);
            english_J.addView(en_j);
            english_K.addView(en_k);
            english_L.addView(en_l);
            english_M.addView(en_m);
            english_N.addView(en_n);
            english_O.addView(en_o);
            english_P.addView(en_p);
            english_Q.addView(en_q);
            english_R.addView(en_r);
            english_S.addView(en_s);
            english_T.addView(en_t);
            english_U.addView(en_u);
            english_V.addView(en_v);
            english_W.addView(en_w);
            english_X.addView(en_x);
            english_Y.addView(en_y);
            english_Z.addView(en_z);
            
            //add japanese button
            japan_a.addView(ja_a);
            japan_i.addView(ja_i);
            japan_u.addView(ja_u);
            japan_e.addView(ja_e);
            japan_o.addView(ja_o);
            
            japan_ka.addView(ja_ka);
            japan_ki.addView(ja_ki);
            japan_ku.addView(ja_ku);
            japan_ke.addView(ja_ke);
            japan_ko.addView(ja_ko);
            
            japan_sa.addView(ja_sa);
            japan_shi.addView(ja_shi);
            japan_su.addView(ja_su);
            japan_se.addView(ja_se);
            japan_so.addView(ja_so);
            
            japan_ta.addView(ja_ta);
            japan_chi.addView(ja_chi);
            japan_tsu.addView(ja_tsu);
            japan_te.addView(ja_te);
            japan_to.addView(ja_to);
            
            japan_na.addView(ja_na);
            japan_ni.addView(ja_ni);
            japan_nu.addView(ja_nu);
            japan_ne.addView(ja_ne);
            japan_no.addView(ja_no);
            
            japan_ha.addView(ja_ha);
            japan_hi.addView(ja_hi);
            japan_fu.addView(ja_fu);
            japan_he.addView(ja_he);
            japan_ho.addView(ja_ho);
            
            japan_ma.addView(ja_ma);
            japan_mi.addView(ja_mi);
            japan_mu.addView(ja_mu);
            japan_me.addView(ja_me);
            japan_mo.addView(ja_mo);
            
            japan_ya.addView(ja_ya);
            japan_yu.addView(ja_yu);
            japan_yo.addView(ja_yo);
            
            japan_ra.addView(ja_ra);
            japan_ri.addView(ja_ri);
            japan_ru.addView(ja_ru);
            japan_re.addView(ja_re);
            japan_ro.addView(ja_ro);
            
            japan_wa.addView(ja_wa);
            japan_wo.addView(ja_wo);
            japan_n.addView(ja_n);
            
            // touch
            Touch_layout(layout_Pinyin);
            // Touches on a keyboard's background, outside any key, also drive the swipe.
            Touch_layout(layout_english);
            Touch_layout(layout_japanese);
            Touch_layout(layout_number);
            
            //数字按钮事件监听
            Touch_Click(c_1);
            // Every key greys on press, feeds the swipe detector, and acts on tap.
            Touch_Click(c_2);
            Touch_Click(c_3);
            Touch_Click(c_4);
            Touch_Click(c_5);
            Touch_Click(c_6);
            Touch_Click(c_7);
            Touch_Click(c_8);
            Touch_Click(c_9);
            Touch_Click(c_0);
            
            //中文拼音事件监听
            Touch_Click(p_b);
            Touch_Click(p_p);
            Touch_Click(p_m);
            Touch_Click(p_f);
            
            Touch_Click(p_d);
            Touch_Click(p_t);
            Touch_Click(p_n);
            Touch_Click(p_l);
            
            Touch_Click(p_g);
            Touch_Click(p_k);
            Touch_Click(p_h);

            Touch_Click(p_j);
            Touch_Click(p_q);
            Touch_Click(p_x);

            Touch_Click(p_zhi);
            Touch_Click(p_chi);
            Touch_Click(p_shi);
            Touch_Click(p_ri);

            Touch_Click(p_zi);
            Touch_Click(p_ci);
            Touch_Click(p_si);

            Touch_Click(p_i);
            Touch_Click(p_w);
            Touch_Click(p_u);

            Touch_Click(p_a);
            Touch_Click(p_o);
            Touch_Click(p_e);
            Touch_Click(p_E);
            Touch_Click(p_ai);
            Touch_Click(p_ei);
            Touch_Click(p_ao);

            Touch_Click(p_ou);
            Touch_Click(p_an);
            Touch_Click(p_en);
            Touch_Click(p_ang);
            Touch_Click(p_eng);
            Touch_Click(p_er);
            
            //english
            Touch_Click(en_a);
            Touch_Click(en_b);
            Touch_Click(en_c);
            Touch_Click(en_d);
            Touch_Click(en_e);
            Touch_Click(en_f);
            Touch_Click(en_g);
            Touch_Click(en_h);
            Touch_Click(en_i);
            Touch_Click(en_j);
            Touch_Click(en_k);
            Touch_Click(en_l);
            Touch_Click(en_m);
            Touch_Click(en_n);
            Touch_Click(en_o);
            Touch_Click(en_p);
            Touch_Click(en_q);
            Touch_Click(en_r);
            Touch_Click(en_s);
            Touch_Click(en_t);
            Touch_Click(en_u);
            Touch_Click(en_v);
            Touch_Click(en_w);
            Touch_Click(en_x);
            Touch_Click(en_y);
            Touch_Click(en_z);

            
            //日文按钮
            //a行按钮
            Touch_Click(ja_a);
            Touch_Click(ja_i);
            Touch_Click(ja_u);
            Touch_Click(ja_e);
            Touch_Click(ja_o);
            //ka行按钮
            Touch_Click(ja_ka);
            Touch_Click(ja_ki);
            Touch_Click(ja_ku);
            Touch_Click(ja_ke);
            Touch_Click(ja_ko);
            //sa行按钮
            Touch_Click(ja_sa);
            Touch_Click(ja_shi);
            Touch_Click(ja_su);
            Touch_Click(ja_se);
            Touch_Click(ja_so);
            //ta行按钮
            Touch_Click(ja_ta);
            Touch_Click(ja_chi);
            Touch_Click(ja_tsu);
            Touch_Click(ja_te);
            Touch_Click(ja_to);
            //na行按钮
            Touch_Click(ja_na);
            Touch_Click(ja_ni);
            Touch_Click(ja_nu);
            Touch_Click(ja_ne);
            Touch_Click(ja_no);
            //ha行按钮
            Touch_Click(ja_ha);
            Touch_Click(ja_hi);
            Touch_Click(ja_fu);
            Touch_Click(ja_he);
            Touch_Click(ja_ho);
            //ma行按钮
            Touch_Click(ja_ma);
            Touch_Click(ja_mi);
            Touch_Click(ja_mu);
            Touch_Click(ja_me);
            Touch_Click(ja_mo);
            //ya行按钮
            Touch_Click(ja_ya);
            Touch_Click(ja_yu);
            Touch_Click(ja_yo);
            //ra行按钮
            Touch_Click(ja_ra);
            Touch_Click(ja_ri);
            Touch_Click(ja_ru);
            Touch_Click(ja_re);
            Touch_Click(ja_ro);
            //wa行按钮
            Touch_Click(ja_wa);
            Touch_Click(ja_wo);
            //n(单独)
            Touch_Click(ja_n);
        }

		/**
		 * The keyboard returns true from its touch listener so it keeps receiving the move and
		 * release events of a swipe.
		 */
		private void Touch_layout(final TableLayout layout) {
			layout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					moveAnimation(event, layout);
					return true;
				}
			});
		}

		/**
		 * A key reports each touch to both the greying and the swipe detector, then returns false
		 * so the tap still fires.
		 */
		private void Touch_Click(final MyPinyinButton myButton) {
			
			myButton.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					// the button sits three levels below its keyboard TableLayout
					TableLayout layout=(TableLayout)v.getParent().getParent().getParent();
					
					ButtonFunction(myButton, event);
					moveAnimation(event,layout);
					return false;
				}
			});
			
			myButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Click(myButton);
				}
			});
		}

		

		/**
		 * Swipe detector: only the dominant axis counts, and a move over 100 px switches
		 * keyboards. Right or down goes phonetic to number, English to phonetic, Japanese to
		 * English, number to Japanese. Example: down at x 50, up at x 200 with a y change of 30
		 * gives moveX 150, so the phonetic keyboard slides to number.
		 */
		private void moveAnimation(MotionEvent event,TableLayout layout) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				x1 = event.getX();
				y1 = event.getY();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				x2 = event.getX();
				y2 = event.getY();
				moveX = x2 - x1;
				moveY = y2 - y1;
				// The weaker axis is zeroed, so a diagonal move counts on one axis only.
				if (Math.abs(moveX) > Math.abs(moveY)) {
					moveY = 0;
				} else {
					moveX = 0;
				}
              
				
				// moveY 0 means a horizontal swipe, which slides by the keyboard's right edge;
				// otherwise it slides by its bottom.
				if (moveX > 100.0F || moveY > 100.0F ) {//向右
					
					// Each branch also retitles choices 2 and 3 to the keyboard now shown.
					if (layout.getId()==R.id.layout_Pinyin) {
						if (moveY == 0) {
							anim_input.move(layout, layout_number, layout.getRight(), 0);
						} else {
							anim_input.move(layout, layout_number, 0, layout.getBottom());
						}
						if(Set.choice==2)
						title_choice.setText(Main.this.getResources().getString(R.string.Song_initial_Number));
						
						else if(Set.choice==3)
							title_choice.setText(Main.this.getResources().getString(R.string.Singer_initial_Number));
						
					}else if (layout.getId()==R.id.layout_english) {
						if (moveY == 0) {
							anim_input.move(layout, layout_Pinyin, layout.getRight(), 0);
						} else {
							anim_input.move(layout, layout_Pinyin, 0, layout.getBottom());
						}
						if(Set.choice==2)
							title_choice.setText(Main.this.getResources().getString(R.string.Song_initial_Phonetic));
						
						else if(Set.choice==3)
							title_choice.setText(Main.this.getResources().getString(R.string.Singer_initial_Phonetic));
					}else if (layout.getId()==R.id.layout_japanese) {
						if (moveY == 0) {
							anim_input.move(layout, layout_english, layout.getRight(), 0);
						} else {
							anim_input.move(layout, layout_english, 0, layout.getBottom());
						}
						if(Set.choice==2)
							title_choice.setText(Main.this.getResources().getString(R.string.Song_initial_English));
						
						else if(Set.choice==3)
							title_choice.setText(Main.this.getResources().getString(R.string.Singer_initial_English));
					}else if (layout.getId()==R.id.layout_number) {
						if (moveY == 0) {
							anim_input.move(layout, layout_japanese, layout.getRight(), 0);
						} else {
							anim_input.move(layout, layout_japanese, 0, layout.getBottom());
						}
						if(Set.choice==2)
							title_choice.setText(Main.this.getResources().getString(R.string.Song_initial_Japanese));
						
						else if(Set.choice==3)
							title_choice.setText(Main.this.getResources().getString(R.string.Singer_initial_Japanese));
					}
					
				} else if (moveX < -100.0F || moveY < -100.0F) {// 向左
					
					// Left or up runs the ring the other way: phonetic to English, English to
					// Japanese, Japanese to number, number to phonetic, with the slide distance
					// negated.
					if (layout.getId()==R.id.layout_Pinyin) {
						if (moveY == 0) {
							anim_input.move(layout, layout_english, -layout.getRight(), 0);
						} else {
							anim_input.move(layout, layout_english, 0, -layout.getBottom());
						}
						if(Set.choice==2)
							title_choice.setText(Main.this.getResources().getString(R.string.Song_initial_English));
						
						else if(Set.choice==3)
							title_choice.setText(Main.this.getResources().getString(R.string.Singer_initial_English));
					}else if (layout.getId()==R.id.layout_english) {
						if (moveY == 0) {
							anim_input.move(layout, layout_japanese, -layout.getRight(), 0);
						} else {
							anim_input.move(layout, layout_japanese, 0, -layout.getBottom());
						}
						if(Set.choice==2)
							title_choice.setText(Main.this.getResources().getString(R.string.Song_initial_Japanese));
						
						else if(Set.choice==3)
							title_choice.setText(Main.this.getResources().getString(R.string.Singer_initial_Japanese));
					}else if (layout.getId()==R.id.layout_japanese) {
						if (moveY == 0) {
							anim_input.move(layout, layout_number, -layout.getRight(), 0);
						} else {
							anim_input.move(layout, layout_number, 0, -layout.getBottom());
						}
						if(Set.choice==2)
							title_choice.setText(Main.this.getResources().getString(R.string.Song_initial_Number));
						
						else if(Set.choice==3)
							title_choice.setText(Main.this.getResources().getString(R.string.Singer_initial_Number));
					}else if (layout.getId()==R.id.layout_number) {
						if (moveY == 0) {
							anim_input.move(layout, layout_Pinyin, -layout.getRight(), 0);
						} else {
							anim_input.move(layout, layout_Pinyin, 0, -layout.getBottom());
						}
						if(Set.choice==2)
							title_choice.setText(Main.this.getResources().getString(R.string.Song_initial_Phonetic));
						
						else if(Set.choice==3)
							title_choice.setText(Main.this.getResources().getString(R.string.Singer_initial_Phonetic));
					}
					
				}
			}
		}
		/**
		 * Key taps act only in landscape. Each keyboard key is accepted while the index holds
		 * fewer than six characters, so a seventh press is ignored, and is passed to PinyinText as
		 * a display character and an index letter; several phonetic keys share one index letter.
		 */
		private void Click(MyPinyinButton myButton) {
			if (Set.landscape) {
				// 注音
				if (myButton == p_b) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u3105", "B");
					}
				} else if (myButton == p_p) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u3106", "P");
					}
				} else if (myButton == p_m) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u3107", "M");
					}
				} else if (myButton == p_f) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u3108", "F");
					}
				} else if (myButton == p_d) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u3109", "D");
					}
				} else if (myButton == p_t) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u310a", "T");
					}
				} else if (myButton == p_n) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u310b", "N");
					}
				} else if (myButton == p_l) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u310c", "L");
					}
				} else if (myButton == p_g) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u310d", "G");
					}
				} else if (myButton == p_k) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u310e", "K");
					}
				} else if (myButton == p_h) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u310f", "H");
					}
				} else if (myButton == p_j) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u3110", "J");
					}
				} else if (myButton == p_q) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u3111", "Q");
					}
				} else if (myButton == p_x) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u3112", "X");
					}
				} else if (myButton == p_zhi) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u3113", "Z");
					}
				} else if (myButton == p_chi) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u3114", "C");
					}
				} else if (myButton == p_shi) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u3115", "S");
					}
				} else if (myButton == p_ri) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u3116", "R");
					}
				} else if (myButton == p_zi) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u3117", "Z");
					}
				} else if (myButton == p_ci) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u3118", "C");
					}
				} else if (myButton == p_si) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u3119", "S");
					}
				} else if (myButton == p_i) {
					if (Set.pinyin.length() < 6) {
						// p_i and p_u both add index letter Y, matching showBtn, which opens both
						// for Y.
						PinyinText("\u4e00", "Y");
					}
				} else if (myButton == p_w) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u3128", "W");
					}
				} else if (myButton == p_u) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u3129", "Y");
					}
				} else if (myButton == p_a) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u311a", "A");
					}
				} else if (myButton == p_o) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u311b", "O");
					}
				} else if (myButton == p_e) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u311c", "E");
					}
				} else if (myButton == p_E) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u311d", "E");
					}
				} else if (myButton == p_ai) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u311e", "A");
					}
				} else if (myButton == p_ei) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u311f", "E");
					}
				} else if (myButton == p_ao) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u3120", "A");
					}
				} else if (myButton == p_ou) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u3121", "O");
					}
				} else if (myButton == p_an) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u3122", "A");
					}
				} else if (myButton == p_en) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u3123", "E");
					}
				} else if (myButton == p_ang) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u3124", "A");
					}
				} else if (myButton == p_eng) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u3125", "E");
					}
				} else if (myButton == p_er) {
					if (Set.pinyin.length() < 6) {
						PinyinText("\u3126", "E");
					}
				} else if (myButton == en_a) {
					if (Set.pinyin.length() < 6) {
						PinyinText("A", "A");
					}
				} else if (myButton == en_b) {
					if (Set.pinyin.length() < 6) {
						PinyinText("B", "B");
					}
				} else if (myButton == en_c) {
					if (Set.pinyin.length() < 6) {
						PinyinText("C", "C");
					}
				} else if (myButton == en_d) {
					if (Set.pinyin.length() < 6) {
						PinyinText("D", "D");
					}
				} else if (myButton == en_e) {
					if (Set.pinyin.length() < 6) {
						PinyinText("E", "E");
					}
				} else if (myButton == en_f) {
					if (Set.pinyin.length() < 6) {
						PinyinText("F", "F");
					}
				} else if (myButton == en_g) {
					if (Set.pinyin.length() < 6) {
						PinyinText("G", "G");
					}
				} else if (myButton == en_h) {
					if (Set.pinyin.length() < 6) {
						PinyinText("H", "H");
					}
				} else if (myButton == en_i) {
					if (Set.pinyin.length() < 6) {
						PinyinText("I", "I");
					}
				} else if (myButton == en_j) {
					if (Set.pinyin.length() < 6) {
						PinyinText("J", "J");
					}
				} else if (myButton == en_k) {
					if (Set.pinyin.length() < 6) {
						PinyinText("K", "K");
					}
				} else if (myButton == en_l) {
					if (Set.pinyin.length() < 6) {
						PinyinText("L", "L");
					}
				} else if (myButton == en_m) {
					if (Set.pinyin.length() < 6) {
						PinyinText("M", "M");
					}
				} else if (myButton == en_n) {
					if (Set.pinyin.length() < 6) {
						PinyinText("N", "N");
					}
				} else if (myButton == en_o) {
					if (Set.pinyin.length() < 6) {
						PinyinText("O", "O");
					}
				} else if (myButton == en_p) {
					if (Set.pinyin.length() < 6) {
						PinyinText("P", "P");
					}
				} else if (myButton == en_q) {
					if (Set.pinyin.length() < 6) {
						PinyinText("Q", "Q");
					}
				} else if (myButton == en_r) {
					if (Set.pinyin.length() < 6) {
						PinyinText("R", "R");
					}
				} else if (myButton == en_s) {
					if (Set.pinyin.length() < 6) {
						PinyinText("S", "S");
					}
				} else if (myButton == en_t) {
					if (Set.pinyin.length() < 6) {
						PinyinText("T", "T");
					}
				} else if (myButton == en_u) {
					if (Set.pinyin.length() < 6) {
						PinyinText("U", "U");
					}
				} else if (myButton == en_v) {
					if (Set.pinyin.length() < 6) {
						PinyinText("V", "V");
					}
				} else if (myButton == en_w) {
					if (Set.pinyin.length() < 6) {
						PinyinText("W", "W");
					}
				} else if (myButton == en_x) {
					if (Set.pinyin.length() < 6) {
						PinyinText("X", "X");
					}
				} else if (myButton == en_y) {
					if (Set.pinyin.length() < 6) {
						PinyinText("Y", "Y");
					}
				} else if (myButton == en_z) {
					if (Set.pinyin.length() < 6) {
						PinyinText("Z", "Z");
					}
				} else if (myButton == ja_a) {
					if (Set.pinyin.length() < 6) {
						PinyinText("あ", "あ");
					}
				} else if (myButton == ja_i) {
					if (Set.pinyin.length() < 6) {
						PinyinText("い", "い");
					}
				} else if (myButton == ja_u) {
					if (Set.pinyin.length() < 6) {
						PinyinText("う", "う");
					}
				} else if (myButton == ja_e) {
					if (Set.pinyin.length() < 6) {
						PinyinText("え", "え");
					}
				} else if (myButton == ja_o) {
					if (Set.pinyin.length() < 6) {
						PinyinText("お", "お");
					}
				} else if (myButton == ja_ka) {
					if (Set.pinyin.length() < 6) {
						PinyinText("か", "か");
					}
				} else if (myButton == ja_ki) {
					if (Set.pinyin.length() < 6) {
						PinyinText("き", "き");
					}
				} else if (myButton == ja_ku) {
					if (Set.pinyin.length() < 6) {
						PinyinText("く", "く");
					}
				} else if (myButton == ja_ke) {
					if (Set.pinyin.length() < 6) {
						PinyinText("け", "け");
					}
				} else if (myButton == ja_ko) {
					if (Set.pinyin.length() < 6) {
						PinyinText("こ", "こ");
					}
				} else if (myButton == ja_sa) {
					if (Set.pinyin.length() < 6) {
						PinyinText("さ", "さ");
					}
				} else if (myButton == ja_shi) {
					if (Set.pinyin.length() < 6) {
						PinyinText("し", "し");
					}
				} else if (myButton == ja_su) {
					if (Set.pinyin.length() < 6) {
						PinyinText("す", "す");
					}
				} else if (myButton == ja_se) {
					if (Set.pinyin.length() < 6) {
						PinyinText("せ", "せ");
					}
				} else if (myButton == ja_so) {
					if (Set.pinyin.length() < 6) {
						PinyinText("そ", "そ");
					}
				} else if (myButton == ja_ta) {
					if (Set.pinyin.length() < 6) {
						PinyinText("た", "た");
					}
				} else if (myButton == ja_chi) {
					if (Set.pinyin.length() < 6) {
						PinyinText("ち", "ち");
					}
				} else if (myButton == ja_tsu) {
					if (Set.pinyin.length() < 6) {
						PinyinText("つ", "つ");
					}
				} else if (myButton == ja_te) {
					if (Set.pinyin.length() < 6) {
						PinyinText("て", "て");
					}
				} else if (myButton == ja_to) {
					if (Set.pinyin.length() < 6) {
						PinyinText("と", "と");
					}
				} else if (myButton == ja_na) {
					if (Set.pinyin.length() < 6) {
						PinyinText("な", "な");
					}
				} else if (myButton == ja_ni) {
					if (Set.pinyin.length() < 6) {
						PinyinText("に", "に");
					}
				} else if (myButton == ja_nu) {
					if (Set.pinyin.length() < 6) {
						PinyinText("ぬ", "ぬ");
					}
				} else if (myButton == ja_ne) {
					if (Set.pinyin.length() < 6) {
						PinyinText("ね", "ね");
					}
				} else if (myButton == ja_no) {
					if (Set.pinyin.length() < 6) {
						PinyinText("の", "の");
					}
				} else if (myButton == ja_ha) {
					if (Set.pinyin.length() < 6) {
						PinyinText("は", "は");
					}
				} else if (myButton == ja_hi) {
					if (Set.pinyin.length() < 6) {
						PinyinText("ひ", "ひ");
					}
				} else if (myButton == ja_fu) {
					if (Set.pinyin.length() < 6) {
						PinyinText("ふ", "ふ");
					}
				} else if (myButton == ja_he) {
					if (Set.pinyin.length() < 6) {
						PinyinText("へ", "へ");
					}
				} else if (myButton == ja_ho) {
					if (Set.pinyin.length() < 6) {
						PinyinText("ほ", "ほ");
					}
				} else if (myButton == ja_ma) {
					if (Set.pinyin.length() < 6) {
						PinyinText("ま", "ま");
					}
				} else if (myButton == ja_mi) {
					if (Set.pinyin.length() < 6) {
						PinyinText("み", "み");
					}
				} else if (myButton == ja_mu) {
					if (Set.pinyin.length() < 6) {
						PinyinText("む", "む");
					}
				} else if (myButton == ja_me) {
					if (Set.pinyin.length() < 6) {
						PinyinText("め", "め");
					}
				} else if (myButton == ja_mo) {
					if (Set.pinyin.length() < 6) {
						PinyinText("も", "も");
					}
				} else if (myButton == ja_ya) {
					if (Set.pinyin.length() < 6) {
						PinyinText("や", "や");
					}
				} else if (myButton == ja_yu) {
					if (Set.pinyin.length() < 6) {
						PinyinText("ゆ", "ゆ");
					}
				} else if (myButton == ja_yo) {
					if (Set.pinyin.length() < 6) {
						PinyinText("よ", "よ");
					}
				} else if (myButton == ja_ra) {
					if (Set.pinyin.length() < 6) {
						PinyinText("ら", "ら");
					}
				} else if (myButton == ja_ri) {
					if (Set.pinyin.length() < 6) {
						PinyinText("り", "り");
					}
				} else if (myButton == ja_ru) {
					if (Set.pinyin.length() < 6) {
						PinyinText("る", "る");
					}
				} else if (myButton == ja_re) {
					if (Set.pinyin.length() < 6) {
						PinyinText("れ", "れ");
					}
				} else if (myButton == ja_ro) {
					if (Set.pinyin.length() < 6) {
						PinyinText("ろ", "ろ");
					}
				} else if (myButton == ja_wa) {
					if (Set.pinyin.length() < 6) {
						PinyinText("わ", "わ");
					}
				} else if (myButton == ja_wo) {
					if (Set.pinyin.length() < 6) {
						PinyinText("を", "を");
					}
				} else if (myButton == ja_n) {
					if (Set.pinyin.length() < 6) {
						PinyinText("ん", "ん");
					}
				} else if (myButton == c_1) {
					if (Set.pinyin.length() < 6) {
						PinyinText("1", "1");
					}
				} else if (myButton == c_2) {
					if (Set.pinyin.length() < 6) {
						PinyinText("2", "2");
					}
				} else if (myButton == c_3) {
					if (Set.pinyin.length() < 6) {
						PinyinText("3", "3");
					}
				} else if (myButton == c_4) {
					if (Set.pinyin.length() < 6) {
						PinyinText("4", "4");
					}
				} else if (myButton == c_5) {
					if (Set.pinyin.length() < 6) {
						PinyinText("5", "5");
					}
				} else if (myButton == c_6) {
					if (Set.pinyin.length() < 6) {
						PinyinText("6", "6");
					}
				} else if (myButton == c_7) {
					if (Set.pinyin.length() < 6) {
						PinyinText("7", "7");
					}
				} else if (myButton == c_8) {
					if (Set.pinyin.length() < 6) {
						PinyinText("8", "8");
					}
				} else if (myButton == c_9) {
					if (Set.pinyin.length() < 6) {
						PinyinText("9", "9");
					}
				} else if (myButton == c_0) {
					if (Set.pinyin.length() < 6) {
						PinyinText("0", "0");
					}
				} else if (myButton == Nu_Change) {
					// Nu_Change removes the last typed digit; with an empty field it does nothing.
					if( EditText_Number.getText().length() > 0 )
						EditText_Number.setText(EditText_Number.getText().toString().substring(0,EditText_Number.getText().length() - 1));
				} else if (myButton == Nu_OK) {
					// NumberSearch runs twice on the same text: a positive first result clears the
					// lists, and a positive second result is built into rows and shown with the
					// keyboard hidden and isList cleared; otherwise the number is reported
					// missing. The field is emptied either way.
					if (db.NumberSearch(EditText_Number.getText().toString()) > 0)
						init_ListItem_Singer_ID();
					if (db.NumberSearch(EditText_Number.getText().toString()) > 0) {
						InputMethodManager imm = (InputMethodManager) getSystemService(
								Context.INPUT_METHOD_SERVICE);
						mainList();
						main_List.setAdapter(listAdapter);
						imm.hideSoftInputFromWindow(EditText_Number.getWindowToken(), 0);
						Set.isList = false;
					} else
					{
						anim.showMessage(getResources().getString(R.string.Number_is_not_exist));
					}
					EditText_Number.setText("");
				} else if (myButton == Nu_0) {
					// Digit keys append to the number field.
					EditText_Number.append("0");
				} else if (myButton == Nu_1) {
					EditText_Number.append("1");
				} else if (myButton == Nu_2) {
					EditText_Number.append("2");
				} else if (myButton == Nu_3) {
					EditText_Number.append("3");
				} else if (myButton == Nu_4) {
					EditText_Number.append("4");
				} else if (myButton == Nu_5) {
					EditText_Number.append("5");
				} else if (myButton == Nu_6) {
					EditText_Number.append("6");
				} else if (myButton == Nu_7) {
					EditText_Number.append("7");
				} else if (myButton == Nu_8) {
					EditText_Number.append("8");
				} else if (myButton == Nu_9) {
					EditText_Number.append("9");
				}
			}
		}

        /**
         * Greys the key while pressed and restores it on release.
         */
        private void ButtonFunction(MyPinyinButton myImgButton, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                myImgButton.setImageGray(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                myImgButton.setImageGray(false);
            }
        }
	}

    private FrameLayout Button_Pinyin_double;

    /*SOUTH BUTTON*/
    private class south_Button {
        /**
         * The eleven bottom buttons, built in both orientations.
         */
        MyImageButton Service, Stop, ReStart, CutSong, StartStop, Guide, listReady, Light, Mic, Music, Home;
        /**
         * Landscape music and mic panel buttons, separate from the ones PortraitCommandDialog
         * builds.
         */
        MyImageButton c_music_Increase, c_music_Reduce, c_music_male_tone, c_music_female_tone, c_music_key_up, c_music_key_down, c_music_key_standard, c_music_speed_standard, c_music_speed_Reduce, c_music_speed_Increase, c_mic_reduce, c_mic_increase, c_mic_echo_reduce, c_mic_echo_increase, c_Effect1, c_Effect2, c_Effect3, c_Effect4;
        /**
         * Landscape east mode buttons; each sets Set.choice and calls queryChoice, except number,
         * which opens the number pad.
         */
        MyImageButton song, number, singer, favorite, language, top, handwriting, groups;

        /**
         * Obtained at construction and used to show the keyboard for handwriting search.
         */
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        /**
         * Bottom buttons in both orientations; the east panel and control panels only in
         * landscape.
         */
        south_Button() {
            southButton();
            if (Set.landscape)
                landscapeEastButton();
        }

        /**
         * Creates the landscape panel buttons, puts each in its slot and wires taps; lights also
         * get the long-press listener for their setting dialog.
         */
        private void landscapeEastButton() {
            c_music_Increase = new MyImageButton(Main.this, R.drawable.volume_up, R.string.music_Increase, textSize);
            c_music_Reduce = new MyImageButton(Main.this, R.drawable.volume_down, R.string.music_Reduce, textSize);
            c_music_male_tone = new MyImageButton(Main.this, R.drawable.voice_boy, R.string.music_Male_tune, textSize);
            c_music_female_tone = new MyImageButton(Main.this, R.drawable.voice_gril, R.string.music_Female_tone, textSize);
            c_music_key_up = new MyImageButton(Main.this, R.drawable.volume_up, R.string.music_Rising_tone, textSize);
            c_music_key_down = new MyImageButton(Main.this, R.drawable.volume_down, R.string.music_Falling_tone, textSize);
            c_music_key_standard = new MyImageButton(Main.this, R.drawable.voice_standard, R.string.music_standard_tune, textSize);
            c_music_speed_standard = new MyImageButton(Main.this, R.drawable.voice_standard, R.string.music_standard_speed, textSize);
            c_music_speed_Reduce = new MyImageButton(Main.this, R.drawable.volume_down, R.string.music_speed_Reduce, textSize);
            c_music_speed_Increase = new MyImageButton(Main.this, R.drawable.volume_up, R.string.music_speed_Increase, textSize);
            c_mic_reduce = new MyImageButton(Main.this, R.drawable.volume_down, R.string.mic_Reduce, textSize);
            c_mic_increase = new MyImageButton(Main.this, R.drawable.volume_up, R.string.mic_Increase, textSize);
            c_mic_echo_reduce = new MyImageButton(Main.this, R.drawable.volume_down, R.string.mic_Echo_Reduce, textSize);
            c_mic_echo_increase = new MyImageButton(Main.this, R.drawable.volume_up, R.string.mic_Echo_Increase, textSize);
            c_Effect1 = new MyImageButton(Main.this, R.drawable.south_mic, R.string.Effect1, textSize);
            c_Effect2 = new MyImageButton(Main.this, R.drawable.south_mic, R.string.Effect2, textSize);
            c_Effect3 = new MyImageButton(Main.this, R.drawable.south_mic, R.string.Effect3, textSize);
            c_Effect4 = new MyImageButton(Main.this, R.drawable.south_mic, R.string.Effect4, textSize);
            // Light i takes its image index from ImgPos+i and its name from Name+i, as in the
            // portrait dialog; these are the buttons setLightText later refreshes.
            for (int i = 0; i < lightBtn.length; i++) {
                int imgPos = Login.share.getInt(Set.Preferences.ImgPos + i, 0);
                String lightName = Login.share.getString(Set.Preferences.Name + i, getString(R.string.Light) + " " + i);
                lightBtn[i] = new LightButton(Main.this, DialogLightSetting.imageMap[imgPos], lightName, textSize, "" + i);
            }

            song = new MyImageButton(Main.this, R.drawable.east_song, R.string.already_list_song_initial, textSize);
            number = new MyImageButton(Main.this, R.drawable.east_number, R.string.already_list_order_number, textSize);
            singer = new MyImageButton(Main.this, R.drawable.east_singer, R.string.already_list_singer_initial, textSize);
            favorite = new MyImageButton(Main.this, R.drawable.east_favorite, R.string.already_list_favorite, textSize);
            language = new MyImageButton(Main.this, R.drawable.east_language, R.string.already_list_lang_word, textSize);
            top = new MyImageButton(Main.this, R.drawable.east_top, R.string.already_list_song_top, textSize);
            handwriting = new MyImageButton(Main.this, R.drawable.east_write, R.string.already_list_Search, textSize);
            groups = new MyImageButton(Main.this, R.drawable.east_groups, R.string.already_list_song_class, textSize);

            music_Increase = (LinearLayout) findViewById(R.id.music_Increase);
            music_Reduce = (LinearLayout) findViewById(R.id.music_Reduce);
            music_male_tone = (LinearLayout) findViewById(R.id.music_male_tone);
            music_female_tone = (LinearLayout) findViewById(R.id.music_female_tone);
            music_key_up = (LinearLayout) findViewById(R.id.music_key_up);
            music_key_down = (LinearLayout) findViewById(R.id.music_key_down);
            music_key_standard = (LinearLayout) findViewById(R.id.music_key_standard);
            music_speed_standard = (LinearLayout) findViewById(R.id.music_speed_standard);
            music_speed_Reduce = (LinearLayout) findViewById(R.id.music_speed_Reduce);
            music_speed_Increase = (LinearLayout) findViewById(R.id.music_speed_Increase);
            mic_reduce = (LinearLayout) findViewById(R.id.mic_reduce);
            mic_increase = (LinearLayout) findViewById(R.id.mic_increase);
            mic_echo_reduce = (LinearLayout) findViewById(R.id.mic_echo_reduce);
            mic_echo_increase = (LinearLayout) findViewById(R.id.mic_echo_increase);
            Effect1 = (LinearLayout) findViewById(R.id.Effect1);
            Effect2 = (LinearLayout) findViewById(R.id.Effect2);
            Effect3 = (LinearLayout) findViewById(R.id.Effect3);
            Effect4 = (LinearLayout) findViewById(R.id.Effect4);
            Light1 = (LinearLayout) findViewById(R.id.Light1);
            Light2 = (LinearLayout) findViewById(R.id.Light2);
            Light3 = (LinearLayout) findViewById(R.id.Light3);
            Light4 = (LinearLayout) findViewById(R.id.Light4);
            Light5 = (LinearLayout) findViewById(R.id.Light5);
            Light6 = (LinearLayout) findViewById(R.id.Light6);
            Light7 = (LinearLayout) findViewById(R.id.Light7);
            Light8 = (LinearLayout) findViewById(R.id.Light8);
            Light9 = (LinearLayout) findViewById(R.id.Light9);
            Light10 = (LinearLayout) findViewById(R.id.Light10);
            Light11 = (LinearLayout) findViewById(R.id.Light11);
            Light12 = (LinearLayout) findViewById(R.id.Light12);
            east_song = (LinearLayout) findViewById(R.id.East_song);
            east_number = (LinearLayout) findViewById(R.id.East_number);
            east_singer = (LinearLayout) findViewById(R.id.East_singer);
            east_favorite = (LinearLayout) findViewById(R.id.East_favorite);
            east_class = (LinearLayout) findViewById(R.id.East_class);
            east_top = (LinearLayout) findViewById(R.id.East_top);
            east_handwriting = (LinearLayout) findViewById(R.id.East_handwriting);
            east_groups = (LinearLayout) findViewById(R.id.East_groups);

            music_Increase.addView(c_music_Increase);
            music_Reduce.addView(c_music_Reduce);
            music_male_tone.addView(c_music_male_tone);
            music_female_tone.addView(c_music_female_tone);
            music_key_up.addView(c_music_key_up);
            music_key_down.addView(c_music_key_down);
            music_key_standard.addView(c_music_key_standard);
            music_speed_standard.addView(c_music_speed_standard);
            music_speed_Reduce.addView(c_music_speed_Reduce);
            music_speed_Increase.addView(c_music_speed_Increase);
            mic_reduce.addView(c_mic_reduce);
            mic_increase.addView(c_mic_increase);
            mic_echo_reduce.addView(c_mic_echo_reduce);
            mic_echo_increase.addView(c_mic_echo_increase);
            Effect1.addView(c_Effect1);
            Effect2.addView(c_Effect2);
            Effect3.addView(c_Effect3);
            Effect4.addView(c_Effect4);
            Light1.addView(lightBtn[0]);
            Light2.addView(lightBtn[1]);
            Light3.addView(lightBtn[2]);
            Light4.addView(lightBtn[3]);
            Light5.addView(lightBtn[4]);
            Light6.addView(lightBtn[5]);
            Light7.addView(lightBtn[6]);
            Light8.addView(lightBtn[7]);
            Light9.addView(lightBtn[8]);
            Light10.addView(lightBtn[9]);
            Light11.addView(lightBtn[10]);
            Light12.addView(lightBtn[11]);
            east_song.addView(song);
            east_number.addView(number);
            east_singer.addView(singer);
            east_favorite.addView(favorite);
            east_class.addView(language);
            east_top.addView(top);
            east_handwriting.addView(handwriting);
            east_groups.addView(groups);

            Touch_Click(c_music_Increase);
            Touch_Click(c_music_Reduce);
            Touch_Click(c_music_male_tone);
            Touch_Click(c_music_female_tone);
            Touch_Click(c_music_key_up);
            Touch_Click(c_music_key_down);
            Touch_Click(c_music_key_standard);
            Touch_Click(c_music_speed_standard);
            Touch_Click(c_music_speed_Reduce);
            Touch_Click(c_music_speed_Increase);
            Touch_Click(c_mic_reduce);
            Touch_Click(c_mic_increase);
            Touch_Click(c_mic_echo_reduce);
            Touch_Click(c_mic_echo_increase);
            Touch_Click(c_Effect1);
            Touch_Click(c_Effect2);
            Touch_Click(c_Effect3);
            Touch_Click(c_Effect4);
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
            onLongClick(lightBtn[0], lightBtn[1], lightBtn[2], lightBtn[3], lightBtn[4], lightBtn[5], lightBtn[6], lightBtn[7], lightBtn[8], lightBtn[9], lightBtn[10], lightBtn[11]);
            Touch_Click(song);
            Touch_Click(number);
            Touch_Click(singer);
            Touch_Click(favorite);
            Touch_Click(language);
            Touch_Click(top);
            Touch_Click(handwriting);
            Touch_Click(groups);
        }

        /**
         * Bottom bar: service, stop, restart, next song, play or pause, audio channel, queue,
         * light, mic, music and home.
         */
        private void southButton() {
            Service = new MyImageButton(Main.this, R.drawable.south_service, R.string.Service, textSize);
            Stop = new MyImageButton(Main.this, R.drawable.south_stop, R.string.Stop, textSize);
            ReStart = new MyImageButton(Main.this, R.drawable.south_restart, R.string.Re_Start, textSize);
            CutSong = new MyImageButton(Main.this, R.drawable.south_cutsong, R.string.Cut_songs, textSize);
            StartStop = new MyImageButton(Main.this, R.drawable.south_start_and_stop, R.string.Start_Stop, textSize);
            Guide = new MyImageButton(Main.this, R.drawable.south_guide, R.string.Guide_to_sing, textSize);
            listReady = new MyImageButton(Main.this, R.drawable.south_listready, R.string.already_list2, textSize);
            Light = new MyImageButton(Main.this, R.drawable.south_light, R.string.Lighting_control, textSize);
            Mic = new MyImageButton(Main.this, R.drawable.south_mic, R.string.Mic, textSize);
            Music = new MyImageButton(Main.this, R.drawable.south_music, R.string.Music, textSize);
            Home = new MyImageButton(Main.this, R.drawable.south_home, R.string.Home_Page, textSize);

            south_Service = (LinearLayout) findViewById(R.id.south_Service);
            south_Stop = (LinearLayout) findViewById(R.id.south_Stop);
            south_reStart = (LinearLayout) findViewById(R.id.south_reStart);
            south_CutSong = (LinearLayout) findViewById(R.id.south_CutSong);
            south_Start_and_Stop = (LinearLayout) findViewById(R.id.south_Start_and_Stop);
            south_Guide = (LinearLayout) findViewById(R.id.south_Guide);
            south_listReady = (LinearLayout) findViewById(R.id.south_listReady);
            south_Light = (LinearLayout) findViewById(R.id.south_Light);
            south_Mic = (LinearLayout) findViewById(R.id.south_Mic);
            south_Music = (LinearLayout) findViewById(R.id.south_Music);
            south_Home = (LinearLayout) findViewById(R.id.south_Home);

            south_Service.addView(Service);
            south_Stop.addView(Stop);
            south_reStart.addView(ReStart);
            south_CutSong.addView(CutSong);
            south_Start_and_Stop.addView(StartStop);
            south_Guide.addView(Guide);
            south_listReady.addView(listReady);
            south_Light.addView(Light);
            south_Mic.addView(Mic);
            south_Music.addView(Music);
            south_Home.addView(Home);

            Touch_Click(Service);
            Touch_Click(Stop);
            Touch_Click(ReStart);
            Touch_Click(CutSong);
            Touch_Click(StartStop);
            Touch_Click(Guide);
            Touch_Click(listReady);
            Touch_Click(Light);
            Touch_Click(Mic);
            Touch_Click(Music);
            Touch_Click(Home);
        }

        /**
         * All these image buttons act on click through Click.
         */
        private void Touch_Click(final MyImageButton myButton) {
            myButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Click(myButton);
                }
            });
        }

        /**
         * Attaches the activity's long-press listener to each light.
         */
        private void onLongClick(MyImageButton... buttons) {
            for (MyImageButton btn : buttons) {
                btn.setOnLongClickListener(onLongClick);
            }
        }
		
		// 处理按钮按下去后的事件
		private void Click(MyImageButton myButton)
		{
			// Every bottom and panel button is ignored while the queue is loading.
			if(!Set.readyListLoading)
			{
				// Landscape swaps panels inside the activity; portrait opens dialogs for light,
				// mic and music.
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
						// Queue: reads the device queue into the list.
						if(!Set.readyListLoading)
							readyList.getListed();
					}
					else if (myButton == Light)
					{
						// Light, mic and music switch to their panels with face numbers 23, 21 and
						// 20.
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
						// Home clears the typed index and re-enables keys, shows face 10 (which
						// also clears category picks), lists all songs and returns to choice 0
						// with queue and singer modes off.
						Set.pinyin.delete(0, Set.pinyin.length());
						pinyinBtn.BtnSet_VISIBLE();
						title_pinyin.setText("");
						title_choice.setText(getResources().getString(R.string.Home_Page));
						face_init(10);
						init_ListItem_Singer_ID();
						db.Allsong();
						mainList();
						main_List.setAdapter(listAdapter);
						anim.showMessage(getResources()
								.getString(R.string.AllSong));
						Set.choice = 0;
						Set.isList = false;
						Set.isClickSinger = false;
						
						titleResume();
					}
					else if (myButton == song)
					{
						// Song index search: choice 2 with the phonetic keyboard.
						anim_marquee.Marquee(Main.this,message,2);
						Set.choice = 2;
						queryChoice();
					}
					else if (myButton == number)
					{
						anim_marquee.Marquee(Main.this,message,7);
						// Number: shows the number pad (face 9) with an empty field; Set.choice
						// keeps its value.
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
						// Handwriting: focuses EditText_Key and asks for the system keyboard
						// before switching to choice 4.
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
						// Mic and music panel buttons send their karaCommand call directly on the
						// UI thread.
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
					else if (myButton == c_music_Reduce)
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
						// Light n passes its index and the whole button array to lightControl.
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
					// Portrait: the same playback commands; light, mic and music each build a new
					// PortraitCommandDialog (40, 20, 10) and show it, replacing commandDialog.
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
						// Portrait home only reloads all songs and leaves Set.choice as it is.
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
