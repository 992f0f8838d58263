package com.ibm.ws.console.wbi.common;

/**
 * A form that tells its page how to show it.
 */
public interface IFormViewProperties {

	FormViewProperties getViewProperties();
}
