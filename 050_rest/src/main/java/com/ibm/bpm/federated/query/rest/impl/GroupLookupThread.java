/*
 * Runs one user's group lookup against one federated system as a Callable task, and writes the
 * outcome to an Elasticsearch index. call() checks that the system is enabled and last reported
 * OK, then gets a status from updateUserGroupInfo and maps it to a CallStates value. Along the way
 * it changes the shared federatedSystem object: its status, enabled, show and message.
 * updateUserGroupInfo builds a context from the headers and asks that system's retrieval agent for
 * the user's ids. It then either stores the groups or deletes the user's stored document, and
 * clears the matching filter cache keys. The public fields state, took and federatedSystem are how
 * the caller reads the result after the task finishes.
 */
package com.ibm.bpm.federated.query.rest.impl;

import com.ibm.bpm.federated.config.spi.HttpStatusCode;
import com.ibm.bpm.federated.config.spi.UserGroupIds;
import com.ibm.bpm.federated.query.rest.blueprint.RestConfigReference;
import com.ibm.bpm.federated.query.rest.resources.Message;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.elasticsearch.action.admin.indices.cache.clear.ClearIndicesCacheRequest;
import org.elasticsearch.action.delete.DeleteResponse;
import org.elasticsearch.action.index.IndexResponse;
import org.elasticsearch.client.Client;
import org.elasticsearch.client.Requests;
import org.elasticsearch.common.xcontent.XContentFactory;

public class GroupLookupThread implements Callable<Integer> {

