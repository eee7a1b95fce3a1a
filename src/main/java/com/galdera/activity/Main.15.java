package com.galdera.activity;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.galdera.dialog.DialogLightSetting;
import com.galdera.tool.Set;
import com.galdera.view.LightButton;
import com.galdera.view.MyImageButton;
import com.galdera.view.MyPinyinButton;

import u.best.R;

/**
 * Activity hosting the karaoke control screen. It builds its button rows in code and places each
 * into a LinearLayout container that the layout already declares.
 */
public class Main extends Activity implements View.OnClickListener {

    private FrameLayout Button_Pinyin_double;

    /**
     * Twelve light buttons, one per container Light1 to Light12. Index k goes into Light(k+1), so
     * the array length must match the number of containers.
     */
    LightButton[] lightBtn = new LightButton[12];
    private LinearLayout music_Increase, music_Redece, music_male_tone, music_female_tone, music_key_up, music_key_down, music_key_standard, music_speed_standard, music_speed_Reduce, music_speed_Increase, mic_reduce, mic_increase, mic_echo_reduce, mic_echo_increase, Effect1, Effect2, Effect3, Effect4, Light1, Light2, Light3, Light4, Light5, Light6, Light7, Light8, Light9, Light10, Light11, Light12, east_song, east_number, east_singer, east_favorite, east_class, east_top, east_handwriting, east_groups;
    private LinearLayout south_Service, south_Stop, south_reStart, south_CutSong, south_Start_and_Stop, south_Guide, south_listReady, south_Light, south_Mic, south_Music, south_Home;

    private String singer;
    /**
     * Read when each button is constructed, so it must be set before south_Button is created.
     * Changing it later does not resize existing buttons.
     */
    private int textSize;
    /**
     * Handed to the light buttons when the east row is built. It must be assigned before
     * south_Button is constructed, because reassigning it afterwards does not reach buttons
     * already wired.
     */
    LightControlOnLongClick onLongClick;

    /*SOUTH BUTTON*/
    private class south_Button {
        MyImageButton Service, Stop, ReStart, CutSong, StartStop, Guide, listReady, Light, Mic, Music, Home;
        MyImageButton c_music_Increase, c_music_Redece, c_music_male_tone, c_music_female_tone, c_music_key_up, c_music_key_down, c_music_key_standard, c_music_speed_standard, c_music_speed_Reduce, c_music_speed_Increase, c_mic_reduce, c_mic_increase, c_mic_echo_reduce, c_mic_echo_increase, c_Effect1, c_Effect2, c_Effect3, c_Effect4;
        MyImageButton song, number, singer, favorite, language, top, handwriting, groups;

        /**
         * Fetched when this object is created, so instances must be made once the activity is
         * running (e.g. from onCreate). An Activity throws if asked for system services earlier.
         */
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        /**
         * Both steps call findViewById, so the content view must already be set. Every container
         * id used below must exist in it, or addView fails with a NullPointerException.
         */
        south_Button() {
            southButton();
            // In portrait the east containers are never looked up, so their fields stay null.
            if (Set.landscape)
                landscapeEastButton();
        }

        /**
         * Creates the music, mic, effect, light and east-row buttons, puts each in its container
         * and attaches click handlers.
         */
        private void landscapeEastButton() {
            c_music_Increase = new MyImageButton(Main.this, R.drawable.volume_up, R.string.music_Increase, textSize);
            c_music_Redece = new MyImageButton(Main.this, R.drawable.volume_down, R.string.music_Reduce, textSize);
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
            // imgPos is used as an index into DialogLightSetting.imageMap, so a stored value
            // outside that array's range throws here.
            for (int i = 0; i < lightBtn.length; i++) {
                int imgPos = Login.share.getInt("LightControl_ImgPos_", 0);
                String lightName = Login.share.getString("LightControl_Name_", "2131099803 " + i);
                // The tag is the button's index as text, e.g. "0" for the button placed in Light1.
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

            // These containers are only expected in the landscape layout. A missing id yields
            // null, and the addView below then throws.
            music_Increase = (LinearLayout) findViewById(R.id.music_Increase);
            music_Redece = (LinearLayout) findViewById(R.id.music_Reduce);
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

            // Each button gets exactly one parent. Adding the same view to a second container
            // throws IllegalStateException, so these objects cannot be reused across containers.
            music_Increase.addView(c_music_Increase);
            music_Redece.addView(c_music_Redece);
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
            // Array index k is placed in container Light(k+1); the loop above filled indexes 0 to
            // 11.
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

            // Every button in this row forwards its taps to Click.
            Touch_Click(c_music_Increase);
            Touch_Click(c_music_Redece);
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
            // Only the light buttons get a long-click handler, and all twelve share the single
            // onLongClick instance.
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
         * Creates the eleven bottom-row buttons, places each in its south_* container and attaches
         * click handlers.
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
         * Passes the captured button rather than the View argument. Click therefore always
         * receives the MyImageButton itself, even if the listener is later moved to a child view.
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
         * Varargs lets the twelve light buttons be wired in one call. With no arguments this does
         * nothing.
         */
        private void onLongClick(MyImageButton... buttons) {
            for (MyImageButton btn : buttons) {
                btn.setOnLongClickListener(onLongClick);
            }
        }

    }

    /**
     * Press feedback for pinyin buttons.
     */
    class pinyin_Button {

        /**
         * Greys the image on ACTION_DOWN and restores it on ACTION_UP. Every other action, such as
         * ACTION_MOVE, leaves the current state unchanged.
         */
        private void ButtonFunction(MyPinyinButton myImgButton, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                myImgButton.setImageGray(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                myImgButton.setImageGray(false);
            }
        }

    }
}
