/*
 * Holds the outcome of one validation check: the item checked, a pass flag, a detail message and a
 * recommended action. These are copied to and from a TWObject under the same four property names
 * in both directions.
 */
package com.ibm.bpm.automation.tap.automationobjects;

import alrano.TWObject;

public class ValidationResult extends AutomationObj {

	private static final long serialVersionUID = 5971358150936363982L;
	
	public String getItem() {
		return item;
	}
	public void setItem(String item) {
		this.item = item;
	}
	public boolean isPassed() {
		return passed;
	}
	public void setPassed(boolean passed) {
		this.passed = passed;
	}
	public String getDetailMessage() {
		return detailMessage;
	}
	public void setDetailMessage(String detailMessage) {
		this.detailMessage = detailMessage;
	}

	private String item;
	private boolean passed;
	private String detailMessage;
  private String recommendAction;
  
	
	
	

	public ValidationResult(String item, boolean passed, String detailMessage, String recommendAction) {
		super();
		this.item = item;
		this.passed = passed;
		this.detailMessage = detailMessage;
    this.recommendAction = recommendAction;
	}

	/**
	 * Leaves out recommendAction, so results that differ only in that field print the same.
	 */
	@Override
	public String toString() {
		return new StringBuilder("ValidationResult [item=").append(this.item).append(", passed=")
				.append(this.passed).append(", detailMessage=").append(this.detailMessage).append("]").toString();
	}
	public String getrecommendAction() {
		return recommendAction;
	}
	public void setrecommendAction(String recommendAction) {
		this.recommendAction = recommendAction;
	}
	
	
	@Override
	public void fromTWObject(TWObject twObject) {
		super.fromTWObject(twObject);
		if (twObject==null) return;
		this.item = (String)getPropertyValue(twObject,"item");
		// Unboxed into a primitive, so a missing "passed" value throws NullPointerException
		// instead of defaulting to false.
		this.passed = (Boolean)getPropertyValue(twObject,"passed");
		this.detailMessage = (String)getPropertyValue(twObject,"detailMessage");
    this.recommendAction = (String)getPropertyValue(twObject,"recommendAction");

	}
	
	@Override
	public TWObject toTWObject() {
		try {
			TWObject twObject = super.toTWObject();
			this.setPropertyValue(twObject, "item", item);
			// Boxed on write, matching the Boolean cast used when reading.
			this.setPropertyValue(twObject, "passed", passed);
			this.setPropertyValue(twObject, "detailMessage", detailMessage);
      this.setPropertyValue(twObject, "recommendAction", recommendAction);

			return twObject;
		} catch (Exception e) {
			e.printStackTrace();
			logger.info(e.getMessage());
		}
		return null;
	}
	
}
