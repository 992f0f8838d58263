/*
 * Sends each test event to the registered listeners in order of registration. A listener that
 * throws an Exception is noted in disabled during the loop and removed afterwards by
 * removeDisabled, so it gets no later events. Removal is deferred because changing the list while
 * iterating it would throw ConcurrentModificationException. Only testFailed logs the listener's
 * exception; Errors are not caught and propagate to the caller.
 */
package com.ibm.bpm.test.toolkit.runtime;

import com.ibm.bpm.test.toolkit.execution.spi.Notifier;
import com.ibm.bpm.test.toolkit.execution.spi.Suite;
import com.ibm.bpm.test.toolkit.execution.spi.Test;
import com.ibm.bpm.test.toolkit.execution.spi.TestFailure;
import com.ibm.bpm.test.toolkit.execution.spi.TestListener;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class NotifierImpl implements Notifier {

	private List<TestListener> listeners = new ArrayList<TestListener>();
	/**
	 * Holds listeners that failed during the current dispatch; emptied by removeDisabled after
	 * every event.
	 */
	private List<TestListener> disabled = new ArrayList<TestListener>();
	private static final Logger logger = Logger.getLogger("test-toolkit");

	@Override
	public void testFinished(Test test) {
		for (TestListener listener : listeners) {
			try {
				listener.testFinished(test);
			} catch (Exception e) {
				disabled.add(listener);
			}
		}
		removeDisabled();
	}

	@Override
	public void testStarted(Test test) {
		for (TestListener listener : listeners) {
			try {
				listener.testStarted(test);
			} catch (Exception e) {
				disabled.add(listener);
			}
		}
		removeDisabled();
	}

	@Override
	public void addListener(TestListener listener) {
		listeners.add(listener);
	}

	@Override
	public void testRunFinished() {
		for (TestListener listener : listeners) {
			try {
				listener.testRunFinished();
			} catch (Exception e) {
				disabled.add(listener);
			}
		}
		removeDisabled();
	}

	@Override
	public void testRunStarted(Suite suite) {
		for (TestListener listener : listeners) {
			try {
				listener.testRunStarted(suite);
			} catch (Exception e) {
				disabled.add(listener);
			}
		}
		removeDisabled();
	}

	/**
	 * Removes each failed listener by its first occurrence in the list, then clears the pending
	 * set for the next event.
	 */
	public void removeDisabled() {
		for (TestListener listener : disabled) {
			listeners.remove(listener);
		}
		disabled.clear();

	}

	@Override
	public void testFailed(TestFailure failure) {

		// Logs the failure trace at FINEST before dispatch, so it is recorded even if every
		// listener then fails.
		logger.log(Level.FINEST, "Test failed " + failure.getTrace());
		for (TestListener listener : listeners) {
			try {
				listener.testFailure(failure);
			} catch (Exception e) {
				logger.log(Level.FINEST, "ERR",e);
				disabled.add(listener);
			}
		}
		removeDisabled();
	}

	@Override
	public void testIgnored(Test test) {
		for (TestListener listener : listeners) {
			try {
				listener.testIgnored(test);
			} catch (Exception e) {
				disabled.add(listener);
			}
		}
		removeDisabled();
	}

}
