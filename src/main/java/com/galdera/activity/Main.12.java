package com.galdera.activity;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import com.galdera.view.MyPinyinButton;

import u.best.R;

/**
 * Activity that hosts the number, pinyin, English and Japanese keyboards. Each key is a
 * MyPinyinButton placed inside a FrameLayout slot that comes from the inflated layout. Slots and
 * buttons are paired by name, so Number1 holds c_1 and english_A holds en_a.
 */
public class Main extends Activity implements View.OnClickListener{
    
    // ****************数字类*************************
    //1按钮
    private FrameLayout Number1;
    /**
     * Number1 is the slot looked up by R.id.Number1, and c_1 is the button added into it. Both are
     * assigned only in pinyinButton, so they stay null until that method has run.
     */
    private MyPinyinButton c_1;
    //2按钮
    private FrameLayout Number2;
    private MyPinyinButton c_2;
    //3按钮
    private FrameLayout Number3;
    private MyPinyinButton c_3;
    //4按钮
    private FrameLayout Number4;
    private MyPinyinButton c_4;
    //5按钮
    private FrameLayout Number5;
    private MyPinyinButton c_5;
    //6按钮
    private FrameLayout Number6;
    private MyPinyinButton c_6;
    //7按钮
    private FrameLayout Number7;
    private MyPinyinButton c_7;
    //8按钮
    private FrameLayout Number8;
    private MyPinyinButton c_8;
    //9按钮
    private FrameLayout Number9;
    private MyPinyinButton c_9;
    //0按钮
    private FrameLayout Number0;
    private MyPinyinButton c_0;
    //    **************************************************
    
    
    /** ****************中文拼音按钮类********************* */
    private FrameLayout b, f;// b f
    /**
     * Pinyin slots hold only the frame; their buttons use the p_ prefix and are created in
     * pinyinButton. Each slot is assigned from the R.id of the same name, so the field name, the
     * id name and the string name must match.
     */
    private FrameLayout d;// d
    private FrameLayout g, h;// g h
    private FrameLayout j;// j
    private FrameLayout chi;// ch
    private FrameLayout ci;// c
    private FrameLayout i;// i
    private FrameLayout a, e, E;//a e(g)
    private FrameLayout ai, ei, ao;//ai ei ao
    private FrameLayout an, en, ang, eng;//an en ang eng
    // er
    private FrameLayout er;
    
    
    //  *************************************
    //  英文类
    private FrameLayout english_A;
    /**
     * English keys use the same pairing: english_X is the slot from R.id.english_X, and en_x is
     * the button added into it.
     */
    private MyPinyinButton en_a;
    
    private FrameLayout english_B;
    private MyPinyinButton en_b;
    
    private FrameLayout english_C;
    private MyPinyinButton en_c;
    
    private FrameLayout english_D;
    private MyPinyinButton en_d;
    
    private FrameLayout english_E;
    private MyPinyinButton en_e;
    
    private FrameLayout english_F;
    private MyPinyinButton en_f;
    
    private FrameLayout english_G;
    private MyPinyinButton en_g;
    
    private FrameLayout english_H;
    private MyPinyinButton en_h;
    
    private FrameLayout english_I;
    private MyPinyinButton en_i;
    
    private FrameLayout english_J;
    private MyPinyinButton en_j;
    
    private FrameLayout english_K;
    private MyPinyinButton en_k;
    
    private FrameLayout english_L;
    private MyPinyinButton en_l;
    
    private FrameLayout english_M;
    private MyPinyinButton en_m;
    
    private FrameLayout english_N;
    private MyPinyinButton en_n;
    
    private FrameLayout english_O;
    private MyPinyinButton en_o;
    
    private FrameLayout english_P;
    private MyPinyinButton en_p;
    
    private FrameLayout english_Q;
    private MyPinyinButton en_q;
    
    private FrameLayout english_R;
    private MyPinyinButton en_r;
    
    private FrameLayout english_S;
    private MyPinyinButton en_s;
    
