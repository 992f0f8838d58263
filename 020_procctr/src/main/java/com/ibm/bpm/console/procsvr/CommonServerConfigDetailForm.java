package com.ibm.bpm.console.procsvr;

import com.ibm.ws.console.core.form.AbstractDetailForm;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.upload.FormFile;

/**
 * The form of the common server configuration page (Process Server or Process Center capability of a deployment
 * target): the message keys of its labels (attributeParameters), the target's state and what the user chose.
 */
public class CommonServerConfigDetailForm extends AbstractDetailForm {

	private static final long serialVersionUID = 1L;

	/** Page attribute name -> message key of the text shown for it. */
	protected HashMap<String, String> attributeParameters = new HashMap<String, String>();

	private boolean capabilityAlreadyEnabled;
	private boolean enableCapability;
	private HashMap<String, String> environmentTypes = new HashMap<String, String>();
	private HashMap<String, String> remoteMEDestionations = new HashMap<String, String>();
	private HashMap<String, String> remotePerfDWDeploymentTargets = new HashMap<String, String>();
	private HashMap<String, String> processPortalDeploymentTargets = new HashMap<String, String>();
	private String environmentName;
	private String environmentType;
	private FormFile dbDesignSpecFile;
	private String meDestinationOption = "LOCAL";
	private String remoteMEDestionationContextURI;
	private String perfDWDeploymentTargetOption = "LOCAL";
	private String remotePerfDWDeploymentTargetContextURI;

	/** Sets the message keys the page shares between server types and the environment types offered. */
	public void initialize(HttpServletRequest request) {
		attributeParameters.put("environmentNameLabelKey", "bpm.procsvr.environment.name.label");
		attributeParameters.put("environmentNameDescriptionKey", "bpm.procsvr.environment.name.description");
		attributeParameters.put("perfDWDeploymentTargetLabelKey", "bpm.procsvr.perfdw.deployment.target.label");
		attributeParameters.put("perfDWDeploymentTargetSummaryKey", "bpm.procsvr.perfdw.deployment.target.summary");
		attributeParameters.put("perfDWDeploymentTargetDescriptionKey", "bpm.procsvr.perfdw.deployment.target.description");
		attributeParameters.put("localPerfDWDeploymentTargetLabelKey", "bpm.procsvr.local.perfdw.label");
		attributeParameters.put("localPerfDWDeploymentTargetDescriptionKey", "bpm.procsvr.local.perfdw.description");
		attributeParameters.put("remotePerfDWDeploymentTargetLabelKey", "bpm.procsvr.remote.perfdw.label");
		attributeParameters.put("remotePerfDWDeploymentTargetDescriptionKey", "bpm.procsvr.remote.perfdw.description");
		for (String type : new String[] { "Production", "Stage", "Test" }) {
			environmentTypes.put(type, "bpm.procsvr.environment.type." + type.toLowerCase());
		}
	}

	public HashMap<String, String> getAttributeParameters() {
		return attributeParameters;
	}

	public boolean getCapabilityAlreadyEnabled() {
		return capabilityAlreadyEnabled;
	}

	public void setCapabilityAlreadyEnabled(boolean capabilityAlreadyEnabled) {
		this.capabilityAlreadyEnabled = capabilityAlreadyEnabled;
	}

	public boolean getEnableCapability() {
		return enableCapability;
	}

	public void setEnableCapability(boolean enableCapability) {
		this.enableCapability = enableCapability;
	}

	/** The Process Server only sections (Process Center connection, environment type). */
	public boolean getDisplayProcessServerSpecific() {
		return false;
	}

	public boolean getDisplayPerformanceDWTargetDetails() {
		return true;
	}

	public boolean getDisplayProcessPortalTargetDetails() {
		return false;
	}

	public HashMap<String, String> getEnvironmentTypes() {
		return environmentTypes;
	}

	/** Other deployment targets whose messaging engine may hold the destinations: context URI -> name. */
	public HashMap<String, String> getRemoteMEDestionations() {
		return remoteMEDestionations;
	}

	public HashMap<String, String> getRemotePerfDWDeploymentTargets() {
		return remotePerfDWDeploymentTargets;
	}

	public HashMap<String, String> getProcessPortalDeploymentTargets() {
		return processPortalDeploymentTargets;
	}

	public String getEnvironmentName() {
		return environmentName;
	}

	public void setEnvironmentName(String environmentName) {
		this.environmentName = environmentName;
	}

	public String getEnvironmentType() {
		return environmentType;
	}

	public void setEnvironmentType(String environmentType) {
		this.environmentType = environmentType;
	}

	public FormFile getDbDesignSpecFile() {
		return dbDesignSpecFile;
	}

	public void setDbDesignSpecFile(FormFile dbDesignSpecFile) {
		this.dbDesignSpecFile = dbDesignSpecFile;
	}

	/** LOCAL or REMOTE. */
	public String getMeDestinationOption() {
		return meDestinationOption;
	}

	public void setMeDestinationOption(String meDestinationOption) {
		this.meDestinationOption = meDestinationOption;
	}

	public String getRemoteMEDestionationContextURI() {
		return remoteMEDestionationContextURI;
	}

	public void setRemoteMEDestionationContextURI(String remoteMEDestionationContextURI) {
		this.remoteMEDestionationContextURI = remoteMEDestionationContextURI;
	}

	/** LOCAL or REMOTE. */
	public String getPerfDWDeploymentTargetOption() {
		return perfDWDeploymentTargetOption;
	}

	public void setPerfDWDeploymentTargetOption(String perfDWDeploymentTargetOption) {
		this.perfDWDeploymentTargetOption = perfDWDeploymentTargetOption;
	}

	public String getRemotePerfDWDeploymentTargetContextURI() {
		return remotePerfDWDeploymentTargetContextURI;
	}

	public void setRemotePerfDWDeploymentTargetContextURI(String remotePerfDWDeploymentTargetContextURI) {
		this.remotePerfDWDeploymentTargetContextURI = remotePerfDWDeploymentTargetContextURI;
	}
}
