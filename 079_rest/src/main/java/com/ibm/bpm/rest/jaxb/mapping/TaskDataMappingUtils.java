/*
 * Builds the REST response objects for tasks and external activities from the workflow engine's
 * persistence and API objects. createTaskDetails maps a task's timing, state, assignee and
 * attachment IDs into a TaskDetails, loading stored task variables only when the "data" part is
 * asked for. createExternalActivityModel describes an external activity, and only for the
 * "dataModel" part it adds typed inputs, outputs and per-class validation rules from
 * validationRulesForTWClass. getAvailableActions works out, task by task, which actions the caller
 * may take, using authorization checks and a state derived the same way as in createTaskDetails.
 * Every method is static and writes its progress to one shared logger.
 */
package com.ibm.bpm.rest.jaxb.mapping;

import com.ibm.bpm.rest.internal.InternalAPI;
import com.ibm.bpm.rest.internal.InternalAPIManager;
import com.ibm.bpm.rest.util.JAXBUtils;
import com.ibm.bpm.rest.util.PartsHelper;
import com.ibm.bpm.rest.util.Utils;
import com.ibm.bpm.rest.v1.data.common.BPDToken;
import com.ibm.bpm.rest.v1.data.common.Map;
import com.ibm.bpm.rest.v1.data.task.ExternalActivityModel;
import com.ibm.bpm.rest.v1.data.task.ExternalTaskData;
import com.ibm.bpm.rest.v1.data.task.TTasksWithActions;
import com.ibm.bpm.rest.v1.data.task.TaskActions;
import com.ibm.bpm.rest.v1.data.task.TaskClientSettings;
import com.ibm.bpm.rest.v1.data.task.TaskDetails;
import com.ibm.bpm.wle.api.GetCurrentUserErrorException;
import com.ibm.bpm.wle.api.ObjectDoesNotExistException;
import com.ibm.bpm.wle.api.TaskDoesNotExistException;
import com.ibm.bpm.wle.util.CommonRestHelper;
import com.ibm.bpm.wle.util.TaskInstanceEnums;
import com.ibm.bpm.wle.util.WleTaskStatus;
import com.alvilin.bpd.runtime.BPDInstanceId;
import com.alvilin.client.delegate.AuthorizationAPIFacadeDelegate;
import com.alvilin.client.delegate.AuthorizationAPIFacadeDelegateFactory;
import com.alvilin.client.delegate.SearchAPIFacadeDelegateFactory;
import com.alvilin.client.delegate.UserGroupAPIFacadeDelegateFactory;
import com.alvilin.client.persistence.ExternalActivity;
import com.alvilin.client.persistence.ExternalActivityParameter;
import com.alvilin.client.persistence.ExternalActivityProperty;
import com.alvilin.client.persistence.TWClass;
import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.core.Option;
import com.alvilin.core.AlraNoException;
import com.alvilin.data.twclass.TWClassProperty;
import com.alvilin.data.twclass.ValidatorConfigData;
import com.alvilin.psapi.data.BPDInstance;
import com.alvilin.psapi.data.Task;
import com.alvilin.psapi.data.User;
import com.alvilin.psapi.data.UserGroup;
import com.alvilin.server.ejb.externalclient.ExternalTaskDataDAO;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.datatype.DatatypeConfigurationException;

/**
 * Stateless holder of static mapping methods; each call makes its own object factories, so no data
 * is shared between calls apart from the logger.
 */
public class TaskDataMappingUtils {

    public static final String COPYRIGHT = "\n\n" + "(C) Copyright IBM Corporation 2011." + "\n\n";

    /**
     * Looks up the external activity by its ID string and hands it to the shared builder; an ID
     * that matches nothing ends in ObjectDoesNotExistException, not a null model.
     */
    public static ExternalActivityModel createExternalActivityModel(String id,
                                                             String parts) throws Exception {
        ExternalActivity ea = InternalAPIManager.getAPI().findExternalActivityById(id);
        if (ea == null) throw new ObjectDoesNotExistException(new Object[] {id});
        return createExternalActivityModel(ea, parts);
    }

    /**
     * Resolves the external activity bound to the given task through the internal API and builds
     * the same model as the ID-based overload.
     */
    public static ExternalActivityModel createExternalActivityModel(Task task,
                                                             String parts) throws Exception {
        ExternalActivity ea = InternalAPIManager.getAPI().getExternalActFromTask(task);
        return createExternalActivityModel(ea, parts);
    }

