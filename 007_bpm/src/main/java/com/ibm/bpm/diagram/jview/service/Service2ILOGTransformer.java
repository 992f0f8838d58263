/*
 * Converts a service model into a TDiagram data model for a diagram viewer. transform runs in
 * fixed phases: process items become nodes, then a synthetic start event and its link, then notes,
 * then one link per process link with pin names, label widths, end-state text and routed bend
 * points, and finally an optional global exception event and its link. serviceNodeMap, filled in
 * the first phase, is how every later link finds its source and target nodes, so items must be
 * converted before any link is built. getJViewDiagram returns null until transform has run, and
 * each call to transform starts a new TDiagram.
 */
package com.ibm.bpm.diagram.jview.service;

import com.ibm.bpm.diagram.BendPointHelper;
import com.ibm.bpm.diagram.Vector;
import com.ibm.bpm.diagram.jview.DiagramImageGenerator;
import com.ibm.bpm.diagram.jview.JViewDiagrammerDataModelHelper;
import com.ibm.bpm.diagram.jview.model.TDiagram;
import com.ibm.bpm.diagram.jview.model.TIntermediateEvent;
import com.ibm.bpm.diagram.jview.model.TJViewNode;
import com.ibm.bpm.diagram.jview.model.TLink;
import com.ibm.bpm.diagram.jview.model.TNote;
import com.ibm.bpm.diagram.jview.model.TStartEvent;
import com.lombardi.langutil.StringUtilities;
import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.TWProcessGlobalExceptionHandler;
import com.alvilin.client.persistence.TWProcessItem;
import com.alvilin.client.persistence.TWProcessLabel;
import com.alvilin.client.persistence.TWProcessLink;
import com.alvilin.client.persistence.TWProcessStartLink;
import com.alvilin.client.persistence.TWProcessStartPoint;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.component.coach.persistence.Coach;
import com.alvilin.component.common.EndState;
import com.alvilin.component.subprocess.persistence.SubProcess;
import com.alvilin.core.AlraNoException;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Service2ILOGTransformer {
   /**
    * A port location ID L becomes the pin name "port_inout_" + L on both ends of every link this
    * class builds.
    */
   private static final String JVIEW_PORT_PREFIX = "port_inout_";
   private TWProcess service;
   private VersioningContext vc;
   /**
    * Keyed by process item ID and filled by the first loop in transform. The start, regular and
    * exception links all read it, and the map is kept across repeated transform calls, with
    * entries overwritten by ID.
    */
   private Map<ID<POType.ProcessItem>, TJViewNode> serviceNodeMap = new HashMap();

   /**
    * Stays null until transform assigns a fresh diagram.
    */
   TDiagram jviewDiagramData;
   private ServiceDiagramBendPointHelper serviceBendpointHelper = new ServiceDiagramBendPointHelper();
   /**
    * Added to the x coordinate of the synthetic start node and the exception node.
    */
   public static final double OFFSET_X = 25.0D;
   /**
    * Padding added to the measured end-state text width for links leaving a Coach;
    * SUBPROCESS_LINK_TAG_TEXT_START_POSITION plays the same role for SubProcess links.
    */
   private static final double COACH_LINK_TAG_TEXT_START_POSITION = 25.0D;
   private static final double SUBPROCESS_LINK_TAG_TEXT_START_POSITION = 18.0D;

   public Service2ILOGTransformer(VersioningContext vc, TWProcess service) {
      this.service = service;
      this.vc = vc;
   }

   public TDiagram getJViewDiagram() {
      return this.jviewDiagramData;
   }

   public void transform() throws AlraNoException {
      this.jviewDiagramData = new TDiagram();
      // Diagram bounds come from the service as a whole, before any node is created.
      Dimension diagramSize = DiagramImageGenerator.getServiceImageSize(this.service);
      this.jviewDiagramData.setDiagramWidth(diagramSize.width);
      this.jviewDiagramData.setDiagramHeight(diagramSize.height);
      Iterator itemIterator = this.service.getProcessItems().iterator();

      while(itemIterator.hasNext()) {
         TWProcessItem processItem = (TWProcessItem)itemIterator.next();
         // Each node is stored under its item ID so links can later resolve both endpoints.
         TJViewNode node = ProcessItem2ILOGTransformer.transform(processItem, this, this.vc);
         this.serviceNodeMap.put(processItem.getProcessItemId(), node);
      }

      // Runs after all items are mapped, because the start link's target is looked up in
      // serviceNodeMap.
      this.addStartNode();
      this.transformNotes();

      Iterator linkIterator = this.service.getProcessLinks().iterator();

      while(linkIterator.hasNext()) {
         TWProcessLink processLink = (TWProcessLink)linkIterator.next();
         // Both endpoint items must have nodes in the map; a missing one yields null here, and the
         // getId calls below then fail.
         TJViewNode source = this.serviceNodeMap.get(processLink.getFromProcessItemId());
         TJViewNode target = this.serviceNodeMap.get(processLink.getToProcessItemId());
         String srcPositionId = processLink.getFromItemPort().getLocationId();
         String targetPositionId = processLink.getToItemPort().getLocationId();
         TLink jviewLink = new TLink();
         jviewLink.setId(ID.toExternalString(processLink.getId()));
         jviewLink.setFrom(source.getId());
         jviewLink.setTo(target.getId());
         jviewLink.setIslink(true);
         JViewDiagrammerDataModelHelper.addProperty(jviewLink, "name", processLink.getName());
         JViewDiagrammerDataModelHelper.addBooleanProperty(jviewLink, "showName", processLink.getLayoutData().isShowName());
         JViewDiagrammerDataModelHelper.addBooleanProperty(jviewLink, "showEndState", processLink.getLayoutData().isShowEndState());
         JViewDiagrammerDataModelHelper.addProperty(jviewLink, "FromCompositePin", JVIEW_PORT_PREFIX + srcPositionId);
         JViewDiagrammerDataModelHelper.addProperty(jviewLink, "ToCompositePin", JVIEW_PORT_PREFIX + targetPositionId);
         // The label width is the name's text width in Arial 11 plus 8 units of padding.
         JViewDiagrammerDataModelHelper.addProperty(jviewLink, "linkLabelWidth", DiagramImageGenerator.getTextWidth(processLink.getName(), "Arial", 11) + 8.0D);
         // The end state is only resolved when the layout asks for it to be shown.
         if (processLink.getLayoutData().isShowEndState()) {
            this.setLinkEndState(processLink, jviewLink);
         }

         // Stored control points from the layout are fed into routing so user-placed bends are
         // kept.
         List controlVectors = BendPointHelper.getTWProcessLInkControlPoints(processLink.getLayoutData());
         this.setBendPoints(source, target, srcPositionId, targetPositionId, jviewLink, controlVectors);
         this.jviewDiagramData.getLink().add(jviewLink);
      }

      // Runs last, once the handler's target item is already in the map.
      this.transformGlobalException();
   }

   public TWProcess getService() {
      return this.service;
   }

   /**
    * Builds the full route as points: each end's top-left corner is moved to its port, and each
    * port also gives a direction vector. Vector.route joins these through the control points, and
    * adjustBendPoints refines the result. The route's length places the arrow and the label, and
    * the inner points are written as the "points" property.
    */
   private void setBendPoints(TJViewNode source, TJViewNode target, String srcPositionId, String targetPositionId, TLink link, List<Vector> controlVectors) throws AlraNoException {
      Vector startP = ServiceDiagramBendPointHelper.getNodeTopLeftPosition(source);
      BendPointHelper.FlowObjectType srcFlowObjType = ServiceDiagramBendPointHelper.getNodeType(source);
      startP = this.serviceBendpointHelper.getPortVectorForService(startP, srcPositionId, srcFlowObjType);
      Vector endP = ServiceDiagramBendPointHelper.getNodeTopLeftPosition(target);
      BendPointHelper.FlowObjectType targetFlowObjType = ServiceDiagramBendPointHelper.getNodeType(target);
      endP = this.serviceBendpointHelper.getPortVectorForService(endP, targetPositionId, targetFlowObjType);
      Vector startN = ServiceDiagramBendPointHelper.getPortVector(srcPositionId);
      Vector endN = ServiceDiagramBendPointHelper.getPortVector(targetPositionId);
      int offset = 20;
      List points = Vector.route(startP, startN, controlVectors, endP, endN, offset);
      BendPointHelper.adjustBendPoints(points);
      double linkLength = ServiceDiagramBendPointHelper.getLinkLength(points);
      // The arrow sits 5 length units before the end as a fraction of the route; for a length of
      // 100 this gives 1 - 5/100 = 0.95.
      JViewDiagrammerDataModelHelper.addProperty(link, "arrowPosition", 1.0D - 5.0D / linkLength);
      List<Vector> pointsFromStartToLabel = BendPointHelper.getPointsFromStartLabel(points);
      // Only the points up to the label are passed, and a null last argument leaves that option
      // unset for the helper.
      JViewDiagrammerDataModelHelper.setLablePosition(link, pointsFromStartToLabel, linkLength, (Double)null);
      // only the inner bend points are stored; the end points come from the pins
      if (points.size() > 1) {
         points.remove(0);
         points.remove(points.size() - 1);
      }

      // Coordinates are appended as x then y in list order, all separated by commas, so two inner
      // points yield four values and a straight link yields an empty string.
      StringBuffer pointsBuff = new StringBuffer();

      for(int i = 0; i < points.size(); ++i) {
         if (i > 0) {
            pointsBuff.append(",");
         }

         Vector point = (Vector)points.get(i);
         pointsBuff.append(point.x);
         pointsBuff.append(",");
         pointsBuff.append(point.y);
      }

      JViewDiagrammerDataModelHelper.addProperty(link, "points", pointsBuff.toString());
   }

   /**
    * End-state text is only set when the link has an end-state ID and its source item is a Coach
    * or a SubProcess; any other component type leaves the link without it. The source item is
    * found by a linear scan of the service's items.
    */
   private void setLinkEndState(TWProcessLink processLink, TLink link) throws AlraNoException {
      if (processLink.getEndStateId() != null) {
         TWProcessItem processItem = this.getProcessItem(processLink.getFromProcessItemId());
         if (processItem.getTWComponentName().equals("Coach")) {
            Coach coach = (Coach)processItem.getTWComponentPO();
            // Coach end states are tagged "CoachButton" and use the wider padding of 25.
            this.setLinkEndState(processLink.getEndStateId(), link, coach.getEndStates(), "CoachButton", COACH_LINK_TAG_TEXT_START_POSITION);
         } else if (processItem.getTWComponentName().equals("SubProcess")) {
            SubProcess subProcess = (SubProcess)processItem.getTWComponentPO();
            this.setLinkEndState(processLink.getEndStateId(), link, subProcess.getEndStates(), "SubProcess", SUBPROCESS_LINK_TAG_TEXT_START_POSITION);
         }

      }
   }

   /**
    * Scans the end states for the first whose ID equals the link's, then sets its display name,
    * its text width plus the given padding, and the type tag. A null list or no match adds
    * nothing.
    */
   private void setLinkEndState(String linkEndStateId, TLink link, List<EndState> endStates, String endStateType, double offset) throws AlraNoException {
      if (endStates != null) {
         Iterator endStateIterator = endStates.iterator();

         while(endStateIterator.hasNext()) {
            EndState endState = (EndState)endStateIterator.next();
            if (endState.getId().equals(linkEndStateId)) {
               JViewDiagrammerDataModelHelper.addProperty(link, "endState", endState.getDisplayName());
               JViewDiagrammerDataModelHelper.addProperty(link, "endStateLabelWidth", DiagramImageGenerator.getTextWidth(endState.getDisplayName(), "Arial", 11) + offset);
               JViewDiagrammerDataModelHelper.addProperty(link, "endStateType", endStateType);
               break;
            }
         }

      }
   }

   /**
    * Linear scan over the service's items that returns the first item with the given ID, or null
    * when none matches.
    */
   private TWProcessItem getProcessItem(ID<POType.ProcessItem> processItemId) {
      Iterator itemIterator = this.service.getProcessItems().iterator();

      TWProcessItem item;
      do {
         if (!itemIterator.hasNext()) {
            return null;
         }

         item = (TWProcessItem)itemIterator.next();
      } while(!item.getProcessItemId().equals(processItemId));

      return item;
   }

   /**
    * Creates the start event with the fixed ID "StartNode". Its centre is derived from the stored
    * corner: x = startX + eventWidth/2 + 25 and y = startY + eventHeight/2 + 7. For example, with
    * a corner at (100, 40) and a 30 by 30 event, the centre is (140, 62).
    */
   private void addStartNode() throws AlraNoException {
      TWProcessStartLink twStartLink = this.service.getStartLink();
      TWProcessStartPoint twStartPoint = this.service.getStartPoint();
      TStartEvent source = new TStartEvent();
      source.setId("StartNode");
      JViewDiagrammerDataModelHelper.addProperty(source, "name", "Start");
      JViewDiagrammerDataModelHelper.addProperty(source, "x", twStartPoint.getX() + BendPointHelper.NODE_EVENT_WIDTH / 2.0D + OFFSET_X);
      JViewDiagrammerDataModelHelper.addProperty(source, "y", twStartPoint.getY() + BendPointHelper.NODE_EVENT_HEIGHT / 2.0D + 7.0D);
      this.jviewDiagramData.getStartEvent().add(source);
      // The start event is always added, but its link only when the service names a starting item,
      // whose node must already be mapped.
      if (this.service.getStartingProcessItemId() != null) {
         TJViewNode target = this.serviceNodeMap.get(this.service.getStartingProcessItemId());
         String srcPositionId = twStartLink.getFromItemPort().getLocationId();
         String targetPositionId = twStartLink.getToItemPort().getLocationId();
         TLink jviewLink = new TLink();
         jviewLink.setId("StartLink");
         jviewLink.setFrom(source.getId());
         jviewLink.setTo(target.getId());
         jviewLink.setIslink(true);
         // The start link never shows a name or an end state, so those flags are fixed to false.
         JViewDiagrammerDataModelHelper.addBooleanProperty(jviewLink, "showName", false);
         JViewDiagrammerDataModelHelper.addBooleanProperty(jviewLink, "showEndState", false);
         JViewDiagrammerDataModelHelper.addProperty(jviewLink, "FromCompositePin", JVIEW_PORT_PREFIX + srcPositionId);
         JViewDiagrammerDataModelHelper.addProperty(jviewLink, "ToCompositePin", JVIEW_PORT_PREFIX + targetPositionId);
         List controlVectors = BendPointHelper.getTWProcessLInkControlPoints(twStartLink.getLayoutData());
         this.setBendPoints(source, target, srcPositionId, targetPositionId, jviewLink, controlVectors);
         this.jviewDiagramData.getLink().add(jviewLink);
      }
   }

   /**
    * Each label becomes a note with its size and centre. The description, when present, has
    * Windows line endings turned into "\n".
    */
   private void transformNotes() {
      List<TWProcessLabel> notes = this.service.getProcessLabels();
      Iterator noteIterator = notes.iterator();

      while(noteIterator.hasNext()) {
         TWProcessLabel processLabel = (TWProcessLabel)noteIterator.next();
         TNote node = new TNote();
         node.setId(ID.toExternalString(processLabel.getId()));
         if (processLabel.getDescription() != null) {
            JViewDiagrammerDataModelHelper.addProperty(node, "label", StringUtilities.replaceString(processLabel.getDescription(), "\r\n", "\n", false));
         }

         JViewDiagrammerDataModelHelper.addProperty(node, "width", processLabel.getLayoutData().getWidth());
         JViewDiagrammerDataModelHelper.addProperty(node, "height", processLabel.getLayoutData().getHeight());
         // The halving happens before the cast, so with an integer width of 75 the offset is 37
         // and not 37.5; the y offset is computed the same way.
         double x = processLabel.getLayoutData().getX() + (double)(processLabel.getLayoutData().getWidth() / 2);
         double y = processLabel.getLayoutData().getY() + (double)(processLabel.getLayoutData().getHeight() / 2);
         JViewDiagrammerDataModelHelper.addProperty(node, "x", x);
         JViewDiagrammerDataModelHelper.addProperty(node, "y", y);
         this.jviewDiagramData.getNote().add(node);
      }

   }

   /**
    * The catch-exception node and its link are only produced when error handling is enabled and a
    * handler object exists.
    */
   private void transformGlobalException() throws AlraNoException {
      if (this.service.getIsErrorHandlerEnabled() && this.service.getGlobalExceptionHandler() != null) {
         TWProcessGlobalExceptionHandler gExceptionHandler = this.service.getGlobalExceptionHandler();
         TIntermediateEvent catchExceptionNode = new TIntermediateEvent();
         catchExceptionNode.setId("GlobalExceptionHandler_id");
         JViewDiagrammerDataModelHelper.addProperty(catchExceptionNode, "name", "Catch Exception");
         // The centre is placed like the start node's, using the gateway width, plus the shared x
         // offset of 25.
         JViewDiagrammerDataModelHelper.addProperty(catchExceptionNode, "x", gExceptionHandler.getX() + BendPointHelper.NODE_GATEWAY_WIDTH / 2.0D + OFFSET_X);
         JViewDiagrammerDataModelHelper.addProperty(catchExceptionNode, "y", gExceptionHandler.getY() + BendPointHelper.NODE_GATEWAY_WIDTH / 2.0D + 3.0D);
         JViewDiagrammerDataModelHelper.addProperty(catchExceptionNode, "nodeType", "CatchException");
         this.jviewDiagramData.getIntermediateEvent().add(catchExceptionNode);
         if (this.service.getErrorHandlerItemId() != null) {
            // This node is only used for routing the bend points; the link's target ID is built
            // from the item ID directly.
            TJViewNode target = this.serviceNodeMap.get(this.service.getErrorHandlerItemId());
            TLink jviewLink = new TLink();
            jviewLink.setId("GlobalExceptionLink_id");
            jviewLink.setFrom(catchExceptionNode.getId());
            jviewLink.setTo(ID.toExternalString(this.service.getErrorHandlerItemId()));
            jviewLink.setIslink(true);
            // Port locations come from the service's global exception link, so that link must
            // exist whenever an error handler item is set.
            String srcPositionId = this.service.getGlobalExceptionLink().getFromItemPort().getLocationId();
            String targetPositionId = this.service.getGlobalExceptionLink().getToItemPort().getLocationId();
            JViewDiagrammerDataModelHelper.addBooleanProperty(jviewLink, "showName", false);
            JViewDiagrammerDataModelHelper.addBooleanProperty(jviewLink, "showEndState", false);
            JViewDiagrammerDataModelHelper.addProperty(jviewLink, "FromCompositePin", JVIEW_PORT_PREFIX + srcPositionId);
            JViewDiagrammerDataModelHelper.addProperty(jviewLink, "ToCompositePin", JVIEW_PORT_PREFIX + targetPositionId);
            List controlVectors = BendPointHelper.getTWProcessLInkControlPoints(this.service.getGlobalExceptionLink().getLayoutData());
            this.setBendPoints(catchExceptionNode, target, srcPositionId, targetPositionId, jviewLink, controlVectors);
            this.jviewDiagramData.getLink().add(jviewLink);
         }

      }
   }
}
