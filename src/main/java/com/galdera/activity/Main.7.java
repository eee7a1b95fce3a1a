package com.galdera.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdera.anim.Animation_ClickSong;
import com.galdera.command.KaraokeA10Command;
import com.galdera.command.KaraokeCommand;
import com.galdera.database.DB;
import com.galdera.tool.Records;
import com.galdera.tool.Set;

import java.util.ArrayList;

import u.best.R;

public class Main extends Activity implements View.OnClickListener{	

	private TextView title_choice,title_pinyin,message;
	private FrameLayout frame;	
	
	public static Context context;
	private ListView main_List;	
		
	Resources res;			
	
	private String singer;
	
	private SingerAdapter singerAdapter;
	
	private KaraokeCommand
	karaCommand 		= new KaraokeCommand();	
	
	private KaraokeA10Command
	karaA10Command		= new KaraokeA10Command();
					
	public static ListedAdapter 
	listedAdapter;
		
	private Click_song
	clickSong = new Click_song();	
	
	private Records
	record;
			
	public static DB 
	db = new DB();	
	
	private Animation_ClickSong 
	anim;
	
	private pinyinBtnView 
	pinyinBtn;
	
	static class ViewHolder_list {
		private
		ImageView midi;
		private
		ImageView mp3;
		private
		ImageView	mtv;		
		private
		TextView number;
		private 
		TextView song;
		private 
		TextView singer1;
		private 
		TextView singer2;			
		private 
		FrameLayout c_insert;
				
	}
	
	public class ListAdapter extends BaseAdapter {
		
		LayoutInflater mInflater;
		
		public ListAdapter(Context context) {		
			mInflater = LayoutInflater.from(context);			
		}
		
		@Override
		public int getCount() {		
			return Set.ListItem.size();
		}
		
		@Override
		public Object getItem(int position) {		
			return null;
		}
		
		@Override
		public long getItemId(int position) {		
			return 0;
		}
		
		ViewHolder_list holder;
		OnClick onClick = null;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {	
									
			if(convertView == null){																								
				holder = new ViewHolder_list();
				convertView = mInflater.inflate(R.layout.custom_list, null);				
																		
				holder.midi 		= (ImageView)		convertView.findViewById(R.id.midi);
				holder.mp3 			= (ImageView)		convertView.findViewById(R.id.mp3);
				holder.mtv 			= (ImageView)		convertView.findViewById(R.id.mtv);												
				holder.number 		= (TextView)		convertView.findViewById(R.id.tv01);
				holder.song			= (TextView)		convertView.findViewById(R.id.tv02);						
				holder.singer1		= (TextView)		convertView.findViewById(R.id.singer1);				
				holder.singer2		= (TextView)		convertView.findViewById(R.id.singer2);						
				
				// Only landscape rows get the insert control and click handlers; portrait rows are
				// laid out by Hvga_changeViewList and are not clickable.
				if(Set.landscape){
					holder.c_insert		= (FrameLayout)		convertView.findViewById(R.id.list_Insert);
					
					LinearLayout
					custom_list 		= (LinearLayout) 	convertView.findViewById(R.id.custom_list_layout);
					changeViewList(custom_list);
					onClick = new OnClick(holder);
					
					holder.singer1.setOnClickListener(onClick);
					holder.singer2.setOnClickListener(onClick);
					holder.c_insert.setOnClickListener(onClick);
					
					// The same listener is stored under each child's id so a recycled row can get
					// it back and only its position needs updating.
					convertView.setTag(holder.singer1.getId(), onClick);
					convertView.setTag(holder.singer2.getId(), onClick);
					convertView.setTag(holder.c_insert.getId(), onClick);
					onClick.setPosition(position);
				}else{
					LinearLayout 					
					list_hvga_layout = (LinearLayout) convertView.findViewById(R.id.custom_list_layout);
					Hvga_changeViewList(list_hvga_layout);
				}
				
				convertView.setTag(holder);				
			} else{
				holder = (ViewHolder_list)convertView.getTag();	
				if(Set.landscape){
					// Every id holds the same listener, so the last lookup gives the same object
					// as the first.
					onClick = (OnClick)convertView.getTag(holder.singer1.getId());
					onClick = (OnClick)convertView.getTag(holder.singer2.getId());
					onClick = (OnClick)convertView.getTag(holder.c_insert.getId());
					onClick.setPosition(position);										
				}
			} 
			
			// Each item must hold non-null "midi", "mp3" and "mtv" flags; a missing key fails on
			// unboxing.
			if((Boolean) Set.ListItem.get(position).get("midi"))
				holder.midi.setVisibility(View.VISIBLE);
			else
				holder.midi.setVisibility(View.INVISIBLE);
			
			if((Boolean) Set.ListItem.get(position).get("mp3"))
				holder.mp3.setVisibility(View.VISIBLE);
			else
				holder.mp3.setVisibility(View.INVISIBLE);
			
    		if((Boolean) Set.ListItem.get(position).get("mtv"))
    			holder.mtv.setVisibility(View.VISIBLE);
    		else
    			holder.mtv.setVisibility(View.INVISIBLE);			
			
			// "Number", "Song", "Singer1" and "Singer2" must also be present, since toString is
			// called on each.
			holder.number.setText(Set.ListItem.get(position).get("Number").toString());
			holder.song.setText(Set.ListItem.get(position).get("Song").toString());			
			holder.singer1.setText(Set.ListItem.get(position).get("Singer1").toString());
			holder.singer2.setText(Set.ListItem.get(position).get("Singer2").toString());							
			
			return convertView;			
		}		
		
