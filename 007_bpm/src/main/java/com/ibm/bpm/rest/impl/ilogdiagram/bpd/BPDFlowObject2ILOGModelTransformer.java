/*
 * Builds one visual diagram Node from a process-diagram flow object and registers it in the root
 * transformer's shared model. The Node's label, category, type and implementation links come from
 * the flow object's component, which is an event, activity or gateway. Each output or input port
 * with a flow is written into the root transformer's sequence-flow map keyed by flow id, with the
 * source end in the first half and the target end in the second, so the pair is complete whichever
 * end is transformed first. Attached events recurse through the same transform and are then
 * repositioned against their host; every node, attached ones included, is referenced from the
 * swimlane given at construction. Implementation links are resolved against a versioning context
 * into a PO id and type plus either a branch id or a snapshot id.
 */
package com.ibm.bpm.rest.impl.ilogdiagram.bpd;

import com.ibm.bpm.diagram.BendPointHelper;
import com.ibm.bpm.diagram.Vector;
import com.ibm.bpm.rest.impl.ilogdiagram.ImageGenerator;
import com.ibm.bpm.rest.v1.data.bpd.visual.AttachedEvent;
import com.ibm.bpm.rest.v1.data.bpd.visual.BPMN2ActivityType;
import com.ibm.bpm.rest.v1.data.bpd.visual.EventSubProcType;
import com.ibm.bpm.rest.v1.data.bpd.visual.LoopType;
import com.ibm.bpm.rest.v1.data.bpd.visual.MILoopOrdering;
import com.ibm.bpm.rest.v1.data.bpd.visual.Node;
import com.ibm.bpm.rest.v1.data.bpd.visual.NodeCategoryType;
import com.ibm.bpm.rest.v1.data.bpd.visual.NodeType;
import com.ibm.bpm.rest.v1.data.bpd.visual.PortType;
import com.ibm.bpm.rest.v1.data.bpd.visual.Reference;
import com.ibm.bpm.rest.v1.data.bpd.visual.Swimlane;
import com.lombardi.langutil.collections.Pair;
import com.alvilin.bpd.component.flowcomponent.activity.model.BPDActivityImpl;
import com.alvilin.bpd.component.flowcomponent.activity.model.embeddedbpdactivity.BPDEmbeddedBpdActivityImpl;
import com.alvilin.bpd.component.flowcomponent.activity.model.eventembeddedbpdactivity.BPDEventEmbeddedBpdActivityImpl;
import com.alvilin.bpd.component.flowcomponent.activity.model.subbpdactivity.BPDSubBpdActivityImpl;
import com.alvilin.bpd.component.flowcomponent.activity.model.taskactivity.BPDExternalTaskActivityImpl;
import com.alvilin.bpd.component.flowcomponent.activity.model.taskactivity.BPDTaskActivityImpl;
import com.alvilin.bpd.component.flowcomponent.common.model.BPDFlowComponentModel;
import com.alvilin.bpd.component.flowcomponent.event.model.BPDEventAction;
import com.alvilin.bpd.component.flowcomponent.event.model.BPDEventImpl;
import com.alvilin.bpd.component.flowcomponent.gateway.model.BPDGatewayDecisionServiceImpl;
import com.alvilin.bpd.component.flowcomponent.gateway.model.BPDGatewayImpl;
import com.alvilin.bpd.model.impl.BPDAssignmentImpl;
import com.alvilin.bpd.model.impl.BPDFlowObjectImpl;
import com.alvilin.bpd.model.impl.BPDLaneImpl;
import com.alvilin.bpd.model.impl.BPDPoolImpl;
import com.alvilin.bpd.model.impl.BPDPortImpl;
import com.alvilin.bpd.model.runtime.BPDBusinessProcessDiagram;
import com.alvilin.client.delegate.common.TWTreeElement;
import com.alvilin.client.delegate.common.TWTreeProcessElement;
import com.alvilin.client.persistence.BPDTransferDataHelper;
import com.alvilin.client.persistence.BPDTransferDataHelperFactory;
import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.TWProcessFactory;
import com.alvilin.client.persistence.common.AbstractPO;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.ResolvedID;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;

