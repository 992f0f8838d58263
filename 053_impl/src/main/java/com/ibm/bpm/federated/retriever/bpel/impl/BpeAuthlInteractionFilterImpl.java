package com.ibm.bpm.federated.retriever.bpel.impl;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class utility to process interactionFilter
 *
 */
public class BpeAuthlInteractionFilterImpl implements AuthInteractionFilterConstants {
	private static final String sourceClass = BpeAuthlInteractionFilterImpl.class
			.getName();
	private static final Logger logger = Logger.getLogger(sourceClass);

	public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";
	// Groups info index-related constants
	public static final String LOOKUP_INDEX = "groups";
	public static final String LOOKUP_DOCTYPE = "groups";
	public static final String LOOKUP_GROUPFIELDNAME = "groups";
	public static final String LOOKUP_USERIDFIELDNAME = "userid";


	/**
	 * Helper method to add a term with an unset boost value
	 * 
	 * @param colArray
	 *            the collection to hold the term
	 * @param termField
	 *            the field to match for the term
	 * @param termVal
	 *            the value of the term field
	 */
	public static void addTerm(JSONArray colArray, String termField,
			Object termVal) {
		JSONObject jTerm = new JSONObject();
		// The term object is added to the array before it is filled, so the array entry ends up as
		// {"term":{termField:termVal}}.
		colArray.add(jTerm);
		JSONObject jTermVal = new JSONObject();
		jTerm.put("term", jTermVal);
		jTermVal.put(termField, termVal);
	}

	/**
	 * Helper method to add a list of terms to the collection
	 * 
	 * @param colArray
	 *            the collection to hold the terms
	 * @param termField
	 *            the field to match for the terms
	 * @param termVal
	 *            the values of the group fields
	 */
	public static void addTerms(JSONArray colArray, String termField,
			List<String> termVal) {
		// Produces {"terms":{termField:[...]}}, which matches any one of the listed values. An
		// empty list yields an empty array, and a null list throws NullPointerException.
		JSONObject jTerm = new JSONObject();
		colArray.add(jTerm);
		JSONObject jTermVal = new JSONObject();
		jTerm.put("terms", jTermVal);
		JSONArray valArray = new JSONArray();
		jTermVal.put(termField, valArray);
		for (String val : termVal) {
			valArray.add(val);
		}
	}

	/**
	 * Helper method to add a term to an already existing object
	 *
	 * @param jo
	 *            the object to add the term to
	 * @param termField
	 *            field identifier for term
	 * @param termVal
	 *            value of field identifier
	 */
	public static void putTerm(JSONObject jo, String termField, Object termVal) {
		JSONObject jTerm = new JSONObject();
		jo.put("term", jTerm);
		jTerm.put(termField, termVal);
	}
	
	/**
	 * Helper method to add a boolean query to the provided collection
	 * 
	 * @param queryOrFieldArray the query / field collection to add the <bool> construct to
	 * @return the created <bool> statement
	 */
	private static JSONObject addBoolean(JSONArray queryOrFieldArray) {
		JSONObject j = new JSONObject();
		queryOrFieldArray.add(j);
		JSONObject jBool = new JSONObject();
		j.put("bool", jBool);
		return jBool;
	}
	
	/**
	 * Helper method to add a task owner field and owner value to the provided query
	 * 
	 * @param queryOrFieldArray the query / field collection to add the <term> construct to
	 * @param field the field which contains the task owner (i.e. task.owner.key)
	 * @param owner the owner (could be any of originator, admin, editor, owner)
	 */
	private static void addOwner(JSONArray queryOrFieldArray, String field, String owner) {
		JSONObject j = new JSONObject();
		queryOrFieldArray.add(j);
		JSONObject jTerm = new JSONObject();
		jTerm.put(field, owner);
		j.put("term", jTerm);
	}

