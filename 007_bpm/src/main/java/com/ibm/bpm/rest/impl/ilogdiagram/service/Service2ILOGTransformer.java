/*
 * Builds an ILOGServiceVisualModel from a TWProcess service. transform() creates the model, turns
 * each process item into a ServiceNode through ProcessItem2ILOGTransformer and records it in
 * serviceNodeMap by process item ID. It then adds a synthetic start node, the notes, the
 * variables, every process link and an optional global exception handler node. Links find their
 * endpoint nodes through that map, so items must be converted before any link, start link or
 * exception link is built. Each link is routed from node positions and port location IDs, and its
 * bend points are stored in the link as a JSON string.
 */
package com.ibm.bpm.rest.impl.ilogdiagram.service;

import com.ibm.bpm.diagram.BendPointHelper;
import com.ibm.bpm.diagram.Vector;
import com.ibm.bpm.diagram.jview.DiagramImageGenerator;
import com.ibm.bpm.diagram.jview.service.ServiceDiagramBendPointHelper;
import com.ibm.bpm.rest.impl.ilogdiagram.ImageGenerator;
import com.ibm.bpm.rest.impl.ilogdiagram.LinkLabelPositionHelper;
import com.ibm.bpm.rest.impl.ilogdiagram.bpd.StringPositionCalculator;
import com.ibm.bpm.rest.util.JSONUtil;
import com.ibm.bpm.rest.v1.data.bpd.visual.BPDProperties;
import com.ibm.bpm.rest.v1.data.bpd.visual.ILOGServiceVisualModel;
import com.ibm.bpm.rest.v1.data.bpd.visual.Link;
import com.ibm.bpm.rest.v1.data.bpd.visual.NodeType;
import com.ibm.bpm.rest.v1.data.bpd.visual.Note;
import com.ibm.bpm.rest.v1.data.bpd.visual.PortType;
import com.ibm.bpm.rest.v1.data.bpd.visual.ServiceNode;
import com.ibm.bpm.rest.v1.data.bpd.visual.ServiceNodeType;
import com.ibm.bpm.rest.v1.data.bpd.visual.TextLinePosition;
import com.ibm.bpm.rest.v1.data.bpd.visual.Variable;
import com.ibm.bpm.rest.v1.data.bpd.visual.VariableType;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.lombardi.langutil.StringUtilities;
import com.alvilin.client.delegate.ClientServicesDelegate;
import com.alvilin.client.delegate.ClientServicesDelegateFactory;
import com.alvilin.client.delegate.PersistenceServicesDelegate;
import com.alvilin.client.delegate.PersistenceServicesDelegateFactory;
import com.alvilin.client.persistence.TWClass;
import com.alvilin.client.persistence.TWClassFactory;
import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.TWProcessGlobalExceptionHandler;
import com.alvilin.client.persistence.TWProcessItem;
import com.alvilin.client.persistence.TWProcessLabel;
import com.alvilin.client.persistence.TWProcessLink;
import com.alvilin.client.persistence.TWProcessParameter;
import com.alvilin.client.persistence.TWProcessStartLink;
import com.alvilin.client.persistence.TWProcessStartPoint;
import com.alvilin.client.persistence.TWProcessVariable;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.ResolvedID;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.component.coach.persistence.Coach;
import com.alvilin.component.common.EndState;
import com.alvilin.component.subprocess.persistence.SubProcess;
import com.alvilin.core.AlraNoException;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

public class Service2ILOGTransformer {

	/**
	 * Source of every item, link, label, variable and layout value read by this transformer.
	 */
	private TWProcess service;

	/**
	 * Used to resolve variable class references and handed to each item transformer.
	 */
	private VersioningContext vc;

	/**
	 * May be null; when it is, transform creates no link images. It is also passed on to text
	 * position calculation.
	 */
	private ServletContext servletContext;

	/**
	 * Filled at the start of transform and read afterwards to find the source and target node of
	 * each link, the start link and the exception link.
	 */
	private Map<ID<POType.ProcessItem>, ServiceNode> serviceNodeMap = new HashMap<ID<POType.ProcessItem>, ServiceNode>();

	/**
	 * Null until transform runs; getVisualModel returns it.
	 */
	ILOGServiceVisualModel visualModel;

	/**
	 * Neither delegate is used here beyond its getter; each ProcessItem2ILOGTransformer receives
	 * this instance and can reach them through it.
	 */
	private PersistenceServicesDelegate persistenceDelegate = PersistenceServicesDelegateFactory.getInstance().newInstance();

