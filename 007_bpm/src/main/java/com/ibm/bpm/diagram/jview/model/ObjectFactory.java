package com.ibm.bpm.diagram.jview.model;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/** Makes the root element of the diagram data model's XML. */
@XmlRegistry
public class ObjectFactory {

	private static final QName DIAGRAM = new QName("", "diagram");

	@XmlElementDecl(namespace = "", name = "diagram")
	public JAXBElement<TDiagram> createDiagram(TDiagram value) {
		return new JAXBElement<TDiagram>(DIAGRAM, TDiagram.class, null, value);
	}
}