	/**
	 * Helper method to add a List of group IDs to the provided query
	 *
	 * @param queryOrFieldArray
	 *            the query / field collection to add the JSON terms to
	 * @param field
	 *            the field which contains the task groups (i.e. task.potentialownergroups.key)
	 * @param owner
	 *            Ignored
	 * @param groupIds
	 *            list of groups IDs
	 */
	private static void addGroupIds(JSONArray queryOrFieldArray, String field, String owner, List<String> groupIds) {
		JSONArray ids = new JSONArray();
		addTerms(ids, field, groupIds);
		queryOrFieldArray.add(ids);
	}
	
	/**
	 *  Example filter:
	 *  {"must":[{"term":{"task.state.key":"claimed"}},{"term":{"task.owner.key":"<username>"}}]}
	 * @param jfilter the Json object where the must + state and owner field is added
	 * @param username the user that is acting
	 * @param searchString The value to search for Ignore
	 */
	private static void handleWorkOnFilter(JSONObject jfilter, String username, String searchString) {
        //Add must + task.state(claimed) + task.owner(username) to Json object
        JSONArray mustArray = new JSONArray();
        jfilter.put("must", mustArray);
        addTerm(mustArray, TASK_STATE_FIELD_NAME, TASK_STATE_CLAIMED);
        addOwner(mustArray, TASK_OWNER_FILED_NAME, username);
	}

	/**
	 * Example filter:
	 *  {"must":[{"term":{"task.state.key":"claimed"}},{"term":{"task.owner.key":"<username>"}},{"term":{"task.iswaitforsubtask.boolean":"false"}}]}
	 *
	 * @param jfilter the JSON object to add the term to
	 * @param username the user that is acting
	 * @param searchString The value to search for Ignore
	 */
	private static void handleWrokOnActiveFilter(JSONObject jfilter, String username, String searchString) {
		handleWorkOnFilter(jfilter, username, searchString);
		// Reuses the must array created by handleWorkOnFilter, so this call has to come after it.
		JSONArray a = (JSONArray) jfilter.get("must");

		// The string "false" is used here, not Boolean.FALSE, so the serialized term holds a
		// quoted value.
		addTerm(a, TASK_WAIT_FOR_SUB_TASK_FIELD_NAME, "false");
	}
	
