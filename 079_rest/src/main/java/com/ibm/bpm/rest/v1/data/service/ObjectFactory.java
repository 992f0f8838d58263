/*
 * Registry that JAXB consults to create the service package's bound types. Each method returns a
 * new, empty instance with no shared state. A class added to the package needs a matching create
 * method here for the context built from this registry to find it.
 */
package com.ibm.bpm.rest.v1.data.service;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	public ServiceStepLines createServiceStepLines() {
		return new ServiceStepLines();
	}

	public ServiceRunModel createServiceRunModel() {
		return new ServiceRunModel();
	}

	public Diagram createDiagram() {
		return new Diagram();
	}

	public DataModel createDataModel() {
		return new DataModel();
	}

	public ServiceModel createServiceModel() {
		return new ServiceModel();
	}

	public ServiceStepLine createServiceStepLine() {
		return new ServiceStepLine();
	}

	public CoachEval createCoachEval() {
		return new CoachEval();
	}

	public CurrentlyRunning createCurrentlyRunning() {
		return new CurrentlyRunning();
	}

	public Result createResult() {
		return new Result();
	}

	public ServiceStep createServiceStep() {
		return new ServiceStep();
	}

	public Header createHeader() {
		return new Header();
	}

}