import java.math.BigDecimal;
import java.util.List;

/**
 * Every node built here is added to the root transformer's visual model and referenced from the
 * swimlane passed to the constructor, including nodes for attached events.
 */
public class BPDFlowObject2ILOGModelTransformer {

	/**
	 * Supplies the shared sequence-flow map, the flow-object map, the visual model, the servlet
	 * context, the color flag and the delegates used to look up implementations.
	 */
	private BPD2ILOGModelTransformer rootTransformer;

	private Swimlane swimLane;

	/**
	 * Used only to find the port point on a host activity when placing a boundary event.
	 */
	private BendPointHelper bpdBndpointHelper = new BendPointHelper();

	/**
	 * The versioning context argument is not stored; each transform call passes its own context
	 * down to the implementation lookups.
	 */
	public BPDFlowObject2ILOGModelTransformer(
			BPD2ILOGModelTransformer rootTransformer, VersioningContext vc,
			Swimlane swimLane) {
		this.rootTransformer = rootTransformer;
		this.swimLane = swimLane;
	}

	/**
	 * Entry point for a flow object that is not attached to another; the resulting node is still
	 * added to the visual model, only the return value is dropped.
	 */
	public void transform(BPDFlowObjectImpl flowObject, VersioningContext vc)
			throws AlraNoException {
		transform(flowObject, false, vc);
	}

	public Node transform(BPDFlowObjectImpl flowObject,
			boolean isAttachedEvent, VersioningContext vc)
			throws AlraNoException {
		Node node = new Node();
		node.getSuccessors();
		// The BPMN object id is reused as the swimlane reference, as the sequence-flow endpoint
		// and as the key for generated images.
		node.setId(flowObject.getBpmnId().getObjectId());
		// The raw name is set here because setComponentDetails reads it back from the node and
		// replaces it with the wrapped text.
		node.setLabel(flowObject.getName());

		node.setLane(flowObject.getLane().getName());
		Reference refObj = new Reference();
		refObj.setReference(flowObject.getBpmnId().getObjectId());
		// Attached events also pass through this method, so they receive their own reference in
		// the same swimlane as their host.
		swimLane.getChildren().add(refObj);

		// Assign time 1 sets the pre flag and 2 sets the post flag; other values are ignored, and
		// a list holding both kinds sets both flags.
		List<BPDAssignmentImpl> assignements = flowObject.getAssignments();
		for (BPDAssignmentImpl assignment : assignements) {
			if (assignment.getAssignTime() == 1)
				node.setPreAssignment(true);
			if (assignment.getAssignTime() == 2)
				node.setPostAssignment(true);

		}

		// These coordinates are final for ordinary nodes; for an attached event they are
		// overwritten afterwards by adjustAttachedEventPosition.
		node.setX(flowObject.getPosition().getX());
		node.setY(flowObject.getPosition().getY());
		setComponentDetails(flowObject, node, isAttachedEvent, vc);

		List<BPDPortImpl> outputPorts = flowObject.getOutputPorts();

		for (BPDPortImpl port : outputPorts) {
			// A port with no flow has no map key and contributes nothing.
			if (port.getFlow() == null)
				continue;

			String flowRefId = port.getFlow().getBpmnId().getObjectId();
			Pair<Pair<Node, BPDPortImpl>, Pair<Node, BPDPortImpl>> pair = rootTransformer
					.getSequenceFlowMap().get(flowRefId);
			// If the target end already created the entry, only its first half is filled in. For
			// example, if target B of flow F is handled before source A, B stores (null, (B,
			// port)) and A later sets the first half to (A, port).
			if (pair == null) {
				pair = new Pair<Pair<Node, BPDPortImpl>, Pair<Node, BPDPortImpl>>(
						new Pair<Node, BPDPortImpl>(node, port), null);

				rootTransformer.getSequenceFlowMap().put(flowRefId, pair);
			} else {
				// A repeated output port for the same flow id overwrites the earlier source pair.
				pair.setFirst(new Pair<Node, BPDPortImpl>(node, port));
			}

		}

		List<BPDPortImpl> inputPorts = flowObject.getInputPorts();

		for (BPDPortImpl port : inputPorts) {
			if (port.getFlow() == null)
				continue;
			String flowRefId = port.getFlow().getBpmnId().getObjectId();
			Pair<Pair<Node, BPDPortImpl>, Pair<Node, BPDPortImpl>> pair = rootTransformer
					.getSequenceFlowMap().get(flowRefId);
			// Mirror of the output case: the target end goes into the second half, creating the
			// entry when the source has not been seen yet.
			if (pair == null) {
				pair = new Pair<Pair<Node, BPDPortImpl>, Pair<Node, BPDPortImpl>>(
						null, new Pair<Node, BPDPortImpl>(node, port));

				rootTransformer.getSequenceFlowMap().put(flowRefId, pair);
			} else {
				pair.setSecond(new Pair<Node, BPDPortImpl>(node, port));
			}

		}

		// Only activities receive a color icon. The default image is used when colors are off, or
		// when colors are on, the color input is "Color" and no drop icon is set; otherwise the
		// flow object's own icon URL is used.
		if ("Activity".equals(flowObject.getComponent().getComponentType())) {
			if (rootTransformer.isShowColor()) {
				if ("Color".equals(flowObject.getColorInput())
						&& flowObject.getDropIconUrl() == 0) {
					node.setColorIcon("bpd/activity_75x55.gif");
				} else {
					node.setColorIcon(flowObject.getIconUrl());
				}
			} else {
				node.setColorIcon("bpd/activity_75x55.gif");
			}
		}

		// Attached events are transformed before this node is added to the items, so their nodes
		// appear in the list ahead of their host.
		transformAttachedEvents(flowObject, node, vc);

		rootTransformer.getVisualModel().getItems().add(node);

		return node;

	}