    /**
     * Fills ID, name, description and custom properties on every call; inputs, outputs and
     * validations are filled only when "dataModel" is among the requested parts, and otherwise
     * stay unset.
     */
    private static ExternalActivityModel createExternalActivityModel(ExternalActivity ea,
                                                             String parts) throws Exception {
        logger.log(Level.FINE, "invoking internal api getExternalActFromTask()");
        PartsHelper requestedParts = new PartsHelper(parts, true);
        com.ibm.bpm.rest.v1.data.common.ObjectFactory commonOf = new com.ibm.bpm.rest.v1.data.common.ObjectFactory();
        com.ibm.bpm.rest.v1.data.task.ObjectFactory taskObjectFactory = new com.ibm.bpm.rest.v1.data.task.ObjectFactory();
        ExternalActivityModel model = taskObjectFactory.createExternalActivityModel();

        model.setID(ID.toExternalString(ea.getId()));
        model.setName(ea.getName());
        model.setDescription(ea.getDescription());

        // Custom properties are copied as name/value pairs whatever parts were requested.
        Map customPropertyMap = commonOf.createMap();
        logger.log(Level.FINE, "create customer propery map.");
        List<ExternalActivityProperty> props = ea.getCustomProperties();
        for (ExternalActivityProperty p : props) {
            JAXBUtils.put(customPropertyMap, p.getName(), p.getValue());
        }
        model.setCustomProperties(customPropertyMap);

        if (requestedParts.isPartRequested("dataModel")) {
            logger.log(Level.FINE, "create Input propery map.");
            Map inputMap = commonOf.createMap();

            // A set, so a class used by several parameters, input or output, yields one
            // validations entry; the set is filled by both parameter loops before the validations
            // loop reads it.
            Set<TWClass> validationClasses = new HashSet<TWClass>();
            List<ExternalActivityParameter> inp = ea.getInputParameters();
            for (ExternalActivityParameter p : inp) {
                TWClass klass = InternalAPIManager.getAPI().getTWClassForExtActivityParam(p);
                validationClasses.add(klass);

                Map subMap = commonOf.createMap();
                JAXBUtils.put(subMap, "type", klass.getName());
                JAXBUtils.put(subMap, "isList", p.getArrayOf());
                // Each parameter becomes an entry keyed by its name, e.g. an input "customer" of
                // class "Customer" marked as an array gives inputs["customer"] = {type:
                // "Customer", isList: true}.
                JAXBUtils.put(inputMap, p.getName(), subMap);
            }
            model.setInputs(inputMap);

            logger.log(Level.FINE, "create Output propery map.");
            Map outputMap = commonOf.createMap();
            List<ExternalActivityParameter> outp = ea.getOutputParameters();
            for (ExternalActivityParameter p : outp) {
                TWClass klass = InternalAPIManager.getAPI().getTWClassForExtActivityParam(p);
                validationClasses.add(klass);

                Map subMap = commonOf.createMap();
                JAXBUtils.put(subMap, "type", klass.getName());
                JAXBUtils.put(subMap, "isList", p.getArrayOf());
                JAXBUtils.put(outputMap, p.getName(), subMap);
            }
            model.setOutputs(outputMap);

            logger.log(Level.FINE, "create Validations propery map.");
            Map validationsMap = commonOf.createMap();
            // Validations are keyed by class name, matching the "type" values written in the input
            // and output entries, so a client can look up the rules for a parameter's type.
            for (TWClass klass : validationClasses) {
                java.util.Map<String, Object> rulesMap = validationRulesForTWClass(klass);
                Map jaxbmap = JAXBUtils.toJAXBMap(rulesMap);
                JAXBUtils.put(validationsMap, klass.getName(), jaxbmap);
            }
            model.setValidations(validationsMap);
        }

        logger.log(Level.FINE, "done building the model.");
        return model;
    }

