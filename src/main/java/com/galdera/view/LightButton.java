/*
 * Keeps the on or off state of one light and shows it as the button's background. The setters only
 * record the state and change nothing on screen, so a caller must call refreshImage afterwards, on
 * the UI thread, before the picture changes.
 */
package com.galdera.view;

import android.content.Context;

import u.best.R;

/**
 * 燈光按鈕<br>
 * 點歌機回報的燈光狀態先由 setLightOpen / setLightClose 記下（可在背景執行緒），
 * 再由 refreshImage 在UI執行緒換上開燈或關燈的底圖
 */
public class LightButton extends MyImageButton {
	private boolean lightOpen = false;

	/**
	 * @param context 繼承activity的context
	 * @param res_id 燈光圖片id
	 * @param name 燈光名稱
	 * @param text_size 文字大小
	 * @param tag 燈光編號
	 */
	public LightButton(Context context, int res_id, String name, int text_size, String tag) {
		super(context, res_id, R.string.Dialog_LightControl_Light, text_size);
		setText(name);
		setTag(tag);
		refreshImage();
	}

	public void setLightOpen() {
		lightOpen = true;
	}

	public void setLightClose() {
		lightOpen = false;
	}

	/** 依燈光狀態換上開燈或關燈的底圖 */
	public void refreshImage() {
		setBackgroundResource(lightOpen ? R.drawable.light_open : R.drawable.light_close);
	}
}
