/*
 * Fetches three UDB files from the karaoke device over one TCP connection, stores each as a file,
 * then rebuilds the SQLite database at Set.DBpath from them, reporting each step to the Handler as
 * an empty Message what code. start() is the blocking entry point. It reads 1030-byte packets and
 * checks each checksum, writes the 1024-byte payloads into the master, slave or singer file chosen
 * by packet number, and answers each packet with an ack or nack byte. Only when the singer file
 * ends normally and downloading is still true does it call UDB_to_SQLite, which loads all three
 * files into memory, runs SingerParse and SongParse inside transactions, and replaces the raw
 * tables with sorted copies. SongParse reads singer names out of the singerBuffer field, so that
 * buffer must be filled first, and ID and Set.percent are shared across the parsing calls.
 */
package com.galdera.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.galdera.command.KaraokeCommand;
import com.galdera.tool.Set;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Locale;

/**
 *   載入UDB類別,此類別向卡拉OK取得UDB字庫檔案,並轉換成SQLite格式資料庫.
 */
public class GetUDB {
	/**
	 * Handler what codes, each posted with sendEmptyMessage and carrying no data, so progress
	 * values travel through Set.percent or the progress getters.
	 */
	public static final int START_MAIN_ACTIVITY = 1100;

	// 進度條的定義
	public static final int PROGRESS_0 = 1000;
	public static final int START_DOWNLOAD_SONG_UDB = 1001;
	public static final int START_DOWNLOAD_SONG_UDB_SLAVE = 1002;
	public static final int START_DOWNLOAD_SINGER_UDB = 1003;
	public static final int UPDATE_PROGRESS_SINGER_UDB = 1005;
	public static final int UPDATE_PROGRESS_SONG_UDB = 1007;
	public static final int UPDATE_WIFI_SIGNAL = 1008;

	public static final int TOAST_TIMEOUT = 1010;
	public static final int TOAST_PACKAGE_LOST = 1011;
	public static final int TOAST_DOWNLOAD_COMPLETE = 1020;
	public static final int DIALOG_SHOW = 1060;
	public static final int DIALOG_DISMISS = 1061;
	public static final int BUTTON_INTERRUPT_DISABLE = 1030;
	public static final int BUTTON_INTERRUPT_GONE = 1031;
	public static final int SET_TEXT_UDB_SORT = 1040;
	public static final int SET_TEXT_UDB_MASTER = 1041;
	public static final int SET_TEXT_UDB_SLAVE = 1042;
	public static final int SET_TEXT_UDB_SINGER = 1043;
	public static final int SET_PROGRESS_PERCENT = 1045;
	public static final int START_THREAD_CHECK_NUMBER = 1070;

	/**
	 * Milliseconds, used for connect and as the socket read timeout, so a packet that stalls
	 * longer ends the download with SocketTimeoutException.
	 */
	private final int TIMEOUT = 5000;
	Handler handler;
	/**
	 * Built from Set.AppFilesDirPath when the object is created, so that path must already be set
	 * before the constructor runs.
	 */
	private String pathSong_Master = Set.AppFilesDirPath + "/song_master.udb";
	private String pathSong_Slave = Set.AppFilesDirPath + "/song_slave.udb";
	private String pathSinger = Set.AppFilesDirPath + "/singer.udb";

	private File fileSong_Master = new File(pathSong_Master);
	private File fileSong_Slave = new File(pathSong_Slave);
	private File fileSinger = new File(pathSinger);
	private InputStream in;
	private OutputStream out;
	private DataOutputStream fileOut;

	private Socket socket;
	/**
	 * Holds one whole packet: bytes 0-1 are the big-endian packet number, 2-1025 the payload and
	 * 1026-1029 the big-endian checksum; the drain branches in start() swap in smaller arrays.
	 */
	private byte buffer[] = new byte[1030];
	private int packetCount = 1;
	/**
	 * Number of the last packet whose payload was written, used to tell new, repeated and stale
	 * packets apart; it is reset to 0 whenever a packet numbered 0 ends a file.
	 */
	private int packetCountBak = 0;
	private int checkSum = 0;
	/**
	 * Ack byte written after a good packet; a nack is the single byte 0, and interrupt is the byte
	 * interrupt() writes when the link is torn down.
	 */
	private byte OK = (byte) 0xFF;
	private byte interrupt = (byte) 0xAA;

	private int sum = 0;
	// 1 while the master file is written, 2 the slave, 3 the singer file
	private int udbFile = 0;
	/**
	 * Incremented once per song row and never reset, so rows from the slave file continue the
	 * numbering after the master file.
	 */
	private int ID = 0;
	Context context;
	/**
	 * Little-endian lengths taken from the first packet of each file; the progress getters divide
	 * the current file size by them.
	 */
	int lengthSong = 0;
	int lengthSinger = 0;
	/**
	 * Written to the socket one byte at a time, each flushed and followed by a 1 ms sleep, before
	 * the first packet is read.
	 */
	private byte code[] = { (byte) 0x02, (byte) 0x4B, (byte) 0x73, (byte) 0x03,
			(byte) 0x3F };

