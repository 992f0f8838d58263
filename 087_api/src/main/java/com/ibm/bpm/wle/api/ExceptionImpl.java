/*
 * Builds localized exception messages and prints exception chains. getMessage looks a key up in a
 * message catalog, and getIDFor pulls a leading message ID off a message string. printStackTrace
 * walks the cause chain with StackPrinter, which prints one line per wrapping exception and hands
 * the root cause to getStack for a full trace.
 */
package com.ibm.bpm.wle.api;

import com.ibm.bpm.message.Catalog;
import com.ibm.bpm.message.util.JavaUtilities;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Locale;

public final class ExceptionImpl {
	
	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2010.\n\n";
	
	/**
	 * Visitor for the exception-chain walk; everything it prints goes to the PrintWriter it was
	 * given.
	 */
	private static class StackPrinter implements JavaUtilities.ExceptionVisitor {
		
		public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2010.\n\n";
		
		private PrintWriter _out;
		
		public StackPrinter(final PrintWriter out) {
			_out = out;
		}
		
		/**
		 * Only the root cause gets a full stack trace; each other exception adds one "class:
		 * message" line, or nothing when its message is null.
		 */
		public void visit(final Throwable exception, final boolean isRootCause) {
			if (isRootCause) {
				_out.print(getStack(exception));
				_out.flush();
			} else {
				final String message = exception.getMessage();
				if (message != null) {
					_out.println(exception.getClass().getName() + ": " + message); //$NON-NLS-1$
				}
			}
		}
		
	}
	
	
	public static String getMessage(final String catalog, final Locale locale,
			final String message, final String key, final Object[] vars) {
		String rc = null;
		if (key != null) {
			// A null locale falls back to the JVM default locale.
			rc = new Catalog(catalog, (locale != null) ? locale : Locale.getDefault()).get(key, vars);
		}
		// Covers both a null key and a key for which the catalog returns null; the caller's
		// message is then returned unchanged.
		if (rc == null) {
			rc = message;
		}
		return rc;
	}
	
	public static String getIDFor(final String message) {
		// An ID is exactly 10 characters followed by ": ". For example, "ABCDE0001E: Failed" gives
		// "ABCDE0001E", while any other shape gives null.
		return (message != null) && (message.indexOf(": ") == 10) ? //$NON-NLS-1$
				message.substring(0, 10) : null;
	}
	
	public static Throwable getRootCause(final Throwable exception) {
		return JavaUtilities.walkExceptionHierarchy(null, exception);
	}
	
	public static void printStackTrace(final PrintWriter out, final Throwable exception) {
		JavaUtilities.walkExceptionHierarchy(new StackPrinter(out), exception);
	}
	
	/**
	 *  Extracts the stack trace from a throwable, using an internPrintStackTrace method if
	 *  the throwable's class or one of its superclasses declares one.
	 *
	 *  @param exception the throwable object from which the stack trace is to be extracted.
	 *  @return the extracted stack trace string.
	 */
	protected static String getStack(final Throwable exception) {
		final ByteArrayOutputStream buffer = new ByteArrayOutputStream(2048);
		final PrintWriter pw = new PrintWriter(buffer);
		boolean done = false;
		try {
			// Look for an internPrintStackTrace method up the class hierarchy.
			Class clazz = exception.getClass();
			// The search starts at the exception's own class and moves upward; the first class
			// that declares internPrintStackTrace(PrintWriter) is used.
			while ((clazz != null) && !done) {
				final Class clazz0 = clazz;
				try {
					final Object tmp = AccessController.doPrivileged(
							new PrivilegedExceptionAction() {
								public Object run() throws NoSuchMethodException {
									final Method m = clazz0.getDeclaredMethod("internPrintStackTrace",
											new Class[] { PrintWriter.class });
									// Lets the method be called even when its declaration is
									// private or protected.
									m.setAccessible(true);
									return m;
								}
							});
					((Method) tmp).invoke(exception, new Object[] { pw });
					done = true;
				} catch (final PrivilegedActionException e) {
					final Throwable ee = e.getCause();
					// Only a missing method moves the search up one class; any other failure is
					// rethrown to the outer catch.
					if (ee instanceof NoSuchMethodException) {
						clazz = clazz.getSuperclass();
					} else {
						throw ee;
					}
				}
			}
		} catch (final Throwable e) {
			// Any failure in the lookup or the call prints that failure's own trace instead of the
			// exception's, and setting done suppresses the fallback below.
			e.printStackTrace(pw);
			// Indicate that printing is done.
			done = true;
		}
		// No class in the hierarchy declared the method, so the standard stack trace is printed.
		if (!done) {
			exception.printStackTrace(pw);
		}
		pw.close();
		return buffer.toString();
	}
	
}
