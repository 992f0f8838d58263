/*
 * Mutable holder that pairs a REST call's result object with an HttpStatusCode and a status text.
 * The constructor sets all three, and each can be replaced later through its setter.
 */
package com.ibm.bpm.federated.retriever.service.spi;

import com.ibm.bpm.federated.config.spi.HttpStatusCode;

public class RestResult {
    /**
     * Typed as Object, so callers must cast it back to whatever type they stored.
     */
    private Object result;
    private HttpStatusCode status;
    private String statusString;
    
	public RestResult(Object result, HttpStatusCode status, String statusString)
	{
		this.result = result;
		this.status = status;
		this.statusString = statusString;	
	}
	
	public Object getResult() {
		return result;
	}
	public void setResult(Object result) {
		this.result = result;
	}
	public HttpStatusCode getStatus() {
		return status;
	}
	public void setStatus(HttpStatusCode status) {
		this.status = status;
	}
	public String getStatusString() {
		return statusString;
	}
	public void setStatusString(String statusString) {
		this.statusString = statusString;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("RestResult [");
		// Prints "null" when result or status is null.
		builder.append("result=").append(result);
		// The status is printed from its getValue result, not from its own toString.
		builder.append(", status=").append(status == null ? "null" : status.getValue());
		builder.append(", statusString=").append(statusString);
		builder.append("]");
		return builder.toString();
	}
	
	
}
