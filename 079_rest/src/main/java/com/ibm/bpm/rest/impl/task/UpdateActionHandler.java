package com.ibm.bpm.rest.impl.task;

import com.ibm.bpm.rest.jaxb.mapping.TaskDataMappingUtils;
import com.ibm.bpm.rest.util.Utils;
import com.ibm.bpm.rest.v1.data.ObjectFactory;
import com.ibm.bpm.rest.v1.data.ResponseData;
import com.ibm.bpm.wle.api.QueryParameterNotSpecifiedException;
import com.ibm.bpm.wle.api.UpdateActionDueDateErrorException;
import com.ibm.bpm.wle.api.UpdateActionPriorityErrorException;
import com.ibm.bpm.wle.api.UpdateUnexpectedFailureException;
import com.alvilin.client.delegate.SearchAPIFacadeDelegateFactory;
import com.alvilin.client.delegate.TaskAPIDelegateFactory;
import com.alvilin.client.delegate.TaskAPIFacadeDelegateFactory;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.LegacyIDHelper;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.AlraNoException;
import com.alvilin.psapi.data.Priority;
import com.alvilin.psapi.data.Task;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Handles an update action for one task, changing either its due date or its priority. The field
 * that is set decides which runs, and the due date wins when both are set.
 */
public class UpdateActionHandler extends ActionHandler {
	
	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2011.\n\n";
	private static final Logger logger = Logger.getLogger(UpdateActionHandler.class.getName());

	private String dueDate = null;
	private String priority = null;
	private Task task = null;
	private String dateFormat = null;
	
	public String getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	public UpdateActionHandler(HttpServletRequest req, HttpHeaders headers, BigDecimal taskId) {
		super(req, headers, taskId);

	}

	public String getDueDate() {
		return dueDate;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}
	
	public void setTask(Task task) {
		this.task = task;
	}


