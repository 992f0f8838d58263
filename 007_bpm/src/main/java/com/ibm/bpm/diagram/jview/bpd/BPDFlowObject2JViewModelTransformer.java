package com.ibm.bpm.diagram.jview.bpd;

import com.ibm.bpm.diagram.BendPointHelper;
import com.ibm.bpm.diagram.TextWrapper;
import com.ibm.bpm.diagram.Vector;
import com.ibm.bpm.diagram.jview.JViewDiagrammerDataModelHelper;
import com.ibm.bpm.diagram.jview.model.TActivity;
import com.ibm.bpm.diagram.jview.model.TAttachedEvent;
import com.ibm.bpm.diagram.jview.model.TEndEvent;
import com.ibm.bpm.diagram.jview.model.TGateway;
import com.ibm.bpm.diagram.jview.model.TIntermediateEvent;
import com.ibm.bpm.diagram.jview.model.TJViewNode;
import com.ibm.bpm.diagram.jview.model.TStartEvent;
import com.lombardi.langutil.collections.Pair;
import com.alvilin.bpd.component.flowcomponent.activity.model.BPDActivityImpl;
import com.alvilin.bpd.component.flowcomponent.activity.model.eventembeddedbpdactivity.BPDEventEmbeddedBpdActivityImpl;
import com.alvilin.bpd.component.flowcomponent.common.model.BPDFlowComponentModel;
import com.alvilin.bpd.component.flowcomponent.event.model.BPDEventAction;
import com.alvilin.bpd.component.flowcomponent.event.model.BPDEventImpl;
import com.alvilin.bpd.component.flowcomponent.gateway.model.BPDGatewayImpl;
import com.alvilin.bpd.model.impl.BPDAssignmentImpl;
import com.alvilin.bpd.model.impl.BPDFlowObjectImpl;
import com.alvilin.bpd.model.impl.BPDLaneImpl;
import com.alvilin.bpd.model.impl.BPDPoolImpl;
import com.alvilin.bpd.model.impl.BPDPortImpl;
import com.alvilin.bpd.model.runtime.BPDBusinessProcessDiagram;
import com.alvilin.client.persistence.BPDTransferDataHelper;
import com.alvilin.client.persistence.BPDTransferDataHelperFactory;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;

import java.util.Iterator;
import java.util.List;

/**
 * This class transforms a BPDFlowObject into a JView model. Taking into account
 * its events and ports (Sequences).
 * 
 */
public class BPDFlowObject2JViewModelTransformer
{

   private BPD2JViewModelTransformer rootTransformer;

   private VersioningContext vc;
   private BendPointHelper bpdBndpointHelper = new BendPointHelper();

   private double laneY;

   public enum ActivityColor
   {
      DEFAULT, RED, ORANGE, YELLOW, GREEN, BLUE, PURPLE, GRAY
   };

   public BPDFlowObject2JViewModelTransformer(BPD2JViewModelTransformer rootTransformer, VersioningContext vc, double laneY)
   {
      this.rootTransformer = rootTransformer;
      this.vc = vc;
      this.laneY = laneY;
   }

   /**
    * Transforms a BPDFlowObjectImpl object into its corresponding JView
    * representation (TJViewNode)
    * 
    * @param flowObject
    *           BPD flow object to be transformed
    * @throws AlraNoException
    *            when it had problems transforming attached events
    */
   public void transform(BPDFlowObjectImpl flowObject) throws AlraNoException
   {
      transform(flowObject, false);
   }

