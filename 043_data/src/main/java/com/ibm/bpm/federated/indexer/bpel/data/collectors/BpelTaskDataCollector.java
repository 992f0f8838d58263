/*
 * Loads one BPEL task's database rows and flattens them into a map of search field names to values
 * for indexing. Callers can hand in rows they already hold through setTaskRelatedData;
 * retrieveData then queries only for what is still null, inside one transaction on a data access
 * manager, and fetches further data depending on the task kind. getSearchDataFields builds the
 * field map once into the ret field and hands back that same map on later calls. Task templates
 * are shared by all collectors through a static LRU cache keyed by template id. One of the two
 * loading paths must run before getSearchDataFields, because the first non-empty map built is the
 * one that is kept.
 */
package com.ibm.bpm.federated.indexer.bpel.data.collectors;

import com.ibm.bpm.elasticsearch.receiver.spi.IndexingException;
import com.ibm.bpm.federated.config.spi.LRUCacheMap;
import com.ibm.bpm.federated.config.spi.TaskKind;
import com.ibm.bpm.federated.config.spi.TaskState;
import com.ibm.bpm.federated.indexer.bpel.data.BpelDataCollector;
import com.ibm.bpm.federated.indexer.bpel.data.database.BpelDataAccessManager;
import com.ibm.bpm.federated.indexer.bpel.data.database.BpelDataAccessManagerFactory;
import com.ibm.bpm.federated.indexer.bpel.data.database.BusinessCategoryData;
import com.ibm.bpm.federated.indexer.bpel.data.database.PersistenceException;
import com.ibm.bpm.federated.indexer.bpel.data.database.ProcessInstanceData;
import com.ibm.bpm.federated.indexer.bpel.data.database.ProcessTemplateData;
import com.ibm.bpm.federated.indexer.bpel.data.database.QueryPropertyData;
import com.ibm.bpm.federated.indexer.bpel.data.database.Reason;
import com.ibm.bpm.federated.indexer.bpel.data.database.TaskData;
import com.ibm.bpm.federated.indexer.bpel.data.database.TaskDescriptionData;
import com.ibm.bpm.federated.indexer.bpel.data.database.TaskTemplateData;
import com.ibm.bpm.federated.indexer.bpel.data.database.WorkBasketData;
import com.ibm.bpm.federated.indexer.bpel.data.database.WorkItemData;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.NlsHelper;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Responsible for retrieving Task Data and transforming it to the appropriate
 * map of field names and its values
 */

public class BpelTaskDataCollector extends BpelDataCollector {
	private static final String sourceClass = BpelTaskDataCollector.class.getName();
	private static final Logger logger = Logger.getLogger(sourceClass);
	private static final Level logLevel = Level.FINER;
	public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";

	// containment context prefixes
	protected static final String _PI = "_PI";
	protected static final String _TKI = "_TKI";

	// locale data
	private static final String LOCALE_DEFAULT = "default";
	/**
	 * Localized keys are built as prefix + locale + suffix, so a locale "de" gives
	 * "task.displayname_de.string"; rows whose locale equals LOCALE_DEFAULT go to the unsuffixed
	 * display name and description fields instead.
	 */
	private static final String LOCALE_DISPLAY_NAME_PREFIX = "task.displayname_";
	private static final String LOCALE_DESCRIPTION_PREFIX = "task.description_";
	private static final String LOCALE_SUFFIX = ".string";

	// Database query contents
	protected List<QueryPropertyData> qpList = null;
	/**
	 * For originating tasks this list is replaced by a filtered copy in processInvocationTaskData.
	 */
	protected List<WorkItemData> workItemsList = null;
	protected ProcessInstanceData proInstanceData = null;
	protected TaskData taskData = null;
	protected TaskTemplateData templateData = null;
	protected List<TaskDescriptionData> descriptionDataList = null;
	protected WorkBasketData wbData = null;
	protected BusinessCategoryData bcData = null;
	/**
	 * Only setTaskRelatedData assigns this; getProcessInstanceName reads it as one step of its
	 * name fallback.
	 */
	private ProcessTemplateData procTemplateData = null;

