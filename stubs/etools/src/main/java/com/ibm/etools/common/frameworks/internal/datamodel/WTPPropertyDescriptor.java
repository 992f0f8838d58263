// Stand-in for the WTP data-model framework: a valid value of a property with its description.
package com.ibm.etools.common.frameworks.internal.datamodel;

public class WTPPropertyDescriptor {

    private final Object propertyValue;
    private final String propertyDescription;

    public WTPPropertyDescriptor(Object propertyValue, String propertyDescription) {
        this.propertyValue = propertyValue;
        this.propertyDescription = propertyDescription;
    }

    /** One descriptor per value, described by its text; none for null. */
    public static WTPPropertyDescriptor[] createDescriptors(Object[] values) {
        if (values == null) {
            return new WTPPropertyDescriptor[0];
        }
        WTPPropertyDescriptor[] d = new WTPPropertyDescriptor[values.length];
        for (int i = 0; i < values.length; i++) {
            d[i] = new WTPPropertyDescriptor(values[i], String.valueOf(values[i]));
        }
        return d;
    }

    public Object getPropertyValue() {
        return propertyValue;
    }

    public String getPropertyDescription() {
        return propertyDescription;
    }
}
