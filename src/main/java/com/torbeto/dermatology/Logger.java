package com.torbeto.dermatology;

import android.util.Log;

public class Logger {
	/**
	 * Writes a Debug log to Android log.
	 * 
	 * @param message
	 *            May be null
	 */
	public static void log(Object message) {
		// Everything logs at debug level under one tag.
		if (message == null) Log.d("Dermatology", "Null log message sent.");
		else Log.d("Dermatology", message.toString());
	}
	
	/**
	 * Writes a Debug log to Android log.
	 * 
	 * @param message
	 *            May be null
	 * @param exception
	 *            May be null
	 */
	public static void logError(Object message, Throwable exception) {
		// A null message also drops the exception.
		if (message == null) Log.d("Dermatology", "Null log message sent.");
		else Log.d("Dermatology", message.toString(), exception);
	}
}
