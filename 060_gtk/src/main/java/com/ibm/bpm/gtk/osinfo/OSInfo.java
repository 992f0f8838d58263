/*
 * Read-only view over a table of OS attributes that returns each entry, looked up by its string
 * key, as text. The constructor stores the given table by reference without copying it, so later
 * changes to that table show through the getters.
 */
package com.ibm.bpm.gtk.osinfo;

import java.util.Hashtable;

/*
 * the utility of the OS information 
 */
public class OSInfo {
	public static final String COPYRIGHT = "(c) Copyright Example Vendor 2011."; //$NON-NLS-1$

	private static final String VENDOR = "vendor"; //$NON-NLS-1$
	private static final String RELEASEINFOFILE = "releaseinfofile"; //$NON-NLS-1$
	private static final String NAME = "name"; //$NON-NLS-1$
	private static final String VERSION = "version"; //$NON-NLS-1$
	private static final String ARCH = "arch"; //$NON-NLS-1$
	private Hashtable osTable = null;

	public OSInfo(Hashtable osHashtable) {
		osTable = osHashtable;
	}

	/**
	 * Each getter calls toString on the looked-up value, so a key absent from the table raises
	 * NullPointerException instead of returning null.
	 */
	public String getBit() {
		return osTable.get("bit").toString(); //$NON-NLS-1$
	}

	public String getOSVersion() {
		return osTable.get(VERSION).toString();
	}

	public String getOSVendor() {

		return osTable.get(VENDOR).toString();
	}

	public String getOSReleaseInfoPath() {

		return osTable.get(RELEASEINFOFILE).toString();
	}

	public String getOSName() {

		return osTable.get(NAME).toString();
	}

	public String getArch() {

		return osTable.get(ARCH).toString();
	}

}
