package com.ibm.bpm.diagram;

import static org.junit.Assert.assertEquals;

import com.ibm.bpm.diagram.BendPointHelper.FlowObjectType;
import com.ibm.bpm.diagram.jview.model.TActivity;
import com.ibm.bpm.diagram.jview.model.TGateway;
import com.ibm.bpm.diagram.jview.model.TJViewNode;
import com.alvilin.client.persistence.TWProcessLinkLayoutData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class BendPointHelperTest {

	private static TJViewNode at(TJViewNode node, double x, double y) {
		node.setProperty("x", String.valueOf(x));
		node.setProperty("y", String.valueOf(y));
		return node;
	}

	@Test
	public void portsOfEachKindOfNode() {
		BendPointHelper helper = new BendPointHelper();
		Vector node = new Vector(100, 200);
		assertEquals(new Vector(195, 218), helper.getPortVector(node, "rightTop", FlowObjectType.ACTIVITY));
		assertEquals(new Vector(195, 216), helper.getPortVectorForService(node, "rightTop", FlowObjectType.ACTIVITY));
		assertEquals(new Vector(147.5, 270), helper.getPortVector(node, "bottomCenter", FlowObjectType.ACTIVITY));
		assertEquals(new Vector(112, 224), helper.getPortVector(node, "bottomCenter", FlowObjectType.EVENT));
		assertEquals(new Vector(100, 216), helper.getPortVector(node, "leftCenter", FlowObjectType.GATEWAY));
		assertEquals(new Vector(100, 200), helper.getPortVector(node, "leftTop", FlowObjectType.GATEWAY));
		assertEquals(new Vector(-1, 0), BendPointHelper.getPortVector("leftTop"));
		assertEquals(new Vector(0, -1), BendPointHelper.getPortVector("topLeft"));
	}

	@Test
	public void nodePositionsAreTheirTopLeftCorners() {
		assertEquals(new Vector(52.5, 65), BendPointHelper.getNodeTopLeftPosition(at(new TActivity(), 100, 100)));
		assertEquals(new Vector(84, 84), BendPointHelper.getNodeTopLeftPosition(at(new TGateway(), 100, 100)));
		assertEquals(new Vector(88, 88), BendPointHelper.getNodeTopLeftPosition(at(new TJViewNode(), 100, 100)));
		assertEquals(FlowObjectType.GATEWAY, BendPointHelper.getNodeType(new TGateway()));
		assertEquals(FlowObjectType.EVENT, BendPointHelper.getNodeType(new TJViewNode()));
	}

	@Test
	public void linkLengthsAndLabelPositions() {
		List<Vector> points = BendPointHelper.getTWProcessLInkControlPoints(new TWProcessLinkLayoutData("0,0; 0,10; 30,10"));
		assertEquals(40, BendPointHelper.getLinkLength(points), 0);
		assertEquals(Arrays.asList(new Vector(0, 0), new Vector(0, 10)), BendPointHelper.getPointsFromStartLabel(points));
		assertEquals(0.25, BendPointHelper.getLinkLabelPosition(points), 0);
		List<Vector> four = new ArrayList<Vector>(Arrays.asList(new Vector(0, 0), new Vector(0, 10), new Vector(1, 10), new Vector(1, 20)));
		assertEquals(Arrays.asList(new Vector(0, 0), new Vector(0, 10), new Vector(0.5, 10)), BendPointHelper.getPointsFromStartLabel(four));
		BendPointHelper.adjustBendPoints(four);
		assertEquals(Arrays.asList(new Vector(0, 0), new Vector(1, 20)), four);
	}
}
