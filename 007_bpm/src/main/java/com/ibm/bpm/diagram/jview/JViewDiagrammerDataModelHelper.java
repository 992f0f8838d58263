package com.ibm.bpm.diagram.jview;

import com.ibm.bpm.diagram.jview.model.TJViewNode;

/**
 * Reads the named properties of the diagram data model's elements (see TJViewNode).
 */
public class JViewDiagrammerDataModelHelper {

	/** The property as a number; 0 when the element has no such property. */
	public static double getPropertyDoubleValue(TJViewNode node, String name) {
		String value = node.getProperty(name);
		return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
	}
}