		class OnClick implements View.OnClickListener
		{
			ViewHolder_list holder;
			int position;
			public OnClick(ViewHolder_list holder){
				this.holder = holder;				
			}
			
			
			public void setPosition(int position){
				this.position = position;				
			}
			
			@Override
			public void onClick(View v) {
				
				if(v==holder.c_insert){
					
					View vp = (View) v.getParent();
					int toY=-vp.getBottom();	
					// Integer division runs first: a width of 800 gives 800/120 = 6, then 6*25 =
					// 150.
					int toX=Set.width/120*25;															
					SongType(position,(byte)2,vp,toX,toY,position);
					
					// The pinyin input is reset after a song is inserted so the next search starts
					// empty.
					Set.pinyin.delete(0, Set.pinyin.length());
					title_pinyin.setText("");
					pinyinBtn.BtnSet_VISIBLE();
					
				}
				else if(v==holder.singer1){
					
					// An empty singer name does nothing, so blank cells are not clickable in
					// effect.
					if(!Set.ListItem.get(position).get("Singer1").equals("")){										
						singer = Set.ListItem.get(position).get("Singer1")+"";
						// The current list position is saved before the list is cleared and
						// replaced by that singer's songs.
						record.saveList(position);
						if(Set.choice!=3)
							anim.showMessage(res.getString(R.string.recordPage));
												
						Set.clearList();			
						db.Singer(singer);
						mainList();
						singerAdapter = new SingerAdapter(Main.this);
						main_List.setAdapter(singerAdapter);																		
						Set.isClickSinger = true;
					}								
				}else if(v==holder.singer2){
					
					if(!Set.ListItem.get(position).get("Singer2").equals("")){
						singer = Set.ListItem.get(position).get("Singer2")+"";
						record.saveList(position);
						if(Set.choice!=3)
							anim.showMessage(res.getString(R.string.recordPage));	
						Set.clearList();
						db.Singer(singer);
						mainList();										
						singerAdapter = new SingerAdapter(Main.this);
						main_List.setAdapter(singerAdapter);																	
						Set.isClickSinger = true;
					}					
				}
			}			
		}
		
		
	}
	
	
	static class ViewHolder_listed {
		private
		ImageView midi;
		private
		ImageView mp3;
		private
		ImageView mtv;		
		private
		TextView number;
		private 
		TextView song;
		private 
		TextView singer1;
		private 
		TextView singer2;
		private 
		FrameLayout	c_insert;
		private 
		FrameLayout	c_delete;
		
	}
	
	public class ListedAdapter extends BaseAdapter {
								
		private LayoutInflater mInflater;			
		
		boolean playing = false;
		
		public void setIsPlaying(boolean playing){
			this.playing = playing;			
		}
		
		public boolean isPlaying(){
			return playing;
		}				
				
		/**
		 * Empties the queue before reattaching, so the view shows an empty list.
		 */
		public void setListedAdapterAndClear()
		{								
			Set.clearListed();			
			main_List.setAdapter(listedAdapter);						
		}
		
		public void setListedAdapter()
		{								
			main_List.setAdapter(listedAdapter);			
		}
		
		public ListedAdapter(Context context) {		
			mInflater = LayoutInflater.from(context);			
		}
		
		@Override
		public int getCount() {		
			return Set.Listed.size();
		}
		
		@Override
		public Object getItem(int position) {		
			return null;
		}
		
		@Override
		public long getItemId(int position) {		
			return 0;
		}		
				
