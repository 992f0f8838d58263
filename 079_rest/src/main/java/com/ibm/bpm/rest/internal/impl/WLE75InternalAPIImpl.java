/*
 * Adapts the internal REST API to the workflow runtime: it resolves names of the form
 * shortName@name[@snapshot] into versioned BPDs and services, creates workflow managers and typed
 * objects, completes tasks with converted output values, and lists favorites. Most lookups go
 * through a singleton factory with an explicit VersioningContext. getTWClassFromName instead reads
 * the per-thread context that initializeOnCalls and finishTask set through TWObjectFactory, so one
 * of those must run first on the same thread. calcBPDName and calcServiceName build the same
 * two-part shortName@name form that NameData parses. findServiceById and findExternalActivityById
 * search every process application and then every toolkit, and return the first hit.
 */
package com.ibm.bpm.rest.internal.impl;

import com.ibm.bpm.rest.internal.InternalAPI;
import com.ibm.bpm.rest.util.ServiceUtils;
import com.ibm.bpm.wle.api.UnsupportedParameterValueException;
import com.ibm.json.java.JSONObject;
import com.lombardi.langutil.templates.UnaryPredicate;
import com.alvilin.bpd.component.flowcomponent.activity.worker.notification.TaskActivityCompletedNotification;
import com.alvilin.bpd.model.impl.BPDBusinessProcessDiagramFactory;
import com.alvilin.bpd.model.impl.BPDBusinessProcessDiagramImpl;
import com.alvilin.bpd.runtime.BPDInstanceId;
import com.alvilin.bpd.runtime.engine.BPDToken;
import com.alvilin.bpd.runtime.engine.quartz.BPDSchedulerHelper;
import com.alvilin.client.delegate.BPDEngineServicesDelegateFactory;
import com.alvilin.client.delegate.RepositoryServicesDelegateFactory;
import com.alvilin.client.delegate.RuntimeServicesDelegateFactory;
import com.alvilin.client.delegate.SearchAPIFacadeDelegateFactory;
import com.alvilin.client.delegate.common.ServiceLocator;
import com.alvilin.client.delegate.common.ServiceLocatorException;
import com.alvilin.client.persistence.BPDInstance;
import com.alvilin.client.persistence.BPDInstanceFactory;
import com.alvilin.client.persistence.ExternalActivity;
import com.alvilin.client.persistence.ExternalActivityFactory;
import com.alvilin.client.persistence.ExternalActivityParameter;
import com.alvilin.client.persistence.Favorite;
import com.alvilin.client.persistence.Project;
import com.alvilin.client.persistence.ProjectFactory;
import com.alvilin.client.persistence.Snapshot;
import com.alvilin.client.persistence.SnapshotFactory;
import com.alvilin.client.persistence.TWClass;
import com.alvilin.client.persistence.TWClassFactory;
import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.TWProcessFactory;
import com.alvilin.client.persistence.TWProcessItem;
import com.alvilin.client.persistence.TWProcessParameter;
import com.alvilin.client.persistence.TWProcessVariable;
import com.alvilin.client.persistence.common.BasedReference;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.VersionDetails;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.client.persistence.common.versioning.VersioningUtils;
import com.alvilin.component.common.workflow.ExecutionContext;
import com.alvilin.component.common.workflow.ExecutionContextHelper;
import com.alvilin.component.common.workflow.ExecutionJob;
import com.alvilin.core.TWObject;
import com.alvilin.core.AlraNoException;
import com.alvilin.data.twclass.TWClassProperty;
import com.alvilin.psapi.data.BPD;
import com.alvilin.psapi.data.Task;
import com.alvilin.psapi.data.User;
import com.alvilin.server.core.TaskCore;
import com.alvilin.server.core.TaskUtil;
import com.alvilin.server.ejb.externalclient.ExternalTaskData;
import com.alvilin.server.ejb.externalclient.ExternalTaskDataDAO;
import com.alvilin.server.ejb.workflow.EJBWorkflowManagerBean;
import com.alvilin.server.ejb.workflow.EJBWorkflowManagerHome;
import com.alvilin.server.ejb.workflow.EJBWorkflowManagerInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.servlet.http.HttpServletRequest;

import alrano.TWObjectFactory;

public class WLE75InternalAPIImpl implements InternalAPI {
	/**
	 * Messages go out at CONFIG or FINE, so they appear only when this logger is enabled at those
	 * levels.
	 */
	private static final Logger log = Logger.getLogger(WLE75InternalAPIImpl.class.getName());
	private boolean startupInitialized;

