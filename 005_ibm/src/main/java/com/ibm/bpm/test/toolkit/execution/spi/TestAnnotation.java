/*
 * Serializable marker type for annotations that travel with a test.
 */
package com.ibm.bpm.test.toolkit.execution.spi;

import java.io.Serializable;

public interface TestAnnotation extends Serializable {

}