		ViewHolder_listed holder;
		OnClick onClick = null;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {				
			if(convertView == null){											
				holder = new ViewHolder_listed();
				convertView = mInflater.inflate(R.layout.custom_listed, null);

				LinearLayout custom_listed = (LinearLayout) convertView.findViewById(R.id.custom_listed_layout);
				
				holder.midi 		= (ImageView)		convertView.findViewById(R.id.midi);
				holder.mp3 			= (ImageView)		convertView.findViewById(R.id.mp3);
				holder.mtv 			= (ImageView)		convertView.findViewById(R.id.mtv);				
				holder.number 		= (TextView)		convertView.findViewById(R.id.tv01);
				holder.song			= (TextView)		convertView.findViewById(R.id.tv02);						
				
				holder.singer1		= (TextView)		convertView.findViewById(R.id.singer1);				
				holder.singer2		= (TextView)		convertView.findViewById(R.id.singer2);								
				if(Set.landscape)
				{					
					changeViewList(custom_listed);
					
					holder.c_insert		= (FrameLayout)		convertView.findViewById(R.id.list_Insert);	
					holder.c_delete		= (FrameLayout)	convertView.findViewById(R.id.list_delete);
					
					onClick = new OnClick(holder);
					
					holder.singer1.setOnClickListener(onClick);
					holder.singer2.setOnClickListener(onClick);
					holder.c_insert.setOnClickListener(onClick);
					holder.c_delete.setOnClickListener(onClick);

					convertView.setTag(holder.singer1.getId(), onClick);
					convertView.setTag(holder.singer2.getId(), onClick);
					convertView.setTag(holder.c_insert.getId(), onClick);
					convertView.setTag(holder.c_delete.getId(), onClick);
					onClick.setPosition(position);
				}else{
					Hvga_changeViewList(custom_listed);
				}
				
				convertView.setTag(holder);				
			} else{
				holder = (ViewHolder_listed)convertView.getTag();				
				if(Set.landscape)
				{
					onClick = (OnClick)convertView.getTag(holder.singer1.getId());
					onClick = (OnClick)convertView.getTag(holder.singer2.getId());
					onClick = (OnClick)convertView.getTag(holder.c_insert.getId());					
					onClick = (OnClick)convertView.getTag(holder.c_delete.getId());
					onClick.setPosition(position);
				}
			}
						
			
			// Row 0 is shown red with the playing suffix only while the playing flag is set. Its
			// insert and delete controls are hidden below.
			if((playing) && (position == 0)){
				holder.song.setTextColor(Color.RED);
				holder.song.setText(Set.Listed.get(position).get("Song").toString()+getString(R.string.Playing));
			}
			else{
				holder.song.setTextColor(Color.WHITE);
				holder.song.setText(Set.Listed.get(position).get("Song").toString());
			}
			
			holder.number.setText(Set.Listed.get(position).get("Number").toString());
			holder.singer1.setText(Set.Listed.get(position).get("Singer1").toString());
			holder.singer2.setText(Set.Listed.get(position).get("Singer2").toString());
														
			if((Boolean) Set.Listed.get(position).get("midi"))
				holder.midi.setVisibility(View.VISIBLE);				
			else
				holder.midi.setVisibility(View.INVISIBLE);
			
			if((Boolean) Set.Listed.get(position).get("mp3"))
				holder.mp3.setVisibility(View.VISIBLE);				
			else
				holder.mp3.setVisibility(View.INVISIBLE);		
			
    		if((Boolean) Set.Listed.get(position).get("mtv"))
    			holder.mtv.setVisibility(View.VISIBLE);	
    		else
    			holder.mtv.setVisibility(View.INVISIBLE);
    		    		
    		if(Set.landscape){
	    		if((playing) && (position == 0)){					
	    			holder.c_insert.setVisibility(View.INVISIBLE);
	    			holder.c_delete.setVisibility(View.INVISIBLE);
	    		}
	    		else{
		    		holder.c_insert.setVisibility(View.VISIBLE);
					holder.c_delete.setVisibility(View.VISIBLE);
	    		}
    		}						
			return convertView;			
		}
		
		class OnClick implements View.OnClickListener
		{
			ViewHolder_listed holder;
			int position;
			OnClick(ViewHolder_listed holder){
				this.holder = holder;				
			}						
			
			private void setPosition(int position){
				this.position = position;				
			}
			
