/*
 * Keeps one snapshot of the shared list state in Set so that a page can be restored later.
 * saveList copies the song list, ID and obj1 lists, row count, list-type flags and pinyin text out
 * of Set, and stores a page position. backPage writes those same values back into Set and returns
 * the position. Each of the two marks Main.backPage, false and true respectively. saveSinger
 * separately copies Set.ListSinger into its own list.
 */
package com.galdera.tool;

import com.galdera.activity.Main;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 之前紀錄狀態管理Class<br>
 * <br>
 * 包含儲存之前狀態資料、及返回之前狀態
 */
public class Records {
	ArrayList<HashMap<String, Object>> ListItem = new ArrayList<HashMap<String, Object>>();
	ArrayList<Integer> ID = new ArrayList<Integer>();
	ArrayList<String> obj1 = new ArrayList<String>();
	ArrayList<String> ListSinger = new ArrayList<String>();
	
	int count, position;
	
	String pinyin;
	
	boolean record_isList = false, record_isSingerList = false, record_isClickSinger = false, record_isAllSong = false, record_isAllSinger = false;
	
	/**
	 * 歌曲清單儲存拷貝<br>
	 * 
	 * 依據當前歌曲狀態<br>
	 * 包含歌名、id、歌名副標、資料筆數、資料狀態Flag
	 * @param position 前次列表頁數
	 */
	public void saveList(int position){
		Main.backPage = false;
		
		ListItem.clear();
		ID.clear();
		obj1.clear();
		
		// Copies element references, not the maps themselves, so the saved ListItem shares its
		// HashMaps with Set. Edits inside a map show in both, while clearing or refilling Set's
		// lists leaves the snapshot intact.
		for(int i=0; i < Set.ListItem.size(); i++) ListItem.add(Set.ListItem.get(i));
		for(int i=0; i < Set.ID.size(); i++) ID.add(Set.ID.get(i));
		for(int i=0; i < Set.obj1.size(); i++) obj1.add(Set.obj1.get(i));
		
		count = Set.listCount;

		record_isList = Set.isList;
		record_isSingerList = Set.isSingerList;
		record_isClickSinger = Set.isClickSinger;
		record_isAllSong = Set.isAllSong;
		record_isAllSinger = Set.isAllSinger;
		
		// substring(0) takes a String copy of the StringBuffer, so later edits to Set.pinyin do
		// not alter the saved text.
		pinyin = Set.pinyin.substring(0);
		
		this.position = position;
	}
	
	/**
	 * 歌手清單儲存拷貝<br>
	 * @param position 前次列表頁數
	 */
	public void saveSinger(int position){
		ListSinger.clear();
		
		for(int i=0; i < Set.ListSinger.size(); i++) ListSinger.add(Set.ListSinger.get(i));
	}
	
	/**
	 * 恢復該頁儲存資訊<br>
	 * 
	 * 包含資料筆數、資料型態Flag
	 * @return int 返回之前頁數編號
	 */
	public int backPage(){
		Main.backPage = true;
		
		Set.ListItem.clear();
		Set.ID.clear();
		Set.obj1.clear();
		
		for(int i=0; i < ListItem.size(); i++) Set.ListItem.add(ListItem.get(i));
		for(int i=0; i < ID.size(); i++) Set.ID.add(ID.get(i));
		for(int i=0; i < obj1.size(); i++) Set.obj1.add(obj1.get(i));
		
		Set.listCount = count;
		
		Set.isList = record_isList;
		Set.isSingerList = record_isSingerList;
		Set.isClickSinger = record_isClickSinger;
		Set.isAllSong = record_isAllSong;
		Set.isAllSinger = record_isAllSinger;
		
		// Replaces the buffer's contents in place rather than assigning a new StringBuffer, so
		// code holding the Set.pinyin reference sees the restored text.
		Set.pinyin.delete(0, Set.pinyin.length());
		Set.pinyin.append(pinyin);
		
		return position;
	}
}
