/*
 * Checks each 5-byte command with a checksum and then switches on the unsigned command code in
 * byte 2; byte 0 is not checked.
 */
package com.galdera.module.get_db_from_device;

import java.io.OutputStream;

public class Receiver {
	final static int	GET_DATABASE_VERSION	= 0x10;
	final static int	GET_DATABASE			= 0x11;
	final static int	DISCONNECTED			= 0x20;
	public void parseCommand(byte[] cmd, OutputStream out){
		if( checkSum(cmd) ){
			switch( cmd[2] & 0xFF ){
			case GET_DATABASE_VERSION:
				break;
			case GET_DATABASE:
				break;
			default:
				break;
			}
		}
	}	
	// Bytes 1 to 3 plus the checksum byte 4 must add up to 0 modulo 256
	private boolean checkSum(byte[] cmd){
		// Example: bytes 1 to 3 of 0x01, 0x10, 0x00 give 256 − 17 = 239, so byte 4 must be 0xEF.
		return (((256 - (cmd[1] & 0xFF) - (cmd[2] & 0xFF) - (cmd[3] & 0xFF)) & 0xFF) == (cmd[4] & 0xFF));
	}
}
