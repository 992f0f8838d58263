package com.ibm.bpm.rest.impl.ilogdiagram.service;

import com.ibm.bpm.rest.impl.ilogdiagram.ImageGenerator;
import com.ibm.bpm.rest.impl.ilogdiagram.bpd.StringPositionCalculator;
import com.ibm.bpm.rest.v1.data.bpd.visual.BaseItem;
import com.ibm.bpm.rest.v1.data.bpd.visual.ILOGVisualModel;
import com.ibm.bpm.rest.v1.data.bpd.visual.ServiceNode;
import com.ibm.bpm.rest.v1.data.bpd.visual.ServiceNodeType;
import com.alvilin.client.persistence.TWProcessItem;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.servlet.ServletContext;

/**
 * Transforms an item of a service into a node of the visual model, typed by its component.
 */
public class ProcessItem2ILOGTransformer {

	/** The items drawn as activities; a switch is drawn as a gateway, all others as events. */
	static final Set<ServiceNodeType> ACTIVITIES = EnumSet.of(ServiceNodeType.SUB_PROCESS, ServiceNodeType.COACH,
			ServiceNodeType.SCRIPT, ServiceNodeType.WS_CONNECTOR, ServiceNodeType.ILOG_CONNECTOR, ServiceNodeType.ILOG_DECISION,
			ServiceNodeType.INVOKE_UCA, ServiceNodeType.JAVA_CONNECTOR, ServiceNodeType.TASK_SENDER, ServiceNodeType.TASK_ACTION,
			ServiceNodeType.POSTPONE_ACTION, ServiceNodeType.STEP);

	private Service2ILOGTransformer rootTransformer;

	public ProcessItem2ILOGTransformer(Service2ILOGTransformer rootTransformer) {
		this.rootTransformer = rootTransformer;
	}

	public ServiceNode transform(TWProcessItem processItem, VersioningContext vc) throws AlraNoException {
		ServiceNode node = new ServiceNode();
		node.getSuccessors();
		node.setId(ID.toExternalString(processItem.getProcessItemId()));
		node.setLabel(processItem.getName());
		node.setType(ServiceNodeType.fromComponentName(processItem.getTWComponentName()));
		node.setX(processItem.getLayoutData().getX());
		node.setY(processItem.getLayoutData().getY());
		rootTransformer.getVisualModel().getItems().add(node);
		calculateTextPosition(node.getType(), node, rootTransformer.getVisualModel(), rootTransformer.getServletContext());
		return node;
	}

	/**
	 * Wraps the item's label as its shape shows it (a note keeps its lines), records where its lines go and, with a
	 * servlet context, draws them.
	 */
	public static void calculateTextPosition(ServiceNodeType type, BaseItem node, ILOGVisualModel visualModel,
			ServletContext servletContext) throws AlraNoException {
		StringPositionCalculator calculator = new StringPositionCalculator();
		if (type == ServiceNodeType.NOTE) {
			String label = calculator.setNotePosition(visualModel.getTextPositions(), node.getLabel());
			node.setLabel(label);
			if (servletContext != null) {
				ImageGenerator.createNoteImage(visualModel.getPoVersionId(), node.getId(), calculator.parseNoteString(label),
						node.getWidth(), node.getHeight(), servletContext);
			}
			return;
		}
		boolean activity = ACTIVITIES.contains(type);
		List<StringBuffer> lines = StringPositionCalculator.parseStringToLimitLinesByWidth(node.getLabel(), activity ? 80 : 60, 3);
		node.setLabel(StringPositionCalculator.wrapText(lines));
		if (activity) {
			calculator.setActivityPosition(visualModel.getTextPositions(), lines);
		} else if (type == ServiceNodeType.SWITCH) {
			calculator.setGatewayPosition(visualModel.getTextPositions(), lines);
		} else {
			calculator.setEventPosition(visualModel.getTextPositions(), lines);
		}
		if (servletContext == null) {
			return;
		}
		if (activity) {
			ImageGenerator.createActivityImage(visualModel.getPoVersionId(), node.getId(), null, lines, null, servletContext);
		} else if (type == ServiceNodeType.SWITCH) {
			ImageGenerator.createGatewayImage(visualModel.getPoVersionId(), node.getId(), lines, servletContext);
		} else {
			ImageGenerator.createEventImage(visualModel.getPoVersionId(), node.getId(), lines, servletContext);
		}
	}
}