	private ClientServicesDelegate clientDelegate = ClientServicesDelegateFactory.getInstance().newInstance();

	/**
	 * Used by getPortVector to turn a node position into the coordinates of one of its ports,
	 * depending on the shape type.
	 */
	private ServiceDiagramBendPointHelper serviceBendpointHelper = new ServiceDiagramBendPointHelper();

	public Service2ILOGTransformer(VersioningContext vc, TWProcess service, ServletContext servletContext) {
		this.service = service;
		this.vc = vc;
		this.servletContext = servletContext;
	}

	public void transform() throws AlraNoException {
		// Each call to transform builds a new model, replacing any earlier one held in the field.
		visualModel = new ILOGServiceVisualModel();
		visualModel.setId(ID.toExternalString(service.getProcessId()));
		// Fixed strings, not values taken from the service.
		visualModel.setLabel("label");
		visualModel.setIdentifier("id");
		visualModel.setServiceType(TWProcess.ServiceType.fromDbValue(service.getProcessType()).getName());
		String strProcessId = ID.toExternalString(service.getId());
		visualModel.setPoId(strProcessId);
		visualModel.setPoVersionId(service.getVersionId().toString());
		visualModel.getItems();
		visualModel.getLinks();
		// Computed up front but only applied as the model width and height after all nodes and
		// links are added.
		Dimension diagramSize = DiagramImageGenerator.getServiceImageSize(service);

		// transform all the process items to ServiceNODE
		for (TWProcessItem processItem : service.getProcessItems()) {
			// A new item transformer per item; it gets this transformer so it can reach the
			// service, servlet context and delegates through the getters.
			ProcessItem2ILOGTransformer itemTransformer = new ProcessItem2ILOGTransformer(this);
			ServiceNode node = itemTransformer.transform(processItem, vc);
			serviceNodeMap.put(processItem.getProcessItemId(), node);
		}

		// create start point and start link
		addStartNode();

		// notes
		transformNotes();
		visualModel.setProperties(transformServiceVariables());

		// transform all the links to Link
		for (TWProcessLink processLink : service.getProcessLinks()) {
			ServiceNode source = serviceNodeMap.get(processLink.getFromProcessItemId());
			ServiceNode target = serviceNodeMap.get(processLink.getToProcessItemId());
			// The same location IDs are converted to PortType for the link and passed raw to
			// setBendPoints for routing.
			String fromLocationId = processLink.getFromItemPort().getLocationId();
			String toLocationId = processLink.getToItemPort().getLocationId();
			Link link = new Link();

			link.setId(ID.toExternalString(processLink.getId()));
			link.setName(processLink.getName());
			link.setShowName(processLink.getLayoutData().isShowName());
			link.setShowEndState(processLink.getLayoutData().isShowEndState());
			// The end state is looked up only when the layout asks for it to be shown.
			if (link.isShowEndState()) {
				setLinkEndState(processLink, link);
			}

			link.setStart(source.getId());
			link.setEnd(target.getId());
			link.setStartPosition(PortType.fromValue(fromLocationId));
			link.setEndPosition(PortType.fromValue(toLocationId));

			// The pixel width of the link name is recorded as a text position entry keyed by that
			// name, so the client can lay out the label.
			int textWidth = StringPositionCalculator.getTextWidth(link.getName());
			TextLinePosition linePos = new TextLinePosition();
			linePos.setWidth(textWidth);
			visualModel.getTextPositions().add(StringPositionCalculator.createMap(link.getName(), linePos));

			// Control points saved in the link layout guide the route between the two ports.
			List<Vector> controlVectors = BendPointHelper.getTWProcessLInkControlPoints(processLink.getLayoutData());
			setBendPoints(source, target, fromLocationId, toLocationId, link, controlVectors);
			visualModel.getLinks().add(link);
			// An image of the link name is generated only when a servlet context is present,
			// identified by the model version ID and link ID.
			if (servletContext != null) {
				ImageGenerator.createLinkImage(visualModel.getPoVersionId(), link.getId(), link.getName(), servletContext);
			}
		}
		// Runs last among the node steps so the error handler target is already in serviceNodeMap.
		transformGlobalException();
		visualModel.setWidth(diagramSize.width);
		visualModel.setHeight(diagramSize.height);
	}