	/**
	 * Whole files read into memory by UDB_to_SQLite; song records hold offsets into singerBuffer,
	 * so SongParse depends on it.
	 */
	private byte[] singerBuffer;
	private byte[] song_Master_Buffer;
	private byte[] song_Slave_Buffer;
	/**
	 * Set only when packet 4501 opens the slave file; UDB_to_SQLite reads the slave file only when
	 * it is true.
	 */
	private boolean Is_songSlave_exists = false;
	private SQLiteDatabase myDB = null;

	// running是代表download執行緒執行情形
	private boolean running = false;
	/**
	 * Cleared by setDownload(false), a timeout, an I/O error or more than 100 bad packets; the
	 * loop in start() checks it before each packet, and the conversion runs only if it is still
	 * true after the loop.
	 */
	private boolean downloading = false;
	/**
	 * Set only at the end of a conversion that got through every table; it gates
	 * START_MAIN_ACTIVITY.
	 */
	private boolean UDBFinish = false;

	public GetUDB(Context context,Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * Passing false stops start() before its next packet read, and since downloading then stays
	 * false no conversion follows.
	 */
	public void setDownload(boolean download) {
		downloading = download;
	}

	public boolean getRunning() {
		return running;
	}

	/**
	 * Percent of the master file written so far, e.g. 2048 bytes of a lengthSong of 4096 gives 50;
	 * with lengthSong still 0 the division gives Infinity or NaN, which the int cast turns into
	 * Integer.MAX_VALUE or 0.
	 */
	public int getSongMasterProgress() {
		return (int) (((double) fileSong_Master.length() / lengthSong) * 100);
	}

	/**
	 * Divides by lengthSong too, which the slave file's first packet overwrites.
	 */
	public int getSongSlaveProgress() {
		return (int) (((double) fileSong_Slave.length() / lengthSong) * 100);
	}

	public int getSingerProgress() {
		return (int) (((double) fileSinger.length() / lengthSinger) * 100);
	}

	/**
	 * Blocks through connect, download and conversion, posting DIALOG_SHOW first and
	 * DIALOG_DISMISS at the end and clearing running last; version supplies bytes 1-3 for the
	 * database version.
	 */
	public void start(byte version[]) {
		running = true;
		downloading = true;
		handler.sendEmptyMessage(DIALOG_SHOW);
		// Old files are removed first so the progress getters and the slave check in UDB_to_SQLite
		// see only this run's data.
		if (fileSong_Master.exists()) {
			fileSong_Master.delete();
		}
		if (fileSong_Slave.exists()) {
			fileSong_Slave.delete();
		}
		if (fileSinger.exists()) {
			fileSinger.delete();
		}
		try {
			socket = new Socket();
			socket.setSoTimeout(TIMEOUT);
			socket.connect(KaraokeCommand.addr, TIMEOUT);
			in = socket.getInputStream();
			out = socket.getOutputStream();
			handler.sendEmptyMessage(BUTTON_INTERRUPT_DISABLE);
			for (byte c : code) {
				out.write(c);
				out.flush();
				SystemClock.sleep(1);
			}
			// Set again whenever a packet opens a file, so the lengths are read from the first
			// packet of every file.
			boolean isFirstPacket = true;
			// Counts failed checksums over the whole download, not per file.
			int packetError = 0;
			Log.e("doinBackground", "download UDB......" + socket.getInetAddress());
			while (downloading) {
				buffer = new byte[1030]; // 必須每次送出新的buffer,不然會錯
				// A packet may arrive in pieces; the end of the stream before a whole packet is an
				// IOException (EOFException).
				new DataInputStream(in).readFully(buffer);
				// Example: bytes 0x11 0x95 give packet 4501, which opens the slave file; the
				// checksum is the plain sum of the 1024 unsigned payload bytes, so a payload of
				// all 0x01 sums to 1024 and matches checksum bytes 00 00 04 00.
				packetCount = ((buffer[0] & 0xff) << 8) | (buffer[1] & 0xff);
				checkSum = ((buffer[1026] & 0xff) << 24)
						| ((buffer[1027] & 0xff) << 16)
						| ((buffer[1028] & 0xff) << 8)
						| (buffer[1029] & 0xff);
				sum = 0;
				for (int i = 0; i < 1024; i++) {
					sum += buffer[i + 2] & 0xFF;
				}
				// Packet numbers 1, 4501 and 9001 start the master, slave and singer files; every
				// later packet goes to the stream opened last, and udbFile records which one.
				if (packetCount == 1) {
					handler.sendEmptyMessage(START_DOWNLOAD_SONG_UDB);
					isFirstPacket = true;
					fileOut = new DataOutputStream(new FileOutputStream(
							fileSong_Master));
					udbFile = 1;
				} else if (packetCount == 4501) {
					handler.sendEmptyMessage(START_DOWNLOAD_SONG_UDB_SLAVE);
					isFirstPacket = true;
					Is_songSlave_exists = true;
					fileOut = new DataOutputStream(new FileOutputStream(
							fileSong_Slave));
					udbFile = 2;
				} else if (packetCount == 9001) {
					handler.sendEmptyMessage(START_DOWNLOAD_SINGER_UDB);
					isFirstPacket = true;
					fileOut = new DataOutputStream(new FileOutputStream(
							fileSinger));
					udbFile = 3;
				}
				// Posted for every packet of the current file, not only its first.
				if (udbFile == 1) {
					handler.sendEmptyMessage(START_DOWNLOAD_SONG_UDB);
				} else if (udbFile == 2) {
					handler.sendEmptyMessage(START_DOWNLOAD_SONG_UDB_SLAVE);
				} else if (udbFile == 3) {
					handler.sendEmptyMessage(START_DOWNLOAD_SINGER_UDB);
				}
				handler.sendEmptyMessage(UPDATE_WIFI_SIGNAL);
				// firstPacket will always in Buffer[4-9]. this byte couldn't
				// be
				// simulate song lenth. high byte is in the rear.
				if (isFirstPacket) {
					// The two lengths overlap: lengthSong is buffer bytes 6-9 and lengthSinger
					// bytes 4-7, both little-endian and both taken from every file's first packet;
					// e.g. 00 10 00 00 at bytes 6-9 gives lengthSong 4096.
					lengthSong = (buffer[6] & 0xff) | ((buffer[7] & 0xff) << 8)
							| ((buffer[8] & 0xff) << 16)
							| ((buffer[9] & 0xff) << 24);
					lengthSinger = (buffer[4] & 0xff)
							| ((buffer[5] & 0xff) << 8)
							| ((buffer[6] & 0xff) << 16)
							| ((buffer[7] & 0xff) << 24);
					isFirstPacket = false;
				}
				// Exactly 1030 waiting bytes means another whole packet has already arrived, so it
				// is read at once instead of acking; 1 to 1029 means a partial packet that is read
				// away before answering.
				int packetAvailable = in.available();
				if (checkSum == sum && fileOut != null) {
					// A new number: the payload is appended and its number becomes packetCountBak,
					// so a later repeat of it is not written twice.
					if (packetCount > packetCountBak) {
						// 封包接收正常，送出OK。
						Log.e("> CheckSum " + packetAvailable, "Packet:"
								+ packetCount + "  " + checkSum + " = " + sum
								+ "  udbFile:" + udbFile);
						fileOut.write(buffer, 2, 1024);
						fileOut.flush();
						packetCountBak = packetCount;
						if (packetAvailable != 1030) {
							out.write(OK);
							out.flush();
						} else {
							continue;
						}
					} else if (packetCount == packetCountBak) {
						// A repeat of the packet last written: the payload is skipped, leftover
						// bytes are dropped and the ack is sent again.
						Log.e("= CheckSum " + packetAvailable, "Packet:"
								+ packetCount + "  " + checkSum + " = " + sum
								+ "  udbFile:" + udbFile);
						if (0 < packetAvailable && packetAvailable < 1030) {
							buffer = new byte[packetAvailable];
							in.read(buffer);
						} else if (packetAvailable == 1030) {
							// 1030 has lost packets. some data in first 1030 bytes
							// will be lost.
							continue;
						}
						out.write(OK);
						out.flush();
					} else {
						// Older than the last written packet: nothing is written and the nack byte
						// 0 is sent.
						Log.e("< CheckSum " + packetAvailable, "Packet:"
								+ packetCount + "  " + checkSum + " = " + sum
								+ "  udbFile:" + udbFile);
						if (0 < packetAvailable && packetAvailable < 1030) {
							buffer = new byte[packetAvailable];
							in.read(buffer);
						} else if (packetAvailable == 1030) {
							continue;
						}
						out.write(0);
						out.flush();
					}
				} else {
					// 封包接收失敗，重新要求再送一次封包。
					packetError += 1;
					Log.e("Packet error count:" + packetError + " available:"
							+ packetAvailable, "  Packet:" + packetCount + "  "
							+ checkSum + " = " + sum + "  udbFile:" + udbFile);
					// More than 100 failed checksums end the loop after this nack, and the
					// download then counts as unfinished.
					if (packetError > 100) {
						downloading = false;
					}
					// Any waiting bytes are read away and discarded before the nack is sent.
					if (packetAvailable > 0) {
						buffer = new byte[packetAvailable];
						in.read(buffer);
					} else if (packetAvailable == 1030) {
						continue;
					}
					out.write(0);
					out.flush();
				}

				// Packet 0 closes a file. Its payload is never written because 0 is never greater
				// than packetCountBak, and resetting packetCountBak lets the next file's numbers
				// count as new; after the singer file the loop ends with downloading still true.
				if (packetCount == 0) {
					// 每當下載完一個UDB就清空第二次暫存的封包計數
					handler.sendEmptyMessage(PROGRESS_0);
					packetCountBak = 0;
					if (udbFile == 3) {
						fileOut.close();
						break;
					}
				}
			} // end of while
			Log.e("Download2", "UDB Done.");
		} catch (SocketTimeoutException e) {
			// An unfinished download is not converted, so the existing database stays.
			downloading = false;
			handler.sendEmptyMessage(TOAST_TIMEOUT);
			e.printStackTrace();
		} catch (IOException e) {
			// Any other I/O failure, including an EOFException from readFully, also leaves the
			// download unconverted.
			downloading = false;
			e.printStackTrace();
		} finally {
			// 如果遇到上面PackageError這個flag會變成false,迴圈會跳出。
			interrupt();
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
				if (socket != null)
					socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			new KaraokeCommand().DBVersion(); 
		}
		handler.sendEmptyMessage(BUTTON_INTERRUPT_GONE);
		// Only the break after the singer file's closing packet reaches here with downloading
		// true; a timeout, error, cancel or packet-error limit skips the conversion.
		if (downloading)
			UDB_to_SQLite(version);
		handler.sendEmptyMessage(DIALOG_DISMISS);
		downloading = false;
		// START_THREAD_CHECK_NUMBER was already posted by interrupt(); START_MAIN_ACTIVITY follows
		// only a complete conversion.
		if(UDBFinish)
			handler.sendEmptyMessage(START_MAIN_ACTIVITY);		
		running = false;
	}
	
	/**
	 * Writes the interrupt byte up to five times, 1 ms apart, while the socket is connected and
	 * open, then closes the streams and socket and posts START_THREAD_CHECK_NUMBER; socket must
	 * already have been created by start().
	 */
	public void interrupt() {
		try {
			if (!socket.isClosed()) {
				for (int i = 0; i < 5; i++) {
					if (socket.isConnected() && !socket.isClosed()) {
						out.write(interrupt);
						out.flush();
						SystemClock.sleep(1);
					}
				} // end for
			} // end outputStream.isClosed()
		} catch (IOException ev) {
			ev.printStackTrace();
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
				if (socket != null)
					socket.close();
			} catch (IOException ev) {
				ev.printStackTrace();
			}
		}
		handler.sendEmptyMessage(START_THREAD_CHECK_NUMBER);
	}

