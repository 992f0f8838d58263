/*
 * Maps process instances and process definitions from the process engine into REST data objects.
 * describeBPDInstance is the main path: it looks up the instance, its tasks, special tasks and
 * documents, and then fills only the parts the caller asked for (header, data and diagram). For
 * the diagram it collects live token ids from the execution tree and task ids per flow object. It
 * then passes both to getBpdModel, which resolves a versioning context and builds header, data
 * model and diagram from the definition. evaluateExpression runs script inside a locked instance,
 * and the remaining public methods build action lists and simple result objects.
 */
package com.ibm.bpm.rest.jaxb.mapping;

import com.ibm.bpm.rest.internal.InternalAPIManager;
import com.ibm.bpm.rest.util.JAXBUtils;
import com.ibm.bpm.rest.util.JSONConvertor;
import com.ibm.bpm.rest.util.JSONReturn;
import com.ibm.bpm.rest.util.ModelUtils;
import com.ibm.bpm.rest.util.PartsHelper;
import com.ibm.bpm.rest.util.Utils;
import com.ibm.bpm.rest.v1.data.process.Action;
import com.ibm.bpm.rest.v1.data.process.ActionResult;
import com.ibm.bpm.rest.v1.data.process.AttachedTimerType;
import com.ibm.bpm.rest.v1.data.process.BPDModel;
import com.ibm.bpm.rest.v1.data.process.CommentsType;
import com.ibm.bpm.rest.v1.data.process.DataModelType;
import com.ibm.bpm.rest.v1.data.process.DiagramType;
import com.ibm.bpm.rest.v1.data.process.DocumentsType;
import com.ibm.bpm.rest.v1.data.process.Event;
import com.ibm.bpm.rest.v1.data.process.HeaderType;
import com.ibm.bpm.rest.v1.data.process.LanesType;
import com.ibm.bpm.rest.v1.data.process.LinesType;
import com.ibm.bpm.rest.v1.data.process.MilestoneType;
import com.ibm.bpm.rest.v1.data.process.ProcessDetails;
import com.ibm.bpm.rest.v1.data.process.SendMessageStatus;
import com.ibm.bpm.rest.v1.data.process.StepType;
import com.ibm.bpm.rest.v1.data.task.TaskDetails;
import com.ibm.bpm.wle.api.InstanceDoesNotExistException;
import com.ibm.bpm.wle.api.ProcessEvaluateErrorException;
import com.ibm.bpm.wle.api.ProjectDoesNotExistException;
import com.ibm.bpm.wle.api.SnapshotDoesNotExistException;
import com.ibm.bpm.wle.util.WleInstanceStatus;
import com.alvilin.bpd.component.flowcomponent.activity.model.BPDActivityImpl;
import com.alvilin.bpd.component.flowcomponent.activity.model.BPDActivityImplementation;
import com.alvilin.bpd.component.flowcomponent.activity.model.subbpdactivity.BPDSubBpdActivityImpl;
import com.alvilin.bpd.component.flowcomponent.activity.model.taskactivity.BPDExternalTaskActivityImpl;
import com.alvilin.bpd.component.flowcomponent.activity.model.taskactivity.BPDTaskActivityImpl;
import com.alvilin.bpd.component.flowcomponent.common.model.BPDFlowComponentModel;
import com.alvilin.bpd.component.flowcomponent.common.model.BPDFlowComponentModelImpl;
import com.alvilin.bpd.component.flowcomponent.common.worker.BPDFlowComponentWorker;
import com.alvilin.bpd.component.flowcomponent.event.model.BPDEvent;
import com.alvilin.bpd.component.flowcomponent.event.model.BPDEventAction;
import com.alvilin.bpd.component.flowcomponent.event.model.BPDEventImpl;
import com.alvilin.bpd.component.flowcomponent.event.model.BPDTimerEventActionImpl;
import com.alvilin.bpd.component.flowcomponent.event.worker.EventWorker;
import com.alvilin.bpd.component.flowcomponent.gateway.model.BPDGatewayImpl;
import com.alvilin.bpd.model.impl.BPDBusinessProcessDiagramImpl;
import com.alvilin.bpd.model.impl.BPDControlPointImpl;
import com.alvilin.bpd.model.impl.BPDFlowImpl;
import com.alvilin.bpd.model.impl.BPDFlowObjectImpl;
import com.alvilin.bpd.model.impl.BPDLaneImpl;
import com.alvilin.bpd.model.impl.BPDLocalVariableImpl;
import com.alvilin.bpd.model.impl.BPDMilestoneImpl;
import com.alvilin.bpd.model.impl.BPDPoolImpl;
import com.alvilin.bpd.model.runtime.BPDFlowObject;
import com.alvilin.bpd.runtime.BPDInstanceId;
import com.alvilin.bpd.runtime.engine.AttachedFlowObjectExecutionTreeNode;
import com.alvilin.bpd.runtime.engine.BPDExecutionContext;
import com.alvilin.bpd.runtime.engine.BPDExecutionTree;
import com.alvilin.bpd.runtime.engine.BPDExecutionTreeNode;
import com.alvilin.bpd.runtime.engine.BPDInstanceDAO;
import com.alvilin.bpd.runtime.engine.BPDToken;
import com.alvilin.bpd.runtime.engine.util.LockBPDInstanceCommand;
import com.alvilin.client.delegate.AuthorizationAPIDelegateFactory;
import com.alvilin.client.delegate.BPDEngineServicesDelegateFactory;
import com.alvilin.client.delegate.ProcessAPIFacadeDelegateFactory;
import com.alvilin.client.delegate.SearchAPIFacadeDelegateFactory;
import com.alvilin.client.delegate.UserGroupAPIFacadeDelegateFactory;
import com.alvilin.client.persistence.BPDInstanceFactory;
import com.alvilin.client.persistence.Project;
import com.alvilin.client.persistence.ProjectFactory;
import com.alvilin.client.persistence.Snapshot;
import com.alvilin.client.persistence.SnapshotFactory;
import com.alvilin.client.persistence.TWClass;
import com.alvilin.client.persistence.TWClassFactory;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.LegacyIDHelper;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.component.common.workflow.WorkflowManagerException;
import com.alvilin.core.AlraNoException;
import com.alvilin.data.DocumentShell;
import com.alvilin.psapi.data.BPD;
import com.alvilin.psapi.data.BPDInstance;
import com.alvilin.psapi.data.ColumnSorter;
import com.alvilin.psapi.data.Task;
import com.alvilin.server.ejb.bpd.BPDInstanceAction;
import com.alvilin.server.ejb.bpd.BPDInstanceDescriptor;
import com.alvilin.server.ejb.bpd.BPDInstanceDescriptorNode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.datatype.DatatypeConfigurationException;

