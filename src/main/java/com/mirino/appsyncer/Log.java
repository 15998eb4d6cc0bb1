/*
 * Wraps android.util.Log so that every message goes into a shared 100-entry buffer regardless of
 * the debug flag. System log output happens only when MApp.debuggingOn is set. The i, w and e
 * methods also send a Bugsnag report carrying the whole buffer as metadata, while d stays local.
 */
package com.mirino.appsyncer;

import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.MetaData;
import com.bugsnag.android.Severity;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Log {
	/**
	 * Shared by all callers and capped at 100 strings, so the buffer attached to each report
	 * covers only recent history.
	 */
	static LimitedQueue<String> logcat = new LimitedQueue<String>(100);

	public static String getLogCat(){
		return logcat.toString();
	}
	public static void d(String tag, String msg) {
		if (MApp.debuggingOn)
			android.util.Log.d(tag, msg);
		Log.logcat.add(msg);
	}

	public static void d(String tag, String msg, Throwable tr) {
		if (MApp.debuggingOn)
			android.util.Log.d(tag, msg, tr);
		// The Throwable overloads record msg, a separator and tr.getMessage(), so tr must not be
		// null; a null message is appended as the text null.
		Log.logcat.add(msg + " : " + tr.getMessage());
	}

	public static void i(String tag, String msg) {
		if (MApp.debuggingOn)
			android.util.Log.i(tag, msg);
		Log.logcat.add(msg);
		MetaData mdata = new MetaData();
		mdata.addToTab("Log", "LogCat", Log.logcat.toString());
		// A new Throwable is created here only to carry the message into the report, which is sent
		// with INFO severity.
		Bugsnag.notify(new Throwable("Log w: " + msg), Severity.INFO, mdata);
	}

	public static void i(String tag, String msg, Throwable tr) {
		if (MApp.debuggingOn)
			android.util.Log.i(tag, msg, tr);
		Log.logcat.add(msg + " : " + tr.getMessage());
		MetaData mdata = new MetaData();
		mdata.addToTab("Log", "LogCat", Log.logcat.toString());
		Bugsnag.notify(tr, Severity.INFO, mdata);
	}

	public static void w(String tag, String msg) {
		if (MApp.debuggingOn)
			android.util.Log.w(tag, msg);
		Log.logcat.add(msg);
		MetaData mdata = new MetaData();
		mdata.addToTab("Log", "LogCat", Log.logcat.toString());
		// Unlike i, the warning and error reports pass no Severity, leaving it to the chosen
		// Bugsnag notify overload.
		Bugsnag.notify(new Throwable("Log w: " + msg), mdata);
	}

	public static void w(String tag, String msg, Throwable tr) {
		if (MApp.debuggingOn)
			android.util.Log.w(tag, msg, tr);
		Log.logcat.add(msg + " : " + tr.getMessage());
		MetaData mdata = new MetaData();
		mdata.addToTab("Log", "LogCat", Log.logcat.toString());
		Bugsnag.notify(tr, mdata);
	}

	public static void e(String tag, String msg) {
		if (MApp.debuggingOn)
			android.util.Log.e(tag, msg);
		Log.logcat.add(msg);
		MetaData mdata = new MetaData();
		mdata.addToTab("Log", "LogCat", Log.logcat.toString());
		Bugsnag.notify(new Throwable("Log e: " + msg), mdata);
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (MApp.debuggingOn)
			android.util.Log.e(tag, msg, tr);
		Log.logcat.add(msg + " : " + tr.getMessage());
		MetaData mdata = new MetaData();
		mdata.addToTab("Log", "LogCat", Log.logcat.toString());
		Bugsnag.notify(tr, mdata);
	}

	/*
	 * Queue that keeps only the most recent entries, dropping the oldest
	 * once the limit is exceeded.
	 */
	public static class LimitedQueue<E> extends ConcurrentLinkedQueue<E> {
		private int limit;

		public LimitedQueue(int limit) {
			this.limit = limit;
		}

		@Override
		public boolean add(E o) {
			super.add(o);
			// Trims from the head after each insert; with limit 100, the 101st add removes the
			// oldest entry and leaves 100.
			while (size() > limit) {
				super.remove();
			}
			return true;
		}

		@Override
		public String toString() {
			// Joins entries oldest first, each followed by a newline; an empty queue yields an
			// empty string.
			String message = "";
			Iterator<E> listIterator = super.iterator();
			while (listIterator.hasNext()) {
				message = message + listIterator.next().toString() + "\n";
			}
			return message;
		}
	}
}