	private static final int MAX_TASK_TEMPLATE_CACHE_SIZE = 4096;
	/**
	 * Static, so the entries are shared by every collector in the JVM and capped at 4096
	 * templates. Misses are resolved while synchronized on this map.
	 */
	protected static Map<String, TaskTemplateData> cachedTaskTemplates = new LRUCacheMap<String, TaskTemplateData>(MAX_TASK_TEMPLATE_CACHE_SIZE);
	/**
	 * Stores rows a caller already loaded so that retrieveData skips those queries. canBeIndexed
	 * follows only whether task data was given. A supplied template is put into the shared cache
	 * under its tktid, replacing any entry already held for that id.
	 */
	protected void setTaskRelatedData(TaskData taskDataL, TaskTemplateData templateDataL, List<TaskDescriptionData> descriptionDataListL,
										WorkBasketData wbDataL, BusinessCategoryData bcDataL, List<QueryPropertyData> qpListL,
										List<WorkItemData> workItemsListL, ProcessInstanceData proInstanceDataL,
										ProcessTemplateData procTemplateDataL) {
		// The trace here is tied to Level.ALL rather than logLevel, so it shows up only when the
		// logger is set to ALL.
		boolean traceEnabled = BpelTaskDataCollector.logger.isLoggable(Level.ALL);
		if (traceEnabled) {
			BpelTaskDataCollector.logger.entering(sourceClass, "setTaskRelatedData", new Object[]{taskDataL, templateDataL,
																									descriptionDataListL, wbDataL,
																									bcDataL, qpListL, workItemsListL,
																									proInstanceDataL, procTemplateDataL});
		}
		this.taskData = taskDataL;
		this.templateData = templateDataL;
		this.descriptionDataList = descriptionDataListL;
		this.wbData = wbDataL;
		this.bcData = bcDataL;
		this.qpList = qpListL;
		this.workItemsList = workItemsListL;
		this.proInstanceData = proInstanceDataL;
		this.procTemplateData = procTemplateDataL;
		canBeIndexed = (taskData != null) ? true : false;
		if (templateDataL != null) {
			cachedTaskTemplates.put(templateDataL.getTktid(), templateDataL);
		}
		if (traceEnabled) {
			BpelTaskDataCollector.logger.exiting(sourceClass, "setTaskRelatedData");
		}
	}

	/**
	 * Data-member used to create the return data map
	 */
	final Map<String, Object> ret = new HashMap<String, Object>();

	/**
	 * Constructor
	 * 
	 * @param indexKeyL
	 * @param dataSourceL
	 * @param schemaNameL
	 * @param deletedDocumentL
	 */
	public BpelTaskDataCollector(String indexKeyL, String dataSourceL, String schemaNameL, boolean deletedDocumentL) {
		super(indexKeyL, dataSourceL, schemaNameL, deletedDocumentL);
	}

