// Stand-in for the WTP data-model framework: named properties with defaults, validation and change events.
package com.ibm.etools.common.frameworks.internal.datamodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public abstract class WTPOperationDataModel {

    public static final IStatus OK_STATUS = Status.OK_STATUS;

    private final Set<String> validProperties = new HashSet<String>();
    private final Map<String, Object> properties = new HashMap<String, Object>();
    private final List<WTPOperationDataModelListener> listeners = new ArrayList<WTPOperationDataModelListener>();

    public WTPOperationDataModel() {
        initValidBaseProperties();
    }

    protected void initValidBaseProperties() {
    }

    protected void addValidBaseProperty(String propertyName) {
        validProperties.add(propertyName);
    }

    public abstract WTPOperation getDefaultOperation();

    /** The value set, else the default. */
    public Object getProperty(String propertyName) {
        checkValid(propertyName);
        return properties.containsKey(propertyName) ? properties.get(propertyName) : getDefaultProperty(propertyName);
    }

    protected Object getDefaultProperty(String propertyName) {
        return null;
    }

    /** The value as text; "" when it has none. */
    public String getStringProperty(String propertyName) {
        Object value = getProperty(propertyName);
        return value == null ? "" : (String) value;
    }

    public boolean getBooleanProperty(String propertyName) {
        return Boolean.TRUE.equals(getProperty(propertyName));
    }

    public boolean isSet(String propertyName) {
        return properties.containsKey(propertyName);
    }

    public void setProperty(String propertyName, Object propertyValue) {
        checkValid(propertyName);
        if (doSetProperty(propertyName, propertyValue)) {
            notifyListeners(propertyName, WTPOperationDataModelEvent.PROPERTY_CHG);
        }
    }

    /** A null value unsets the property, so its default applies again; unsetting an unset property changes nothing. */
    protected boolean doSetProperty(String propertyName, Object propertyValue) {
        if (propertyValue == null) {
            return properties.remove(propertyName) != null;
        }
        properties.put(propertyName, propertyValue);
        return true;
    }

    /** Tells the listeners that a property's default changed, unless a value is set over it. */
    protected void notifyDefaultChange(String propertyName) {
        if (!isSet(propertyName)) {
            notifyListeners(propertyName, WTPOperationDataModelEvent.PROPERTY_CHG);
        }
    }

    protected void notifyValidValuesChange(String propertyName) {
        notifyListeners(propertyName, WTPOperationDataModelEvent.VALID_VALUES_CHG);
    }

    public WTPPropertyDescriptor[] getValidPropertyDescriptors(String propertyName) {
        return doGetValidPropertyDescriptors(propertyName);
    }

    protected WTPPropertyDescriptor[] doGetValidPropertyDescriptors(String propertyName) {
        return new WTPPropertyDescriptor[0];
    }

    public IStatus validateProperty(String propertyName) {
        checkValid(propertyName);
        return doValidateProperty(propertyName);
    }

    protected IStatus doValidateProperty(String propertyName) {
        return OK_STATUS;
    }

    public void addListener(WTPOperationDataModelListener listener) {
        listeners.add(listener);
    }

    public void removeListener(WTPOperationDataModelListener listener) {
        listeners.remove(listener);
    }

    public void dispose() {
        listeners.clear();
    }

    private void notifyListeners(String propertyName, int flag) {
        WTPOperationDataModelEvent event = new WTPOperationDataModelEvent(this, propertyName, flag);
        for (WTPOperationDataModelListener l : new ArrayList<WTPOperationDataModelListener>(listeners)) {
            l.propertyChanged(event);
        }
    }

    private void checkValid(String propertyName) {
        if (!validProperties.contains(propertyName)) {
            throw new IllegalArgumentException("Not a property of " + getClass().getName() + ": " + propertyName);
        }
    }
}
