package com.ibm.cloud.rc2v3.commands;

import java.util.Map;

/**
 * Cloud Command Interface.
 * 
 */
public interface CloudCommand extends Cloneable {

	/**
	 * Get command's name.
	 * 
	 * @return Command's name
	 */
	String getName();

	/**
	 * Get command's string key-value arguments.
	 * 
	 * @return Command's string key-value arguments
	 */
	Map<String, String> getArguments();

	/**
	 * Clone cloud command.
	 * 
	 * @return Cloned cloud command.
	 */
	CloudCommand clone();
}
