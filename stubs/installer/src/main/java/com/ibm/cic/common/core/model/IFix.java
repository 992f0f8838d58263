// Stand-in for the installer agent's fix (a maintenance package for an offering).
package com.ibm.cic.common.core.model;

public interface IFix extends IOfferingOrFix {
}
