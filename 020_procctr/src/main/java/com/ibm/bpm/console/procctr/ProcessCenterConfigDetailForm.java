/*
 * Extends the shared server configuration form by placing message keys for this capability's panel
 * into the inherited attributeParameters map after the base initialization has run. It also
 * reports, through a constant getter, that capability-specific content applies. Because map puts
 * replace existing entries, any same-named entry written by the base is overridden.
 */
package com.ibm.bpm.console.procctr;

import com.ibm.bpm.console.procsvr.CommonServerConfigDetailForm;

import javax.servlet.http.HttpServletRequest;

public class ProcessCenterConfigDetailForm extends CommonServerConfigDetailForm {

	public static final String COPYRIGHT = "Copyright IBM Corporation 2011.";

	private static final long serialVersionUID = 1L;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.bpm.console.procsvr.CommonServerConfigDetailForm#initialize(javax.servlet.http.HttpServletRequest)
	 */
	@Override
	public void initialize(HttpServletRequest request) {
		// Runs first, so that the entries written below take precedence over any same-named
		// entries the base initialization writes.
		super.initialize(request);

		// Each value is a message key rather than display text. They are grouped by panel area:
		// capability, database spec import, spec file, destination, local and remote, and
		// deployment target.
		attributeParameters.put("detailPanelSummaryKey",
				"bpm.procctr.detail.panel.summary");
		attributeParameters.put("enableCapabilityDescriptionKey",
				"bpm.procctr.enable.capability.description");
		attributeParameters.put("enableCapabilityLabelKey",
				"bpm.procctr.enable.capability.label");

		attributeParameters.put("importDatabaseConfigLabelKey",
				"bpm.procctr.import.db.spec.label");
		attributeParameters.put("importDatabaseConfigSummaryKey",
				"bpm.procctr.import.db.spec.summary");
		attributeParameters.put("importDatabaseConfigDescriptionKey",
				"bpm.procctr.import.db.spec.description");

		attributeParameters.put("dbDesignSpecFileDescriptionKey",
				"bpm.procctr.db.spec.file.description");
		attributeParameters.put("dbDesignSpecFileLabelKey",
				"bpm.procctr.db.spec.file.label");

		attributeParameters.put("meDestinationLabelKey",
				"bpm.procctr.me.destionation.label");
		attributeParameters.put("meDestinationSummaryKey",
				"bpm.procctr.me.destionation.summary");
		attributeParameters.put("meDestinationDescriptionKey",
				"bpm.procctr.me.destionation.description");

		attributeParameters.put("localMEDescriptionKey",
				"bpm.procctr.local.me.description");
		attributeParameters.put("localMELabelKey",
				"bpm.procctr.local.me.label");

		attributeParameters.put("remoteMEDescriptionKey",
				"bpm.procctr.remote.me.description");
		attributeParameters.put("remoteMELabelKey",
				"bpm.procctr.remote.me.label");
		attributeParameters.put("perfDWDeploymentTargetDescriptionKey", "bpm.procctr.perfdw.deployment.target.description");
	}

	/**
	 * Always returns true for this form type. As a bean-style getter, it exposes this as a
	 * displayProcessCenterSpecific property.
	 */
	public boolean getDisplayProcessCenterSpecific() {
		return true;
	}
}