    /**
     * Returns an empty TaskDetails for a null task; the entering and exiting log calls bracket the
     * whole mapping, including when it throws.
     */
    public static TaskDetails createTaskDetails(Task task,
                                                String parts) throws Exception {
        TaskDetails taskDetails = null;
        try {
            logger.entering(TaskDataMappingUtils.class.getName(), "createTaskDetails", task);
            PartsHelper requestedParts = new PartsHelper(parts, true);

            com.ibm.bpm.rest.v1.data.task.ObjectFactory taskOf = new com.ibm.bpm.rest.v1.data.task.ObjectFactory();
            com.ibm.bpm.rest.v1.data.common.ObjectFactory commonOf = new com.ibm.bpm.rest.v1.data.common.ObjectFactory();

            taskDetails = taskOf.createTaskDetails();
            if (task != null) {
                InternalAPI internalApi = InternalAPIManager.getAPI();
                // The process instance is fetched only when a process is attached, so a task
                // without one leaves the execution status and instance ID null, and those nulls
                // flow into the kind, state, containment context and piid below.
                BPDInstance instance = internalApi.hasProcessAttached(task) ? SearchAPIFacadeDelegateFactory
                .getInstance().newInstance().findBPDInstanceById(new BigDecimal(task.getbpdInstanceID())) : null;
                Long wleProcessState = null;
                Long bpdInstanceID = null;
                if (instance != null) {
                    wleProcessState = instance.getExecStatus();
                    bpdInstanceID = instance.getBpdInstanceID();
                }
                // Activation, last-modification and start time are all taken from the task's
                // received time.
                taskDetails.setActivationTime(Utils.asXMLGregorianCalendar(task.getRcvdDateTime()));
                taskDetails.getClientTypes().add("IBM_WLE_Coach");
                taskDetails.setCompletionTime(Utils.asXMLGregorianCalendar(task.getCloseDateTime()));
                taskDetails.setContainmentContextID(bpdInstanceID != null ? bpdInstanceID.toString() : null);
                taskDetails.setDescription(task.getNarrative());
                taskDetails.setDisplayName(task.getSubject());
                taskDetails.setDueTime(Utils.asXMLGregorianCalendar(task.getDueDate()));
                // The status name is turned into a number, and that number together with the
                // instance ID (null when no process is attached) gives the kind;
                // getAvailableActions derives kind and state the same way.
                int wleTaskState = WleTaskStatus.getAsInt(task.getStatusCodeName());
                int wpsTaskKind = CommonRestHelper.getWPSTaskKind(wleTaskState, bpdInstanceID);
                taskDetails.setKind(TaskInstanceEnums.getStringForKind(wpsTaskKind));
                taskDetails.setLastModificationTime(Utils.asXMLGregorianCalendar(task.getRcvdDateTime()));
                taskDetails.setName(task.getActivityName());
                taskDetails.setOriginator(task.getRcvdFromName());
                String taskUserName = task.getTaskUserName();
                // An empty user name counts as having no owner, so both the owner field and the
                // state calculation get null instead of "".
                taskDetails.setOwner(taskUserName.length() > 0 ? taskUserName : null);
                taskDetails.setPriority(BigInteger.valueOf(task.getPriorityID()));
                taskDetails.setStartTime(Utils.asXMLGregorianCalendar(task.getRcvdDateTime()));
                // The state depends on the kind, the task status, the process execution status
                // narrowed to an Integer (or null) and the owner, so a claimed task and an
                // unclaimed task with the same status can map to different states.
                taskDetails.setState(CommonRestHelper.getWPSTaskState(wpsTaskKind, wleTaskState,
                                                                      wleProcessState != null ? new Integer(wleProcessState.intValue()) : null,
                                                                      taskUserName.length() > 0 ? taskUserName : null));
                taskDetails.setTkiid(String.valueOf(task.getTaskID()));
                taskDetails.setPiid(bpdInstanceID != null ? bpdInstanceID.toString() : null);
                
                taskDetails.setStatus(task.getStatusCodeName());
                taskDetails.setPriorityName(task.getPriorityName());
                
                long groupId = task.getGroupID();
                long userId = task.getUserID();
                
                // A group assignment wins over a user assignment: with groupId 12 and userId 5 the
                // task is reported as assigned to the group; when both IDs are 0 or below,
                // assignedTo and its type stay unset.
                if (groupId > 0) {
                	String groupName = getGroupName(groupId); 
                	taskDetails.setAssignedTo(groupName);
                	taskDetails.setAssignedToType("group");
                } else if (userId > 0) {
                	String userName = getUserName(userId);
                	taskDetails.setAssignedTo(userName);
                	taskDetails.setAssignedToType("user");
                }

                // Loading task variables needs an extra store lookup, so it runs only when the
                // "data" part is asked for.
                if (requestedParts.isPartRequested("data")) {
                    ExternalTaskData etd = createExternalTaskData(commonOf, taskOf, task.getTaskID());
                    taskDetails.setData(etd);
                }

                // At most one of externalActivityID and serviceID is set; an attached external
                // activity wins, and the service ID is looked up only when none is attached but a
                // process is.
                if (internalApi.hasExternalActivityAttached(task)) {
                    ExternalActivity ea = InternalAPIManager.getAPI().getExternalActFromTask(task);
                    if (ea != null) taskDetails.setExternalActivityID(ID.toExternalString(ea.getId()));
                } else if (internalApi.hasProcessAttached(task)) {
                    TWProcess process = InternalAPIManager.getAPI().getServiceForTask(task);
                    if (process != null) taskDetails.setServiceID(ID.toExternalString(process.getId()));
                }
            }
            return taskDetails;
        } finally {
            logger.exiting(TaskDataMappingUtils.class.getName(), "createTaskDetails", taskDetails);
        }
    }

