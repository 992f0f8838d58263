/*
 * Converts the business process diagram held by a transfer helper into a TDiagram of JView nodes,
 * links, lanes, notes, groups, milestones and one pool. transform() is the single entry point: it
 * sizes the diagram, builds milestones and stacked lanes through sibling transformers that receive
 * this object, adds notes and groups, shifts events and gateways, then turns each sequenceFlowMap
 * entry into a TLink with routed bend points and markers. Lanes must exist before notes, groups
 * and links, because those read lane positions from swimLaneMap. sequenceFlowMap and flowObjMap
 * are never filled by this class; other transformers reach them through the public getters.
 */
package com.ibm.bpm.diagram.jview.bpd;

import com.ibm.bpm.diagram.BendPointHelper;
import com.ibm.bpm.diagram.Vector;
import com.ibm.bpm.diagram.jview.DiagramImageGenerator;
import com.ibm.bpm.diagram.jview.JViewDiagrammerDataModelHelper;
import com.ibm.bpm.diagram.jview.model.TDiagram;
import com.ibm.bpm.diagram.jview.model.TGateway;
import com.ibm.bpm.diagram.jview.model.TGroup;
import com.ibm.bpm.diagram.jview.model.TJViewNode;
import com.ibm.bpm.diagram.jview.model.TLane;
import com.ibm.bpm.diagram.jview.model.TLink;
import com.ibm.bpm.diagram.jview.model.TMilestone;
import com.ibm.bpm.diagram.jview.model.TNote;
import com.ibm.bpm.diagram.jview.model.TPool;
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
import com.alvilin.bpd.model.impl.BPDMilestoneImpl;
import com.alvilin.bpd.model.impl.BPDNoteImpl;
import com.alvilin.bpd.model.impl.BPDPoolImpl;
import com.alvilin.bpd.model.impl.BPDPortImpl;
import com.alvilin.bpd.model.runtime.BPDFlow;
import com.alvilin.client.persistence.BPDTransferDataHelper;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is designed to transform a BPD model in current diagram into a JView Data Model
 */

public class BPD2JViewModelTransformer
{

   /**
    * Prefixed to a port's position id to name the composite pin a link end attaches to, so
    * position id 3 gives "port_inout_3".
    */
   private static final String JVIEW_PORT_PREFIX = "port_inout_";

   private BPDTransferDataHelper bpd;
   private BPDBusinessProcessDiagramImpl diagram;
   private VersioningContext vc;
   /**
    * Lanes keyed by their BPMN object id, used to turn lane-relative positions of notes, groups
    * and control points into diagram positions.
    */
   private Map<String, TLane> swimLaneMap = new HashMap<String, TLane>();
   /**
    * The same lanes in top-to-bottom build order, handed to link label placement.
    */
   private List<TLane> swimLanes = new ArrayList<TLane>();
   /**
    * Keyed by JView node id; the link loop uses it to find the BPD flow object behind a link's
    * source for marker decisions.
    */
   private Map<String, BPDFlowObjectImpl> flowObjMap = new HashMap<String, BPDFlowObjectImpl>();
   /**
    * One entry per sequence flow: the source node with its port, and the target node with its
    * port.
    */
   Map<String, Pair<Pair<TJViewNode, BPDPortImpl>, Pair<TJViewNode, BPDPortImpl>>> sequenceFlowMap = new HashMap<String, Pair<Pair<TJViewNode, BPDPortImpl>, Pair<TJViewNode, BPDPortImpl>>>();
   /**
    * Replaced by a new TDiagram on each transform call and null before the first.
    */
   TDiagram jviewDiagramData;
   private BendPointHelper bpdBndpointHelper = new BendPointHelper();
   /**
    * Requested width; the output is never narrower than the BPD's computed image width.
    */
   private double imageWidth;
   private boolean showNote = true;
   private boolean showColor = true;
   /**
    * Set from the first pool's milestone list; decides whether lanes start below the milestone
    * header band.
    */
   private boolean hasMilestone = false;

