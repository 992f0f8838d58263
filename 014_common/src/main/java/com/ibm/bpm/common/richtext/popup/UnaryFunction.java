/*
 * Declares a one-method callback that maps one object to a result object.
 */
package com.ibm.bpm.common.richtext.popup;

public interface UnaryFunction {

	Object execute(Object obj);
	
}
