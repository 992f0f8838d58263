// Stand-in for the engine's button of a coach (a form shown by a service): its id and the name a client presses it by.
package com.alvilin.component.coach.persistence;

import java.math.BigDecimal;

public class CoachButton {
	private final String id;
	private String buttonHint;
	private String buttonLabel;
	private boolean isDisplayed;
	private BigDecimal seq;
	private String buttonExpression;
	private String metaData;
	private String endStateId;

	public CoachButton(String id, String buttonHint) {
		this.id = id;
		this.buttonHint = buttonHint;
	}

	public String getId() {
		return id;
	}

	public String getButtonHint() {
		return buttonHint;
	}

	public void setButtonHint(String buttonHint) {
		this.buttonHint = buttonHint;
	}

	public void setButtonLabel(String buttonLabel) {
		this.buttonLabel = buttonLabel;
	}

	public void setIsDisplayed(boolean isDisplayed) {
		this.isDisplayed = isDisplayed;
	}

	public void setSeq(BigDecimal seq) {
		this.seq = seq;
	}

	public void setButtonExpression(String buttonExpression) {
		this.buttonExpression = buttonExpression;
	}

	public void setMetaData(String metaData) {
		this.metaData = metaData;
	}

	/** The coach's end state that pressing the button leaves by. */
	public String getEndStateId() {
		return endStateId;
	}

	public void setEndStateId(String endStateId) {
		this.endStateId = endStateId;
	}
}
