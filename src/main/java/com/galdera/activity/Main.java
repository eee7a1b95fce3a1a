package com.galdera.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.galdera.anim.Animation_ClickSong;
import com.galdera.anim.Animation_Marquee;
import com.galdera.anim.Animation_input_move;
import com.galdera.command.KaraokeA10Command;
import com.galdera.command.KaraokeCommand;
import com.galdera.database.DB;
import com.galdera.dialog.DialogLightSetting;
import com.galdera.tool.Records;
import com.galdera.tool.Set;
import com.galdera.view.LightButton;
import com.galdera.view.MyPinyinButton;
import java.util.Locale;

import u.best.R;

public class Main extends Activity implements View.OnClickListener {

	private MyPinyinButton c_0, c_1, c_2, c_3, c_4, c_5, c_6, c_7, c_8, c_9, p_a,
			p_e, p_o, p_u, p_i, p_ai, p_ei, p_ou, p_ao, p_an, p_en, p_ang,
			p_eng, p_er, p_zhi, p_chi, p_shi, p_si, p_ri, p_zi, p_ci, p_b, p_p,
			p_m, p_f, p_d, p_t, p_n, p_l, p_g, p_k, p_h, p_x, p_j, p_q, p_w,
			p_E;
	MyPinyinButton Nu_OK, Nu_0, Nu_1, Nu_2, Nu_3, Nu_4, Nu_5, Nu_6, Nu_7, Nu_8,
			Nu_9, Nu_Change;
	private FrameLayout a, b, d, e, f, g, h, i, j, k, l, m, n, o, p, q, t, u, w, x, zi, ci, si,
			zhi, chi, shi, ri, ou, ao, ai, an, ang, ei, en, eng, er, E, back,
			Button_Key, Button_Key_Clear, Number0, Number1, Number2,
			Number3, Number4, Number5, Number6, Number7, Number8, Number9,
			input, clear, port_Clear, port_Search;
	private EditText EditText_Key, EditText_Number, Search_Song_Singer;
	private LinearLayout layout_Class, layout_keyword, layout_control,
			layout_number_search;
	private TableLayout layout_Pinyin, layout_english, layout_number, layout_ready,
			layout_music, layout_mic, layout_light, layout_japanese;
	// 屬於日文的
	private MyPinyinButton ja_a, ja_i, ja_u, ja_e, ja_o, ja_ka, ja_ki, ja_ku, ja_ke, ja_ko,
			ja_sa, ja_shi, ja_su, ja_se, ja_so, ja_ta, ja_chi, ja_tsu, ja_te,
			ja_to, ja_na, ja_ni, ja_nu, ja_ne, ja_no, ja_ha, ja_hi, ja_fu,
			ja_he, ja_ho, ja_ma, ja_mi, ja_mu, ja_me, ja_mo, ja_ya, ja_yu, ja_yo,
			ja_ra, ja_ri, ja_ru, ja_re, ja_ro, ja_wa, ja_wo, ja_n;
	private FrameLayout japan_a, japan_i, japan_u, japan_e, japan_o, japan_ka, japan_ki,
			japan_ku, japan_ke, japan_ko, japan_sa, japan_shi, japan_su, japan_se,
			japan_so, japan_ta, japan_chi, japan_tsu, japan_te, japan_to, japan_na,
			japan_ni, japan_nu, japan_ne, japan_no, japan_ha, japan_hi, japan_fu,
			japan_he, japan_ho, japan_ma, japan_mi, japan_mu, japan_me, japan_mo,
			japan_ya, japan_yu, japan_yo, japan_ra, japan_ri, japan_ru, japan_re,
			japan_ro, japan_wa, japan_wo, japan_n;
	private MyPinyinButton en_a, en_b, en_c, en_d, en_e, en_f, en_g, en_h, en_i, en_j,
			en_k, en_l, en_m, en_n, en_o, en_p, en_q, en_r, en_s, en_t, en_u,
			en_v, en_w, en_x, en_y, en_z;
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
	private LinearLayout music_Redece, music_Increase, music_speed_Reduce,
			music_speed_Increase, music_speed_standard, music_key_standard,
			music_key_up, music_key_down, music_female_tone, music_male_tone;
	// Mic
	private LinearLayout mic_reduce, mic_increase, mic_echo_reduce, mic_echo_increase;
	// light
	private LinearLayout Light1, Light2, Light3, Light4, Light5, Light6, Light7, Light8,
			Light9, Light10, Light11, Light12;
	// Effect
	private LinearLayout Effect1, Effect2, Effect3, Effect4;

	private FrameLayout Number_Search_0, Number_Search_1, Number_Search_2, Number_Search_3,
	Number_Search_4, Number_Search_5, Number_Search_6, Number_Search_7,
	Number_Search_8, Number_Search_9, Number_Search_OK, Number_Search_Change;

	// 歌手
	private String singer;
	private int Type;
	private LoadListed readyList = new LoadListed();// 已點
	private KaraokeCommand karaCommand = new KaraokeCommand();// 指令控制
	private KaraokeA10Command karaA10Command = new KaraokeA10Command();// A10指令控制
	public static ListAdapter listAdapter;
	public static ListedAdapter listedAdapter;
	private ConditionAdapter conditionAdapter;
	private Condition2Adapter condition2Adapter;
	private Click_song clickSong = new Click_song();// listView 監聽--點此歌插入清單
	private boolean first = true;// 第一次點歌不閃爍
	private boolean isClickList = false;// 是否為list view 執行

	private Animation_ClickSong anim;
	private TextView message;
	private WifiManager wifi;
	LightButton[] lightBtn = new LightButton[12];
	private static boolean lightBtnLongClick = true;// 長按燈光後才可show

