package com.ibm.bpm.diagram.jview.bpd;

import com.ibm.bpm.diagram.BendPointHelper;
import com.ibm.bpm.diagram.jview.JViewDiagrammerDataModelHelper;
import com.ibm.bpm.diagram.jview.model.TDiagram;
import com.ibm.bpm.diagram.jview.model.TMilestone;
import com.alvilin.bpd.model.impl.BPDMilestoneImpl;

import java.util.List;

/**
 * Transforms the milestones of a BPD into the JView data model: columns in a header band above the lanes.
 */
public class BPDMilestone2JViewModelTransformer
{

   private static final String HEADER_ID = "MilestoneHeader";

   /** The milestone's column starts at x = offset. */
   public static TMilestone transform(BPDMilestoneImpl bpdMilestone, BPD2JViewModelTransformer rootTransformer, double offset)
   {
      TMilestone milestone = new TMilestone();
      milestone.setId(bpdMilestone.getBpmnId().getObjectId());
      JViewDiagrammerDataModelHelper.addProperty(milestone, "name", bpdMilestone.getName());
      JViewDiagrammerDataModelHelper.addProperty(milestone, "x", offset);
      JViewDiagrammerDataModelHelper.addProperty(milestone, "y", 0);
      JViewDiagrammerDataModelHelper.addProperty(milestone, "width", bpdMilestone.getWidth());
      JViewDiagrammerDataModelHelper.addProperty(milestone, "height", BendPointHelper.MILESTONE_HEADER_HEIGHT);
      rootTransformer.getJViewDiagram().getMilestone().add(milestone);
      return milestone;
   }

   /** The corner of the header band above the lane headers. */
   public static void createHeader(BPD2JViewModelTransformer rootTransformer)
   {
      TMilestone header = new TMilestone();
      header.setId(HEADER_ID);
      JViewDiagrammerDataModelHelper.addProperty(header, "x", 0);
      JViewDiagrammerDataModelHelper.addProperty(header, "y", 0);
      JViewDiagrammerDataModelHelper.addProperty(header, "width", BendPointHelper.LANE_HEADER_WIDTH);
      JViewDiagrammerDataModelHelper.addProperty(header, "height", BendPointHelper.MILESTONE_HEADER_HEIGHT);
      rootTransformer.getJViewDiagram().getMilestone().add(0, header);
   }

   /** Every milestone spans the diagram's height, and the last one reaches its right edge. */
   public static void adjustMilestoneSize(TDiagram diagram)
   {
      List<TMilestone> milestones = diagram.getMilestone();
      for (TMilestone milestone : milestones)
      {
         JViewDiagrammerDataModelHelper.changeProperty(milestone, "height", diagram.getDiagramHeight());
      }
      if (milestones.size() > 0 && !HEADER_ID.equals(milestones.get(milestones.size() - 1).getId()))
      {
         TMilestone last = milestones.get(milestones.size() - 1);
         JViewDiagrammerDataModelHelper.changeProperty(last, "width",
               diagram.getDiagramWidth() - JViewDiagrammerDataModelHelper.getPropertyDoubleValue(last, "x"));
      }
   }
}
