/*
 * Resolves a query column name to its Attribute. It checks TaskProcessAttributeMapper's static
 * table first, then BusinessDataMapper.
 */
package com.ibm.bpm.wle.util;

public class QueryAttributes {
	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2011.\n\n";

	
	public static boolean isBusinessData(String columnName) {
		return BusinessDataMapper.isBusinessDataAttribute(columnName);
	}
	
	public static Attribute getAttribute(String columnName) {
		Attribute attribute = null;
		// A name known to both mappers resolves to the static attribute; a name known to neither
		// returns null.
		if (TaskProcessAttributeMapper.isStaticAttribute(columnName)) {
			attribute = TaskProcessAttributeMapper.getStaticAttributeByWpsName(columnName);
		} else if (BusinessDataMapper.isBusinessDataAttribute(columnName)) {
			attribute = BusinessDataMapper.getAttributeByWpsName(columnName);
		}
		return attribute;
	}

}
