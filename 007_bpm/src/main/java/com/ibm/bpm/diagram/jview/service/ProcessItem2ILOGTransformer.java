package com.ibm.bpm.diagram.jview.service;

import com.ibm.bpm.diagram.BendPointHelper;
import com.ibm.bpm.diagram.jview.JViewDiagrammerDataModelHelper;
import com.ibm.bpm.diagram.jview.model.TActivity;
import com.ibm.bpm.diagram.jview.model.TDiagram;
import com.ibm.bpm.diagram.jview.model.TEndEvent;
import com.ibm.bpm.diagram.jview.model.TGateway;
import com.ibm.bpm.diagram.jview.model.TIntermediateEvent;
import com.ibm.bpm.diagram.jview.model.TJViewNode;
import com.ibm.bpm.rest.v1.data.bpd.visual.ServiceNodeType;
import com.alvilin.bpd.model.impl.BPDControlPointImpl;
import com.alvilin.client.persistence.TWProcessItem;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.versioning.VersioningContext;

/**
 * Transforms an item of a service into a node of the JView data model: a switch is drawn as a gateway, an exception
 * or tracking point as an intermediate event, an exit point as an end event, any other component as an activity.
 */
public class ProcessItem2ILOGTransformer {

   /** The node is centred on the item's box, moved right by Service2ILOGTransformer.OFFSET_X like the start node. */
   public static TJViewNode transform(TWProcessItem processItem, Service2ILOGTransformer rootTransformer, VersioningContext vc) {
      TDiagram diagram = rootTransformer.getJViewDiagram();
      TJViewNode node;
      double width = BendPointHelper.NODE_EVENT_WIDTH;
      double height = BendPointHelper.NODE_EVENT_HEIGHT;
      switch (ServiceNodeType.fromComponentName(processItem.getTWComponentName())) {
      case SWITCH:
         node = new TGateway();
         diagram.getGateway().add((TGateway) node);
         width = BendPointHelper.NODE_GATEWAY_WIDTH;
         height = BendPointHelper.NODE_GATEWAY_HEIGHT;
         break;
      case EXCEPTION:
      case TRACKING_POINT:
         node = new TIntermediateEvent();
         diagram.getIntermediateEvent().add((TIntermediateEvent) node);
         break;
      case EXIT_POINT:
         node = new TEndEvent();
         diagram.getEndEvent().add((TEndEvent) node);
         break;
      default:
         node = new TActivity();
         diagram.getActivity().add((TActivity) node);
         width = BendPointHelper.NODE_ACTIVITY_WIDTH;
         height = BendPointHelper.NODE_ACTIVITY_HEIGHT;
      }
      node.setId(ID.toExternalString(processItem.getProcessItemId()));
      BPDControlPointImpl position = processItem.getLayoutData();
      JViewDiagrammerDataModelHelper.addProperty(node, "name", processItem.getName());
      JViewDiagrammerDataModelHelper.addProperty(node, "x", position.getX() + width / 2.0D + Service2ILOGTransformer.OFFSET_X);
      JViewDiagrammerDataModelHelper.addProperty(node, "y", position.getY() + height / 2.0D);
      JViewDiagrammerDataModelHelper.addProperty(node, "nodeType", processItem.getTWComponentName());
      return node;
   }
}