	/**
	 * The old database file is deleted before anything is parsed, so a failure below leaves only
	 * whatever tables were finished at Set.DBpath.
	 */
	private void UDB_to_SQLite(byte[] version) {
		File dbfile = new File(Set.DBpath);
		if (dbfile.exists())
			dbfile.delete();
		myDB = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
		try {
			// File lengths are cast to int for the array sizes; readFully throws EOFException if a
			// file yields fewer bytes than that.
			singerBuffer = new byte[(int) fileSinger.length()];
			song_Master_Buffer = new byte[(int) fileSong_Master.length()];
			FileInputStream singerStream = new FileInputStream(fileSinger);
			FileInputStream song_Master_Stream = new FileInputStream(
					fileSong_Master);
			FileInputStream song_Slave_Stream = null;
			new DataInputStream(singerStream).readFully(singerBuffer);
			new DataInputStream(song_Master_Stream).readFully(song_Master_Buffer);
			if (Is_songSlave_exists) {
				song_Slave_Stream = new FileInputStream(fileSong_Slave);
				song_Slave_Buffer = new byte[(int) fileSong_Slave.length()];
				new DataInputStream(song_Slave_Stream).readFully(song_Slave_Buffer);
			}
			Log.e("singerBuffer", "singerBuffer=" + fileSinger.length());
			Log.e("songBuffer", "songBuffer=" + fileSong_Master.length());
			Log.e("songBuffer2", "songBuffer2=" + fileSong_Slave.length());
			myDB.execSQL("CREATE TABLE IF NOT EXISTS song "
					+ "(ID INTEGER,SongName TEXT, SongNameIdx TEXT , "
					+ "SongNumber TEXT ," + "Singer1 TEXT ," + "Singer2 TEXT , "
					+ "played_counter INTEGER ," + "Phylum INTEGER ,"
					+ "Class INTEGER," + "Type INTEGER ," + "Groups INTEGER,"
					+ "Party INTEGER," + "Date INTEGER,"
					+ "Favorites INTEGER)");
			myDB.execSQL("CREATE TABLE IF NOT EXISTS singer "
					+ "(SingerName TEXT, SingerNameIdx TEXT , "
					+ "Attr1 INTEGER," + "Attr2 INTEGER)");
			// Singer rows are parsed first, though SongParse needs only singerBuffer and not the
			// singer table.
			handler.sendEmptyMessage(SET_TEXT_UDB_SINGER);
			SingerParse(singerBuffer);
			handler.sendEmptyMessage(PROGRESS_0);
			handler.sendEmptyMessage(SET_TEXT_UDB_MASTER);
			SongParse(song_Master_Buffer);
			handler.sendEmptyMessage(PROGRESS_0);
			singerStream.close();
			song_Master_Stream.close();

			// The file exists only if packet 4501 arrived, the same case that sets
			// Is_songSlave_exists and fills song_Slave_Buffer.
			if (fileSong_Slave.exists()) {
				handler.sendEmptyMessage(SET_TEXT_UDB_SLAVE);
				SongParse(song_Slave_Buffer);
				handler.sendEmptyMessage(PROGRESS_0);
				song_Slave_Stream.close();
			}
			Log.e("Version = ", "" + version);
			myDB.setLocale(Locale.TAIWAN);
			Log.e("setVersion",
					""
							+ (((version[1] & 0xFF) << 16)
									| ((version[2] & 0xFF) << 8) | (version[3] & 0xFF)));
			// Bytes 1-3 of version read big-endian, e.g. 01 02 03 gives 66051; version[0] is not
			// used.
			myDB.setVersion(((version[1] & 0xFF) << 16)
					| ((version[2] & 0xFF) << 8) | (version[3] & 0xFF));
			handler.sendEmptyMessage(SET_TEXT_UDB_SORT);
			handler.sendEmptyMessage(PROGRESS_0);
			// Each sorted copy is a full table built with CREATE TABLE AS SELECT, and Set.percent
			// advances by 10 after each of the ten copies.
			myDB.execSQL("CREATE TABLE SongNumberDESC AS SELECT * FROM song ORDER BY SongNumber DESC");
			Set.percent = 10;
			handler.sendEmptyMessage(SET_PROGRESS_PERCENT);
			myDB.execSQL("CREATE TABLE SongNumberASC AS SELECT * FROM song ORDER BY SongNumber");
			Set.percent = 20;
			handler.sendEmptyMessage(SET_PROGRESS_PERCENT);
			myDB.execSQL("CREATE TABLE SongNameDESC AS SELECT * FROM song ORDER BY SongName DESC");
			Set.percent = 30;
			handler.sendEmptyMessage(SET_PROGRESS_PERCENT);
			myDB.execSQL("CREATE TABLE SongNameASC AS SELECT * FROM song ORDER BY SongName");
			Set.percent = 40;
			handler.sendEmptyMessage(SET_PROGRESS_PERCENT);
			myDB.execSQL("CREATE TABLE Singer1DESC AS SELECT * FROM song ORDER BY Singer1 DESC");
			Set.percent = 50;
			handler.sendEmptyMessage(SET_PROGRESS_PERCENT);
			myDB.execSQL("CREATE TABLE Singer1ASC AS SELECT * FROM song ORDER BY Singer1");
			Set.percent = 60;
			handler.sendEmptyMessage(SET_PROGRESS_PERCENT);
			myDB.execSQL("CREATE TABLE Singer2DESC AS SELECT * FROM song ORDER BY Singer2 DESC");
			Set.percent = 70;
			handler.sendEmptyMessage(SET_PROGRESS_PERCENT);
			myDB.execSQL("CREATE TABLE Singer2ASC AS SELECT * FROM song ORDER BY Singer2");
			Set.percent = 80;
			handler.sendEmptyMessage(SET_PROGRESS_PERCENT);
			myDB.execSQL("CREATE TABLE SingerNameDESC AS SELECT * FROM singer ORDER BY SingerName DESC");
			Set.percent = 90;
			handler.sendEmptyMessage(SET_PROGRESS_PERCENT);
			myDB.execSQL("CREATE TABLE SingerNameASC AS SELECT * FROM singer ORDER BY SingerName");
			Set.percent = 100;
			handler.sendEmptyMessage(SET_PROGRESS_PERCENT);
			// Only the sorted copies remain in the finished database.
			myDB.execSQL("DROP TABLE IF EXISTS song");
			myDB.execSQL("DROP TABLE IF EXISTS singer");
			myDB.close();
			handler.sendEmptyMessage(TOAST_DOWNLOAD_COMPLETE);
			UDBFinish = true;
		} catch (IOException | RuntimeException e) {
			// A malformed file (an index out of range) or an SQL error ends the conversion here
			// too, so the dialog is dismissed and running is cleared.
			handler.sendEmptyMessage(START_THREAD_CHECK_NUMBER);
			if (myDB != null)
				myDB.close();
			e.printStackTrace();
		}
	}