	/**
	 * Get the (final) map to be sent to Search
	 * 
	 * @param map
	 *            - not used
	 */
	public final Map<String, Object> getSearchDataFields(Map<String, Object> map) {
		boolean traceEnabled = logger.isLoggable(logLevel);
		if (traceEnabled) {
			logger.entering(sourceClass, "getSearchDataFields");
		}

		// When the document is deleted or cannot be indexed, control skips the block and reaches
		// the final return null. The same happens after an exception is caught.
		try {
			// If the task was deleted or cannot be indexed, null is returned
			// instead of the cached data.
			if (!deletedDocument && canBeIndexed) {
				// Nothing else fills ret, so once it holds entries later calls get back the same
				// map object. Changes to the collector's fields after that are not seen.
				if (!ret.isEmpty()) {
					return ret; // already built
				}

				// This covers canBeIndexed being true while no task row is present; null is
				// returned and nothing is cached.
				if (taskData == null) {
					return null; // somehow data isn't available yet.
				}

				// Process instance data exists only when it was supplied, or when
				// processProcessInstanceData found it through a containment context starting with
				// _PI.
				if (proInstanceData != null) {
					ret.put("instance.piid.key", proInstanceData.getPIID());

					ret.put("process.processtemplateid.key", proInstanceData.getPTID());

					if (null != proInstanceData.getDisplayName()) {
						ret.put("instance.processinstancedisplayname.string", proInstanceData.getDisplayName());
					}

					ret.put("process.processtemplatename.string", proInstanceData.getTemplateName());

					ret.put("instance.processinstancestarter.key", proInstanceData.getStarter());

					ret.put("instance.status.key", proInstanceData.getState());

					// The name is picked through the fallback chain in getProcessInstanceName.
					ret.put("instance.processinstancename.string", getProcessInstanceName());
				}

				ret.put("task.containmentcontextid.key", taskData.getContainmentCtxID());
				ret.put("task.kind.key", taskData.getKind());
				ret.put("task.name.string", taskData.getName());
				// For a suspended task this value is overwritten a few lines below, so the stored
				// state is reported only for tasks that are not suspended.
				ret.put("task.state.key", taskData.getState());
				ret.put("task.activationtime.date", taskData.getFirstActivated());

				if (taskData.getCompleted() != null) {
					ret.put("task.completiontime.date", taskData.getCompleted());
				}

				if (taskData.getDue() != null) {
					ret.put("task.duetime.date", taskData.getDue());
				}

				if (taskData.getExpires() != null) {
					ret.put("task.expired.date", taskData.getExpires());
				}

				if (taskData.getStarter() != null) {
					ret.put("task.starter.key", taskData.getStarter());
				}

				if (taskData.getInvokedInstanceID() != null) {
					ret.put("task.invokedinstanceid.key", taskData.getInvokedInstanceID());
				}

				if (taskData.getResume() != null) {
					ret.put("task.resumedtime.date", taskData.getResume());
				}

				ret.put("task.applicationname.string", taskData.getApplicationName());
				// The boolean and priority fields are written on every build, unlike the optional
				// date and id fields above, which are left out when null.
				ret.put("task.supportclaimsusp.boolean", taskData.isSupportClaimOnSuspended());
				ret.put("task.priority.long", taskData.getPriority());
				ret.put("task.isescalated.boolean", taskData.isEsclated());
				ret.put("task.isread.boolean", taskData.isRead());
				ret.put("task.suspended.boolean", taskData.isSuspended());

				// Set state to SUSPENDED_BY_PARENT when task is suspended
				if (taskData.isSuspended()) {
					ret.put("task.state.key", TaskState.STATE_SUSPENDED_BY_PARENT);
				}

				ret.put("task.istransferredtoworkbasket.boolean", taskData.isTransferredToWorkBasket());
				ret.put("task.iswaitforsubtask.boolean", taskData.isWaitForSubTask());

				ret.put("task.tktid.key", taskData.getTktid());
				ret.put("task.tkiid.key", taskData.getTkiid());

				if (taskData.getWorkBasket() != null) {
					ret.put("task.workbasket.string", taskData.getWorkBasket());
				}

				if (wbData != null) {
					ret.put("task.workbasketid.key", wbData.getWBID());
				}

				// Each non-default locale gives its own pair of keys. A second row with the same
				// locale overwrites the first one's values.
				if (descriptionDataList != null) {
					// for each locale available, add entries to the map
					for (TaskDescriptionData tdd : descriptionDataList) {
						if (LOCALE_DEFAULT.equals(tdd.getLocale())) {
							// this is the default, localeless value
							if (tdd.getDescriptionName() != null) {
								ret.put("task.displayname.string", tdd.getDescriptionName());
							}
							if (tdd.getDescription() != null) {
								ret.put("task.description.string", tdd.getDescription());
							}
						}
						else {
							if (tdd.getDescriptionName() != null && tdd.getLocale() != null) {
								ret.put((LOCALE_DISPLAY_NAME_PREFIX + tdd.getLocale() + LOCALE_SUFFIX), tdd.getDescriptionName());
							}
							if (tdd.getDescription() != null && tdd.getLocale() != null) {
								ret.put((LOCALE_DESCRIPTION_PREFIX + tdd.getLocale() + LOCALE_SUFFIX), tdd.getDescription());
							}
						}
					} // endfor
				}

				// Only a non-empty type leads to a business category lookup in retrieveData, so
				// the category id is written under the same condition when a category was found.
				if (taskData.getType() != null && taskData.getType().length() > 0) {
					ret.put("task.type.string", taskData.getType());
					if (bcData != null) {
						ret.put("task.bcid.key", bcData.getBCID());
					}
				}

				if (taskData.getOriginator() != null) {
					ret.put("task.originator.key", taskData.getOriginator());
				}

				if (templateData != null) {
					if (templateData.getProcesAppAcronym() != null) {
						ret.put("process.processappacronym.string", templateData.getProcesAppAcronym());
					}

					if (templateData.getSnapshotId() != null) {
						ret.put("instance.snapshotid.key", templateData.getSnapshotId());
					}

					if (templateData.getSnapshotName() != null) {
						ret.put("instance.snapshotname.string", templateData.getSnapshotName());
					}

					if (templateData.getProcessAppName() != null) {
						ret.put("process.processappname.string", templateData.getProcessAppName());
					}
				}

				// Keys are "bd." + property name + "." + simple type, so a property named amount
				// whose simple type is long becomes "bd.amount.long". Properties with a null value
				// are left out.
				if (qpList != null) {
					for (QueryPropertyData qpd : qpList) {
						String propertyName = qpd.getName();
						Object propertyValue = qpd.getValue();
						if (null != propertyValue) {
							ret.put(("bd." + propertyName + "." + qpd.getSimpleType()), propertyValue);
						}
					}
				}

				// build a structure which holds the role field name to
				// owner/group relationship
				Map<String, List<Object>> rolesToValues = new HashMap<String, List<Object>>();

				// Work items are grouped by target field first, because several items can map to
				// the same role. Only after grouping can each field's final shape, single value or
				// list, be decided.
				if (workItemsList != null) {
					// for each workitem extract the value and role fields and
					// put them into a structure for later adding
					String role;
					Object value;
					for (WorkItemData wid : workItemsList) {
						Reason reason = wid.getReason();
						String groupName = wid.getGroupName();
						// The value stored depends on the item. For everybody it is the boolean
						// true. Otherwise it is the group name when there is one, and the owner id
						// when there is not.
						if (wid.isEveryBody()) {
							// EVERYBODY is stored as a boolean flag
							value = true;
						}
						else {
							if (groupName == null) {
								value = wid.getOwnerId();
							}
							else {
								value = groupName;
							}
						}
						// A non-null group name marks the item as a group entry. Because the
						// helper tests the group flag before the everybody flag, an item with both
						// set is filed under the group field.
						role = getWorkItemRoleFieldStringByReasonAndGroup(reason.getValue(), ((groupName != null)
																									? true : false), wid.isEveryBody());
						if (traceEnabled) {
							BpelTaskDataCollector.logger.logp(Level.ALL, sourceClass, "getSearchDataFields",
																"getWorkItemRoleFieldStringByReasonAndGroup", new Object[]{reason,
																														groupName,
																														value, role});
						}
						// Reasons the helper does not map give a null role, and those items add no
						// field.
						if (role != null) {
							List<Object> values = rolesToValues.get(role);
							if (values == null) {
								values = new ArrayList<Object>();
								rolesToValues.put(role, values);
							}
							values.add(value);
						}
					}
				}
				else {
					if (traceEnabled) {
						BpelTaskDataCollector.logger.logp(Level.ALL, sourceClass, "getSearchDataFields", "workItemsList is null");
					}
				}

				// for each role field name, if more than one value is available
				// it is formated as multivalued; otherwise just setting a
				// singlevalued field
				for (String role : rolesToValues.keySet()) {
					// A role with one value is stored as a scalar and a role with more is stored
					// as a list. Two potential owners give a two-element list under
					// "task.potentialowners.key"; a single owner gives just that id.
					List<Object> values = rolesToValues.get(role);
					if (values.size() == 1) {
						ret.put(role, values.get(0));
					}
					else {
						ret.put(role, values);
					}
				}

				if (traceEnabled) {
					logger.logp(logLevel, sourceClass, "getSearchDataFields", NlsHelper.getNoneLocalizedMessage("CWMFS3256I",
																												new Object[]{ret}));
				}
				return (ret);
			} // endif this document is Deleted or canNotBeIndexed.
		}
		catch (Exception e) {
			// Any exception is logged and reported through FFDC rather than thrown, and the method
			// then falls through to return null.
			logger.severe(NlsHelper.getLocalizedMessage("CWMFS3203E", new Object[]{indexKey, e}));
			FFDCFilter.processException(e, this.getClass().getName(), "0002", this, new Object[]{e});
		}
		finally {
			if (traceEnabled) {
				logger.exiting(sourceClass, "getSearchDataFields");
			}
		}

		return null;
	}

