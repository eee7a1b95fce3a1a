/*
 * SystemClock shadow, attached through the tests' @Config, that splits sleep by thread between
 * real waiting and the paused looper's clock.
 */
package com.galdera;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The app's host gives real time: a sleep off the main thread really waits (Host.pass idles the
 * main looper meanwhile); on the main thread it only moves the looper's clock.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class RealTimeSystemClock extends ShadowPausedSystemClock {
	@Implementation
	protected static void sleep(long millis) {
		// Sleeping for real here would block the main thread and stall the looper, so only the
		// looper's clock moves.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			ShadowPausedSystemClock.sleep(millis);
			return;
		}
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