    /**
     * Reads the stored external-task record for the task ID and copies its token and variables
     * into the REST type.
     */
    private static ExternalTaskData createExternalTaskData(com.ibm.bpm.rest.v1.data.common.ObjectFactory commonOf,
                                                           com.ibm.bpm.rest.v1.data.task.ObjectFactory taskOf, long taskId) throws AlraNoException {
       
        logger.log(Level.FINE, "Start Reading External Task Data.");
        ExternalTaskData etd = taskOf.createExternalTaskData();
        com.alvilin.server.ejb.externalclient.ExternalTaskData twetd =
            ExternalTaskDataDAO.load(new BigDecimal(taskId));
        // With no stored record the caller still gets an empty ExternalTaskData rather than null.
        if (twetd == null) return etd;

        // The token is rebuilt field by field: the instance ID's raw data is copied into the REST
        // BPDInstanceId, then the token ID is set next to it.
        BPDToken bpdToken = commonOf.createBPDToken();
        com.alvilin.bpd.runtime.engine.BPDToken twtoken = twetd.getBpdToken();
        BPDInstanceId twbpdInstanceId = twtoken.getBpdInstanceId();
        com.ibm.bpm.rest.v1.data.common.BPDInstanceId bpdInstanceId =
            commonOf.createBPDInstanceId();
        bpdInstanceId.setData(twbpdInstanceId.getData());
        bpdToken.setBpdInstanceID(bpdInstanceId);

        bpdToken.setTokenID(twtoken.getTokenId());

        etd.setBpdToken(bpdToken);
        // The engine's variable map is turned into the JAXB map form by JAXBUtils.toJAXBMap, the
        // same conversion used for validation rules.
        java.util.Map<String, Object> map = twetd.getVariables();
        Map jaxbmap = JAXBUtils.toJAXBMap(map);
        etd.setVariables(jaxbmap);
        logger.log(Level.FINE, "Done External Task Data.");
        return etd;
    }
    
    /**
     * Looks up a group by numeric ID and returns its name, or null when no group matches.
     */
    private static String getGroupName(long groupId) throws AlraNoException {
        String groupName = null;
        try {
            logger.entering(TaskDataMappingUtils.class.getName(), "getGroupName", Long.valueOf(groupId));
            UserGroup twUserGroup = UserGroupAPIFacadeDelegateFactory.getInstance().newInstance().
			  findUserGroupById(new BigDecimal(groupId));
            // The result is assigned inside the return so the finally block logs the real name; if
            // the lookup throws, the exit log shows null.
            return groupName =
                twUserGroup != null ? twUserGroup.getName() : null;
        } finally {
            logger.exiting(TaskDataMappingUtils.class.getName(), "getGroupName", groupName);
        }
    }
  
