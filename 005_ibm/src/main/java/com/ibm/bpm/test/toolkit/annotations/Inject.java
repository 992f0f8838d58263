/*
 * Marker annotation kept at runtime, with no members and no target restriction.
 */
package com.ibm.bpm.test.toolkit.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Inject  {

}
