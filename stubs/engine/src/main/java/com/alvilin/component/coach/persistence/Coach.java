// Stand-in for the engine's coach (a form a service shows), made from a "coach" row: name, buttons (id:name,...), xml (its designer XML).
package com.alvilin.component.coach.persistence;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Coach {
	private final Map<String, String> row;

	public Coach(Map<String, String> row) {
		this.row = row;
	}

	public List<CoachButton> getCoachButtons() {
		List<CoachButton> buttons = new ArrayList<CoachButton>();
		for (String button : row.getOrDefault("buttons", "").split(","))
			if (!button.trim().isEmpty()) {
				String[] idName = button.trim().split(":", 2);
				buttons.add(new CoachButton(idName[0], idName.length > 1 ? idName[1] : idName[0]));
			}
		return buttons;
	}

	public List<CoachResource> getCoachResources() {
		return Arrays.asList(new CoachResource("CoachDesignerXML", row.getOrDefault("xml", "<CoachDesignerXML/>")));
	}
}