	/**
	 * Maps a work item reason code to its search field. Codes 1, 2, 3 and 7 choose among potential
	 * owner, editor, reader and administrator fields, each with a group, everybody or individual
	 * variant. Codes 4 and 6 both go to the owner field, and any other code gives null. For
	 * example, reason 3 with a group gives "task.readergroups.key", and reason 3 with neither flag
	 * gives "task.readers.key".
	 */
	private static String getWorkItemRoleFieldStringByReasonAndGroup(int reason, boolean isGroup, boolean isEveryBody) {
		String ret = null;
		switch (reason) {
			case 1: {
				if (isGroup) {
					ret = "task.potentialownergroups.key";
				}
				else {
					if (isEveryBody) {
						ret = "task.potentialowneriseverybody.boolean";
					}
					else {
						ret = "task.potentialowners.key";
					}
				}
				break;
			}
			case 2: {
				if (isGroup) {
					ret = "task.editorgroups.key";
				}
				else if (isEveryBody) {
					ret = "task.editoriseverybody.boolean";
				}
				else {
					ret = "task.editors.key";
				}
				break;
			}
			case 3: {
				if (isGroup) {
					ret = "task.readergroups.key";
				}
				else if (isEveryBody) {
					ret = "task.readeriseverybody.boolean";
				}
				else {
					ret = "task.readers.key";
				}
				break;
			}
			case 4:
			case 6: {
				ret = "task.owner.key";
				break;
			}
			case 7: {
				if (isGroup) {
					ret = "task.administratorgroups.key";
				}
				else if (isEveryBody) {
					ret = "task.administratoriseverybody.boolean";
				}
				else {
					ret = "task.administrators.key";
				}
				break;
			}
		} // endswitch
		// else some other Reason is of no interest for task indexing
		return ret;
	}

