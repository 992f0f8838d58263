package com.ibm.ws.console.wbi.authalias;

import com.ibm.isclite.platform.ProductInfoImpl;

import javax.servlet.http.HttpSession;

/**
 * Rules of the authentication alias pages.
 */
public class BIAuthAliasHelper {

	/**
	 * The business process container is part of the process center and process server
	 * offerings (BPMPC, BPMPS), not of the standard and express ones.
	 */
	public static boolean isBPCEnabled(HttpSession session) {
		ProductInfoImpl product = new ProductInfoImpl();
		return product.isThisProductInstalled("BPMPC") || product.isThisProductInstalled("BPMPS");
	}
}