   /**
    * constructor
    * 
    * @param vc
    * @param bpd
    * @param imageWidth
    */
   public BPD2JViewModelTransformer(VersioningContext vc, BPDTransferDataHelper bpd, int imageWidth)
   {
      // This constructor leaves showNote and showColor at true.
      this.bpd = bpd;
      this.diagram = bpd.getDiagram();
      this.vc = vc;
      this.imageWidth = imageWidth;
   }

   /**
    * constructor
    * 
    * @param vc
    * @param bpd
    * @param imageWidth
    * @param showNote
    */
   public BPD2JViewModelTransformer(VersioningContext vc, BPDTransferDataHelper bpd, int imageWidth,
         boolean showNote, boolean showColor)
   {
      this.bpd = bpd;
      this.diagram = bpd.getDiagram();
      this.vc = vc;
      this.imageWidth = imageWidth;
      this.showColor = showColor;
      this.showNote = showNote;
   }

   /**
    * Get bpd
    * 
    * @return bpd transfer helper
    */
   public BPDTransferDataHelper getBPD()
   {
      return bpd;
   }

   /**
    * method transform
    */
   public void transform() throws AlraNoException
   {
      // Only the output diagram is replaced here; the lane list and the maps keep whatever an
      // earlier call on the same instance left in them.
      jviewDiagramData = new TDiagram();
      Dimension diagramSize = DiagramImageGenerator.getBPDImageSize(bpd);
      // Width is the larger of the requested and computed widths: requesting 800 for a 1200-wide
      // diagram gives 1200, requesting 1500 gives 1500. Height always comes from the computed
      // size.
      if (imageWidth < diagramSize.width)
      {
         jviewDiagramData.setDiagramWidth(diagramSize.width);
      }
      else
      {
         jviewDiagramData.setDiagramWidth((int) imageWidth);
      }
      jviewDiagramData.setDiagramHeight(diagramSize.height);
      List<BPDPoolImpl> pools = diagram.getPools();
      // Only the first pool is converted; with no pools, no milestones are built and nothing
      // enters swimLaneMap.
      if (pools != null && pools.size() > 0)
      {
         BPDPoolImpl pool = pools.get(0);
         List<BPDMilestoneImpl> bpdMileStones = pool.getMilestones();
         hasMilestone = (bpdMileStones != null && bpdMileStones.size() > 0);
         // Milestones start LANE_HEADER_WIDTH in from the left, and each following milestone begins
         // where the previous one's width ends.
         double offset = BendPointHelper.LANE_HEADER_WIDTH;
         if (hasMilestone)
         {
            for (BPDMilestoneImpl bpdMilestone : bpdMileStones)
            {
               TMilestone milestone = BPDMilestone2JViewModelTransformer.transform(bpdMilestone, this, offset);
               offset = offset + JViewDiagrammerDataModelHelper.getPropertyDoubleValue(milestone, "width");
            }
            // The header is built after the loop so it comes after every milestone.
            BPDMilestone2JViewModelTransformer.createHeader(this);
         }

         List<BPDLaneImpl> lanes = pool.getLanes();
         double y = 0;
         // With milestones, lanes start below the milestone header band; without, the first lane
         // sits at y = 0. Each lane is stacked directly under the previous one by its height.
         if (hasMilestone)
         {
            y += BendPointHelper.MILESTONE_HEADER_HEIGHT;
         }
         for (BPDLaneImpl lane : lanes)
         {
            TLane swimLane = BPDLane2JViewModelTransformer.transform(lane, this, vc, y);
            y += JViewDiagrammerDataModelHelper.getPropertyDoubleValue(swimLane, "height");
            // Registered by id for coordinate lookups, and listed in stacking order for label
            // placement.
            swimLaneMap.put(swimLane.getId(), swimLane);
            swimLanes.add(swimLane);
         }
      }
      // Notes and groups run after the lanes because both read their lane's y from swimLaneMap;
      // groups are emitted even when notes are hidden.
      if (showNote)
         transformNotes();
      transformGroups();
      // Runs before the link loop, so bend points are routed from the shifted event and gateway
      // positions.
      adjustEventGatewayPos();
      Collection<Pair<Pair<TJViewNode, BPDPortImpl>, Pair<TJViewNode, BPDPortImpl>>> pairs = sequenceFlowMap
            .values();
      for (Pair<Pair<TJViewNode, BPDPortImpl>, Pair<TJViewNode, BPDPortImpl>> pair : pairs)
      {
         TJViewNode source = pair.getFirst().getFirst();
         // setLinkMarker dereferences this flow object, so every link source needs an entry in
         // flowObjMap.
         BPDFlowObjectImpl sourceFlowObj = getFlowObjMap().get(source.getId());
         TJViewNode target = pair.getSecond().getFirst();
         BPDPortImpl srcPort = pair.getFirst().getSecond();
         BPDPortImpl targetPort = pair.getSecond().getSecond();
         TLink jviewLink = new TLink();
         // The link id is the source flow's BPMN object id; setLinkMarker compares it with
         // output-port flow ids to find this link's order.
         jviewLink.setId(srcPort.getFlow().getBpmnId().getObjectId());
         jviewLink.setFrom(source.getId());
         jviewLink.setTo(target.getId());
         jviewLink.setIslink(true);
         JViewDiagrammerDataModelHelper.addProperty(jviewLink, "name", srcPort.getFlow().getName());
         JViewDiagrammerDataModelHelper.addProperty(jviewLink, "lineColor", "gray");// hard code
         JViewDiagrammerDataModelHelper.addProperty(jviewLink, "lineWidth", "1");// hard code
         JViewDiagrammerDataModelHelper.addBooleanProperty(jviewLink, "showName",
               ((BPDFlowImpl) (srcPort.getFlow())).getNameVisible().booleanValue());
         JViewDiagrammerDataModelHelper.addProperty(jviewLink, "FromCompositePin", JVIEW_PORT_PREFIX
               + srcPort.getPositionId());
         JViewDiagrammerDataModelHelper.addProperty(jviewLink, "ToCompositePin", JVIEW_PORT_PREFIX
               + targetPort.getPositionId());
         // Label width is the name's width in 11-point Arial plus 8 units of padding.
         JViewDiagrammerDataModelHelper.addProperty(jviewLink, "linkLabelWidth",
               DiagramImageGenerator.getTextWidth(srcPort.getFlow().getName(), "Arial", 11) + 8.0);// hard code
         List<Vector> points = getBendPoints(source, target, srcPort, targetPort);
         BendPointHelper.adjustBendPoints(points);
         double linkLength = BendPointHelper.getLinkLength(points);
         // Places the arrow 5 units before the end as a fraction of the length: on a 100-long
         // link, 1 - 5/100 = 0.95.
         JViewDiagrammerDataModelHelper.addProperty(jviewLink, "arrowPosition", 1 - (5 / linkLength));
         List<Vector> pointsFromStartToLabel = BendPointHelper.getPointsFromStartLabel(points);
         JViewDiagrammerDataModelHelper.setLablePosition(jviewLink, pointsFromStartToLabel, linkLength, swimLanes);
         // The same length scales the default or condition decoration placed near the start.
         setLinkMarker(sourceFlowObj, jviewLink, srcPort.getFlow(), srcPort, linkLength);

         // Drops both endpoints, since the pins already fix them: four routed points leave two
         // interior ones, two points leave none, and a single point is kept.
         if (points.size() > 1)
         {
            points.remove(0);
            points.remove(points.size() - 1);
         }
         // Written as a flat list x,y,x,y, for example "40.0,130.0,80.0,130.0" for two interior
         // points.
         StringBuffer pointsBuff = new StringBuffer();
         for (int i = 0; i < points.size(); i++)
         {
            if (i > 0)
            {
               pointsBuff.append(",");
            }
            Vector point = points.get(i);
            pointsBuff.append(point.x);
            pointsBuff.append(",");
            pointsBuff.append(point.y);
         }
         JViewDiagrammerDataModelHelper.addProperty(jviewLink, "points", pointsBuff.toString());
         jviewDiagramData.getLink().add(jviewLink);
      }
      // Milestone sizes are adjusted only once links and nodes are all in the diagram.
      BPDMilestone2JViewModelTransformer.adjustMilestoneSize(getJViewDiagram());
      // The pool goes last, sized from the final diagram width and height; its return value is not
      // needed here.
      createPool();
   }

