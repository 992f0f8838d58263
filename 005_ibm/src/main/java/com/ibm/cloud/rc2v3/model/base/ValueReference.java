package com.ibm.cloud.rc2v3.model.base;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Node;

/**
 * A reference holding the values the Cloud described it with: the text of each child element of
 * the describing element, keyed by the element's name.
 */
public abstract class ValueReference implements CloudReference, LocateableReference, StatusableReference,
		OwnedReference, NamedReference, DatedReference {

	private static final long serialVersionUID = -3118006462311853707L;

	private final Map<String, String> values = new HashMap<String, String>();

	protected ValueReference(Node node) {
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				values.put(child.getNodeName(), child.getTextContent().trim());
			}
		}
	}

	protected String get(String name) {
		return values.get(name);
	}

	@Override
	public String getId() {
		return get("id");
	}

	@Override
	public String getLocation() {
		return get("location");
	}

	@Override
	public String getStatus() {
		return get("status");
	}

	@Override
	public String getOwner() {
		return get("owner");
	}

	@Override
	public String getName() {
		return get("name");
	}

	@Override
	public String getCreated() {
		return get("created");
	}

	@Override
	public Date getCreatedDate() {
		if (getCreated() == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(getCreated());
		} catch (ParseException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " " + values;
	}
}
