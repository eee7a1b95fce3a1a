package com.galdera.activity;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import com.galdera.view.MyPinyinButton;

import u.best.R;

/**
 * Activity that hosts the on-screen pinyin, English, Japanese and number keys. Each key is a
 * MyPinyinButton placed into a FrameLayout slot from the layout.
 */
public class Main extends Activity implements View.OnClickListener{

	private MyPinyinButton p_b, p_p, p_m, p_f, p_d, p_t, p_n, p_l, p_g, p_k, p_h, p_j;
	private MyPinyinButton p_q, p_x, p_zhi, p_chi, p_shi, p_ri, p_zi, p_ci, p_si, p_i;
	private MyPinyinButton p_w, p_u, p_a, p_o, p_e, p_E, p_ai, p_ei, p_ao, p_ou, p_an;
	private MyPinyinButton p_en, p_ang, p_eng, p_er, c_1, c_2, c_3, c_4, c_5, c_6, c_7;
	private MyPinyinButton c_8, c_9, c_0, en_a, en_b, en_c, en_d, en_e, en_f, en_g;
	private MyPinyinButton en_h, en_i, en_j, en_k, en_l, en_m, en_n, en_o, en_p, en_q;
	private MyPinyinButton en_r, en_s, en_t, en_u, en_v, en_w, en_x, en_y, en_z, ja_a;
	private MyPinyinButton ja_i, ja_u, ja_e, ja_o, ja_ka, ja_ki, ja_ku, ja_ke, ja_ko;
	private MyPinyinButton ja_sa, ja_shi, ja_su, ja_se, ja_so, ja_ta, ja_chi, ja_tsu;
	private MyPinyinButton ja_te, ja_to, ja_na, ja_ni, ja_nu, ja_ne, ja_no, ja_ha, ja_hi;
	private MyPinyinButton ja_fu, ja_he, ja_ho, ja_ma, ja_mi, ja_mu, ja_me, ja_mo, ja_ya;
	private MyPinyinButton ja_yu, ja_yo, ja_ra, ja_ri, ja_ru, ja_re, ja_ro, ja_wa, ja_wo;
	private MyPinyinButton ja_n;

	MyPinyinButton Nu_0, Nu_1, Nu_2, Nu_3, Nu_4, Nu_5, Nu_6;

	/**
	 * Non-static inner class, so it needs a live Main instance. Its buttons use Main.this as their
	 * Context, and its lookups run against Main's content view.
	 */
	class pinyin_Button {

		private float moveX, moveY;
		private float x1, x2, y1, y2;

		/**
		 * Build this only after setContentView has installed the layout that holds the
		 * Number_Search_* slots. Number() calls findViewById, which returns null for ids missing
		 * from the current view tree, and the addView calls that follow would then throw
		 * NullPointerException.
		 */
		pinyin_Button() {
			pinyinButton();
			Number();
		}
		
		/**
		 * Creates the twelve number-pad keys (Change, OK, 0 to 9), all with the same drawable,
		 * textSize and final flag. Each key goes into its matching Number_Search_* slot and is
		 * then passed to Touch_Click.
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
			
			// Each slot id must exist in the current layout, and each must be a FrameLayout, or
			// the cast fails with ClassCastException.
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
			// A View can have only one parent, and addView throws IllegalStateException if it
			// already has one. Calling Number() again is still fine because fresh buttons are
			// built first, but the slots then hold two keys each.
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
	}

	/**
	 * Groups the bulk show and hide calls for the 119 letter and digit keys: 37 p_, 10 c_, 26 en_
	 * and 46 ja_. The Nu_ number-pad keys are not covered here.
	 */
	public class pinyinBtnView{

		/**
		 * Calls setBtnOpen on every key in the same order as BtnSet_INVISIBLE. When a key is added
		 * or removed, update both lists so that opening and closing stay symmetric.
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

			// The c_ keys are the only group passed false. BtnSet_INVISIBLE passes the same false
			// to setBtnClose, so change the flag in both places together.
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
		 * Although it is private, Main can still call it, because Java gives the enclosing class
		 * access to the private members of its inner classes. It mirrors BtnSet_VISIBLE key for
		 * key and flag for flag.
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

			// Same false flag for the c_ keys as in BtnSet_VISIBLE, which keeps this group's open
			// and close handling consistent.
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
}
