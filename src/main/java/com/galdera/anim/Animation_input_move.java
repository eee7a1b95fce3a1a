/*
 * Swaps two table layouts with a 300 ms slide. The first fades out while moving by the given
 * offset. When it ends, the second fades in while moving from the opposite offset back to its
 * place. Visibility is switched as the second half starts, and each call rebuilds both sets.
 */
package com.galdera.anim;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TableLayout;

public class Animation_input_move 
{
	AnimationSet out;
	AnimationSet in;
	public Animation_input_move()
	{
		
	}
	/**
	 * toX and toY are pixel deltas. For example, toX = 200 moves t1 200 px right and brings t2 in
	 * from 200 px left.
	 */
	public void move(final TableLayout t1,final TableLayout t2,final int toX,final int toY)
	{
		out=new AnimationSet(true);
		in=new AnimationSet(true);
		alpha();
		Translate(toX, toY);
				
		t1.startAnimation(out);
		
		out.setAnimationListener(new Animation.AnimationListener() 
		{			
			public void onAnimationStart(Animation animation) 
			{
			}			
			public void onAnimationRepeat(Animation animation) 
			{
			}			
			public void onAnimationEnd(Animation animation) 
			{
				// Starting t2 from the end callback makes the two halves run one after the other,
				// not together.
				t2.startAnimation(in);
			}
		});
		
		in.setAnimationListener(new Animation.AnimationListener() 
		{			
			public void onAnimationStart(Animation animation) 
			{
				// GONE also takes t1 out of the layout, so t2 can use its space.
				t1.setVisibility(View.GONE);
				t2.setVisibility(View.VISIBLE);
			}			
			public void onAnimationRepeat(Animation animation) 
			{
			}			
			public void onAnimationEnd(Animation animation) 
			{					
			}
		});		
	}
	
	private void alpha()
	{
		AlphaAnimation alpha =new AlphaAnimation(1.0f,0.0f);
		AlphaAnimation alpha_in =new AlphaAnimation(0.0f,1.0f);
		alpha.setDuration(300);
		alpha_in.setDuration(300);
		out.addAnimation(alpha);
		in.addAnimation(alpha_in);
	}		
	private void Translate(int toX,int toY)
	{		
		TranslateAnimation ta = new TranslateAnimation(0.0f, toX, 0.0f, toY);
		// Starts at the negated offset, so t2 enters from the side opposite to where t1 left.
		TranslateAnimation ta_in = new TranslateAnimation(-toX, 0.0f, -toY, 0.0f);
		ta.setDuration(300);
		ta_in.setDuration(300);
		out.addAnimation(ta);
		in.addAnimation(ta_in);
	}
	
}
