// Stand-in for the content-repository web client's message to the client: number, text, explanation, user and admin responses, and a detail.
package com.ibm.ecm.json;

import com.ibm.json.java.JSONObject;

public class JSONMessage extends JSONObject {
	private static final long serialVersionUID = 1L;

	public JSONMessage(long number, String text, String explanation, String userResponse, String adminResponse, String moreInformation) {
		put("number", number);
		put("text", text);
		put("explanation", explanation);
		put("userResponse", userResponse);
		put("adminResponse", adminResponse);
		put("moreInformation", moreInformation);
	}
}
