package com.galdera.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.galdera.anim.Animation_ClickSong;
import com.galdera.database.DB;
import com.galdera.tool.Set;
import com.galdera.view.MyPinyinButton;

import u.best.R;

/**
 * Activity that handles the on-screen input keys for number lookup and list display. Keys are told
 * apart by object identity, so each field must hold the very button instance that raises the
 * click.
 */
public class Main extends Activity implements View.OnClickListener{
	/**
	 * Static, so one adapter and one DB instance are shared by every Main instance for as long as
	 * the class stays loaded.
	 */
	public static ListAdapter listAdapter;
	public static DB db = new DB();
	private Animation_ClickSong anim;
	/**
	 * Inner class, not static, so Click can reach Main's button fields, the number field and
	 * getSystemService directly.
	 */
	class pinyin_Button {
		/**
		 * Maps a pressed key to its action. A button that matches none of the branches is ignored.
		 */
		private void Click(MyPinyinButton myButton) {
			// Nothing at all happens unless Set.landscape is true, including the number keypad
			// branches further down.
			if (Set.landscape) {
				// 注音
				if (myButton == p_b) {
					// Every Zhuyin, letter, kana and digit key below uses the same guard. Presses
					// are dropped while Set.pinyin already holds 6 or more characters, so the cap
					// is the same whichever key set is used.
					if (Set.pinyin.length() < 6) {
						// The first argument is the symbol shown for the key and the second is a
						// Latin letter. Several Zhuyin keys share one letter, so the second
						// argument cannot tell them apart.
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
					// p_i and p_u both pass "Y", and p_w passes "W". The letter is not taken from
					// the key name.
					if (Set.pinyin.length() < 6) {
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
					if( EditText_Number.getText().length() > 0 )
						EditText_Number.setText(EditText_Number.getText().toString().substring(0,EditText_Number.getText().length() - 1));
				} else if (myButton == Nu_OK) {
					// NumberSearch runs once here and again on the next line with the same text. A
					// positive result prepares the singer list first, then switches the view.
					if (db.NumberSearch(EditText_Number.getText().toString()) > 0)
						init_ListItem_Singer_ID();
					if (db.NumberSearch(EditText_Number.getText().toString()) > 0) {
						// Only a positive result swaps in the main list. For a result of 0 or
						// below, the current list stays and a "number does not exist" message is
						// shown.
						InputMethodManager imm = (InputMethodManager) getSystemService(
								Context.INPUT_METHOD_SERVICE);
						// mainList() runs before setAdapter, so the adapter is attached after that
						// call has run.
						mainList();
						main_List.setAdapter(listAdapter);
						// Flag 0 requests plain hiding. The window token comes from the number
						// field because that field is the one the keyboard was opened for.
						imm.hideSoftInputFromWindow(EditText_Number.getWindowToken(), 0);
						// Marks that the list view is no longer in its list state after a
						// successful lookup.
						Set.isList = false;
					} else
					{
						anim.showMessage(getResources().getString(R.string.Number_is_not_exist));
					}
					// Cleared on both success and failure, so the next lookup always starts from
					// an empty field.
					EditText_Number.setText("");
				} else if (myButton == Nu_0) {
					// The numeric keypad appends without any length limit, unlike the keys guarded
					// by Set.pinyin.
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
	}

	/**
	 * Each field is matched by reference in Click, so it must be bound to the same view instance
	 * that delivers the click.
	 */
	private MyPinyinButton p_a, p_o, p_e, p_i, p_E, p_ai, p_ei, p_ao,
			p_ou, p_an, p_en, p_ang, p_eng, p_er, p_b, p_p, p_m, p_f, p_d,
			p_n, p_l, p_g, p_k, p_h, p_j, p_chi,
			p_ci, c_0, c_1, c_2, c_3, c_4, c_5, c_6, c_7, c_8, c_9;

	private MyPinyinButton en_a, en_b, en_c, en_d, en_e, en_f, en_g, en_h,
			en_i, en_j, en_k, en_l, en_m, en_n, en_o, en_p, en_q, en_r, en_s,
			en_t, en_u, en_v, en_w, en_x, en_y, en_z;
	private MyPinyinButton ja_a, ja_i, ja_u, ja_e, ja_o, ja_ka, ja_ki, ja_ku,
			ja_ke, ja_ko, ja_sa, ja_shi, ja_su, ja_se, ja_so, ja_ta, ja_chi,
			ja_tsu, ja_te, ja_to, ja_na, ja_ni, ja_nu, ja_ne, ja_no, ja_ha,
			ja_hi, ja_fu, ja_he, ja_ho, ja_ma, ja_mi, ja_mu, ja_me, ja_mo,
			ja_ya, ja_yu, ja_yo, ja_ra, ja_ri, ja_ru, ja_re, ja_ro, ja_wa, ja_wo,
			ja_n;
			
	/**
	 * Package-private, unlike the other button fields, so these can also be reached from other
	 * classes in com.galdera.activity.
	 */
	MyPinyinButton Nu_0, Nu_1, Nu_2, Nu_3, Nu_4, Nu_5, Nu_6, Nu_7, Nu_8, Nu_9,
	Nu_Change, Nu_OK;

	private ListView main_List;

	private EditText EditText_Number;

}
