/*
 * Turns the first pool of a business process diagram into a visual model of swimlanes, milestones,
 * notes, groups and routed links, and fills its properties with variables, a work schedule and
 * KPIs. transform() drives every step: lanes are stacked top to bottom, milestones laid out left
 * to right, then notes and groups are added, event and gateway positions are nudged, and each
 * entry of sequenceFlowMap becomes a BPDLink with bend points and markers. Nothing in this class
 * adds to flowObjMap or sequenceFlowMap; the link loop reads them after the lane and milestone
 * transformers, which receive this instance, have run. Images for milestones, notes and links are
 * written only when a servlet context was given.
 */
package com.ibm.bpm.rest.impl.ilogdiagram.bpd;

import com.ibm.bpm.diagram.BendPointHelper;
import com.ibm.bpm.diagram.Vector;
import com.ibm.bpm.diagram.jview.DiagramImageGenerator;
import com.ibm.bpm.rest.impl.ilogdiagram.ImageGenerator;
import com.ibm.bpm.rest.impl.ilogdiagram.LinkLabelPositionHelper;
import com.ibm.bpm.rest.util.JSONUtil;
import com.ibm.bpm.rest.v1.data.bpd.visual.BPDLink;
import com.ibm.bpm.rest.v1.data.bpd.visual.BPDProperties;
import com.ibm.bpm.rest.v1.data.bpd.visual.BaseItem;
import com.ibm.bpm.rest.v1.data.bpd.visual.Group;
import com.ibm.bpm.rest.v1.data.bpd.visual.ILOGVisualModel;
import com.ibm.bpm.rest.v1.data.bpd.visual.Milestone;
import com.ibm.bpm.rest.v1.data.bpd.visual.Node;
import com.ibm.bpm.rest.v1.data.bpd.visual.NodeType;
import com.ibm.bpm.rest.v1.data.bpd.visual.Note;
import com.ibm.bpm.rest.v1.data.bpd.visual.PortType;
import com.ibm.bpm.rest.v1.data.bpd.visual.ProcessKPI;
import com.ibm.bpm.rest.v1.data.bpd.visual.Swimlane;
import com.ibm.bpm.rest.v1.data.bpd.visual.TextLinePosition;
import com.ibm.bpm.rest.v1.data.bpd.visual.Variable;
import com.ibm.bpm.rest.v1.data.bpd.visual.VariableType;
import com.ibm.bpm.rest.v1.data.bpd.visual.WorkSchedule;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.lombardi.langutil.StringUtilities;
import com.lombardi.langutil.collections.Pair;
import com.alvilin.bpd.component.connection.sequenceflow.model.BPDSequenceFlowImpl;
import com.alvilin.bpd.component.flowcomponent.common.model.BPDFlowComponentModel;
import com.alvilin.bpd.component.flowcomponent.gateway.model.BPDGatewayImpl;
import com.alvilin.bpd.model.impl.BPDBusinessProcessDiagramImpl;
import com.alvilin.bpd.model.impl.BPDControlPointImpl;
import com.alvilin.bpd.model.impl.BPDFlowImpl;
import com.alvilin.bpd.model.impl.BPDFlowObjectImpl;
import com.alvilin.bpd.model.impl.BPDGroupImpl;
import com.alvilin.bpd.model.impl.BPDLaneImpl;
import com.alvilin.bpd.model.impl.BPDLocalVariableImpl;
import com.alvilin.bpd.model.impl.BPDMilestoneImpl;
import com.alvilin.bpd.model.impl.BPDNoteImpl;
import com.alvilin.bpd.model.impl.BPDParameterImpl;
import com.alvilin.bpd.model.impl.BPDPoolImpl;
import com.alvilin.bpd.model.impl.BPDPortImpl;
import com.alvilin.bpd.model.runtime.BPDFlow;
import com.alvilin.client.delegate.ClientServicesDelegate;
import com.alvilin.client.delegate.ClientServicesDelegateFactory;
import com.alvilin.client.delegate.PersistenceServicesDelegate;
import com.alvilin.client.delegate.PersistenceServicesDelegateFactory;
import com.alvilin.client.delegate.common.TWTreeElement;
import com.alvilin.client.persistence.BPDTransferDataHelper;
import com.alvilin.client.persistence.TWClass;
import com.alvilin.client.persistence.TWClassFactory;
import com.alvilin.client.persistence.common.DependencyPath;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.ResolvedID;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;
import com.alvilin.data.metric.MultipleMetricSettings;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