    /**
     * Same pattern as getGroupName for users: returns the user name or null when no user matches,
     * and the finally block logs what was returned.
     */
    private static String getUserName(long userId) throws AlraNoException,
                                                          DatatypeConfigurationException {
        String userName = null;
        try {
            logger.entering(TaskDataMappingUtils.class.getName(), "getUserName", Long.valueOf(userId));
            User twUser =
                UserGroupAPIFacadeDelegateFactory.getInstance().newInstance().findUserById(new BigDecimal(userId));
            return userName = twUser != null ? twUser.getUserName() : null;
        } finally {
            logger.exiting(TaskDataMappingUtils.class.getName(), "getUserName", userName);
        }
    }

    /**
     * Builds the URL of the task's client page from the caller's scheme and host; the task is
     * fetched only to confirm that it exists.
     */
    public static TaskClientSettings getClientSettings(BigDecimal taskId, String schema, String host) throws AlraNoException,
                                                                                                             TaskDoesNotExistException {
        try {
            logger.entering(TaskDataMappingUtils.class.getName(), "getClientSettings");
			com.ibm.bpm.rest.v1.data.task.ObjectFactory of = new com.ibm.bpm.rest.v1.data.task.ObjectFactory();
            TaskClientSettings tcs = of.createTaskClientSettings();
            
            Task task =
                SearchAPIFacadeDelegateFactory.getInstance().newInstance().findTaskById(taskId);
            // An unknown task ID ends in TaskDoesNotExistException before any URL is built.
            if (task == null) throw new TaskDoesNotExistException(new Object[] {taskId});
            
           
            // The client page URL is hardcoded here.
            String url = schema + "://" + host +
            "/alrano/process.lsw?zWorkflowState=1&zTaskId=" + taskId;
            // The task ID is appended as the last query parameter, so for ID 42 the URL ends in
            // "zTaskId=42".
            tcs.setUrl(url);
                  
            return tcs;
        } finally {
            logger.exiting(TaskDataMappingUtils.class.getName(), "getClientSettings");
        }
    }
	
