// Stand-in for the engine's business object: the property values of a structure, or the items of a typed list with its selection.
package com.alvilin.core;

import com.alvilin.client.persistence.TWClass;
import com.alvilin.client.persistence.TWClassFactory;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.VersioningContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TWObject {
	private final TWClass twClass;
	private final boolean array;
	private final Map<String, Object> properties = new LinkedHashMap<String, Object>();
	private final List<Object> items = new ArrayList<Object>();
	private final ArrayList<Integer> selected = new ArrayList<Integer>();

	private TWObject(TWClass twClass, boolean array) {
		this.twClass = twClass;
		this.array = array;
	}

	public static TWObject newObject(VersioningContext context, Reference<POType.TWClass> ref) throws AlraNoException {
		return new TWObject(TWClassFactory.getInstance().findByPrimaryKey(context, ref), false);
	}

	/** A structure of no declared type, its properties set freely. */
	public static TWObject newArbitraryObject(VersioningContext context) {
		return new TWObject(null, false);
	}

	public static TWObject newObject(TWClass twClass) {
		return new TWObject(twClass, false);
	}

	/** The type of the object, or of the items of a list. */
	public TWClass getTWClass() {
		return twClass;
	}

	public static TWObject newTypedArray(TWClass itemClass) {
		return new TWObject(itemClass, true);
	}

	public boolean isArray() {
		return array;
	}

	public ArrayList<Integer> listAllSelectedIndices() {
		return new ArrayList<Integer>(selected);
	}

	public void addSelectedIndex(int index) {
		selected.add(index);
	}

	public int getArraySize() {
		return items.size();
	}

	public Object getArrayData(int index) {
		return items.get(index);
	}

	public void addArrayData(Object item) {
		items.add(item);
	}

	public Set<String> getPropertyNames() {
		return properties.keySet();
	}

	public Object getPropertyValue(String name) {
		return properties.get(name);
	}

	/** Sets a property of a structure; the value must already be of the property's class. */
	public void setPropertyValue(String name, Object value, TWClass valueClass) {
		properties.put(name, value);
	}

	@Override
	public String toString() {
		return twClass + (array ? items.toString() : properties.toString());
	}
}
