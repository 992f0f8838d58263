/*
 * Runs as a Callable task that checks an environment handle has no unassigned logical hosts and
 * then asks it to connect them. The handle must be set through setStackInstance before call runs,
 * and the environment definition given at construction is only handed back by getStackTemplate.
 */
package com.ibm.bpm.test.toolkit.runtime.distributed;

import com.ibm.bpm.test.toolkit.execution.spi.Test;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Connects the hosts of an environment; every logical host must already be assigned to a physical host.
 */
public class ProvisionAndTestActivity implements Callable<Object>{
	private EnvironmentDefinition template;
	private EnvironmentHandle instance;
	private ArrayList<Test> tests = new ArrayList<Test>();
	
	public ProvisionAndTestActivity() { }
	
	public ProvisionAndTestActivity(EnvironmentDefinition template) {
		this.template = template;
	}
	
	public void addTests(Test test) {
		tests.add(test);
	}
	
	public Object call() throws Exception {		
		// Any unassigned host rejects the whole activity before connectHosts is reached, so no
		// host is connected in that case.
		if(instance.getUnassignedHosts().size() > 0) {
			throw new IllegalArgumentException("Cannot perform this activity because there are logical hosts which have not been assigned to physical hosts");
		}
		else {
			instance.connectHosts();
		}

		return null;
	}

	public ProvisionAndTestActivity clone() {
		return null;
	}
	
	public EnvironmentDefinition getStackTemplate() {
		return template;
	}

	public void setStackInstance(EnvironmentHandle instance) {
		this.instance = instance;
	}
}
