/*
 * Writes CSV timing records to one shared log file in the working directory. The first instance
 * built with debug on opens the file under initSync and writes a two-line header; later debug
 * instances reuse that stream and stay enabled only if it opened. start captures wall-clock and
 * current-thread CPU time in a Record, and stop stamps the end time and appends one line for it.
 * When logging is off, start returns null, and stop ignores null.
 */
package com.ibm.bpm.index.logging.internal;

import com.ibm.bpm.index.BPMIndexPlugin;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.eclipse.core.runtime.Platform;

/**
 * Provides a single logger for performance logging
 * 
 */
public class PerformanceLogger  {

	// Formats for the session header, the log file name and record timestamps
	private static final String DATE_FORMAT = "d MMM yyyy HH:mm:ss";
	/**
	 * Digits only, with no separators, so the value can sit inside the log file name.
	 */
	private static final String DATE_FORMAT2 = "yyyyMMddHHmmss";
	private static final String TIME_FORMAT = "HH:mm:ss.SSS";
	
	private static Object initSync = new Object();
	private static boolean isInitialized = false;
	
    /**
     * Each call builds its own formatter, so concurrent callers share no formatter state.
     */
    public static String currentDateTimeLong(Date date) {
    	Format formatter = new SimpleDateFormat(DATE_FORMAT);
        return formatter.format(date);
    }	
    public static String currentDateTime2(Date date) {
    	Format formatter = new SimpleDateFormat(DATE_FORMAT2);
        return formatter.format(date);
    }	
    public static String currentTime(Date date) {
    	Format formatter = new SimpleDateFormat(TIME_FORMAT);
        return formatter.format(date);
    }	

    /**
     * Returns the value of the specified boolean debug option.
     *
     * @param optionName the option name
     * @return boolean the debug option value
     */
	public static boolean debugOptionAsBoolean(String optionName) {
		
		// A missing option gives false; otherwise the case-folded value must be exactly "true" or
		// "yes".
		String str = Platform.getDebugOption(optionName);
		if (str == null)
			return false;
		str = str.toLowerCase();
		if ("true".equals(str))
			return true;
		if ("yes".equals(str))
			return true;
		return false;
	}

	public static long getCPUTimeNanos() {
		ThreadMXBean bean = ManagementFactory.getThreadMXBean();
		// Gives 0 when the JVM cannot measure thread CPU time, so both CPU stamps and their
		// difference become 0.
		return bean.isCurrentThreadCpuTimeSupported() ? bean.getCurrentThreadCpuTime() : 0L;
	}
	
	public static class Record {
		public String id;
		public String resource;
		public long startTimeMillis = 0;
		public long stopTimeMillis = 0;
		public long startCPUTimeNanos = 0;
		public long stopCPUTimeNanos = 0;
		
		private Record(String id, String resource) {
			super();
			this.id = id;
			this.resource = resource;
			startTimeMillis = System.currentTimeMillis();
			startCPUTimeNanos = getCPUTimeNanos();
		}
		
		private void stop() {
			stopTimeMillis = System.currentTimeMillis();
			stopCPUTimeNanos = getCPUTimeNanos();
		}
	}
	
	/**
	 * Callers can pass the result straight to stop, since a null record is skipped there.
	 */
	public Record start(String id, String resource) {
		if (isDebug && isInitialized) {
			return new Record(id, resource);
		} else {
			return null;
		}
	}
	
	public void stop(Record record) {
		if (isDebug && isInitialized && record != null) {
			record.stop();
			// Elapsed millis divided by 1000, e.g. 1500 ms gives 1.5; CPU nanos are divided by
			// 1000 twice; the count column is always 1.
			bhf.println(new StringBuilder()
				.append(currentTime(new Date(record.stopTimeMillis))).append(",")
				.append(record.id).append(",")
				.append("1").append(",")
				.append((record.stopTimeMillis - record.startTimeMillis) / 1000d ).append(",")
				.append((record.stopCPUTimeNanos - record.startCPUTimeNanos) / 1000d / 1000d).append(",")
				.append(record.resource)
				.toString()
			);
		}
	}
	
	private static String FILENAME_PREFIX = "PerformanceLog";
	private static FileOutputStream fop = null;
	private static PrintStream bhf = null;
	/**
	 * Per instance, unlike the static stream, so each logger decides on its own whether to write.
	 */
	private boolean isDebug = false;
	
    public PerformanceLogger(boolean isDebug) {
    	init(isDebug);
	}
	
    private void init(boolean isDebug) {
    	
		if (!isDebug) {
			return;
		}
		synchronized (initSync) {
			// Later instances open no file; they are enabled only if an earlier open left bhf set.
			if (isInitialized) {
				this.isDebug = bhf != null;
				return;
			}
			// Set before opening, so a failed open is not retried by later instances.
			isInitialized = true;
			try {
				Calendar cal = Calendar.getInstance();
				Date today = cal.getTime();
				// create the log file
				String filename = FILENAME_PREFIX + "_" + currentDateTime2(today) + ".csv";
				fop = new FileOutputStream(filename);
				bhf = new PrintStream(fop);
				
				bhf.println("# Session started on: " + currentDateTimeLong(today));
				bhf.println("# when, id, invocation count, elapsed time (seconds), cpu time (seconds), resource");
				this.isDebug = true;
				
			} catch(Exception ex) {
				// bhf stays null when the file cannot be created, so later instances also stay
				// disabled.
				this.isDebug = false;
				BPMIndexPlugin.logError(ex, ex.getLocalizedMessage());
			}
		}
	}

}
