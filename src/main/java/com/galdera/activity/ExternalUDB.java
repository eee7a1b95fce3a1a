/*
 * Lets the user browse external storage for song and singer data files, then either convert a set
 * of UDB binaries into a fresh SQLite database, export that database to a chosen folder, or import
 * a SQLite file over it. Two spinners set the mode flags and whether a slave file is needed. Taps
 * in the file list fill the selected path field, and the Convert button acts on those flags. UDB
 * conversion runs on a ConvertUDB worker thread that parses singer, master and optional slave
 * buffers into tables inside transactions. That thread posts numbered messages to a Handler
 * driving a progress dialog, and the shared static Set.percent carries progress between the thread
 * and that handler.
 */
package com.galdera.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.SQLException;
import android.graphics.Color;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galdera.tool.Set;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import u.best.R;

public class ExternalUDB extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	private TextView master,slave,singer,master2,slave2,singer2,export,path,inout,udb_pathnow;
	private LinearLayout layout_master,layout_slave,layout_singer,layout_export;
	private ListView list;
	/**
	 * Directory currently listed; SortByName.start lists this field, so loadPATH assigns it before
	 * building the listing.
	 */
	private File file;
	private Button convert;
	private Spinner sp,sp_inout;
	/**
	 * Slot (1 master, 2 slave, 3 singer) whose path text receives the next file tapped in the
	 * list.
	 */
	private int selectPath=1;
	/**
	 * Mode flags: ImportUDB true means UDB conversion, ImportSQLite true means SQLite import, both
	 * false means export; HD true means no slave file is read.
	 */
	private boolean ImportUDB=true,ImportSQLite=false,HD=true;
	ConvertUDB convertUDB;
	SortByName sort = new SortByName();
	/**
	 * Same list the adapter shows, so a list position indexes it directly in onItemClick.
	 */
	ArrayList<File> files = new ArrayList<File>();
	ManagerAdapter fileAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.external_udb);
        addView();
        init();
    }
	/**
	 * Starts browsing at the external storage root and highlights the master slot, matching
	 * selectPath's initial value of 1.
	 */
	private void init(){
		loadPATH(Environment.getExternalStorageDirectory().getAbsolutePath());
		layout_master.setBackgroundColor(Color.RED);
		layout_slave.setBackgroundColor(Color.TRANSPARENT);
		layout_singer.setBackgroundColor(Color.TRANSPARENT);
	}
	/**
	 * Handles slot selection and Convert. Tapping a slot's row or either of its texts marks it red
	 * and sets selectPath, which decides where onItemClick writes the next tapped file.
	 */
	public void onClick(View v) {
		if(v==layout_master||v==master||v==master2){
				layout_master.setBackgroundColor(Color.RED);
				layout_slave.setBackgroundColor(Color.TRANSPARENT);
				layout_singer.setBackgroundColor(Color.TRANSPARENT);
				selectPath=1;
		}else if(v==layout_slave||v==slave||v==slave2){
				layout_master.setBackgroundColor(Color.TRANSPARENT);
				layout_slave.setBackgroundColor(Color.RED);
				layout_singer.setBackgroundColor(Color.TRANSPARENT);
				selectPath=2;
		}else if(v==layout_singer||v==singer||v==singer2){
				layout_master.setBackgroundColor(Color.TRANSPARENT);
				layout_slave.setBackgroundColor(Color.TRANSPARENT);
				layout_singer.setBackgroundColor(Color.RED);
				selectPath=3;
		}else if(v==convert){
			Log.e("開始","Import:"+ImportUDB+"  ImportSQL:"+ImportSQLite);
			// UDB conversion needs master and singer paths, plus slave when not HD, each passing a
			// length check. A new ConvertUDB is started only when none exists or the last one has
			// finished, so a click during a running conversion is ignored.
			if(ImportUDB){
				if(HD){
					// The slave path is not checked here because ConvertUDB reads the slave file
					// only when HD is false.
					if(master2.getText().toString().length()>5 && singer2.getText().toString().length()>4){
							if (convertUDB == null || !convertUDB.getRunning()) {
								convertUDB = new ConvertUDB();
								convertUDB.start();
							}
					}else{
						Toast(getString(R.string.udb_path_select));
					}
				}else{
					if(master2.getText().toString().length()>4 && slave2.getText().toString().length()>4 && singer2.getText().toString().length()>4){
						if (convertUDB == null || !convertUDB.getRunning()) {
							convertUDB = new ConvertUDB();
							convertUDB.start();
						}
					}else{
						Toast(getString(R.string.udb_path_select));
					}
				}
			}else if(ImportSQLite){
				try{
					// The whole file is read into memory and its first six bytes are compared with
					// a fixed signature; a mismatch throws IOException and ends in the udb_error2
					// toast, before the database is opened for writing.
					FileInputStream fin=new FileInputStream(new File(export.getText().toString()));
					byte[] b=new byte[fin.available()];
					fin.read(b);
					Log.e("",Integer.toHexString(b[0]&0xff)+"  "+Integer.toHexString(b[1]&0xff)+"  "+Integer.toHexString(b[2]&0xff)+"  "+Integer.toHexString(b[3]&0xff)+"  "+Integer.toHexString(b[4]&0xff)+"  "+Integer.toHexString(b[5]&0xff));
					if((b[0]&0xff)!=0x53 || (b[1]&0xff)!= 0x51 || (b[2]&0xff)!=0x4c || (b[3]&0xff)!= 0x69 || (b[4]&0xff)!= 0x74 || (b[5]&0xff)!= 0x65){
						throw new IOException();
					}
					// The checked bytes overwrite the file at Set.DBpath in full, and the success
					// toast follows only once both streams are closed.
					FileOutputStream fout=new FileOutputStream(new File(Set.DBpath));
					fout.write(b);
					fout.flush();
					fin.close();
					fout.close();
					Toast(getString(R.string.udb_import2));
				}catch (IOException e1) {
					e1.printStackTrace();
					Toast(getString(R.string.udb_error2));
				}
			}else{
				// Export copies the database at Set.DBpath byte for byte to the export path, then
				// relists the current directory so the new file appears; an IOException is only
				// printed, with no toast.
				try{
					FileInputStream fin=new FileInputStream(new File(Set.DBpath));
					Log.e("TEST","("+export.getText().toString()+")");
					FileOutputStream fout=new FileOutputStream(new File(export.getText().toString()));
					byte[] b=new byte[fin.available()];
					fin.read(b);
					fout.write(b);
					fout.flush();
					fin.close();
					fout.close();
					loadPATH(file.getAbsolutePath());
					Toast(getString(R.string.udb_export2));
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * A readable PATH is listed, and the returned list becomes both files and the adapter's data
	 * while path shows the directory. An unreadable directory shows NoData and steps up to its
	 * parent, and a null PATH does nothing.
	 */
	private void loadPATH(String PATH){
		if(PATH!=null){
			file =new File(PATH);
			if(file.canRead()){
				files =sort.start();
				fileAdapter.setFiles(files);
				list.setAdapter(fileAdapter);
				path.setText(file.getPath());
			}else{
				Toast(getString(R.string.NoData));
				if(!file.getParent().equals(Environment.getExternalStorageDirectory())){
					loadPATH(file.getParent());
				}else{
					files.clear();
					fileAdapter.setFiles(files);
					list.setAdapter(fileAdapter);
				}
			}	
		}
	}

	/**
	 * Wires the two spinners. sp picks HD (position 0, slave row hidden) or not; sp_inout picks
	 * the mode, setting the flags and swapping the slot rows for the export row.
	 */
	private void spinner(){
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.custom_spinner,this.getResources().getStringArray(R.array.udb_HD));
		adapter.setDropDownViewResource(R.layout.custom_spinner);
		sp.setAdapter(adapter);
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,R.layout.custom_spinner,this.getResources().getStringArray(R.array.udb_import));
		adapter1.setDropDownViewResource(R.layout.custom_spinner);
		sp_inout.setAdapter(adapter1);
		sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if(position==0){
					HD=true;
					layout_slave.setVisibility(View.GONE);
				}else{
					HD=false;
					layout_slave.setVisibility(View.VISIBLE);
				}
			}
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		sp_inout.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
				// Position 0, UDB conversion: slot rows visible, with the slave row shown only
				// when HD is false.
				if(position==0){
					ImportSQLite=false;ImportUDB=true;
					sp.setVisibility(View.VISIBLE);
					layout_export.setVisibility(View.GONE);
					layout_master.setVisibility(View.VISIBLE);
					if(!HD){
						layout_slave.setVisibility(View.VISIBLE);
					}
					layout_singer.setVisibility(View.VISIBLE);
					Toast(getString(R.string.udb_tips1));
				} else if(position==1){
					ImportSQLite=false;ImportUDB=false;
					inout.setText(getString(R.string.udb_export));
					export.setText(path.getText()+"/song.db");
					sp.setVisibility(View.GONE);
					layout_export.setVisibility(View.VISIBLE);
					layout_master.setVisibility(View.GONE);
					layout_slave.setVisibility(View.GONE);
					layout_singer.setVisibility(View.GONE);
					Toast(getString(R.string.udb_tips2));
				} else{
					ImportSQLite=true;ImportUDB=false;
					inout.setText(getString(R.string.udb_import));
					export.setText(path.getText());
					sp.setVisibility(View.GONE);
					layout_export.setVisibility(View.VISIBLE);
					layout_master.setVisibility(View.GONE);
					layout_slave.setVisibility(View.GONE);
					layout_singer.setVisibility(View.GONE);
					Toast(getString(R.string.udb_tips3));
					
				}
			}
			public void onNothingSelected(AdapterView<?> parent) {
			}		
		});
	}
	/**
	 * Back walks up the tree instead of leaving. At the storage root it finishes the activity.
	 * Elsewhere it lists the parent and resets the export target to song.db there. On reaching the
	 * root it toasts, so the next Back exits.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Log.e("",path.getText()+"  "+Environment.getExternalStorageDirectory());
	    	// Concatenating with an empty string turns the File into its path, so both sides are
	    	// compared as text.
	    	if(path.getText().toString().equals(""+Environment.getExternalStorageDirectory())){
	    		finish();
	    	}else{
	    		path.setText(file.getParent());
	    		export.setText(path.getText()+"/song.db");
	    		loadPATH(file.getParent());
	    		if(path.getText().toString().equals(""+Environment.getExternalStorageDirectory())){
	    			Toast(getString(R.string.udb_finish));
	    		}
	    	} 
	    	return true;
	    }
		return super.onKeyUp(keyCode, event);
	}
	protected void onDestroy() {
		super.onDestroy();
		Log.e("External", "onDestroy");
	}
	@Override
	protected void onPause() {
		super.onPause();
		Log.e("External", "onPause");
	}
	/**
	 * Runs before init, which depends on the views bound here. It creates the adapter, binds the
	 * views and routes clicks from the slot rows, their texts and Convert to onClick. It also
	 * applies Login.FontSize and ends by wiring the spinners.
	 */
	private void addView(){
		 fileAdapter = new ManagerAdapter(this);
		 layout_master = (LinearLayout) findViewById(R.id.layout_master);
		 layout_slave = (LinearLayout) findViewById(R.id.layout_slave);
		 layout_singer = (LinearLayout) findViewById(R.id.layout_singer);
		 layout_export = (LinearLayout) findViewById(R.id.layout_export);
		 list = (ListView) findViewById(R.id.fileList);
		 sp = (Spinner) findViewById(R.id.udb_spinner);
		 sp_inout = (Spinner) findViewById(R.id.udb_spinner_inout);
		 udb_pathnow = (TextView) findViewById(R.id.udb_pathnow);	
		 master = (TextView) findViewById(R.id.udb_master); slave = (TextView) findViewById(R.id.udb_slave); singer = (TextView) findViewById(R.id.udb_singer);
		 master2 = (TextView) findViewById(R.id.udb_master2); slave2 = (TextView) findViewById(R.id.udb_slave2); singer2 = (TextView) findViewById(R.id.udb_singer2);
		 export = (TextView) findViewById(R.id.udb_export);
		 inout = (TextView) findViewById(R.id.udb_inout);
		 path = (TextView) findViewById(R.id.Path);
		 convert = (Button) findViewById(R.id.Convert);
		 list.setOnItemClickListener(this);
		 setOnClick(layout_master,layout_slave,layout_singer,master,slave,singer,master2,slave2,singer2,convert);
		 udb_pathnow.setTextSize(Login.FontSize);master.setTextSize(Login.FontSize);slave.setTextSize(Login.FontSize);singer.setTextSize(Login.FontSize);
		 master2.setTextSize(Login.FontSize);slave2.setTextSize(Login.FontSize);singer2.setTextSize(Login.FontSize);export.setTextSize(Login.FontSize);
		 inout.setTextSize(Login.FontSize);path.setTextSize(Login.FontSize);convert.setTextSize(Login.FontSize);
		 spinner();
	}
	
	private void setOnClick(View ...v){
		for(View temp:v){
			temp.setOnClickListener(this);
		}
	}
	/**
	 * Shows str in a short toast whose view is a white, size-20 TextView on toast_background.
	 */
	private void Toast(String str){
		Toast t=Toast.makeText(this,str,Toast.LENGTH_SHORT);
		TextView tv = new TextView(this);
	    tv.setText(str);
	    tv.setTextSize(20);
	    tv.setTextColor(Color.WHITE);
	    tv.setBackgroundResource(R.drawable.toast_background);
	    t.setView(tv);
		t.show();
	}
	class Holder{
		ImageView Image;
		TextView Name;
	}
	/**
	 * Renders the current listing; getItem and getItemId carry no data, so callers index the
	 * shared files list by position. getCount reports 0 until setFiles has run.
	 */
	public class ManagerAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		Context context;
		ArrayList<File> files;
		public ManagerAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			this.context = context;
		}
		public void setFiles(ArrayList<File> files){ this.files = files; }
		public int getCount() { return files == null ? 0 : files.size(); }
		public Object getItem(int position) { return null; }
		public long getItemId(int position) { return 0; }
	    class ViewHolder_list{
		    TextView FileName,FileSize;
		    ImageView img;
	    }
		/**
		 * Reuses recycled rows through the ViewHolder_list tag. The icon depends on whether the
		 * entry is a directory or ends exactly in .udb/.UDB or .db/.DB, and only those files get a
		 * size.
		 */
		public View getView(int pos, View convertView, ViewGroup parent) {
			ViewHolder_list holder;
			if (convertView == null) {
				holder = new ViewHolder_list();
				convertView = inflater.inflate(R.layout.custom_usb, null);
				holder.FileName = (TextView) convertView.findViewById(R.id.fileName);
				holder.FileSize = (TextView) convertView.findViewById(R.id.fileSize);
				holder.img = (ImageView) convertView.findViewById(R.id.fileType);		
				holder.FileName.setTextSize(Login.FontSize);
				holder.FileSize.setTextSize(Login.FontSize);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder_list) convertView.getTag();
			}
			holder.FileName.setText(files.get(pos).getName());
			if(files.get(pos).isDirectory()){
				holder.img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.file_directory));
			}else if(files.get(pos).getName().endsWith(".udb")||files.get(pos).getName().endsWith(".UDB")){
				holder.img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.file_udb));
				// Bytes are divided by 1024 twice and rounded to two places: 3,670,016 bytes shows
				// as 3.5 Mbytes.
				holder.FileSize.setText(Decimal2((files.get(pos).length()/1024.0)/1024.0)+" Mbytes");
			}else if(files.get(pos).getName().endsWith(".db")||files.get(pos).getName().endsWith(".DB")){
				holder.img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.file_sqlite));
				holder.FileSize.setText(Decimal2((files.get(pos).length()/1024.0)/1024.0)+" Mbytes");
			}
			return convertView;
		}
		/**
		 * Math.rint rounds halves to even: 1.23456 becomes 1.23, and 0.125 becomes 0.12.
		 */
		private double Decimal2(double x){
			return Math.rint(x*100)/100;
		}
	}
	/**
	 * A directory tap descends into it and resets the export field. In UDB mode a file tap writes
	 * its full path into the slot chosen by selectPath; in SQLite import mode it becomes the
	 * source. In export mode it only resets the target to song.db in the listed directory.
	 */
	public void onItemClick(AdapterView<?> parent, View v, int position,long rowId) {
		if(parent==list ){
				Log.e("","FileName:"+files.get(position).getName());
					if(files.get(position).isDirectory()){
						path.setText(files.get(position).getPath());
						if(ImportSQLite){
							export.setText(path.getText()+"/"+files.get(position).getName());
						}else{
							export.setText(path.getText()+"/song.db");
						}
						loadPATH(files.get(position).getAbsolutePath());
					}else{
						if(ImportUDB){
							 if(selectPath==1){master2.setText(path.getText()+"/"+files.get(position).getName());}
							 else if(selectPath==2){slave2.setText(path.getText()+"/"+files.get(position).getName());}
							 else if(selectPath==3){singer2.setText(path.getText()+"/"+files.get(position).getName());}
						}else{
							if(ImportSQLite){
								export.setText(path.getText()+"/"+files.get(position).getName());
							}else{
								export.setText(path.getText()+"/song.db");
							}
						}
					}
				
		}
	}
	/**
	 * Worker for one UDB conversion. Its field initializers copy the three path texts when it is
	 * constructed on the UI thread, so later edits do not affect this run. HandlerUiTask, created
	 * there too, posts to the UI thread's looper.
	 */
	class ConvertUDB extends Thread {
		private byte[] buf_Master,buf_Slave,buf_Singer;
		private String path_Master = master2.getText().toString(),path_Slave = slave2.getText().toString(),path_Singer = singer2.getText().toString();
	    private File file_Master = new File(path_Master),file_Slave = new File(path_Slave),file_Singer = new File(path_Singer);
		/**
		 * Runs across both song passes, so slave rows continue the master's numbering from where
		 * it stopped.
		 */
		private int ID = 0;
		private SQLiteDatabase myDB = null;
		private Dialog dialog;
		/**
		 * Raised by the stop button; the parsers check it after each inserted record, and the
		 * converter skips version and sorting when it is set.
		 */
		private boolean interrupt = false;
		private TextView title,percent;
		private Button stop;
		private ProgressBar bar;
		/**
		 * Text shown for code 21; the handler reads it when the message is handled, not when it
		 * was sent.
		 */
		private String message = "";
		private int versionSum = 0;
		HandlerUiTask handler = new HandlerUiTask();
		boolean running = false;
		public ConvertUDB(){
			dialog = new Dialog(ExternalUDB.this,R.style.FullHeightDialog);
            dialog.setContentView(R.layout.udb_convert);
            dialog.setCancelable(false);
            title = (TextView) dialog.findViewById(R.id.udb_convert);
            percent = (TextView) dialog.findViewById(R.id.udb_percent);
            stop = (Button) dialog.findViewById(R.id.udb_stop);
            bar = (ProgressBar) dialog.findViewById(R.id.udb_progress);
		}
		public boolean getRunning() {
			return this.running;
		}
		/**
		 * Shows the dialog (code 5), arms the stop button, converts, then dismisses the dialog
		 * (code 6). running is cleared last so the next Convert click can start a new worker.
		 */
		public void run(){
			running = true;
			super.run();
			updateUi(5);
			stop.setOnClickListener(new View.OnClickListener(){
				// Stopping only raises the flag and closes the dialog; work halts at the next
				// record check and that pass's open transaction is rolled back.
				public void onClick(View v) {
					interrupt = true;
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});
			UDB_to_SQLite();
			updateUi(6);
			running = false;
		}
		/**
		 * Each number selects one UI action in HandlerUiTask's switch.
		 */
		private void updateUi(int message){
			Message msg = new Message();
			msg.what = message;
			handler.sendMessage(msg);
		}
		/**
		 * Deletes any database at Set.DBpath so each run starts from an empty file, checks sizes
		 * and reads the inputs into memory. It then creates the song and singer tables, parses
		 * singers then songs, and copies the rows into ten ordered tables. Errors inside the
		 * parsers are reported there and do not stop this method; only interrupt skips the later
		 * steps.
		 */
		private void UDB_to_SQLite(){
			Log.e("DBpath", Set.DBpath);
			File dbfile = new File(Set.DBpath);
			if (dbfile.exists()) { dbfile.delete(); }
	    	myDB = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
	    	// Limits are 256 KB for the singer file and 4 MB for each song file; exceeding any
	    	// shows UDB_Size_Limit_Tip and closes the dialog without parsing.
	    	if(file_Singer.length() > 256*1024 ||  file_Master.length() > 4*1024*1024 || file_Slave.length() > 4*1024*1024){
	    		message = ExternalUDB.this.getString(R.string.UDB_Size_Limit_Tip);
				updateUi(21); 
				updateUi(6);
				running = false;
			}else{
		    	buf_Singer = new byte[(int)file_Singer.length()];
		    	buf_Master = new byte[(int)file_Master.length()];
		    	FileInputStream stream_Singer = null,stream_Master = null, stream_Slave = null;
		    	try {
		    		stream_Singer = new FileInputStream(file_Singer);
		    		stream_Master = new FileInputStream(file_Master);
		    		while (stream_Singer.read(buf_Singer) != -1);
		    		while (stream_Master.read(buf_Master) != -1);
		    		if(!HD){
		    			stream_Slave = new FileInputStream(file_Slave);
		    			buf_Slave = new byte[(int)file_Slave.length()];
		    			while (stream_Slave.read(buf_Slave) != -1);
		    		}
	    			Log.e("singerBuffer","singerBuffer="+file_Singer.length());
	    			Log.e("songBuffer","songBuffer="+file_Master.length());
	    			Log.e("songBuffer2","songBuffer2="+file_Slave.length());
	    			// Every buffer must begin with the same marker byte; the slave buffer is
	    			// checked only when it was read (not HD). Any other first byte ends with code 20.
	    			if(buf_Singer[0]==0x53 && buf_Master[0]==0x53 && (HD||buf_Slave[0]==0x53)){
	    				myDB.execSQL("CREATE TABLE IF NOT EXISTS song (ID INTEGER,SongName TEXT, SongNameIdx TEXT , SongNumber TEXT ,Singer1 TEXT ,Singer2 TEXT , played_counter INTEGER ,Phylum INTEGER ,Class INTEGER,Type INTEGER ,Groups INTEGER,Party INTEGER,Date INTEGER,Favorites INTEGER)");
	    				myDB.execSQL("CREATE TABLE IF NOT EXISTS singer (SingerName TEXT, SingerNameIdx TEXT , Attr1 INTEGER,Attr2 INTEGER)");
	    				// the byte sum of the first 512 KB makes up the database version
	    				for(int i=0;i<524288;i++){
	    					versionSum += buf_Master[i]&0xff;
	    				}
	    				updateUi(3);
	    				SingerParse(buf_Singer);
	    				updateUi(1);
	    				updateUi(11);
	    				SongParse(buf_Master);
	    				if(!HD){
	    					for(int i=0;i<524288;i++){
		    					versionSum += buf_Slave[i]&0xff;
		    				}
	    					updateUi(2);
	    					updateUi(11);
	    					SongParse(buf_Slave);
	    				}
	    				if(!interrupt){
	    				versionSum &=0x0000ffff;
	    				// Version is 0x03 followed by the two bytes of the masked sum: a sum of
	    				// 0x12345 masks to 0x2345, giving bytes 03 23 45 and version 0x032345,
	    				// which is 205637.
	    				byte[] version = {0x03,(byte)(versionSum>>8),(byte)versionSum};
	    				Log.e("","Version:"+(((version[0]&0xff)<<16)|((version[1]&0xff)<<8)|  (version[2]&0xff)));
	    				myDB.setVersion(((version[0]&0xff)<<16)|((version[1]&0xff)<<8)|  (version[2]&0xff));
	    				myDB.setLocale(Locale.TAIWAN);
	    				updateUi(4);
	    				updateUi(11);
	    				// Each CREATE TABLE AS SELECT stores a full copy of song or singer in one
	    				// fixed order, and Set.percent advances 10 per table, reaching 100 at the
	    				// tenth.
	    				myDB.execSQL("CREATE TABLE SongNumberDESC AS SELECT * FROM song ORDER BY SongNumber DESC");Set.percent = 10;updateUi(10);   				
	    				myDB.execSQL("CREATE TABLE SongNumberASC AS SELECT * FROM song ORDER BY SongNumber");Set.percent = 20;updateUi(10);
	    				myDB.execSQL("CREATE TABLE SongNameDESC AS SELECT * FROM song ORDER BY SongName DESC");Set.percent = 30;updateUi(10);
	    				myDB.execSQL("CREATE TABLE SongNameASC AS SELECT * FROM song ORDER BY SongName");Set.percent = 40;updateUi(10);
	    				myDB.execSQL("CREATE TABLE Singer1DESC AS SELECT * FROM song ORDER BY Singer1 DESC");Set.percent = 50;updateUi(10);
	    				myDB.execSQL("CREATE TABLE Singer1ASC AS SELECT * FROM song ORDER BY Singer1");Set.percent = 60;updateUi(10);
	    				myDB.execSQL("CREATE TABLE Singer2DESC AS SELECT * FROM song ORDER BY Singer2 DESC");Set.percent = 70;updateUi(10);
	    				myDB.execSQL("CREATE TABLE Singer2ASC AS SELECT * FROM song ORDER BY Singer2");Set.percent = 80;updateUi(10);
	    				myDB.execSQL("CREATE TABLE SingerNameDESC AS SELECT * FROM singer ORDER BY SingerName DESC");Set.percent = 90;updateUi(10);
	    				myDB.execSQL("CREATE TABLE SingerNameASC AS SELECT * FROM singer ORDER BY SingerName");Set.percent = 100;updateUi(10);
	    				// With the copies made, the unordered tables are dropped, leaving only the
	    				// ten ordered tables in the file.
	    				myDB.execSQL("DROP TABLE IF EXISTS song");
	    				myDB.execSQL("DROP TABLE IF EXISTS singer");
	    				message = ExternalUDB.this.getString(R.string.udb_import2);
	    				updateUi(21);
	    				}
	    			}else updateUi(20);
		    	}catch (RuntimeException e) {
		    		e.printStackTrace();
					message = e.toString();
					updateUi(21);
				}catch (IOException e) { e.printStackTrace(); }
		    	finally{
		    		try {
		    			if (stream_Singer != null) stream_Singer.close();
		    			if (stream_Master != null) stream_Master.close();
		    			if (stream_Slave != null)stream_Slave.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
		    		myDB.close();
					
		    	}	
				
	    	}
		}
		/**
		 * Bytes 2-3 hold the little-endian song count, and an 8-byte entry per song starts at
		 * offset 8: a 4-byte number word, then a 4-byte offset to the song record. That record
		 * holds two singer offsets into buf_Singer, a 12-byte index text, counters and attribute
		 * bytes, and a name of up to 128 bytes. One row per song is inserted inside a single
		 * transaction.
		 */
		private void SongParse(byte[] SongBuffer) throws SQLException, UnsupportedEncodingException{
			int SongSet = 0,ptr=0x8,SongPack=0,TotalSong=0;
			int[] SingerPack = new int[2];
			int SongFavorites=0,Song_length=0,Song_length1=0,Song_length2=0,Song_length3=0,played_counter=0;
			byte Phylum=0,Class=0,Type=0,Groups=0,Party=0;
			short Date=0;
			String SongNumber="";
			byte[] Song_Singer=new byte[96];
			byte[] Song_Singer2=new byte[96];
			byte[] SongNameIdx = new byte[12];
			byte[] SongName = new byte[128];
			// Little-endian count: bytes 0x10 and 0x27 at offsets 2 and 3 give 0x2710, so 10000
			// songs.
			TotalSong = (SongBuffer[SongSet+2]&0xff )| ((SongBuffer[SongSet+3]&0xff )<<8);
			myDB.setPageSize(32*0x400);
			myDB.beginTransaction();
			try{
			for(int i=0;i<TotalSong;i++){
				ID++;Song_length=0;Song_length1=0;Song_length2=0;Song_length3=0;
					// Only the low six nibbles of the number word form the song number; its top
					// byte is stored separately as Favorites.
					SongNumber = BcdToString((SongBuffer[ptr]&0xff )|((SongBuffer[ptr+1]&0xff )<<8)|((SongBuffer[ptr+2]&0xff )<<16)|((SongBuffer[ptr+3]&0xff )<<24));//songNumber
						SongFavorites = (SongBuffer[ptr+3]&0xff );
					ptr+=4;
					SongPack = (SongBuffer[ptr]&0xff )|((SongBuffer[ptr+1]&0xff )<<8)|((SongBuffer[ptr+2]&0xff )<<16)|((SongBuffer[ptr+3]&0xff )<<24);
					ptr+=4;
					// Fields sit at fixed offsets from the record start: played_counter at +20,
					// Phylum, Class and Type at +22 to +24, Groups and Party at +26 and +27, Date
					// at +30, multi-byte values little-endian.
					played_counter = ((SongBuffer[SongPack+20]&0xff )|((SongBuffer[SongPack+21]&0xff )<<8));
					Phylum = SongBuffer[SongPack+22];Class = SongBuffer[SongPack+23];Type = SongBuffer[SongPack+24];
					Groups = SongBuffer[SongPack+26];Party = SongBuffer[SongPack+27];
					Date = (short)((SongBuffer[SongPack+30]&0xff )|((SongBuffer[SongPack+31]&0xff )<<8));
					SingerPack[0] = (SongBuffer[SongPack]&0xff )|((SongBuffer[SongPack+1]&0xff )<<8)|((SongBuffer[SongPack+2]&0xff )<<16)|((SongBuffer[SongPack+3]&0xff )<<24);
					SingerPack[1] = (SongBuffer[SongPack+4]&0xff )|((SongBuffer[SongPack+5]&0xff )<<8)|((SongBuffer[SongPack+6]&0xff )<<16)|((SongBuffer[SongPack+7]&0xff )<<24);
					// Text is UTF-16LE; the scan steps two bytes at a time and stops at a zero
					// code unit or the field's limit. Bytes 41 00 42 00 00 00 give length 4 and
					// the text AB.
					for(int j=0;j<12&&(SongBuffer[SongPack+8+j]!=0||SongBuffer[SongPack+9+j]!=0);j+=2){
						Song_length1+=2;
					}
					for(int j=0;j<Song_length1;j+=2){
						SongNameIdx[j]=SongBuffer[SongPack+8+j];
						SongNameIdx[j+1]=SongBuffer[SongPack+9+j];
						// A double-quote code unit (0x22 0x00) is stored as an apostrophe; every
						// text field below gets the same replacement.
						if(SongNameIdx[j]=='"'&&SongNameIdx[j+1]==0){
							SongNameIdx[j]='\'';
						}
					}
					// A singer's name starts 14 bytes into its record in buf_Singer, past the
					// 12-byte index and 2-byte attribute word that SingerParse also steps over,
					// and is at most 96 bytes.
					for(int j=0;j<96&&(buf_Singer[SingerPack[0]+j+14]!=0||buf_Singer[SingerPack[0]+j+15]!=0);j+=2){
						Song_length2+=2;
					}
					// A zero second offset means no second singer; Song_length3 stays 0, so
					// Singer2 is stored as an empty string.
					if(SingerPack[1]!=0){
						for(int j=0;j<96&&(buf_Singer[SingerPack[1]+j+14]!=0||buf_Singer[SingerPack[1]+j+15]!=0);j+=2){
							Song_length3+=2;
						}
					}					
					for(int j=0;j<Song_length2;j+=2){
						Song_Singer[j]=buf_Singer[SingerPack[0]+j+14];
						Song_Singer[j+1]=buf_Singer[SingerPack[0]+j+15];
						if(Song_Singer[j]=='"'&&Song_Singer[j+1]==0){
							Song_Singer[j]='\'';
						}
					}
					if(SingerPack[1]!=0){
						for(int j=0;j<Song_length3;j+=2){
							Song_Singer2[j]=buf_Singer[SingerPack[1]+j+14];
							Song_Singer2[j+1]=buf_Singer[SingerPack[1]+j+15];
							if(Song_Singer2[j]=='"'&&Song_Singer2[j+1]==0){
								Song_Singer2[j]='\'';
							}
						}
					}
					for(int j=0;j<128&&(SongBuffer[SongPack+32+j]!=0||SongBuffer[SongPack+33+j]!=0);j+=2){
						Song_length+=2;
					}
					for(int j=0;j<Song_length;j+=2){
						SongName[j]=SongBuffer[SongPack+32+j];
						SongName[j+1]=SongBuffer[SongPack+33+j];
						if(SongName[j]=='"'&&SongName[j+1]==0){
							SongName[j]='\'';
						}
					}
					// Arrays are reused between songs, so each String is built from only the
					// measured length, keeping bytes of a longer earlier text out of it.
					myDB.execSQL("INSERT INTO song (ID,SongName , SongNameIdx , SongNumber  ,Singer1  ,Singer2, played_counter  ,Phylum,Class ,Type  ,Groups ,Party ,Date,Favorites) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[]{
						ID,
						new String(SongName,0,Song_length,"UTF-16LE"),
						new String(SongNameIdx,0,Song_length1,"UTF-16LE"),
						SongNumber,
						new String(Song_Singer,0,Song_length2,"UTF-16LE"),new String(Song_Singer2,0,Song_length3,"UTF-16LE"),played_counter,Phylum,
						Class,Type,Groups,Party,Date,SongFavorites});
					// Progress is posted every 400 songs from the index: i = 400 of 2000 shows 20
					// percent.
					if(i!=0&&i%400==0){
						Set.percent = (int)(((double)i/(double)TotalSong)*100);
						updateUi(10);
					}
					// A plain Exception lands in the last catch, which reports udb_interrupt.
					// setTransactionSuccessful is then skipped, so endTransaction rolls back every
					// row of this pass.
					if(interrupt){throw new Exception();}
			}
			myDB.setTransactionSuccessful();
			}catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
				message = e.toString();
				updateUi(21);
			}catch (IOException e) {
				e.printStackTrace();
				message = e.toString();
				updateUi(21);
			}catch (Exception e) {
				message = ExternalUDB.this.getString(R.string.udb_interrupt);
				updateUi(21);	
			}finally {
				myDB.endTransaction();
			}
		}
		/**
		 * Bytes 2-5 hold a little-endian end offset, and records start at offset 6. Each record is
		 * a 12-byte index text, a 2-byte attribute word, a name of up to 96 bytes and a two-byte
		 * terminator. One singer row per record is inserted inside a transaction until ptr reaches
		 * the end offset.
		 */
		public void SingerParse(byte[] SingerBuffer){
			int ptr=0x6;
			byte[] SingerNameIdx = new byte[12];
			byte[] SingerName = new byte[128];
			byte Attr1;short Attr2;
			int SingerLength = (SingerBuffer[ptr-4]&0xff )|((SingerBuffer[ptr-3]&0xff )<<8)|((SingerBuffer[ptr-2]&0xff )<<16)|((SingerBuffer[ptr-1]&0xff )<<24);
			myDB.setPageSize(32*0x400);
			myDB.beginTransaction();
			try{
			for(int i=0;ptr<SingerLength;i++){ 
				short Singer_length1=0,Singer_length=0;
					for(short j=0;j<12&&(SingerBuffer[ptr+j]!=0||SingerBuffer[ptr+j+1]!=0);j+=2){
						Singer_length1+=2;
					}
					for(short j=0;j<Singer_length1;j+=2){
						SingerNameIdx[j]=SingerBuffer[ptr+j];
						SingerNameIdx[j+1]=SingerBuffer[ptr+j+1];
						if(SingerNameIdx[j]=='"'&&SingerNameIdx[j+1]==0){
							SingerNameIdx[j]='\'';
						}
					}
					ptr+=12;
					// The attribute word is little-endian: Attr1 takes its top 3 bits and Attr2
					// its low 12. Bytes 34 A2 give Attr1 5 and Attr2 0x234.
					Attr1 = (byte)((SingerBuffer[ptr+1]>>5)&0x7);
					Attr2 = (short)((SingerBuffer[ptr]&0xff )|((SingerBuffer[ptr+1]&0xff )<<8)&0xfff);
					ptr+=2;
					for(short j=0;j<96&&(SingerBuffer[ptr+j]!=0||SingerBuffer[ptr+j+1]!=0);j+=2){
						Singer_length+=2;
					}
					for(short j=0;j<Singer_length;j+=2){
						SingerName[j]=SingerBuffer[ptr+j];
						SingerName[j+1]=SingerBuffer[ptr+j+1];
						if(SingerName[j]=='"'&&SingerName[j+1]==0){
							SingerName[j]='\'';
						}
					}
					// Skips the name and its two-byte terminator so ptr lands on the next record;
					// a 10-byte name advances it by 12.
					ptr+=Singer_length+2;
					myDB.execSQL("INSERT INTO singer (SingerName, SingerNameIdx,Attr1,Attr2) VALUES (?,?,?,?)",
						new Object[]{new String(SingerName,0,Singer_length,"UTF-16LE"),new String(SingerNameIdx,0,Singer_length1,"UTF-16LE"),Attr1,Attr2});
						// Posted every 400 singers, including the first, and measured by buffer
						// position rather than record count: ptr 65536 of 131072 shows 50 percent.
						if(i%400==0){
							Set.percent = (int)(((double)ptr/(double)SingerLength)*100);
							updateUi(10);
						}
						if(interrupt){throw new Exception();}
			}
				myDB.setTransactionSuccessful();
			}catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
				message = e.toString();
				updateUi(21);
			}catch (IOException e) {
				e.printStackTrace();
				message = e.toString();
				updateUi(21);
			}catch (Exception e) {
				message = ExternalUDB.this.getString(R.string.udb_interrupt);
				updateUi(21);
			}finally {
				myDB.endTransaction();
			}
		}
		/**
		 * Turns the low 24 bits of Number into decimal digits, reading six nibbles from the
		 * highest, and skips any nibble of 10 or more. 0x00F12345 gives F (skipped), then 1, 2, 3,
		 * 4, 5, so the result is 12345.
		 */
		public String BcdToString(int Number) throws UnsupportedEncodingException{
			byte[] SongNumber = new byte[14];
			int ptr=0;
			for(int j=6;j>0;j--){
				if( ((Number>>(j-1)*4)&0xf)<10){
					SongNumber[ptr*2+1]=0;
					SongNumber[ptr*2]=(byte)(0x30+((Number>>(j-1)*4)&0xf));
					ptr++;
				}
			}
			SongNumber[ptr*2+1]=0;
			SongNumber[ptr*2]=0;
			return new String(SongNumber,0,ptr*2,"UTF-16LE");
		}
		/**
		 * Runs on the UI thread. Codes 1 to 4 set the dialog title for master, slave, singer or
		 * sorting; 5 shows the dialog and 6 dismisses it. 10 shows Set.percent and 11 resets
		 * progress to 0. 20 toasts the format error and 21 toasts message. Set.percent is read at
		 * handling time, so it shows the worker's latest value.
		 */
		class HandlerUiTask extends Handler {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					title.setText(getString(R.string.udb_convert_master));
					break;
				case 2:
					title.setText(getString(R.string.udb_convert_slave));
					break;	
				case 3:
					title.setText(getString(R.string.udb_convert_singer));
					break;
				case 4:
					title.setText(getString(R.string.udb_sort));
					break;
				case 5:
					if (!dialog.isShowing()) {
						dialog.show();
					}
					title.setTextSize(Login.FontSize);
					percent.setTextSize(Login.FontSize);
					stop.setTextSize(Login.FontSize);
					break;
				case 6:
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					break;
				case 10:
					percent.setText(Set.percent + "%");
					bar.setProgress(Set.percent);
					break;
				case 11:
					percent.setText("0%");
					bar.setProgress(0);
					break;
				case 20:
					Toast(getString(R.string.udb_error));
					break;
				case 21:
					Toast(message);
					break;
				}
			}
		}
	}
	/**
	 * start lists the current directory's subdirectories and files ending exactly in .udb, .UDB,
	 * .db or .DB, sorts them by name, then places directories ahead of files.
	 */
	class SortByName implements Comparator<File> {
		public ArrayList<File> start(){
			// Clears and refills the activity's current files list as scratch space; the list
			// returned is a new one built by sortDirectory.
			files.clear();
        	FileFilter filterUDB = new FileFilter(){
				public boolean accept(File file) {
					return file.getName().endsWith(".UDB")||file.getName().endsWith(".udb")||file.getName().endsWith(".db")||file.getName().endsWith(".DB")||file.isDirectory();
				}
        	};
        	for(File lf : file.listFiles(filterUDB)){
				files.add(lf);
			}
        	Collections.sort(files,sort);
        	return sort.sortDirectory(files);
		}
		/**
		 * Case-sensitive name order from String.compareTo, reduced to -1, 0 or 1; capitals sort
		 * before lowercase, so Zoo comes before abc.
		 */
		public int compare(File o1, File o2) {
			int Result = 0;
	        if(o1 instanceof File&&o2 instanceof File){
	        	if (o1.getName().compareTo(o2.getName())<0){
	       		   Result = -1;
	        	}else if( o1.getName().compareTo(o2.getName())==0){
	        		Result = 0; 
	        	}else if( o1.getName().compareTo(o2.getName())>0){
	        		Result = 1;
	        	}
	        }
	        return Result;
	    } 
		/**
		 * Two passes, directories first and then the rest, each keeping the incoming name order.
		 */
		public ArrayList<File> sortDirectory(ArrayList<File> file){
			ArrayList<File> tmp = new ArrayList<File>();
			for(int i=0;i<file.size();i++){
				if(file.get(i).isDirectory()){
					tmp.add(file.get(i));
				}
			}
			for(int i=0;i<file.size();i++){
				if(!file.get(i).isDirectory()){
					tmp.add(file.get(i));
				}
			}
			return tmp;
		}
	}
}
