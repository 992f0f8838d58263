// Stand-in for the WTP data-model framework: a property change of a data model.
package com.ibm.etools.common.frameworks.internal.datamodel;

public class WTPOperationDataModelEvent {

    public static final int PROPERTY_CHG = 1;
    public static final int VALID_VALUES_CHG = 2;

    private final WTPOperationDataModel dataModel;
    private final String propertyName;
    private final int flag;

    public WTPOperationDataModelEvent(WTPOperationDataModel dataModel, String propertyName, int flag) {
        this.dataModel = dataModel;
        this.propertyName = propertyName;
        this.flag = flag;
    }

    public WTPOperationDataModel getDataModel() {
        return dataModel;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public int getFlag() {
        return flag;
    }
}
