package com.ibm.bpm.test.toolkit.execution.spi;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A failure of a test: the test, the failure message and the stack trace.
 */
public class TestFailure {

	private Test test;

	private String message;

	private String trace;

	public TestFailure(Test test) {
		this.test = test;
	}

	public Test getTest() {
		return test;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTrace() {
		return trace;
	}

	public void setTrace(String trace) {
		this.trace = trace;
	}

	/**
	 * Takes the message and the stack trace from the exception.
	 */
	public void setException(Throwable exception) {
		StringWriter writer = new StringWriter();
		exception.printStackTrace(new PrintWriter(writer));
		this.message = exception.getMessage();
		this.trace = writer.toString();
	}
}
