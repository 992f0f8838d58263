/*
 * Lists what is running for the current user. It starts with the instance ids of every runner in
 * the session's ServiceRunnerManager. It then adds ids taken from tasks assigned to each of the
 * user's groups whose status string is "11" or "12". Each group's tasks are fetched under both the
 * group id and its negated value. The combined list is mapped into a CurrentlyRunning object and
 * returned in a 200 response.
 */
package com.ibm.bpm.rest.impl.service;

import com.ibm.bpm.rest.jaxb.mapping.ServiceDataMappingUtils;
import com.ibm.bpm.rest.util.Utils;
import com.ibm.bpm.rest.v1.data.ResponseData;
import com.ibm.bpm.rest.v1.data.service.CurrentlyRunning;
import com.alvilin.client.delegate.UserGroupAPIFacadeDelegateFactory;
import com.alvilin.client.persistence.TaskFactory;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

public class CurrentlyRunningActionHandler extends ActionHandler {

    private static final Logger logger = Logger
            .getLogger(CurrentlyRunningActionHandler.class.getName());

    public CurrentlyRunningActionHandler(HttpServletRequest request,
            HttpHeaders headers) {
        // No single instance applies, so instanceId stays null and the entry log records null.
        super(request, headers, null);
    }

    @Override
    public Response handleAction() throws Exception {
        final String method = "handleAction";
        logger.entering(CurrentlyRunningActionHandler.class.getName(), method,
                instanceId);

        Collection<String> runningServices = null;
        // A separate list, so task-derived ids can be appended without changing the manager's
        // runner set; duplicates are kept.
        List<String> services = new ArrayList<String>();

        // Runner ids are added first, so they precede all task-derived ids in the result.
        runningServices = ServiceRunnerManager.getInstance(request)
                .getRunners();
        services.addAll(runningServices);

		// The current user's numeric user id is converted to BigDecimal and used to fetch their
		// group memberships through a new facade instance.
		com.alvilin.psapi.data.User user = UserGroupAPIFacadeDelegateFactory
				.getInstance().newInstance().getCurrentUser();
				
		Collection<com.alvilin.psapi.data.UserGroup> groups = 
			UserGroupAPIFacadeDelegateFactory.getInstance().newInstance().getUserMemberships(new BigDecimal(user.getUserID()));
		for(com.alvilin.psapi.data.UserGroup group : groups){
	        BigDecimal userGroupId = group.getUserGroupId();
	        List<com.alvilin.client.persistence.Task> tasks = TaskFactory.getInstance().findByGroupId(ID.get(POType.UserGroup, userGroupId));
	        List<com.alvilin.client.persistence.Task> tasks2 = null;
	        if(userGroupId != null){
	            // Also look up tasks stored under the negated group id
	            BigDecimal negativeUserGroupId = userGroupId.multiply(BigDecimal.valueOf(-1L));
	            tasks2 = TaskFactory.getInstance().findByGroupId(ID.get(POType.UserGroup, negativeUserGroupId));
	        }
	        tasks.addAll(tasks2);
	        
	        // Tasks from the positive and negated group ids are scanned together, in that order.
	        for(com.alvilin.client.persistence.Task task : tasks){
	        	if(task.getStatus().equals("11") || task.getStatus().equals("12")){
			        // Keeps the second dot-separated segment of the original task's external id,
			        // so an external string "A.123" contributes "123"; the string must contain at
			        // least one dot.
			        String fullID = ID.toExternalString(task.getOrigTaskId());
			        services.add(fullID.split("\\.")[1]);		        		
	        	}
	        }
		}
				
        // Order of the list: runner ids, then task ids per group and per task as found.
        CurrentlyRunning currentlyRunning = ServiceDataMappingUtils
                .createCurrentlyRunning(services);

        String status = String.valueOf(Response.Status.OK.getStatusCode());
        ResponseData response = Utils.createResponse(status, currentlyRunning);

        logger.exiting(CurrentlyRunningActionHandler.class.getName(), method,
                currentlyRunning);

        return Response.ok().entity(response).build();
    }
}