   /**
    * Moves every gateway 23 right and 4 down and every event 25 right and 3 down, in place. Events
    * are recognised by a class simple name ending in "Event"; other nodes in the lists stay put.
    * Each call shifts again, so it must run once per transform.
    */
   private void adjustEventGatewayPos()
   {
      List<TJViewNode> nodes = new ArrayList<TJViewNode>();

      nodes.addAll(jviewDiagramData.getStartEvent());
      nodes.addAll(jviewDiagramData.getEndEvent());
      nodes.addAll(jviewDiagramData.getIntermediateEvent());
      nodes.addAll(jviewDiagramData.getGateway());

      for (TJViewNode node : nodes)
      {
         double y = JViewDiagrammerDataModelHelper.getPropertyDoubleValue(node, "y");
         double x = JViewDiagrammerDataModelHelper.getPropertyDoubleValue(node, "x");
         if (node instanceof TGateway)
         {
            JViewDiagrammerDataModelHelper.changeProperty(node, "x", x + 23);
            JViewDiagrammerDataModelHelper.changeProperty(node, "y", y + 4);
         }
         else if (node.getClass().getSimpleName().endsWith("Event"))
         {
            JViewDiagrammerDataModelHelper.changeProperty(node, "x", x + 25);
            JViewDiagrammerDataModelHelper.changeProperty(node, "y", y + 3);
         }
      }
   }