    private FrameLayout english_T;
    private MyPinyinButton en_t;
    
    private FrameLayout english_U;
    private MyPinyinButton en_u;
    
    private FrameLayout english_V;
    private MyPinyinButton en_v;

    private FrameLayout english_W;
    private MyPinyinButton en_w;
    
    private FrameLayout english_X;
    private MyPinyinButton en_x;
    
    private FrameLayout english_Y;
    private MyPinyinButton en_y;
    
    private FrameLayout english_Z;
    private MyPinyinButton en_z;
    
    
    //    *************************************
    //              日文类
    private MyPinyinButton ja_a;
    /**
     * Japanese keys keep only the button in this group. Each ja_ button is added into the japan_
     * frame with the same suffix, for example ja_ka into japan_ka.
     */
    private MyPinyinButton ja_i;
    private MyPinyinButton ja_u;
    private MyPinyinButton ja_e;
    private MyPinyinButton ja_o;
    //ka行
    private MyPinyinButton ja_ka;
    private MyPinyinButton ja_ki;
    private MyPinyinButton ja_ku;
    private MyPinyinButton ja_ke;
    private MyPinyinButton ja_ko;
    //sa行
    private MyPinyinButton ja_sa;
    private MyPinyinButton ja_shi;
    private MyPinyinButton ja_su;
    private MyPinyinButton ja_se;
    private MyPinyinButton ja_so;
    //ta行
    private MyPinyinButton ja_ta;
    private MyPinyinButton ja_chi;
    private MyPinyinButton ja_tsu;
    private MyPinyinButton ja_te;
    private MyPinyinButton ja_to;
    //na行
    private MyPinyinButton ja_na;
    private MyPinyinButton ja_ni;
    private MyPinyinButton ja_nu;
    private MyPinyinButton ja_ne;
    private MyPinyinButton ja_no;
    //ha行
    private MyPinyinButton ja_ha;
    private MyPinyinButton ja_hi;
    private MyPinyinButton ja_fu;
    private MyPinyinButton ja_he;
    private MyPinyinButton ja_ho;
    //ma行
    private MyPinyinButton ja_ma;
    private MyPinyinButton ja_mi;
    private MyPinyinButton ja_mu;
    private MyPinyinButton ja_me;
    private MyPinyinButton ja_mo;
    //ra行
    private MyPinyinButton ja_ra;
    private MyPinyinButton ja_ri;
    private MyPinyinButton ja_ru;
    private MyPinyinButton ja_re;
    private MyPinyinButton ja_ro;
    //wa行
    private MyPinyinButton ja_wa;
    private MyPinyinButton ja_wo;
    //n
    private MyPinyinButton ja_n;

    // *********************************************
    private FrameLayout input;
    /**
     * Function keys are found by id like the others, but no MyPinyinButton is created for them.
     * Their label sizes are set separately in pinyinButton.
     */
    private FrameLayout clear;
    private FrameLayout back;

    
    /**
     * 拼音布局
     */
    class pinyin_Button{
        
        /**
         * Builds every key in four passes, in this order: create the buttons, look up the frames,
         * add each button to its frame, then attach the touch handling. A frame can only receive
         * its button after both exist, so creation and lookup must both come before addView. The
         * lookups need the activity's content view to be set before this runs. Every key must
         * appear in all four passes. A key skipped in the lookup pass leaves its frame null, and
         * its addView then throws NullPointerException. The method holds 119 keys: 10 digits, 37
         * pinyin, 26 English and 46 Japanese.
         */
        private void pinyinButton(){
            
            //数字按钮
            c_1 = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.Number_1, textSize, false);
            // All keys share the pinyin_button2 background and the same textSize. The digit keys
            // pass false as the last argument, and every letter key below passes true; that flag
            // is the only difference between the two kinds. Main.this is passed as the context
            // because this inside the inner class is a pinyin_Button, not the Activity.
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
            // The blank lines group the pinyin keys the same way in the create, addView and
            // Touch_Click passes. Keeping a new key in the matching group in each pass makes it
            // easy to check that none was skipped.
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
            // e and E are separate keys with their own string, id and field. Java names are
            // case-sensitive, so the two fields never collide.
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

