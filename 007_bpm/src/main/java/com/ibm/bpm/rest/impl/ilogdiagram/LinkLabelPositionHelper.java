package com.ibm.bpm.rest.impl.ilogdiagram;

import com.ibm.bpm.diagram.BendPointHelper;
import com.ibm.bpm.diagram.Vector;
import com.ibm.bpm.rest.v1.data.bpd.visual.Link;
import com.ibm.bpm.rest.v1.data.bpd.visual.Swimlane;

import java.util.List;

/**
 * Places the label of a link of a visual model.
 */
public class LinkLabelPositionHelper {

    /**
     * The label sits at the middle point of the route (see BendPointHelper.getPointsFromStartLabel); its position is
     * the share of the link's length up to there, which the lanes (null for a service) do not change.
     */
    public static void setLablePosition(Link link, List<Vector> points, List<Swimlane> swimLanes) {
        link.setLabelPosition(BendPointHelper.getLinkLabelPosition(points));
    }
}
