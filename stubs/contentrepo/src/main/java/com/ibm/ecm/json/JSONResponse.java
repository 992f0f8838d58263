// Stand-in for the content-repository web client's JSON reply, with its list of error messages.
package com.ibm.ecm.json;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

public class JSONResponse extends JSONObject {
	private static final long serialVersionUID = 1L;

	@SuppressWarnings("unchecked")
	public void addErrorMessage(JSONMessage message) {
		JSONArray errors = (JSONArray) get("errors");
		if (errors == null) {
			errors = new JSONArray();
			put("errors", errors);
		}
		errors.add(message);
	}
}