            // englist button
            en_a = new MyPinyinButton(Main.this, R.drawable.pinyin_button2, R.string.en_A, textSize, true);
            // There are 26 English keys, a to z, each labelled from R.string.en_ plus the
            // upper-case letter.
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
            // Japanese keys go in rows of five (a, ka, sa, ta, na, ha, ma, ra), plus ya with
            // three, wa with two and n alone. That is 8 × 5 + 3 + 2 + 1 = 46 keys.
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
            
            // The ya row has only three keys, ya, yu and yo, so its lookup, addView and
            // Touch_Click groups also have three entries.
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
            
            // The single n key stands outside any row and is created, found, added and registered
            // last in each pass.
            ja_n = new MyPinyinButton(Main.this, R.drawable.pinyin_button2,
                    R.string.ja_n, textSize, true);
            // find FrameLayout
            //数字按钮
            Number1 = (FrameLayout) findViewById(R.id.Number1);
            // findViewById searches the content view that is already set. It returns null when the
            // id is not present. The (FrameLayout) cast throws ClassCastException if the id
            // belongs to a view of another type, so every slot id in the layout must be a
            // FrameLayout.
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
            // R.id.E is looked up separately from R.id.e, so the layout needs both ids.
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
            
            //englist button
            english_A = (FrameLayout) findViewById(R.id.english_A); 
            // English slot ids follow english_ plus the upper-case letter, while their buttons use
            // en_ plus the lower-case letter.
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
            // Japanese slot ids use the japan_ prefix, while their buttons use ja_. The suffix is
            // the link between the two.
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
            // These three slots receive no button from this method. Only the text size of their
            // labels is changed below.
            clear = (FrameLayout) findViewById(R.id.clear);
            back = (FrameLayout) findViewById(R.id.back);
            
            
            //控制textview字体的大小
            tv_input.setTextSize(textSize + 1);
            // Function key labels are set one size above the keys. For example, a textSize of 18
            // gives 19. TextView.setTextSize(float) reads the value as scaled pixels (sp), so the
            // labels follow the user's font scale.
            tv_clear.setTextSize(textSize + 1);
            tv_back.setTextSize(textSize + 1);
            
            // add pinyin buttons
            Number1.addView(c_1);
            // A View can have only one parent, so each button instance is added to exactly one
            // frame. Adding the same instance a second time throws IllegalStateException. A repeat
            // call to pinyinButton creates new buttons instead, and FrameLayout stacks them over
            // the ones already inside.
            Number2.addView(c_2);
            Number3.addView(c_3);
            Number4.addView(c_4);
            Number5.addView(c_5);
            Number6.addView(c_6);
            Number7.addView(c_7);
            Number8.addView(c_8);
            Number9.addView(c_9);
            Number0.addView(c_0);
            
            // The pinyin frames get their p_ buttons in the same grouped order used when the
            // buttons were created.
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
            // English buttons are added from A to Z, matching the creation and lookup passes one
            // to one.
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
            // Japanese buttons are added row by row, keeping the row sizes 5, 3, 2 and 1 used in
            // the earlier passes.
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
            // The four layout-level calls run only after every frame has its button, and before
            // any per-key handler is attached.
            Touch_layout(layout_english);
            Touch_layout(layout_japanese);
            Touch_layout(layout_number);
            
            //数字按钮事件监听
            Touch_Click(c_1);
            // Every key, including the digits, goes through Touch_Click. A key left out here still
            // shows in its frame but never gets this call.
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
            // The pinyin registrations keep the same groups and order as the creation pass.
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
            // The English registrations cover all 26 letters in alphabetical order.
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
            // Japanese registrations follow the same rows as creation and addView. The ya row
            // below has three entries and the wa row two.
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
        
    }
}