	/**
	 * Originating tasks keep only starter, administrator and escalation receiver work items. A
	 * null list is replaced by an empty one, so after this call the field is never null.
	 */
	private void processInvocationTaskData(BpelDataAccessManager manager) throws PersistenceException {
		List<WorkItemData> wsList = new ArrayList<WorkItemData>();
		if (workItemsList != null) {
			for (WorkItemData wd : workItemsList) {
				switch (wd.getReason()) {
					case REASON_STARTER:
					case REASON_ADMINISTRATOR:
					case REASON_ESCALATION_RECEIVER: {
						wsList.add(wd);
						break;
					}
				}
			} // endfor
		}
		workItemsList = wsList;
	}

	private void processAdministrativeTaskData(BpelDataAccessManager manager) throws PersistenceException {
		processProcessInstanceData(manager);
	}

	/**
	 * Loads the process instance and its query properties only when the task's containment context
	 * starts with _PI. That context id is used as the PIID for both lookups. The method returns at
	 * once if process instance data is already present. Query properties that were already
	 * supplied are kept.
	 */
	private void processProcessInstanceData(BpelDataAccessManager manager) throws PersistenceException {
		String containmentContextL = taskData.getContainmentCtxID();
		boolean traceEnabled = logger.isLoggable(logLevel);

		if (proInstanceData != null) {
			return;
		}
		if (containmentContextL != null && containmentContextL.startsWith(_PI)) {
			if (proInstanceData == null) {
				proInstanceData = manager.getProcessInstanceDataByPIID(containmentContextL);
			}
			if (traceEnabled) {
				logger.logp(logLevel, sourceClass, "processProcessInstanceData", NlsHelper.getNoneLocalizedMessage("CWMFS3257I",
																													new Object[]{proInstanceData}));
			}
			if (qpList == null) {
				qpList = manager.getQueryPropertiesDataByPIID(containmentContextL);
			}
			if (traceEnabled) {
				logger.logp(logLevel, sourceClass, "processProcessInstanceData", NlsHelper.getNoneLocalizedMessage("CWMFS3258I",
																													new Object[]{qpList,
																																	containmentContextL}));
			}
		}
	}

	private void processToDoTaskData(BpelDataAccessManager manager) throws PersistenceException {
		processProcessInstanceData(manager);
	}

	/**
	 * Human (collaboration) tasks get no process instance or work item filtering, so their map has
	 * no instance.* fields unless that data was supplied.
	 */
	private void processColloborationTaskData(BpelDataAccessManager manager) throws PersistenceException {
		// no additional data is collected for collaboration tasks
	}