	/**
	 * Returns one TTasksWithActions entry per input ID, in input order, each keyed by "tkiid"; a
	 * failure on one task empties that task's actions but does not stop the others.
	 */
	public static TaskActions getAvailableActions(String [] taskIDs, String[] actionsFilter) throws Exception{
		logger.entering(TaskDataMappingUtils.class.getName(), "getAvailableActions",new Object[]{taskIDs, actionsFilter});
		com.ibm.bpm.rest.v1.data.task.ObjectFactory of = new com.ibm.bpm.rest.v1.data.task.ObjectFactory();
		TaskActions taskActions = of.createTaskActions();
		taskActions.setIdentifier("tkiid");
		
		try{
			for(String tkiid: taskIDs){
				TTasksWithActions taskWithActions = of.createTTasksWithActions();
				// Everything for one task sits in this try, so a malformed ID string, a failed
				// lookup or a failed authorization call only clears this task's list.
				try{
					BigDecimal taskID = new BigDecimal(tkiid);
					Task task = SearchAPIFacadeDelegateFactory.getInstance().newInstance().findTaskById(taskID);
					AuthorizationAPIFacadeDelegate delegate = AuthorizationAPIFacadeDelegateFactory.getInstance().newInstance();
					// An ID that matches no task still gets an entry, with its ID and no actions.
					if(task != null){
						BPDInstance instance = SearchAPIFacadeDelegateFactory.getInstance().newInstance().findBPDInstanceById(new BigDecimal(task.getbpdInstanceID()));
						Long wleProcessState = null;
						Long bpdInstanceID = null;
						if (instance != null) {
							wleProcessState = instance.getExecStatus();
							bpdInstanceID = instance.getBpdInstanceID();
						}
						ArrayList<String> actions = new ArrayList<String>();
						
						// Viewing rights alone grant the three read-style actions; the claim,
						// cancel-claim and complete checks below run even when viewing is denied.
						boolean canView = delegate.canViewTask(taskID); 
						logger.log(Level.FINE, "canViewTask " + canView);
						if(canView){
							actions.add("ACTION_GETTASK");
							actions.add("ACTION_GETUISETTINGS");
							actions.add("ACTION_CREATEMESSAGE");
						}
						
						// Kind and state are derived exactly as in createTaskDetails, so the
						// offered actions agree with the state a client sees in the task details.
						int wleTaskState = WleTaskStatus.getAsInt(task.getStatusCodeName());
						int wpsTaskKind = CommonRestHelper.getWPSTaskKind(wleTaskState, bpdInstanceID);
						String userName = task.getTaskUserName();
					    String wpsTaskState = CommonRestHelper.getWPSTaskState(wpsTaskKind, wleTaskState,
					                                                      wleProcessState != null ? new Integer(wleProcessState.intValue()) : null,
					                                                      userName.length() > 0 ? userName : null);
					    
					    // The two authorization results are computed once and used separately: the
					    // first gates claiming, the second gates cancelling a claim.
					    boolean canAssign = delegate.canExecuteAction(7, taskID);
					    boolean canReassign = delegate.canExecuteAction(8, taskID);

					    logger.log(Level.FINE, "canAssignTask " + canAssign);
					    logger.log(Level.FINE, "canReassignTask " + canReassign);
					    // Claim is offered only when the canExecuteAction(7) check passes, the
					    // derived state is STATE_READY and the derived kind is KIND_PARTICIPATING; all three
					    // must hold.
					    if(canAssign && wpsTaskState.equals("STATE_READY") && wpsTaskKind == TaskInstanceEnums.KIND_PARTICIPATING){
					    	actions.add("ACTION_CLAIM");
					    }
					    // A claimed task offers cancel-claim when the second authorization check
					    // passes and complete when the current user's name equals the task's user
					    // name; both can be added together.
					    if(wpsTaskState.equals("STATE_CLAIMED")){
					    	// check for admin cancel claim otherwise check if current user is owner and complete here.
					    	if(canReassign){
					    		actions.add("ACTION_CANCELCLAIM");
					    	}
					    	if(getCurrentUser().getUserName().equals(userName)){
					    		logger.log(Level.FINE, "Owner of task: " + userName);
					    		actions.add("ACTION_COMPLETE");
					    	}
					    }
						// With no filter every computed action is returned; otherwise only actions
						// that also appear in the filter are kept, e.g. computed [ACTION_GETTASK,
						// ACTION_CLAIM] with filter [ACTION_CLAIM, ACTION_COMPLETE] gives
						// [ACTION_CLAIM].
						if(actionsFilter == null){
							for( String action: actions){
								taskWithActions.getActions().add(action);
							}
						} else {
							// The nested loops add an action once for each matching filter entry,
							// so a filter that lists the same action twice yields it twice.
							for( String action: actions){
								for(String actionToCheckFor: actionsFilter){
									if(actionToCheckFor.equals(action)){
										taskWithActions.getActions().add(action);
									}
								}
							}
						}
					}
				} catch (Exception xcpt){
					// exception, clear any actions.
					taskWithActions.getActions().clear();
				}
				// The ID is set after the per-task try, so failed and unknown tasks are still
				// reported under the ID the caller sent.
				taskWithActions.setTkiid(tkiid);
				taskActions.getTasks().add(taskWithActions);
			}
			return taskActions;
		} catch (Exception xcpt) {
			throw xcpt;	
		} finally {
			logger.exiting(TaskDataMappingUtils.class.getName(), "getAvailableActions");
		}
	}	
	
