/*
 * Forwards text to a Sink, and every call is dropped while no sink is set; an error writes the
 * exception, then each stack frame, each prefixed by its owner.
 */
package com.solleza.strategy.sim;

public class Log
{
	static void logError(Object owner, Exception e) {
		if (sink == null) {
			return;
		}
		sink.error(owner + ": " + e);
		for (StackTraceElement s : e.getStackTrace()) {
			sink.error(owner + ": " + s);
		}
	}

	static void logInfo(Object owner, String message) {
		if (sink == null) {
			return;
		}
		sink.info(owner + ": " + message);
	}

	public static interface Sink {
		void info(String message);
		void error(String message);
	}

	private static Sink sink;
}
