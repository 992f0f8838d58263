// Stand-in for the WTP data-model framework: listener to property changes of a data model.
package com.ibm.etools.common.frameworks.internal.datamodel;

public interface WTPOperationDataModelListener {

    void propertyChanged(WTPOperationDataModelEvent event);
}
