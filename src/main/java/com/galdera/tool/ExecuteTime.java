/*
 * Measures the milliseconds elapsed since construction and logs them at error level under a tag
 * the caller passes in.
 */
package com.galdera.tool;

import android.util.Log;

/**
 * 計算執行時間用之物件
 */
public class ExecuteTime {

	long time = 0;
	
	/**
	 * 計算執行時間<br>
	 * 取得開始計算的時間並轉成long
	 */
	public ExecuteTime(){
		time = System.currentTimeMillis();
	}
	
	/**
	 * 計算執行時間<br>
	 * @param str 執行時間結束log時passin的String
	 */
	public void setEndAndLogTime(String str){
		Log.e(str, "Time = " + (System.currentTimeMillis() - time));
	}
}
