/*
 * Static helpers that start a Runnable on a new thread, read the wall-clock time in milliseconds,
 * and format durations as mm:ss or hh:mm:ss.
 */
package com.solleza.strategy.util;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class Clock {

	public static void runInBackground(Runnable runner) {
		new Thread(runner).start();
	}

	public static long currentTimeMillis() {
		return new Date().getTime();
	}

	public static String formatMinutesSeconds(long millis) {
		// Minutes wrap at 60, so 3,725,000 ms (1 h 2 min 5 s) prints as 02:05.
		long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
		long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;

		return String.format("%02d:%02d", minutes, seconds);
	}

	public static String formatHoursMinutesSeconds(long millis) {
		// Hours are not wrapped, so 90,000,000 ms prints as 25:00:00.
		long hours = TimeUnit.MILLISECONDS.toHours(millis);
		long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
		long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;

		return String.format("%02d:%02d:%02d", hours, minutes, seconds);
	}
}