import org.mozilla.javascript.NativeJavaObject;

/**
 * Mapping utilities for BPD artefacts
 */
public class BPDMappingUtils {

	/**
	 * Used only for entering/exiting and FINE tracing; nothing here logs above FINE.
	 */
	private static final Logger logger = Logger.getLogger(BPDMappingUtils.class.getName());
	/**
	 * Shared static sorter passed to both task queries in describeBPDInstance. It is set up once
	 * in the static block below and never changed afterwards.
	 */
	private static ColumnSorter COLUMN_SORTER = new ColumnSorter();
	static {
		COLUMN_SORTER.setFirstColumn("Participant");
		COLUMN_SORTER.setFirstColumn("Task Received Date");
	}

	/**
	 * Describe the BPD Instance
	 * @param bpdInstanceID
	 * @param parts
	 * @return
	 * @throws Exception
	 */
	public static ProcessDetails describeBPDInstance (BigDecimal bpdInstanceID, String parts)
	throws Exception
	{
		// The finally block pairs this entry trace with an exit trace even when a lookup throws.
		logger.entering(BPDMappingUtils.class.getName(), "describeBPDInstance");

		// The second argument is passed as true in every PartsHelper use here; the same parts
		// string is handed on to getBpdModel for the diagram.
		PartsHelper requestedParts = new PartsHelper(parts, true);
		ProcessDetails processDetails = new ProcessDetails();

		try {
			// A missing instance is reported as InstanceDoesNotExistException before any other
			// lookup is made.
			BPDInstance instance = SearchAPIFacadeDelegateFactory.getInstance().newInstance().findBPDInstanceById(bpdInstanceID);

			if (instance == null) {
				throw new InstanceDoesNotExistException(new Object[]{bpdInstanceID});
			}

			BPD bpd = InternalAPIManager.getAPI().getBPDFromInstance(instance);
			logger.log(Level.FINE,  "Instance IS " + instance);
			logger.log(Level.FINE,  "BPD IS " + bpd);

			// Tasks, special tasks, documents and the persistence record are fetched whatever
			// parts were requested, because the header and diagram branches both depend on them.
			List<Task> tasks = SearchAPIFacadeDelegateFactory.getInstance().newInstance().findTasksByBPDInstanceId(bpdInstanceID, COLUMN_SORTER);
			Collection<Task> comments = ProcessAPIFacadeDelegateFactory.getInstance().newInstance().getSpecialTasks(bpdInstanceID, COLUMN_SORTER);
			Collection<DocumentShell> docs =  ProcessAPIFacadeDelegateFactory.getInstance().newInstance().getDocumentsByBPDInstanceId(bpdInstanceID);
			// The persistence record is keyed by the search result's instance id. Its snapshot id
			// decides the process app and snapshot named in the header.
			com.alvilin.client.persistence.BPDInstance bpdInstanceRecord =
					BPDInstanceFactory.getInstance().findByPrimaryKey(ID.get(POType.BPDInstance, new BigDecimal(instance.getBpdInstanceID())));
			Snapshot snapshot = SnapshotFactory.getInstance().findByPrimaryKey(bpdInstanceRecord.getSnapshotId());

			if (requestedParts.isPartRequested("header")) {

				processDetails.setDescription(bpd.getDescription());
				// The int cast narrows the long exec status so it can go through the switch in
				// getWPSProcessState.
				processDetails.setExecutionState (getWPSProcessState ((int)instance.getExecStatus()));
				processDetails.setLastModificationTime(Utils.asXMLGregorianCalendar(instance.getLstMdfDate()));
				processDetails.setProcessTemplateName(bpd.getName());
				processDetails.setPiid(String.valueOf(bpdInstanceID));
				processDetails.setProcessTemplateID (ID.toExternalString(LegacyIDHelper.fromLong(com.alvilin.client.persistence.common.POType.BPD, bpd.getBpdID())));

				// The project is looked up twice by the same id, once for the short name (acronym)
				// and once for the full name.
				String processAppAcronym = ProjectFactory.getInstance().findByPrimaryKey(snapshot.getProjectId()).getShortName();
				String processAppName    = ProjectFactory.getInstance().findByPrimaryKey(snapshot.getProjectId()).getName();
				processDetails.setProcessAppName(processAppName);
				processDetails.setProcessAppAcronym(processAppAcronym);
				processDetails.setSnapshotName(snapshot.getName());
				processDetails.setSnapshotID(ID.toExternalString(snapshot.getId()));

				// Only the Failed branch copies the instance error, so instanceError stays null
				// for every other status.
				long inStatus = instance.getExecStatus();
				String inStatusStr = null;
				String failedErrorMessage = null;

				if (inStatus == WleInstanceStatus.COMPLETED) {
					inStatusStr = "Completed";
				} else if (inStatus == WleInstanceStatus.FAILED)  {
					inStatusStr = "Failed";
					failedErrorMessage = instance.getError();
				} else if (inStatus == WleInstanceStatus.ACTIVE) {
					inStatusStr = "Active";
				} else if (inStatus == WleInstanceStatus.TERMINATED) {
					inStatusStr = "Terminated";
				} else if (inStatus == WleInstanceStatus.SUSPENDED) {
					inStatusStr = "Suspended";
				}
				// This runs after the first setExecutionState call, so when the header part is requested, the execution
				// state ends up as the label chosen here rather than the STATE_ value. An exec
				// status other than 1, 2, 3, 4 or 6 leaves it null.
				processDetails.setExecutionState(inStatusStr);
				processDetails.setInstanceError(failedErrorMessage);
				processDetails.setName(instance.getName());
				processDetails.setDueDate(Utils.asXMLGregorianCalendar(instance.getDueDate()));
				processDetails.setCreationTime(Utils.asXMLGregorianCalendar(instance.getCreateDate()));

				// Special tasks become comments, ordinary tasks become full task details, and
				// hidden documents are dropped inside getDocuments.
				List<CommentsType> commentsList = getComments(comments);
				processDetails.getComments().addAll(commentsList);
				List<TaskDetails> taskDetails = getTasks(tasks);
				processDetails.getTasks().addAll(taskDetails);
				List<DocumentsType> documents = getDocuments(docs);
				processDetails.getDocuments().addAll(documents);

			}


			if (requestedParts.isPartRequested("data")){

				// The expression runs inside the instance's execution context, so tw.local refers
				// to this instance's variables. Its result already is JSON text, written as is.
				Object data = evaluateExpression(new BPDInstanceId(new BigDecimal(instance.getBpdInstanceID())),"(Packages.com.ibm.bpm.rest.util.JSONUtil.TWObjectToJSON(tw.local))");

				// JSONReturn wraps the string form of the result; a null result becomes the text
				// "null" through String.valueOf.
				JSONConvertor jsonConvertor = new JSONConvertor ();
				String json = jsonConvertor.asJson(new JSONReturn(String.valueOf(data)));
				processDetails.setData(json);

			}

			if (requestedParts.isPartRequested("diagram")) {

				// Tokens are gathered from the stored execution tree, keyed by flow object id, so
				// getDiagram can attach them to steps and timers.
				BPDExecutionContext executionContext = BPDInstanceDAO.getBPDExecutionContext(bpdInstanceRecord);
				BPDExecutionTree treeNode = executionContext.getExecutionTree();
				// The map is a raw HashMap but holds String keys and Set<String> values, the types
				// getAssociatedTokens and getDiagram expect.
				HashMap tokensMap = new HashMap<String, Set<String>>();
				getAssociatedTokens(treeNode.getRoot(), tokensMap);

				HashMap<String,String> taskIdsMap = new HashMap<String,String>();
				// If several tasks were created by the same flow object, put overwrites the entry,
				// so the last task in sorter order is the one linked to the step.
				for (Task task: tasks ){
					taskIdsMap.put(task.getCreatedByBpdIDFlowObjectID(),String.valueOf(task.getTaskID()));
				}
				// processAppId is passed as null, so getBpdModel works out the process app from
				// the BPD's snapshot id. The diagram therefore reflects the snapshot the BPD
				// belongs to.
				BPDModel model = getBpdModel(ID.toExternalString(LegacyIDHelper.fromLong(com.alvilin.client.persistence.common.POType.BPD, bpd.getBpdID())), null, ID.toExternalString(bpd.getSnapshotId()), parts, tokensMap, taskIdsMap);
				DiagramType diagramType = model.getDiagram();
				processDetails.setDiagram(diagramType);
			}

			return processDetails;

		} finally {
			logger.exiting(BPDMappingUtils.class.getName(), "describeBPDInstance");
		}
	}

