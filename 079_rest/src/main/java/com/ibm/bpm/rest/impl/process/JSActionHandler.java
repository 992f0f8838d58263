/*
 * Runs a script against a process instance for the js action and returns the result as JSON text.
 * handleAction evaluates the script through BPDMappingUtils.evaluateExpression, serializes the
 * result with JSONConvertor, and puts that string in a JSReturnData inside a ResponseData that
 * sets no status. Any failure is logged through Manager.Ffdc and rethrown as
 * UnexpectedFailureException naming the js action.
 */
package com.ibm.bpm.rest.impl.process;

import com.ibm.bpm.rest.jaxb.mapping.BPDMappingUtils;
import com.ibm.bpm.rest.util.JSONConvertor;
import com.ibm.bpm.rest.v1.data.ResponseData;
import com.ibm.bpm.rest.v1.data.process.JSReturnData;
import com.ibm.bpm.wle.api.UnexpectedFailureException;
import com.ibm.ffdc.Manager;
import com.alvilin.bpd.runtime.BPDInstanceId;

import java.math.BigDecimal;
import java.util.logging.Logger;

import javax.ws.rs.core.Response;

public class JSActionHandler extends BPDActionHandler {

	private static final Logger logger = Logger
			.getLogger(JSActionHandler.class.getName());
	private String script;

	public JSActionHandler(BigDecimal instanceId, String script) {
		super(instanceId);
		setScript(script);
	}

	@Override
	public Response handleAction() throws Exception {
		try {
			BPDInstanceId iid = new BPDInstanceId(instanceId);
			Object obj = BPDMappingUtils.evaluateExpression(iid, script);
			// The result is stored as already-serialized JSON text through setResult, not as the
			// evaluated object.
			String ret = new JSONConvertor().asJson(obj);
			JSReturnData jsReturnData = new JSReturnData();
			jsReturnData.setResult(ret);
			ResponseData responseData = new ResponseData();
			responseData.setData(jsReturnData);
			return Response.ok().entity(responseData).build();
		} catch (Exception t) {
			Manager.Ffdc.log(t,this, this.getClass().getName()+".handleAction" , "0x01");
			// The original exception is kept as the cause, while the message arguments name only
			// the js action.
			throw new UnexpectedFailureException(
					new Object[] { "js" }, t);
		} finally {
			logger.exiting(this.getClass().getName(), "handleAction");
		}
	}

	public void setScript(String script) {
		this.script = script;
	}

	public String getScript() {
		return script;
	}
}
