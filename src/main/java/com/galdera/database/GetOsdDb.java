/*
 * Downloads a database file over a socket from KaraokeCommand.addr and saves it at Set.DBpath.
 * When the file still holds the raw song and singer tables, it builds ten presorted copies and
 * drops the originals. start() runs the download and then the sort on the calling thread, blocking
 * on network, disk and SystemClock.sleep, so it belongs on a background thread. Dialog state goes
 * to the caller's handler as empty messages, and sort progress is passed through the shared static
 * Set.percent.
 */
package com.galdera.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.galdera.command.KaraokeCommand;
import com.galdera.tool.Set;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class GetOsdDb {
	
	/**
	 * This request is sent once after connecting. The reply is read until end of stream, so the
	 * server closing the connection marks the end of the file.
	 */
	final byte[] DOWNLOAD_DATABASE = new byte[]{0x02,0x4B,0x73,0x03,0x3F};
	
	Socket socket;
	InputStream in;
	OutputStream out;
	
	Handler handler;
	
	/** 常數參數   */
	public static final int A10_DIALOG_CLOSE = 0;
	public static final int A10_DIALOG_SHOW = 1;
	public static final int A10_DIALOG_COMPLETE = 2;
	public static final int A10_CHECK_DB_TABLE = 150;
	public static final int START_MAIN_ACTIVITY = 1100;
	
	/**
	 * These carry the same values as the codes in CreateDatabaseSortTable and mark the same dialog
	 * steps.
	 */
	public static final int SORT_TABLE_DIALOG_CLOSE = 2000;
	public static final int SORT_TABLE_DIALOG_SHOW = 2001;
	public static final int SORT_TABLE_UPDATE_PERCENT = 2003;
	public static final int SORT_TABLE_SHOW_MSG = 2005;

	/**
	 * Database init
	 */
	public GetOsdDb (Handler handler) {
		this.handler = handler;
	}
	
	/**
	 * getDataBase's return value is not used here, so success is signalled to the handler only by
	 * START_MAIN_ACTIVITY.
	 */
	public void start(){
		
		setChannel_MachineBin_NumOpen();
		
		getDataBase();
	}
	
	
	private void setChannel_MachineBin_NumOpen(){
	}
	
	/** 
	 * 連接A10伺服器取得資料庫檔案
	 * @return 取得資料庫失敗時為true
	 */
	private boolean getDataBase(){

		/** 是否取得失敗  */
		boolean failed = true;
		
		OutputStream os = null;
		
		try{

			/** 建立連接,送出請求資料的指令字串  */
			socket = new Socket();
			// The 5000 ms timeout applies to each read as well as the connect. A stalled server
			// raises SocketTimeoutException, which is an IOException, so the download ends through
			// the catch.
			socket.setSoTimeout(5000);
			socket.connect(KaraokeCommand.addr,5000);
			
			// The dialog is shown only after connect succeeds, so a failed connection sends just
			// A10_DIALOG_CLOSE from finally.
			handler.sendEmptyMessage(A10_DIALOG_SHOW);

			/** 接收  */
			in = socket.getInputStream();
			
			/** 傳送  */
			out = socket.getOutputStream();
			out.write(DOWNLOAD_DATABASE);
			out.flush();
			

			int len = 0;
			byte[] buffer = null;
			
			/** 將接收到的資料存成資料庫  */
			File file = new File(Set.DBpath);
			// The bytes go to a separate file, which replaces the database only once the whole
			// download has arrived, so a failed download leaves the existing database as it was.
			File part = new File(Set.DBpath + ".part");
			os = new FileOutputStream(part);
			// Each read takes up to 102400 bytes (100 KiB). update totals the bytes written for
			// the log, so reads of 102400 and 5000 give 107400.
			buffer = new byte[102400];
			int update = 0;

			while((len = in.read(buffer)) != -1){
				os.write(buffer, 0, len);
				os.flush();
				update = update + len;
			}

			in.close();
			os.close();
			part.renameTo(file);
			
			SystemClock.sleep(1000);
			handler.sendEmptyMessage(A10_DIALOG_COMPLETE);

			Log.e("UB700 A10 資料庫", " 接收完成! Size = "+update+" Bytes");
			
			/** 建立排序資料表  */
			createSortTable(file);
			// createSortTable catches SQLiteException itself, so a failed sort still reaches this
			// line and the caller still gets START_MAIN_ACTIVITY.
			failed = false;

		}catch (IOException e) {
			e.printStackTrace();
			// Returning here still runs finally. That sends A10_DIALOG_CLOSE but skips
			// START_MAIN_ACTIVITY, because failed is still true.
			return failed;

		} finally{
			// After a full download the streams are already closed, and closing them again has no
			// effect. A close failure is only printed, and A10_DIALOG_CLOSE is still sent.
			try {
				if(os!=null){
					os.close();
				}
				if(out!=null){
					out.close();
				}
				if(in!=null){
					in.close();
				}
				if(socket!=null){
					socket.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			handler.sendEmptyMessage(A10_DIALOG_CLOSE);
			
			if(!failed){
				SystemClock.sleep(400);
				handler.sendEmptyMessage(START_MAIN_ACTIVITY);
			}
		}
		
		return failed;
	}
	
	
	private void createSortTable(File file){
		SQLiteDatabase myDB = null;

		try{
		    // This connection only inspects the schema and is closed before any change, so myDB
		    // opens the file afresh.
		    SQLiteDatabase checkDB = SQLiteDatabase.openOrCreateDatabase(file, null);

			boolean oldDB = isTableExists(checkDB,"song");
			boolean newDB = isTableExists(checkDB,"Singer2DESC");

			checkDB.close();
			Log.e("","oldDB:"+oldDB+"  newDB:"+newDB);

			// Sorting runs only when the file has song but not Singer2DESC. A full run drops song,
			// so a second call on the same file skips straight to finally. Either way
			// SORT_TABLE_DIALOG_CLOSE is sent.
			if (oldDB && !newDB) {
				handler.sendEmptyMessage(SORT_TABLE_DIALOG_SHOW);
				/** 建立排序資料表 */
				myDB = SQLiteDatabase.openOrCreateDatabase(file, null);

				// Each copy holds every row in the named order. The percent steps by 10 up to 100
				// across the ten tables and travels in Set.percent, because the message itself is
				// empty.
				myDB.execSQL("CREATE TABLE SongNumberDESC AS SELECT * FROM song ORDER BY SongNumber DESC");
				Set.percent = 10;
				handler.sendEmptyMessage(SORT_TABLE_UPDATE_PERCENT);
				myDB.execSQL("CREATE TABLE SongNumberASC AS SELECT * FROM song ORDER BY SongNumber");
				Set.percent = 20;
				handler.sendEmptyMessage(SORT_TABLE_UPDATE_PERCENT);
				myDB.execSQL("CREATE TABLE SongNameDESC AS SELECT * FROM song ORDER BY SongName DESC");
				Set.percent = 30;
				handler.sendEmptyMessage(SORT_TABLE_UPDATE_PERCENT);
				myDB.execSQL("CREATE TABLE SongNameASC AS SELECT * FROM song ORDER BY SongName");
				Set.percent = 40;
				handler.sendEmptyMessage(SORT_TABLE_UPDATE_PERCENT);
				myDB.execSQL("CREATE TABLE Singer1DESC AS SELECT * FROM song ORDER BY Singer1 DESC");
				Set.percent = 50;
				handler.sendEmptyMessage(SORT_TABLE_UPDATE_PERCENT);
				myDB.execSQL("CREATE TABLE Singer1ASC AS SELECT * FROM song ORDER BY Singer1");
				Set.percent = 60;
				handler.sendEmptyMessage(SORT_TABLE_UPDATE_PERCENT);
				myDB.execSQL("CREATE TABLE Singer2DESC AS SELECT * FROM song ORDER BY Singer2 DESC");
				Set.percent = 70;
				handler.sendEmptyMessage(SORT_TABLE_UPDATE_PERCENT);
				myDB.execSQL("CREATE TABLE Singer2ASC AS SELECT * FROM song ORDER BY Singer2");
				Set.percent = 80;
				handler.sendEmptyMessage(SORT_TABLE_UPDATE_PERCENT);
				myDB.execSQL("CREATE TABLE SingerNameDESC AS SELECT * FROM singer ORDER BY SingerName DESC");
				Set.percent = 90;
				handler.sendEmptyMessage(SORT_TABLE_UPDATE_PERCENT);
				myDB.execSQL("CREATE TABLE SingerNameASC AS SELECT * FROM singer ORDER BY SingerName");
				Set.percent = 100;
				handler.sendEmptyMessage(SORT_TABLE_UPDATE_PERCENT);
				// These drops are reached only if all ten CREATE statements succeed. A failure
				// partway leaves the earlier copies and both source tables in place.
				myDB.execSQL("DROP TABLE IF EXISTS song");
				myDB.execSQL("DROP TABLE IF EXISTS singer");

				handler.sendEmptyMessage(SORT_TABLE_SHOW_MSG);
				
				Log.e("", "Sort database end.");
				
			}

		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			if(myDB!=null){
				myDB.close();
			}
			handler.sendEmptyMessage(SORT_TABLE_DIALOG_CLOSE);
			Log.e("Login", "Create sort table done.");
		}
	}
	
	private boolean isTableExists(SQLiteDatabase db,String tableName)
	{
		// A null name, a null database or a closed connection counts as absent.
		if (tableName == null || db == null || !db.isOpen())
		{
			return false;
		}
		// With type fixed to table, a view or index of the same name does not count. For example,
		// a file holding a song table gives count 1, so the method returns true.
		Cursor cursor = db.rawQuery(
				"SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
				new String[] { "table", tableName });
		if (!cursor.moveToFirst())
		{
			return false;
		}
		int count = cursor.getInt(0);
		cursor.close();
		return count > 0;
	}
}
