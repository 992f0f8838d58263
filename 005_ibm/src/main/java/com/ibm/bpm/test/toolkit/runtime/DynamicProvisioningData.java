/*
 * Declares a public class with no fields, constructors or methods of its own.
 */
package com.ibm.bpm.test.toolkit.runtime;

public class DynamicProvisioningData {

}
