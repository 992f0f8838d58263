package com.ibm.bpm.common.richtext.popup;

/**
 * Calls are meant to come in pairs, startActivation first and then endActivation.
 */
public interface IActivationListener {
	/**
	 * Programmatically starts activation, for instance for filtering or updates.
	 */
	void startActivation();

	/**
	 * Ends activation. The owner tab of this listener is now actually active.
	 * Implementers: this should have no effect if activation was not started.
	 */
	void endActivation();

}