	/**
	 * Finds the task template in one of two ways. If the task has its own tktid, that id is used.
	 * Otherwise the template id of the top-level task is taken and copied onto this task. Both
	 * ways consult the shared cache before querying. A warning is logged when no template is found
	 * either way.
	 */
	private void processTaskTemplateData(BpelDataAccessManager manager) throws PersistenceException {

		if (taskData.getTktid() != null) {
			templateData = cachedTaskTemplates.get(taskData.getTktid()); // fetch from cache
			if (templateData == null) {
				// The second get inside the lock lets concurrent collectors that miss on the same
				// id run only one database lookup; the first query's result is the one the others
				// find.
				synchronized (cachedTaskTemplates) {
					templateData = cachedTaskTemplates.get(taskData.getTktid());
					if (templateData == null) {
						// cache miss -- lookup template
						templateData = manager.getTaskTemplateDataByTKTID(taskData.getTktid());
						// This branch caches whatever the lookup returned, while the top-level
						// branch below caches only a template that was found.
						cachedTaskTemplates.put(taskData.getTktid(), templateData);
					}
				}
			}
		}
		else if (taskData.getTopLevelkiid() != null) {
			TaskData toplevelTaskData = manager.getTaskDataByTKIID(taskData.getTopLevelkiid());
			if (toplevelTaskData != null && toplevelTaskData.getTktid() != null) {
				// Setting the tktid on the task row means getSearchDataFields writes the inherited
				// template id under "task.tktid.key".
				taskData.setTktid(toplevelTaskData.getTktid());
				templateData = cachedTaskTemplates.get(taskData.getTktid());
				if (templateData == null) {
					synchronized (cachedTaskTemplates) {
						templateData = cachedTaskTemplates.get(taskData.getTktid());
						if (templateData == null) {
							templateData = manager.getTaskTemplateDataByTKTID(taskData.getTktid());
							if (templateData != null) {
								cachedTaskTemplates.put(taskData.getTktid(), templateData);
							}
						}
					}
				}
			}
		}

		if (templateData == null) {
			BpelTaskDataCollector.logger.logp(Level.WARNING, sourceClass, "processTaskTemplateData",
												NlsHelper.getLocalizedMessage("CWMFS3210E", new Object[]{taskData.getTkiid()}));
		}
	}