	/**
	 * Collects the token ids of the execution tree per flow object id; tokens of
	 * attached timer events are keyed by the timer event action id.
	 */
	private static void getAssociatedTokens(BPDExecutionTreeNode node, HashMap<String,Set<String>> tokensMap)
	throws WorkflowManagerException, AlraNoException  {

		// Only nodes that hold a token add an entry, but the walk still descends into children of
		// token-less nodes, so the whole tree is visited depth first.
		if(node.getToken() != null) {
			BPDToken token = node.getToken();
			String key =  node.getFlowObject().getBpmnId().getObjectId();

			// Attached timer events are keyed differently so their tokens land on the attached
			// timer entries in getDiagram instead of on the host step. Attached nodes without a
			// timer guid keep the flow object key.
			if (node instanceof AttachedFlowObjectExecutionTreeNode) {
				BPDFlowComponentWorker worker = ((AttachedFlowObjectExecutionTreeNode) node).getWorker();
				if (worker instanceof EventWorker) {
					EventWorker eventWorker = (EventWorker)worker;
					if (eventWorker.getTimerGuid() != null) {
						key = eventWorker.getEventActionId().getObjectId();
					}
				}
			}
			// Sets accumulate across nodes. Two nodes with the same key, for example tokens T1 and
			// T2 on one flow object, give one entry holding both ids, and duplicate ids collapse.
			Set<String> tokenIdSet;
			if (tokensMap.containsKey(key)) {
				tokenIdSet = tokensMap.get(key);
			} else {
				tokenIdSet =  new HashSet<String>();
			}
			tokenIdSet.add(token.getTokenId());
			tokensMap.put(key,tokenIdSet);
		}
		if(node.getChildren()!= null) {
			for (Iterator iter = node.getChildren().iterator(); iter.hasNext();) {
				BPDExecutionTreeNode child = (BPDExecutionTreeNode)iter.next();
				getAssociatedTokens(child, tokensMap);
			}
		}
	}
	/**
	 * Returns a BPD Model for the BPD or Snapshot Id
	 * @return
	 * @throws Exception
	 */
	public static BPDModel getBpdModel (String bpdId, String processAppId, String snapshotId, String parts, HashMap<String, Set<String>> tokensMap, HashMap<String,String> associatedTasksMap)
	throws Exception{

		// The context decides which version of the BPD is read. When neither id resolves one, the
		// method stops early with an empty model.
		VersioningContext context = null;

		logger.entering(BPDMappingUtils.class.getName(), "getBpdModel");
		logger.log(Level.FINE,  "BPD id is " + bpdId);
		logger.log(Level.FINE,  "Process App id is " + processAppId);
		logger.log(Level.FINE,  "Snapshot id is " + snapshotId);
		try {
			PartsHelper requestedParts = new PartsHelper(parts, true);
			context = getVersioningContextFromId(snapshotId, processAppId);

			BPDModel model = new BPDModel();

			if (context == null) {
				logger.log(Level.FINE,  "Unable to create VersioningContext. Returning empty BPDModel.");
				return model;
			}

			// The process app id is only needed for the diagram's processAppID. When the caller
			// gave just a snapshot, it is taken from that snapshot's project.
			if (processAppId == null && snapshotId != null) {
				Snapshot snapshot = SnapshotFactory.getInstance().findByPrimaryKey(ID.fromExternalString(snapshotId));
				processAppId = ID.toExternalString(snapshot.getProjectId());
			}

			// The BPD id is resolved within the versioning context, so the same id can give
			// different content in different snapshots.
			BPDBusinessProcessDiagramImpl bpd = InternalAPIManager.getAPI().findBPDById(ID.fromExternalString(bpdId), context);

			// Each part is built independently; any part that was not requested stays unset on the
			// model.
			if (requestedParts.isPartRequested("header")) {
				HeaderType headerType = getHeader(bpd);
				model.setHeader(headerType);
			}

			if (requestedParts.isPartRequested("dataModel")) {
				DataModelType dataModel = getDataModel(bpd);
				model.setDataModel(dataModel);
			}

			if (requestedParts.isPartRequested("diagram")) {
				DiagramType diagramType = getDiagram(bpd, processAppId, tokensMap, associatedTasksMap);
				model.setDiagram(diagramType);
			}

			return model;

		} finally {
			logger.exiting(BPDMappingUtils.class.getName(), "getBpdModel");
		}
	}


