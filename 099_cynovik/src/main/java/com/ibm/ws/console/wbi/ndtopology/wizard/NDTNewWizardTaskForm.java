package com.ibm.ws.console.wbi.ndtopology.wizard;

import com.ibm.bpm.config.model.complexType.ConfigModelDe;
import com.ibm.ws.console.core.abstracted.AbstractTaskForm;

import java.util.HashMap;

/**
 * The session form of the new deployment environment wizard: the environment being built, its
 * topology pattern and runtime capability, whether the cell runs on z/OS, and the forms of the
 * wizard's repeated parts (for example "ComplexForm.database").
 */
public class NDTNewWizardTaskForm extends AbstractTaskForm {

	private static final long serialVersionUID = 1L;

	public HashMap<String, Object> complexForms = new HashMap<String, Object>();

	private ConfigModelDe de;

	private String topologyPattern;

	private String rtCapability;

	private boolean zOS;

	public ConfigModelDe getDe() {
		return de;
	}

	public void setDe(ConfigModelDe de) {
		this.de = de;
	}

	public String getTopologyPattern() {
		return topologyPattern;
	}

	public void setTopologyPattern(String topologyPattern) {
		this.topologyPattern = topologyPattern;
	}

	public String getRtCapability() {
		return rtCapability;
	}

	public void setRtCapability(String rtCapability) {
		this.rtCapability = rtCapability;
	}

	public boolean isZOS() {
		return zOS;
	}

	public void setZOS(boolean zOS) {
		this.zOS = zOS;
	}
}