	/**
	 * Parses a qualified name into the bare name and the versioning context to look it up in. The
	 * constructor throws for an unknown project, an unknown snapshot or a wrong number of parts,
	 * so a built instance always has both fields set.
	 */
	private class NameData {
		String name;

		VersioningContext context;

		public NameData(String orig) throws Exception {
			// String.split drops trailing empty parts, so "HR@" yields one part and falls to the
			// default case, while "HR@Hire" yields two parts and "HR@Hire@v1" yields three.
			String[] names = orig.split("@");
			String processApp;
			Project project;
			switch (names.length) {
			// Two parts: "HR@Hire" finds project HR by short name and resolves Hire at the tip of
			// the branch that holds HR's default snapshot, so later changes on that branch are
			// seen.
			case 2:
				name = names[1];
				processApp = names[0];
				project = ProjectFactory.getInstance().findByShortName(processApp);
				if (project == null) {
					throw new AlraNoException(
							"No project with name '" + processApp + "'. Make sure you use the short name/acronym.");
				}
				Snapshot defaultSnapshot = SnapshotFactory.getInstance().findDefaultInProject(project);
				context = VersioningContext.forTipOfBranch(defaultSnapshot.getBranchId());
				break;
			// Three parts: "HR@Hire@v1" pins the lookup to the snapshot named v1 within HR, so the
			// result does not move with the branch.
			case 3:
				name = names[1];
				processApp = names[0];
				project = ProjectFactory.getInstance().findByShortName(processApp);
				if (project == null) {
					throw new AlraNoException(
							"No project with name '" + processApp + "'. Make sure you use the short name/acronym.");
				}
				String snapshot = names[2];
				// The snapshot is found by short name and snapshot name, so the Project found just
				// above serves here only as an existence check.
				Snapshot ss = SnapshotFactory.getInstance().findByNameInProject(processApp, snapshot);
				if (ss == null) {
					throw new AlraNoException(
							"No snapshot '" + ss + "' in Process Application '" + processApp + "'");
				}
				context = VersioningContext.forSnapshot(ss.getId());
				break;
			// Any other part count, such as a bare "Hire" or four parts, is rejected with the
			// expected format in the message.
			default:
				throw new AlraNoException("An invalid process application value is specified:" + orig
						+ "The value should be <shortname>@<name>[@<snapshot>].");
			}

		}
	}

	/**
	 * Looks up the workflow manager home under the JNDI name ejb/EJBWorkflowManager and narrows
	 * it, as remote references require; getWFMForService and getWFMForTask create their managers
	 * through it.
	 */
	protected EJBWorkflowManagerHome getEJBWorkflowManagerHome() throws NamingException, ServiceLocatorException {
		Object object = ServiceLocator.getDefaultInstance().lookup("ejb/EJBWorkflowManager");
		return (EJBWorkflowManagerHome) PortableRemoteObject.narrow(object, EJBWorkflowManagerHome.class);
	}

	@Override
	public BPDBusinessProcessDiagramImpl findBPDByName(String name) throws Exception {
		// parse name, which can be:
		// applicationName@BPDName
		// applicationName@BPDName@snapshotName
		NameData data = new NameData(name);
		// The BPD name is resolved only within the context NameData chose, so the same name in
		// another process application or snapshot is not found.
		return BPDBusinessProcessDiagramFactory.getInstance().findByName(data.context, data.name);
	}

	@Override
	public BPDBusinessProcessDiagramImpl findBPDById(com.alvilin.client.persistence.common.ID<POType.BPD> id,
			VersioningContext context) throws Exception {
		return BPDBusinessProcessDiagramFactory.getInstance().findByPrimaryKey(context, id);
	}

	@Override
	public List<String> getAllBPDs() throws Exception {
		return null;
	}

	/**
	 * Unlike getWFMForService, the bean is built directly in this thread and initialized by
	 * calling ejbCreate itself, bound to the process's versioning context and a reference to the
	 * process in that context; no JNDI lookup takes place.
	 */
	@Override
	public EJBWorkflowManagerBean getWFMForAdhoc(TWProcess p) throws Exception {
		EJBWorkflowManagerBean bean = new EJBWorkflowManagerBean();
		bean.ejbCreate(p.getVersioningContext(),
				BasedReference.get(p.getVersioningContext(), Reference.getLocalReference(p.getId())));
		log.log(Level.CONFIG, ">>> ADHOC BEAN IS " + bean);
		log.log(Level.CONFIG, "> EX > " + bean.getExecutionContext());
		return bean;
	}