	/**
	 * Builds the versioning context of the snapshot, or else of the tip of the
	 * default snapshot's branch of the process app; null if neither id is given.
	 */
	public static VersioningContext getVersioningContextFromId(String snapshotId, String processAppId) throws Exception {

		// When both ids are given, the snapshot id takes precedence and the process app id is
		// ignored. When both are null the method returns null without throwing.
		VersioningContext context = null;
		logger.entering(BPDMappingUtils.class.getName(), "getVersioningContextFromId");

		if (snapshotId != null) {

			Snapshot snapshot = SnapshotFactory.getInstance().findByPrimaryKey(ID.fromExternalString(snapshotId));

			if(snapshot == null)
				throw new SnapshotDoesNotExistException(new Object[]{snapshotId});

			// A snapshot context pins reads to that exact snapshot.
			context = VersioningContext.forSnapshot(snapshot.getId());

		} else if (processAppId != null) {

			Project project = ProjectFactory.getInstance().findByProjectId(ID.fromExternalString(processAppId));

			if(project == null)
				throw new ProjectDoesNotExistException(new Object[]{processAppId});

			// Without a snapshot, reads follow the tip of the branch that the project's default
			// snapshot sits on, so they see the latest content on that branch.
			Snapshot defaultSnapshot = SnapshotFactory.getInstance().findDefaultInProject(project);

			context = VersioningContext.forTipOfBranch(defaultSnapshot.getBranchId());
		}


		logger.exiting(BPDMappingUtils.class.getName(), "getVersioningContextFromId");
		return context;
	}


	/**
	 * Header Mapping Utility
	 * @param bpd
	 * @return
	 * @throws Exception
	 */
	private static HeaderType getHeader(BPDBusinessProcessDiagramImpl bpd) throws Exception {
		logger.entering(BPDMappingUtils.class.getName(), "getHeader");
		HeaderType header = new HeaderType();
		// The id is written in the external string form, the same form getBpdModel accepts back
		// through ID.fromExternalString.
		header.setID(ID.toExternalString(bpd.getId()));
		header.setName(bpd.getName());
		header.setDescription(bpd.getDocumentation());
		logger.exiting(BPDMappingUtils.class.getName(), "getHeader");
		return header;
	}


