package com.ibm.ws.console.bpm.config;

import com.ibm.bpm.config.model.complexType.ConfigModelDe;
import com.ibm.ws.console.wbi.ndtopology.wizard.NDTConfigDBForm;

/**
 * Runtime rules of the deployment environment wizard.
 */
public class DeploymentEnvironmentRTHelper {

	/** The runtime capability of a process server environment. */
	public static final String PROCESS_SERVER = "ProcessServer";

	public static boolean isProcessServer(String rtCapability) {
		return PROCESS_SERVER.equalsIgnoreCase(rtCapability);
	}

	/**
	 * The cell database is configured with the environment when it runs processes (standard or
	 * advanced) and is the cell's new environment.
	 */
	public static boolean isCellDBNeeded(NDTConfigDBForm dbForm, ConfigModelDe de) {
		NDTConfigDBForm.DEType type = dbForm.getDeType();
		return de != null && (type == NDTConfigDBForm.DEType.STANDARD || type == NDTConfigDBForm.DEType.ADVANCED);
	}
}