	/**
	 * For each attached event, records its id and port position on the host node, registers it in
	 * the shared flow-object map, builds its own node with isAttachedEvent set, then moves that
	 * node onto the host's outline.
	 */
	private void transformAttachedEvents(BPDFlowObjectImpl flowObject,
			Node node, VersioningContext vc) throws AlraNoException {
		List<BPDFlowObjectImpl> attachedEvents = flowObject
				.getAttachedEvents();

		node.getAttachedEvents();

		for (BPDFlowObjectImpl attachedFlowObj : attachedEvents) {
			AttachedEvent event = new AttachedEvent();
			event.setReference(attachedFlowObj.getBpmnId().getObjectId());
			// The event's position id is converted to the port enum and also used by
			// adjustAttachedEventPosition to pick the same point on the host.
			event.setEventPosition(PortType.fromValue(attachedFlowObj
					.getPositionId()));
			node.getAttachedEvents().add(event);

			// Registered before the recursive transform, so the event is already in the map while
			// its own node is built.
			rootTransformer.getFlowObjMap().put(
					attachedFlowObj.getBpmnId().getObjectId(), attachedFlowObj);
			Node eventNode = transform(attachedFlowObj, true, vc);
			adjustAttachedEventPosition(attachedFlowObj, eventNode);

		}

	}

	/**
	 * Computes the host's port point for the event's position id from the host's position,
	 * subtracts 16 from x and 15 from y, and adds the event's stored position as an offset. For
	 * example, a port vector of (100, 50) and an event position of (4, 0) give x = 88 and y = 35.
	 */
	private void adjustAttachedEventPosition(BPDFlowObjectImpl eventFlowObj,
			Node eventNode) {
		BPDFlowObjectImpl parentFlowObj = (BPDFlowObjectImpl) eventFlowObj
				.getFlowObjectParent();
		Vector parentPos = new Vector(parentFlowObj.getPosition().getX(),
				parentFlowObj.getPosition().getY());
		Vector portVector = bpdBndpointHelper.getPortVector(parentPos,
				eventFlowObj.getPositionId(),
				BendPointHelper.FlowObjectType.ACTIVITY);
		double x = portVector.x - 16.0 + eventFlowObj.getPosition().getX();
		double y = portVector.y - 15.0 + eventFlowObj.getPosition().getY();
		// The int cast truncates any fractional part toward zero.
		eventNode.setX((int) x);
		eventNode.setY((int) y);
	}