public class BPD2ILOGModelTransformer
{    
    /**
     * Horizontal shift subtracted from every control point's x in getBendPoints before routing,
     * e.g. a control point at x=128 is routed at x=100.
     */
    private final static int H_MARGIN_PD = 28;
    
    /**
     * Height of the milestone strip: lanes start at this y when milestones exist, and
     * getAdjustedPoint subtracts it again from routed points.
     */
    private final static int V_MARGIN = 24;
    
    // The gap on the left of the diagram
    private final static int H_MARGIN = 18;
    
    private BPDTransferDataHelper bpd;

    private BPDBusinessProcessDiagramImpl diagram;

    private VersioningContext vc;
    
    private ServletContext servletContext;

    /**
     * Lanes keyed by lane BPMN object id; used to find a lane's y offset when routing links and to
     * attach notes and groups to their lane.
     */
    private Map<String, Swimlane> swimLaneMap = new HashMap<String, Swimlane>();

    /**
     * Lanes in top-to-bottom order, passed to link label positioning.
     */
    private List<Swimlane> swimLanes = new ArrayList<Swimlane>();

    /**
     * Flow objects keyed by node id; the link loop looks up each link's source here, so every
     * source node must have an entry.
     */
    private Map<String, BPDFlowObjectImpl> flowObjMap = new HashMap<String, BPDFlowObjectImpl>();

    /**
     * Each value pairs the source node and port with the target node and port of one flow;
     * transform() emits one link per value, with the key not used.
     */
    private Map<String, Pair<Pair<Node, BPDPortImpl>, Pair<Node, BPDPortImpl>>> sequenceFlowMap = new HashMap<String, Pair<Pair<Node, BPDPortImpl>, Pair<Node, BPDPortImpl>>>();

    private ILOGVisualModel visualModel;

    /**
     * Decides whether transform() adds notes at all.
     */
    private boolean showNote = false;

    private boolean showColor = false;

    /**
     * Instance helper used for the instance form of getPortVector, which needs the flow object
     * type.
     */
    private BendPointHelper bpdBndpointHelper = new BendPointHelper();

    private PersistenceServicesDelegate persistenceDelegate = PersistenceServicesDelegateFactory.getInstance()
            .newInstance();

    private ClientServicesDelegate clientDelegate = ClientServicesDelegateFactory.getInstance().newInstance();

    /**
     * Creates a new BPD2ILOGModelTransformer.
     * 
     * @param vc The BPD's VersioningContext
     * @param bpd The bpd to be transformed
     * @param servletContext The servlet context used for image generation, may be null
     */
    public BPD2ILOGModelTransformer(VersioningContext vc, BPDTransferDataHelper bpd, ServletContext servletContext)
    {
        this.bpd = bpd;
        this.diagram = bpd.getDiagram();
        this.vc = vc;
        this.servletContext = servletContext;
    }

    public BPD2ILOGModelTransformer(VersioningContext vc, BPDTransferDataHelper bpd, ServletContext servletContext, boolean showNote,
            boolean showColor)
    {
        // Sets both flags after delegating; the three-argument form leaves them false.
        this(vc, bpd, servletContext);
        this.showNote = showNote;
        this.showColor = showColor;
    }

    public BPDTransferDataHelper getBPD()
    {
        return this.bpd;
    }