	/**
	 * Data Model Mapping Utility
	 * @param bpd
	 * @return
	 * @throws Exception
	 */
	private static DataModelType getDataModel(BPDBusinessProcessDiagramImpl bpd) throws Exception {
		logger.entering(BPDMappingUtils.class.getName(), "getDataModel");
		// One set is shared by all three calcVarMap calls, so the validation map covers classes
		// used by inputs, outputs and private variables together. A class used in several places
		// appears once.
		HashSet<TWClass> validationClasses = new HashSet<TWClass>();
		// Only the first pool is read; the method fails if the BPD has no pools.
		BPDPoolImpl pool = bpd.getPools().get(0);

		DataModelType modelType = new DataModelType();
		modelType.setInputs(calcVarMap(pool.getInputParameters(), validationClasses, bpd.getVersioningContext()));
		modelType.setOutputs(calcVarMap(pool.getOutputParameters(), validationClasses, bpd.getVersioningContext()));
		modelType.setProperties(calcVarMap(pool.getPrivateVariables(), validationClasses, bpd.getVersioningContext()));
		// The map is built as a plain Java map first and then converted to the JAXB map type
		// stored on the model.
		Map<String, Object> javaMap = ModelUtils.buildValidationMap(validationClasses);
		com.ibm.bpm.rest.v1.data.common.Map jaxbMap = JAXBUtils.toJAXBMap(javaMap);
		modelType.setValidation(jaxbMap);

		logger.exiting(BPDMappingUtils.class.getName(), "getDataModel");
		return modelType;
	}


	/**
	 * Diagram Model Mapping Utility
	 * @param bpd
	 * @return
	 * @throws Exception
	 */
	private static DiagramType getDiagram(BPDBusinessProcessDiagramImpl bpd, String processAppId, HashMap<String,Set<String>> tokensMap, HashMap<String, String> associatedTasksMap) throws Exception {
		logger.entering(BPDMappingUtils.class.getName(), "getDiagram");
		DiagramType diagramType = new DiagramType();
		// This is the value getBpdModel filled in, or the one it resolved from the snapshot when
		// the caller passed null.
		diagramType.setProcessAppID(processAppId);
		BPDPoolImpl pool = bpd.getPools().get(0);
		// Lanes and milestones are copied in pool order; only the first pool is used, as in
		// getDataModel.
		List<BPDLaneImpl> bpdlanes = pool.getLanes();

		for( BPDLaneImpl lane : bpdlanes ) {
			LanesType laneType = new LanesType();
			laneType.setName(lane.getName());
			laneType.setHeight(lane.getHeight());
			laneType.setSystem(lane.getSystemLane());
			diagramType.getLanes().add(laneType);
		}

		List<BPDMilestoneImpl> milestones = pool.getMilestones();

		for( BPDMilestoneImpl ms : milestones ) {

			MilestoneType milestoneType = new MilestoneType();
			milestoneType.setName(ms.getName());
			milestoneType.setWidth(ms.getWidth());
			diagramType.getMilestone().add(milestoneType);
		}

		List<BPDFlowObjectImpl> bpdflowobjects = bpd.getAllFlowObjects();
		for( BPDFlowObjectImpl flowo : bpdflowobjects ) {
			StepType stepType = new StepType();
			stepType.setID(flowo.getBpmnId().getObjectId());
			stepType.setName(flowo.getName());
			// x is kept for the milestone search below, which compares running milestone widths
			// with the step's horizontal position.
			int x = flowo.getPosition().getX();
			stepType.setX(flowo.getPosition().getX());
			stepType.setY(flowo.getPosition().getY());

			// Milestones are laid out left to right, each as wide as its width. For widths 100 and
			// 200 and x = 150: the running sum reaches 100, which is not above 150, then 300,
			// which is, so the step goes to the second milestone. x = 100 also goes to the second,
			// because the test is strictly greater.
			if (milestones.size() > 0) {

				// find out which milestone the task belongs
				int mx = 0;
				for (BPDMilestoneImpl milestone : milestones) {
					mx += milestone.getWidth();
					if (mx > x) {
						stepType.setMilestone(milestone.getName());
						break;
					}
				}

				// if not found, add to last
				if (stepType.getMilestone() == null) {
					// Reached when x is at or past the total width, for example x = 400 with
					// widths 100 and 200. The list is non-empty here because every pool milestone
					// was added above.
					List<MilestoneType> milestoneData = diagramType.getMilestone();
					MilestoneType mt = milestoneData.get(milestoneData.size() - 1);
					stepType.setMilestone(mt == null ? null : mt.getName());
				}
			}


			stepType.setLane(flowo.getLane().getName());
			// The colour only applies when colorInput is exactly "Color"; the integer from
			// getDropIconUrl is used as an index into these eight names, so 0 gives "Default".
			String[] colors = new String[] { "Default", "Red", "Orange", "Yellow", "Green", "Blue", "Purple", "Gray", };
			String colorInput = flowo.getColorInput();
			if (colorInput != null && colorInput.equals("Color")) {
				Integer color = flowo.getDropIconUrl();
				if (color != null) {
					stepType.setColor(colors[color]);
				}
			}

			// Each outgoing flow becomes one line to its target's object id. Control points are
			// joined with no separator, so points (10,20) and (30,40) give "(10,20)(30,40)", and a
			// straight flow gives "".
			for (Object flowLine: flowo.getOutgoingFlows()) {
				BPDFlowImpl flow = (BPDFlowImpl)flowLine;
				BPDFlowObject target = flow.getTargetPort().getObject();
				String targetId = target.getBpmnId().getObjectId();
				LinesType linesType = new LinesType();
				linesType.setTo(targetId);
				StringBuffer sb = new StringBuffer();
				List points = flow.getControlPoints();
				for (Object point : points) {
					BPDControlPointImpl controlPoint = (BPDControlPointImpl)point;
					sb.append("("+controlPoint.getX()+","+controlPoint.getY()+")");
				}
				linesType.setPoints(sb.toString());
				stepType.getLines().add(linesType);
			}

			// Components that are none of event, gateway or activity leave the step type unset.
			// Activities with another implementation get type "activity" but no activityType or
			// externalID.
			BPDFlowComponentModelImpl component = (BPDFlowComponentModelImpl)flowo.getComponent();
			if( component instanceof BPDEventImpl)
				stepType.setType("event");
			else if (component instanceof BPDGatewayImpl)
				stepType.setType("gateway");
			else if ( component instanceof BPDActivityImpl) {
				BPDActivityImpl activity = (BPDActivityImpl)component;
				stepType.setType("activity");

				BPDActivityImplementation impl= activity.getImplementation();

				if( impl instanceof BPDExternalTaskActivityImpl ) {
					BPDExternalTaskActivityImpl externalTask = (BPDExternalTaskActivityImpl) impl;
					stepType.setActivityType("externalActivity");
					stepType.setExternalID(getExternalID (externalTask.getAttachedActivityId()));
				} else if (impl instanceof BPDSubBpdActivityImpl) {
					BPDSubBpdActivityImpl subBpdActivity = (BPDSubBpdActivityImpl)impl;
					stepType.setActivityType("subBpd");
					stepType.setExternalID(getExternalID (subBpdActivity.getAttachedProcessId()));
				} else if( impl instanceof BPDTaskActivityImpl ) {

					BPDTaskActivityImpl taskActivity = (BPDTaskActivityImpl) impl;
					stepType.setActivityType("task");
					stepType.setExternalID(getExternalID ( taskActivity.getAttachedActivityId()));

				}
				if (logger.isLoggable(Level.FINE)) {
					logger.fine("activityType = " + stepType.getActivityType());
					logger.fine("ID ="+ stepType.getID());
					logger.fine("externalID = " + stepType.getExternalID());
				}
			}

			// The maps are keyed by the object id set on the step; both are null when getBpdModel
			// is called without an instance, so no task or token ids are added then.
			if( associatedTasksMap != null && associatedTasksMap.containsKey(stepType.getID())) {
				stepType.setTaskID(associatedTasksMap.get(stepType.getID()));
			}

			if( tokensMap != null && tokensMap.containsKey(stepType.getID()) ) {
				stepType.getTokenID().addAll(tokensMap.get(stepType.getID()));
			}

			// Only attached components whose type is "Event" and that have a timer action are
			// looked at. Every event action with action type 2 becomes an AttachedTimerType under
			// this step.
			for (Object eventObj: flowo.getAttachedEvents()) {
				BPDFlowObject event = (BPDFlowObject)eventObj;
				BPDFlowComponentModel model = event.getComponent();
				if (model.getComponentType().equals("Event")) {
					BPDEvent bpdEvent = (BPDEvent)model;

					if (bpdEvent.hasTimerEventAction()) {
						for (Object actionObj: bpdEvent.getEventActions()) {
							BPDEventAction action = (BPDEventAction)actionObj;
							if (action.getActionType().equals(2)) {
								BPDTimerEventActionImpl actionImpl = (BPDTimerEventActionImpl)action.getImplementation();
								AttachedTimerType timerType = new AttachedTimerType();
								timerType.setID(actionImpl.getBpmnId().getObjectId());
								timerType.setName(event.getName());
								timerType.setDescription(event.getDocumentation());
								// getAssociatedTokens keyed attached timer tokens by event action
								// id. The lookup here uses the timer action implementation's
								// object id.
								if( tokensMap != null && tokensMap.containsKey(timerType.getID())){
									timerType.getTokenID().addAll(tokensMap.get(timerType.getID()));
								}
								stepType.getAttachedTimer().add(timerType);
							}
						}
					}
				}
			}
			diagramType.getStep().add(stepType);
		}

		logger.exiting(BPDMappingUtils.class.getName(), "getDiagram");
		return diagramType;
	}

