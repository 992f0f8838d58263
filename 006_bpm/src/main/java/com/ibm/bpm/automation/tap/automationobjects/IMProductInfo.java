package com.ibm.bpm.automation.tap.automationobjects;

/**
 * One entry an installation manager knows on a machine: the manager itself (kind "self") or a
 * product it installed.
 */
public class IMProductInfo extends AutomationObj {
	private static final long serialVersionUID = 1L;

	private String kind = null;
	private String location = null;
	private String productID = null;

	public IMProductInfo(String kind, String location, String productID) {
		this.kind = kind;
		this.location = location;
		this.productID = productID;
	}

	public String getKind() {
		return kind;
	}

	public String getLocation() {
		return location;
	}

	public String getProductID() {
		return productID;
	}
}