	public ILOGServiceVisualModel getVisualModel() {
		return visualModel;
	}

	public TWProcess getService() {
		return service;
	}

	public ServletContext getServletContext() {
		return servletContext;
	}

	/**
	 * Collects the service parameters in a fixed order: all inputs, then all outputs, then private
	 * process variables, each tagged with its VariableType. Empty lists simply add no variables.
	 */
	protected BPDProperties transformServiceVariables() throws AlraNoException {
		List<TWProcessParameter> inputParams = service.getAllInputParameters();
		BPDProperties properties = new BPDProperties();
		properties.getVariables();
		for (TWProcessParameter param : inputParams) {
			Variable variable = createVariable(param.getName(), param.getIsArrayOf(), param.getClassId());
			variable.setType(VariableType.INPUT);
			properties.getVariables().add(variable);
		}
		List<TWProcessParameter> outputParams = service.getAllOutputParameters();
		for (TWProcessParameter param : outputParams) {
			Variable variable = createVariable(param.getName(), param.getIsArrayOf(), param.getClassId());
			variable.setType(VariableType.OUTPUT);
			properties.getVariables().add(variable);
		}
		List<TWProcessVariable> privateVars = service.getProcessVariables();
		for (TWProcessVariable param : privateVars) {
			Variable variable = createVariable(param.getName(), param.getIsArrayOf(), param.getClassId());
			variable.setType(VariableType.PRIVATE);
			properties.getVariables().add(variable);
		}
		return properties;
	}

	/**
	 * Resolves the class reference against vc without throwing on failure. On success the class
	 * name becomes the poName; for complex types the class ID is added, along with the branch ID
	 * when the resolved context is the tip, otherwise the snapshot ID.
	 */
	private Variable createVariable(String paramName, boolean isArray, Reference<POType.TWClass> ref) throws AlraNoException {
		Variable variable = new Variable();
		variable.setName(paramName);
		ResolvedID<POType.TWClass> resolvedId = Reference.resolveQuietly(vc, ref);
		if (resolvedId != null) {
			TWClass twClass = TWClassFactory.getInstance().findQuietlyByPrimaryKey(resolvedId.getVersioningContext(),
					resolvedId.getId());
			if (twClass != null) {
				variable.setPoName(twClass.getName());
				if (twClass.getType().equals(TWClass.COMPLEX_TYPE)) {
					variable.setPoId(ID.toExternalString(resolvedId.getId()));
					if (resolvedId.getVersioningContext().isTip()) {
						variable.setBranchId(ID.toExternalString(resolvedId.getVersioningContext().getBranchId()));
					} else {
						variable.setSnapshotId(ID.toExternalString(resolvedId.getVersioningContext().getSnapshotId()));
					}
				}
			}
		}
		// Covers a reference that did not resolve and a class that was not found, so every
		// variable carries a type name.
		if (variable.getPoName() == null) {
			variable.setPoName("unknown");
		}
		variable.setIsList(isArray);
		return variable;
	}

	private void setBendPoints(ServiceNode source, ServiceNode target, String srcPositionId, String targetPositionId, Link link,
			List<Vector> controlVectors) throws AlraNoException {
		// Absolute port coordinates on the two nodes, derived from node position, port ID and
		// shape type.
		Vector startP = getPortVector(source, srcPositionId);
		Vector endP = getPortVector(target, targetPositionId);

		// Direction vectors for the same port IDs, telling the router which way the link leaves
		// and enters.
		Vector startN = BendPointHelper.getPortVector(srcPositionId);
		Vector endN = BendPointHelper.getPortVector(targetPositionId);
		int offset = 20;
		// The offset of 20 is passed to Vector.route together with the port points, their
		// directions and the saved control points.
		List<Vector> points = Vector.route(startP, startN, controlVectors, endP, endN, offset);
		BendPointHelper.adjustBendPoints(points);
		// The label position is worked out from the full route, before the end points are removed
		// below.
		LinkLabelPositionHelper.setLablePosition(link, points, null);
		// Only inner bends are stored, because the client attaches the ends to the ports itself.
		// For example, a route of 4 points keeps its middle 2. A single point is kept.
		if (points.size() > 1) { // remove end points of connections
			points.remove(0);
			points.remove(points.size() - 1);
		}
		JSONObject intermediatePoints = JSONUtil.create();
		JSONArray pointsJSONArray = new JSONArray();
		for (Vector point : points) {
			JSONObject bendpoint = JSONUtil.create();
			// Coordinates are truncated to whole numbers, so 12.7 becomes 12.
			bendpoint.put("x", (int) point.x);
			bendpoint.put("y", (int) point.y);
			pointsJSONArray.add(bendpoint);
		}
		intermediatePoints.put("intermediatePoints", pointsJSONArray);
		// The gfx value has the form {"intermediatePoints":[{"x":..,"y":..},...]}, with an empty
		// array when no bends remain.
		link.setGfx(intermediatePoints.toString());
	}

