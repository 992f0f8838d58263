// Stand-in for the engine's button of a coach (a form shown by a service): its id and the name a client presses it by.
package com.alvilin.component.coach.persistence;

public class CoachButton {
	private final String id;
	private final String buttonHint;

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
}