    public void transform() throws AlraNoException
    {
        // Each call starts a new model, and all later steps write into this instance.
        visualModel = new ILOGVisualModel();
        visualModel.setId(diagram.getBpmnId().getObjectId());
        visualModel.setLabel("label");
        visualModel.setIdentifier("id");
        String strBPDId = ID.toExternalString(bpd.getId());
        visualModel.setPoId(strBPDId);
        visualModel.setPoVersionId(bpd.getVersionId().toString());
        
        boolean hasMilestone = false;
        visualModel.getItems();
        visualModel.getLinks();

        // The computed image size sets lane widths, the last milestone's width and the model's
        // size.
        Dimension diagramSize = DiagramImageGenerator.getBPDImageSize(bpd);
        List<BPDPoolImpl> pools = diagram.getPools();
        if (pools != null && pools.size() > 0)
        {
            // Only the first pool is transformed; other pools are ignored.
            BPDPoolImpl pool = pools.get(0);
            List<BPDMilestoneImpl> bpdMileStones = pool.getMilestones();

            int numOfMilestones = bpdMileStones.size();
            hasMilestone = (bpdMileStones.size() > 0) ? true : false;
            
            // Process and create parent swimlanes
            List<BPDLaneImpl> lanes = pool.getLanes();
            // With milestones, lanes start below the strip. Example: lane heights 100 and 150 give
            // lane y values 24 and 124 and a diagram height of 274; without milestones they are 0
            // and 100, height 250.
            int y = (hasMilestone) ? V_MARGIN : 0;
            for (BPDLaneImpl lane : lanes)
            {
                Swimlane swimLane = BPDLane2ILOGModelTransformer.transform(lane, this, vc);
                swimLane.setY(y);
                swimLane.setWidth(diagramSize.width);
                y = y + swimLane.getHeight();
                swimLaneMap.put(swimLane.getId(), swimLane);
                swimLanes.add(swimLane);
            }
            // Bottom of the last lane; every milestone column spans this full height.
            int diagramHeight = y;

            // Process the milestones
            int x = 0;
            int milestoneTotalWitdh_withoutLastone = 0;
            Milestone lastMilestone = null;
            List<Milestone> milestones = new ArrayList<Milestone>();
            for (int i = 0; i < numOfMilestones; i++)
            {
                BPDMilestoneImpl bpdMilestone = bpdMileStones.get(i);
                Milestone milestone = BPDMilestone2ILOGModelTransformer.transform(bpdMilestone, this);
                milestone.setHeight(diagramHeight);
                milestone.setX(x);

                // Only the first milestone absorbs the left gap. Example: widths 100, 150, 200 on
                // a 600-wide diagram become x=0 width 118, x=118 width 150, x=268, and the last
                // width is then set to 600-268=332.
                if (i == 0)
                {
                    milestone.setWidth(milestone.getWidth() + H_MARGIN);
                }
                x += milestone.getWidth();
                // The last milestone's own width is left out because it is replaced below; with a
                // single milestone the sum stays 0 and that milestone takes the whole diagram
                // width.
                if (i != (numOfMilestones - 1))
                {
                    // All milestone except the last one
                    milestoneTotalWitdh_withoutLastone += milestone.getWidth();
                }
                lastMilestone = milestone;
                milestones.add(milestone);
            }
            // Last milestone should be extended until the edge of the diagram.
            if (lastMilestone != null)
            {
                lastMilestone.setWidth(diagramSize.width - milestoneTotalWitdh_withoutLastone);
            }
            
            // Runs after the last milestone is stretched, so the images use final widths.
            generateMilestoneImages(milestones);

            // Process BPD variables
            transformBPDVariables(pool);
            transformWorkSchdule(diagram);
            transformKPIs(diagram);

            // Model size is only set when a pool exists.
            visualModel.setWidth(diagramSize.width);
            visualModel.setHeight(diagramSize.height);
        }
        // Notes and groups are added even when the pool list is empty. In that case no swimlanes
        // exist, so a note's lane lookup finds nothing and no lane reference is added for it.
        if (isShowNote())
        {
            transformNotes();
        }
        // Groups are appended to the item list, while notes are inserted at its front.
        transformGroups();
        // Try to adjust the each event gateway position
        adjustEventGatewayPos();
        Collection<Pair<Pair<Node, BPDPortImpl>, Pair<Node, BPDPortImpl>>> pairs = sequenceFlowMap.values();
        for (Pair<Pair<Node, BPDPortImpl>, Pair<Node, BPDPortImpl>> pair : pairs)
        {
            Node source = pair.getFirst().getFirst();
            // The flow object is needed for the marker logic; a source missing from flowObjMap
            // makes this null.
            BPDFlowObjectImpl sourceFlowObj = getFlowObjMap().get(source.getId());
            Node target = pair.getSecond().getFirst();
            BPDPortImpl srcPort = pair.getFirst().getSecond();
            BPDPortImpl targetPort = pair.getSecond().getSecond();
            BPDLink link = new BPDLink();
            // The link id is the flow's BPMN id; setLinkMarker matches output ports against it to
            // find this link's position.
            link.setId(srcPort.getFlow().getBpmnId().getObjectId());
            link.setName(srcPort.getFlow().getName());
            link.setShowName(((BPDFlowImpl)srcPort.getFlow()).getNameVisible());
            link.setStart(source.getId());
            link.setEnd(target.getId());
            link.setStartPosition(PortType.fromValue(srcPort.getPositionId()));
            link.setEndPosition(PortType.fromValue(targetPort.getPositionId()));
            
            // Records the width of the link's name for later text layout.
            int textWidth = StringPositionCalculator.getTextWidth(link.getName());
            TextLinePosition linePos = new TextLinePosition();
            linePos.setWidth(textWidth);
            visualModel.getTextPositions().add(StringPositionCalculator.createMap(link.getName(), linePos));
            
            setLinkMarker(sourceFlowObj, link, srcPort.getFlow());
            sourceFlowObj.getOutgoingFlowLines();
            // The returned path starts at the source port and ends at the target port, with the
            // routed control points between.
            List<Vector> points = this.getBendPoints(source, target, srcPort, targetPort, hasMilestone);

            BendPointHelper.adjustBendPoints(points);
            // Set label position
            LinkLabelPositionHelper.setLablePosition(link, points, swimLanes);

            // Remove head and tail vector from the points.
            if (points.size() > 1)
            {
                points.remove(0);
                points.remove(points.size() - 1);

            }

            // Set bend points
            JSONObject intermediatePoints = JSONUtil.create();
            JSONArray pointsJSONArray = new JSONArray();
            for (Vector point : points)
            {
                JSONObject bendpoint = JSONUtil.create();
                bendpoint.put("x", (int)point.x);
                bendpoint.put("y", (int)point.y);
                pointsJSONArray.add(bendpoint);
            }
            intermediatePoints.put("intermediatePoints", pointsJSONArray);
            link.setGfx(intermediatePoints.toString());
            
            // Add link to items
            visualModel.getLinks().add(link);
            
            // Link images are written only when a servlet context exists.
            if (servletContext != null)
            {
                ImageGenerator.createLinkImage(visualModel.getPoVersionId(), link.getId(), link.getName(), servletContext);
            }
        }
    }

