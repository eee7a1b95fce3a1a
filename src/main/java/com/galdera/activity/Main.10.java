package com.galdera.activity;

import android.app.Activity;
import android.view.View;
import com.galdera.tool.Set;
import com.galdera.view.MyPinyinButton;

public class Main extends Activity implements View.OnClickListener {

	/**
	 * The c_ fields are the digit buttons, which showBtn pairs with "1" through "9" and "0".
	 */
	private MyPinyinButton c_1;
	private MyPinyinButton c_2;
	private MyPinyinButton c_3;
	private MyPinyinButton c_4;
	private MyPinyinButton c_5;
	private MyPinyinButton c_6;
	private MyPinyinButton c_7;
	private MyPinyinButton c_8;
	private MyPinyinButton c_9;
	private MyPinyinButton c_0;

	private MyPinyinButton ja_a;
	private MyPinyinButton ja_i;
	private MyPinyinButton ja_u;
	private MyPinyinButton ja_e;
	private MyPinyinButton ja_o;
	private MyPinyinButton ja_ka;
	private MyPinyinButton ja_ki;
	private MyPinyinButton ja_ku;
	private MyPinyinButton ja_ke;
	private MyPinyinButton ja_ko;
	private MyPinyinButton ja_sa;
	private MyPinyinButton ja_shi;
	private MyPinyinButton ja_su;
	private MyPinyinButton ja_se;
	private MyPinyinButton ja_so;
	private MyPinyinButton ja_ta;
	private MyPinyinButton ja_chi;
	private MyPinyinButton ja_tsu;
	private MyPinyinButton ja_te;
	private MyPinyinButton ja_to;
	private MyPinyinButton ja_na;
	private MyPinyinButton ja_ni;
	private MyPinyinButton ja_nu;
	private MyPinyinButton ja_ne;
	private MyPinyinButton ja_no;
	private MyPinyinButton ja_ha;
	private MyPinyinButton ja_hi;
	private MyPinyinButton ja_fu;
	private MyPinyinButton ja_he;
	private MyPinyinButton ja_ho;
	private MyPinyinButton ja_ma;
	private MyPinyinButton ja_mi;
	private MyPinyinButton ja_mu;
	private MyPinyinButton ja_me;
	private MyPinyinButton ja_mo;
	private MyPinyinButton ja_ya;
	private MyPinyinButton ja_yu;
	private MyPinyinButton ja_yo;
	private MyPinyinButton ja_ra;
	private MyPinyinButton ja_ri;
	private MyPinyinButton ja_ru;
	private MyPinyinButton ja_re;
	private MyPinyinButton ja_ro;
	private MyPinyinButton ja_wa;
	private MyPinyinButton ja_n;
	private MyPinyinButton ja_wo;

	private MyPinyinButton en_a;
	private MyPinyinButton en_b;
	private MyPinyinButton en_c;
	private MyPinyinButton en_d;
	private MyPinyinButton en_e;
	private MyPinyinButton en_f;
	private MyPinyinButton en_g;
	private MyPinyinButton en_h;
	private MyPinyinButton en_i;
	private MyPinyinButton en_j;
	private MyPinyinButton en_k;
	private MyPinyinButton en_l;
	private MyPinyinButton en_m;
	private MyPinyinButton en_n;
	private MyPinyinButton en_o;
	private MyPinyinButton en_p;
	private MyPinyinButton en_q;
	private MyPinyinButton en_r;
	private MyPinyinButton en_s;
	private MyPinyinButton en_t;
	private MyPinyinButton en_u;
	private MyPinyinButton en_v;
	private MyPinyinButton en_w;
	private MyPinyinButton en_x;
	private MyPinyinButton en_y;
	private MyPinyinButton en_z;

	/**
	 * Pinyin buttons have no index letter of their own. They are opened under the first letter of
	 * their spelling, except p_i and p_u, which are opened under Y.
	 */
	private MyPinyinButton p_b;
	private MyPinyinButton p_p;
	private MyPinyinButton p_m;
	private MyPinyinButton p_f;
	private MyPinyinButton p_d;
	private MyPinyinButton p_t;
	private MyPinyinButton p_n;
	private MyPinyinButton p_l;
	private MyPinyinButton p_g;
	private MyPinyinButton p_k;
	private MyPinyinButton p_h;
	private MyPinyinButton p_j;
	private MyPinyinButton p_q;
	private MyPinyinButton p_x;
	private MyPinyinButton p_zhi;
	private MyPinyinButton p_chi;
	private MyPinyinButton p_shi;
	private MyPinyinButton p_ri;
	private MyPinyinButton p_zi;
	private MyPinyinButton p_ci;
	private MyPinyinButton p_si;
	private MyPinyinButton p_i;
	private MyPinyinButton p_u;
	private MyPinyinButton p_w;
	private MyPinyinButton p_a;
	private MyPinyinButton p_ai;
	private MyPinyinButton p_ao;
	private MyPinyinButton p_an;
	private MyPinyinButton p_ang;
	private MyPinyinButton p_o;
	private MyPinyinButton p_ou;
	private MyPinyinButton p_e;
	private MyPinyinButton p_E;
	private MyPinyinButton p_ei;
	private MyPinyinButton p_en;
	private MyPinyinButton p_eng;
	private MyPinyinButton p_er;

// Opens the keyboard buttons that match each entry in the index list.
public class pinyinBtnView{
		/**
		 * For each entry in Set.Idx, calls setBtnOpen on every button that entry maps to. Matching
		 * is case-sensitive, so "b" opens nothing, and an entry that matches no branch is skipped
		 * silently. A null entry throws NullPointerException at the first equals. A repeated entry
		 * just repeats the same calls.
		 */
		private void showBtn(){
			// Buttons whose letter is not in Set.Idx get no call here, so this loop never turns
			// any button off by itself.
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
					// One index letter can open several pinyin buttons. Z opens both p_zhi and
					// p_zi along with en_z, and C and S below follow the same pattern.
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
					// A opens all five finals that start with a, and E opens six. If a final
					// button is added or renamed, it must go in the branch of its first letter or
					// it will never open.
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
					// Digit buttons are the only ones passed false as the second argument; every
					// letter and kana branch passes true.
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
	}
}
