package com.ibm.bpm.server.webservices;

import com.ibm.bpm.server.webservice.jaxws.policyset.BPMPolicySetConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.axis2.context.ConfigurationContext;
import org.apache.axis2.jaxws.ClientConfigurationFactory;

/**
 * The JAX-WS client configuration factory the server registers: calls made in BPM mode on a thread get a client
 * configuration of their own (the loaded policy set's repository and binding, else one BPM configuration), apart
 * from the server's other JAX-WS clients.
 */
public class BPMClientConfigurationFactory extends ClientConfigurationFactory {
	private static final ThreadLocal<Boolean> bpmMode = new ThreadLocal<Boolean>();
	private final Map<String, ClientConfigurationFactory> bpmFactories = new HashMap<String, ClientConfigurationFactory>();

	public static void enableBPMMode() {
		bpmMode.set(Boolean.TRUE);
	}

	public static void disableBPMMode() {
		bpmMode.remove();
	}

	@Override
	public synchronized ConfigurationContext getClientConfigurationContext() {
		if (bpmMode.get() == null) {
			return super.getClientConfigurationContext();
		}
		BPMPolicySetConfig policySet = BPMPolicySetConfig.getCurrent();
		String key = policySet == null ? "" : policySet.toString();
		ClientConfigurationFactory factory = bpmFactories.get(key);
		if (factory == null) {
			File binding = policySet == null ? null : policySet.getBindingConfiguration();
			factory = policySet == null ? new ClientConfigurationFactory()
					: new ClientConfigurationFactory(policySet.getRepository().getPath(), binding == null ? null : binding.getPath());
			bpmFactories.put(key, factory);
		}
		return factory.getClientConfigurationContext();
	}
}