    /**
     * Adjust the y position of events and gateways.
     */
    private void adjustEventGatewayPos()
    {
        // Each node other than an activity or note moves down: types whose enum name starts with
        // "gateway" in any case (GATEWAY, GATEWAY_AND, GATEWAY_OR, GATEWAY_EVENT) by 4, every
        // other type by 3 as an event.
        for (BaseItem item : visualModel.getItems())
        {
            if (item instanceof Node)
            {
                Node node = (Node)item;
                if (!(node.getType().equals(NodeType.ACTIVITY)) && !(node.getType().equals(NodeType.NOTE)))
                {
                    if (node.getType().name().toLowerCase().startsWith("gateway"))
                    {
                        // Gateway
                        node.setY(node.getY() + 4);
                    }
                    else
                    {
                        // Event
                        node.setY(node.getY() + 3);
                    }
                }
            }
        }
    }

    public ILOGVisualModel getVisualModel()
    {
        return visualModel;
    }

    public BPDBusinessProcessDiagramImpl getDiagram()
    {
        return diagram;
    }

    public Map<String, Pair<Pair<Node, BPDPortImpl>, Pair<Node, BPDPortImpl>>> getSequenceFlowMap()
    {
        return sequenceFlowMap;
    }

    private void transformKPIs(BPDBusinessProcessDiagramImpl diagram) throws AlraNoException
    {
        MultipleMetricSettings metricSettings = diagram.getMetricSettings();
        visualModel.getProperties().getKPIs();
        // Resolves the metric elements referenced by the diagram's metric settings, starting from
        // an empty dependency path.
        TWTreeElement<POType.Metric>[] metrics = MetricSettingsHelper.getElements(DependencyPath.EMPTY_PATH, metricSettings, vc);

        for (TWTreeElement<POType.Metric> metric : metrics)
        {
            ProcessKPI kpi = new ProcessKPI();
            kpi.setName(metric.getName());

            // Each KPI carries exactly one of a branch id (for a tip context) or a snapshot id.
            if (metric.getVersioningContext().isTip())
            {
                kpi.setBranchId(ID.toExternalString(metric.getVersioningContext().getBranchId()));
            }
            else
            {
                kpi.setSnapshotId(ID.toExternalString(metric.getVersioningContext().getSnapshotId()));
            }
            kpi.setPoId(ID.toExternalString(metric.getId()));
            visualModel.getProperties().getKPIs().add(kpi);
        }
    }