	private static final String CLASS_NAME = GroupLookupThread.class.getName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME);

	public static final String COPYRIGHT = "Copyright Acme Ltd. 2014, 2016.";

	private String userName;

	private String userKey;
	private Locale locale;

	/**
	 * Each entry is expected as "name=value"; the array is scanned for the caller's groups and
	 * also passed unchanged to the retrieval agent.
	 */
	private final String[] headers;

	private final String[] cookies;

	/**
	 * Shared with the caller and mutated by call(), so the caller sees the new status and enabled
	 * flags once the task finishes.
	 */
	public FederatedSystemDataObject federatedSystem;

	/**
	 * Stays STARTING until call() runs; its integer value is also what call() returns.
	 */
	public CallStates state=CallStates.STARTING;

	private Client client;

	private boolean userGroupFilterCacheEnabled;

 	/**
 	 * Only used in log output to tie this task to the object that created it.
 	 */
 	private int parentHashCode;

	/**
	 * Elapsed milliseconds of the last call(); 0 until call() has run.
	 */
	public long took=0;

	public GroupLookupThread(String userName, String userKey, Locale locale, String[] headers, String[] cookies,
			FederatedSystemDataObject federatedSystem, Client client, boolean userGroupFilterCacheEnabled) {
		// Uses 0 as the parent hash code.
		this(userName, userKey, locale, headers, cookies, federatedSystem, client, userGroupFilterCacheEnabled, 0);
	}

	public GroupLookupThread(String userName, String userKey, Locale locale, String[] headers, String[] cookies,
			FederatedSystemDataObject federatedSystem, Client client, boolean userGroupFilterCacheEnabled, int parentHashCode) {
		this.client = client;
		this.userName = userName;
		this.userKey = userKey;
		this.locale = locale;
		this.headers = headers;
		this.cookies = cookies;
		this.federatedSystem = federatedSystem;
		this.userGroupFilterCacheEnabled = userGroupFilterCacheEnabled;
		this.parentHashCode = parentHashCode;
		if (logger.isLoggable(Level.FINE)) {
			// federatedSystem must not be null: call() dereferences it unconditionally, and this
			// line does too when FINE logging is on.
			logger.fine(" Thread created for federatedSystem:" + federatedSystem.getId() + " " + parentHashCode);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.util.concurrent.Callable#call()
	 */
	@Override
	public Integer call()   {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CLASS_NAME, "call", new Object[] { this.federatedSystem, parentHashCode });
		}

		long start = System.currentTimeMillis();
		state=CallStates.RUNNING;

		if (federatedSystem.isEnabled() && federatedSystem.getStatus().equals(HttpStatusCode.STATUS_OK)) {
			if (logger.isLoggable(Level.FINE)) {
				logger.fine(" running the get request on federatedSystem: " + federatedSystem.getId());
			}

			HttpStatusCode status=updateUserGroupInfo();
			if (logger.isLoggable(Level.FINE)) {
				logger.fine(" status=" + status.getValue() + "--" + state);
			}
			// The status is written back before the switch, so every branch below leaves the
			// system marked with the new code.
			federatedSystem.setStatus(status);

			switch(status) {
			case STATUS_OK:
				state=CallStates.COMPLETED;
				break;
			case STATUS_BAD_REQUEST:
				state=CallStates.FAILED;
				// The default-locale text goes to FFDC, while the message stored on the system
				// uses the request locale.
				String errMsg = Message.getDefaultMessage("CWMFS4028E", getMessageName(federatedSystem));
				FFDCFilter.processException(null, CLASS_NAME, "1007", this, new Object[] { errMsg, status });

				federatedSystem.setStatusMessage(Message.getMessage("CWMFS4028E", locale, getMessageName(federatedSystem), status));
				break;
			case STATUS_UNAUTHORIZED:
			case STATUS_FORBIDDEN:
				// 401 and 403 both disable and hide the system and record this user key as not
				// allowed for it.
				state=CallStates.UNAUTHORIZED;
				federatedSystem.setEnabled(false);
				federatedSystem.setShow(false);

				// The warning is logged only when the configuration asks for it.
				if (RestConfigReference.getPostAuthFailureWarning()) {
					logger.warning(Message.getDefaultMessage(
						"CWMFS4030E",
						new Object[]{getMessageName(federatedSystem), status}));
				}
				QueryServiceBase.setUserNotAllowed(federatedSystem.getId(), userKey);
				break;
			case STATUS_NOT_FOUND:
				state=CallStates.NOTFOUND;
				federatedSystem.setEnabled(false);
				federatedSystem.setShow(false);
				if (RestConfigReference.getPostAuthFailureWarning()) {
					logger.warning(Message.getDefaultMessage(
						"CWMFS4030E",
						new Object[]{getMessageName(federatedSystem), status}));
				}
				QueryServiceBase.setUserNotAllowed(federatedSystem.getId(), userKey);
				break;
			case STATUS_REQUEST_TIMEOUT:
				state=CallStates.TIMEDOUT;
				
				// Only a system with a blank or null system ID is disabled; one with an ID stays
				// enabled, although its non-OK status still causes skips.
				if (federatedSystem.getSystemID() == null || federatedSystem.getSystemID().trim().length() == 0 ) {
					federatedSystem.setEnabled(false);
				}
				
				String statusMsg = Message.getDefaultMessage("CWMFS4040E", getMessageName(federatedSystem));
				FFDCFilter.processException(null, CLASS_NAME, "1008", this, new Object[] { statusMsg, status });
				
				logger.fine(Message.getDefaultMessage("CWMFS4040E", getMessageName(federatedSystem), HttpStatusCode.STATUS_REQUEST_TIMEOUT));
				break;

			case STATUS_INTERNAL_ERROR: 
				state=CallStates.FAILED;
			
				if (federatedSystem.getSystemID() == null || federatedSystem.getSystemID().trim().length() == 0 ) {
					federatedSystem.setEnabled(false);
				}
				
				String errorMsg = Message.getDefaultMessage("CWMFS4040E", getMessageName(federatedSystem));
				FFDCFilter.processException(null, CLASS_NAME, "1009", this, new Object[] { errorMsg, status });
				
				logger.fine(Message.getDefaultMessage("CWMFS4040E", getMessageName(federatedSystem), HttpStatusCode.STATUS_INTERNAL_ERROR));
				break;
				
			case STATUS_SERVICE_UNAVAILABLE:
				state=CallStates.UNAVAILABLE;
			
				if (federatedSystem.getSystemID() == null || federatedSystem.getSystemID().trim().length() == 0 ) {
					federatedSystem.setEnabled(false);
				}
				
				String unavailMsg = Message.getDefaultMessage("CWMFS4040E", getMessageName(federatedSystem));
				FFDCFilter.processException(null, CLASS_NAME, "1010", this, new Object[] { unavailMsg, status });
				
				logger.fine(Message.getDefaultMessage("CWMFS4040E", getMessageName(federatedSystem), HttpStatusCode.STATUS_SERVICE_UNAVAILABLE));
				break;
				
			// These codes fall through to default, so state stays RUNNING and call() returns
			// RUNNING's value.
			case STATUS_CONFLICT: 
			case STATUS_NOT_ACCEPTABLE: 
				// we dont care now
			default: 
				break;
			}

		} else {
			// A disabled or non-OK system yields SKIPPED, and took still records the short elapsed
			// time.
			state=CallStates.SKIPPED;
		}

		this.took= (System.currentTimeMillis() -start);

		if (logger.isLoggable(Level.FINE)) {
			logger.fine(" alldone on federatedSystem " + federatedSystem.getId() + " status=" + state);
		}
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CLASS_NAME, "call");
		}

		return this.state.getValue();
	}

	/**
	 * Joins id, display name and system ID with ":" and keeps the separators when a part is null.
	 * For example id "s1", no display name and system ID "X" give "s1::X".
	 */
	private String getMessageName(FederatedSystemDataObject federatedSystem) {
		StringBuilder s = new StringBuilder();

		if (federatedSystem.getId() != null) {
			s.append(federatedSystem.getId());
		}
		s.append(":");
		
		if (federatedSystem.getDisplayName() != null) {
			s.append(federatedSystem.getDisplayName());
		}
		s.append(":");

		if (federatedSystem.getSystemID() != null) {
			s.append(federatedSystem.getSystemID());
		}
		return s.toString();
	}

	private HttpStatusCode updateUserGroupInfo()  {

		// NOT_FOUND is the starting value. A null result or a thrown exception leaves it in place,
		// which leads to the delete branch below.
		HttpStatusCode status = HttpStatusCode.STATUS_NOT_FOUND;
		String[] groupIds = null;
		List<String> groupList = null;
		String userId = null;
		Map<String, Object> context = new HashMap<String, Object>();
		context.put("userName", userName);
		groupList = new ArrayList<String>();
		if (headers != null) {
			for (String header : headers) {
				// A header without "=" makes pos -1 and substring throws, so each entry must
				// contain "=". The value is everything after the first "=".
				int pos = header.indexOf("=");
				String name = header.substring(0, pos);
				String value = header.substring(pos+1);
				if (name.equalsIgnoreCase("PFS_GROUPSOFCALLER")) {
					// The last matching header wins, and its value is split on ";". For example
					// "PFS_GROUPSOFCALLER=a;b" gives [a, b]. With no such header the list stays
					// empty.
					groupList = Arrays.asList(value.split(";"));
				}
			}
		}
		context.put("groupNames", groupList);
		context.put("userGroupFilterCacheEnabled",
				Boolean.valueOf(this.userGroupFilterCacheEnabled));
		try {
			// The agent is looked up per system id; any exception from the lookup or the call is
			// caught below and recorded to FFDC.
			UserGroupIds result = QueryServiceBase.getRetrievalAgent(federatedSystem.getId()).getUserGroupIds(
					federatedSystem.getId(), userKey, headers, cookies, context);
			if (result != null) {
				if (logger.isLoggable(Level.FINE)) {
					logger.fine(" got results from retrieval agent status:" + result.getStatus().getValue());
				}
				status = result.getStatus();
				List<String> groups = result.getGroupids();
				if (groups != null) {
					groupIds=groups.toArray(new String[] {});
					if (logger.isLoggable(Level.FINE)) {
						logger.fine(" group list moved to array");
					}
				}
				userId = result.getUserid();
			}

		} catch (Exception e) {
			FFDCFilter.processException(e, CLASS_NAME, "1004", this, new Object[] { e.getClass().getName(), e });
			logger.fine(Message.getDefaultMessage("CWMFS4011E", e.toString(), HttpStatusCode.STATUS_INTERNAL_ERROR));
		} 
		
		// Groups are stored only when the status is OK and both the user id and group ids came
		// back. OK with either one missing writes nothing and still returns OK.
		if (status == HttpStatusCode.STATUS_OK  && userId != null && groupIds != null) {
			//found something
			try { 
				indexUserGroups(federatedSystem.getIndexName(), userName, userId, groupIds);
				// The cache is cleared after the write, so cached filters for this user are
				// rebuilt from the new document.
				clearCache(federatedSystem.getIndexName(), userName);
				
			} catch (Exception e) {
				if (logger.isLoggable(Level.SEVERE)) {
					logger.fine(" something bad happend" + e.toString());
				}
				// Any storage failure becomes INTERNAL_ERROR, which call() treats as FAILED and
				// which disables a system that has no system ID.
				status = HttpStatusCode.STATUS_INTERNAL_ERROR;
				FFDCFilter.processException(e, CLASS_NAME, "1002", this, new Object[] { e.getClass().getName(), e });
				logger.fine(Message.getDefaultMessage("CWMFS4017E", e.toString()));
			}
		} else if (status == HttpStatusCode.STATUS_UNAUTHORIZED || status == HttpStatusCode.STATUS_NOT_FOUND) {
			// delete cached group from ES so user's access is removed.
			try {
				// Only UNAUTHORIZED and NOT_FOUND reach here; FORBIDDEN and other codes leave the
				// stored document untouched.
				deleteIndexUserGroups(federatedSystem.getIndexName(), userName);
				clearCache(federatedSystem.getIndexName(), userName);

			} catch (Exception e) {
				if (logger.isLoggable(Level.SEVERE)) {
					logger.fine(" something bad happend" + e.toString());
				}
				status = HttpStatusCode.STATUS_INTERNAL_ERROR;
				FFDCFilter.processException(e, CLASS_NAME, "1003", this, new Object[] { e.getClass().getName(), e });
				logger.fine(Message.getDefaultMessage("CWMFS4017E", e.toString()));
			}
		}
		
		
		return status;
	}


	/**
	 * Clears two filter keys built from the user name and index. For example user "bob" and index
	 * "ix" give "bob_useridix" and "bob_groupidsix".
	 */
	private void clearCache(String index, String userName) throws FederatedException {
		StringBuilder filterKeyUser = new StringBuilder();
		filterKeyUser.append(userName).append("_userid").append(index);

		StringBuilder filterKeyGroups = new StringBuilder();
		filterKeyGroups.append(userName).append("_groupids").append(index);

		ClearIndicesCacheRequest request = Requests.clearIndicesCacheRequest(index).filterKeys(filterKeyUser.toString(), filterKeyGroups.toString());
		// The request is sent without waiting on its returned future, so the method returns before
		// the clear completes.
		client.admin().indices().clearCache(request);

		if (logger.isLoggable(Level.FINE)) {
			logger.fine(" cleared index cache for " + index + " and user " + userName + "fileterKeys: " + filterKeyUser.toString() + ", "
					+ filterKeyGroups.toString());
		}

	}

	private void deleteIndexUserGroups(String indexUserGroups, String userName) throws FederatedException {
		try {
			// Removes the "groups" document whose id is the user name. actionGet blocks until the
			// cluster answers.
			DeleteResponse response = client.prepareDelete(indexUserGroups, "groups", userName).execute().actionGet();

			if (logger.isLoggable(Level.FINE)) {
				logger.fine("user group list for " + userName + " has been deleted version:" + response.getVersion());
			}
		} catch (Exception e) {
			FFDCFilter.processException(e, CLASS_NAME, "1005", this, new Object[] { e.getClass().getName(), e });
			// Every failure becomes a FederatedException carrying INTERNAL_ERROR and the
			// exception's class name; the cause itself goes only to FFDC.
			throw new FederatedException("CWMFS4017E", HttpStatusCode.STATUS_INTERNAL_ERROR,
					FederatedException.Type.UnexpectedFailureException, new String[] { e.getClass().getName() });
		}

	}

	private void indexUserGroups(String indexUserGroups, String userName, String userId, String[] groups) throws FederatedException {
		try {
			// The user id is stored as a one-element array, e.g.
			// {"userid":["u1"],"groups":["g1","g2"]}.
			String userids[] = { userId };
			IndexResponse response = null;
			// The document id is the user name, not the user id, so a new write replaces the
			// user's previous groups on this index.
			response = client.prepareIndex(indexUserGroups, "groups", userName)
					.setSource(
							XContentFactory.jsonBuilder().startObject().field("userid", userids).field("groups", groups)
									.endObject()).execute().actionGet();

			if (logger.isLoggable(Level.FINE)) {
				logger.fine("user group list for " + userId + " has been updated version:" + response.getVersion());
			}
		} catch (Exception e) {
			FFDCFilter.processException(e, CLASS_NAME, "1006", this, new Object[] { e.getClass().getName(), e });
			throw new FederatedException("CWMFS4017E", 
					HttpStatusCode.STATUS_INTERNAL_ERROR, 
					FederatedException.Type.UnexpectedFailureException, 
					new String[] { e.getClass().getName() });
		}
	}

}