   /**
    * Transforms a BPDFlowObjectImpl object into its corresponding JView
    * representation (TJViewNode)
    * 
    * @param flowObject
    *           BPD flow object to be transformed
    * @return the corresponding TJViewnode object
    * @throws AlraNoException
    *            when it had problems transforming attached events
    */
   public TJViewNode transform(BPDFlowObjectImpl flowObject, boolean isAttachedEvent) throws AlraNoException
   {
      // createJViewNode registers the node in the diagram and sets its id and position.
      // setComponentDetails then adds type-specific properties to it.
      TJViewNode node = createJViewNode(flowObject, isAttachedEvent);
      setComponentDetails(flowObject, node, isAttachedEvent, vc);

      // Add ports info to the sequences of the map if it's passed
      List<BPDPortImpl> outputPorts = flowObject.getOutputPorts();
      for (BPDPortImpl port : outputPorts)
      {
         // Ports without a flow are not connected to anything and get no map entry.
         if (port.getFlow() == null)
            continue;
         String flowRefId = port.getFlow().getBpmnId().getObjectId();

         // The shared map is keyed by flow id and holds the (source, target) ends of one sequence
         // flow. Whichever endpoint is transformed first creates the entry, and the other endpoint
         // fills in its half, so flows resolve whatever order the objects are visited in.
         Pair<Pair<TJViewNode, BPDPortImpl>, Pair<TJViewNode, BPDPortImpl>> pair = rootTransformer.getSequenceFlowMap().get(flowRefId);
         if (pair == null)
         {
            pair = new Pair<Pair<TJViewNode, BPDPortImpl>, Pair<TJViewNode, BPDPortImpl>>(new Pair<TJViewNode, BPDPortImpl>(node, port), null);
            rootTransformer.getSequenceFlowMap().put(flowRefId, pair);
         }
         else
         {
            // This overwrites the source half. If the same flow id reaches here twice as an
            // output, the last node wins.
            pair.setFirst(new Pair<TJViewNode, BPDPortImpl>(node, port));
         }
      }

      List<BPDPortImpl> inputPorts = flowObject.getInputPorts();
      for (BPDPortImpl port : inputPorts)
      {
         if (port.getFlow() == null)
            continue;
         String flowRefId = port.getFlow().getBpmnId().getObjectId();

         Pair<Pair<TJViewNode, BPDPortImpl>, Pair<TJViewNode, BPDPortImpl>> pair = rootTransformer.getSequenceFlowMap().get(flowRefId);
         if (pair == null)
         {
            // The source half stays null until the flow's other endpoint is transformed.
            pair = new Pair<Pair<TJViewNode, BPDPortImpl>, Pair<TJViewNode, BPDPortImpl>>(null, new Pair<TJViewNode, BPDPortImpl>(node, port));
            rootTransformer.getSequenceFlowMap().put(flowRefId, pair);
         }
         else
         {
            // This overwrites the target half. If the same flow id reaches here twice as an input,
            // the last node wins.
            pair.setSecond(new Pair<TJViewNode, BPDPortImpl>(node, port));
         }
      }

      // Only activities get a "color" property, and it is always set unless the drop icon ordinal
      // matches no color.
      if ("Activity".equals(flowObject.getComponent().getComponentType()))
      {
         if (rootTransformer.isShowColor())
         {
            // for custom icon, we need find out which icon is selected from
            // getIconUrl
            if ("Color".equals(flowObject.getColorInput()))
            {
               // With "Color" input, the drop icon value is read as an ActivityColor ordinal. For
               // example, 3 gives "yellow" and 0 gives "default". A value outside 0..7 matches
               // nothing, so no "color" property is added.
               for (ActivityColor color : ActivityColor.values())
               {
                  if (flowObject.getDropIconUrl().intValue() == color.ordinal())
                  {
                     JViewDiagrammerDataModelHelper.addProperty(node, "color", color.name().toLowerCase());
                     break;
                  }
               }
            }
            else
            {
               if (flowObject.getIconUrl() != null)
               {
                  boolean found = false;
                  // This is a substring match on the lowercased icon URL, taken in enum order. The
                  // first color name found anywhere in the URL wins, so reordering the enum can
                  // change the result.
                  for (ActivityColor color : ActivityColor.values())
                  {
                     String colorName = color.name().toLowerCase();
                     if (flowObject.getIconUrl().toLowerCase().indexOf(colorName) > -1)
                     {
                        JViewDiagrammerDataModelHelper.addProperty(node, "color", colorName);
                        found = true;
                        break;
                     }
                  }
                  if (!found)
                  {
                     JViewDiagrammerDataModelHelper.addProperty(node, "color", ActivityColor.DEFAULT.name().toLowerCase());
                  }
               }
               else
               {
                  JViewDiagrammerDataModelHelper.addProperty(node, "color", ActivityColor.DEFAULT.name().toLowerCase());
               }
            }
         }
         else
            JViewDiagrammerDataModelHelper.addProperty(node, "color", ActivityColor.DEFAULT.name().toLowerCase());
      }

      // Attached events are transformed after this node's own properties are set. Their positions
      // are computed from this node's "x" and "y", so this call must stay after createJViewNode.
      transformAttachedEvents(flowObject, node);

      return node;
   }