	/**
	 * Example filter:
	 * {"should":[{"bool":{"must":[{"term":{"task.state.key":"ready"}},{"term":{"task.potentialowners.key":"<username>"}},{"term":{"task.suspended.boolean":false}}]}},
	 * {"bool":{"must":[{"term":{"task.state.key":"ready"}},{"term":{"task.potentialowners.key":"<username>"}},{"term":{"task.suspended.boolean":true}},{"term":{"task.supportclaimsusp.boolean":true}}]}},
	 * {"bool":{"must":[{"term":{"task.state.key":"ready"}},[{"terms":{"task.potentialownergroups.key":["indexreader"]}}],{"term":{"task.suspended.boolean":false}}]}},
	 * {"bool":{"must":[{"term":{"task.state.key":"ready"}},[{"terms":{"task.potentialownergroups.key":["indexreader"]}}],{"term":{"task.suspended.boolean":true}},{"term":{"task.supportclaimsusp.boolean":true}}]}},
	 * {"bool":{"must":[{"term":{"task.state.key":"ready"}},{"term":{"task.potentialowneriseverybody.boolean":"true"}},{"term":{"task.suspended.boolean":false}}]}},
	 * {"bool":{"must":[{"term":{"task.state.key":"ready"}},{"term":{"task.potentialowneriseverybody.boolean":"true"}},{"term":{"task.suspended.boolean":true}},{"term":{"task.supportclaimsusp.boolean":true}}]}}]}
	 * 
	 * @param jfilter the JSON object to add the terms to
	 * @param username the user that is acting
	 * @param searchString The value to search for Ignore
	 * @param groupIds the groups of the acting user
	 */
	private static void handleAccessAvailableFilter(JSONObject jfilter, String username, String searchString, List<String> groupIds) {
	    // Each of the six bool entries requires state "ready". The username, groups and everybody
	    // routes each appear once for unsuspended tasks, and once for suspended tasks that also
	    // allow claiming while suspended.
	    JSONArray shouldArray = new JSONArray();
	    jfilter.put("should", shouldArray);
	    
	    //Direct potential owner && not suspended
	    JSONObject bool = addBoolean(shouldArray);
	    JSONArray mustArray = new JSONArray();
	    bool.put("must", mustArray);
        addTerm(mustArray, TASK_STATE_FIELD_NAME, TASK_STATE_READY);
        addOwner(mustArray, TASK_POTENTIAL_OWNERS_FILED_NAME, username);
        // The suspended flags use Java booleans, which serialize unquoted, while the everybody
        // flag below uses the string "true".
        addTerm(mustArray, TASK_IS_SUSPENDED, false);
        
        //Direct potential owner && suspended and supportClaimSuspended 
        bool = addBoolean(shouldArray);
        mustArray = new JSONArray();
        bool.put("must", mustArray);
        addTerm(mustArray, TASK_STATE_FIELD_NAME, TASK_STATE_READY);
        addOwner(mustArray, TASK_POTENTIAL_OWNERS_FILED_NAME, username);
        addTerm(mustArray, TASK_IS_SUSPENDED, true);
        addTerm(mustArray, TASK_SUPPORT_CLAIM_SUSP, true);
        
        //Group potential owner && not suspended
        bool = addBoolean(shouldArray);
        mustArray = new JSONArray();
        bool.put("must", mustArray);
        addTerm(mustArray, TASK_STATE_FIELD_NAME, TASK_STATE_READY);
        // With an empty groupIds list, this entry and the one at 245 hold an empty terms list.
        addGroupIds(mustArray, TASK_POTENTIALOWNERGROUPS_FIELD_NAME, username, groupIds);
        addTerm(mustArray, TASK_IS_SUSPENDED, false);
        
        //Group potential owner && suspended and supportClaimSuspended
        bool = addBoolean(shouldArray);
        mustArray = new JSONArray();
        bool.put("must", mustArray);
        addTerm(mustArray, TASK_STATE_FIELD_NAME, TASK_STATE_READY);
        addGroupIds(mustArray, TASK_POTENTIALOWNERGROUPS_FIELD_NAME, username, groupIds);
        addTerm(mustArray, TASK_IS_SUSPENDED, true);
        addTerm(mustArray, TASK_SUPPORT_CLAIM_SUSP, true);
        
        //Everybody && not suspended
        bool = addBoolean(shouldArray);
        mustArray = new JSONArray();
        bool.put("must", mustArray);
        addTerm(mustArray, TASK_STATE_FIELD_NAME, TASK_STATE_READY);
        addTerm(mustArray, TASK_POTENTIAL_OWNER_EVERYBODY_FIELD_NAME, "true");
        addTerm(mustArray, TASK_IS_SUSPENDED, false);
        
        //Everybody && suspended and supportClaimSuspended
        bool = addBoolean(shouldArray);
        mustArray = new JSONArray();
        bool.put("must", mustArray);
        addTerm(mustArray, TASK_STATE_FIELD_NAME, TASK_STATE_READY);
        addTerm(mustArray, TASK_POTENTIAL_OWNER_EVERYBODY_FIELD_NAME, "true");
        addTerm(mustArray, TASK_IS_SUSPENDED, true);
        addTerm(mustArray, TASK_SUPPORT_CLAIM_SUSP, true);
	}