	@Override
	public EJBWorkflowManagerInterface getWFMForService(TWProcess p) throws Exception {
		// The reference is based on the process's own versioning context, so the created manager
		// works on the same version the caller loaded.
		BasedReference<POType.TWProcess> br = BasedReference.get(p.getVersioningContext(),
				Reference.getLocalReference(p.getId()));
		return getEJBWorkflowManagerHome().create(p.getVersioningContext(), br);
	}

	/**
	 * Creates a manager with no process bound, through the same home lookup.
	 */
	@Override
	public EJBWorkflowManagerInterface getWFMForTask() throws Exception {
		return getEJBWorkflowManagerHome().create();
	}

	@Override
	public TWProcess findServiceByName(String processName) throws Exception {
		NameData data = new NameData(processName);
		return TWProcessFactory.getInstance().findByName(data.context, data.name);
	}

	/**
	 * Only the project and snapshot of callingName are used and its name part is ignored. For
	 * example, callingName "HR@Hire" with processName "Check" finds Check at the tip of HR's
	 * default branch.
	 */
	@Override
	public TWProcess findServiceByName(String processName, String callingName) throws Exception {
		NameData data = new NameData(callingName);
		return TWProcessFactory.getInstance().findByName(data.context, processName);
	}

	@Override
	public TWProcess findServiceByName(String processName, VersioningContext context) throws Exception {
		return TWProcessFactory.getInstance().findByName(context, processName);
	}

	@Override
	public TWClass getTWClassForParameter(TWProcessParameter param) throws Exception {
		return TWClassFactory.getInstance().findByPrimaryKey(param.getVersioningContext(), param.getClassId());
	}

	/**
	 * The versioning context is taken from the class that owns the property's definition rather
	 * than from the property itself.
	 */
	@Override
	public TWClass getTWClassForClassParam(TWClassProperty prop) throws Exception {
		return TWClassFactory.getInstance().findByPrimaryKey(prop.getDefinitionData().getTWClass().getVersioningContext()
				, prop.getClassRef());
	}

	@Override
	public TWClass getTWClassForExtActivityParam(ExternalActivityParameter prop) throws Exception {
		return TWClassFactory.getInstance().findByPrimaryKey(prop.getVersioningContext(), prop.getClassRef());
	}

	/**
	 * Sets the thread versioning context that getTWClassFromName reads. When both arguments are
	 * non-null, the BPD's context is set last and is the one that stays. When both are null, the
	 * thread context is left as it was.
	 */
	@Override
	public void initializeOnCalls(TWProcess service, BPDBusinessProcessDiagramImpl bpd) {
		if (service != null)
			TWObjectFactory.setThreadVersioningContext(service.getVersioningContext());
		if (bpd != null)
			TWObjectFactory.setThreadVersioningContext(bpd.getVersioningContext());
	}

	@Override
	public void initializeOnStartup() {
	}

	@Override
	public String getServiceADHocClassName() {
		return "alrano.api.internal.tw7.ServiceADHoc";
	}

	/**
	 * A null class is rejected here with an internal error rather than passed on to TWObject.
	 */
	@Override
	public TWObject createListFromKlass(TWClass arrayKlass) throws Exception {
		if (arrayKlass == null) {
			throw new AlraNoException("internal error: klass is null");
		}
		return TWObject.newTypedArray(arrayKlass);
	}

	@Override
	public TWObject createObjectFromKlass(TWClass klass) throws Exception {
		if (klass == null) {
			throw new AlraNoException("internal error: klass is null");
		}
		return TWObject.newObject(klass);
	}

	/**
	 * Depends on a thread versioning context set earlier by initializeOnCalls or finishTask;
	 * without one it throws instead of searching.
	 */
	@Override
	public TWClass getTWClassFromName(String klassname) throws Exception {
		VersioningContext vc = TWObjectFactory.getThreadVersioningContext();
		if (vc == null) {
			throw new AlraNoException("TWObjectFactory.getThreadVersioningContext is null");
		}
		VersionDetails vd = VersioningUtils.getVersionDetails(vc);
		return TWClassFactory.getInstance().findByName(vc, klassname);
	}