	/**
	 * Branches on the component type string. Events and gateways wrap the label at width 60,
	 * activities at width 80, all to at most 3 lines. Each branch records text positions in the
	 * visual model and generates an image when a servlet context exists. Other component types
	 * leave category, type and label unchanged.
	 */
	private void setComponentDetails(BPDFlowObjectImpl flowObject, Node node,
			boolean isAttachedEvent, VersioningContext vc)
			throws AlraNoException {

		BPDFlowComponentModel componentModel = flowObject.getComponent();
		if ("Event".equals(componentModel.getComponentType())) {
			BPDEventImpl event = (BPDEventImpl) componentModel;

			// The wrapped lines are computed once and reused for the label, the text positions and
			// the image, so all three match.
			List<StringBuffer> lines = StringPositionCalculator
					.parseStringToLimitLinesByWidth(node.getLabel(), 60, 3);
			String newLabel = StringPositionCalculator.wrapText(lines);
			node.setLabel(newLabel);
			new StringPositionCalculator().setEventPosition(rootTransformer
					.getVisualModel().getTextPositions(), lines);

			setNodeTypeForEvent(event, node, isAttachedEvent);

			// Without a servlet context no image is written, but the node is still fully
			// populated.
			if (rootTransformer.getServletContext() != null)
				ImageGenerator.createEventImage(rootTransformer.getVisualModel()
						.getPoVersionId(), node.getId(), lines, rootTransformer
						.getServletContext());
		} else if ("Activity".equals(componentModel.getComponentType())) {
			node.setCategory(NodeCategoryType.ACTIVITY);
			node.setType(NodeType.ACTIVITY);

			BPDActivityImpl activity = (BPDActivityImpl) componentModel;

			List<StringBuffer> lines = StringPositionCalculator
					.parseStringToLimitLinesByWidth(node.getLabel(), 80, 3);
			String newLabel = StringPositionCalculator.wrapText(lines);
			node.setLabel(newLabel);
			new StringPositionCalculator().setActivityPosition(rootTransformer
					.getVisualModel().getTextPositions(), lines);

			// Runs before image generation because the activity image uses the BPMN2 task type
			// that this call sets.
			setActivityImpl(activity, node, vc);

			if (rootTransformer.getServletContext() != null)
				ImageGenerator
						.createActivityImage(rootTransformer.getVisualModel()
								.getPoVersionId(), node.getId(), node
								.getBpmn2TaskType() != null ? node
								.getBpmn2TaskType().value() : null, lines,
								flowObject, rootTransformer.getServletContext());
		} else if ("Gateway".equals(componentModel.getComponentType())) {

			node.setCategory(NodeCategoryType.GATEWAY);
			BPDGatewayImpl gateway = (BPDGatewayImpl) componentModel;
			// Gateway types 1, 2, 3 and 5 map to node types; any other value leaves the category
			// set but the type unset.
			switch (gateway.getGatewayType()) {
			case 1:
				node.setType(NodeType.GATEWAY);
				break;
			case 2:
				node.setType(NodeType.GATEWAY_EVENT);
				break;
			case 3:
				node.setType(NodeType.GATEWAY_OR);
				break;
			case 5:
				node.setType(NodeType.GATEWAY_AND);
				break;
			default:
				break;
			}
			// A gateway with a decision service is shown as a service task. Its reference is
			// resolved with the existence check, and the service type is set to RULE even when the
			// reference does not resolve.
			if (gateway.getDecisionService() != null) {
				BPDGatewayDecisionServiceImpl decisionServiceImpl = gateway
						.getDecisionService();
				node.setBpmn2TaskType(BPMN2ActivityType.SERVICE_TASK);
				com.alvilin.client.persistence.common.Reference<POType.TWProcess> ref = decisionServiceImpl
						.getAttachedActivityId();

				setImplDetails(ref, vc, node, true);
				node.setServiceType(TWProcess.ServiceType.RULE.getName());
			}

			List<StringBuffer> lines = StringPositionCalculator
					.parseStringToLimitLinesByWidth(node.getLabel(), 60, 3);
			String newLabel = StringPositionCalculator.wrapText(lines);
			node.setLabel(newLabel);
			new StringPositionCalculator().setGatewayPosition(rootTransformer
					.getVisualModel().getTextPositions(), lines);

			if (rootTransformer.getServletContext() != null)
				ImageGenerator.createGatewayImage(rootTransformer
						.getVisualModel().getPoVersionId(), node.getId(), lines,
						rootTransformer.getServletContext());
		}

	}