	@Override
	public Response handleAction() throws Exception {
		final String METHODNAME = "handleAction";
		logger.entering(this.getClass().getName(), METHODNAME);
		try {
			
			// Due date takes precedence: when it is non-null, any priority value is ignored for
			// this request.
			if (dueDate != null) { // Update due date.
					
					try {
					// Convert string to a Date.
					XMLGregorianCalendar xgc = DatatypeFactory.newInstance().newXMLGregorianCalendar(dueDate);
					// The text must be a lexical XML Schema date or dateTime, such as
					// "2011-06-30T12:00:00Z". Text that does not parse makes the calendar factory
					// throw IllegalArgumentException, which is reported as a due date error.
					Date date = Utils.asDate(xgc);
					
					logger.fine("Done parsing input dueDate.");
						
					logger.fine("invoking changeTaskDueDate() internal api.");
					
					TaskAPIDelegateFactory.getInstance().newInstance().changeTaskDueDate(taskId, date, true, false);
					
					logger.fine("finished executing changeTaskDueDate() internal api.");
					
					// Retrieve the task using internal api.
					task = SearchAPIFacadeDelegateFactory.getInstance().newInstance().findTaskById(this.taskId);
				
					// Create the result.
					ResponseData responseData = new ObjectFactory().createResponseData();
					responseData.setStatus(String.valueOf(Response.Status.OK.getStatusCode()));
					responseData.setData(TaskDataMappingUtils.createTaskDetails(task,
							getParts()));
				
					return (Response.ok().entity(responseData).build());
				
				} catch (IllegalArgumentException iaExc) {
				
					throw new UpdateActionDueDateErrorException(
							new Object[] {dueDate });
				
				} catch (ParseException pExc) {
				
					// Only the input string is passed to the error, so the message shows exactly
					// what the client sent.
					throw new UpdateActionDueDateErrorException(
							new Object[] {dueDate });
				
				} catch (AlraNoException e) {
				
					throw new UpdateUnexpectedFailureException(
							new Object[] {dueDate }, e);
				
				}
			
			} else {
				
				//priority code starts.
				if (priority != null) { // Update Priority.
					
					// The priority error thrown below is passed on as is; every other failure is
					// wrapped as an unexpected-failure exception carrying the raw priority text.
					try {
						Long id = null;
						
						// A numeric value is matched against priority IDs only and never as a
						// name. A non-numeric value, including a number too large for a long,
						// falls through to a case-insensitive name match.
						try {
							// Check if it is an integer
							id = getPriorityID(Long.parseLong(priority));
						} catch(NumberFormatException xcpt) {
							// Check if it is a priority name
							id = getPriorityID(priority);
						}
						
						// Null means neither lookup found a configured priority with that ID or
						// name.
						if (id==null) {
							throw new UpdateActionPriorityErrorException(new Object[] { priority });
						}
						
						// The numeric priority ID is wrapped as a typed Priority ID, which the
						// task API expects.
						ID<POType.Priority> priorityId = LegacyIDHelper.fromLong(POType.Priority, id.longValue());
						
						logger.fine("invoking changeTaskPriority() internal api.");
						
						TaskAPIDelegateFactory.getInstance().newInstance().changeTaskPriority(taskId, priorityId, false);
						
						logger.fine("finished executing changeTaskPriority() internal api.");
						
						// Retrieve the task using internal api.
						task = SearchAPIFacadeDelegateFactory.getInstance().newInstance().findTaskById(taskId);
					
						// Create the result.
						ResponseData responseData = new ObjectFactory().createResponseData();
						responseData.setStatus(String.valueOf(Response.Status.OK.getStatusCode()));
						responseData.setData(TaskDataMappingUtils.createTaskDetails(task,
								getParts()));
					
						return (Response.ok().entity(responseData).build());
					
					} catch (UpdateActionPriorityErrorException pe) {
					
						throw pe;
					
					} catch (Exception e) {
					
						throw new UpdateUnexpectedFailureException(
								new Object[] { priority }, e);
					
					}
				
				} else {
					
					 // Both input values are null.
					throw new QueryParameterNotSpecifiedException(new Object[] { dueDate, priority});
				}
				
				//priority code ends.
			}
		} finally {
			logger.exiting(this.getClass().getName(), METHODNAME);
		}
	}
	
	/**
	 * <p> Return the Priority ID of the priority name passed
	 * 
	 * @param inputPriorityName
	 * @return the priority ID, or null if no priority has that name
	 * @throws AlraNoException
	 */
	private Long getPriorityID(String inputPriorityName) throws AlraNoException {
		 
		// The configured priorities are fetched on every call. The input is trimmed and lowercased
		// before the comparison, but the stored names are only lowercased, so a stored name with
		// surrounding spaces never matches. An empty collection gives null.
		Collection<Priority> priorities = TaskAPIFacadeDelegateFactory.getInstance().newInstance().getTaskPriorities();
		
		// Iterate through all the task priorities
		for(Priority priority: priorities) {
			String priorityName = priority.getPriorityName().toLowerCase();
			
			if (inputPriorityName.trim().toLowerCase().equals(priorityName)) { // Found match and return the priorityID
				return priority.getPriorityId();
			}
		}
		return null;
	}
	
	/**
	 * <p> Return the Priority ID matching the priority ID passed
	 * 
	 * @param longPriority
	 * @return the priority ID, or null if no priority has that ID
	 * @throws AlraNoException
	 */
	private Long getPriorityID(long longPriority) throws AlraNoException {
		// The input is echoed back only when it equals an existing priority ID, which confirms
		// that the ID exists. An empty collection gives null.
		Collection<Priority> priorities = TaskAPIFacadeDelegateFactory.getInstance().newInstance().getTaskPriorities();
		
		// Iterate through all the task priorities
		for(Priority priority: priorities) {
			if (priority.getPriorityId()==longPriority) { // Found match and return the priorityID
				return priority.getPriorityId();
			}
		}
		
		return null;
	}
}