	/**
	 * The job refers to the service by a local reference and to the item by its id, within the
	 * execution context given.
	 */
	@Override
	public ExecutionJob createJob(ExecutionContext ec, TWProcess service, TWProcessItem item) throws Exception {
		return new ExecutionJob(ec, Reference.getLocalReference(service.getId()), item.getId());
	}

	@Override
	public TWClass getTWClassForVariable(TWProcessVariable pv) throws Exception {
		return TWClassFactory.getInstance().findByPrimaryKey(pv.getVersioningContext(), pv.getClassId());
	}

	/**
	 * A task can carry an attached external activity, a start process reference or neither;
	 * finishTask handles the first two and rejects the third.
	 */
	@Override
	public boolean hasExternalActivityAttached(Task task) {
		return task.getAttachedExternalActivity() != null;
	}

	@Override
	public boolean hasProcessAttached(Task task) {
		return task.getStartProcessReference() != null;
	}

	@Override
	public TWProcess getServiceForTask(Task task) throws Exception {
		// The service is resolved in a runtime context for the task's snapshot with the flag set
		// to true, whereas getExternalActFromTask uses forSnapshot.
		VersioningContext versioningContext = VersioningContext.forRuntime(task.getSnapshotId(), true);
		return TWProcessFactory.getInstance().findByPrimaryKey(versioningContext,
				task.getStartProcessReference());
	}