	private static String getExternalID(Reference ref ){

		String extIDString = null;

		// A null reference, or one whose target id is null, gives a null external id.
		if ( ref != null) {
			ID extID = Reference.getTargetId(ref);
			if(extID != null)
				extIDString = ID.toExternalString(extID);
		}
		return extIDString;
	}

	/**
	 * Maps each variable name to its type, list flag and description, and collects
	 * the referenced classes for the validation map.
	 */
	private static com.ibm.bpm.rest.v1.data.common.Map calcVarMap(List<BPDLocalVariableImpl> localVariables,
			HashSet<TWClass> validationClasses,
			VersioningContext versioningContext) throws Exception {

		logger.entering(BPDMappingUtils.class.getName(), "calcVarMap");
		com.ibm.bpm.rest.v1.data.common.Map varmap = new com.ibm.bpm.rest.v1.data.common.Map();

		// Each variable becomes an entry keyed by its name, holding "type", "isList" and, only
		// when not empty, "description". Its class, plus whatever ModelUtils.addAllClasses adds
		// for it, goes into the shared validation set.
		for (BPDLocalVariableImpl variable : localVariables) {
			com.ibm.bpm.rest.v1.data.common.Map variableDetails = new com.ibm.bpm.rest.v1.data.common.Map();
			// The class is resolved in the BPD's own versioning context so that the type name
			// matches that version.
			TWClass twClass = TWClassFactory.getInstance().findByPrimaryKey(versioningContext, variable.getClassId());
			JAXBUtils.put(variableDetails, "type", twClass.getName());
			JAXBUtils.put(variableDetails, "isList", variable.getArrayOf().booleanValue());
			if (variable.getDescription() != null && !"".equals(variable.getDescription())) {
				JAXBUtils.put(variableDetails,"description", variable.getDescription());
			}
			JAXBUtils.put(varmap, variable.getName(), variableDetails);

			validationClasses.add(twClass);
			ModelUtils.addAllClasses(twClass, validationClasses);
		}
		logger.exiting(BPDMappingUtils.class.getName(), "calcVarMap");
		return varmap;
	}