	/**
	 * Index entries start at offset 8 and TotalSong is the little-endian count in bytes 2-3. A bad
	 * offset throws out of the loop, the transaction rolls back and the exception reaches
	 * UDB_to_SQLite.
	 */
	private void SongParse(byte[] SongBuffer) throws SQLException,
			UnsupportedEncodingException {
		String SongNumber;
		byte SongNameIdx[] = new byte[12];
		byte SongName[] = new byte[128];
		byte Song_Singer[] = new byte[96];
		byte Song_Singer2[] = new byte[96];
		int SingerPack[] = new int[2];
		short count = 0;
		short count1 = 0;
		short count2 = 0;
		short count3 = 0;
		int SongPack;
		int SongFavorites;
		int played_counter = 0;
		byte Phylum = 0;
		byte Class = 0;
		byte Type = 0;
		byte Groups = 0;
		byte Party = 0;
		short Date = 0;
		// p walks the 8-byte index entries: 4 bytes of BCD song number, then the 4-byte
		// little-endian offset of the song's record.
		int p = 8;
		int TotalSong = (SongBuffer[2] & 0xff) | ((SongBuffer[3] & 0xff) << 8);
		myDB.beginTransaction();
		try {
			for (int i = 0; i < TotalSong; i++) {
				ID += 1;
				count = 0;
				count1 = 0;
				count2 = 0;
				count3 = 0;
				// 數字編碼
				SongNumber = BcdToString((SongBuffer[p] & 0xff)
						| ((SongBuffer[p + 1] & 0xff) << 8)
						// byte的最高位為1時byte會變為負值,因為Java無unsigned運算,所以要使用0xFF自動轉換2 byte的int否則編譯器會擴大符號.
						| ((SongBuffer[p + 2] & 0xff) << 16)
						| ((SongBuffer[p + 3] & 0xff)) << 24);

				// BcdToString uses only the low 24 bits, so byte p+3 is not part of the number and
				// is stored as Favorites instead.
				SongFavorites = SongBuffer[p + 3] & 0xff;
				p += 4;
				// Singer 0 and Singer 1 pack
				SongPack = (SongBuffer[p] & 0xff)
						| ((SongBuffer[p + 1] & 0xff) << 8)
						| ((SongBuffer[p + 2] & 0xff) << 16)
						| ((SongBuffer[p + 3] & 0xff) << 24);
				p += 4;

				// Start song parameter
				played_counter = (SongBuffer[SongPack + 20] & 0xff)
						| ((SongBuffer[SongPack + 21] & 0xff) << 8);
				Phylum = SongBuffer[SongPack + 22];
				Class = SongBuffer[SongPack + 23];
				Type = SongBuffer[SongPack + 24];
				Groups = SongBuffer[SongPack + 26];
				Party = SongBuffer[SongPack + 27];
				Date = (short) ((SongBuffer[SongPack + 30] & 0xff) | ((SongBuffer[SongPack + 31] & 0xff) << 8));
				// Get singer pack form total singer pack.
				// song pack + 0 is singer 0 pack address and song pack +4
				// is
				// singer 1 pack address.
				SingerPack[0] = (SongBuffer[SongPack + 0] & 0xff)
						| ((SongBuffer[SongPack + 1] & 0xff) << 8)
						| ((SongBuffer[SongPack + 2] & 0xff) << 16)
						| ((SongBuffer[SongPack + 3] & 0xff) << 24);
				SingerPack[1] = (SongBuffer[SongPack + 4] & 0xff)
						| ((SongBuffer[SongPack + 5] & 0xff) << 8)
						| ((SongBuffer[SongPack + 6] & 0xff) << 16)
						| ((SongBuffer[SongPack + 7] & 0xff) << 24);
				// Measures the index in bytes two at a time; e.g. two characters followed by 00 00
				// give count1 4.
				for (int j = 0; j < 12; j += 2) {
					if (SongBuffer[SongPack + 8 + j] == 0
							&& SongBuffer[SongPack + 9 + j] == 0)// 如果沒字就跳出
						break;
					count1 += 2;
				}
				// Song_Name_Index
				for (int j = 0; j < count1; j += 2) {
					SongNameIdx[j] = SongBuffer[SongPack + 8 + j];
					SongNameIdx[j + 1] = SongBuffer[SongPack + 9 + j];
					// A 0x0022 double-quote unit becomes 0x0027, so the text cannot end the
					// double-quoted literal early in the INSERT built below.
					if (SongNameIdx[j] == 34 && SongNameIdx[j + 1] == 0) {
						SongNameIdx[j] = 39;
					}
				}
				// Singer names start 14 bytes into a singer record, after its 12-byte index and
				// 2-byte attribute word, the layout SingerParse walks.
				for (int j = 0; j < 96; j += 2) {
					if (singerBuffer[SingerPack[0] + 14 + j] == 0
							&& singerBuffer[SingerPack[0] + 15 + j] == 0)
						break;
					count2 += 2;
				}
				for (int j = 0; j < count2; j += 2) {
					Song_Singer[j] = singerBuffer[SingerPack[0] + 14 + j];
					Song_Singer[j + 1] = singerBuffer[SingerPack[0] + 15 + j];
					if (Song_Singer[j] == 34 && Song_Singer[j + 1] == 0) {
						Song_Singer[j] = 39;
					}
				}
				// An offset of 0 means no second singer; count3 stays 0 and Singer2 is stored as
				// an empty string.
				if (SingerPack[1] != 0) {
					// singer1 沒資料的時候直接跳掉
					for (int j = 0; j < 96; j += 2) {
						if (singerBuffer[SingerPack[1] + 14 + j] == 0
								&& singerBuffer[SingerPack[1] + 15 + j] == 0)
							break;
						count3 += 2;
					}
					for (int j = 0; j < count3; j += 2) {
						Song_Singer2[j] = singerBuffer[SingerPack[1] + 14 + j];
						Song_Singer2[j + 1] = singerBuffer[SingerPack[1] + 15
								+ j];
						if (Song_Singer2[j] == 34 && Song_Singer2[j + 1] == 0) {
							Song_Singer2[j] = 39;
						}
					}
				}
				// Create song name
				for (int j = 0; j < 128; j += 2) {
					if (SongBuffer[SongPack + 32 + j] == 0
							&& SongBuffer[SongPack + 33 + j] == 0)
						break;
					count += 2;
				}
				// The arrays are reused from song to song, but only their first count bytes are
				// decoded, so leftovers from longer names are never stored.
				for (int j = 0; j < count; j += 2) {
					SongName[j] = SongBuffer[SongPack + 32 + j];
					SongName[j + 1] = SongBuffer[SongPack + 33 + j];
					if (SongName[j] == 34 && SongName[j + 1] == 0)
						SongName[j] = 39;
				}
				myDB.execSQL("INSERT INTO song (ID,"
						+ "SongName , SongNameIdx , SongNumber  ,"
						+ "Singer1  ," + "Singer2, "
						+ "played_counter  ," + "Phylum,"
						+ "Class ," + "Type  ," + "Groups ," + "Party ,"
						+ "Date," + "Favorites) VALUES (" + ID + ",\""
						+ new String(SongName, 0, count, "UTF-16LE")
						+ "\", \""
						+ new String(SongNameIdx, 0, count1, "UTF-16LE")
						+ "\" ,\"" + SongNumber + "\",\""
						+ new String(Song_Singer, 0, count2, "UTF-16LE")
						+ "\",\""
						+ new String(Song_Singer2, 0, count3, "UTF-16LE")
						+ "\"," + played_counter + "," + Phylum + "," + Class
						+ "," + Type + "," + Groups + "," + Party + "," + Date
						+ "," + SongFavorites + ")");
				// Every 500th song posts a progress message and sets Set.percent, e.g. song 1000
				// of 4000 gives 25.
				if (i != 0 && (i % 500) == 0) {
					handler.sendEmptyMessage(UPDATE_PROGRESS_SONG_UDB);
					Set.percent = (int) (((double) i / TotalSong) * 100);
				}
			}
			myDB.setTransactionSuccessful();
		} finally {
			myDB.endTransaction();
		}
	}

