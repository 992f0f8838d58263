package com.ibm.bpm.message.util;

/**
 * Helpers over throwables.
 */
public final class JavaUtilities {

	public interface ExceptionVisitor {
		void visit(Throwable exception, boolean isRootCause);
	}

	private JavaUtilities() {
	}

	/**
	 * Visits each throwable of the cause chain, outermost first, and returns the root cause.
	 */
	public static Throwable walkExceptionHierarchy(ExceptionVisitor visitor, Throwable exception) {
		Throwable current = exception;
		while (current != null) {
			Throwable cause = current.getCause();
			boolean isRoot = cause == null || cause == current;
			if (visitor != null) {
				visitor.visit(current, isRoot);
			}
			if (isRoot) {
				break;
			}
			current = cause;
		}
		return current;
	}
}
