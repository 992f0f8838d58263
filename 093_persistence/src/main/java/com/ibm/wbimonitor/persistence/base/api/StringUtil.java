/*
 * Static text helpers for diagnostics that share no state. indent puts a tab before each line,
 * stringify renders nulls, arrays and exception chains readably, and getStackTrace captures a
 * printed stack trace as a string.
 */
package com.ibm.wbimonitor.persistence.base.api;

import com.ibm.ws.ffdc.FFDCFilter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.SQLException;

public class StringUtil {

	public static final String COPYRIGHT = "Copyright IBM Corporation 2005, 2014.";
	
	public static String indent(String input) {
		if (input == null) {
			return null;
		}

		// readLine splits on \n, \r or \r\n, so "a\r\nb" becomes "\ta\n\tb\n". Empty input yields
		// "" because no line is read.
		String newStr = ""; //$NON-NLS-1$
		try {
			BufferedReader reader = new BufferedReader(new StringReader(input));
			String line = null;
			while ((line = reader.readLine()) != null) {
				newStr = newStr + "\t" + line + "\n"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			reader.close();
			reader = null;
		} catch (IOException e) {
			FFDCFilter.processException(e, StringUtil.class.getName(), "0001", new Object[]{input}); //$NON-NLS-1$
			// If reading fails, the input is returned unindented after the FFDC report.
			newStr = input;
		}

		return newStr;
	}

	public static String stringify(Object o) {
		if (o == null) {
			return "NULL"; //$NON-NLS-1$
		}

		// Object arrays recurse per element, so {1, {2, null}} prints as "{1, {2, NULL}}".
		// Primitive arrays other than int[] and long[] fall through to o.toString().
		if (o instanceof Object[]) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("{"); //$NON-NLS-1$
			for (int i = 0; i < ((Object[]) o).length; i++) {
				if (i != 0) {
					buffer.append(", "); //$NON-NLS-1$
				}
				buffer.append(stringify(((Object[]) o)[i]));
			}
			buffer.append("}"); //$NON-NLS-1$
			return buffer.toString();
		}

		if (o instanceof int[]) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("{"); //$NON-NLS-1$
			for (int i = 0; i < ((int[]) o).length; i++) {
				if (i != 0) {
					buffer.append(", "); //$NON-NLS-1$
				}
				buffer.append(((int[]) o)[i]);
			}
			buffer.append("}"); //$NON-NLS-1$
			return buffer.toString();
		}

		if (o instanceof long[]) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("{"); //$NON-NLS-1$
			for (int i = 0; i < ((long[]) o).length; i++) {
				if (i != 0) {
					buffer.append(", "); //$NON-NLS-1$
				}
				buffer.append(((long[]) o)[i]);
			}
			buffer.append("}"); //$NON-NLS-1$
			return buffer.toString();
		}

		if (o instanceof Throwable) {
			StringBuilder sb = new StringBuilder();
			Throwable t = (Throwable) o;
			Throwable last = null;
			// Walks the getCause chain, joining each level with "Caused By:". Afterwards last
			// holds the deepest cause.
			while (t != null) {
				sb.append(t.toString());
				last = t;
				t = t.getCause();
				if (t != null) {
					sb.append("\n\t\tCaused By: "); //$NON-NLS-1$
				}
			}
			// Only the deepest cause's SQLException next-exception chain is appended. Next
			// exceptions on SQLExceptions higher in the chain are not shown.
			if (last instanceof SQLException) {
				SQLException sqle = ((SQLException) last).getNextException();
				while (sqle != null) {
					sb.append("\n\t\t\tNext Exception: " + sqle.toString()); //$NON-NLS-1$
					sqle = sqle.getNextException();
				}
			}

			return sb.toString();
		}
		return o.toString();
	}

	public static String getStackTrace(Throwable t) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		return sw.toString();
	}
}
