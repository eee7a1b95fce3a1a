/*
 * Builds ten presorted copies of the song and singer tables in the database at Set.DBpath on a
 * background thread, then drops the two source tables. The constructor builds a progress dialog
 * and a handler bound to the constructing thread. run() posts bare message codes to that handler,
 * which shows, updates and closes the dialog. Progress passes through the shared static
 * Set.percent, which is written before each post and read when the message is handled.
 */
package com.galdera.database;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galdera.activity.Login;
import com.galdera.tool.Set;

import java.io.File;

import u.best.R;

/**
 * 在背景執行緒中為資料庫建立排序資料表,並以對話框顯示進度.
 */
public class CreateDatabaseSortTable extends Thread {

	/**  Handler 對話框&UI更新 常數參數.   */
	final int SORT_TABLE_DIALOG_CLOSE = 2000;
	/**
	 * These final ints have constant initialisers, so they are compile-time constants and can
	 * serve as the case labels in HandlerUiTask.
	 */
	final int SORT_TABLE_DIALOG_SHOW = 2001;
	final int SORT_TABLE_UPDATE_PERCENT = 2003;
	final int SORT_TABLE_SHOW_MSG = 2005;

	private Dialog dialog;
	private TextView title;
	private TextView percent;
	private ProgressBar bar;
	private Button stop;

	/**  UI Handler   */
	HandlerUiTask handler = new HandlerUiTask();

	private SQLiteDatabase myDB = null;
	Context context;

	/**
	 * 建立進度條對話框
	 * @param context
	 */
	public CreateDatabaseSortTable (Context context) {
		// Field initialisers run before this body, so the handler is already bound to the calling
		// thread's Looper. That thread must have a Looper, and every dialog change runs on it.
		this.context = context;

		/** 進度條對話框  */
		dialog = new Dialog(context, R.style.FullHeightDialog);
		dialog.setContentView(R.layout.udb_convert);
		// Back cannot dismiss the dialog, so only a SORT_TABLE_DIALOG_CLOSE message closes it.
		dialog.setCancelable(false);
		title = (TextView)dialog.findViewById(R.id.udb_convert);
		percent = (TextView)dialog.findViewById(R.id.udb_percent);
		stop = (Button)dialog.findViewById(R.id.udb_stop);
		bar = (ProgressBar)dialog.findViewById(R.id.udb_progress);
	}

	/**
	 * 透過handler更新對話框與UI
	 * @param message
	 */
	private void updateUi(int message){
		// The message carries only the code in what, and the progress value travels separately
		// through Set.percent.
		Message msg = new Message();
		msg.what = message;
		handler.sendMessage(msg);
	}

