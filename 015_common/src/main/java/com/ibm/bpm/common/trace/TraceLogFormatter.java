package com.ibm.bpm.common.trace;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 *         A basic formatter that just displays a debug basic log of log activity.
 */

public class TraceLogFormatter extends Formatter {

	@SuppressWarnings("nls")
	public static final String copyright = "Licensed Material - Property of Northwind  5724-I66 (C) Copyright Northwind Traders 2009, 2015 - All Rights Reserved. Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Northwind Traders.".intern();

	
	private ResourceBundle fDefaultResourceBundle = null;

	public TraceLogFormatter() {
	}

	public TraceLogFormatter ( ResourceBundle aResourceBundle ) {
		super();
		fDefaultResourceBundle = aResourceBundle;
	}
	
	public String format( LogRecord aLogRecord ) {
			return formatBasic(aLogRecord,fDefaultResourceBundle);
		}

	// maximum size of the logger name column
	private final static int fMaxNameLength = 13;

	// Map a record to its trace type marker
	private static String mapLevelToType(LogRecord record) {
		Level aLevel = record.getLevel();
		if (aLevel == Level.SEVERE) {
			return " E ";
		}
		if (aLevel == Level.WARNING) {
			return " W ";
		}
		if (aLevel == Level.INFO) {
			return " I ";
		}
		if (aLevel == Level.CONFIG) {
			return " C ";
		}

		// Try and use the logger name for this level
		String loggerName = record.getLoggerName();
		if (loggerName != null) {
			// SystemOut and SystemErr markers come before the entry and exit markers, so a FINE
			// record on those loggers never shows as "Entry" or "Exit".
			if (loggerName.equals("SystemOut")) {
				return " O ";
			}
			if (loggerName.equals("SystemErr")) {
				return " R ";
			}
		}

		// Try and use the message name for this level
		String srcMsg = record.getMessage();
		if (srcMsg != null) {
			// Identity is checked before level, so entry and exit records show > or < at any fine
			// level.
			if ((srcMsg.equals("Entry")) || (srcMsg.equals("ENTRY"))) {
				return " > ";
			} else if ((srcMsg.equals("Exit")) || (srcMsg.equals("RETURN"))) {
				return " < ";
			}
		}

		if (aLevel == Level.FINE) {
			return " 1 ";
		}
		if (aLevel == Level.FINER) {
			return " 2 ";
		}

		if (aLevel == Level.FINEST) {
			return " 3 ";
		}

		// Any other level, including ALL, FINEST variants or custom levels, gets " Z ".
		return " Z ";

	}

	// Write the header of a basic log line into the buffer
	static void formatHeaderBasic(LogRecord aRecord, StringBuffer retString) {

		retString.append('[');

		Date date = new Date(aRecord.getMillis());

		// A new formatter is built for each record because SimpleDateFormat is not thread-safe and
		// a shared one would need locking.
		SimpleDateFormat timeFmt = new SimpleDateFormat("HH:mm:ss.SSS z");

		// Get the format for the date in the default locale
		DateFormat dateFmt = DateFormat.getDateInstance(java.text.DateFormat.MEDIUM);

		// Format the date to a string.
		String longformat = dateFmt.format(date);
		// Append the date and the time
		retString.append(longformat + " " + timeFmt.format(date));

		retString.append("] ");

		// Append the thread id as 8 character hex value
		String tid = Integer.toHexString(aRecord.getThreadID());
		// Pads on the left to 8 hex digits; for example id 26 becomes "0000001a". Longer ids are
		// not cut.
		for (int len = tid.length(); len < 8; len++) {
			retString.append('0');
		}
		retString.append(tid);
		retString.append(' ');

		// instead of class name (often too big), just use the
		// "leaf" or last part of the full name
		String loggerName = aRecord.getLoggerName();
		if (loggerName == null) {
			loggerName = "";
		}
		String strLeaf = "";
		// Adding 1 turns "no dot" (-1) into 0, so a name without dots is used from its first
		// character.
		int lastDot = 1 + loggerName.lastIndexOf('.');
		// Keeps at most 13 characters of the leaf; for example "a.verylongloggername" becomes
		// "verylonglogge".
		if ((lastDot + fMaxNameLength) >= loggerName.length())
			strLeaf = loggerName.substring(lastDot);
		else
			strLeaf = loggerName.substring(lastDot, lastDot + fMaxNameLength);
		retString.append(strLeaf);
		for (int len = fMaxNameLength - strLeaf.length(); len > 0; len--) {
			retString.append(' ');
		}

		retString.append(mapLevelToType(aRecord));
		retString.append("[");
		String processClassName = (aRecord.getSourceClassName() == null) ? "" : aRecord
				.getSourceClassName();
		String processMethodName = (aRecord.getSourceMethodName() == null) ? "" : aRecord
				.getSourceMethodName();
		retString.append(processClassName).append(":").append(processMethodName);

		retString.append("] ");

		return;

	}

