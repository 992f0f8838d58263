// Stand-in for the engine's stream helpers.
package com.alvilin.utility.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Stream copying and reading helpers.
 */
public class IoUtils {

	/** Copies all bytes; returns their count. */
	public static int copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int total = 0;
		for (int n; (n = in.read(buffer)) != -1; total += n) {
			out.write(buffer, 0, n);
		}
		return total;
	}

	/** Copies all characters; returns their count. */
	public static int copy(Reader in, Writer out) throws IOException {
		char[] buffer = new char[8192];
		int total = 0;
		for (int n; (n = in.read(buffer)) != -1; total += n) {
			out.write(buffer, 0, n);
		}
		return total;
	}

	public static String readAll(Reader in) throws IOException {
		StringWriter out = new StringWriter();
		copy(in, out);
		return out.toString();
	}

	public static byte[] readAllBytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		return out.toByteArray();
	}

	/** Closes, ignoring null and failures. */
	public static void safeClose(Closeable c) {
		try {
			if (c != null) {
				c.close();
			}
		} catch (IOException e) {
			// nothing to do on close
		}
	}
}
