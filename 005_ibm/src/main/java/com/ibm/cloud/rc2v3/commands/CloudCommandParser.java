package com.ibm.cloud.rc2v3.commands;

import org.w3c.dom.Element;

/**
 * Cloud Command Parser Interface.
 * 
 */
public interface CloudCommandParser<T> {

	/**
	 * Get parsed data.
	 * 
	 * @return Parsed data
	 */
	T getParsedData();

	/**
	 * Parse data element.
	 * 
	 * @param dataElement Data element to parse
	 * @throws Exception If the element cannot be parsed
	 */
	void parse(Element dataElement) throws Exception;
}
