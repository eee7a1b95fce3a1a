/*
 * Base for tests that talk to a Device built from stubs/library with the given song-type and
 * MIDI-filter flags. startDevice keeps it in the field that level reads, and the @After hook stops
 * it only when a test started one.
 */
package com.galdera;

import java.io.File;

import org.junit.After;

import stubs.Device;

/** Tests against the stand-in device, started on 127.0.0.1 with the sample library. */
public abstract class DeviceTest {
	protected Device device;

	protected Device startDevice(boolean manualSongType, boolean midiFilter) throws Exception {
		device = new Device(new File("stubs/library"), manualSongType, midiFilter);
		device.start(60000, 65000);
		return device;
	}

	protected int level(String name) {
		return device.levels.get(name);
	}

	@After
	public void stopDevice() throws Exception {
		if (device != null)
			device.stop();
	}
}
