// Stand-in for the engine's input to a service waiting at a coach: what the user did (a button pressed) and the values sent.
package com.alvilin.component.coach.worker;

import java.util.Map;

public class CoachWorkerData {
	/** What the user did at the coach. */
	public abstract static class Action {
	}

	public static class ButtonPressed extends Action {
		private final String buttonId;

		public ButtonPressed(String buttonId) {
			this.buttonId = buttonId;
		}

		public String getButtonId() {
			return buttonId;
		}
	}

	private final Action action;

	public CoachWorkerData(Action action, Map<String, ?> values) {
		this.action = action;
	}

	public Action getAction() {
		return action;
	}
}