	/**
	 * Convert  WLE process state to WPS Process States
	 * @param wleProcessState
	 */
	public static String getWPSProcessState (int wleProcessState) {

		logger.entering(BPDMappingUtils.class.getName(), "getWPSProcessState");
		logger.log(Level.FINE, "WLE Process state: " + wleProcessState);

		String wpsProcessState = null;

		// The case labels cover five statuses; any other value falls through and the method
		// returns null.
		switch (wleProcessState) {
		case WleInstanceStatus.ACTIVE:
			wpsProcessState = "STATE_RUNNING";
			break;
		case WleInstanceStatus.COMPLETED:
			wpsProcessState = "STATE_FINISHED";
			break;
		case WleInstanceStatus.FAILED:
			wpsProcessState = "STATE_FAILED";
			break;
		case WleInstanceStatus.TERMINATED:
			wpsProcessState = "STATE_TERMINATED";
			break;
		case WleInstanceStatus.SUSPENDED:
			wpsProcessState = "STATE_SUSPENDED";
			break;

		}

		logger.log(Level.FINE, "WLE Process state: " + wleProcessState);
		logger.exiting(BPDMappingUtils.class.getName(), "getWPSProcessState");
		return wpsProcessState;

	}

	private static List<CommentsType> getComments(Collection<Task>tasks) throws Exception {
		logger.entering(BPDMappingUtils.class.getName(), "getComments");
		try {
			List<CommentsType> list = new ArrayList<>();

			for (Task task : tasks) {
				CommentsType commentsType  = new CommentsType();
				// A positive user id wins over a group: the user's name is used, otherwise the
				// group's description, and when both ids are zero or less the comment has an empty
				// who.
				String assignedToWho = "";

				if (task.getUserID() > 0) {
					assignedToWho = UserGroupAPIFacadeDelegateFactory.getInstance().newInstance().findUserById(new BigDecimal(task.getUserID())).getUserName();
				} else if (task.getGroupID() > 0) {
					assignedToWho =  UserGroupAPIFacadeDelegateFactory.getInstance().newInstance().findUserGroupById(new BigDecimal(task.getGroupID())).getDescription();
				}
				commentsType.setWho(assignedToWho);
				// Date and message come from the special task's received date and narrative.
				commentsType.setDate(Utils.asXMLGregorianCalendar(task.getRcvdDateTime()));
				commentsType.setMessage(task.getNarrative());
				list.add(commentsType);

			}
			return list;
		}finally{
			logger.exiting(BPDMappingUtils.class.getName(), "getComments");
		}
	}

	private static List<TaskDetails> getTasks (Collection<Task> tasks ) throws Exception {
		logger.entering(BPDMappingUtils.class.getName(), "getTasks");
		try {
			List<TaskDetails> ret = new ArrayList<>();

			for (Task task : tasks) {
				Map<String, String> dataField = new HashMap<>();
				// Each task is mapped with the "all" parts string, so task details in a process
				// description are complete; this costs one full mapping per task.
				TaskDetails taskDetails = TaskDataMappingUtils.createTaskDetails(task, "all");
				ret.add(taskDetails);
			}

			return ret;
		}finally {
			logger.exiting(BPDMappingUtils.class.getName(), "getTasks");
		}
	}

	private static List<DocumentsType> getDocuments(Collection<DocumentShell> docs) throws DatatypeConfigurationException {

		logger.entering(BPDMappingUtils.class.getName(), "getDocuments");
		ArrayList<DocumentsType> ret = new ArrayList<>();

		for (DocumentShell documentShell : docs) {
			logger.log(Level.FINE, ">> " + documentShell + "," + documentShell.getHideInPortal());
			// Documents flagged as hidden in the portal are left out entirely.
			if (!documentShell.getHideInPortal()) {

				DocumentsType documentsType = new DocumentsType();
				documentsType.setID(String.valueOf(documentShell.getDocID()));
				documentsType.setName(documentShell.getDocName());
				String typeStr = "URL";
				String urlStr = null;

				// File type 0 is reported as "FILE" with a null url; any other file type is
				// reported as "URL" with the stored file name as the url.
				if (documentShell.getFileType() == 0) {
					typeStr = "FILE";
				}else {
					urlStr =  documentShell.getFileName();
				}

				documentsType.setType(typeStr);
				documentsType.setDate(Utils.asXMLGregorianCalendar(documentShell
						.getAuthoredDTG()));
				documentsType.setUrl(urlStr);
				ret.add(documentsType);
			}
		}
		logger.exiting(BPDMappingUtils.class.getName(), "getDocuments");
		return ret;
	}