    private void transformWorkSchdule(BPDBusinessProcessDiagramImpl diagram)
    {
        WorkSchedule workSchedule = new WorkSchedule();

        // Schedule, time zone and holiday settings follow one rule: the type is copied, and the
        // name shows "(use default)" only when the type is 0 and no name is set; a non-zero type
        // with no name passes null through. The type getters must not return null, since
        // intValue() is called on them.
        workSchedule.setTimeScheduleType(diagram.getTimeScheduleType());
        
        // No time schedule name set for type 0: the default is used
        if (diagram.getTimeScheduleType().intValue() == 0 &&
                diagram.getTimeScheduleName() == null)
        {
            // Display placeholder for the default schedule.
            workSchedule.setTimeScheduleName("(use default)");
        }
        else
        {
            workSchedule.setTimeScheduleName(diagram.getTimeScheduleName());
        }

        workSchedule.setTimeScheduleExpression(diagram.getTimeScheduleExpression());

        workSchedule.setTimezoneType(diagram.getTimezoneType());
        
        // No time zone set for type 0: the default is used
        if (diagram.getTimezoneType().intValue() == 0 &&
                diagram.getTimezone() == null)
        {
            // Same default rule as the time schedule name.
            workSchedule.setTimezone("(use default)");
        }
        else
        {
            workSchedule.setTimezone(diagram.getTimezone());
        }
        
        workSchedule.setTimezoneExpression(diagram.getTimezoneExpression());

        workSchedule.setHolidayScheduleType(diagram.getHolidayScheduleType());
        
        // No holiday schedule name set for type 0: the default is used
        if (diagram.getHolidayScheduleType().intValue() == 0 &&
                diagram.getHolidayScheduleName() == null)
        {
            // Same default rule as the time schedule name.
            workSchedule.setHolidayScheduleName("(use default)");
        }
        else
        {
            workSchedule.setHolidayScheduleName(diagram.getHolidayScheduleName());
        }
        
        workSchedule.setHolidayScheduleExpression(diagram.getHolidayScheduleExpression());

        visualModel.getProperties().setWorkSchedule(workSchedule);
    }

    /**
     * Process pool variables
     */
    private void transformBPDVariables(BPDPoolImpl pool) throws AlraNoException
    {
        List<BPDParameterImpl> inputParams = pool.getInputParameters();
        // Replaces any earlier properties object; variables are added inputs first, then outputs,
        // then private variables.
        BPDProperties properties = new BPDProperties();
        visualModel.setProperties(properties);
        properties.getVariables();
        for (BPDParameterImpl param : inputParams)
        {
            // Parameters are passed to createVariable, which takes BPDLocalVariableImpl, so
            // BPDParameterImpl must be a subtype of it.
            Variable var = createVariable(param);
            var.setType(VariableType.INPUT);
            properties.getVariables().add(var);
        }
        List<BPDParameterImpl> outputParams = pool.getOutputParameters();
        for (BPDParameterImpl param : outputParams)
        {
            Variable var = createVariable(param);
            var.setType(VariableType.OUTPUT);
            properties.getVariables().add(var);
        }

        List<BPDLocalVariableImpl> privateVars = pool.getPrivateVariables();
        for (BPDLocalVariableImpl param : privateVars)
        {
            Variable var = createVariable(param);
            var.setType(VariableType.PRIVATE);
            properties.getVariables().add(var);
        }
    }

    private Variable createVariable(BPDLocalVariableImpl param) throws AlraNoException
    {
        Variable var = new Variable();
        var.setName(param.getName());
        // Resolution may give null when the class reference cannot be resolved; the variable then
        // falls back to the "unknown" name below.
        ResolvedID<POType.TWClass> resolvedId = Reference.resolveQuietly(vc, param.getClassId());
        if (resolvedId != null)
        {
            TWClass twClass = TWClassFactory.getInstance().findQuietlyByPrimaryKey(resolvedId.getVersioningContext(),
                    resolvedId.getId());
            if (twClass != null)
            {
                var.setPoName(twClass.getName());
                // Only complex types get a PO id and a branch or snapshot id; other types carry
                // just the class name.
                if (twClass.getType().equals(TWClass.COMPLEX_TYPE))
                {
                    var.setPoId(ID.toExternalString(resolvedId.getId()));
                    if (resolvedId.getVersioningContext().isTip())
                    {
                        var.setBranchId(ID.toExternalString(resolvedId.getVersioningContext().getBranchId()));
                    }
                    else
                    {
                        var.setSnapshotId(ID.toExternalString(resolvedId.getVersioningContext().getSnapshotId()));
                    }
                }
            }
        }
        // Covers an unresolved reference, a missing class, or a class with no name.
        if (var.getPoName() == null)
        {
            var.setPoName("unknown");
        }
        // Marks whether the variable holds a list, taken from the parameter's array flag.
        var.setIsList(param.getArrayOf());
        return var;
    }