	private TextView title_choice, title_singer, title_number, title_page, title_song,title_singer2,
			title_pinyin;
	public static Context context;
	/******************** 分頁控制 ********************/
	private TextView tv_back, tv_clear, tv_input;
	private PortraitCommandDialog commandDialog;
	private ListView main_List, Condition1, Condition2;
	private int textSize;
	private int ScrollState;// 滑動
	private CharSequence[] TypeList2;
	private SingerAdapter singerAdapter;
	private SingerNameAdapter singerNameAdapter;
	private float x1, x2, moveX;
	private int count_song;
	public static DB db = new DB();
	public static boolean backPage = false;

	private PowerManager.WakeLock mWakeLock;

	private StringBuffer countText = new StringBuffer();
	private final String Slash = "/";
	private pinyinBtnView pinyinBtn = new pinyinBtnView();
	private Animation_input_move anim_input = new Animation_input_move();
	private Animation_Marquee anim_marquee = new Animation_Marquee();
	private Records record = new Records();
	/******************** 長按燈光控制 ********************/
	LightControlOnLongClick onLongClick = new LightControlOnLongClick();

	Resources res;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the window first appears, even though the screen has
		// text fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initial();
	}

	private void initial() {
		res=getResources();
		// Static reference to this activity, reachable from other classes through Main.context.
		context = this;
		Set.defaultValueSetting();
		languageFontSize();
		listAdapter = new ListAdapter(this);
		listedAdapter = new ListedAdapter(this);

		// Portrait-only adjustment of the size set by languageFontSize(), which must run first or
		// this offset is lost. For a 800x480 screen the 750 branch applies and the size grows by
		// 1. At 600 or below on both sides it shrinks by 4.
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

		wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if (Set.landscape) {// 橫向
			// The orientation is requested only on the first start. If the device is still in the
			// other orientation, the check below skips building the screen. The recreated activity
			// then finds Set.first false and builds it in the new orientation.
			if (Set.first) {
				Main.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

				Set.first = false;
			}

			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
					&& Set.landscape) {
				setContentView(R.layout.main_list);
				message = (TextView) findViewById(R.id.message);
				anim = new Animation_ClickSong(message);
				LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
				changeViewSize(mainLayout);
				queryChoice();
				new south_Button();// 底下按鍵監聽
				new pinyin_Button();

				// 隱藏虛擬鍵盤
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// EditText_Key and EditText_Number are used without a null check, so they must be
				// assigned by this point. Search_Song_Singer may be absent, hence its check.
				imm.hideSoftInputFromWindow(EditText_Key.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(EditText_Number.getWindowToken(),
						0);
				if (Search_Song_Singer != null)
					imm.hideSoftInputFromWindow(
							Search_Song_Singer.getWindowToken(), 0);
			}
		} else {// 直向
			if (Set.first) {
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
				Hvga_changeViewList(mainLayout);
				HVGA();
				new south_Button();// 底下按鍵監聽
			}
		}

	}

	private void languageFontSize() {
		// This compares the language name as shown in the default locale. Only a Chinese locale
		// gives "中文"; every other language gets the -3 English size offset.
		if (Locale.getDefault().getDisplayLanguage().equals("中文")) {
			Set.eng_size = 0;
			Log.e("語系", "中文");
		}

		else {
			Set.eng_size = -3;
			Log.e("語系", "英文 字型大小 " + Set.eng_size);
		}

		textSize = adjustFontSize();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {// 離開時判斷是否離開
			LeaveDialog();// 離開判斷
		}

		return super.onKeyDown(keyCode, event);
	}



	private void acquireWakeLock() {
		// The null check keeps repeated onResume calls from creating a second lock.
		// releaseWakeLock() nulls the field so the next resume builds a fresh one.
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
		// The lock is released only while it is held. Releasing a lock that is not held throws.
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
		// Runs only while the flag is true. The flag is static, so after the first run a new Main
		// instance in the same process skips the relabelling unless something sets it back to
		// true.
		if (hasFocus == true && Set.landscape && lightBtnLongClick == true) {// 橫向螢幕執行
			setLightText(lightBtn[0], lightBtn[1], lightBtn[2], lightBtn[3],
					lightBtn[4], lightBtn[5], lightBtn[6], lightBtn[7],
					lightBtn[8], lightBtn[9], lightBtn[10], lightBtn[11]);
			lightBtnLongClick = false;
		}
	}

	/**
	 * The index of each argument is the key suffix, so the buttons must be passed in order, for
	 * example "LightControl_Name_0" to "LightControl_Name_11". Null entries are skipped.
	 */
	private void setLightText(LightButton... buttons) {

		for (int num = 0; num < buttons.length; num++) {
			if (buttons[num] != null) {
				buttons[num]
						.setText(Login.share.getString("LightControl_Name_"
								+ num, getString(R.string.Dialog_LightControl_Light)
								+ num));

				// The stored image position defaults to 0. It must be within
				// DialogLightSetting.imageMap or the lookup throws ArrayIndexOutOfBoundsException.
				buttons[num].setImageResource(DialogLightSetting.imageMap[Login.share
						.getInt("LightControl_ImgPos_" + num, 0)]);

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
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
				getResources().getString(R.string.Are_you_sure_you_want_to_leave)).setTitle(
				getResources().getString(R.string.Tip));

		builder.setPositiveButton(getResources().getString(R.string.Room_Confirm),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Removes every Wi-Fi network id recorded in Set.netId, then turns Wi-Fi
						// off before ending the process.
						for (int id : Set.netId) {
							wifi.removeNetwork(id);
						}
						wifi.setWifiEnabled(false);
						dialog.dismiss();
						// Ends the whole process, so static fields such as Set.first,
						// lightBtnLongClick and the adapters start over on the next launch.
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

}
