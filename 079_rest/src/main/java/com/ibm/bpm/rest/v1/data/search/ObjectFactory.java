/*
 * Registry that JAXB consults to create the search package's bound types. Each method returns a
 * new, empty instance and no state is shared between calls. A class added to this package needs a
 * matching create method here.
 */
package com.ibm.bpm.rest.v1.data.search;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	public SearchMetaTypedResult createSearchMetaTypedResult() {
		return new SearchMetaTypedResult();
	}

	public SearchMetaResult createSearchMetaResult() {
		return new SearchMetaResult();
	}

	public TypedString createTypedString() {
		return new TypedString();
	}

	public TrackedBusinessData createTrackedBusinessData() {
		return new TrackedBusinessData();
	}

	public TrackedProgress createTrackedProgress() {
		return new TrackedProgress();
	}

	public PerformanceInstanceDetails createPerformanceInstanceDetails() {
		return new PerformanceInstanceDetails();
	}

	public PerformanceSearchDetails createPerformanceSearchDetails() {
		return new PerformanceSearchDetails();
	}

	public SearchDetails createSearchDetails() {
		return new SearchDetails();
	}

}
