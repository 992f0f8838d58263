package com.ibm.bpm.test.toolkit.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field to receive a temporary directory; read reflectively at runtime.
 */
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
/**
 * Annotation used to inject a temp directory to a test. (Currently a FIELD).
 * 
 */
public @interface TemporaryDirectory {

	/**
	 * If true, will delete the temporary directory on test JVM exit.
	 */
	public boolean cleanupOnExit() default true;

	/**
	 * Used to specify a specific machine to create the temp directory on.
	 */
	public String createIn() default "";

}
