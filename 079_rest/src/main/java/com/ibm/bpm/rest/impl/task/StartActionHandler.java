/*
 * Runs the service bound to one task and returns its output as the start-action response.
 * handleAction asks the ServiceRunnerManager for the request for the runner tied to taskId, then
 * runs it with the request and the parts held by the ActionHandler base. A Map result is converted
 * to its JAXB form, placed in TaskStartData and wrapped in ResponseData for an HTTP 200. Any other
 * result raises StartActionErrorException.
 */
package com.ibm.bpm.rest.impl.task;

import com.ibm.bpm.rest.impl.service.ServiceRunner;
import com.ibm.bpm.rest.impl.service.ServiceRunnerManager;
import com.ibm.bpm.rest.util.JAXBUtils;
import com.ibm.bpm.rest.v1.data.ResponseData;
import com.ibm.bpm.rest.v1.data.task.TaskStartData;
import com.ibm.bpm.wle.api.StartActionErrorException;

import java.math.BigDecimal;
import java.util.Map;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

public class StartActionHandler extends ActionHandler {
	public static final String COPYRIGHT = "\n\n"
		+ "(C) Copyright IBM Corporation 2011.\n\n";
	
	private final static Logger logger = Logger.getLogger(StartActionHandler.class
			.getName());

	/**
	 * Holds the request, headers and task id in the base handler so handleAction can reach them as
	 * req and taskId.
	 */
	public StartActionHandler(HttpServletRequest req, HttpHeaders headers,
			BigDecimal taskId) {
		super(req, headers, taskId);
	}

	@Override
	public Response handleAction() throws Exception{
		// The finally block pairs the exiting log with the entering log on both the success path
		// and the exception path.
		try {
            logger.entering(this.getClass().getName(), "handleAction");
            
            // The runner is looked up per request and per task, so each call starts the service of
            // this task id only.
            ServiceRunner serviceRunner = ServiceRunnerManager.getInstance(req).getRunnerForTask(taskId);
            Object obj = serviceRunner.runService(req, getParts());
            com.ibm.bpm.rest.v1.data.task.ObjectFactory of = new com.ibm.bpm.rest.v1.data.task.ObjectFactory();
			// Only a Map result can become a response body, because JAXBUtils.toJAXBMap needs a
			// java.util.Map to build the serializable map.
			if (obj != null && (obj instanceof Map)){
				Map<?, ?> javaMap = (Map<?, ?>)obj;
				com.ibm.bpm.rest.v1.data.common.Map jaxbMap = JAXBUtils.toJAXBMap(javaMap);
				
				TaskStartData tsd = of.createTaskStartData();
	            tsd.setReturn(jaxbMap);

				ResponseData responseData = new com.ibm.bpm.rest.v1.data.ObjectFactory().createResponseData();
				responseData.setData(tsd);
				
	            return Response.ok().entity(responseData).build();
			}else{
				String message = "Start Task complete but Internal api did not send any thing to return";
				logger.fine(message);
				// Not caught here: the exception reaches the caller, which in
				// TaskResource.processTaskAction becomes an error response through RestHelper.
				throw new StartActionErrorException(new Object[]{message});
			}
        } finally {
            logger.exiting(this.getClass().getName(), "handleAction");
        }
	
	}

}
