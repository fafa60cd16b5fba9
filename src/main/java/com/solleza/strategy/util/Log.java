package com.solleza.strategy.util;

// Logging is switched off; these calls do nothing.
public class Log {

	/**
	 * Callers still build their message arguments, since Java evaluates them before the call.
	 */
	public static void logException(Object object, Exception exception) {
	}

	public static void logEvent(Object object, String message) {
	}

	public static void logWarning(Object object, String message) {
	}

	public static void trace(Object object, String message) {
	}
}
