/*
 * Runs SQLite queries over the song and singer tables named in Set and writes the results into
 * Set's shared lists and counters for the screens to read. Most list queries follow the same
 * order: set the isAllSong and isAllSinger flags, open the database and clear the lists through
 * dbOpen_memoryInit, count the matching rows into Set.listCount on page 0 only, then read one page
 * with a LIMIT "offset,count" clause and close the database. The static db field and the instance
 * cursor are shared by every method, so one query runs at a time per open. Favourites are stored
 * as Favorites = 254, and 255 clears the mark; both are written to eight tables inside one
 * transaction. listed_Number_Not_Open_DB is the exception to this order: it neither opens, clears
 * nor closes, and relies on its caller to do so.
 */
package com.galdera.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galdera.tool.Set;

/**
 * Each query clears the shared lists in Set, opens the static db, fills the lists and closes it;
 * ID, obj1, SongName, Singer1, Singer2 and Type are parallel, so index i in each list describes the
 * same row.
 */
public class DB {

	// 暫存資料庫物件參數
	private Cursor cursor;
	// 資料庫路徑
	private String DB_PATH = Set.DBpath;
	// 資料庫
	public static SQLiteDatabase db;

	// 全部歌曲
	public void Allsong() {
		// A RuntimeException while opening or reading ends the process through System.exit(0)
		// after printing its trace. When the method completes normally, the finally block closes
		// the database.
		try {
			// Marks the current list as the full song list. The other song and singer list queries
			// set this flag back to false.
			Set.isAllSong = true;
			dbOpen_memoryInit();
			// The total is counted only when loading the first page. Later pages keep the
			// listCount stored at page 0, so a new list must start at Page 0.
			if (Set.Page == 0) {
				Set.listCount = 0;
				cursor = db.query(Set.SongTable, new String[] { "COUNT(SongNumber)" }, null, null, null, null, null,
						null);
				if (cursor.moveToFirst())
					Set.listCount = cursor.getInt(0);
			}
			// The limit string is "offset,count". For example, Page 2 with PageCount 10 gives
			// "20,10", which returns rows 21 to 30 of the table.
			cursor = db.query(Set.SongTable, new String[] { "ID", "SongNumber", "SongName", "Singer1", "Singer2",
					"Type" }, null, null, null, null, null, (Set.Page * Set.PageCount) + "," + Set.PageCount);
			// On an empty result moveToFirst fails and the loop body never runs, leaving every
			// list empty.
			for (cursor.moveToFirst(); !cursor.isAfterLast() && cursor.getCount() != 0; cursor.moveToNext()) {
				Set.ID.add(cursor.getInt(0));
				Set.obj1.add(cursor.getString(1));
				Set.SongName.add(cursor.getString(2));
				// A null singer column is stored as "" so the string lists never hold null for
				// this query.
				if (cursor.getString(3) == null) {
					Set.Singer1.add("");
				} else {
					Set.Singer1.add(cursor.getString(3));
				}
				if (cursor.getString(4) == null) {
					Set.Singer2.add("");
				} else {
					Set.Singer2.add(cursor.getString(4));
				}

				Set.Type.add(cursor.getInt(5));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			System.exit(0);
		} finally {
			dbClose();
		}
	}

	// 全部歌星
	public void Allsinger() {
		// Fills only obj1, with singer names. ID, SongName, Singer1, Singer2 and Type stay empty
		// after the clear.
		Set.isAllSong = false;
		Set.isAllSinger = true;
		dbOpen_memoryInit();
		if (Set.Page == 0) {
			Set.listCount = 0;
			cursor = db.query(Set.SingerTable, new String[] { "COUNT(SingerName)" }, null, null, null, null, null,
					null);
			if (cursor.moveToFirst())
				Set.listCount = cursor.getInt(0);
		}

		cursor = db.query(Set.SingerTable, new String[] { "SingerName" }, null, null, null, null, null,
				(Set.Page * Set.PageCount) + "," + Set.PageCount);
		for (cursor.moveToFirst(); !cursor.isAfterLast() && cursor.getCount() != 0; cursor.moveToNext()) {
			Set.obj1.add(cursor.getString(0));
		}

		dbClose();
	}

	// 語別語種歌曲
	public void Phylum_Groups(byte Switch) {
		Set.isAllSong = false;
		Set.isAllSinger = false;
		dbOpen_memoryInit();
		if (Set.Page == 0) {
			// query歌曲總數,初始化Set.listCount=0
			Set.listCount = 0;
			// Switch 1 filters on Set.Phylum and 2 on Set.Groups. With any other value the cursor
			// is still the null set by dbOpen_memoryInit, so callers pass only 1 or 2.
			switch (Switch) {
			case 1:
				// The int cast puts the numeric value into the SQL text rather than a bound
				// argument.
				cursor = db.query(Set.SongTable, new String[] { "COUNT(SongNumber)" }, "Phylum = " + (int) Set.Phylum, null,
						null, null, null, null);
				break;
			case 2:
				cursor = db.query(Set.SongTable, new String[] { "COUNT(SongNumber)" }, "Groups = " + (int) Set.Groups, null,
						null, null, null, null);
				break;
			}
			if (cursor.moveToFirst())
				Set.listCount = cursor.getInt(0);
		}

		switch (Switch) {
		case 1:
			cursor = db.query(Set.SongTable, new String[] { "ID", "SongNumber", "SongName", "Singer1", "Singer2", "Type" }, "Phylum = " + (int) Set.Phylum,
					null, null, null, null, (Set.Page * Set.PageCount) + "," + Set.PageCount);
			break;
		case 2:
			cursor = db.query(Set.SongTable, new String[] { "ID", "SongNumber", "SongName", "Singer1", "Singer2", "Type" }, "Groups = " + (int) Set.Groups,
					null, null, null, null, (Set.Page * Set.PageCount) + "," + Set.PageCount);
			break;
		}

		for (cursor.moveToFirst(); !cursor.isAfterLast() && cursor.getCount() != 0; cursor.moveToNext()) {
			Set.ID.add(cursor.getInt(0));
			Set.obj1.add(cursor.getString(1));
			Set.SongName.add(cursor.getString(2));
			if (cursor.getString(3) == null) {
				Set.Singer1.add("");
			} else {
				Set.Singer1.add(cursor.getString(3));
			}
			if (cursor.getString(4) == null) {
				Set.Singer2.add("");
			} else {
				Set.Singer2.add(cursor.getString(4));
			}
			Set.Type.add(cursor.getInt(5));
		}

		dbClose();
	}

	// 類別套版歌曲
	public void Class_Party(byte Switch) {
		Set.isAllSong = false;
		Set.isAllSinger = false;
		dbOpen_memoryInit();
		if (Set.Page == 0) {
			// query歌曲總數,初始化Set.listCount=0
			Set.listCount = 0;
			// Switch 1 selects a Class within the current Phylum, and Switch 2 selects a Party
			// within the current Groups.
			switch (Switch) {
			case 1:
				// Counts the same Class that the rows below read (shifted for Phylum 5 from Class 37).
				cursor = db.query(Set.SongTable, new String[] { "COUNT(SongNumber)" }, "Class = " + (Set.Phylum == 5 && Set.Class >= 37 ? Set.Class + (Set.Class == 37 ? 1 : 2) : (int) Set.Class) + " AND Phylum = " + (int) Set.Phylum, null, null, null, null,
						null);
				break;
			case 2:
				cursor = db.query(Set.SongTable, new String[] { "COUNT(SongNumber)" }, "Groups = "+(int) Set.Groups +" AND Party = "+(int) Set.Party, null, null, null, null,
						null);
				break;
			}
			if (cursor.moveToFirst())
				Set.listCount = cursor.getInt(0);
		}

		switch (Switch) {
		case 1:
			// For Phylum 5, Class 37 is read from Class 38 and any higher Class is shifted by two,
			// e.g. Class 40 reads Class 42; the count above uses the same shift.
			if(Set.Class==37 && Set.Phylum==5)
				cursor = db.query(Set.SongTable, new String[] { "ID", "SongNumber", "SongName", "Singer1", "Singer2", "Type" }, "Class = " + (Set.Class+1)+" AND Phylum = "+(int) Set.Phylum,
						null, null, null, null, (Set.Page * Set.PageCount) + "," + Set.PageCount);
			else if(Set.Class>37 && Set.Phylum==5)
				cursor = db.query(Set.SongTable, new String[] { "ID", "SongNumber", "SongName", "Singer1", "Singer2", "Type" }, "Class = " + (Set.Class+2)+" AND Phylum = "+(int) Set.Phylum,
						null, null, null, null, (Set.Page * Set.PageCount) + "," + Set.PageCount);
			else
				cursor = db.query(Set.SongTable, new String[] { "ID", "SongNumber", "SongName", "Singer1", "Singer2", "Type" }, "Class = " + (int) Set.Class+" AND Phylum = "+(int) Set.Phylum,
						null, null, null, null, (Set.Page * Set.PageCount) + "," + Set.PageCount);
			break;
		case 2:
			// Party is matched together with Groups, so the same Party value in another group is
			// excluded.
			cursor = db.query(Set.SongTable, new String[] { "ID", "SongNumber", "SongName", "Singer1", "Singer2", "Type" }, "Groups = "+(int) Set.Groups +" AND Party = "+(int) Set.Party,
					null, null, null, null, (Set.Page * Set.PageCount) + "," + Set.PageCount);
			break;
		}
		
		
		
		for (cursor.moveToFirst(); !cursor.isAfterLast() && cursor.getCount() != 0; cursor.moveToNext()) {
			Set.ID.add(cursor.getInt(0));
			Set.obj1.add(cursor.getString(1));
			Set.SongName.add(cursor.getString(2));
			if (cursor.getString(3) == null) {
				Set.Singer1.add("");
			} else {
				Set.Singer1.add(cursor.getString(3));
			}
			if (cursor.getString(4) == null) {
				Set.Singer2.add("");
			} else {
				Set.Singer2.add(cursor.getString(4));
			}
			Set.Type.add(cursor.getInt(5));
		}

		dbClose();
	}

	// 歌星選單
	public void Singer(String singer) {
		Set.isAllSong = false;
		Set.isAllSinger = false;
		dbOpen_memoryInit();
		if (Set.Page == 0) {
			// query歌曲總數,初始化Set.listCount=0
			Set.listCount = 0;
			// Matches the name exactly in either singer column. The name is passed as bound
			// arguments, so quotes inside it need no escaping.
			cursor = db.query(Set.SongTable, new String[] { "COUNT(SongNumber)" },
					"Singer1 = ? OR Singer2 = ?", new String[] { singer, singer }, null, null, null, null);
			if (cursor.moveToFirst() && cursor.getCount() != 0)
				Set.listCount = cursor.getInt(0);
		}
		// This column order differs from Allsong: Type is index 3 and the two singers are indexes
		// 4 and 5.
		cursor = db.query(Set.SongTable, new String[] { "ID", "SongNumber", "SongName", "Type", "Singer1", "Singer2"},
				"Singer1 = ? OR Singer2 = ?", new String[] { singer, singer }, null, null, null,
				(Set.Page * Set.PageCount) + "," + Set.PageCount);
		for (cursor.moveToFirst(); !cursor.isAfterLast() && cursor.getCount() != 0; cursor.moveToNext()) {
			Set.ID.add(cursor.getInt(0));
			Set.obj1.add(cursor.getString(1));
			Set.SongName.add(cursor.getString(2));
			Set.Type.add(cursor.getInt(3));
			if (Set.Singer1 == null) {
				Set.Singer1.add("");
			} else {
				Set.Singer1.add(cursor.getString(4));
			}
			if (Set.Singer2 == null) {
				Set.Singer2.add("");
			} else {
				Set.Singer2.add(cursor.getString(5));
			}
		}
		dbClose();
	}

	// 歌名拼音搜尋
	public void songPinyinQuery() {
		Set.isAllSong = false;
		Set.isAllSinger = false;
		dbOpen_memoryInit();
		if (Set.Page == 0) {
			// query歌曲總數,初始化Set.listCount=0
			Set.listCount = 0;
			// The LIKE pattern matches the pinyin anywhere in SongNameIdx. The count runs even
			// when pinyin is empty, when "%%" matches every non-null index.
			cursor = db.query(Set.SongTable, new String[] { "COUNT(SongNumber)" }, "SongNameIdx LIKE ?",
					new String[] { "%" + Set.pinyin + "%" }, null, null, null, null);
			if (cursor.moveToFirst())
				Set.listCount = cursor.getInt(0);
		}

		// With an empty pinyin no rows are read, so the lists stay cleared while listCount may
		// still hold the page-0 total.
		if (Set.pinyin.length() != 0) {
			cursor = db.query(Set.SongTable, new String[] { "ID","SongNumber", "SongName", "Type", "Singer1", "Singer2", "SongNameIdx" },
					"SongNameIdx LIKE ?", new String[] { "%" + Set.pinyin + "%" }, null, null, null,
					(Set.Page * Set.PageCount) + "," + Set.PageCount);
			for (cursor.moveToFirst(); !cursor.isAfterLast() && cursor.getCount() != 0; cursor.moveToNext()) {
				Set.ID.add(cursor.getInt(0));
				Set.obj1.add(cursor.getString(1));
				Set.SongName.add(cursor.getString(2));
				Set.Type.add(cursor.getInt(3));
				if (Set.Singer1 == null) {
					Set.Singer1.add("");
				} else {
					Set.Singer1.add(cursor.getString(4));
				}
				if (Set.Singer2 == null) {
					Set.Singer2.add("");
				} else {
					Set.Singer2.add(cursor.getString(5));
				}
			}
		}
		dbClose();
	}

	// 歌星拼音搜尋
	public void singerPinyinQuery() {
		Set.isAllSong = false;
		Set.isAllSinger = false;
		dbOpen_memoryInit();
		if (Set.Page == 0) {
			// query歌星總數,初始化Set.listCount=0
			Set.listCount = 0;
			// Same counting rule as the song search, applied to SingerNameIdx in the singer table.
			cursor = db.query(Set.SingerTable, new String[] { "COUNT(SingerName)" }, "SingerNameIdx LIKE ?",
					new String[] { "%" + Set.pinyin + "%" }, null, null, null, null);
			if (cursor.moveToFirst())
				Set.listCount = cursor.getInt(0);
		}
		
		// Only singer names are collected, into obj1, as in Allsinger.
		if (Set.pinyin.length() != 0) {
			cursor = db.query(Set.SingerTable, new String[] { "SingerName" }, "SingerNameIdx LIKE ?",
					new String[] { "%" + Set.pinyin + "%" }, null, null, null, (Set.Page * Set.PageCount) + "," + Set.PageCount);
			for (cursor.moveToFirst(); !cursor.isAfterLast() && cursor.getCount() != 0; cursor.moveToNext()) {
				Set.obj1.add(cursor.getString(0));
			}
		}
		dbClose();
	}

	// 拼音按鈕顯示查詢
	public void pinyinButtonView(boolean song_or_singer) {
		// pinyin.length()+1:從資料庫欄位第pinyin.length()+1 開始查找 1:查找 1 個字元 .ex:    ZZ , ZZJ , ZZJS , ZZJSH , ZZJSHB , ZZJSHBH
		int length = Set.pinyin.length()+1;
		// Does not touch the list flags or listCount; the result goes only into Set.Idx, which
		// dbOpen_memoryInit has just cleared.
		dbOpen_memoryInit();
		if (Set.pinyin.length() != 0) {
				// SQLite substr is 1-based, and a start of 0 with length L yields the first L-1
				// characters. For pinyin "ZZ", length is 3, the WHERE compares the first 2
				// characters to "ZZ", and the selected value is character 3. GROUP BY returns each
				// distinct next letter once.
				if (song_or_singer == true)
					cursor = db.query(Set.SongTable, new String[] { "substr(SongNameIdx," + length + ",1)"},"substr(SongNameIdx,0," +  length + ") = ?", new String[] { Set.pinyin.toString() },  "substr(SongNameIdx," + length + ",1)", null, null, null);
				else
					cursor = db.query(Set.SingerTable, new String[] { "substr(SingerNameIdx," + length + ",1)"},"substr(SingerNameIdx,0," +  length + ") = ?", new String[] { Set.pinyin.toString() },  "substr(SingerNameIdx," + length + ",1)", null, null, null);
			
			// Each row is one possible next letter. An index that ends right after the prefix
			// yields an empty string, which is added as well.
			for (cursor.moveToFirst(); !cursor.isAfterLast() && cursor.getCount() != 0; cursor.moveToNext()) {
				Set.Idx.add(cursor.getString(0));
			}	
		}
		dbClose();
	}

	// 我的最愛
	public void myFavorites() {
		Set.isAllSong = false;
		Set.isAllSinger = false;
		dbOpen_memoryInit();
		if (Set.Page == 0) {
			// query歌曲總數,初始化Set.listCount=0
			Set.listCount = 0;
			// 254 is the value AddFavorites writes. isFavorites treats any other value, such as
			// 255, as not a favourite.
			cursor = db.query(Set.SongTable, new String[] { "COUNT(SongNumber)" }, "Favorites = 254", null, null, null, null,
					null);
			if (cursor.moveToFirst() && cursor.getCount() != 0)
				Set.listCount = cursor.getInt(0);
		}
		cursor = db.query(Set.SongTable, new String[] { "ID","SongNumber", "SongName", "Type", "Singer1", "Singer2" }, "Favorites = 254", null,
				null, null, null, (Set.Page * Set.PageCount) + "," + Set.PageCount);
		// The do-while reads every row when the first move succeeds, the same as the for loops
		// elsewhere.
		if (cursor.moveToFirst()) {
			do {
				Set.ID.add(cursor.getInt(0));
				Set.obj1.add(cursor.getString(1));
				Set.SongName.add(cursor.getString(2));
				Set.Type.add(cursor.getInt(3));
				if (Set.Singer1 == null) {
					Set.Singer1.add("");
				} else {
					Set.Singer1.add(cursor.getString(4));
				}
				if (Set.Singer2 == null) {
					Set.Singer2.add("");
				} else {
					Set.Singer2.add(cursor.getString(5));
				}
			} while (cursor.moveToNext());
		}

		dbClose();
	}

	// 歌曲點歌次數排序
	public void played_countTop() {
		Set.isAllSong = false;
		Set.isAllSinger = false;
		dbOpen_memoryInit();
		if (Set.Page == 0) {
			// query歌曲總數,初始化Set.listCount=0
			Set.listCount = 0;
			// Only songs played at least once are counted and listed. Because the order is
			// played_counter DESC, page 0 holds the most-played songs.
			cursor = db.query(Set.SongTable, new String[] { "COUNT(SongNumber)" }, "played_counter > 0", null, null, null,
					null, null);
			if (cursor.moveToFirst())
				Set.listCount = cursor.getInt(0);
		}

		cursor = db.query(Set.SongTable, new String[] { "ID","SongNumber", "SongName", "Type", "Singer1", "Singer2" }, "played_counter > 0", null, null, null,
				"played_counter DESC", (Set.Page * Set.PageCount) + "," + Set.PageCount);
		for (cursor.moveToFirst(); !cursor.isAfterLast() && cursor.getCount() != 0; cursor.moveToNext()) {
			Set.ID.add(cursor.getInt(0));
			Set.obj1.add(cursor.getString(1));
			Set.SongName.add(cursor.getString(2));
			Set.Type.add(cursor.getInt(3));
			if (Set.Singer1 == null) {
				Set.Singer1.add("");
			} else {
				Set.Singer1.add(cursor.getString(4));
			}
			if (Set.Singer2 == null) {
				Set.Singer2.add("");
			} else {
				Set.Singer2.add(cursor.getString(5));
			}
		}

		dbClose();
	}

	// 依ID查詢歌曲
	public void ReadyID(int id) {
		// Clears the lists and adds at most one row, the first one with this ID. listCount and
		// Page are left unchanged.
		dbOpen_memoryInit();
		cursor = db.query(Set.SongTable, new String[] { "ID","SongNumber", "SongName", "Singer1", "Singer2", "Type" }, "ID = " + id, null, null,
				null, null);
		// When the cursor is empty moveToFirst fails, and the count check below skips the reads.
		cursor.moveToFirst();
		if (cursor.getCount() != 0) {
			Set.ID.add(cursor.getInt(0));
			Set.obj1.add(cursor.getString(1));
			Set.SongName.add(cursor.getString(2));
			Set.Type.add(cursor.getInt(5));
			
			if (Set.Singer1 == null) {
				Set.Singer1.add("");
			} else {
				Set.Singer1.add(cursor.getString(3));
			}
			if (Set.Singer2 == null) {
				Set.Singer2.add("");
			} else {
				Set.Singer2.add(cursor.getString(4));
			}
		}

		dbClose();

	}

	// 依Number查詢歌曲,不開關資料庫
	public void listed_Number_Not_Open_DB(int number) {		
		// The caller must have opened db and closes it afterwards. Because the lists are not
		// cleared, each call appends at most one row. The filter is on the Number column, not
		// SongNumber.
		cursor = db.query(Set.SongTable, new String[] { "ID","SongNumber", "SongName", "Singer1", "Singer2", "Type" }, "Number = " + number, null, null,
				null, null);
		cursor.moveToFirst();
		if (cursor.getCount() != 0) {
			Set.ID.add(cursor.getInt(0));
			Set.obj1.add(cursor.getString(1));
			Set.SongName.add(cursor.getString(2));
			Set.Type.add(cursor.getInt(5));
			
			if (Set.Singer1 == null) {
				Set.Singer1.add("");
			} else {
				Set.Singer1.add(cursor.getString(3));
			}
			if (Set.Singer2 == null) {
				Set.Singer2.add("");
			} else {
				Set.Singer2.add(cursor.getString(4));
			}
		}

	}

	// 歌號選歌查詢
	public int NumberSearch(String number) {
		dbOpen_memoryInit();
		// The song number is bound as a string argument, so any leading zeros are passed to SQLite
		// unchanged.
		cursor = db.query(Set.SongTable, new String[] { "ID","SongNumber", "SongName", "Singer1", "Singer2", "Type" },"SongNumber = ?", new String[] { number }, null, null, null);
		cursor.moveToFirst();

		if (cursor.getCount() != 0) {
			// listCount holds every row with this SongNumber, but only the first row is added to
			// the lists. It is left at its old value when nothing matches.
			Set.listCount = cursor.getCount();
			Set.ID.add(cursor.getInt(0));
			Set.obj1.add(cursor.getString(1));
			Set.SongName.add(cursor.getString(2));
			Set.Type.add(cursor.getInt(5));
			
			if (Set.Singer1 == null) {
				Set.Singer1.add("");
			} else {
				Set.Singer1.add(cursor.getString(3));
			}
			if (Set.Singer2 == null) {
				Set.Singer2.add("");
			} else {
				Set.Singer2.add(cursor.getString(4));
			}
		}
		dbClose();
		// Returns the match count, which is 0 when no song has this number.
		return cursor.getCount();
	}
	
	
	/**-------get ID--------*/
	public void getID(String number) {
		// Clears the shared lists even though only ID_NumberSearch and Type_NumberSearch are
		// written. Those two keep their previous values when no row matches.
		dbOpen_memoryInit();
		cursor = db.query(Set.SongTable, new String[] { "ID","Type" },"SongNumber = ?", new String[] { number }, null, null, null);
		cursor.moveToFirst();
		if (cursor.getCount() != 0) {
			Set.ID_NumberSearch = cursor.getInt(0);
			Set.Type_NumberSearch = cursor.getInt(1);
		}
		dbClose();
	}

	// 關鍵字查詢,雙引號以單引號取代
	public void KEY_search() {
		Set.isAllSong = false;
		Set.isAllSinger = false;
		String temp = "";
		// Each double quote becomes a single quote. For example, the keyword ab"c is searched as
		// ab'c.
		for (int i = 0; i < Set.KeyWord.length(); i++) {
			if (Set.KeyWord.charAt(i) == '"') {
				temp = temp + "'";

			} else {
				temp = temp + Set.KeyWord.charAt(i);
			}
		}

		// The same pattern is bound once for each of the three LIKE placeholders. Percent signs
		// and underscores typed in the keyword still act as wildcards.
		String pattern = "%" + temp + "%";
		String[] keyArgs = new String[] { pattern, pattern, pattern };

		dbOpen_memoryInit();
		if (Set.Page == 0) {
			// query歌曲總數,初始化Set.listCount=0
			Set.listCount = 0;
			cursor = db.query(Set.SongTable, new String[] { "COUNT(SongNumber)" }, 
					"SongName LIKE ? OR Singer1 LIKE ? OR Singer2 LIKE ?", keyArgs, null, null, null, null);
			if (cursor.moveToFirst())
				Set.listCount =  cursor.getInt(0);
		}
		// Song title and both singer columns are searched together, so a singer's name also
		// returns that singer's songs.
		cursor = db.query(Set.SongTable, new String[] { "ID","SongNumber", "SongName", "Singer1", "Singer2", "Type" }, "SongName LIKE ? OR Singer1 LIKE ? OR Singer2 LIKE ?", keyArgs, null, null, null, (Set.Page * Set.PageCount) + "," + Set.PageCount);
		
		for (cursor.moveToFirst(); !cursor.isAfterLast() && cursor.getCount() != 0; cursor.moveToNext()) {
			Set.ID.add(cursor.getInt(0));
			Set.obj1.add(cursor.getString(1));
			Set.SongName.add(cursor.getString(2));
			Set.Type.add(cursor.getInt(5));
			
			if (Set.Singer1 == null) {
				Set.Singer1.add("");
			} else {
				Set.Singer1.add(cursor.getString(3));
			}
			if (Set.Singer2 == null) {
				Set.Singer2.add("");
			} else {
				Set.Singer2.add(cursor.getString(4));
			}	
		}
		dbClose();
	}

	
	// 我的最愛查詢
	public boolean isFavorites(int ID) {
		boolean isFavorites = false;
		dbOpen_memoryInit();
		// The ID is an int concatenated into the SQL. When no row has that ID the method returns
		// false.
		cursor = db.rawQuery("SELECT Favorites FROM "+Set.SongTable+" WHERE ID = " + ID, null);
		if (cursor.moveToFirst()) {
			if (cursor.getCount() > 0) {
				isFavorites = cursor.getInt(0) == 254;
			}
		}
		dbClose();
		return isFavorites;
	}

	// 新增我的最愛
	public void AddFavorites(int ID) {
		// Uses dbOpen rather than dbOpen_memoryInit, so the displayed lists survive the update.
		dbOpen();
		// This select only checks that the ID exists in Set.SongTable before writing. Its value is
		// not read.
		cursor = db.rawQuery("SELECT Favorites FROM "+Set.SongTable+" WHERE ID = " + ID, null);
		if (cursor.moveToFirst()) {
			// Favorites is written in all eight tables named below inside one transaction. If any
			// statement throws before setTransactionSuccessful, endTransaction rolls back every
			// update.
			db.beginTransaction();
			try {
				db.execSQL("UPDATE SongNumberDESC SET Favorites = 254 WHERE ID = " + ID);
				db.execSQL("UPDATE SongNumberASC SET Favorites = 254 WHERE ID = " + ID);
				db.execSQL("UPDATE SongNameDESC SET Favorites = 254 WHERE ID = " + ID);
				db.execSQL("UPDATE SongNameASC SET Favorites = 254 WHERE ID = " + ID);
				db.execSQL("UPDATE Singer1DESC SET Favorites = 254 WHERE ID = " + ID);
				db.execSQL("UPDATE Singer1ASC SET Favorites = 254 WHERE ID = " + ID);
				db.execSQL("UPDATE Singer2DESC SET Favorites = 254 WHERE ID = " + ID);
				db.execSQL("UPDATE Singer2ASC SET Favorites = 254 WHERE ID = " + ID);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
		dbClose();
	}

	// 移除我的最愛
	public void RemoveFavorites(int ID) {
		dbOpen();
		cursor = db.rawQuery("SELECT Favorites FROM "+Set.SongTable+" WHERE ID = " + ID, null);
		// An ID missing from Set.SongTable skips all eight updates.
		if (cursor.moveToFirst()) {
			db.beginTransaction();
			try {
				// 255 is the cleared value that RemoveFavorites writes in place of 254, in the
				// same eight tables.
				db.execSQL("UPDATE SongNumberDESC SET Favorites = 255 WHERE ID = " + ID);
				db.execSQL("UPDATE SongNumberASC SET Favorites = 255 WHERE ID = " + ID);
				db.execSQL("UPDATE SongNameDESC SET Favorites = 255 WHERE ID = " + ID);
				db.execSQL("UPDATE SongNameASC SET Favorites = 255 WHERE ID = " + ID);
				db.execSQL("UPDATE Singer1DESC SET Favorites = 255 WHERE ID = " + ID);
				db.execSQL("UPDATE Singer1ASC SET Favorites = 255 WHERE ID = " + ID);
				db.execSQL("UPDATE Singer2DESC SET Favorites = 255 WHERE ID = " + ID);
				db.execSQL("UPDATE Singer2ASC SET Favorites = 255 WHERE ID = " + ID);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
		dbClose();
	}

	// 開啟資料庫
	public void dbOpen() {
		// Resets the cursor. If the open fails, only a log line is written and db keeps whatever
		// it held before.
		cursor = null;
		try {
			// OPEN_READWRITE is zero and no read-only flag is set, so the file opens read-write,
			// which the favourite updates need. Without CREATE_IF_NECESSARY the file must already
			// exist.
			db = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} catch (RuntimeException e) {
			Log.e("DataBase", "開啟資料庫超時,無資料庫?");
		}
	}

	// 開啟資料庫 與 記憶體初始化
	public void dbOpen_memoryInit() {
		cursor = null;
		// The lists are cleared before the open, so even a failed open leaves them empty rather
		// than holding the previous query's rows.
		listTempClear();
		try {
			db = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} catch (RuntimeException e) {
			Log.e("DataBase", "開啟資料庫超時,無資料庫?");
		}
	}

	// 關閉資料庫
	public void dbClose() {
		// The check makes a second close harmless and skips the close when db is null because no
		// open has succeeded.
		if (db != null && db.isOpen()) {
			db.close();
		}
	}

	// 清除暫存記憶體
	public void listTempClear() {
		// Clears all seven shared lists, including Idx, so each query replaces the previous
		// results instead of appending to them.
		Set.ID.clear();
		Set.obj1.clear();
		Set.SongName.clear();
		Set.Singer1.clear();
		Set.Singer2.clear();
		Set.Type.clear();
		Set.Idx.clear();
	}
}