	/**
	 * Fills every field still null from the database, keyed by indexKey as the TKIID. Task kind
	 * then selects the extra data to fetch, and canBeIndexed is set once a task row exists.
	 * Deleted documents load nothing, and a caller that supplied both the task and its template
	 * skips all queries.
	 */
	@Override
	public void retrieveData() throws IndexingException {
		boolean traceEnabled = logger.isLoggable(logLevel);
		if (traceEnabled) {
			logger.entering(sourceClass, "retrieveIndexData");
		}
		BpelDataAccessManager manager = null;
		try {
			if (deletedDocument) {
				return;
			}
			// With both rows supplied, work items, descriptions and other rows stay as the caller
			// set them and no transaction is opened.
			if (taskData != null && templateData != null) {
				return; // data already provided by the caller
			}

			// The schema name is read from props under "schemaName". If the factory returns no
			// manager, this is treated as an indexing failure.
			manager = BpelDataAccessManagerFactory.getDatabaseAccessManager(dataSource, (String) props.get("schemaName"));
			if (manager == null) {
				if (traceEnabled) {
					logger.severe(NlsHelper.getLocalizedMessage("CWMFS3203E", new Object[]{indexKey,
																							"getDatabaseAccessManager return null"}));
				}
				throw new IndexingException(NlsHelper.getLocalizedMessage("CWMFS3203E", new Object[]{indexKey,
																										"getDatabaseAccessManager return null"}));
			}
			else {
				// The transaction opened here is ended in the finally block whenever a manager was
				// obtained, including when the queries throw.
				manager.startTransaction();
				
				if (taskData ==null) {
					// Retrieve the TaskData row for this.indexKey
					taskData = manager.getTaskDataByTKIID(indexKey);
				}
				if (traceEnabled) {
					logger.logp(logLevel, sourceClass, "retrieveIndexData", NlsHelper.getNoneLocalizedMessage("CWMFS3259I",
																														new Object[]{taskData}));
				}
				// With no task row, only a trace-gated warning is logged and canBeIndexed keeps
				// its previous value, so no exception reaches the caller.
				if (taskData == null) {
					if (traceEnabled) {
						logger.logp(Level.WARNING, sourceClass, "retrieveIndexData", NlsHelper.getLocalizedMessage("CWMFS3204W",
																															new Object[]{indexKey}));
					}
				}
				else {
					if (descriptionDataList == null) {
						descriptionDataList = manager.getTaskDescriptionDataListByTKIID(indexKey);
					}

					if (traceEnabled) {
						logger.logp(logLevel, sourceClass, "retrieveIndexData", NlsHelper.getNoneLocalizedMessage("CWMFS3260I",
																															new Object[]{descriptionDataList,
																																			indexKey}));
					}
					// get the task template

					if (templateData == null && taskData.getKind() != TaskKind.KIND_ADMINISTRATIVE) {
						// Administrative tasks skip the template lookup entirely, so their map
						// never gets the process app or snapshot fields unless a template was
						// supplied.
						processTaskTemplateData(manager);
					}
					if (traceEnabled) {
						logger.logp(logLevel, sourceClass, "retrieveIndexData", "Template Data", templateData);
					}
					if (workItemsList == null) {
						workItemsList = manager.getWorkItemsByTKIID(indexKey);
					}
					
					if (traceEnabled) {
						logger.logp(logLevel, sourceClass, "retrieveIndexData", NlsHelper.getNoneLocalizedMessage("CWMFS3261I",
																															new Object[]{workItemsList,
																																			indexKey}));
					}

					// Unlike the other rows, the work basket and business category are queried
					// whenever their name is set, replacing any values the caller supplied.
					if (taskData.getWorkBasket() != null) {
						wbData = manager.getWorkBasketDataByName(taskData.getWorkBasket());
					}

					if (taskData.getType() != null && taskData.getType().length() > 0) {
						bcData = manager.getBusinessCategoryDataByName(taskData.getType());
					}

					// Participating and administrative tasks load process instance data.
					// Originating tasks filter their work items, and human tasks add nothing.
					TaskKind kind = taskData.getKind();
					switch (kind) {
						case KIND_HUMAN: {
							// collaboration tasks
							processColloborationTaskData(manager);
							break;
						}
						case KIND_PARTICIPATING: {
							// a to do task
							processToDoTaskData(manager);
							break;
						}
						case KIND_ORIGINATING: {
							processInvocationTaskData(manager);
							break;
						}
						case KIND_ADMINISTRATIVE: {
							processAdministrativeTaskData(manager);
							break;
						}
					}

					canBeIndexed = true;
				}
			}
		}
		catch (NullPointerException e) {
			// Null pointer and persistence failures are logged, reported through FFDC and rethrown
			// wrapped in IndexingException. Other runtime exceptions pass through unwrapped.
			logger.logp(Level.SEVERE, sourceClass, "retrieveIndexData", NlsHelper.getLocalizedMessage("CWMFS3205E", new Object[]{e,
																															indexKey}));
			FFDCFilter.processException(e, this.getClass().getName(), "0001", this, new Object[]{this, e});
			throw new IndexingException(e);
		} catch (PersistenceException e) {
			logger.logp(Level.SEVERE, sourceClass, "retrieveIndexData", NlsHelper.getLocalizedMessage("CWMFS3206E", new Object[]{e,
																															indexKey}));
			FFDCFilter.processException(e, this.getClass().getName(), "0002", this, new Object[]{this, e});
			throw new IndexingException(e);
		}
		finally {
			if (manager != null) {
				manager.endTransaction();
			}
			if (traceEnabled) {
				logger.exiting(sourceClass, "retrieveIndexData");
			}
		}
	}

	/**
	 * Called only after proInstanceData was checked to be non-null. The stored name is kept unless
	 * it is null or begins with _PI. In that case the method tries, in order, the display name,
	 * the process template display name, the template name, and finally the stored name again. So
	 * a "_PI…" name with no other data comes back unchanged.
	 */
	private String getProcessInstanceName() {
		String name = proInstanceData.getName();
		if (name == null || name.startsWith(_PI)) {
			name = proInstanceData.getDisplayName();
			if (name == null) {
				// the process template data is only set via setTaskRelatedData
				name = (procTemplateData != null) ? procTemplateData.getDispayName() : null;
				if (name == null) {
					name = proInstanceData.getTemplateName();
					if (name == null) {
						name = proInstanceData.getName();
					}
				}
			}
		}
		return name;
	}
}
