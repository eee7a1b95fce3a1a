// Writes the stand-in device's sample song library (stubs/library): song_master.udb,
// song_slave.udb and singer.udb in the UDB layout that the app parses (GetUDB, ExternalUDB).
// Run from the project root: java stubs/MakeLibrary.java
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class MakeLibrary {
	/** Song files are padded to 512 KiB: ExternalUDB sums that many bytes of each for the version. */
	static final int SONG_FILE_SIZE = 512 * 1024;

	// number, name, index, singer 1, singer 2, language, category, format bits, group, party, plays, favourite
	static final Object[][] MASTER = {
		{ "40001", "晨星", "CX", "周海晴", "", 1, 2, 36, 1, 1, 7, true },
		{ "40002", "風的方向", "FDFX", "周海晴", "", 1, 4, 4, 1, 2, 3, false },
		{ "40003", "紅色信箱", "HSXX", "鄭雅文", "", 1, 4, 20, 2, 1, 0, false },
		{ "40004", "晚安城市", "WACS", "鄭雅文", "周海晴", 1, 4, 4, 2, 2, 12, false },
		{ "40005", "夜車", "YC", "孫立", "", 1, 2, 32, 3, 1, 0, false },
		{ "40006", "島嶼", "DY", "孫立", "", 1, 2, 4, 3, 2, 0, true },
		{ "40007", "平凡的一天", "PFDYT", "許若晴", "", 1, 5, 52, 1, 1, 5, false },
		{ "40008", "微光", "WG", "許若晴", "", 1, 2, 4, 7, 1, 0, false },
		{ "40009", "老街", "LJ", "孫立", "鄭雅文", 1, 2, 16, 7, 2, 0, false },
		{ "40010", "追風", "ZF", "周海晴", "", 1, 2, 4, 5, 1, 0, false },
		{ "40011", "沙灘", "ST", "鄭雅文", "", 1, 2, 36, 5, 2, 0, false },
		{ "40012", "故鄉的月", "GXDY", "劉阿土", "", 2, 4, 4, 4, 1, 9, false },
		{ "40013", "港口", "GK", "劉阿土", "", 2, 2, 32, 4, 2, 0, false },
		{ "40014", "燈塔", "DT", "許若晴", "", 1, 2, 4, 9, 1, 0, false },
		{ "40015", "明天見", "MTJ", "孫立", "", 1, 3, 20, 9, 2, 0, false },
		{ "40016", "雲上", "YS", "周海晴", "", 1, 2, 4, 1, 1, 0, false },
		{ "40017", "花火", "HH", "鄭雅文", "", 1, 2, 4, 8, 1, 0, false },
		{ "40018", "海風", "HF", "劉阿土", "周海晴", 2, 2, 36, 8, 2, 2, false },
		{ "40019", "青春", "QC", "許若晴", "", 1, 2, 4, 6, 1, 0, false },
		{ "40020", "心願", "XY", "孫立", "", 1, 2, 16, 6, 2, 0, false },
		{ "50001", "ひかり", "ひかり", "たなかみき", "", 5, 27, 4, 1, 1, 0, false },
		{ "50002", "そらのいろ", "そらのいろ", "たなかみき", "", 5, 15, 36, 1, 2, 0, false },
		{ "60001", "Morning Road", "MR", "The Lanterns", "", 6, 13, 4, 7, 1, 4, false },
		{ "60002", "Paper Boat", "PB", "The Lanterns", "", 6, 16, 36, 7, 2, 0, false },
	};
	static final Object[][] SLAVE = {
		{ "70001", "星河", "XH", "周海晴", "", 1, 2, 4, 1, 1, 0, false },
		{ "70002", "回聲", "HS", "鄭雅文", "", 1, 2, 20, 2, 1, 0, false },
		{ "70003", "遠行", "YX", "孫立", "", 1, 2, 4, 3, 1, 0, false },
		{ "70004", "Silver Line", "SL", "The Lanterns", "", 12, 19, 4, 7, 1, 0, false },
		{ "70005", "夕陽", "XY", "劉阿土", "", 2, 2, 32, 4, 1, 0, false },
		{ "70006", "牽手", "QS", "許若晴", "孫立", 1, 2, 36, 7, 2, 0, false },
	};
	static final String[][] SINGERS = { { "周海晴", "ZHQ" }, { "鄭雅文", "ZYW" }, { "孫立", "SL" }, { "許若晴", "XRQ" },
			{ "劉阿土", "LAT" }, { "たなかみき", "たなかみき" }, { "The Lanterns", "TL" } };

	static void u16(byte[] b, int at, int v) {
		b[at] = (byte) v;
		b[at + 1] = (byte) (v >> 8);
	}

	static void u32(byte[] b, int at, int v) {
		u16(b, at, v);
		u16(b, at + 2, v >> 16);
	}

	/** UTF-16LE text, at most max units, zero-filled to max units. */
	static void text(byte[] b, int at, String s, int max) {
		byte[] t = s.getBytes(StandardCharsets.UTF_16LE);
		System.arraycopy(t, 0, b, at, Math.min(t.length, max * 2));
	}

	public static void main(String[] args) throws IOException {
		String dir = args.length > 0 ? args[0] : "stubs/library";
		Map<String, Integer> offsets = new LinkedHashMap<>();
		ByteArrayOutputStream records = new ByteArrayOutputStream();
		int at = 6;
		for (String[] singer : SINGERS) {
			byte[] name = (singer[0] + "\0").getBytes(StandardCharsets.UTF_16LE);
			byte[] r = new byte[14 + name.length];
			text(r, 0, singer[1], 6);
			u16(r, 12, 0);
			System.arraycopy(name, 0, r, 14, name.length);
			offsets.put(singer[0], at);
			records.write(r);
			at += r.length;
		}
		byte[] singerFile = new byte[at];
		singerFile[0] = 'S';
		u32(singerFile, 2, at);
		System.arraycopy(records.toByteArray(), 0, singerFile, 6, records.size());
		write(dir + "/singer.udb", singerFile);
		write(dir + "/song_master.udb", songFile(MASTER, offsets));
		write(dir + "/song_slave.udb", songFile(SLAVE, offsets));
	}

	static byte[] songFile(Object[][] songs, Map<String, Integer> singers) {
		byte[] f = new byte[SONG_FILE_SIZE];
		f[0] = 'S';
		u16(f, 2, songs.length);
		u32(f, 4, SONG_FILE_SIZE);
		int record = 8 + 8 * songs.length;
		for (int i = 0; i < songs.length; i++) {
			Object[] s = songs[i];
			int bcd = Integer.parseInt("F" + s[0], 16) & 0xFFFFFF; // 5 digits; the 0xF nibble is skipped
			u32(f, 8 + 8 * i, bcd | ((Boolean) s[11] ? 0xFE : 0xFF) << 24);
			u32(f, 12 + 8 * i, record);
			u32(f, record, singers.get((String) s[3]));
			u32(f, record + 4, ((String) s[4]).isEmpty() ? 0 : singers.get((String) s[4]));
			text(f, record + 8, (String) s[2], 6);
			u16(f, record + 20, (Integer) s[10]);
			f[record + 22] = (byte) (int) (Integer) s[5];
			f[record + 23] = (byte) (int) (Integer) s[6];
			f[record + 24] = (byte) (int) (Integer) s[7];
			f[record + 26] = (byte) (int) (Integer) s[8];
			f[record + 27] = (byte) (int) (Integer) s[9];
			text(f, record + 32, (String) s[1], 63);
			record += 32 + 128;
		}
		return f;
	}

	static void write(String path, byte[] data) throws IOException {
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(data);
		}
	}
}
