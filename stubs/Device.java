// The stand-in for the karaoke machine (not the real device): a small program that listens on
// 127.0.0.1:60000 (and 65000, where WPA2 rooms send their lights) and answers every frame that the
// app sends from its own state: the song library it is given (master, optional slave and singer
// UDB files), its database version, song type and MIDI filter, the player, the queue, the mixer
// levels and the lights. Start it from the project root:
//   java stubs/Device.java [library folder] [manual|fixed] [midi]
// It prints each change of its state.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Device {
	static final byte[] ACK = { 0x02, 0x43, 0x25, 0x03, (byte) 0x95 };
	static final byte[] NAK = { 0x02, 0x43, 0x26, 0x03, (byte) 0x94 };

	final byte[] master, slave, singer;
	public final int version, songCount;
	final boolean manual, midiFilter;
	final List<ServerSocket> servers = new ArrayList<>();

	// the player and the waiting songs (song indexes, 1 .. songCount); 0 = nothing playing
	public int playing = 0;
	public boolean paused = false;
	public final List<Integer> queue = new ArrayList<>();
	/** format picked for a queued song index */
	public final Map<Integer, Integer> formats = new LinkedHashMap<>();
	/** mixer levels and counters: music, mic, echo, key, tempo, channel, service, stop, restart */
	public final Map<String, Integer> levels = new TreeMap<>();
	/** light levels by function and ID (0 = off) */
	public final int[][] lights = new int[8][256];
	/** the IDs that were ever sent, by function */
	final boolean[][] known = new boolean[8][256];
	/** library packets sent before the download's connection drops, as when the room's Wi-Fi fails; -1: never */
	public int dropAfter = -1;

	public Device(File library, boolean manual, boolean midiFilter) throws IOException {
		master = Files.readAllBytes(new File(library, "song_master.udb").toPath());
		File slaveFile = new File(library, "song_slave.udb");
		slave = slaveFile.exists() ? Files.readAllBytes(slaveFile.toPath()) : null;
		singer = Files.readAllBytes(new File(library, "singer.udb").toPath());
		songCount = count(master) + (slave == null ? 0 : count(slave));
		// as the app's own import works out a library's version: 3 and the low 16 bits of the
		// byte sum of the first 512 KiB of each song file
		int sum = sum(master) + (slave == null ? 0 : sum(slave));
		version = 0x030000 | (sum & 0xFFFF);
		this.manual = manual;
		this.midiFilter = midiFilter;
		for (String name : new String[] { "music", "mic", "echo", "key", "tempo", "channel", "service", "stop", "restart" })
			levels.put(name, 0);
	}

	static int count(byte[] songs) {
		return (songs[2] & 0xFF) | (songs[3] & 0xFF) << 8;
	}

	static int sum(byte[] songs) {
		int sum = 0;
		for (int i = 0; i < Math.min(songs.length, 512 * 1024); i++)
			sum += songs[i] & 0xFF;
		return sum;
	}

	/** Listens on 127.0.0.1 at the command port and the light port. */
	public void start(int port, int lightPort) throws IOException {
		for (int p : new int[] { port, lightPort }) {
			ServerSocket server = new ServerSocket();
			server.setReuseAddress(true);
			server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), p));
			servers.add(server);
			Thread accept = new Thread(() -> {
				while (!server.isClosed()) {
					try {
						Socket client = server.accept();
						new Thread(() -> serve(client)).start();
					} catch (IOException e) {
						return;
					}
				}
			});
			accept.setDaemon(true);
			accept.start();
		}
	}

	public void stop() throws IOException {
		for (ServerSocket server : servers)
			server.close();
	}

	void serve(Socket client) {
		try (Socket s = client) {
			s.setSoTimeout(5000);
			InputStream in = s.getInputStream();
			OutputStream out = s.getOutputStream();
			int first = in.read();
			if (first == 0x02) {
				byte[] f = frame(in, first, 5);
				if (f[1] == 0x4B)
					command(f, in, out);
				else if (f[1] == 0x4A)
					out.write(indexReply(f[2] < queue.size() ? queue.get(f[2]) : 0));
			} else if (first == 0x03) {
				song(frame(in, first, 5), in, out);
			} else if (first == 0x41) {
				light(frame(in, first, 9), out);
			}
			// nothing sent: the app's connection probe
		} catch (IOException e) {
			// the app closed first, or went silent
		}
	}

	static byte[] frame(InputStream in, int first, int length) throws IOException {
		byte[] f = new byte[length];
		f[0] = (byte) first;
		for (int i = 1; i < length; i++) {
			int b = in.read();
			if (b < 0)
				throw new IOException("short frame");
			f[i] = (byte) b;
		}
		return f;
	}

	/** 02 x y z ck, with bytes 1..4 adding up to 0 mod 256. */
	static byte[] reply(int b1, int b2, int b3) {
		return new byte[] { 0x02, (byte) b1, (byte) b2, (byte) b3, (byte) (256 - b1 - b2 - b3) };
	}

	static byte[] indexReply(int index) {
		return index == 0 ? reply(0xFF, 0xFF, 0xFF) : reply(index >> 16 & 0xFF, index >> 8 & 0xFF, index & 0xFF);
	}

	synchronized void change(String what) {
		System.out.println(what + "  playing=" + playing + (paused ? " (paused)" : "") + " queue=" + queue + " formats=" + formats + " " + levels);
	}

	void add(String level, int by) {
		synchronized (this) {
			levels.put(level, levels.get(level) + by);
		}
	}

	void command(byte[] f, InputStream in, OutputStream out) throws IOException {
		if (((f[1] + f[2] + f[3] + f[4]) & 0xFF) != 0)
			return;
		int code = f[2] & 0xFF;
		switch (code) {
		case 0x72: out.write(reply(version >> 16, version >> 8 & 0xFF, version & 0xFF)); return;
		case 0x74: out.write(reply(0x43, manual ? 0x27 : 0x28, 0x03)); return;
		case 0x70: out.write(reply(0x43, midiFilter ? 0x01 : 0x00, 0x03)); return;
		case 0x73: download(in, out); return;
		case 0x75: out.write(indexReply(playing)); return;
		case 0x45: out.write(reply(0x4E, 0x20 + queue.size(), 0x03)); return;
		}
		synchronized (this) {
			switch (code) {
			case 0x2C: playing = 0; paused = false; add("stop", 1); break;
			case 0x2E: next(); break;
			case 0x30: paused = !paused; break;
			case 0x3C: paused = false; add("restart", 1); break;
			case 0x39: levels.put("channel", (levels.get("channel") + 1) % 2); break;
			case 0x58: add("service", 1); break;
			case 0x37: add("music", 1); break;
			case 0x38: add("music", -1); break;
			case 0x31: add("mic", 1); break;
			case 0x32: add("mic", -1); break;
			case 0x52: add("echo", 1); break;
			case 0x53: add("echo", -1); break;
			case 0x36: add("key", 1); break;
			case 0x35: add("key", -1); break;
			case 0x34: levels.put("key", -4); break; // male key
			case 0x33: levels.put("key", 4); break; // female key
			case 0x40: levels.put("key", 0); break;
			case 0x2D: add("tempo", 1); break;
			case 0x3A: add("tempo", -1); break;
			case 0x41: levels.put("tempo", 0); break;
			default: return;
			}
			change("command " + Integer.toHexString(code));
		}
	}

	/** The next waiting song plays, or nothing. */
	void next() {
		playing = queue.isEmpty() ? 0 : queue.remove(0);
		paused = false;
	}

	/** 03 b1 b2 b3 ck: enter, insert, delete or move to the top, then perhaps the format (02 4B 2n 03 ck). */
	void song(byte[] f, InputStream in, OutputStream out) throws IOException {
		int op = (f[1] & 0xF0) >> 4;
		int index = (f[1] & 0x0F) << 16 | (f[2] & 0xFF) << 8 | (f[3] & 0xFF);
		boolean ok = ((f[1] + f[2] + f[3] + f[4]) & 0xFF) == 0 && index >= 1 && index <= songCount;
		synchronized (this) {
			if (ok && op == 0) {
				if (playing == 0)
					playing = index;
				else
					queue.add(index);
			} else if (ok && op == 1) {
				queue.add(0, index);
			} else if (ok && (op == 2 || op == 3)) {
				ok = queue.remove((Integer) index);
				if (ok && op == 3)
					queue.add(0, index);
			} else {
				ok = false;
			}
			if (ok)
				change(new String[] { "enter", "insert", "delete", "top" }[op] + " " + index);
		}
		out.write(ok ? ACK : NAK);
		int next = in.read();
		if (next != 0x02)
			return;
		byte[] choice = frame(in, next, 5);
		int n = (choice[2] & 0xFF) - 0x20;
		synchronized (this) {
			if (ok && n >= 1 && n <= 3) {
				formats.put(index, n);
				change("format " + n + " for " + index);
			}
		}
		out.write(ok ? ACK : NAK);
	}

	/** 41 54 2B 01 05 FF II CC KK: applies the control code, then replies with the function's lights. */
	void light(byte[] f, OutputStream out) throws IOException {
		int function = f[5] & 0xFF, id = f[6] & 0xFF, code = f[7] & 0xFF;
		int sum = 0;
		for (int i = 3; i < 9; i++)
			sum += f[i] & 0xFF;
		if ((sum & 0xFF) != 0xFF || function < 1 || function > 7 || id < 1)
			return;
		synchronized (this) {
			int[] level = lights[function];
			switch (code) {
			case 0: level[id] = 0; break;
			case 1: level[id] = 255; break;
			case 2: level[id] = level[id] == 0 ? 255 : 0; break;
			case 3: level[id] = (level[id] / 85 + 1) % 4 * 85; break;
			case 6: level[id] = Math.min(255, level[id] + 51); break;
			case 7: level[id] = Math.max(0, level[id] - 51); break;
			}
			known[function][id] = true;
			int highest = 0;
			for (int i = 1; i < 256; i++)
				if (known[function][i])
					highest = i;
			ByteArrayOutputStream r = new ByteArrayOutputStream();
			r.write(0x00);
			r.write(0x01);
			r.write(function);
			r.write(1);
			r.write(highest);
			for (int i = 1; i <= highest; i++)
				r.write(level[i]);
			byte[] reply = r.toByteArray();
			int total = 0;
			for (byte b : reply)
				total += b & 0xFF;
			r.write((0xFF - total) & 0xFF);
			System.out.println("light function " + function + " ID " + id + " level " + level[id]);
			out.write(r.toByteArray());
		}
	}

	/** The library in 1030-byte packets, stop-and-wait: FF next, 00 again, AA stop. */
	void download(InputStream in, OutputStream out) throws IOException {
		System.out.println("download");
		Object[][] files = slave == null ? new Object[][] { { master, 1 }, { singer, 9001 } }
				: new Object[][] { { master, 1 }, { slave, 4501 }, { singer, 9001 } };
		int sent = 0;
		for (Object[] file : files) {
			byte[] data = (byte[]) file[0];
			int seq = (Integer) file[1];
			for (int at = 0; at < data.length; at += 1024, seq++) {
				int answer;
				do {
					if (sent++ == dropAfter)
						return;
					out.write(packet(seq, data, at));
					answer = in.read();
				} while (answer == 0x00);
				if (answer != 0xFF)
					return; // AA or the app went away
			}
			out.write(packet(0, new byte[0], 0)); // end of the file
			if (in.read() < 0)
				return;
		}
		while (in.read() >= 0)
			; // 00, then AA x5, then the app closes
		System.out.println("download done");
	}

	static byte[] packet(int seq, byte[] data, int at) {
		byte[] p = new byte[1030];
		p[0] = (byte) (seq >> 8);
		p[1] = (byte) seq;
		int sum = 0;
		for (int i = 0; i < 1024 && at + i < data.length; i++) {
			p[2 + i] = data[at + i];
			sum += data[at + i] & 0xFF;
		}
		p[1026] = (byte) (sum >> 24);
		p[1027] = (byte) (sum >> 16);
		p[1028] = (byte) (sum >> 8);
		p[1029] = (byte) sum;
		return p;
	}

	public static void main(String[] args) throws Exception {
		File library = new File(args.length > 0 ? args[0] : "stubs/library");
		boolean manual = args.length > 1 && args[1].equals("manual");
		boolean midi = args.length > 2 && args[2].equals("midi");
		Device device = new Device(library, manual, midi);
		device.start(60000, 65000);
		System.out.println("device on 127.0.0.1:60000 and :65000, version " + device.version + ", " + device.songCount + " songs, song type "
				+ (manual ? "manual" : "fixed"));
		Thread.currentThread().join();
	}
}