	/**
	 * Starts from the node x and y and maps the node type to one of three shapes. Activity types
	 * and SWITCH are listed explicitly; every other type, including the start point and the catch
	 * exception node, is treated as an event.
	 */
	private Vector getPortVector(ServiceNode node, String positionId) {
		Vector point = new Vector(node.getX(), node.getY());
		BendPointHelper.FlowObjectType flowObjType = null;
		switch (node.getType()) {
		case SUB_PROCESS:
		case COACH:
		case SCRIPT:
		case WS_CONNECTOR:
		case ILOG_CONNECTOR:
		case ILOG_DECISION:
		case INVOKE_UCA:
		case JAVA_CONNECTOR:
		case TASK_SENDER:
		case TASK_ACTION:
		case POSTPONE_ACTION:
		case STEP:
			flowObjType = BendPointHelper.FlowObjectType.ACTIVITY;
			break;
		case SWITCH:
			flowObjType = BendPointHelper.FlowObjectType.GATEWAY;
			break;
		default:
			flowObjType = BendPointHelper.FlowObjectType.EVENT;
			break;
		}
		return serviceBendpointHelper.getPortVector(point, positionId, flowObjType);
	}

	/**
	 * Does nothing when the link has no end state ID. Only links leaving a Coach or SubProcess
	 * item have their end state resolved, matched by component name; any other component leaves
	 * the link unchanged.
	 */
	private void setLinkEndState(TWProcessLink processLink, Link link) throws AlraNoException {
		if (processLink.getEndStateId() == null)
			return;
		TWProcessItem processItem = getProcessItem(processLink.getFromProcessItemId());
		if (processItem.getTWComponentName().equals("Coach")) {
			Coach coach = (Coach) processItem.getTWComponentPO();
			setLinkEndState(processLink.getEndStateId(), coach.getEndStates(), link, "CoachButton");
		} else if (processItem.getTWComponentName().equals("SubProcess")) {
			SubProcess subProcess = (SubProcess) processItem.getTWComponentPO();
			setLinkEndState(processLink.getEndStateId(), subProcess.getEndStates(), link, "SubProcess");
		}
	}

	/**
	 * The first end state whose ID equals the link end state ID supplies the display name and the
	 * given type label. A null list or no match leaves the link without an end state.
	 */
	private void setLinkEndState(String linkEndStateId, List<EndState> endStates, Link link, String endStateType)
			throws AlraNoException {
		if (endStates != null) {
			for (EndState endState : endStates) {
				if (endState.getId().equals(linkEndStateId)) {
					link.setEndState(endState.getDisplayName());
					link.setEndStateType(endStateType);
					break;
				}
			}
		}
	}