			@Override
			public void onClick(View v) {
				
				if(v==holder.singer1){
					
					if(!Set.Listed.get(position).get("Singer1").equals("")){										
						singer = Set.Listed.get(position).get("Singer1")+"";
											
						Set.clearList();								
						db.Singer(singer);
						mainList();
						singerAdapter = new SingerAdapter(Main.this);
						main_List.setAdapter(singerAdapter);								
						Set.isClickSinger = true;
					}								
				}else if(v==holder.singer2){
					
					if(!Set.Listed.get(position).get("Singer2").equals("")){
						singer = Set.Listed.get(position).get("Singer2")+"";
									
						Set.clearList();								
						db.Singer(singer);
						mainList();
						singerAdapter = new SingerAdapter(Main.this);
						main_List.setAdapter(singerAdapter);								
						Set.isClickSinger = true;
					}					
				}else if(v==holder.c_insert){					
					
					// The entry's ID must be stored as an Integer. Insert sends code 4 and delete
					// code 3 for the tapped position.
					clickSong.send((Integer)Set.Listed.get(position).get("ID"), (byte)4, v,position,position,position);
					
				}else if(v==holder.c_delete){					
					
					clickSong.send((Integer)Set.Listed.get(position).get("ID"), (byte)3, v,position,position,position);								
				}
			}			
		}
	}
		
	private class LoadListed	
	{
		byte count = 0;	
		Listed_Task 
		listedTask;	
		
		byte[] buffer 	= new byte[5];
		byte[] playbuf 	= new byte[5];
		private void getListed()
		{	
			// Demo mode never queries the device.
			if (!Set.demo) {
				// A10 devices load the queue through their own command set instead of the Display
				// query.
				if(karaCommand.getIsA10()){
					karaA10Command.getA10AllListed(Main.this);			
				}else{					
					startGetListed();				
				}
			}
		}
		
		private void startGetListed(){
			playbuf=karaCommand.isPlaying();
			buffer	= karaCommand.Display();				
			// buffer[2] carries the list length offset by 0x20
			if (playbuf!= null && buffer!= null && buffer[2] != 0x00) {
				// The list length arrives offset by 0x20, so a byte of 0x25 gives a count of 5.
				count = (byte) ((buffer[2] & 0xff) - 0x20);
				
				// The old queue is kept only when the count is zero and no song is current; in
				// every other case it is emptied before reloading.
				if(!((count == 0) && ( (playbuf[1] & 0xff) == 0xff ) && ( (playbuf[2] & 0xff) == 0xff ) && ( (playbuf[3] & 0xff) == 0xff )))
					Set.clearListed();
		
				// When a song is current it is loaded first, so it sits at index 0, the row that
				// ListedAdapter marks as playing.
				if(!( (playbuf[1] & 0xff) == 0xff ) || !( (playbuf[2] & 0xff) == 0xff ) || !( (playbuf[3] & 0xff) == 0xff )){
					
					// The three bytes after the first form a 24-bit song ID, most significant
					// first; 0x01, 0x02, 0x03 give 0x010203 = 66051. All three at 0xff is treated
					// as no current song, so the adapter is flagged as playing only otherwise.
					db.ReadyID(((playbuf[1] & 0xff) << 16) | ((playbuf[2] & 0xff) << 8) | (playbuf[3] & 0xff));
					mainListed();								
					listedAdapter.setIsPlaying(true);		
					main_List.setAdapter(listedAdapter);							
				}
				
				// The count is announced even when it is zero; the loader starts only for a
				// non-zero count.
				anim.showMessage(getResources().getString(R.string.Readylist_count) + count);
					
				if (count != 0) {
						
					if(Set.landscape)
					{
						title_pinyin.setText("");
						title_choice.setText(getResources().getString(R.string.already_list_code));							
					}
					// Loading the queue resets paging and the pinyin input and switches to the
					// list view state.
					Set.Page		 = 0;											
					Set.pinyin.delete(0, Set.pinyin.length());
					Set.isList = true;
					
					// Only one loader runs at a time, so a second tap does not open another
					// progress dialog.
					if(listedTask == null || !listedTask.getRunning()){								
						listedTask = new Listed_Task(count);		
						listedTask.start();
					}					
				}					
			} else
				anim.showMessage(getResources().getString(R.string.Connect_Timeout_try_again));										
		}
		
		/**
		 * Fetches each queued entry on a background thread and sends every view change through
		 * HandlerUiTask by message code: 1 attaches the adapter, 2 refreshes rows, 3 moves the
		 * progress bar, 21 closes the dialog, 30 and 31 report failure or success.
		 */
		class Listed_Task extends Thread implements View.OnClickListener{	
			byte start = 0x00;	
			private int listCount;		
			private byte rev[];			
			HandlerUiTask handler 	= new HandlerUiTask();
			boolean running 		= false;	
			Button rlist_cancel;				
			private
			Dialog dialog;		
			private
			TextView rlist_text;
			private
			ProgressBar rlist_pro;
			
			public boolean getRunning(){				
				return running;
			}
			