	/**
	 * Completes a task in these steps: it checks the task's status and converts the posted values
	 * to typed outputs of its service or external activity. It then moves the task to status "32"
	 * and schedules a completion notification with those outputs for the owning BPD instance. It
	 * returns an empty map.
	 */
	@Override
	public Object finishTask(BigDecimal taskId, User user, HttpServletRequest req, String params) throws Exception {
		// Two views of the same task are loaded: the search result supplies status and snapshot,
		// and the persistent task supplies process references and is the record that gets saved.
		Task task = SearchAPIFacadeDelegateFactory.getInstance().newInstance().findTaskById(taskId);

		com.alvilin.client.persistence.Task persistentTask = TaskUtil
				.getTask(com.alvilin.client.persistence.common.ID.get(POType.Task, taskId));
		if (task == null) {
			throw new AlraNoException("No such task " + taskId);
		}
		String status = task.getStatus();

		// Status "32" is also the value this method sets at the end, so a second call for the same
		// task fails here.
		if ("32".equals(status) || "91".equals(status) || "92".equals(status)) {
			throw new AlraNoException("Task has already been closed or deleted");
		}

		Object paramData = null;
		HashMap<String, Object> convOutputs = new HashMap<String, Object>();

		// A non-empty JSON string takes precedence; otherwise the values are read from the
		// request. Either result is then used as a map from parameter name to value.
		if (params != null && params.length() > 0) {
			paramData = JSONObject.parse(params);
		} else {
			paramData = ServiceUtils.createParameterData(req);
		}

		VersioningContext versioningContext = VersioningContext.forSnapshot(task.getSnapshotId());

		// The thread context is set before conversion, so thread-bound lookups made during the
		// rest of this call on this thread resolve in the task's snapshot.
		TWObjectFactory.setThreadVersioningContext(versioningContext);

		BPDToken token = null;

		if (persistentTask.getStartProcessRef() != null) {
			// For a task with a start process, the BPD token comes from the token snapshot of the
			// task's execution context.
			ExecutionContext executionContext = ExecutionContextHelper.getExecutionContextOfTask(taskId);
			token = executionContext.getBPDTokenSnapshot().getToken();
			// Only bother converting the output parameters if there is output
			// data ...
			if (paramData != null && ((Map) paramData).size() > 0) {
				Reference<POType.TWProcess> ref = persistentTask.getStartProcessRef();
				TWProcess service = TWProcessFactory.getInstance().findByPrimaryKey(versioningContext, ref);
				List parameters = service.getProcessParameters();
				for (int i = 0; i < parameters.size(); i++) {
					TWProcessParameter parameter = (TWProcessParameter) parameters.get(i);
					// Only output parameters are taken. A posted value whose name matches an input
					// parameter stays in the map and is reported as unknown further down.
					if (!parameter.isInputParameter() && ((Map) paramData).containsKey(parameter.getName())) {
						TWClass klass = TWClassFactory.getInstance().findByPrimaryKey(versioningContext, parameter.getClassRef());
						Object paramValue = ServiceUtils.convertJSONParameter(((Map) paramData).get(parameter.getName()), versioningContext, parameter.getClassRef());
						// A value that converts to null is rejected with the parameter's class
						// name instead of being passed on as an empty output.
						if (paramValue == null)
							throw new UnsupportedParameterValueException(new Object[] { "params", klass.getName(), "" });
						// Each converted name is removed from the posted map, so whatever remains
						// afterwards is the set of unmatched names. For example, posting
						// {"approved":true,"x":1} against an output named approved leaves {"x":1}.
						convOutputs.put(parameter.getName(), paramValue);
						((Map) paramData).remove(parameter.getName());
					}
				}
			}
		} else if (persistentTask.getAttachedExtActivityRef() != null) {
			// For an external activity, the token and the stored variables come from the saved
			// external task data.
			ExternalTaskData etd = ExternalTaskDataDAO.load(taskId);
			token = etd.getBpdToken();

			// Only bother converting the output parameters if there is output
			// data ...
			if (paramData != null && ((Map) paramData).size() > 0) {
				Reference<POType.ExternalActivity> ref = persistentTask.getAttachedExtActivityRef();
				ExternalActivity ea = ExternalActivityFactory.getInstance().findByPrimaryKey(versioningContext, ref);
				// Every parameter in this list is an output, so no input filter is applied here,
				// unlike the start-process branch.
				List outputParameters = ea.getOutputParameters();
				TreeSet inputParameters = new TreeSet();
				for (int i = 0; i < outputParameters.size(); i++) {
					ExternalActivityParameter parameter = (ExternalActivityParameter) outputParameters.get(i);
					if (((Map) paramData).containsKey(parameter.getName())) {
						TWClass klass = TWClassFactory.getInstance().findByPrimaryKey(versioningContext, parameter.getClassRef());
						Object paramValue = ServiceUtils.convertJSONParameter(((Map) paramData).get(parameter.getName()), versioningContext, parameter.getClassRef());
						if (paramValue == null)
							throw new UnsupportedParameterValueException(new Object[] { "params", klass.getName(), "" });
						convOutputs.put(parameter.getName(), paramValue);
						((Map) paramData).remove(parameter.getName());
					}
				}
				// The converted outputs are merged into the stored variables and saved at this
				// point, before the unknown-name check below runs.
				etd.getVariables().putAll(convOutputs);
				ExternalTaskDataDAO.save(taskId, etd, false);
				log.log(Level.FINE, "CONVERTED OUTPUTS " + convOutputs);
			}

		}

		// Any name left after conversion is unknown. With the earlier example this throws "Unknown
		// parameter(s) [x]", and since the status change comes later, the task's status stays
		// unchanged.
		if (((Map) paramData).size() > 0) {
			throw new AlraNoException("Unknown parameter(s) " + ((Map) paramData).keySet());
		}

		if (token == null) {
			throw new AlraNoException("Task " + taskId + " has neither a start process nor an attached external activity");
		}
		// The status change and save happen only after every check above has passed; the acting
		// user's id is turned into a BigDecimal for the record.
		TaskCore.changeTaskStatus("32", persistentTask, new BigDecimal(user.getUserID()));
		TaskUtil.saveTask(persistentTask);

		// The notification carries the token, the user, the converted outputs, and the read and
		// close times as they stand on the persistent task after the status change.
		TaskActivityCompletedNotification activityNotification = new TaskActivityCompletedNotification(token,
				new BigDecimal(user.getUserID()), null, convOutputs, taskId, persistentTask.getReadDatetime(),
				persistentTask.getCloseDatetime());

		// token is set only when the task has a start process or an attached external activity; a
		// task with neither is rejected before the status change.
		BPDInstanceId bpdInstanceId = token.getBpdInstanceId();
		// Completion reaches the process through the scheduler for the token's BPD instance rather
		// than by a direct call.
		BPDSchedulerHelper.scheduleNotification(bpdInstanceId, activityNotification);
		return new HashMap<String, Object>();
	}

	/**
	 * Builds shortName@name from the BPD's snapshot: short name HR and BPD Hire give "HR@Hire",
	 * which findBPDByName accepts.
	 */
	@Override
	public String calcBPDName(BPD bpd) throws Exception {
		VersioningContext context = VersioningContext.forSnapshot(bpd.getSnapshotId());
		VersionDetails details = VersioningUtils.getVersionDetails(context);
		return details.getShortName() + "@" + bpd.getName();
	}