	/**
	 * Uses the BPDExecutionContext to identify the correct execution tree, then
	 * calls the evaluation method
	 */
	@SuppressWarnings("deprecation")
	public static Object evaluateExpression(final BPDInstanceId iid, final String expr)
	throws Exception {
		logger.entering(BPDMappingUtils.class.getName(), "evaluateExpression");
		// The node id comes from the engine's descriptor before the lock is taken, so its lookup
		// is not protected by the lock.
		final Integer id = getId(iid);

		// The body runs while the instance is locked, so the execution context read, the
		// evaluation and the save all see one consistent state.
		LockBPDInstanceCommand command = new LockBPDInstanceCommand(iid) {
			@Override
			protected Object doExecuteDuringLock() throws AlraNoException {
				com.alvilin.client.persistence.BPDInstance instance =
						BPDInstanceFactory.getInstance().findByPrimaryKey(ID.get(POType.BPDInstance, iid.getData()));
				BPDExecutionContext execContext = BPDInstanceDAO.getBPDExecutionContext(instance);
				// If no node has that id, evaluation fails with a AlraNoException.
				BPDExecutionTreeNode node = execContext.getExecutionTree().findNodeById(id);
				if (node == null) {
					throw new AlraNoException(new ProcessEvaluateErrorException(new Object[]{"server.ejb.bpd.BPDEngineServicesBean.cannot_evaluate_expression_no_such_tree_node_found"}).getLocalizedMessage());
				}
				String errorLocationMessage = new ProcessEvaluateErrorException(new Object[]{"server.ejb.bpd.BPDEngineServicesBean.jsLocation.evaluateExpression"}).getLocalizedMessage();
				Object temp = node.evaluateExpression(expr, errorLocationMessage);
				// The context is saved after evaluation, so changes the expression makes to
				// instance variables are persisted.
				BPDInstanceDAO.save(execContext);
				return temp;
			}
		};

		Object temp = command.execute();

		logger.log(Level.FINE, " >> RESULT JS >> " + temp + " << << " + temp.getClass());

		// Rhino wraps Java return values in NativeJavaObject; unwrapping gives callers the
		// underlying Java object, such as the JSON string used by describeBPDInstance.
		if (temp instanceof NativeJavaObject) {
			temp = ((NativeJavaObject) temp).unwrap();
			logger.log(Level.FINE, " >> RESULT UNWRAPPED >> " + temp + " >> " + temp.getClass());
		}

		logger.exiting(BPDMappingUtils.class.getName(), "evaluateExpression");
		return temp;
	}


	/**
	 * Gets the layout ID to run the expression evaluation within.
	 */
	private static Integer getId(BPDInstanceId id) throws Exception {
		BPDInstanceDescriptor descr = BPDEngineServicesDelegateFactory.getInstance().newInstance().describeBPDExecutionContext(id);

		// The layout id is taken from the root of the descriptor tree, descending as recGetId
		// does.
		return recGetId(descr.getRoot());
	}


	/**
	 * Gets the layout ID recursive when not simple (at root)
	 */
	private static Integer recGetId(BPDInstanceDescriptorNode node) {
		// Follows the first child until a node carries an id. For a root without an id whose first
		// child has id 7, the result is 7. A leaf without an id would fail on the empty child
		// list.
		if (node.getId() == null) {
			return recGetId(node.getChildren().get(0));
		} else {
			return (Integer)node.getId();
		}
	}

	/**
	 * Returns the events or actions available for a BPD Instance id.
	 * @param instanceId
	 * @return the actions the current user may execute
	 * @throws Exception
	 */
	public static Event getActions(String instanceId) throws Exception {
		logger.entering(BPDMappingUtils.class.getName(), "getActions");
		Event events = new Event();

		List<BPDInstanceAction> actions = BPDEngineServicesDelegateFactory.getInstance().newInstance().findBPDInstanceActions(
				new BPDInstanceId(new BigDecimal(instanceId)));

		// With no actions, an empty Event is returned.
		if ( actions.size() == 0 )
			return events;

		for (BPDInstanceAction action : actions) {

			boolean canExecute = false;
			// Each action is checked separately for the current user by its flow object id;
			// actions that fail the check are left out, and the order of the rest is kept.
			canExecute = AuthorizationAPIDelegateFactory.getInstance().newInstance().canExecuteAction(15, action.getFlowObjectId().getObjectId());

			if (canExecute) {

				Action newAction = new Action();
				newAction.setID(action.getFlowObjectId().getObjectId());
				newAction.setDisplayName(action.getName());
				newAction.setDescription(action.getDescription());
				events.getActions().add(newAction);

			}
		}
		logger.exiting(BPDMappingUtils.class.getName(), "getActions");
		return events;
	}

	/**
	 * Build the SendMesssageStatus()
	 * @return
	 * @throws Exception
	 */
	public static SendMessageStatus getSendMessageStatus() throws Exception {
		logger.entering(BPDMappingUtils.class.getName(), "getSendMessageStatus");
		// The status is returned empty; no fields are set here.
		SendMessageStatus status = new SendMessageStatus();
		logger.exiting(BPDMappingUtils.class.getName(), "getSendMessageStatus");
		return status;
	}

	/**
	 * Builds the action result holding the given task ids.
	 * @param result
	 * @return
	 * @throws Exception
	 */
	public static ActionResult createActionResult(List<String> result)
			throws Exception {
		logger.entering(BPDMappingUtils.class.getName(), "createActionResult");
		ActionResult actionResult = new ActionResult();

		// A null list gives an empty result rather than an exception.
		if( result == null )
		{
			return actionResult;
		}

		// Task ids are copied in list order; duplicates are kept.
		for(String taskId : result)
		{
			actionResult.getTkiid().add(taskId);
		}


		logger.exiting(BPDMappingUtils.class.getName(), "createActionResult");
		return actionResult;
	}

}