   /**
    * Sets some BPDFlowObjectImpl info into a TJViewNode
    * 
    * @param flowObject
    *           the flow object with information to be translated
    * @param node
    *           a JView node to set the properties to
    * @param offsetX
    *           x coordinate offset for the node
    * @param offsetY
    *           y coordinate offset for the node
    */
   private void setJViewNodeProperties(BPDFlowObjectImpl flowObject, TJViewNode node, double offsetX, double offsetY, int labelSize)
   {
      node.setId(flowObject.getBpmnId().getObjectId());

      // The name is wrapped to at most 3 lines, each limited to labelSize in width.
      List<StringBuffer> lines = TextWrapper.parseStringToLimitLinesByWidth(flowObject.getName(), labelSize, 3);
      String newLabel = TextWrapper.wrapText(lines);
      JViewDiagrammerDataModelHelper.addProperty(node, "name", newLabel);

      JViewDiagrammerDataModelHelper.addProperty(node, "Lane", flowObject.getLane().getName());

      // x and y are offset by half the node size so that they refer to the node's center. x also
      // gets a fixed 24.0 shift, and y is made relative to the whole diagram by adding laneY. For
      // example, an activity at (100, 40) in a lane at laneY 200 is given x = 100 +
      // NODE_ACTIVITY_WIDTH_HALF + 24 and y = 240 + NODE_ACTIVITY_HEIGHT_HALF.
      JViewDiagrammerDataModelHelper.addProperty(node, "x", flowObject.getPosition().getX() + offsetX + BendPointHelper.LANE_HEADER_WIDTH);
      JViewDiagrammerDataModelHelper.addProperty(node, "y", laneY + flowObject.getPosition().getY() + offsetY);
      // Both flags default to false and are only switched on by a matching assignment below. With
      // no assignments, both stay false.
      JViewDiagrammerDataModelHelper.addProperty(node, "preAssignment", false);
      JViewDiagrammerDataModelHelper.addProperty(node, "postAssignment", false);

      List<BPDAssignmentImpl> assignements = flowObject.getAssignments();
      for (BPDAssignmentImpl assignment : assignements)
      {
         // Assign time 1 sets "preAssignment" and assign time 2 sets "postAssignment". Any other
         // value is ignored, and duplicates just set the same flag again.
         if (assignment.getAssignTime() == 1)
         {
            JViewDiagrammerDataModelHelper.addProperty(node, "preAssignment", true);
         }
         if (assignment.getAssignTime() == 2)
         {
            JViewDiagrammerDataModelHelper.addProperty(node, "postAssignment", true);
         }
      }

   }

