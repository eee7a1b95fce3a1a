/*
 * Holds the app's shared state as static fields: the current song and singer lists, flags for
 * which kind of list is showing, search text, paging, screen metrics and sort-table keys. Every
 * field is static, so all callers read and write one copy, and Records copies part of it out and
 * back to switch pages. defaultValueSetting writes a first-run set of light-control entries
 * through the preferences held by Login. clearListed and clearList both empty the list buffers and
 * differ only in which list flags they reset.
 */
package com.galdera.tool;

import android.util.TypedValue;

import com.galdera.activity.Login;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 常數、變數、資料設定<br><br>
 * 
 * 常數：資料表名、全域預設key
 * 變數：
 * 		<br>	目前儲存資料：listCount、pinyin、choice、Class、Phylum、Groups、Party、KeyWord、Number
 * 		<br>	dpi控制：width、height、resolution、densityDpi、dpi、TYPED_UNIT_SP、scaledDensity、eng_size
 * 		<br>	資料型態判斷Flag：secondsLimit、isList、isSingerList、isClickSinger、isAllSong、isAllSinger
 * 		<br>	主要資料儲存：ListItem、ListSinger、Listed、Type、ID、obj1、SongName、Singer1、Singer2
 * 		<br>	其他：StartTime、first、Page、DBpath、percent、readyListLoading、isUb700 預設為true、midiFilter、SongType、landscape、demo
 * 尚未歸類：Idx、netId
 **/
public class Set{
	public static final int resolution = 750;
	
	/** 本機資料庫路徑 */
	public static String DBpath;
	public static String AppFilesDirPath;
	/** 歌曲列表資料 */
	public static ArrayList<HashMap<String, Object>> ListItem = new ArrayList<HashMap<String, Object>>();
	/** 歌曲列表資料緩衝 */
	public static LinkedList<HashMap<String, Object>> Listed = new LinkedList<HashMap<String, Object>>();
	/** 歌手列表資料 */
	public static ArrayList<String> ListSinger = new ArrayList<String>();

	public static boolean isList = false;
	/** 是否為"單一歌手所有歌"列表 */
	public static boolean isSingerList = false;
	/** 是否為點擊"歌手"列表 */
	public static boolean isClickSinger = false;
	public static boolean isAllSong = false;
	public static boolean isAllSinger = false;

	/** 是否為開機進入第一次取得列表資料 */
	public static boolean first = true;
	
	/** 是否完成背景資料讀取 */
	public static boolean readyListLoading = false;
    /** 是否為橫向 */
	public static boolean landscape = true;
	public static boolean demo = false;
	/** 是否為UB-700 */
	public static boolean isUb700 = true;

	public static int Page = 0;
	public static int PageCount = 50;
	
	/**
	 * Row count of the current list; Records.saveList copies it and backPage writes it back
	 * together with ListItem, ID and obj1, so count and lists are restored as one state.
	 */
	public static int listCount = 0;
	/**
	 * Byte fields, so each holds only -128 to 127; all start at 0.
	 */
	public static byte choice = 0, Class = 0, Phylum = 0, Groups = 0, Party = 0;
	
	/** 拼音查詢資料 */
	public static StringBuffer pinyin = new StringBuffer();
	/** 關鍵字查詢資料 */
	public static String KeyWord = "";
	public static String Number = "";
	
	/** 歌曲資料庫資料 */
	public static ArrayList<Integer> Type = new ArrayList<Integer>(), ID = new ArrayList<Integer>();
	/**
	 * obj1 is one of the three lists, with ListItem and ID, that Records snapshots and restores;
	 * SongName, Singer1 and Singer2 are not part of that snapshot.
	 */
	public static ArrayList<String> obj1 = new ArrayList<String>(), SongName = new ArrayList<String>(), Singer1 = new ArrayList<String>(), Singer2 = new ArrayList<String>();
	
	public static ArrayList<Integer> netId = new ArrayList<Integer>();
	
	public static ArrayList<String> Idx = new ArrayList<String>();
	
	public static int TYPED_UNIT_SP = TypedValue.COMPLEX_UNIT_SP, dpi = 0, densityDpi = 0;
	public static double scaledDensity = 0;
	public static int eng_size = -2;
	
	public static double StartTime;
	
	/**
	 * Two-slot flag arrays whose slots Java initializes to false; the length is fixed at 2.
	 */
	public static boolean[] SongType = new boolean[2];
	public static boolean[] midiFilter = new boolean[2];
	
	/**
	 * Both start as the ascending name keys. The reference to constants declared further down
	 * compiles because those are static final compile-time constants, inlined rather than read in
	 * declaration order.
	 */
	public static String SongTable = Set.SongNameASC, SingerTable = Set.SingerNameASC;
                                                          //key ASC/DESC
	public static final String VALUE_DEFAULT = "Default value", SongNumberASC = "SongNumberASC", SongNumberDESC = "SongNumberDESC", SongNameASC = "SongNameASC", SongNameDESC = "SongNameDESC",Singer1ASC="Singer1ASC",
	Singer1DESC="Singer1DESC",Singer2ASC="Singer2ASC",Singer2DESC="Singer2DESC", SingerNameASC = "SingerNameASC", SingerNameDESC = "SingerNameDESC";
	
	public static String pinyin_record;
	
	public static boolean secondsLimit = true;
	
	public static int width, height, percent, Type_NumberSearch, ID_NumberSearch;
	
