package com.ibm.bpm.test.toolkit.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field to receive a file from the assets folder; RUNTIME retention lets the framework
 * read it by reflection.
 */
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
/**
 * Resolve to a file in the 'assets' folder, optionally unzipping it.
 * 
 */
public @interface Asset {

	/**
	 * Resolve to a file in the 'assets' folder, unzipping it.
	 */
	public boolean unzip() default false;

	/**
	 * Resolve to a file in the 'assets' folder, zipping it.
	 */
	public boolean zip() default false;

	/**
	 * The name of the file in the 'assets' folder.
	 */
	public String value();

}