   /**
    * Creates a JViewNode for the specified BPDFlowObjectImpl object
    * 
    * @param flowObject
    *           the flow objects which information will be used to create to
    *           JView node
    * @return TJViewNode which represents a flow object in JView
    */
   private TJViewNode createJViewNode(BPDFlowObjectImpl flowObject, boolean isAttachedEvent)
   {
      // o stays null for an event type other than 1, 2 or 3, or for a component type other than
      // Event, Activity or Gateway. setJViewNodeProperties would then be called with a null node.
      Object o = null;
      double offsetX = 0.0;
      double offsetY = 0.0;
      int labelSize = 0;

      BPDFlowComponentModel componentModel = flowObject.getComponent();

      if ("Event".equals(componentModel.getComponentType()))
      {
         BPDEventImpl event = (BPDEventImpl) componentModel;
         labelSize = 60;
         // Type 1 becomes a start event and type 2 an end event. Type 3 becomes an attached event
         // when isAttachedEvent is set, and an intermediate event otherwise. Each node is added to
         // its matching list in the diagram.
         switch (event.getEventType().intValue())
         {
         case 1:
         {
            TStartEvent startEvent = new TStartEvent();
            rootTransformer.getJViewDiagram().getStartEvent().add(startEvent);
            o = startEvent;
         }
            break;
         case 2:
         {
            TEndEvent endEvent = new TEndEvent();
            rootTransformer.getJViewDiagram().getEndEvent().add(endEvent);
            o = endEvent;
         }
            break;
         case 3:
         {
            if (isAttachedEvent == true)
            {
               TAttachedEvent intermediateEvent = new TAttachedEvent();
               rootTransformer.getJViewDiagram().getAttachedEvent().add(intermediateEvent);
               o = intermediateEvent;
            }
            else
            {
               TIntermediateEvent intermediateEvent = new TIntermediateEvent();
               rootTransformer.getJViewDiagram().getIntermediateEvent().add(intermediateEvent);
               o = intermediateEvent;
            }

         }
            break;
         }
         // Events and gateways use half their width and height as the offset. Activities use the
         // precomputed half constants.
         offsetX = BendPointHelper.NODE_EVENT_WIDTH / 2.0;
         offsetY = BendPointHelper.NODE_EVENT_HEIGHT / 2.0;
      }
      else if ("Activity".equals(componentModel.getComponentType()))
      {
         TActivity activity = new TActivity();
         rootTransformer.getJViewDiagram().getActivity().add(activity);
         o = activity;
         offsetX = BendPointHelper.NODE_ACTIVITY_WIDTH_HALF;
         offsetY = BendPointHelper.NODE_ACTIVITY_HEIGHT_HALF;
         labelSize = 73;
      }
      else if ("Gateway".equals(componentModel.getComponentType()))
      {
         TGateway gateway = new TGateway();
         rootTransformer.getJViewDiagram().getGateway().add(gateway);
         o = gateway;
         offsetX = BendPointHelper.NODE_GATEWAY_WIDTH / 2.0;
         offsetY = BendPointHelper.NODE_GATEWAY_HEIGHT / 2.0;
         labelSize = 60;
      }

      setJViewNodeProperties(flowObject, (TJViewNode) o, offsetX, offsetY, labelSize);
      return (TJViewNode) o;
   }

   /**
    * Transforms the specified attached events of a BPDFlowObjectImpl object into
    * its corresponding JView representation and set it into the JView model
    * 
    * @param flowObject
    *           BPDFlowObjectImpl to be transformed into a JView node
    * @param node
    *           the corresponding JView node for the flow object
    * @throws AlraNoException
    *            when flowObject throws a AlraNoException
    */
   private void transformAttachedEvents(BPDFlowObjectImpl flowObject, TJViewNode node) throws AlraNoException
   {
      List<BPDFlowObjectImpl> attachedEvents = flowObject.getAttachedEvents();
      for (BPDFlowObjectImpl attachedFlowObj : attachedEvents)
      {
         // The attached event is registered in the flow object map by its own id before it is
         // transformed, so it can be looked up like any other flow object.
         rootTransformer.getFlowObjMap().put(attachedFlowObj.getBpmnId().getObjectId(), attachedFlowObj);
         // This recursive call registers the event's sequence flow ends as well. It passes
         // isAttachedEvent=true so that a type-3 event becomes a TAttachedEvent.
         TJViewNode eventNode = transform(attachedFlowObj, true);
         adjustAttachedEventPosition(attachedFlowObj, eventNode, node);
      }
   }

   /**
    * Adjust the X and Y coordinates for the attached event translated object
    * 
    * @param eventFlowObj
    *           the corresponding BPDFlowObject for the node
    * @param eventNode
    *           JView event node to be adjusted
    * @param parentNode
    *           the parent node for the event. (activity for which the event was
    *           attached)
    */
   private void adjustAttachedEventPosition(BPDFlowObjectImpl eventFlowObj, TJViewNode eventNode, TJViewNode parentNode)
   {
      double parentX = JViewDiagrammerDataModelHelper.getPropertyDoubleValue(parentNode, "x");
      double parentY = JViewDiagrammerDataModelHelper.getPropertyDoubleValue(parentNode, "y");
      // We need to fix the parent position as the TJViewNode is being rendered
      // from the center while we've data of the upper left corner of the
      // activity
      Vector parentPos = new Vector(parentX - BendPointHelper.NODE_ACTIVITY_WIDTH_HALF, parentY - BendPointHelper.NODE_ACTIVITY_HEIGHT_HALF);

      Vector portVector = bpdBndpointHelper.getPortVector(parentPos, eventFlowObj.getPositionId(), BendPointHelper.FlowObjectType.ACTIVITY);
      // The event's own position is treated as an offset from the port point on the parent
      // activity. This replaces the x/y set earlier by setJViewNodeProperties.
      double x = portVector.x + eventFlowObj.getPosition().getX();
      double y = portVector.y + eventFlowObj.getPosition().getY();

      JViewDiagrammerDataModelHelper.addProperty(eventNode, "x", x);
      JViewDiagrammerDataModelHelper.addProperty(eventNode, "y", y);
   }