   public TDiagram getJViewDiagram()
   {
      return jviewDiagramData;
   }

   public BPDBusinessProcessDiagramImpl getDiagram()
   {
      return diagram;
   }

   public Map<String, Pair<Pair<TJViewNode, BPDPortImpl>, Pair<TJViewNode, BPDPortImpl>>> getSequenceFlowMap()
   {
      return sequenceFlowMap;
   }

   /**
    * Each end is the node's top-left position moved to the port for that node type, while startN
    * and endN come from the port position id alone. Lane-relative control points become diagram
    * positions, and all of it goes to Vector.route with an offset of 20. Control points without a
    * lane are left out of the route.
    */
   private List<Vector> getBendPoints(TJViewNode source, TJViewNode target, BPDPortImpl srcPort, BPDPortImpl targetPort)
   {
      Vector startP = BendPointHelper.getNodeTopLeftPosition(source);
      BendPointHelper.FlowObjectType srcFlowObjType = BendPointHelper.getNodeType(source);
      startP = bpdBndpointHelper.getPortVector(startP, srcPort.getPositionId(), srcFlowObjType);
      Vector endP = BendPointHelper.getNodeTopLeftPosition(target);
      BendPointHelper.FlowObjectType targetFlowObjType = BendPointHelper.getNodeType(target);
      endP = bpdBndpointHelper.getPortVector(endP, targetPort.getPositionId(), targetFlowObjType);
      Vector startN = BendPointHelper.getPortVector(srcPort.getPositionId());
      Vector endN = BendPointHelper.getPortVector(targetPort.getPositionId());
      List<Vector> controlVectors = new ArrayList<Vector>();
      for (BPDControlPointImpl controlPoint : ((BPDFlowImpl) srcPort.getFlow()).getControlPoints())
      {
         // bpd control point position is relative to lane; we need a control point position relative to diagram
         if (controlPoint.getLane() != null)
         {
            double x = controlPoint.getX();
            double y = controlPoint.getY();
            // A control point at (40, 10) in a lane placed at (0, 120) becomes (40, 130).
            TLane cpLane = swimLaneMap.get(controlPoint.getLane().getBpmnId().getObjectId());
            double laneX = JViewDiagrammerDataModelHelper.getPropertyDoubleValue(cpLane, "x");
            double laneY = JViewDiagrammerDataModelHelper.getPropertyDoubleValue(cpLane, "y");
            x += laneX;
            y += laneY;
            controlVectors.add(new Vector(x, y));
         }
      }
      int offset = 20;
      return Vector.route(startP, startN, controlVectors, endP, endN, offset);
   }