	/**
	 * 建立排序資料表,並刪除原本的song與singer資料表
	 */
	public void run() {
		// This runs on this thread, not the dialog's thread, so every UI change goes through
		// updateUi instead of touching views directly.
		super.run();

		try{
			/** 顯示對話框,僅顯示排序進度,並隱藏取消功能 */
			updateUi(SORT_TABLE_DIALOG_SHOW);

			/** 建立排序資料表 */
			myDB = SQLiteDatabase.openOrCreateDatabase(new File(Set.DBpath), null);

			// Each CREATE TABLE AS SELECT copies every row in the named order, and the percent
			// rises by 10 per table, reaching 100 after the tenth. Nothing checks for existing
			// tables first, so if SongNumberDESC already exists this statement throws
			// SQLiteException, nothing is dropped and no toast is posted.
			myDB.execSQL("CREATE TABLE SongNumberDESC AS SELECT * FROM song ORDER BY SongNumber DESC");
			Set.percent = 10;
			updateUi(SORT_TABLE_UPDATE_PERCENT);
			myDB.execSQL("CREATE TABLE SongNumberASC AS SELECT * FROM song ORDER BY SongNumber");
			Set.percent = 20;
			updateUi(SORT_TABLE_UPDATE_PERCENT);
			myDB.execSQL("CREATE TABLE SongNameDESC AS SELECT * FROM song ORDER BY SongName DESC");
			Set.percent = 30;
			updateUi(SORT_TABLE_UPDATE_PERCENT);
			myDB.execSQL("CREATE TABLE SongNameASC AS SELECT * FROM song ORDER BY SongName");
			Set.percent = 40;
			updateUi(SORT_TABLE_UPDATE_PERCENT);
			myDB.execSQL("CREATE TABLE Singer1DESC AS SELECT * FROM song ORDER BY Singer1 DESC");
			Set.percent = 50;
			updateUi(SORT_TABLE_UPDATE_PERCENT);
			myDB.execSQL("CREATE TABLE Singer1ASC AS SELECT * FROM song ORDER BY Singer1");
			Set.percent = 60;
			updateUi(SORT_TABLE_UPDATE_PERCENT);
			myDB.execSQL("CREATE TABLE Singer2DESC AS SELECT * FROM song ORDER BY Singer2 DESC");
			Set.percent = 70;
			updateUi(SORT_TABLE_UPDATE_PERCENT);
			myDB.execSQL("CREATE TABLE Singer2ASC AS SELECT * FROM song ORDER BY Singer2");
			Set.percent = 80;
			updateUi(SORT_TABLE_UPDATE_PERCENT);
			myDB.execSQL("CREATE TABLE SingerNameDESC AS SELECT * FROM singer ORDER BY SingerName DESC");
			Set.percent = 90;
			updateUi(SORT_TABLE_UPDATE_PERCENT);
			myDB.execSQL("CREATE TABLE SingerNameASC AS SELECT * FROM singer ORDER BY SingerName");
			Set.percent = 100;
			updateUi(SORT_TABLE_UPDATE_PERCENT);
			// These drops are reached only after all ten copies succeed, because an exception from
			// any CREATE skips to the catch.
			myDB.execSQL("DROP TABLE IF EXISTS song");
			myDB.execSQL("DROP TABLE IF EXISTS singer");

			updateUi(SORT_TABLE_SHOW_MSG);

			Log.e("", "Sort database end.");

		} catch (SQLiteException e) {
			// Only SQLiteException is caught, and any tables created before the failing statement
			// stay in the file.
			e.printStackTrace();
		} finally {
			// This runs on every path, so the close code is posted even after a failure.
			if(myDB!=null){
				myDB.close();
			}
			/** 離開時關閉對話框 */
			updateUi(SORT_TABLE_DIALOG_CLOSE);
			Log.e("ExternalUDB", "Convert done.");
		}
	}

	/**
	 * 自定義Toast顯示訊息
	 */
	private void Toast(String msg){
		// Toast is called only from handleMessage, so it runs on the handler's thread. A plain
		// TextView replaces the standard toast view to get size 20 white text on toast_background.
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		TextView text = new TextView(context);
		text.setText(msg);
		text.setTextSize(20);
		text.setTextColor(Color.WHITE);
		text.setBackgroundResource(R.drawable.toast_background);
		toast.setView(text);
		toast.show();
	}

	/**
	 * Codes missing from the switch are ignored.
	 */
	class HandlerUiTask extends Handler{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch(msg.what){
			case SORT_TABLE_DIALOG_SHOW:
				/** 僅顯示排序進度,並隱藏取消功能   */
				if(!dialog.isShowing()){
					dialog.show();
				}
				stop.setVisibility(View.GONE);
				title.setText(context.getString(R.string.udb_sort));
				percent.setText("0%");
				bar.setProgress(0);
				title.setTextSize(Login.FontSize);
				percent.setTextSize(Login.FontSize);
				stop.setTextSize(Login.FontSize);

				break;
			case SORT_TABLE_DIALOG_CLOSE:
				/** 關閉對話框  */
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				break;
			case SORT_TABLE_UPDATE_PERCENT:
				// Set.percent is read when the message is handled, not when it is posted. If run()
				// has moved on by then, a post made at 30 can display 40.
				percent.setText(Set.percent+"%");
				bar.setProgress(Set.percent);
				break;
			case SORT_TABLE_SHOW_MSG:
				Toast(context.getString(R.string.udb_import2));
				break;
			}
		}
	}
}