	/**
	 * Same form as calcBPDName, but the short name comes from the service's own versioning
	 * context; its result can be passed back to findServiceByName.
	 */
	@Override
	public String calcServiceName(TWProcess service) throws Exception {
		VersioningContext context = service.getVersioningContext();
		VersionDetails details = VersioningUtils.getVersionDetails(context);
		return details.getShortName() + "@" + service.getName();
	}

	/**
	 * Starts a new instance through the engine delegate with a reference based in the BPD's
	 * context, then loads the instance record to return its id as a BigDecimal.
	 */
	@Override
	public BigDecimal startBPD(BPDBusinessProcessDiagramImpl bpd, Map<Object, Object> data) throws Exception {
		BasedReference<POType.BPD> ref = BasedReference.get(bpd.getVersioningContext(),
				Reference.getLocalReference(bpd.getId()));
		BPDInstanceId instanceId = BPDEngineServicesDelegateFactory.getInstance().newInstance()
				.startBPD(bpd.getVersioningContext(), ref);
		BPDInstance inst = BPDInstanceFactory.getInstance()
				.findByPrimaryKey(ID.get(POType.BPDInstance, instanceId.getData()));
		return ID.getBigDecimal(inst.getBpdInstanceId());
	}

	/**
	 * The lookup runs in the task's snapshot context and passes true as the extra argument to
	 * findByPrimaryKey.
	 */
	@Override
	public ExternalActivity getExternalActFromTask(Task task) throws Exception {
		VersioningContext versioningContext = VersioningContext.forSnapshot(task.getSnapshotId());
		return ExternalActivityFactory.getInstance().findByPrimaryKey(versioningContext,
				task.getAttachedExternalActivity(), true);
	}

	/**
	 * Builds one map per active favorite that the delegate returns after applying
	 * UnaryPredicateImpl. Each map has the keys displayName, ID and type, plus bpd or service
	 * holding a shortName@name string.
	 */
	@Override
	public ArrayList<HashMap<String, Object>> getFavorites() throws Exception {
		ArrayList<HashMap<String, Object>> ret = new ArrayList<HashMap<String, Object>>();
		UnaryPredicate<Favorite> filter = new UnaryPredicateImpl();
		List<Favorite> favs = RuntimeServicesDelegateFactory.getInstance().newInstance()
				.getActiveFavoritesWithFilter(filter);
		for (Favorite favorite : favs) {
			// skip favorites with a non-zero exposed process type
			if (favorite.getExposedProcessType() != null && favorite.getExposedProcessType().intValue() != 0) {
				continue;
			}
			// Only favorites whose exposed process type is null or zero reach this point.
			HashMap<String, Object> favoriteEntry = new HashMap<String, Object>();

			favoriteEntry.put("displayName", favorite.getDisplayName());
			favoriteEntry.put("ID", favorite.getFavoriteId().toString());

			// the rest of the keys are specific to the favoritable type
			VersioningContext rootContext = VersioningContext.forRuntime(favorite.getSnapshotId(),
					favorite.getTip());
			// Version details come from a runtime context for the favorite's snapshot and tip
			// flag, and they supply the short-name prefix.
			VersionDetails details = VersioningUtils.getVersionDetails(rootContext);
			favoriteEntry.put("type", favorite.getItemType().getExportName());
			if (POType.BPD.equals(favorite.getItemType())) {
				favoriteEntry.put("bpd", details.getShortName() + "@" + favorite.getName());
			} else if (POType.TWProcess.equals(favorite.getItemType())) {
				// For a service, the generic export name written just above is replaced by
				// "service". For example, a service Check in HR gives type "service" and service
				// "HR@Check". Other item types keep only the export name and get no name key.
				favoriteEntry.put("type", "service");
				favoriteEntry.put("service", details.getShortName() + "@" + favorite.getName());
			}

			ret.add(favoriteEntry);
		}
		return ret;
	}

	@Override
	public BPD getBPDFromInstance(com.alvilin.psapi.data.BPDInstance instance) throws Exception {
		log.log(Level.FINE,
				"getting BPD for instance .. " + instance.getBpdID() + " >> " + instance.getBpdInstanceID());
		// The BPD is found by instance id; the BPD id read from the instance appears only in the
		// log line.
		return SearchAPIFacadeDelegateFactory.getInstance().newInstance()
				.findBPDByBPDInstanceId(new BigDecimal(instance.getBpdInstanceID()));

	}

