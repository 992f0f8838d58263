package com.ibm.bpm.crconfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The context roots at which the server's web modules are deployed: module name = context root,
 * read from context-roots.properties on the class path; the system property
 * "contextRoot.&lt;module&gt;" overrides a module's root.
 */
public class BPMContextRootConfigService {

	private final Properties roots = new Properties();

	BPMContextRootConfigService() {
		try (InputStream in = BPMContextRootConfigService.class.getResourceAsStream("/context-roots.properties")) {
			if (in != null) {
				roots.load(in);
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read context-roots.properties", e);
		}
	}

	/** The context root of the module, e.g. "bpmrest.war", or null when it is not deployed. */
	public String getContextRoot(String module) {
		return System.getProperty("contextRoot." + module, roots.getProperty(module));
	}
}