   /**
    * Each note becomes a TNote labelled with its documentation and sized by its dimension. Every
    * note's lane is dereferenced and looked up in swimLaneMap, so notes need a lane that was built
    * in transform.
    */
   private void transformNotes()
   {

      List<BPDNoteImpl> notes = diagram.getNotes();
      for (BPDNoteImpl bpdNote : notes)
      {
         TNote node = new TNote();
         node.setId(bpdNote.getBpmnId().getObjectId());

         JViewDiagrammerDataModelHelper.addProperty(node, "label", bpdNote.getDocumentation());
         JViewDiagrammerDataModelHelper.addProperty(node, "width", bpdNote.getDimension().getWidth());
         JViewDiagrammerDataModelHelper.addProperty(node, "height", bpdNote.getDimension().getHeight());
         TLane lane = swimLaneMap.get(bpdNote.getLane().getBpmnId().getObjectId());
         double laneY = JViewDiagrammerDataModelHelper.getPropertyDoubleValue(lane, "y");
         // Position is turned into the note's centre, with the LANE_HEADER_WIDTH left shift
         // used for milestones; a note at x 10 with width 100 gets x = 10 + LANE_HEADER_WIDTH + 50.
         double x = bpdNote.getPosition().getX() + BendPointHelper.LANE_HEADER_WIDTH + bpdNote.getDimension().getWidth() / 2;
         // A note at y 20 in a lane at y 200 with height 60 gets y = 20 + 200 + 30 = 250.
         double y = bpdNote.getPosition().getY() + laneY + bpdNote.getDimension().getHeight() / 2;
         JViewDiagrammerDataModelHelper.addProperty(node, "x", x);
         JViewDiagrammerDataModelHelper.addProperty(node, "y", y);
         JViewDiagrammerDataModelHelper.addProperty(node, "Lane", bpdNote.getLane().getName());

         jviewDiagramData.getNote().add(node);
      }

   }

   /**
    * Each group becomes a TGroup centred within the diagram, which needs its lane in swimLaneMap
    * just as notes do.
    */
   private void transformGroups()
   {

      List<BPDGroupImpl> groups = diagram.getGroups();
      for (BPDGroupImpl group : groups)
      {
         TGroup node = new TGroup();
         node.setId(group.getBpmnId().getObjectId());

         TLane lane = swimLaneMap.get(group.getLane().getBpmnId().getObjectId());
         double laneY = JViewDiagrammerDataModelHelper.getPropertyDoubleValue(lane, "y");
         // Like notes, the group position is stored as its centre, shifted LANE_HEADER_WIDTH right
         // and offset by its lane's y.
         double x = group.getPosition().getX() + BendPointHelper.LANE_HEADER_WIDTH + group.getDimension().getWidth() / 2;
         // A group at y 0 with height 100 in a lane at y 300 gets y = 0 + 300 + 50 = 350.
         double y = group.getPosition().getY() + laneY + group.getDimension().getHeight() / 2;
         JViewDiagrammerDataModelHelper.addProperty(node, "x", x);
         JViewDiagrammerDataModelHelper.addProperty(node, "y", y);
         JViewDiagrammerDataModelHelper.addProperty(node, "width", group.getDimension().getWidth());
         JViewDiagrammerDataModelHelper.addProperty(node, "height", group.getDimension().getHeight());
         JViewDiagrammerDataModelHelper.addProperty(node, "Lane", group.getLane().getName());

         jviewDiagramData.getGroup().add(node);
      }

   }

   public Map<String, BPDFlowObjectImpl> getFlowObjMap()
   {
      return flowObjMap;
   }

