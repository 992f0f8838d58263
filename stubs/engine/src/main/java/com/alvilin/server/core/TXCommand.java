// Stand-in for the engine's transactional command.
package com.alvilin.server.core;

import com.alvilin.core.AlraNoException;

/**
 * A unit of work run in the caller's transaction; a runtime failure of the work is reported as an
 * AlraNoException.
 */
public abstract class TXCommand {

	protected abstract Object doInTransaction();

	public Object execute() throws AlraNoException {
		try {
			return doInTransaction();
		} catch (RuntimeException e) {
			AlraNoException failure = new AlraNoException(String.valueOf(e.getMessage()));
			failure.initCause(e);
			throw failure;
		}
	}
}
