/*
 * Builds a clickable, focusable vertical LinearLayout with an ImageView above a centred white
 * TextView, both wrap-content. The constructor sets the image and the label from resource ids. The
 * two setters later replace the image or set the label from a plain string, which is how
 * LightButton shows its own name.
 */
package com.galdera.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 自訂圖示按鈕<br>
 * 圖片在上、文字在下，用於下方、右方與控制面板的按鈕
 */
public class MyImageButton extends LinearLayout {
	private ImageView mImage;
	private TextView mText;

	/**
	 * @param context 繼承activity的context
	 * @param res_id 圖片id
	 * @param str_id 顯示文字id
	 * @param text_size 文字大小
	 */
	public MyImageButton(Context context, int res_id, int str_id, int text_size) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setClickable(true);
		setFocusable(true);

		mImage = new ImageView(context);
		mText = new TextView(context);
		mImage.setImageResource(res_id);
		mText.setText(str_id);
		mText.setTextColor(Color.WHITE);
		// setTextSize(float) reads the value as scaled pixels, so text_size grows with the user's
		// font size setting.
		mText.setTextSize(text_size);
		mText.setGravity(Gravity.CENTER);

		addView(mImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 設定圖片
	 * @param res_id 圖片id
	 */
	public void setImageResource(int res_id) {
		mImage.setImageResource(res_id);
	}

	/**
	 * 設定按鈕文字
	 * @param text 顯示文字
	 */
	public void setText(String text) {
		mText.setText(text);
	}
}