	/**
	 * Searches every process application first, then every toolkit, each in the context named by
	 * its short name. The first non-null result is returned, and a failing lookup is logged at
	 * FINE and skipped. Null means no project held the id.
	 */
	@Override
	public TWProcess findServiceById(String serviceId) throws Exception {

		log.log(Level.FINE, "getting Service (TWProcess) for service id" + serviceId);

		TWProcess service = null;

		// get all PAs
		List<Project> projects = RepositoryServicesDelegateFactory.getInstance().newInstance().getAllProjects(false);
		for (Project project : projects) {
			VersioningContext vctx = RuntimeServicesDelegateFactory.getInstance().newInstance()
					.getVersioningContextByName(project.getShortName());

			try {
				service = TWProcessFactory.getInstance().findByPrimaryKey(vctx,
						com.alvilin.client.persistence.common.ID.get(POType.TWProcess, serviceId));

				if (service != null) {
					return service;
				}
			} catch (Exception ex) {
				log.log(Level.FINE, "getting Service (TWProcess) failed for current project "
						+ project.getShortName() + ">> Exception = " + ex.getMessage());
				log.log(Level.FINE, "Absorbing this exception, trying next project: " + project.getShortName());
				continue;
			}

		}

		// get all TKs
		List<Project> toolkits = RepositoryServicesDelegateFactory.getInstance().newInstance().getAllProjects(true);
		// Toolkits are tried only after no process application returned the service.
		for (Project toolkit : toolkits) {
			VersioningContext vctx = RuntimeServicesDelegateFactory.getInstance().newInstance()
					.getVersioningContextByName(toolkit.getShortName());

			try {
				service = TWProcessFactory.getInstance().findByPrimaryKey(vctx,
						com.alvilin.client.persistence.common.ID.get(POType.TWProcess, serviceId));

				if (service != null) {
					return service;
				}
			} catch (Exception ex) {
				log.log(Level.FINE, "getting Service (TWProcess) failed for current toolkit " + toolkit.getShortName()
						+ ">> Exception = " + ex.getMessage());
				log.log(Level.FINE, "Absorbing this exception, trying next toolkit: " + toolkit.getShortName());
				continue;
			}
		}

		return null;
	}

	/**
	 * Uses the same two-pass search as findServiceById, but the id is parsed with
	 * ID.fromExternalString rather than built with ID.get and a type.
	 */
	@Override
	public ExternalActivity findExternalActivityById(String id) throws Exception {

		log.entering(this.getClass().toString(), "findExternalActivityById", id);

		ExternalActivity ea = null;

		// get all PAs
		List<Project> projects = RepositoryServicesDelegateFactory.getInstance().newInstance().getAllProjects(false);
		for (Project project : projects) {
			VersioningContext vctx = RuntimeServicesDelegateFactory.getInstance().newInstance()
					.getVersioningContextByName(project.getShortName());

			try {
				ea = ExternalActivityFactory.getInstance().findByPrimaryKey(vctx,
						com.alvilin.client.persistence.common.ID.fromExternalString(id));

				if (ea != null) {
					return ea;
				}
			} catch (Exception ex) {
				log.log(Level.FINE, "getting ExternalActivity failed for current project " + project.getShortName()
						+ ">> Exception = " + ex.getMessage());
				log.log(Level.FINE, "Absorbing this exception, trying next project: " + project.getShortName());
				continue;
			}

		}

		// get all TKs
		List<Project> toolkits = RepositoryServicesDelegateFactory.getInstance().newInstance().getAllProjects(true);
		for (Project toolkit : toolkits) {
			VersioningContext vctx = RuntimeServicesDelegateFactory.getInstance().newInstance()
					.getVersioningContextByName(toolkit.getShortName());

			try {
				ea = ExternalActivityFactory.getInstance().findByPrimaryKey(vctx,
						com.alvilin.client.persistence.common.ID.fromExternalString(id));

				if (ea != null) {
					return ea;
				}
			} catch (Exception ex) {
				log.log(Level.FINE, "getting ExternalActivity failed for current project " + toolkit.getShortName()
						+ ">> Exception = " + ex.getMessage());
				log.log(Level.FINE, "Absorbing this exception, trying next project: " + toolkit.getShortName());
				continue;
			}
		}

		// Reached only when neither the process applications nor the toolkits returned a match.
		return null;
	}

}