	/**
	 * Linear search over the service items; returns null when no item has the ID.
	 */
	private TWProcessItem getProcessItem(ID<POType.ProcessItem> processItemId) {
		for (TWProcessItem item : service.getProcessItems()) {
			if (item.getProcessItemId().equals(processItemId)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * The start node is always added, with the fixed ID "StartNode" and placed at the start point
	 * coordinates. The start link is added only when the service names a starting item.
	 */
	private void addStartNode() throws AlraNoException {
		TWProcessStartLink twStartLink = service.getStartLink();
		TWProcessStartPoint twStartPoint = service.getStartPoint();

		ServiceNode source = new ServiceNode();
		source.getSuccessors();
		source.setId("StartNode");
		source.setLabel("Start");
		source.setType(ServiceNodeType.START_POINT);
		source.setX(twStartPoint.getX());
		source.setY(twStartPoint.getY());
		visualModel.getItems().add(source);

		// Text position is computed right after the node is added, before any early return.
		ProcessItem2ILOGTransformer.calculateTextPosition(source.getType(), source, visualModel, servletContext);

		if (service.getStartingProcessItemId() == null)
			return;
		ServiceNode target = serviceNodeMap.get(service.getStartingProcessItemId());

		String fromLocationId = twStartLink.getFromItemPort().getLocationId();
		String toLocationId = twStartLink.getToItemPort().getLocationId();
		Link link = new Link();
		// Fixed ID, with name and end state hidden; unlike regular links, no image or name text
		// position is created for it.
		link.setId("StartLink");
		link.setShowName(false);
		link.setShowEndState(false);

		link.setStart(source.getId());
		link.setEnd(target.getId());
		link.setStartPosition(PortType.fromValue(fromLocationId));
		link.setEndPosition(PortType.fromValue(toLocationId));
		List<Vector> controlVectors = BendPointHelper.getTWProcessLInkControlPoints(twStartLink.getLayoutData());
		setBendPoints(source, target, fromLocationId, toLocationId, link, controlVectors);
		visualModel.getLinks().add(link);
	}

	// Transform the NOTE node
	private void transformNotes() throws AlraNoException {
		// Each process label becomes a NOTE node sized by its own layout box rather than by a
		// fixed shape size.
		List<TWProcessLabel> notes = service.getProcessLabels();

		for (TWProcessLabel processLabel : notes) {
			Note node = new Note();
			node.getSuccessors();
			node.setId(ID.toExternalString(processLabel.getId()));
			// A null description leaves the note label unset. Otherwise CRLF pairs become single
			// newlines, so each line break is measured once when the text position is calculated.
			if (processLabel.getDescription() != null)
				node.setLabel(StringUtilities.replaceString(processLabel.getDescription(), "\r\n", "\n", false));
			node.setType(NodeType.NOTE);
			node.setX(processLabel.getLayoutData().getX());
			node.setY(processLabel.getLayoutData().getY());
			node.setWidth(processLabel.getLayoutData().getWidth());
			node.setHeight(processLabel.getLayoutData().getHeight());
			visualModel.getItems().add(node);
			ProcessItem2ILOGTransformer.calculateTextPosition(ServiceNodeType.NOTE, node, visualModel, servletContext);
		}
	}

	/**
	 * Adds nothing unless error handling is enabled and a handler object exists. The catch node
	 * gets a fixed ID and, unlike the start node, no text position.
	 */
	private void transformGlobalException() throws AlraNoException {
		if (service.getIsErrorHandlerEnabled() && service.getGlobalExceptionHandler() != null) {
			TWProcessGlobalExceptionHandler gExceptionHandler = service.getGlobalExceptionHandler();

			ServiceNode catchExceptionNode = new ServiceNode();
			catchExceptionNode.setId("GlobalExceptionHandler_id");
			catchExceptionNode.setX(gExceptionHandler.getX());
			catchExceptionNode.setY(gExceptionHandler.getY());
			catchExceptionNode.setType(ServiceNodeType.CATCH_EXCEPTION);
			catchExceptionNode.setLabel("Catch Exception");
			catchExceptionNode.getSuccessors();
			visualModel.getItems().add(catchExceptionNode);

			// Without an error handler item only the node is drawn, with no link.
			if (service.getErrorHandlerItemId() != null) {
				ServiceNode target = serviceNodeMap.get(service.getErrorHandlerItemId());

				Link link = new Link();
				link.setId("GlobalExceptionLink_id");
				link.setStart(catchExceptionNode.getId());
				// The link end uses the item ID string directly, while routing below uses the node
				// looked up from serviceNodeMap.
				link.setEnd(ID.toExternalString(service.getErrorHandlerItemId()));

				String fromLocationId = service.getGlobalExceptionLink().getFromItemPort().getLocationId();
				String toLocationId = service.getGlobalExceptionLink().getToItemPort().getLocationId();

				link.setStartPosition(PortType.fromValue(fromLocationId));
				link.setEndPosition(PortType.fromValue(toLocationId));

				List<Vector> controlVectors = BendPointHelper.getTWProcessLInkControlPoints(service.getGlobalExceptionLink()
						.getLayoutData());
				setBendPoints(catchExceptionNode, target, fromLocationId, toLocationId, link, controlVectors);
				visualModel.getLinks().add(link);
			}
		}
	}

	/**
	 * Exposed so that item transformers given this instance can use the same delegate objects.
	 */
	public PersistenceServicesDelegate getPersistenceDelegate() {
		return persistenceDelegate;
	}

	public ClientServicesDelegate getClientDelegate() {
		return clientDelegate;
	}
}
