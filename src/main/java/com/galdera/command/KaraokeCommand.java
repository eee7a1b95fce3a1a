/*
 * Sends fixed-format byte frames over TCP to a gateway at a settable address on port 60000 and
 * checks the replies. Most frames are five bytes: a start byte (2 or 3), a payload, an end byte 3,
 * and a checksum chosen so that bytes 1 to 4 sum to zero modulo 256. Each public command fills a
 * buffer and calls sendSinglePacket or sendDualPacket. Those start a SocketThread and block the
 * caller, polling every 100 ms until the thread clears its running flag, then hand back the
 * thread's receive array. The address, the current thread, the light sender and the A10 flag are
 * static, so they are shared by every instance.
 */
package com.galdera.command;

import android.os.SystemClock;
import android.util.Log;

import com.galdera.activity.Login;
import com.galdera.tool.Set;
import com.galdera.view.LightButton;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class KaraokeCommand {
	/**
	 * Combined with the address in addr and in setGatewayIp.
	 */
	static final int PORT = 60000;
	/**
	 * Milliseconds, used both as the connect timeout and as the socket read timeout in
	 * SocketThread.run.
	 */
	public final static int TIMEOUT = 5000;
	public final static int send_byte_delay = 1;
	
	/**
	 * Read by SocketThread.run only at connect time, so a change made by setGatewayIp takes effect
	 * on the next command sent.
	 */
	public static SocketAddress addr = new InetSocketAddress("192.168.2.1", PORT);
	/**
	 * Shared by all instances. Each constructor replaces it with an idle thread whose receive
	 * array is null and whose running flag is false, so the next send always starts a fresh
	 * thread.
	 */
	public static SocketThread socketThread = null;
	
	/**
	 * Holds at most one light sender. lightControl starts a new one only when this is null or no
	 * longer running.
	 */
	static ControlLightSend ctrlLight = null;
	
	/**
	 * Bytes 0, 1 and 3 are fixed by the constructor. Each one-byte command overwrites byte 2 and
	 * recomputes checksum byte 4 before sending.
	 */
	private byte[] sendbuf = new byte[5];	//將要傳送的Byte
	/**
	 * Byte 0 is fixed to 3. Bytes 1 to 3 carry a 24-bit value, big-endian, and byte 4 is its
	 * checksum.
	 */
	private byte[] songbuf = new byte[5];
	/**
	 * After each send this refers to the thread's own receive array; it is not a copy.
	 */
	private byte[] recbuf = new byte[5];	//收到回傳 資料

	final boolean Debug = true;
	/**
	 * Passed as the rev argument: SUCCESS makes the thread read a reply after writing, FAIL makes
	 * it only write.
	 */
	final boolean SUCCESS = true;
	final boolean FAIL = false;
	static boolean isA10 = false;
	
	
	
	public static void setGatewayIp(String IP){
		addr = new InetSocketAddress(IP,PORT);		//IP + Port
	}

	/**
	 * True only when all five leading bytes match; ver needs at least five elements. The last byte
	 * is compared with 244 cast to byte, which is -12 because Java bytes are signed.
	 */
	public static void setIsA10(byte[] ver) {
		isA10 = ver[0] == 2 &&
				ver[1] == 10 &&
				ver[2] == 0 &&
				ver[3] == 0 &&
				ver[4] == ( (byte)(244 & 0xFF) );
	}

	public boolean getIsA10() {
		return isA10;
	}
	
	
	
	/**
	 * The idle SocketThread created here makes sendSinglePacket's getRunning check false, so the
	 * first command starts a real connection.
	 */
	public KaraokeCommand() {
		socketThread = new SocketThread();
		sendbuf[0] = 2;
		sendbuf[1] = 75;
		sendbuf[3] = (byte) 0x03;
		songbuf[0] = (byte) 0x03;
	}

	/**
	 * Splits the low 24 bits of i into bytes 1 to 3. For example, i = 1234 = 0x0004D2 gives 0x00,
	 * 0x04, 0xD2. The checksum is 256 - 0 - 4 - (-46) = 298, which truncates to 42, and 4 + 210 +
	 * 42 = 256. Signed byte arithmetic therefore still lands on the right value modulo 256.
	 */
	public boolean EnterSongIndex(int i) {
		songbuf[1] = (byte) (i >> 16);
		songbuf[2] = (byte) (i >> 8);
		songbuf[3] = (byte) i;
		songbuf[4] = (byte) (256 - songbuf[1] - songbuf[2] - songbuf[3]);
		recbuf = sendSinglePacket(SUCCESS, songbuf, 5, 5);
		// Accepts the reply only when byte 2 is 37 and byte 4 equals 256 minus the unsigned sum of
		// bytes 1 to 3.
		if (37 == (recbuf[2] & 0xff) && 256 - (recbuf[1] & 0xff) - (recbuf[2] & 0xff) - (recbuf[3] & 0xff) == (recbuf[4] & 0xff))
			return true;
		else
			return false;
	}

	public boolean InsertSongIndex(int i) {
		// 1048576 is 0x100000, so byte 1 gains 0x10. For example, i = 5 is sent as 0x10, 0x00,
		// 0x05 with checksum 256 - 21 = 235.
		i = i + 1048576;
		songbuf[1] = (byte) (i >> 16);
		songbuf[2] = (byte) (i >> 8);
		songbuf[3] = (byte) i;
		songbuf[4] = (byte) (256 - songbuf[1] - songbuf[2] - songbuf[3]);
		recbuf = sendSinglePacket(SUCCESS, songbuf, 5, 5);
		if (37 == (recbuf[2] & 0xff) && 256 - (recbuf[1] & 0xff) - (recbuf[2] & 0xff) - (recbuf[3] & 0xff) == (recbuf[4] & 0xff))
			return true;
		else
			return false;
	}

	public boolean DeleteSongQueIndex(int i) {
		// 2097152 is 0x200000, so byte 1 gains 0x20 over the plain index frame.
		i = i + 2097152;
		songbuf[1] = (byte) (i >> 16);
		songbuf[2] = (byte) (i >> 8);
		songbuf[3] = (byte) (i);
		songbuf[4] = (byte) (256 - songbuf[1] - songbuf[2] - songbuf[3]);
		recbuf = sendSinglePacket(SUCCESS, songbuf, 5, 5);
		if (37 == (recbuf[2] & 0xff) && 256 - (recbuf[1] & 0xff) - (recbuf[2] & 0xff) - (recbuf[3] & 0xff) == (recbuf[4] & 0xff))
			return true;
		else
			return false;
	}

	public boolean InsertSongQueIndex(int i) {
		// 3145728 is 0x300000, so byte 1 gains 0x30 over the plain index frame.
		i = i + 3145728;
		songbuf[1] = (byte) (i >> 16);
		songbuf[2] = (byte) (i >> 8);
		songbuf[3] = (byte) (i);
		songbuf[4] = (byte) (256 - songbuf[1] - songbuf[2] - songbuf[3]);
		recbuf = sendSinglePacket(SUCCESS, songbuf, 5, 5);
		if (37 == (recbuf[2] & 0xff) && 256 - (recbuf[1] & 0xff) - (recbuf[2] & 0xff) - (recbuf[3] & 0xff) == (recbuf[4] & 0xff))
			return true;
		else
			return false;
	}

	/**
	 * Sends two frames over one connection: a 3-led index frame, then a 2/0x4B frame carrying the
	 * number.
	 */
	public boolean EnterIdAndNumber(int id, int number) {
		byte[] idbuf = new byte[5];
		byte[] numberbuf = new byte[5];
		idbuf[0] = (byte) 0x03;
		idbuf[1] = (byte) (id >> 16);
		idbuf[2] = (byte) (id >> 8);
		idbuf[3] = (byte) (id);
		idbuf[4] = (byte) (256 - idbuf[1] - idbuf[2] - idbuf[3]);

		numberbuf[0] = (byte) 0x02;
		numberbuf[1] = (byte) 0x4B; // K
		// The number is offset by 0x20. For example, number 5 becomes 0x25 (37), and the checksum
		// is 256 - (75 + 37 + 3) = 141.
		numberbuf[2] = (byte) (0x20 + number);
		numberbuf[3] = (byte) (0x03);
		numberbuf[4] = (byte) (256 - (numberbuf[1] + numberbuf[2] + numberbuf[3]));

		byte[] rev = sendDualPacket(idbuf, numberbuf, SUCCESS);
		// Checks only the first five bytes, which are the reply to the id frame. The reply to the
		// number frame, in rev[5..9], is not examined.
		if (37 == (rev[2] & 0xff) && 256 - (rev[1] & 0xff) - (rev[2] & 0xff) - (rev[3] & 0xff) == (rev[4] & 0xff))
			return true;
		else
			return false;
	}

	public boolean InsertIdAndNumber(int id, int number) {
		byte[] idbuf = new byte[5];
		byte[] numberbuf = new byte[5];

		// Same 0x100000 offset as InsertSongIndex, so byte 1 gains 0x10.
		id = id + 1048576;

		idbuf[0] = (byte) 0x03;
		idbuf[1] = (byte) (id >> 16);
		idbuf[2] = (byte) (id >> 8);
		idbuf[3] = (byte) id;
		idbuf[4] = (byte) (256 - idbuf[1] - idbuf[2] - idbuf[3]);

		numberbuf[0] = (byte) 0x02;
		numberbuf[1] = 0x4B; // K
		numberbuf[2] = (byte) (0x20 + number);
		numberbuf[3] = (byte) 0x03;
		numberbuf[4] = (byte) (256 - (numberbuf[1] + numberbuf[2] + numberbuf[3]));

		byte[] rev = sendDualPacket(idbuf, numberbuf, SUCCESS);
		if (37 == (rev[2] & 0xff) && 256 - (rev[1] & 0xff) - (rev[2] & 0xff) - (rev[3] & 0xff) == (rev[4] & 0xff))
			return true;
		else
			return false;
	}

	/**
	 * sendbuf becomes 2, 75, 0x2A, 3. The checksum is 256 - (75 + 42 + 3) = 136.
	 */
	public boolean Enter() {
		sendbuf[2] = (byte) 0x2A;
		sendbuf[4] = (byte) (256 - (sendbuf[1] + sendbuf[2] + sendbuf[3]));
		// With FAIL the thread only writes the frame and reads nothing, so recbuf holds whatever
		// the thread's receive array contains.
		recbuf = sendSinglePacket(FAIL, sendbuf, 5, 5);
		// The accepted reply 2, 67, 37, 3, 149 also satisfies the checksum rule, since 67 + 37 + 3
		// + 149 = 256.
		if ((2 == (recbuf[0] & 0xff)) && (67 == (recbuf[1] & 0xff)) && (37 == (recbuf[2] & 0xff)) && (03 == (recbuf[3] & 0xff)) && (149 == (recbuf[4] & 0xff))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same pattern as Enter, differing only in byte 2. Every method from here to SpeedReset, and
	 * EchoUp, EchoDown and Service, follows it.
	 */
	public boolean Stop() {
		sendbuf[2] = (byte) 0x2C;
		sendbuf[4] = (byte) (256 - (sendbuf[1] + sendbuf[2] + sendbuf[3]));
		recbuf = sendSinglePacket(FAIL, sendbuf, 5, 5);
		if ((2 == (recbuf[0] & 0xff)) && (67 == (recbuf[1] & 0xff)) && (37 == (recbuf[2] & 0xff)) && (03 == (recbuf[3] & 0xff)) && (149 == (recbuf[4] & 0xff))) {
			return true;
		} else {
			return false;
		}
	}

	public boolean Midi_Next() {
		sendbuf[2] = (byte) 0x2D;
		sendbuf[4] = (byte) (256 - (sendbuf[1] + sendbuf[2] + sendbuf[3]));
		recbuf = sendSinglePacket(FAIL, sendbuf, 5, 5);
		if ((2 == (recbuf[0] & 0xff)) && (67 == (recbuf[1] & 0xff)) && (37 == (recbuf[2] & 0xff)) && (03 == (recbuf[3] & 0xff)) && (149 == (recbuf[4] & 0xff))) {
			return true;
		} else {
			return false;
		}
	}

	public boolean NextSong() {
		sendbuf[2] = (byte) 0x2E;
		sendbuf[4] = (byte) (256 - (sendbuf[1] + sendbuf[2] + sendbuf[3]));
		recbuf = sendSinglePacket(FAIL, sendbuf, 5, 5);
		if ((2 == (recbuf[0] & 0xff)) && (67 == (recbuf[1] & 0xff)) && (37 == (recbuf[2] & 0xff)) && (03 == (recbuf[3] & 0xff)) && (149 == (recbuf[4] & 0xff))) {
			return true;
		} else {
			return false;
		}
	}

	public boolean PlayPause() {
		sendbuf[2] = (byte) 0x30;
		sendbuf[4] = (byte) (256 - (sendbuf[1] + sendbuf[2] + sendbuf[3]));
		recbuf = sendSinglePacket(FAIL, sendbuf, 5, 5);
		if ((2 == (recbuf[0] & 0xff)) && (67 == (recbuf[1] & 0xff)) && (37 == (recbuf[2] & 0xff)) && (03 == (recbuf[3] & 0xff)) && (149 == (recbuf[4] & 0xff))) {
			return true;
		} else {
			return false;
		}
	}

	public boolean MicUp() {
		sendbuf[2] = (byte) 0x31;
		sendbuf[4] = (byte) (256 - (sendbuf[1] + sendbuf[2] + sendbuf[3]));
		recbuf = sendSinglePacket(FAIL, sendbuf, 5, 5);
		if ((2 == (recbuf[0] & 0xff)) && (67 == (recbuf[1] & 0xff)) && (37 == (recbuf[2] & 0xff)) && (03 == (recbuf[3] & 0xff)) && (149 == (recbuf[4] & 0xff))) {
			return true;
		} else {
			return false;
		}
	}

	public boolean MicDown() {
		sendbuf[2] = (byte) 0x32;
		sendbuf[4] = (byte) (256 - (sendbuf[1] + sendbuf[2] + sendbuf[3]));
		recbuf = sendSinglePacket(FAIL, sendbuf, 5, 5);
		if ((2 == (recbuf[0] & 0xff)) && (67 == (recbuf[1] & 0xff)) && (37 == (recbuf[2] & 0xff)) && (03 == (recbuf[3] & 0xff)) && (149 == (recbuf[4] & 0xff))) {
			return true;
		} else {
			return false;
		}
	}

	public boolean KeyFemale() {
		sendbuf[2] = 0x33;
		sendbuf[4] = (byte) (256 - (sendbuf[1] + sendbuf[2] + sendbuf[3]));
		recbuf = sendSinglePacket(FAIL, sendbuf, 5, 5);
		if ((2 == (recbuf[0] & 0xff)) && (67 == (recbuf[1] & 0xff)) && (37 == (recbuf[2] & 0xff)) && (03 == (recbuf[3] & 0xff)) && (149 == (recbuf[4] & 0xff))) {
			return true;
		} else {
			return false;
		}
	}

	public boolean KeyMale() {
		sendbuf[2] = (byte) 0x34;
		sendbuf[4] = (byte) (256 - (sendbuf[1] + sendbuf[2] + sendbuf[3]));
		recbuf = sendSinglePacket(FAIL, sendbuf, 5, 5);
		if ((2 == (recbuf[0] & 0xff)) && (67 == (recbuf[1] & 0xff)) && (37 == (recbuf[2] & 0xff)) && (03 == (recbuf[3] & 0xff)) && (149 == (recbuf[4] & 0xff))) {
			return true;
		} else {
			return false;
		}
	}

	public boolean KeyDown() {
		sendbuf[2] = (byte) 0x35;
		sendbuf[4] = (byte) (256 - (sendbuf[1] + sendbuf[2] + sendbuf[3]));
		recbuf = sendSinglePacket(FAIL, sendbuf, 5, 5);
		if ((2 == (recbuf[0] & 0xff)) && (67 == (recbuf[1] & 0xff)) && (37 == (recbuf[2] & 0xff)) && (03 == (recbuf[3] & 0xff)) && (149 == (recbuf[4] & 0xff))) {
			return true;
		} else {
			return false;
		}
	}

	public boolean KeyUp() {
		sendbuf[2] = (byte) 0x36;
		sendbuf[4] = (byte) (256 - (sendbuf[1] + sendbuf[2] + sendbuf[3]));
		recbuf = sendSinglePacket(FAIL, sendbuf, 5, 5);
		if ((2 == (recbuf[0] & 0xff)) && (67 == (recbuf[1] & 0xff)) && (37 == (recbuf[2] & 0xff)) && (03 == (recbuf[3] & 0xff)) && (149 == (recbuf[4] & 0xff))) {
			return true;
		} else {
			return false;
		}
	}

	public boolean MusicUp() {
		sendbuf[2] = (byte) 0x37;
		sendbuf[4] = (byte) (256 - (sendbuf[1] + sendbuf[2] + sendbuf[3]));
		recbuf = sendSinglePacket(FAIL, sendbuf, 5, 5);
		if ((2 == (recbuf[0] & 0xff)) && (67 == (recbuf[1] & 0xff)) && (37 == (recbuf[2] & 0xff)) && (03 == (recbuf[3] & 0xff)) && (149 == (recbuf[4] & 0xff))) {
			return true;
		} else {
			return false;
		}
	}

	public boolean MusicDown() {
		sendbuf[2] = (byte) 0x38;
		sendbuf[4] = (byte) (256 - (sendbuf[1] + sendbuf[2] + sendbuf[3]));
		recbuf = sendSinglePacket(FAIL, sendbuf, 5, 5);
		if ((2 == (recbuf[0] & 0xff)) && (67 == (recbuf[1] & 0xff)) && (37 == (recbuf[2] & 0xff)) && (03 == (recbuf[3] & 0xff)) && (149 == (recbuf[4] & 0xff))) {
			return true;
		} else {
			return false;
		}
	}

	public boolean AudioChannel() {
		sendbuf[2] = (byte) 0x39;
		sendbuf[4] = (byte) (256 - (sendbuf[1] + sendbuf[2] + sendbuf[3]));
		recbuf = sendSinglePacket(FAIL, sendbuf, 5, 5);
		if ((2 == (recbuf[0] & 0xff)) && (67 == (recbuf[1] & 0xff)) && (37 == (recbuf[2] & 0xff)) && (03 == (recbuf[3] & 0xff)) && (149 == (recbuf[4] & 0xff))) {
			return true;
		} else {
			return false;
		}
	}

	public boolean Midi_Backward() {
		sendbuf[2] = (byte) 0x3A;
		sendbuf[4] = (byte) (256 - (sendbuf[1] + sendbuf[2] + sendbuf[3]));
		recbuf = sendSinglePacket(FAIL, sendbuf, 5, 5);
		if ((2 == (recbuf[0] & 0xff)) && (67 == (recbuf[1] & 0xff)) && (37 == (recbuf[2] & 0xff)) && (03 == (recbuf[3] & 0xff)) && (149 == (recbuf[4] & 0xff))) {
			return true;
		} else {
			return false;
		}
	}

	public boolean ReStart() {
		sendbuf[2] = 0x3C;
		sendbuf[4] = (byte) (256 - (sendbuf[1] + sendbuf[2] + sendbuf[3]));
		recbuf = sendSinglePacket(FAIL, sendbuf, 5, 5);
		if ((2 == (recbuf[0] & 0xff)) && (67 == (recbuf[1] & 0xff)) && (37 == (recbuf[2] & 0xff)) && (03 == (recbuf[3] & 0xff)) && (149 == (recbuf[4] & 0xff))) {
			return true;
		} else {
			return false;
		}
	}

	public boolean KeyReset() {
		sendbuf[2] = 0x40;
		sendbuf[4] = (byte) (256 - (sendbuf[1] + sendbuf[2] + sendbuf[3]));
		recbuf = sendSinglePacket(FAIL, sendbuf, 5, 5);
		if ((2 == (recbuf[0] & 0xff)) && (67 == (recbuf[1] & 0xff)) && (37 == (recbuf[2] & 0xff)) && (03 == (recbuf[3] & 0xff)) && (149 == (recbuf[4] & 0xff))) {
			return true;
		} else {
			return false;
		}
	}

	public boolean SpeedReset() {
		sendbuf[2] = 0x41;
		sendbuf[4] = (byte) (256 - (sendbuf[1] + sendbuf[2] + sendbuf[3]));
		recbuf = sendSinglePacket(FAIL, sendbuf, 5, 5);
		if ((2 == (recbuf[0] & 0xff)) && (67 == (recbuf[1] & 0xff)) && (37 == (recbuf[2] & 0xff)) && (03 == (recbuf[3] & 0xff)) && (149 == (recbuf[4] & 0xff))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sends command byte 69, the same one Display uses, and expects a reply to be read.
	 */
	public int SearchQue() {
		sendbuf[2] = 69;
		sendbuf[4] = (byte) (256 - (sendbuf[1] + sendbuf[2] + sendbuf[3]));
		recbuf = sendSinglePacket(SUCCESS, sendbuf, 5, 5);
		// Because + binds tighter than &, this masks the whole sum of bytes 1 to 4 and requires it
		// to be zero modulo 256.
		if (2 == (recbuf[0] & 0xff) && 78 == (recbuf[1] & 0xff) && 03 == (recbuf[3] & 0xff) && 0 == (recbuf[1] + recbuf[2] + recbuf[3] + recbuf[4] & 0xff))
			return recbuf[2];
		else
			return 0;
	}

	public boolean EchoUp() {
		sendbuf[2] = 82;
		sendbuf[4] = (byte) (256 - (sendbuf[1] + sendbuf[2] + sendbuf[3]));
		recbuf = sendSinglePacket(FAIL, sendbuf, 5, 5);
		if ((2 == (recbuf[0] & 0xff)) && (67 == (recbuf[1] & 0xff)) && (37 == (recbuf[2] & 0xff)) && (03 == (recbuf[3] & 0xff)) && (149 == (recbuf[4] & 0xff))) {
			return true;
		} else {
			return false;
		}
	}

	public boolean EchoDown() {
		sendbuf[2] = 83;
		sendbuf[4] = (byte) (256 - (sendbuf[1] + sendbuf[2] + sendbuf[3]));
		recbuf = sendSinglePacket(FAIL, sendbuf, 5, 5);
		if ((2 == (recbuf[0] & 0xff)) && (67 == (recbuf[1] & 0xff)) && (37 == (recbuf[2] & 0xff)) && (03 == (recbuf[3] & 0xff)) && (149 == (recbuf[4] & 0xff))) {
			return true;
		} else {
			return false;
		}
	}

	public boolean Service() {
		sendbuf[2] = 88;
		sendbuf[4] = (byte) (256 - (sendbuf[1] + sendbuf[2] + sendbuf[3]));
		// Asks for a 10-byte receive array, but FAIL means nothing is read into it.
		recbuf = sendSinglePacket(FAIL, sendbuf, 5, 10);
		if ((2 == (recbuf[0] & 0xff)) && (67 == (recbuf[1] & 0xff)) && (37 == (recbuf[2] & 0xff)) && (03 == (recbuf[3] & 0xff)) && (149 == (recbuf[4] & 0xff))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the raw reply when byte 0 is 2, byte 1 is below 4 and the masked checksum matches;
	 * otherwise it returns null.
	 */
	public byte[] DBVersion() {
		sendbuf[2] = (byte) 0x72;
		sendbuf[4] = (byte) (256 - (sendbuf[1] + sendbuf[2] + sendbuf[3]));
		recbuf = sendSinglePacket(SUCCESS, sendbuf, 5, 5);
		if (((recbuf[1] & 0xff) < 4) && (0x02 == (recbuf[0] & 0xff)) && (256 - (recbuf[1] & 0xff) - (recbuf[2] & 0xff) - (recbuf[3] & 0xff) & 0xff) == (recbuf[4] & 0xff)) {
			return recbuf;
		} else {
			return null;
		}
	}

	public byte[] SongType() {
		sendbuf[2] = (byte) 0x74;
		sendbuf[4] = (byte) (256 - (sendbuf[1] + sendbuf[2] + sendbuf[3]));
		recbuf = sendSinglePacket(SUCCESS, sendbuf, 5, 5);
		
		// Two exact replies are accepted. They differ only in byte 2 (0x27 or 0x28) and its
		// checksum: 67 + 39 + 3 + 147 = 256 and 67 + 40 + 3 + 146 = 256.
		if ((recbuf[0]&0xff) == 0x02 && (recbuf[1]&0xff) ==  0x43 && (recbuf[2]&0xff) ==  0x27 && (recbuf[3]&0xff) ==  0x03 && (recbuf[4]&0xff) ==  147) {
			Set.SongType[0] = true;
			Set.SongType[1] = true;
			return recbuf;
		} else if((recbuf[0]&0xff) == 0x02 && (recbuf[1]&0xff) ==  0x43 && (recbuf[2]&0xff) ==  0x28 && (recbuf[3]&0xff) ==  0x03 && (recbuf[4]&0xff) ==  146){
			Set.SongType[0] = true;
			Set.SongType[1] = false;
			return recbuf;
		} else {
			return null;
			}
		
	}
	
	/**
	 * Set.midiFilter[0] is set to true on every path, whatever the reply. Only [1] depends on the
	 * reply matching.
	 */
	public void midiFilter(){
		sendbuf[2] = (byte) 0x70;//p
		sendbuf[4] = (byte) (256 - (sendbuf[1] + sendbuf[2] + sendbuf[3]));
		recbuf = sendSinglePacket(SUCCESS, sendbuf, 5, 5);
		
		if(isMidiNeedFilter(recbuf)){
			Set.midiFilter[0] = true;//success
			Set.midiFilter[1] = true;//need
		}else{
			Set.midiFilter[0] = true;//success
			Set.midiFilter[1] = false;//does not need
		}
		
	}
	
	private boolean isMidiNeedFilter(byte[] buf){
		
		// Exact match on all five bytes; the frame checks out because 67 + 1 + 3 + 185 = 256.
		return (buf[0] & 0xff) == 0x02 && (buf[1] & 0xff) ==  0x43 && (buf[2] & 0xff) ==  0x01 && (buf[3] & 0xff) ==  0x03 && (buf[4] & 0xff) ==  185;
	}

	/**
	 * Same command byte as SearchQue, but returns the reply unchecked.
	 */
	public byte[] Display() {
		sendbuf[2] = 69;
		sendbuf[4] = (byte) (256 - (sendbuf[1] + sendbuf[2] + sendbuf[3]));
		recbuf = sendSinglePacket(SUCCESS, sendbuf, 5, 5);
		return recbuf;
	}

	/**
	 * Builds its own frame with byte 1 set to 0x4A and the caller's byte in position 2, leaving
	 * sendbuf untouched.
	 */
	public byte[] ListedGet(byte next) {
		byte[] send = new byte[5];
		send[0] = (byte) 0x02;
		send[1] = (byte) 0x4A;// J
		send[2] = next;
		send[3] = (byte) 0x03;
		send[4] = (byte) (256 - (send[1] + send[2] + send[3]));
		recbuf = sendSinglePacket(SUCCESS, send, 5, 5);
		return recbuf;
	}

	/**
	 * Returns the reply without any validation.
	 */
	public byte[] isPlaying() {
		sendbuf[2] = 0x75;
		sendbuf[4] = (byte) (256 - (sendbuf[1] + sendbuf[2] + sendbuf[3]));
		recbuf = sendSinglePacket(SUCCESS, sendbuf, 5, 5);
		return recbuf;
	}

	/**
	 * Sends a nine-byte frame through a ControlLightSend thread instead of SocketThread, and does
	 * not wait for it.
	 */
	public void lightControl(int light, final LightButton[] lightBtn) {
		byte[] lightControl = new byte[9];
		lightControl[0] = (byte) 0x41; // A
		lightControl[1] = (byte) 0x54; // T
		lightControl[2] = (byte) 0x2b; // +
		lightControl[3] = (byte) 0x01;
		lightControl[4] = (byte) 0x05; // Cmd
		// Preference keys are the stored key name followed by the light index. A missing key gives
		// 0.
		lightControl[5] = (byte) Login.share.getInt(Set.Preferences.Function + light, 0); // mode
		lightControl[6] = (byte) Login.share.getInt(Set.Preferences.ID + light, 0); // ID
		lightControl[7] = (byte) Login.share.getInt(Set.Preferences.ControlCode + light, 0); // CtrlCode
		// Bytes 3 to 8 sum to 255 modulo 256. For example, mode 2, ID 3 and code 4 give 255 - (1 +
		// 5 + 2 + 3 + 4) = 240.
		lightControl[8] = (byte) (255 - (lightControl[3] & 0xff) - (lightControl[4] & 0xff) - (lightControl[5] & 0xff) - (lightControl[6] & 0xff) - (lightControl[7] & 0xff));
		// A light with mode 0 or ID 0 sends nothing.
		if(lightControl[5] != 0x00 && lightControl[6] != 0x00) {
			// A request made while a previous light send is still running is dropped and only
			// logged.
			if(ctrlLight != null && ctrlLight.getRunning()){
				Log.e("lightContorl","燈控制執行中");
			}
			else{
				ctrlLight = new ControlLightSend(lightControl , lightBtn);
				ctrlLight.start();
			}
		}
	}

	/**
	 * Blocks the calling thread until the socket thread finishes, so it should not run on a thread
	 * that must stay responsive.
	 */
	public byte[] sendSinglePacket(boolean rev, byte[] send, int send_len, int recv_len) {
		if (!Set.demo) {
			// If a thread is still running, no frame is sent and that thread's receive array is
			// returned as it stands.
			if (socketThread == null || !socketThread.getRunning()  ) {
				socketThread = new SocketThread(rev, send, send_len,recv_len);
				socketThread.start();
				while (socketThread.getRunning()) {
					SystemClock.sleep(100);
				}
			}
		}
		// In demo mode nothing is sent, and the existing thread's array is returned: zeros from
		// the idle thread, or an earlier reply.
		if (socketThread != null) 
			return socketThread.getReceive();
		else 
			return new byte[5];
	}

	/**
	 * Same flow as sendSinglePacket, but the thread sends two frames and collects a 10-byte reply.
	 */
	public byte[] sendDualPacket(byte[] cmdId, byte[] cmdNum, boolean isDualCmd) {
		if (!Set.demo) {
			if (socketThread == null || !socketThread.getRunning()  ) {
				socketThread = new SocketThread(cmdId, cmdNum, isDualCmd);
				socketThread.start();
				while (socketThread.getRunning()) {
					SystemClock.sleep(100);
				}
			}
		}
		if (socketThread != null) 
			return socketThread.getDualReceive();
		else 
			return new byte[10];
	}
	
	
	//=================Socket Thread Class===================================
	public class SocketThread extends Thread {
		private Socket socket;
		boolean running = false;
		boolean isRevPacket = false;
		int send_len = 5;
		int recv_len = 5;
		boolean isDualCmd = false;

		byte[] send;
		byte[] receive;

		byte[] cmdId;
		byte[] cmdNum;
		private OutputStream out;
		private InputStream in;
		
		public SocketThread() {
		
		}
		
		public SocketThread(boolean rev, byte[] send, int send_len, int recv_len) {
			// Set before start() so that the caller's polling loop waits even if run has not begun
			// yet.
			running = true;
			isRevPacket = rev;
			this.send = send;
			this.send_len = send_len;
			this.recv_len = recv_len;
			this.receive = new byte[recv_len];
		}
		
		/**
		 * send stays null and recv_len keeps its default of 5.
		 */
		public SocketThread(byte[] cmdId, byte[] cmdNum, boolean isDualCmd) {
			running = true;
			this.cmdId = cmdId;
			this.cmdNum = cmdNum;
			this.isDualCmd = isDualCmd;
			this.receive = new byte[10];
		}
		
		
		
		public boolean getRunning() {
			return running;
		}
		
		public byte[] getReceive() {
			// receive is null only for the no-argument constructor, which then yields a zero array
			// of recv_len bytes.
			return (receive != null) ? receive : new byte[recv_len];
		}
		
		public byte[] getDualReceive() {
			return (receive != null) ? receive : new byte[10];
		}
		
		@Override
		public void run() {
			super.run();
			running = true;
			try {
					socket = new Socket();
					// Any read that waits longer than TIMEOUT throws, and the catch below ends the
					// send.
					socket.setSoTimeout(TIMEOUT);
					// A newly created Socket is never connected, so connect runs on every command.
					if( !socket.isConnected() ){
						socket.connect(addr, TIMEOUT);
					}
					in = socket.getInputStream();
					out = socket.getOutputStream();
					
					// The A10 path is taken whenever isA10 is set, regardless of isDualCmd.
					if (isA10) {
						a10Cmd();
					} else {
						if (isDualCmd) {
							receive = dualCmd();
						} else {
							singleCmd();
						}
					}
			} catch (IOException | RuntimeException e) {
				// A runtime error, e.g. a dual command in A10 mode, which has no send array, ends
				// here too, so running is still cleared below.
				e.printStackTrace();
			} finally{
				try {
					if (out != null) out.close();
					if (in != null) in.close();
					if (socket != null) socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Cleared only after the streams and socket are closed, so a polling caller sees the
			// reply only once the connection is down.
			running = false;
		}


		private void a10Cmd() throws IOException {
			// Writes the whole send array in one call, ignoring send_len.
			out.write(send);
			if (isRevPacket) {

				// One read call: if fewer than recv_len bytes arrive, the rest of receive stays
				// zero.
				in.read(receive, 0, recv_len);
				DebugPrintf( receive );

			}
		}

		/**
		 * Writes the first send_len bytes one at a time and logs them in hex.
		 */
		private void singleCmd() throws IOException {
			String msg = "";
			for (int i = 0; i < send_len; i++) {
				out.write(send[i]);
				msg += Integer.toHexString(send[i]) + " ";
			}
			Log.e("send", msg);
			if (isRevPacket) {
				in.read(receive, 0, recv_len);
				DebugPrintf( receive );
			}
		}

		/**
		 * Each frame gets its own reply before the next one is written, so the gateway sees strict
		 * request-reply order.
		 */
		private byte[] dualCmd() throws IOException {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// recv_len keeps its default of 5 in this mode, matching rec's length.
			byte[] rec = new byte[5];

			for (int i = 0; i < cmdId.length; i++) out.write(cmdId[i]);
			in.read(rec, 0, recv_len);
			DebugPrintf( rec );
			baos.write(rec);

			for (int i = 0; i < cmdNum.length; i++) out.write(cmdNum[i]);
			rec = new byte[5];
			in.read(rec, 0, recv_len);
			DebugPrintf( rec );
			baos.write( rec);
			// Returns ten bytes, the id-frame reply followed by the number-frame reply. Any short
			// read leaves zeros in its half.
			return baos.toByteArray();
		}

	}
	
	/**
	 * Logs only the first five bytes, so code must hold at least five.
	 */
	public void DebugPrintf(byte[] code) {
		Log.e("revc", "data = "  +Integer.toHexString( code[0] & 0xFF ) + ", " + Integer.toHexString( code[1] & 0xFF ) + ", " + Integer.toHexString( code[2] & 0xFF )+ ", " + Integer.toHexString( code[3] & 0xFF ) + ", " + Integer.toHexString( code[4] & 0xFF )  );
	}

}
