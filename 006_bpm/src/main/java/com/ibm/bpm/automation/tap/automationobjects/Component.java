package com.ibm.bpm.automation.tap.automationobjects;

/**
 * A product component under test: where its tests live, the scripts that run them and how their
 * results are named.
 */
public class Component extends AutomationObj {
	private static final long serialVersionUID = 1L;

	private String name = null;
	private String site = null;
	private String script = null;
	private String resultsfilenamingrule = null;
	private String tcnumber = null;
	private String hourcost = null;
	private String cmvccomponent = null;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}

	public void setResultsfilenamingrule(String resultsfilenamingrule) {
		this.resultsfilenamingrule = resultsfilenamingrule;
	}

	public void setTcnumber(String tcnumber) {
		this.tcnumber = tcnumber;
	}

	public void setHourcost(String hourcost) {
		this.hourcost = hourcost;
	}

	public void setCmvccomponent(String cmvccomponent) {
		this.cmvccomponent = cmvccomponent;
	}
}
