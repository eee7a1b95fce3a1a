/*
 * Puts one of eight label strings, chosen by a number from 1 to 8, into a text view. It forces the
 * text onto one line and starts an animation set on it whose callbacks only write log lines. Any
 * other number leaves the current text as it is.
 */
package com.galdera.anim;

import android.content.Context;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import u.best.R;

public class Animation_Marquee {
	AnimationSet in;
	public void Marquee(Context c,TextView text,int choose){		
		in = new AnimationSet(true);		
		switch (choose) {
			case 1:text.setText(c.getResources().getString(R.string.anim_language));break;
			case 2:text.setText(c.getResources().getString(R.string.anim_song));  break;
			case 3:text.setText(c.getResources().getString(R.string.anim_singer));  break;
			case 4:text.setText(c.getResources().getString(R.string.anim_quickSearch));  break;
			case 5:text.setText(c.getResources().getString(R.string.anim_favorite));  break;
			case 6:text.setText(c.getResources().getString(R.string.anim_top));  break;
			case 7:text.setText(c.getResources().getString(R.string.anim_number));  break;
			case 8:text.setText(c.getResources().getString(R.string.anim_songType));  break;
		}
		text.setSingleLine();
		// The set holds no child animations. Its listener is attached only after this start call.
		text.startAnimation(in);
		in.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				Log.e("", "Start");
			}			
			public void onAnimationRepeat(Animation animation) {
				Log.e("", "Repeat");			
			}			
			public void onAnimationEnd(Animation animation) {
				Log.e("", "跑馬燈 End");				
			}
		});
	}
}
