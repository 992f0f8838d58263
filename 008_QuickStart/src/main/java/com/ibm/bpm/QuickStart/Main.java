package com.ibm.bpm.QuickStart;

import com.ibm.bpm.QuickStart.utils.Utilities;

public class Main {

	/**
	 * Prints exactly one line, {result:-1} for bad arguments or {result:true}/{result:false}
	 * otherwise; callers parse this shape.
	 */
	public static void main(String[] args) {
		final String consoleOutputPrefixString = new String("{result:");
		final String consoleOutputPostfixString = new String("}");
		String output = null;
		// Validate the input argument.
		if (!((args.length >= 2) && (args[0].equalsIgnoreCase("isHostOnline")) && (!(args[1]
				.equalsIgnoreCase(""))))) {
			output = new String("-1");
		} else {
			// Check if can get an input stream to endPoint.
			output = Boolean.toString(Utilities.isHostOnline(args[1]));
		}
		System.out
				.println(consoleOutputPrefixString + output + consoleOutputPostfixString);
	}
}