	/**
	 * Walks variable-length singer records from offset 6 until p reaches the little-endian end
	 * offset in bytes 2-5. UnsupportedEncodingException and SQLException roll back every singer
	 * row but are not rethrown, so conversion goes on with an empty singer table, while an index
	 * out of range propagates.
	 */
	public void SingerParse(byte[] SingerBuffer) {
		int p = 6;// 數字編碼跟數字共佔用6byte
		byte SingerNameIdx[] = new byte[12];
		byte SingerName[] = new byte[128];
		int SingerLength = (SingerBuffer[2] & 0xff)
				| ((SingerBuffer[3] & 0xff) << 8)
				| ((SingerBuffer[4] & 0xff) << 16)
				| ((SingerBuffer[5] & 0xff) << 24);
		short name_idx_len = 0;
		byte Attr1 = 0;
		short Attr2 = 0;
		int i = 0;
		myDB.beginTransaction();
		try {
			while (p < SingerLength) {
				short count = 0;
				// Singer name index
				for (int k = 0; k < 12; k = k + 2) {
					if (SingerBuffer[p + k] == 0 && SingerBuffer[p + k + 1] == 0)
						break;
					name_idx_len += 2;
				}
				for (int k = 0; k < name_idx_len; k = k + 2) {
					SingerNameIdx[k] = SingerBuffer[p + k];
					SingerNameIdx[k + 1] = SingerBuffer[p + k + 1];
					if (SingerNameIdx[k] == 34 && SingerNameIdx[k + 1] == 0) {
						SingerNameIdx[k] = 39;
					}
				}
				// 偏移12 byte(一個index)
				p += 12;
				// Get Attr1
				Attr1 = (byte) ((SingerBuffer[p + 1] >> 5) & (7));
				// Get Attr2
				Attr2 = (short) (((SingerBuffer[p] & 0xff) | ((SingerBuffer[p + 1] & 0xff) << 8)) & (4095));
				// 偏移2 byte(attr1,attr2)
				p += 2;
				// Singer name
				for (int j = 0; j < 96; j = j + 2) {
					// p now points past the attribute word, read above as Attr1 from its top three
					// bits and Attr2 from its low twelve; e.g. bytes 0x34 0xA2 form 0xA234, giving
					// Attr1 5 and Attr2 564.
					if (SingerBuffer[p + j] == 0 && SingerBuffer[p + j + 1] == 0)
						break;
					count += 2;
				}
				for (int j = 0; j < count; j = j + 2) {
					SingerName[j] = SingerBuffer[p + j];
					SingerName[j + 1] = SingerBuffer[p + j + 1];
					if (SingerName[j] == 34 && SingerName[j + 1] == 0) {
						SingerName[j] = 39;
					}
				}

				// E.g. a three-character name skips 6 + 2 = 8 bytes to the next record.
				p = p + count + 2; // 偏移count byte(0x00結尾)+2 byte (singer name)

				myDB.execSQL("INSERT INTO singer "
						+ "(SingerName, SingerNameIdx," + "Attr1,"
						+ "Attr2) VALUES (\""
						+ new String(SingerName, 0, count, "UTF-16LE")
						+ "\", \""
						+ new String(SingerNameIdx, 0, name_idx_len, "UTF-16LE")
						+ "\" ," + Attr1 + "," + Attr2 + ")");
				name_idx_len = 0;
				// Sent for the first record and every 500th after it, with Set.percent based on
				// bytes consumed, e.g. p 5000 of SingerLength 20000 gives 25.
				if (i % 500 == 0) {
					// 線程運行加入ProgressBar
					handler.sendEmptyMessage(UPDATE_PROGRESS_SINGER_UDB);
					Set.percent = (int) (((double) p / SingerLength) * 100);
				}
				i++;
			}
			myDB.setTransactionSuccessful();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			myDB.endTransaction();
		}
	}

