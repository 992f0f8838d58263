/*
 * Holds shared placeholder values for IDs and UUIDs in public static fields that are not final.
 */
package com.ibm.bpm.wle.util;

public class CommonConstants {

	public static final String COPYRIGHT = "\n\n" + "(C) Copyright Example Vendor 2011.\n\n";

	// placeholders for IDs and UUIDs
	public static String ID_PLACEHOLDER = "-1";
	public static String UUID_PLACEHOLDER = "00000000-0000-0000-0000-000000000000";
}