    private List<Vector> getBendPoints(Node source, Node target, BPDPortImpl srcPort, BPDPortImpl targetPort,
            boolean hasMilestone)
    {
        String srcSwimlaneId = srcPort.getObject().getLane().getBpmnId().getObjectId();
        String targetSwimlaneId = targetPort.getObject().getLane().getBpmnId().getObjectId();
        // Lane ids decide how coordinates are shifted: a flow that crosses lanes gets lane offsets
        // added to its points.
        boolean crossSwimLanes = !srcSwimlaneId.equals(targetSwimlaneId);

        // Check if any of points in the edge are on a different lane with the source or target
        if (!crossSwimLanes)
        {
            List<BPDControlPointImpl> controlPoints = ((BPDFlowImpl)srcPort.getFlow()).getControlPoints();
            for (BPDControlPointImpl controlPoint : controlPoints)
            {
                if (controlPoint.getLane() != null)
                {
                    if (!srcSwimlaneId.equals(controlPoint.getLane().getBpmnId().getObjectId()))
                    {
                        crossSwimLanes = true;
                        break;
                    }
                }
            }
        }

        List<Vector> controlVectors = new ArrayList<Vector>();
        List<BPDControlPointImpl> controlPoints = ((BPDFlowImpl)srcPort.getFlow()).getControlPoints();
        for (BPDControlPointImpl controlPoint : controlPoints)
        {
            // Control points without a lane are skipped
            if (controlPoint.getLane() != null)
            {
                Swimlane cpLane = swimLaneMap.get(controlPoint.getLane().getBpmnId().getObjectId());
                // Example: a control point at (128, 40) in a lane at y=124, with crossing and
                // milestones, becomes (100, 40+124-24) = (100, 140).
                double cX = controlPoint.getX() - H_MARGIN_PD;
                double cY = controlPoint.getY();
                controlVectors.add(this.getAdjustedPoint(new Vector(cX, cY), cpLane, crossSwimLanes, hasMilestone));
            }
        }
        Swimlane srcSwimlane = swimLaneMap.get(srcSwimlaneId);
        // The node type sets both the port geometry and an x offset: 0 for activities, 23 for
        // gateways, 25 for events.
        Pair<BendPointHelper.FlowObjectType, Vector> pair = getNodeType(source);
        // Vector Type and size
        BendPointHelper.FlowObjectType srcFlowObjType = pair.getFirst();
        double offsetX = pair.getSecond().x;
        double offsetY = pair.getSecond().y;

        Vector startP = this.getAdjustedPoint(new Vector(source.getX() + offsetX, source.getY() + offsetY), srcSwimlane,
                crossSwimLanes, hasMilestone);
        // Moves the start point onto the side of the shape given by the source port's position id.
        startP = this.bpdBndpointHelper.getPortVector(startP, srcPort.getPositionId(), srcFlowObjType);

        Swimlane targetSwimlane = swimLaneMap.get(targetSwimlaneId);
        pair = getNodeType(target);
        BendPointHelper.FlowObjectType targetFlowObjType = pair.getFirst();
        offsetX = pair.getSecond().x;
        offsetY = pair.getSecond().y;
        Vector endP = this.getAdjustedPoint(new Vector(target.getX() + offsetX, target.getY() + offsetY),
                targetSwimlane, crossSwimLanes, hasMilestone);

        endP = this.bpdBndpointHelper.getPortVector(endP, targetPort.getPositionId(), targetFlowObjType);

        // Direction vectors for each port position steer how the router leaves the source and
        // enters the target.
        Vector startN = BendPointHelper.getPortVector(srcPort.getPositionId());
        Vector endN = BendPointHelper.getPortVector(targetPort.getPositionId());
        // Minimum distance the router keeps from a shape before turning.
        int offset = 20; // default
        return Vector.route(startP, startN, controlVectors, endP, endN, offset);
    }

