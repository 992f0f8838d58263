package com.ibm.bpm.gtk.main.util;

import com.ibm.bpm.gtk.main.Messages;

import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VersionInfo {

	public static final String COPYRIGHT = "(c) Copyright Example Vendor 2011."; //$NON-NLS-1$

	public static String MIN_VERSION;
	public static String MAX_VERSION;

  public static final int EQUAL = 0 ;
	public static final int GREATER = 1 ;
	public static final int LOWER = -1 ;
	
	protected static final String VERSION_PATTERN = "(\\d+[.]*)+"; //$NON-NLS-1$
	public static final String NUM_PATTRRN = "\\d+"; //$NON-NLS-1$
 	public static final String DELIM = "."; //$NON-NLS-1$
	
	/*
	 * Compare two versions, return GREATER, LOWER or EQUAL
	 */
	public static int compareVersion(String srcVersion, String trgtVersion)
			throws Exception {
	
		// Both inputs must split on "." into exactly two numeric parts, or strToIntArr throws;
		// "7.1" gives {7, 1}.
		int[] srcVer = strToIntArr(srcVersion);
		int[] trgtVer = strToIntArr(trgtVersion);

		// Only the first two parts decide the result: "7.2" against "7.10" compares 2 with 10 and
		// gives LOWER.
		if ( srcVer[0] > trgtVer[0]) {
				return GREATER;
		} else if (srcVer[0] > trgtVer[0] && srcVer[1] > trgtVer[1]) {
			return GREATER;
		} else if (srcVer[0] > trgtVer[0] && srcVer[1] >= trgtVer[1]) {
			return GREATER;
		} else if (srcVer[0] >= trgtVer[0] && srcVer[1] > trgtVer[1]) {
			return GREATER;
		} else if ( srcVer[0] < trgtVer[0]) {
				return LOWER;
		} else if (srcVer[0] < trgtVer[0] && srcVer[1] < trgtVer[1]) {
				return LOWER;
		} else if (srcVer[0] < trgtVer[0] && srcVer[1] <= trgtVer[1]) {
				return LOWER;
		} else if (srcVer[0] <= trgtVer[0] && srcVer[1] < trgtVer[1]) {
				return LOWER;
		}

		// Reached only when both parts match, so "07.1" and "7.1" are EQUAL.
		return EQUAL;
	}

	/*
	 * Parse string version to the integer array 
	 */
	public static int[] strToIntArr(String version) throws Exception {
		// version is a format string tokenized by a dot "."
		Vector ver = filterVersion(version);
		// Sized before validation so that, once the two-part check passes, every token has a slot.
		int[] intVersion = new int[ver.size()];
		if ( validateVersion(ver) == true ) {
			for (int i = 0; i < ver.size(); i++) {
				String str = (String) ver.get(i);
				// Rejects tokens such as "1a" or "-1"; only plain digit runs pass.
				if ( !isNumeric(str))
					throw new Exception(Messages.INVALID_VERSION);
				// Digit runs past the int range make this throw NumberFormatException instead of
				// the INVALID_VERSION message.
				intVersion[i] = new Integer(str);
			}
		} else
			throw new Exception(Messages.INVALID_VERSION);
		
		return intVersion;
	}
	/*
	 * Convert one part of a version string, tokenized by the dot delimiter,
	 * to an integer; non-numeric parts give 0
	 */
	private static int charToInt(String str) {
		// Non-numeric parts give 0 here instead of an exception.
		int num = 0;
		if (isNumeric(str))
			num = new Integer(str);
		return num;
	}
	
	/*
	 * A valid version has exactly two parts separated by a dot "."
	 */
	private static boolean validateVersion(Vector version) {
		// "7", "7.1.2" and an empty string all fail here; ".7." splits to a single token and fails
		// too.
		if (version.size() == 2)
			return true;
		return false;
	}
	
	public static Vector filterVersion(String version) {
		Vector value = new Vector();
		// Empty tokens are dropped, so "7..1" gives the two tokens "7" and "1".
		StringTokenizer token = new StringTokenizer(version, DELIM);
		while (token.hasMoreElements()) {
			value.add(token.nextElement());
		}
		return value;
		
	}
	
 	/*
 	 * To check the string is number or not
 	 */
	public static boolean isNumeric(String aStringValue) {
	
		// The whole string must be digits, because matches() needs a full match; an empty string
		// fails.
		Pattern pattern = Pattern.compile(NUM_PATTRRN);
		Matcher matcher = pattern.matcher(aStringValue);

		return matcher.matches();
	}
	
}
