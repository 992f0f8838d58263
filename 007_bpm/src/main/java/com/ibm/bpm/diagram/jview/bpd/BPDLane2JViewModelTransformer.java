package com.ibm.bpm.diagram.jview.bpd;

import com.ibm.bpm.diagram.jview.JViewDiagrammerDataModelHelper;
import com.ibm.bpm.diagram.jview.model.TLane;
import com.alvilin.bpd.model.impl.BPDFlowObjectImpl;
import com.alvilin.bpd.model.impl.BPDLaneImpl;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;

/**
 * Transforms a lane of a BPD, with the flow objects in it, into the JView data model.
 */
public class BPDLane2JViewModelTransformer
{

   /**
    * The lane spans the diagram's width at height y; its flow objects are placed relative to it.
    */
   public static TLane transform(BPDLaneImpl lane, BPD2JViewModelTransformer rootTransformer, VersioningContext vc, double y)
         throws AlraNoException
   {
      TLane swimLane = new TLane();
      swimLane.setId(lane.getBpmnId().getObjectId());
      JViewDiagrammerDataModelHelper.addProperty(swimLane, "name", lane.getName());
      JViewDiagrammerDataModelHelper.addProperty(swimLane, "x", 0);
      JViewDiagrammerDataModelHelper.addProperty(swimLane, "y", y);
      JViewDiagrammerDataModelHelper.addProperty(swimLane, "width", rootTransformer.getJViewDiagram().getDiagramWidth());
      JViewDiagrammerDataModelHelper.addProperty(swimLane, "height", lane.getHeight());
      rootTransformer.getJViewDiagram().getLane().add(swimLane);

      BPDFlowObject2JViewModelTransformer flowObjectTransformer = new BPDFlowObject2JViewModelTransformer(rootTransformer, vc, y);
      for (BPDFlowObjectImpl flowObject : lane.getFlowObjects())
      {
         rootTransformer.getFlowObjMap().put(flowObject.getBpmnId().getObjectId(), flowObject);
         flowObjectTransformer.transform(flowObject);
      }
      return swimLane;
   }
}