			public Listed_Task(int count) {		
				// Raised before the thread starts and lowered only at the end of run.
				Set.readyListLoading = true;
				dialog = new Dialog(Main.this, R.style.FullHeightDialog);
				dialog.setContentView(R.layout.load_ready_list);
				// The dialog cannot be dismissed by back or outside touches; only the cancel
				// button or message 21 closes it.
				dialog.setCancelable(false);
				dialog.show();							
								
				listCount = count;
				Set.listCount = count;
				rev		  = new byte[5];
				rlist_pro 	= 	(ProgressBar) 	dialog.findViewById(R.id.rlist_progress_load);
				rlist_text 	= 	(TextView)    	dialog.findViewById(R.id.rlist_text_load);
				rlist_cancel=	(Button)    		dialog.findViewById(R.id.rlist_btn);
				rlist_cancel.setOnClickListener(this);
				// Progress is counted in entries, so the bar is full when start reaches count.
				rlist_pro.setMax(count);							
			}			
			private void updateUi(int message)
			{
				handler.sendEmptyMessage(message);
			}
		
			@Override
			public void run() {									
				running = true;
				// Thread.run does nothing here because no Runnable was passed in; the work
				// follows.
				super.run();						
				ArrayList<Integer> count = new ArrayList<Integer>();
				for(start =0; start < listCount; start++) {
					rev = karaCommand.ListedGet(start);
					// A null reply stops the whole fetch, and the size check below then reports
					// failure.
					if(rev == null){
						Log.e("buffer == null ","buffer:" + rev);
						updateUi(30);					
						break;
					}else{		
						// With no current song, the first fetched entry becomes row 0, so the
						// playing flag is cleared. Message 1 attaches the adapter because
						// startGetListed did not attach it in that case.
						if( start == 0 ){																									
							if( (playbuf[1] & 0xff) == 0xff  && (playbuf[2] & 0xff) == 0xff && (playbuf[3] & 0xff) == 0xff )
							{
								db.ReadyID(((rev[1] & 0xff) << 16) | ((rev[2] & 0xff) << 8) | (rev[3] & 0xff));							
								mainListed();
								listedAdapter.setIsPlaying(false);										
								updateUi(1);	
							}else{
								db.ReadyID(((rev[1] & 0xff) << 16) | ((rev[2] & 0xff) << 8) | (rev[3] & 0xff));							
								mainListed();
								updateUi(2);	
							}
							// Records each index fetched without error; a shorter list than
							// listCount afterwards means the load stopped early.
							count.add((int) start);
							
						}else{
							db.ReadyID(((rev[1] & 0xff) << 16) | ((rev[2] & 0xff) << 8) | (rev[3] & 0xff));
							mainListed();
							updateUi(2);	
							count.add((int) start);
						}
					}
					updateUi(3);
				}
				
				// Fewer fetched entries than announced, whether from a null reply or a cancel,
				// reports failure.
				if(listCount > count.size())
					updateUi(30);
				else
					updateUi(31);
				
				updateUi(21);
				Set.readyListLoading = false;
				running = false;
			}

			@Override
			public void onClick(View v) {					
				if(v==rlist_cancel)	
				{
					// Pushing start to 100 ends the fetch loop after the current request once
					// listCount is at most 100. The entries fetched so far stay in the list.
					start = 100;
					updateUi(21);
				}
			}
			
			class HandlerUiTask extends Handler {			
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch(msg.what){
					case 1:
						main_List.setAdapter(listedAdapter);	
						break;
					case 2:
						main_List.setVisibility(View.GONE);
						listedAdapter.notifyDataSetChanged();
						main_List.setVisibility(View.VISIBLE);						
						break;	
					case 3:				
						rlist_text.setText(start+"/"+listCount);
						rlist_pro.setProgress(start);
						break;
					case 10:			
						anim.showMessage(getResources().getString(R.string.Connect_Error));
						break;			
					case 11:				
						anim.showMessage(getResources().getString(R.string.WiFi_connect_error));
						break;
					case 12:				
						anim.showMessage(getResources().getString(R.string.Connect_Timeout_try_again));
						break;
					case 13:				
						anim.showMessage(getResources().getString(R.string.Connect_refused));
						break;
					case 21:	
						if(dialog.isShowing())
							dialog.dismiss();
						break;					
					case 30:
						anim.showMessage(getResources().getString(R.string.LoadList_fail));
						break;		
					case 31:
						anim.showMessage(getResources().getString(R.string.LoadList_success));
						break;
					case 40:						
						title_pinyin.setText("");
						break;
					}
				}
			}
		}	
	}
	
	
}
