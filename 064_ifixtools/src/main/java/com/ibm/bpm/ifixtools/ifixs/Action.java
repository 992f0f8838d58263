/*
 * Declares an empty interface with no members or methods.
 */
package com.ibm.bpm.ifixtools.ifixs;

public interface Action {	
}
