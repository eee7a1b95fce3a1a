/*
 * Holds no state and its constructor does nothing; each ServerAgent creates its own.
 */
package com.galdera.module.get_db_from_device;

public class Sender {
	public Sender(){
		
	}
}
