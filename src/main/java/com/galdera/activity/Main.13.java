package com.galdera.activity;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;
import com.galdera.anim.Animation_input_move;
import com.galdera.tool.Set;
import com.galdera.view.MyPinyinButton;

import u.best.R;

public class Main extends Activity implements View.OnClickListener {
	private Animation_input_move   anim_input;
	private TableLayout layout_Pinyin, layout_number, layout_english, layout_japanese;
	private TextView title_choice;
	
	private float moveX, x1, x2;

	/**
	 * Attaches swipe and click handling to the keyboard layouts and their buttons.
	 */
	class pinyin_Button {
	
		
		/**
		 * These fields shadow the Main fields of the same names.
		 */
		private float x1, x2, y1, y2, moveX, moveY;

		private void Touch_layout(final TableLayout layout) {
			layout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					moveAnimation(event, layout);
					// Consuming ACTION_DOWN makes the layout receive the matching ACTION_UP that
					// moveAnimation needs.
					return true;
				}
			});
		}

		private void Touch_Click(final MyPinyinButton myButton) {
			
			myButton.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					// the button sits three levels below its keyboard TableLayout
					TableLayout layout=(TableLayout)v.getParent().getParent().getParent();
					
					ButtonFunction(myButton, event);
					moveAnimation(event,layout);
					// Returning false leaves the event unconsumed so the click listener below
					// still fires.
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
		 * Only ACTION_DOWN and ACTION_UP are read; a swipe is measured from the last down to the
		 * next up, and the start point is shared by every view this object is attached to.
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
				// Keeps only the larger axis so a diagonal swipe moves one way; equal magnitudes
				// count as vertical.
				if (Math.abs(moveX) > Math.abs(moveY)) {
					moveY = 0;
				} else {
					moveX = 0;
				}
              
				
				// A swipe counts only past 100 px on its dominant axis; right or down steps Pinyin
				// → number → japanese → english → Pinyin, and left or up runs the same cycle
				// backwards.
				if (moveX > 100.0F || moveY > 100.0F ) {//向右
					
					if (layout.getId()==R.id.layout_Pinyin) {
						if (moveY == 0) {
							// Horizontal moves shift by the layout's right edge and vertical ones
							// by its bottom edge; the left or up branch negates the offset.
							anim_input.move(layout, layout_number, layout.getRight(), 0);
						} else {
							anim_input.move(layout, layout_number, 0, layout.getBottom());
						}
						// The title changes only when Set.choice is 2 or 3; any other value leaves
						// the previous text.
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
	}
}