	/**
	 * Example filter: the filter of handleAccessAvailableFilter with one more bool entry appended to "should":
	 *   {"bool":{"must":[{"term":{"task.state.key":"claimed"}},{"term":{"task.owner.key":"<username>"}}]}}
	 * 
	 * @param jfilter the JSON object to add the terms to
	 * @param username the user that is acting
	 * @param searchString  The value to search for Ignore
	 * @param groupIds the groups of the acting user
	 */
	private static void handleAccessAndWorkOnFilter(JSONObject jfilter, String username, String searchString, List<String> groupIds) {
        handleAccessAvailableFilter(jfilter, username, searchString, groupIds);
        // The "should" array must already exist, so handleAccessAvailableFilter has to run first.
        // The claimed-and-owned clause becomes a seventh alternative.
        JSONObject bool = addBoolean((JSONArray) jfilter.get("should"));
        
        // handleWorkOnFilter writes its "must" array into the new bool object, not into jfilter.
        handleWorkOnFilter(bool, username, searchString);
	}
	
	/**
	 * Builds the administrator filter: direct admin, admin group, or admin-is-everybody. Used by
	 * the MANAGE case in buildInteractionFilter.
	 */
	private static void handleManageFilter(JSONObject jfilter, String username, String searchString, List<String> groupIds) {
	    //Example:
	    // {"should": [
        //    {"term": {"task.administrators.key": "<username>"}},
        //    [{"terms": {"task.administratorgroups.key": ["Business Administrators"]}}],
        //    {"term": {"task.administratoriseverybody.boolean": "true"}}]}
	    JSONArray shouldArray = new JSONArray();
	    jfilter.put("should", shouldArray);
	    addOwner(shouldArray, TASK_ADMINISTRATORS_FIELD_NAME, username);
	    addGroupIds(shouldArray, TASK_ADMINISTRATORGROUPS_FIELD_NAME, username, groupIds);
	    addTerm(shouldArray, TASK_ADMINISTRATOR_EVERYBODY_FIELD_NAME, "true");
	}
	
	
	private static void handleBrowseAllFilter(JSONObject jfilter, String username, String searchString, List<String> groupIds) {
	    //Example:
	    //{"should": [
        //    {"term": {"task.administrators.key": "<username>"}},
        //    {"term": {"task.owner.key": "<username>"}},
        //    {"term": {"task.potentialowners.key": "<username>"}},
        //    {"term": {"task.readers.key": "<username>"}},
        //    {"term": {"task.editors.key": "<username>"}},
        //    {"term": {"task.originator.key": "<username>"}},
        //    [{"terms": {"task.administratorgroups.key": ["Business Administrators"]}}],
        //    [{"terms": {"task.readergroups.key": ["Business Administrators"]}}],
        //    [{"terms": {"task.editorgroups.key": ["Business Administrators"]}}],
        //    [{"terms": {"task.potentialownergroups.key": ["Business Administrators"]}}],
        //    {"term": {"task.potentialowneriseverybody.boolean": "true"}},
        //    {"term": {"task.administratoriseverybody.boolean": "true"}},
        //    {"term": {"task.readeriseverybody.boolean": "true"}},
        //    {"term": {"task.editoriseverybody.boolean": "true"}}
        //  ]}
	    
	    JSONArray shouldArray = new JSONArray();
	    jfilter.put("should", shouldArray);
    
	    // Any direct role the user holds on the task qualifies, because all entries sit in one
	    // should array.
	    String[] roleFields = { 
	        TASK_ADMINISTRATORS_FIELD_NAME, TASK_OWNER_FILED_NAME, 
	        TASK_POTENTIALOWNERS_FIELD_NAME, TASK_READERS_FIELD_NAME,
	        TASK_EDITORS_FIELD_NAME, TASK_ORIGINATOR_FIELD_NAME
	        };
	    for ( String field : roleFields){
	        addOwner(shouldArray, field, username);
	    }
	    // Groups are matched per role field; every field gets the same full groupIds list.
	    String[] groupRoleFields = { 
	        TASK_ADMINISTRATORGROUPS_FIELD_NAME, TASK_READERGROUPS_FIELD_NAME, 
	        TASK_EDITORGROUPS_FIELD_NAME, TASK_POTENTIALOWNERGROUPS_FIELD_NAME
	        };
	    for ( String field : groupRoleFields){
	        addGroupIds(shouldArray, field, username, groupIds);
	    }
	    addTerm(shouldArray, TASK_POTENTIAL_OWNER_EVERYBODY_FIELD_NAME, "true");
        addTerm(shouldArray, TASK_ADMINISTRATOR_EVERYBODY_FIELD_NAME, "true");
        addTerm(shouldArray, TASK_READER_EVERYBODY_FIELD_NAME, "true");
        addTerm(shouldArray, TASK_EDITOR_EVERYBODY_FIELD_NAME, "true");
	}
	
