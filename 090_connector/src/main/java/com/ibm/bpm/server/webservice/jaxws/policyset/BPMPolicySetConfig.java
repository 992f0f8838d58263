package com.ibm.bpm.server.webservice.jaxws.policyset;

import java.io.File;

/**
 * A policy set with its binding for the outbound calls of the current thread. A policy set is a client repository
 * folder (modules, policies) named like the policy set under the folder of setting bpm.webservices.policySets; its
 * binding is the client configuration file &lt;binding&gt;.xml in it. The client configuration factory makes the calls
 * of the thread with the loaded one.
 */
public class BPMPolicySetConfig {
	private static final ThreadLocal<BPMPolicySetConfig> current = new ThreadLocal<BPMPolicySetConfig>();

	private final String policySetName;
	private final String policyBindingName;
	private BPMPolicySetConfig previous;

	public BPMPolicySetConfig(String policySetName, String policyBindingName) {
		this.policySetName = policySetName;
		this.policyBindingName = policyBindingName;
	}

	/** The policy set loaded on this thread, or null. */
	public static BPMPolicySetConfig getCurrent() {
		return current.get();
	}

	public File getRepository() {
		return new File(System.getProperty("bpm.webservices.policySets", "policysets"), policySetName);
	}

	/** The binding's client configuration file, or null when the policy set has no such binding. */
	public File getBindingConfiguration() {
		File binding = new File(getRepository(), policyBindingName + ".xml");
		return policyBindingName != null && binding.isFile() ? binding : null;
	}

	/** Makes this policy set the one of the thread's calls, keeping the one loaded before. */
	public void loadPolicySet() {
		if (!getRepository().isDirectory()) {
			throw new IllegalStateException("No policy set " + policySetName + " in " + getRepository().getParent());
		}
		previous = current.get();
		current.set(this);
	}

	/** Gives the thread back the policy set loaded before this one. */
	public void setPreviousPolicySetLoader() {
		if (previous == null) {
			current.remove();
		} else {
			current.set(previous);
		}
	}

	@Override
	public String toString() {
		return policySetName + "/" + policyBindingName;
	}
}
