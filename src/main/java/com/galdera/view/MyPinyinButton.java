package com.galdera.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 自訂拼音選單按鈕<br>
 * 顯示抽象圖片內提供自訂選單功能
 * */
public class MyPinyinButton extends FrameLayout {
	private ImageView mImage;
	private TextView mText;
	private ColorMatrixColorFilter cf;
	private ColorMatrix cm;
	
	/**
	 * 拼音選單按鈕設定<br>
	 * 用於拼音面板
	 * @param context 繼承activity的context
	 * @param res_id 背景圖id
	 * @param str_id 顯示文字id
	 * @param text_size 自訂文字大小，僅限於拼音名稱，字母文字大小為預設值
	 * @param long_type true時設為前景圖片，否則設為背景圖片
	 * */
	public MyPinyinButton(Context context, int res_id, int str_id, int text_size, boolean long_type){
		super(context);
		
		mImage = new ImageView(context);
		mText = new TextView(context);
		
		cm = new ColorMatrix();

		// With long_type the picture goes on the ImageView child, where setImageGray's filter
		// applies. Otherwise it becomes the frame background, which the filter does not touch.
		if(long_type) setImageResource(res_id);
		else setBackgroundResource(res_id);
		
		setText(str_id);
		setTextColor(Color.WHITE);
		mText.setGravity(Gravity.CENTER);
		setClickable(true);
		setFocusable(true);
		
		setTextSize(text_size);
		
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		
		mText.setLayoutParams(params);
		
		// The text is added after the image so the FrameLayout draws it on top.
		addView(mImage);
		addView(mText);
	}
	
	/**
	 * 設定圖片灰階
	 * @param state TRUE為灰階，
	 *              FALSE為彩色
	 */
    public void setImageGray(boolean state){
        	if(state){
	    		// The same matrix is reused. setSaturation rewrites it, so switching back and
	    		// forth gives the same result each time. 0.4 keeps some colour rather than going
	    		// fully gray.
	    		cm.setSaturation(0.4f);
	    		cf = new ColorMatrixColorFilter(cm);
	    		mImage.setColorFilter(cf);
	    		setTextColor(Color.BLACK);
    		}else{
	    		cm.setSaturation(1);
	    		cf = new ColorMatrixColorFilter(cm);
	    		mImage.setColorFilter(cf);
	    		setTextColor(Color.WHITE);
    		}
        }
	
	/**
	 * 設定文字大小
	 * @param size 文字大小
	 */
    public void setTextSize(int size){
    	// TextView.setTextSize(float) treats the value as scaled pixels (sp).
    	mText.setTextSize(size);
    }
    
	/**
	 * 設定前景圖片
	 * @param res_id 圖片id
	 */
    public void setImageResource(int res_id){
    	mImage.setImageResource(res_id);
    }
    
	/**
	 * 設定背景圖片
	 * @param res_id 圖片id
	 */
    public void setBgResource(int res_id){
    	setBackgroundResource(res_id);
    }
    
	/**
	 * 設定按鈕文字
	 * @param str_id string.xml 內之文字id
	 */
    public void setText(int str_id){
    	mText.setText(str_id);
    }
    
	/**
	 * 設定按鈕文字
	 * @param text 顯示文字
	 */
    public void setText(CharSequence text){
    	mText.setText(text);
    }
    
	/**
	 * 設定文字顏色
	 * @param color 顏色
	 */
    public void setTextColor(int color){
    	mText.setTextColor(color);
    }
}