   /**
    * Sets all the specific details for each one of the BPD flow components
    * 
    * @param flowObject
    *           the flow object with data to be transformed
    * @param node
    *           the JView node which will take in the flow objects details
    * @throws AlraNoException
    */
   private void setComponentDetails(BPDFlowObjectImpl flowObject, TJViewNode node, boolean isAttachedEvent, VersioningContext vc) throws AlraNoException
   {
      BPDFlowComponentModel componentModel = flowObject.getComponent();

      if ("Event".equals(componentModel.getComponentType()))
      {
         BPDEventImpl event = (BPDEventImpl) componentModel;
         setActionTypeForEvent(event, node, isAttachedEvent);
      }
      else if ("Activity".equals(componentModel.getComponentType()))
      {
         BPDActivityImpl activity = (BPDActivityImpl) componentModel;
         setActivityImpl(activity, node);
      }
      else if ("Gateway".equals(componentModel.getComponentType()))
      {
         BPDGatewayImpl gateway = (BPDGatewayImpl) componentModel;
         JViewDiagrammerDataModelHelper.addProperty(node, "gatewayType", gateway.getGatewayType());
         if (gateway.getDecisionService() != null)
         {
            // BPMN 2.0 Task Type Attribute
            JViewDiagrammerDataModelHelper.addProperty(node, "bpmn2TaskType", "2");
         }
      }
   }

   /**
    * Sets all the details for the events depending on whether it's an
    * Intermediate|Start|End event
    * 
    * @param event
    *           the event to be set into the node
    * @param node
    *           a JView node to receive the event properly
    */
   private void setActionTypeForEvent(BPDEventImpl event, TJViewNode node, boolean isAttachedEvent)
   {
      List<BPDEventAction> eventActions = event.getEventActions();

      switch (event.getEventType().intValue())
      {
      case 1:
      {
         // First we need to set the actionType value in case it won't be
         // provided.
         JViewDiagrammerDataModelHelper.addProperty(node, "actionType", 0);

         if (eventActions != null && eventActions.size() > 0)
         {
            // sets the type of action.
            Integer actionType = eventActions.get(0).getActionType();
            JViewDiagrammerDataModelHelper.addProperty(node, "actionType", actionType.intValue());

            // Sets attribute event interrupting
            if (event.getDoCloseTask())
            {
               JViewDiagrammerDataModelHelper.addProperty(node, "interrupting", 1);
            }
            else
            {
               JViewDiagrammerDataModelHelper.addProperty(node, "interrupting", 0);
            }
         }
      }
         break;
      case 2:
      {
         // First we need to set the actionType value in case it won't be
         // provided.
         JViewDiagrammerDataModelHelper.addProperty(node, "actionType", 0);
         if (eventActions != null && eventActions.size() > 0)
         {
            // sets the type of action.
            Integer actionType = eventActions.get(0).getActionType();
            JViewDiagrammerDataModelHelper.addProperty(node, "actionType", actionType.intValue());
         }
      }
         break;
      case 3:
      {
         if (eventActions != null && eventActions.size() > 0)
         {
            // sets the type of action.
            Integer actionType = eventActions.get(0).getActionType();
            JViewDiagrammerDataModelHelper.addProperty(node, "actionType", actionType.intValue());

            // Sets attribute event interrupting
            if (event.getDoCloseTask())
            {
               JViewDiagrammerDataModelHelper.addProperty(node, "interrupting", 1);
            }
            else
            {
               JViewDiagrammerDataModelHelper.addProperty(node, "interrupting", 0);
            }
         }
      }
         break;
      }
   }

