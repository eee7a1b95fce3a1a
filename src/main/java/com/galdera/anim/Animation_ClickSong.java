/*
 * Plays a click animation on a song view. The view shrinks to nothing while sliding by a given
 * offset. When that ends, a text label shows the song name, fades out over seven seconds and is
 * then cleared. A second entry point runs only the fade, with any message. Each call rebuilds the
 * shared animation sets, so it replaces the sets of any earlier call.
 */
package com.galdera.anim;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

public class Animation_ClickSong{
	AnimationSet animationSet,animationSetText;
	TextView text;
	/**
	 * Length in milliseconds of the scale and slide steps; the text fade uses its own fixed 7000
	 * ms.
	 */
	final int duration=500;
	
	public Animation_ClickSong(TextView text){
		this.text=text;
	}
	
	/**
	 * ToX and ToY are pixel deltas from the view's current place. scale, Translate and Alpha add
	 * into the fields, so the sets must be created first.
	 */
	public void startMove(View view,float ToX,float ToY,String songName){				
		animationSet=new AnimationSet(true);
		animationSetText=new AnimationSet(true);
		scale();
		Translate(ToX,ToY);
		Alpha();
		
		animationSet.setAnimationListener(new Animation.AnimationListener() {			
				public void onAnimationStart(Animation arg0) {
				}				
				public void onAnimationRepeat(Animation arg0) {
				}
				// Chains the label fade after the 500 ms move, so the name shows only once the
				// move is over.
				public void onAnimationEnd(Animation arg0) {			
					text.setText(songName);
					text.startAnimation(animationSetText);
				}
		});
		animationSetText.setAnimationListener(new Animation.AnimationListener() {			
			public void onAnimationStart(Animation arg0) {
			}				
			public void onAnimationRepeat(Animation arg0) {
			}
			public void onAnimationEnd(Animation arg0) {			
				// Without fill-after the label returns to full opacity when the fade ends, so the
				// text is cleared to keep it from showing again.
				text.setText("");
			}
		});
		view.startAnimation(animationSet);				
	}
	
	/**
	 * Unlike startMove, sets the text when the fade starts rather than after another animation.
	 */
	public void showMessage(final String message){
		animationSetText=new AnimationSet(true);
		
		Alpha();
		
		animationSetText.setAnimationListener(new Animation.AnimationListener() {			
			public void onAnimationStart(Animation arg0) {
				text.setText(message);
			}				
			public void onAnimationRepeat(Animation arg0) {
			}
			public void onAnimationEnd(Animation arg0) {			
				text.setText("");
			}
		});
		text.startAnimation(animationSetText);
	}
	
	private void Alpha(){		
		AlphaAnimation alpha =new AlphaAnimation(1.0f,0.0f);		
		alpha.setDuration(7000);
		animationSetText.addAnimation(alpha);
	}		
	private void Translate(float ToX, float ToY){		
		TranslateAnimation ta = new TranslateAnimation(0.0f, ToX, 0.0f, ToY);
		ta.setDuration(duration);
		animationSet.addAnimation(ta);
	}
	private void scale(){
		// Scales from full size to zero on both axes around the default pivot, the view's top-left
		// corner.
		ScaleAnimation sa = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f);
		sa.setDuration(duration);
		animationSet.addAnimation(sa);

	}
}
