/*
 * Declares an empty public class in the adapter package, with no members.
 */
package com.ibm.bpm.automation.tap.adapter;

public class AutomationRMIServer {

}