	/**
	 * Matches completed tasks that the user owns.
	 */
	private static void handleCheckCompleted(JSONObject jfilter, String username, String searchString) {
		//Example:
		//	{"must": [
		//			{"term": {"task.state.key": "completed"}},
		//			{"term": {"task.owner.key": "<username>"}}]}
		
        //Add must + task.state(completed) + task.owner(username) to Json object
        JSONArray mustArray = new JSONArray();
        jfilter.put("must", mustArray);
        addTerm(mustArray, TASK_STATE_FIELD_NAME, TASK_STATE_FINISHED);
        addOwner(mustArray, TASK_OWNER_FILED_NAME, username);
	}
	

	/**
	 * Given an interaction filter given (filterToBuild), a String representation of the
	 * interaction filter is created and returned.
	 * 
	 * @param filterToBuild  The interaction filter to build
	 * @param authUser		 The name of the authenticated user
	 * @param searchString   The value to search for (ignored)
	 * @param groupIds       The groups of the authenticated user
	 * @return String interactionFilterInJSON representation, or null on error
	 */
	public static String buildInteractionFilter(String filterToBuild,
		String authUser, String searchString, List<String> groupIds) {
		boolean isFiner = logger.isLoggable(Level.FINER);
		if (isFiner) {
			logger.entering(sourceClass, "buildInteractionFilter", new Object[] {
					filterToBuild, authUser, searchString });
		}		
		String interactionFilterInJSON = null;
		try {
			JSONObject jfilter = new JSONObject();
			
			//Note: we intentionally throw NPE if the filterToBuild gives a NPE.
			InteractionFilter filter = InteractionFilter.getByValue(filterToBuild.toUpperCase());
			
			// BACKLOG and CHECK_STATUS fall to default, which leaves jfilter empty and
			// serializes "{}".
			switch (filter) {
			case WORK_ON:
				handleWorkOnFilter(jfilter, authUser, searchString);
				break;
			case WORK_ON_ACTIVE:
				handleWrokOnActiveFilter(jfilter, authUser, searchString);
				break;
			case ASSESS_AVAILABLE:
				handleAccessAvailableFilter(jfilter, authUser, searchString, groupIds);
				break;
			case ASSESS_AND_WORK_ON:
				handleAccessAndWorkOnFilter(jfilter, authUser, searchString, groupIds);
				break;
			case CHECK_COMPLETED:
				handleCheckCompleted(jfilter, authUser, searchString);
				break;
			case BROWSE_ALL:
				handleBrowseAllFilter(jfilter, authUser, searchString, groupIds);
				break;
			case MANAGE:
				handleManageFilter(jfilter, authUser, searchString, groupIds);
				break;
			default:
				break;
			}

			// Reached only when the switch completed, so any exception leaves the result null.
			interactionFilterInJSON = jfilter.serialize();
		} catch (Exception e) {
			// unexpected Exception
			logger.severe(e.getMessage());
		} finally {
			if (isFiner) {
				logger.exiting(sourceClass, "buildInteractionFilter");
			}
		}

		return interactionFilterInJSON;		}
}