	/**
	 * 燈光控制設定之key。<br>
	 * 	<br>
	 * 		<br><br>###Name ：狀態名稱(預設狀態名稱)
	 * */
	public class Preferences{
		/**
		 * Key prefixes for one light-control entry; defaultValueSetting appends the entry index,
		 * so entry 2's ID is stored under LightControl_ID_2.
		 */
		public static final String Name = "LightControl_Name_", Function = "LightControl_Function_", ID = "LightControl_ID_", ControlCode = "LightControl_CtrlCode_", ImgPos = "LightControl_ImgPos_";
	}
	
	/**
	 * 執行software初始設定
	 */
	public static void defaultValueSetting(){
		// Enters only while VALUE_DEFAULT is absent or true; the default of true makes a first
		// launch run the block, and the commit below stores false so later calls skip it.
		// Login.share and Login.editor must already be set, or this throws NullPointerException.
		if(Login.share.getBoolean(Set.VALUE_DEFAULT, true)){
			int index = 0;
			// Each line writes one entry's five keys in a single chained call; this one uses index
			// 0, and each later line begins with ++index, which increments before concatenating,
			// so the rest of that line shares the new number.
			Login.editor.putString(Preferences.Name + index, "明亮").putInt(Preferences.Function + index, 1).putInt(Preferences.ID + index, 19).putInt(Preferences.ControlCode + index, 0x01).putInt(Preferences.ImgPos + index, 6);
			Login.editor.putString(Preferences.Name + ++index, "備用").putInt(Preferences.Function + index, 0).putInt(Preferences.ID + index, 0).putInt(Preferences.ControlCode + index, 0x00).putInt(Preferences.ImgPos + index, 4);
			// For example, this line moves index from 1 to 2 and writes LightControl_Name_2,
			// LightControl_Function_2 and the other keys with suffix 2.
			Login.editor.putString(Preferences.Name + ++index, "總開關").putInt(Preferences.Function + index, 1).putInt(Preferences.ID + index, 2).putInt(Preferences.ControlCode + index, 0x02).putInt(Preferences.ImgPos + index, 1);
			Login.editor.putString(Preferences.Name + ++index, "柔和").putInt(Preferences.Function + index, 1).putInt(Preferences.ID + index, 15).putInt(Preferences.ControlCode + index, 0x01).putInt(Preferences.ImgPos + index, 8);
			Login.editor.putString(Preferences.Name + ++index, "星光").putInt(Preferences.Function + index, 1).putInt(Preferences.ID + index, 20).putInt(Preferences.ControlCode + index, 0x01).putInt(Preferences.ImgPos + index, 7);
			Login.editor.putString(Preferences.Name + ++index, "調光").putInt(Preferences.Function + index, 2).putInt(Preferences.ID + index, 31).putInt(Preferences.ControlCode + index, 0x06).putInt(Preferences.ImgPos + index, 2);
			Login.editor.putString(Preferences.Name + ++index, "歡唱").putInt(Preferences.Function + index, 1).putInt(Preferences.ID + index, 16).putInt(Preferences.ControlCode + index, 0x01).putInt(Preferences.ImgPos + index, 10);
			Login.editor.putString(Preferences.Name + ++index, "熱舞").putInt(Preferences.Function + index, 1).putInt(Preferences.ID + index, 17).putInt(Preferences.ControlCode + index, 0x01).putInt(Preferences.ImgPos + index, 9);

			// Entries continue at index 8 through 11, giving twelve entries numbered 0 to 11; this
			// one's name is stored as an empty string.
			Login.editor.putString(Preferences.Name + ++index, "").putInt(Preferences.Function + index, 2).putInt(Preferences.ID + index, 31).putInt(Preferences.ControlCode + index, 0x07).putInt(Preferences.ImgPos + index, 3);
			Login.editor.putString(Preferences.Name + ++index, "舞臺燈").putInt(Preferences.Function + index, 2).putInt(Preferences.ID + index, 4).putInt(Preferences.ControlCode + index, 0x02).putInt(Preferences.ImgPos + index, 4);
			Login.editor.putString(Preferences.Name + ++index, "激光燈").putInt(Preferences.Function + index, 2).putInt(Preferences.ID + index, 5).putInt(Preferences.ControlCode + index, 0x02).putInt(Preferences.ImgPos + index, 4);
			Login.editor.putString(Preferences.Name + ++index, "浪漫").putInt(Preferences.Function + index, 1).putInt(Preferences.ID + index, 18).putInt(Preferences.ControlCode + index, 0x01).putInt(Preferences.ImgPos + index, 4);
			
			// commit persists every put made through this editor synchronously, together with the
			// false flag that blocks reruns; before it runs none of the entries above is stored.
			Login.editor.putBoolean(Set.VALUE_DEFAULT, false).commit();
		}
	}
	
	/**
	 * Empties the song, singer and buffered lists, rewinds Page to 0 and sets isList true; the
	 * other list-type flags keep their previous values.
	 */
	public static void clearListed(){
		ListItem.clear();
		ListSinger.clear();
		Listed.clear();
		
		isList = true;
		
		Page = 0;
	}
	
	/**
	 * Same emptying and Page reset, but sets isList, isClickSinger and isSingerList to false;
	 * isAllSong and isAllSinger are left unchanged.
	 */
	public static void clearList(){
		ListItem.clear();
		ListSinger.clear();
		Listed.clear();
		
		isList = false;
		isClickSinger = false;
		isSingerList = false;
		
		Page = 0;
	}
}