	/**
	 * Sets category and a default type from the event type (1 start, 2 end, 3 intermediate), then
	 * refines the type from the first event action only. Action types not handled keep the
	 * default, and the action type is recorded whenever at least one action exists. Any other
	 * event type leaves the node untouched.
	 */
	private void setNodeTypeForEvent(BPDEventImpl event, Node node,
			boolean isAttachedEvent) {
		List<BPDEventAction> eventActions = event
				.getEventActions();
		// event type: 1 start, 2 end, 3 intermediate
		switch (event.getEventType()) {
		case 1:
			node.setCategory(NodeCategoryType.START_EVENT);
			node.setType(NodeType.START);
			if (eventActions != null && eventActions.size() > 0) {
				Integer actionType = eventActions.get(0)
						.getActionType();
				node.setEventActionType(actionType);
				// Message (1) and timer (2) start events split on doCloseTask into interrupting
				// and non-interrupting types; 5 gives an error start and 11 an ad hoc start.
				switch (actionType) {
				case 1:
					if (event.getDoCloseTask()) {
						node.setType(NodeType.MSG_START_EVENT_INTERRUPTING);
					} else {
						node.setType(NodeType.MSG_START_EVENT_NON_INTERRUPTING);
					}
					break;
				case 2:
					if (event.getDoCloseTask()) {
						node.setType(NodeType.TIMER_START_EVENT_INTERRUPTING);
					} else {
						node.setType(NodeType.TIMER_START_EVENT_NON_INTERRUPTING);
					}
					break;
				case 5:
					node.setType(NodeType.ERROR_START_EVENT);
					break;
				case 11:
					node.setType(NodeType.ADHOC_START_EVENT);
					break;
				default:
					break;
				}
			}
			break;
		case 2:
			node.setCategory(NodeCategoryType.END_EVENT);
			node.setType(NodeType.END);
			if (eventActions != null && eventActions.size() > 0) {
				Integer actionType = eventActions.get(0)
						.getActionType();
				node.setEventActionType(actionType);
				// 8 gives terminate, 5 an error end and 12 a message end; other actions keep the
				// plain END type.
				if (actionType == 8) {
					node.setType(NodeType.TERMINATE);
				} else if (actionType == 5) {
					node.setType(NodeType.ERROR_END_EVENT);
				} else if (actionType == 12) {
					node.setType(NodeType.MESSAGE_END_EVENT);
				}
			}
			break;
		case 3:
			// A boundary event defaults to the error boundary type, so action 5 and any unhandled
			// action give the same result.
			if (isAttachedEvent) {
				node.setCategory(NodeCategoryType.BOUNDARY_INTERMEDIATE_EVENT);
				node.setType(NodeType.INTERMED_CATCH_ERROR_EVENT_BOUNDARY);
				if (eventActions != null && eventActions.size() > 0) {
					Integer actionType = eventActions.get(0)
							.getActionType();
					node.setEventActionType(actionType);
					if (actionType == 5) {
						node.setType(NodeType.INTERMED_CATCH_ERROR_EVENT_BOUNDARY);
					} else if (actionType == 1) {
						if (event.getDoCloseTask()) {
							node.setType(NodeType.INTERMED_CATCH_MSG_EVENT_BOUNDARY_INTERRUPTING);
						} else {
							node.setType(NodeType.INTERMED_CATCH_MSG_EVENT_BOUNDARY_NON_INTERRUPTING);
						}

					} else if (actionType == 2) {
						if (event.getDoCloseTask()) {
							node.setType(NodeType.INTERMED_CATCH_TIMER_EVENT_BOUNDARY_INTERRUPTING);
						} else {
							node.setType(NodeType.INTERMED_CATCH_TIMER_EVENT_BOUNDARY_NON_INTERRUPTING);
						}
					}

				}
			} else {
				// A non-attached intermediate event defaults to a message catch; 12 makes it a
				// message throw, 2 a timer catch and 100 a tracking event.
				node.setCategory(NodeCategoryType.INTERMEDIATE_EVENT);
				node.setType(NodeType.INTERMED_CATCH_MSG_EVENT_NON_BOUNDARY);
				if (eventActions != null && eventActions.size() > 0) {
					Integer actionType = eventActions.get(0)
							.getActionType();
					node.setEventActionType(actionType);
					if (actionType == 12) {
						node.setType(NodeType.INTERMEDIATE_THROW_MSG_EVENT);
					} else if (actionType == 1) {
						node.setType(NodeType.INTERMED_CATCH_MSG_EVENT_NON_BOUNDARY);
					} else if (actionType == 2) {
						node.setType(NodeType.INTERMED_CATCH_TIMER_EVENT_NON_BOUNDARY);
					} else if (actionType == 100) {
						node.setType(NodeType.INTERMED_CATCH_TRACKING_EVENT_NON_BOUNDARY);
					}

				}

			}

			break;
		default:
			break;
		}
	}