	/**
	 * Format a log record. This format is in the basic human-readable format.
	 * 
	 * @param aRecord
	 * @param aResourceBundle
	 *            the ResourceBundle to use to localize the log message
	 * @return the formatted record, terminated by CR LF
	 */
	public static String formatBasic(LogRecord aRecord, ResourceBundle aResourceBundle) {

		StringBuffer retString = new StringBuffer();

		formatHeaderBasic(aRecord, retString);

		Level aLevel = aRecord.getLevel();
		// Only INFO, WARNING and SEVERE messages are looked up in the bundle; trace levels print
		// the raw text.
		boolean isUserMsg = ((aLevel == Level.INFO) || (aLevel == Level.WARNING) || (aLevel == Level.SEVERE));

		ResourceBundle bundle = aRecord.getResourceBundle();
		if (bundle == null)
			bundle = aResourceBundle;
		retString.append(getMessage(bundle, aRecord.getMessage(), aRecord.getParameters(),
				isUserMsg));

		String throwableTrace = null;
		Throwable ex = aRecord.getThrown();
		if (ex == null) {
			Object[] parms = aRecord.getParameters();
			// A single Throwable parameter is treated as the thrown exception
			if (parms != null && parms.length == 1 && parms[0] instanceof Throwable) {
				ex = (Throwable) parms[0];
			}
		}
		if (ex != null) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			ex.printStackTrace(pw);
			pw.close();
			throwableTrace = sw.toString();
		}

		if (throwableTrace != null) {
			retString.append('\n');
			retString.append(throwableTrace);
		}

		// Records always end in CR LF, whatever the platform's line separator.
		retString.append("\r\n"); // append CR LF

		return new String(retString);

	}

	private static String getMessage(ResourceBundle aBundle, String aMessage, Object parms[],
			boolean isUserMsg) {
		if (isUserMsg)
			return getResourceString(aBundle, aMessage, parms);
		else
			return getPlainString(aMessage, parms);
	}

	private static String getPlainString(String aMessage, Object[] aParms) {
		StringBuffer buffer = new StringBuffer();

		// A null message appends the text "null".
		buffer.append(aMessage);
		if (aParms != null) {
			buffer.append(": ");
			buffer.append(Arrays.asList(aParms));
		}
		return buffer.toString();
	}

	private static String getResourceString(ResourceBundle aBundle, String aMessageKey,
			Object aParms[]) {
		// the localized message string
		String msg = null;

		// Do the translation and retrieve the messageKey
		try {
			// Without a bundle the key itself is the message
			if (aBundle == null)
				msg = aMessageKey;
			else
				msg = aBundle.getString(aMessageKey);
		} catch (MissingResourceException e) {
			msg = aMessageKey; // default in case of failure
		}

		if (msg == null)
			msg = "";

		// MessageFormat is used only when "{0}" appears; other placeholders alone fall back to
		// plain text with the parameter list appended.
		if (msg.indexOf("{0}") >= 0)
			return MessageFormat.format(msg, aParms);
		else
			return getPlainString(msg, aParms);
	}

}// end TraceLogFormatter