    /**
     * Describes one class's validation rules as a plain map: "type", an optional "description",
     * and constraint keys that depend on the kind of class.
     */
    private static java.util.Map<String, Object> validationRulesForTWClass(TWClass klass) throws Exception {
        java.util.Map<String, Object> ret = new HashMap<String, Object>();
        // Indexed by the validator's type code, so codes 0 to 5 name string, integer, decimal,
        // date, time and enum in that order.
        String[] TWCLASS_SIMPLE_TYPES = {"string", "integer", "decimal", "date",
                                         "time", "enum"};
        // The description is added only when it is non-null and non-empty.
        if (klass.getDescription() != null &&
            !"".equals(klass.getDescription()))
            ret.put("description", klass.getDescription());
        // Class type 0 is a simple type described by its validator config, and 1 is a complex type
        // described by its properties; any other value gives a map holding at most the
        // description.
        switch (klass.getType().intValue()) {
        case 0:
            {
                ValidatorConfigData cfg =
                    klass.getDefinition().getValidator().getConfigData();
                // specialcase Boolean
                if(klass.getName().equalsIgnoreCase("Boolean")){
                    ret.put("type", "boolean");
                }else {
                    // The type name comes from the array by code; date and time (codes 3 and 4)
                    // have no case below, so they carry only their type name.
                    ret.put("type", TWCLASS_SIMPLE_TYPES[cfg.getType()]);
                    switch (cfg.getType()) {

                    case 0:
                        // Length type 1 gives a single fixedLength and 2 gives a min/max pair; any
                        // other length type adds no length keys.
                        switch (cfg.getLengthType()) {
                        case 1:
                            ret.put("fixedLength", cfg.getFixedLength());
                            break;
                        case 2:
                            ret.put("minLength", cfg.getMinLength());
                            ret.put("maxLength", cfg.getMaxLength());
                            break;
                        }
                        // The pattern is added only when the config marks it as active, whatever
                        // the length type.
                        if (cfg.getIsPattern())
                            ret.put("pattern", cfg.getPattern());
                        break;
                    // Integer bounds use the integer getters and decimal bounds the decimal ones;
                    // each bound is added only when set, so a type with only a maximum gets "max"
                    // without "min".
                    case 1:
                        if (cfg.isMinimumSet())
                            ret.put("min", cfg.getMinimumI());
                        if (cfg.isMaximumSet())
                            ret.put("max", cfg.getMaximumI());
                        break;
                    case 2:
                        if (cfg.isMinimumSet())
                            ret.put("min", cfg.getMinimumD());
                        if (cfg.isMaximumSet())
                            ret.put("max", cfg.getMaximumD());
                        break;
                    // Each enum option becomes its own single-entry map from label to value, and
                    // the list becomes an array so the options keep their configured order.
                    case 5:
                        List<Option> options = cfg.getOptions();
                        ArrayList<Map> mapList = new ArrayList<Map>();
                        for (Option option : options) {
                            com.ibm.bpm.rest.v1.data.common.ObjectFactory of =
                                new com.ibm.bpm.rest.v1.data.common.ObjectFactory();
                            Map map = of.createMap();
                            JAXBUtils.put(map, option.getLabel(), option.getValue());
                            mapList.add(map);
                        }
                        Map[] mapArray = mapList.toArray(new Map[0]);
                        ret.put("options", mapArray);
                        break;

                    }
                }
            }
            break;
        // A complex type lists its properties by name, each with the property class's name and
        // whether it is an array, the same shape as the input and output entries of the activity
        // model.
        case 1:
            ret.put("type", "object");
            java.util.Map<String, Object> o1 = new HashMap<String, Object>();
            List<TWClassProperty> props =
                klass.getDefinition().getProperties();
            for (TWClassProperty cp : props) {
                TWClass iklass =
                    InternalAPIManager.getAPI().getTWClassForClassParam(cp);
                java.util.Map<String, Object> pd =
                    new HashMap<String, Object>();
                pd.put("type", iklass.getName());
                pd.put("isList", cp.isArrayProperty());
                com.ibm.bpm.rest.v1.data.common.ObjectFactory of = new com.ibm.bpm.rest.v1.data.common.ObjectFactory();
                Map map = of.createMap();
                JAXBUtils.put(map, "type", iklass.getName());
                JAXBUtils.put(map, "isList", cp.isArrayProperty());
                // Only the JAXB map is stored per property name; the properties map is keyed by
                // name, so later entries replace earlier ones with the same name.
                o1.put(cp.getName(), map);
            }
            ret.put("properties", o1);
            break;
        }
        return ret;
    }
    
    /**
     * Used by getAvailableActions to decide whether the caller owns a claimed task.
     */
    protected static User getCurrentUser() throws Exception {
        try {
            logger.log(Level.FINE,
                       "Invoking getCurrentUser() to fetch user information.");
            return UserGroupAPIFacadeDelegateFactory.getInstance().newInstance().getCurrentUser();
        } catch (AlraNoException e) {
            String message = "Failed to determine current user.";
            logger.log(Level.SEVERE, message);
            // The AlraNoException is wrapped so callers see a single error type for a failed
            // current-user lookup, and the original is kept as the cause.
            throw new GetCurrentUserErrorException(null, e);
        }
    }

    /**
     * Shared by every method here for the entering/exiting traces and FINE progress messages; it
     * is static, so it is set up when the class is initialized, before any method can run.
     */
    private final static Logger logger = Logger.getLogger(TaskDataMappingUtils.class.getName());

    
}