    private void transformNotes() throws AlraNoException
    {
        List<BPDNoteImpl> notes = diagram.getNotes();
        for (BPDNoteImpl bpdNote : notes)
        {
            Note node = new Note();
            // Note items are built directly, with their position and size copied from the diagram.
            node.getSuccessors();
            node.setId(bpdNote.getBpmnId().getObjectId());
            if (bpdNote.getDocumentation() != null)
            {
                // Line breaks are normalized from CRLF to LF before layout.
                node.setLabel(StringUtilities.replaceString(bpdNote.getDocumentation(), "\r\n", "\n", false));
            }

            node.setType(NodeType.NOTE);
            node.setX(bpdNote.getPosition().getX());
            node.setY(bpdNote.getPosition().getY());
            node.setWidth(bpdNote.getDimension().getWidth());
            node.setHeight(bpdNote.getDimension().getHeight());

            // A note with no lane, or whose lane is not in swimLaneMap, gets no lane reference,
            // the same as groups.
            Swimlane swimLane = (bpdNote.getLane() != null) ? swimLaneMap.get(bpdNote.getLane().getBpmnId().getObjectId()) : null;
            if (swimLane != null)
            {
                com.ibm.bpm.rest.v1.data.bpd.visual.Reference refObj = new com.ibm.bpm.rest.v1.data.bpd.visual.Reference();
                refObj.setReference(node.getId());
                swimLane.getChildren().add(refObj);
            }
            // Inserting at index 0 places each note before all other items, so later notes end up
            // ahead of earlier ones.
            visualModel.getItems().add(0, node);
            
            // The label is replaced by the text returned from the note layout step, and those
            // lines are what the note image shows.
            String temp = new StringPositionCalculator().setNotePosition(visualModel.getTextPositions(), node.getLabel());
            node.setLabel(temp);
            List<String> lines = new StringPositionCalculator().parseNoteString(temp);
            
            if (servletContext != null)
            {
                ImageGenerator.createNoteImage(visualModel.getPoVersionId(), node.getId(), lines, node.getWidth(), node.getHeight(), servletContext);
            }
        }
    }

    private void transformGroups()
    {
        List<BPDGroupImpl> groups = diagram.getGroups();
        for (BPDGroupImpl group : groups)
        {
            Group node = new Group();
            node.getSuccessors();
            node.setLabel(group.getName());
            node.setId(group.getBpmnId().getObjectId());
            node.setType(NodeType.GROUP);
            node.setX(group.getPosition().getX());
            node.setY(group.getPosition().getY());
            node.setWidth(group.getDimension().getWidth());
            node.setHeight(group.getDimension().getHeight());
            // The lane name is recorded only when the group has a lane; the lane reference is
            // added only if that lane is in swimLaneMap.
            if (group.getLane() != null)
            {
                node.setLane(group.getLane().getName());
                Swimlane swimLane = swimLaneMap.get(group.getLane().getBpmnId().getObjectId());
                if (swimLane != null)
                {
                    com.ibm.bpm.rest.v1.data.bpd.visual.Reference refObj = new com.ibm.bpm.rest.v1.data.bpd.visual.Reference();
                    refObj.setReference(node.getId());
                    swimLane.getChildren().add(refObj);
                }
            }

            visualModel.getItems().add(node);
        }
    }

    public Map<String, BPDFlowObjectImpl> getFlowObjMap()
    {
        return flowObjMap;
    }
    
    public ServletContext getServletContext()
    {
        return servletContext;
    }
    
