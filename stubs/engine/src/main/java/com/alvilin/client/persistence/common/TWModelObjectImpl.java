// Stand-in for the engine's base of model objects: named properties whose changes are announced to listeners.
package com.alvilin.client.persistence.common;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class TWModelObjectImpl implements Serializable {
	private static final long serialVersionUID = 1L;
	private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

	/** The names of the properties; subclasses add theirs to the collection. */
	public Collection<String> getPropertyNames() {
		return new ArrayList<String>();
	}

	/** The value of a property; this base has none. */
	public Object getPropertyValue(String propertyName) {
		return null;
	}

	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		changes.firePropertyChange(propertyName, oldValue, newValue);
	}
}