	/**
	 * Copies the conditional flag, the loop type and the BPMN2 task type, then fills
	 * implementation details according to the implementation type.
	 */
	private void setActivityImpl(BPDActivityImpl activity, Node node,
			VersioningContext vc) throws AlraNoException {

		node.setConditional(activity.getIsConditional());

		// The loop type is matched by ordinal, so stored value 2 selects the third LoopType
		// constant; a value with no matching ordinal leaves the node's loop type unset.
		for (LoopType loopType : LoopType.values()) {
			if (loopType.ordinal() == activity.getLoopType()) {
				node.setLoopType(loopType);
				break;
			}
		}
		// loop type 2 is multi-instance; ordering 0 is sequential
		if (activity.getLoopType() == 2) {

			// Any ordering other than 0 is treated as parallel.
			if (activity.getMIOrdering() == 0) {

				node.setMIOrdering(MILoopOrdering.SEQUENTIAL);
			} else {

				node.setMIOrdering(MILoopOrdering.PARALLEL);
			}

		}
		// Matched by ordinal in the same way; with no match the task type stays null, and
		// createActivityImage then receives null.
		for (BPMN2ActivityType bpmnActivityType : BPMN2ActivityType.values()) {
			if (bpmnActivityType.ordinal() == activity.getBpmnTaskType()) {
				node.setBpmn2TaskType(bpmnActivityType);
				break;
			}
		}

		// 1 and 4 are task implementations that also get a service-type lookup, 2 a linked
		// process, 10 an external activity, 11 an embedded process and 12 an event sub-process.
		// Each cast relies on the implementation object matching its type code, and other codes
		// add no implementation link.
		switch (activity.getImplementationType()) {
		case 1:
		case 4:
			if (activity.getImplementation() != null) {
				com.alvilin.client.persistence.common.Reference<POType.TWProcess> ref = ((BPDTaskActivityImpl) activity
						.getImplementation()).getAttachedActivityId();
				setServiceImplDetails(ref, vc, node);
			}
			break;
		case 2:
			if (activity.getImplementation() != null) {
				com.alvilin.client.persistence.common.Reference<POType.BPD> ref = ((BPDSubBpdActivityImpl) activity
						.getImplementation()).getAttachedProcessId();
				setImplDetails(ref, vc, node, true);
			}
			break;
		case 10:
			if (activity.getImplementation() != null) {
				com.alvilin.client.persistence.common.Reference<POType.ExternalActivity> ref = ((BPDExternalTaskActivityImpl) activity
						.getImplementation()).getAttachedExternalActivityId();
				setImplDetails(ref, vc, node, true);
			}
			break;
		case 11:
			if (activity.getImplementation() != null) {
				ID<POType.BPD> embededBPDId = ((BPDEmbeddedBpdActivityImpl) activity
						.getImplementation()).getEmbeddedProcessId();

				setSubProcImpl(vc, embededBPDId, node);
			}

			break;
		case 12:
			if (activity.getImplementation() != null) {
				ID<POType.BPD> eventSubBPDId = ((BPDEventEmbeddedBpdActivityImpl) activity
						.getImplementation()).getEventEmbeddedProcessId();
				setSubProcImpl(vc, eventSubBPDId, node);
				setSubBPDStartEventType(vc, eventSubBPDId, node);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * The embedded process id is used as given, without resolution or existence check. The
	 * caller's context decides whether the branch id (tip) or the snapshot id is set; the other
	 * one is left untouched.
	 */
	private void setSubProcImpl(VersioningContext vc, ID<POType.BPD> bpdId, Node node) {
		if (bpdId != null) {
			node.setPoId(ID.toExternalString(bpdId));

			node.setPoType(bpdId.getType().getExternalTypeName());
			if (vc.isTip()) {
				node.setBranchId(ID.toExternalString(vc.getBranchId()));
			} else {
				node.setSnapshotId(ID.toExternalString(vc.getSnapshotId()));
			}
		}
	}

	/**
	 * Loads the embedded process quietly and scans only the first pool, lane by lane and flow
	 * object by flow object, stopping at the first start event that has an action. If the lookup
	 * fails or no pool exists, the node is left unchanged.
	 */
	private void setSubBPDStartEventType(VersioningContext vc, ID<POType.BPD> bpdId,
			Node node) throws AlraNoException {
		if (bpdId != null) {
			BPDTransferDataHelper transferDataHelper = BPDTransferDataHelperFactory
					.getInstance().findQuietlyByPrimaryKey(vc, bpdId);
			if (transferDataHelper == null) {
				return;
			}
			BPDBusinessProcessDiagram diagram = transferDataHelper.getDiagram();
			List<BPDPoolImpl> pools = diagram.getPools();
			if (pools != null && pools.size() > 0) {
				BPDPoolImpl pool = pools.get(0);
				List<BPDLaneImpl> lanes = pool.getLanes();

				for (BPDLaneImpl lane : lanes) {
					List<BPDFlowObjectImpl> flowObjs = lane.getFlowObjects();
					for (BPDFlowObjectImpl flowObject : flowObjs) {
						BPDFlowComponentModel componentModel = flowObject
								.getComponent();
						if ("Event".equals(componentModel.getComponentType())) {
							BPDEventImpl event = (BPDEventImpl) componentModel;
							List<BPDEventAction> eventActions = event
									.getEventActions();
							// the first start event with an action decides the type
							if (event.getEventType() == 1
									&& eventActions != null
									&& eventActions.size() > 0) {

								Integer actionType = eventActions
										.get(0).getActionType();
								if (actionType == 1) {
									node.setEventSubProcType(EventSubProcType.MESSAGE);

								} else if (actionType == 2) {
									node.setEventSubProcType(EventSubProcType.TIMER);

								} else if (actionType == 5) {
									node.setEventSubProcType(EventSubProcType.ERROR);
								}
								// Set even when the action type is not 1, 2 or 5, in which case
								// the event sub-process type stays unset.
								node.setInterrupting(event.getDoCloseTask());

								return;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Resolves the reference without the existence check, then reads the process type from the
	 * tree element, falling back to the persisted process. When the type is unknown, or is AJAX,
	 * installation, ICM or regular, the PO id, type, branch and snapshot just set are cleared. Any
	 * other type keeps the link and adds the service type name. An unresolved reference leaves the
	 * node unchanged.
	 */
	private void setServiceImplDetails(com.alvilin.client.persistence.common.Reference<POType.TWProcess> ref,
			VersioningContext vc, Node node) throws AlraNoException {

		ResolvedID<POType.TWProcess> resolvedId = setImplDetails(ref, vc, node,
				false);
		if (resolvedId != null) {
			com.alvilin.client.persistence.common.Reference<POType.TWProcess> serviceRef = ref;
			TWTreeProcessElement treeElement = TWProcessFactory
					.findProcessElement(resolvedId.getVersioningContext(),
							serviceRef);
			BigDecimal serviceType = null;
			if (treeElement != null) {
				serviceType = treeElement.getProcessType();
			} else {
				TWProcess po = TWProcessFactory.getInstance()
						.findQuietlyByPrimaryKey(
								resolvedId.getVersioningContext(),
								resolvedId.getId());
				if (po != null) {
					serviceType = po.getProcessType();
				}
			}
			if (serviceType != null) {
				if (serviceType.equals(TWProcess.ServiceType.AJAX.getType())
						|| serviceType
								.equals(TWProcess.ServiceType.INSTALLATION.getType())
						|| serviceType.equals(TWProcess.ServiceType.ICM.getType())
						|| serviceType.equals(TWProcess.ServiceType.REGULAR.getType())) {
					node.setPoId(null);
					node.setPoType(null);
					node.setBranchId(null);
					node.setSnapshotId(null);
				} else {
					node.setServiceType(TWProcess.ServiceType.fromDbValue(serviceType)
							.getName());
				}
			} else {
				node.setPoId(null);
				node.setPoType(null);
				node.setBranchId(null);
				node.setSnapshotId(null);
			}
		}
	}

	/**
	 * Resolves the reference quietly in the given context and returns the result, or null when it
	 * does not resolve, in which case nothing is set. With checkPO, the target must be found
	 * either as a tree element or through the persistence delegate; if neither finds it, no fields
	 * are set, but the resolved id is still returned.
	 */
	private <T> ResolvedID<T> setImplDetails(
			com.alvilin.client.persistence.common.Reference<T> ref, VersioningContext vc, Node node, boolean checkPO)
			throws AlraNoException {
		ResolvedID<T> resolvedId = com.alvilin.client.persistence.common.Reference.resolveQuietly(vc, ref);
		if (resolvedId != null) {
			boolean isValidPO = true;
			if (checkPO) {

				TWTreeElement<T> treeElement = rootTransformer
						.getClientDelegate().getTWTreeElement(
								resolvedId.getVersioningContext(),
								resolvedId.getId());
				if (treeElement == null) {
					AbstractPO<T> po = rootTransformer
							.getPersistenceDelegate()
							.findQuietlyByPrimaryKey(
									resolvedId.getVersioningContext(),
									resolvedId.getId());
					if (po == null) {
						isValidPO = false;
					}
				}
			}
			if (isValidPO) {
				node.setPoId(ID.toExternalString(resolvedId.getId()));
				node.setPoType(resolvedId.getId().getType()
						.getExternalTypeName());
				// The branch or snapshot comes from the resolved id's own versioning context, not
				// from the caller's context.
				if (resolvedId.getVersioningContext().isTip()) {
					node.setBranchId(ID.toExternalString(resolvedId
							.getVersioningContext().getBranchId()));
				} else {
					node.setSnapshotId(ID.toExternalString(resolvedId
							.getVersioningContext().getSnapshotId()));
				}
			}
		}
		return resolvedId;
	}
}
