// Stand-in for the BPMN 2.0 model (EMF-style, as made from the BPMN 2.0 schema): the base of its elements.
package com.ibm.bpmn.model.bpmn20;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

public abstract class TBaseElement {
	private String id;
	private TBaseElement container;
	private final List<TDocumentation> documentation = contained();
	private final Map<QName, String> otherAttributes = new HashMap<QName, String>();

	/** A containment list: an element added to it gets this element as its container. */
	protected <E extends TBaseElement> List<E> contained() {
		return new ArrayList<E>() {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean add(E element) {
				((TBaseElement) element).container = TBaseElement.this;
				return super.add(element);
			}
		};
	}

	/** Makes this element the container of the child (for single-valued containment). */
	protected <E extends TBaseElement> E contain(E child) {
		if (child != null)
			((TBaseElement) child).container = this;
		return child;
	}

	public Object eContainer() {
		return container;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<TDocumentation> getDocumentation() {
		return documentation;
	}

	/** The attributes of other namespaces (extensions). */
	public Map<QName, String> getOtherAttributes() {
		return otherAttributes;
	}
}