   /**
    * Marks a link as the default or conditional flow of its source. For gateway types 2 and 5 it
    * returns before adding any Default or Condition property. Otherwise it counts the source's
    * output ports that carry a sequence flow and finds this link's position in that count, which
    * decides the marker.
    */
   private void setLinkMarker(BPDFlowObjectImpl flowObject, TLink jviewLink, BPDFlow flow, BPDPortImpl srcPort,
         double linkLength)
   {
      int seq = 1;
      int totalSequenceflows = 0;
      if (("Gateway").equals(flowObject.getComponent().getComponentType()))
      {
         BPDGatewayImpl gateway = (BPDGatewayImpl) flowObject.getComponent();
         if (gateway.getGatewayType() == 2
               || gateway.getGatewayType() == 5)
         {
            return;
         }
      }
      List<BPDPortImpl> outputPorts = flowObject.getOutputPorts();
      int size = outputPorts.size();
      // Ports are scanned last to first, so with sequence flows on ports 0, 1 and 2, port 2 gets
      // seq 1 and port 0 gets seq 3. If no port's flow id matches the link, seq stays 1.
      for (int i = size - 1; i >= 0; i--)
      {
         BPDPortImpl port = outputPorts.get(i);
         if (port.getFlow() != null)
         {
            String flowRefId = port.getFlow().getBpmnId().getObjectId();
            if (port.getFlow().getConnectionModel() != null
                  && port.getFlow().getConnectionModel() instanceof BPDSequenceFlowImpl)
            {
               totalSequenceflows++;
               if (flowRefId.equals(jviewLink.getId()))
               {
                  seq = totalSequenceflows;
               }
            }
         }
      }
      boolean hasCondition = false;
      // The cast assumes the link's flow carries a sequence flow model.
      BPDSequenceFlowImpl seqFlow = (BPDSequenceFlowImpl) flow.getConnectionModel();
      // A condition counts only when its expression holds non-whitespace text.
      if (seqFlow.getCondition() != null && seqFlow.getCondition().getExpression() != null
            && seqFlow.getCondition().getExpression().trim().length() > 0)
      {
         hasCondition = true;
      }

      // Both flags start false, so every link past the gateway check carries them.
      JViewDiagrammerDataModelHelper.addBooleanProperty(jviewLink, "Default", false);
      JViewDiagrammerDataModelHelper.addBooleanProperty(jviewLink, "Condition", false);
      // A source with a single outgoing sequence flow gets no marker. With more, seq 1 becomes the
      // default; others become conditional only when they have a condition and the source is an
      // Event or Activity.
      if (totalSequenceflows > 1)
      {
         BPDFlowComponentModel componentModel = flowObject.getComponent();
         if (seq == 1)
         {
            JViewDiagrammerDataModelHelper.addBooleanProperty(jviewLink, "Default", true);
            // On a 130-long link the default decoration sits at 6.5 / 130 = 0.05 along it.
            JViewDiagrammerDataModelHelper.addProperty(jviewLink, "decorationPosition", 6.5 / linkLength);
         }
         else if (seq >= 2 && hasCondition)
         {
            if ("Event".equals(componentModel.getComponentType())
                  || "Activity".equals(componentModel.getComponentType()))
            {
               JViewDiagrammerDataModelHelper.addBooleanProperty(jviewLink, "Condition", true);
               JViewDiagrammerDataModelHelper.addProperty(jviewLink, "decorationPosition", 5.3 / linkLength);
            }
         }
      }

   }

   /**
    * createPool 
    */
   private TPool createPool()
   {
      // One pool with a fixed id and colour; LaneSize repeats the height and LaneLength the width.
      TPool jviewLane = new TPool();
      jviewLane.setId("DefaultPool_id");
      JViewDiagrammerDataModelHelper.addProperty(jviewLane, "width", jviewDiagramData.getDiagramWidth().intValue());
      JViewDiagrammerDataModelHelper.addProperty(jviewLane, "height", jviewDiagramData.getDiagramHeight().intValue());
      JViewDiagrammerDataModelHelper.addProperty(jviewLane, "LaneSize", jviewDiagramData.getDiagramHeight().intValue());
      JViewDiagrammerDataModelHelper.addProperty(jviewLane, "LaneName", "DefaultPool");
      JViewDiagrammerDataModelHelper.addProperty(jviewLane, "LaneLength", jviewDiagramData.getDiagramWidth().intValue());

      // y is always MILESTONE_HEADER_HEIGHT, whether or not the first pool had milestones.
      JViewDiagrammerDataModelHelper.addProperty(jviewLane, "x", 0);
      // The pool starts below the milestone header band, and spans the full
      // diagram width and height.
      JViewDiagrammerDataModelHelper.addProperty(jviewLane, "y", BendPointHelper.MILESTONE_HEADER_HEIGHT);
      JViewDiagrammerDataModelHelper.addProperty(jviewLane, "laneColor", "#FAF9EE");
      jviewDiagramData.getPool().add(jviewLane);

      return jviewLane;
   }

   /**
    * Get showColor
    * 
    * @return showColor
    */
   public boolean isShowColor()
   {
      return showColor;
   }

}
