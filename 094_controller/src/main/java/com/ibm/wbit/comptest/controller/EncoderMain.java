/*
 * Encodes one command-line password with WSEncoderDecoder and prints the encoded text to standard
 * output.
 */
package com.ibm.wbit.comptest.controller;

import com.ibm.ws.security.util.WSEncoderDecoder;

public class EncoderMain {
	
	public static void main(String[] args) {
		// Exits silently, printing nothing, unless exactly one argument is given.
		if (1!=args.length) {
			return;
		}
		String orig_password = args[0];
		//Start with standard class
		WSEncoderDecoder endec = new WSEncoderDecoder();
		//	Do simple encoding
		String encodedPass = endec.encode(orig_password);
		System.out.println(encodedPass);
		
	}

}