   /**
    * Sets into a node the necessary details from the flow component it
    * represents
    * 
    * @param activity
    *           an Activity which has extended properties (compared to other
    *           flow objects like Event)
    * @param node
    *           a node that will represent the BPD flow object at JView
    */
   private void setActivityImpl(BPDActivityImpl activity, TJViewNode node) throws AlraNoException
   {

      JViewDiagrammerDataModelHelper.addProperty(node, "conditionMarker", activity.getIsConditional().booleanValue());
      JViewDiagrammerDataModelHelper.addProperty(node, "loopType", activity.getLoopType().intValue());
      // "MIOrdering" is only written when the loop type is 2.
      if (activity.getLoopType().intValue() == 2)
      {
         JViewDiagrammerDataModelHelper.addProperty(node, "MIOrdering", activity.getMIOrdering().intValue());
      }

      // BPMN 2.0 task type.
      JViewDiagrammerDataModelHelper.addProperty(node, "bpmn2TaskType", activity.getBpmnTaskType().intValue());
      // For an event subprocess with an implementation, the task type is set
      // to 7 and the type of the start event within the implementation process
      // is checked.
      if (activity.getImplementationType().intValue() == 12)
      {
         if (activity.getImplementation() != null)
         {
            JViewDiagrammerDataModelHelper.addProperty(node, "bpmn2TaskType", 7);
            // This assumes that any implementation of a type-12 activity is a
            // BPDEventEmbeddedBpdActivityImpl. Any other type causes a ClassCastException.
            ID<POType.BPD> eventSubBPDId = ((BPDEventEmbeddedBpdActivityImpl) activity.getImplementation()).getEventEmbeddedProcessId();
            setSubBPDStartEventType(vc, eventSubBPDId, node);

         }
         else
         {
            // This is a subprocess event with no implementation set.
            JViewDiagrammerDataModelHelper.addProperty(node, "eventSubProcType", 5);
         }
      }
   }

   private void setSubBPDStartEventType(VersioningContext vc, ID<POType.BPD> bpdId, TJViewNode node) throws AlraNoException
   {
      if (bpdId != null)
      {
         // The referenced process is loaded through the versioning context. Lookup failures
         // surface as AlraNoException.
         BPDTransferDataHelper PO = BPDTransferDataHelperFactory.getInstance().findByPrimaryKey(vc, bpdId);
         BPDBusinessProcessDiagram diagram = PO.getDiagram();
         List<BPDPoolImpl> pools = diagram.getPools();
         // Only the first pool is searched. Lanes and flow objects are scanned in list order.
         if (pools != null && pools.size() > 0)
         {
            BPDPoolImpl pool = pools.get(0);

            List<BPDLaneImpl> lanes = pool.getLanes();
            BPDLaneImpl lane;
            for (Iterator<BPDLaneImpl> iterator = lanes.iterator(); iterator.hasNext();)
            {
               lane = iterator.next();

               List<BPDFlowObjectImpl> flowObjs = lane.getFlowObjects();

               for (Iterator<BPDFlowObjectImpl> iterator2 = flowObjs.iterator(); iterator2.hasNext();)
               {
                  BPDFlowObjectImpl flowObject = iterator2.next();
                  BPDFlowComponentModel componentModel = flowObject.getComponent();
                  if ("Event".equals(componentModel.getComponentType()))
                  {
                     BPDEventImpl event = (BPDEventImpl) componentModel;

                     List<BPDEventAction> eventActions = event.getEventActions();
                     // The first start event (type 1) that has at least one action decides
                     // "eventSubProcType" and "interrupting", and the method returns there. Start
                     // events without actions are skipped. If none qualifies, neither property is
                     // set.
                     if (event.getEventType().intValue() == 1)
                     {
                        if (eventActions != null && eventActions.size() > 0)
                        {
                           // sets the type of action.
                           Integer actionType = eventActions.get(0).getActionType();
                           JViewDiagrammerDataModelHelper.addProperty(node, "eventSubProcType", actionType.intValue());
                           // Unlike setActionTypeForEvent, this stores "interrupting" as a boolean
                           // rather than as 1 or 0.
                           JViewDiagrammerDataModelHelper.addProperty(node, "interrupting", event.getDoCloseTask().booleanValue());
                           return;
                        }
                     }
                  }
               }
            }
         }
      }
      else
      {
         // A missing process id gets the same "eventSubProcType" value as an activity with no
         // implementation.
         JViewDiagrammerDataModelHelper.addProperty(node, "eventSubProcType", 5);
      }
   }

}