    private void setLinkMarker(BPDFlowObjectImpl flowObject, BPDLink link, BPDFlow flow)
    {
        // seq is this link's position among the sequence flows leaving the source, counted from
        // the last output port; it stays 1 if no port carries this link.
        int seq = 1;
        int totalSequenceflows = 0;
        if ("Gateway".equals(flowObject.getComponent().getComponentType()))
        {
            BPDGatewayImpl gateway = (BPDGatewayImpl)flowObject.getComponent();
            // Gateways of type 2 and 5 get no marker on their outgoing links
            if (gateway.getGatewayType() == 2 || gateway.getGatewayType() == 5)
            {
                return;
            }
        }
        // Count the outgoing sequence flows and find the position of this link among them
        List<BPDPortImpl> outputPorts = flowObject.getOutputPorts();
        int size = outputPorts.size();
        // Counting runs from the last port backward. Example: ports [A, B, C] that all carry
        // sequence flows give C=1, B=2, A=3, so link A gets seq 3 out of 3.
        for(int i = size - 1; i >= 0; i--) {
            BPDPortImpl port = outputPorts.get(i);
            if(port.getFlow() != null)
            {
                String flowRefId = port.getFlow().getBpmnId().getObjectId();
                // Only count Sequence Flow. Not Message Flow.
                if(port.getFlow().getConnectionModel() != null)
                {
                    if(port.getFlow().getConnectionModel() instanceof BPDSequenceFlowImpl)
                    {
                        totalSequenceflows++;
                        if (flowRefId.equals(link.getId()))
                        {
                            seq = totalSequenceflows;
                        }    
                    }
                }
            }
        }
        
        boolean hasCondition = false;
        // Check if it has condition in Sequence Flow
        BPDSequenceFlowImpl seqFlow = (BPDSequenceFlowImpl) flow.getConnectionModel();
        if (seqFlow.getCondition() != null && seqFlow.getCondition().getExpression() != null
                && seqFlow.getCondition().getExpression().trim().length() > 0)
        {
            hasCondition = true;
        }

        link.setNeedDefaultMarker(false);
        link.setNeedDiamondMarker(false);
        // A single outgoing sequence flow gets no marker; with more, the first counted gets the
        // default marker, and a later one from an event or activity gets the diamond only if it
        // has a condition.
        if (totalSequenceflows > 1)
        {
            BPDFlowComponentModel componentModel = flowObject.getComponent();
            if (seq == 1)
            {
                // First link gets the default marker.
                link.setNeedDefaultMarker(true);
            }
            else if (seq >= 2 && hasCondition
                    && ("Event".equals(componentModel.getComponentType()) || "Activity".equals(componentModel
                            .getComponentType())))
            {
                // Conditional links after the first one from an event or activity get the diamond marker.
                link.setNeedDiamondMarker(true);
            }
        }        
    }

    public boolean isShowNote()
    {
        return showNote;
    }
    
    public boolean isShowColor()
    {
        return showColor;
    }
    
    private void generateMilestoneImages(List<Milestone> milestones) throws AlraNoException
    {
        // Fixed image height matching the milestone strip, regardless of each milestone's full
        // column height.
        final int DEFAULT_HEIGHT = 24;
        // Milestone images are written only when a servlet context exists.
        if (servletContext != null)
        {
            if (milestones != null && milestones.size() > 0)
            {
                for (Milestone milestone : milestones)
                {
                    ImageGenerator.createMilestoneImage(visualModel.getPoVersionId(), milestone.getId(), milestone.getLabel(), milestone.getWidth(),
                            DEFAULT_HEIGHT, servletContext);
                }
            }
        }
    }    

    public PersistenceServicesDelegate getPersistenceDelegate()
    {
        return persistenceDelegate;
    }

    public ClientServicesDelegate getClientDelegate()
    {
        return clientDelegate;
    }
    
    /**
     * Example: a point with y=40 in a lane at y=124, with milestones, gives 140 when crossing
     * lanes and 16 when not; x is never changed. The lane must be non-null when crossSwimLanes is
     * true.
     */
    private Vector getAdjustedPoint(Vector point, Swimlane srcSwimlane, boolean crossSwimLanes, boolean hasMilestone)
    {
        double x = point.x;
        double y = point.y;
        
        if (crossSwimLanes)
        {
            y += srcSwimlane.getY();
        }
        
        if (hasMilestone)
        {
            y -= V_MARGIN;
        }
        
        return new Vector(x, y);
    }

    /**
     * Maps a node's type to a router shape and an x offset added to the node's x: activities get
     * 0, the four gateway types 23, and every other type is treated as an event with 25; the y
     * offset is always 0.
     */
    public static Pair<BendPointHelper.FlowObjectType, Vector> getNodeType(Node node)
    {
        BendPointHelper.FlowObjectType flowObjType = null;
        int offsetX = 0;
        int offsetY = 0;
        switch (node.getType())
        {
        case ACTIVITY:
            flowObjType = BendPointHelper.FlowObjectType.ACTIVITY;
            break;
        case GATEWAY:
        case GATEWAY_AND:
        case GATEWAY_OR:
        case GATEWAY_EVENT:
            flowObjType = BendPointHelper.FlowObjectType.GATEWAY;
            offsetX = offsetX + 23;
            break;
        default:
            flowObjType = BendPointHelper.FlowObjectType.EVENT;
            offsetX = offsetX + 25;
        }

        return new Pair<BendPointHelper.FlowObjectType, Vector>(flowObjType, new Vector(offsetX, offsetY));
    }

}