	/**
	 * 數字轉字串
	 * 
	 * @param Number
	 * @return SongNumber
	 * @throws UnsupportedEncodingException
	 */
	public static String BcdToString(int Number)
			throws UnsupportedEncodingException {
		int j = 0;
		byte SongNumber[] = new byte[14];
		// Reads the six low nibbles from the highest down and emits a digit for each nibble below
		// 10, skipping the rest; e.g. 0xFF1234 gives "1234" and 0x012345 keeps its leading zero as
		// "012345".
		for (int i = 6; i > 0; i--) {
			if (((Number >> ((i - 1) * 4)) & 0xf) < 10) {
				SongNumber[j * 2 + 1] = 0;
				SongNumber[j * 2] = (byte) (((Number >> ((i - 1) * 4)) & 0xf) + 0x30);
				j++;
			}
		}
		// The 0x0000 unit after the digits lies outside the decoded range; six digits plus it fit
		// in the 14 bytes.
		SongNumber[j * 2 + 1] = 0;
		SongNumber[j * 2] = 0;
		return new String(SongNumber, 0, j * 2, "UTF-16LE");
	}

	/**
	 * Little-endian, e.g. {0x78, 0x56, 0x34, 0x12} gives 0x12345678; the masks drop the sign bits
	 * that shifting a negative byte brings in.
	 */
	public int bytesToInt(byte[] bytes) {
		int num = bytes[0] & 0xFF;
		num |= ((bytes[1] << 8) & 0xFF00);
		num |= ((bytes[2] << 16) & 0xFF0000);
		num |= ((bytes[3] << 24) & 0xFF000000);
		return num;
	}
}
