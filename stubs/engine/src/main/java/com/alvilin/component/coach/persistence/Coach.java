// Stand-in for the engine's coach (a form a service shows), made from a "coach" row: name, buttons (id:name,...), xml (its designer XML).
package com.alvilin.component.coach.persistence;

import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.component.common.EndState;
import com.alvilin.component.common.TWComponentPO;
import com.alvilin.core.TWUUID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Coach extends TWComponentPO {
	private final Map<String, String> row;
	private final List<CoachButton> addedButtons = new ArrayList<CoachButton>();
	private final List<CoachResource> addedResources = new ArrayList<CoachResource>();
	private Reference<POType.Layout> layoutRef;

	public Coach(Map<String, String> row) {
		super(false);
		this.row = row;
	}

	public List<CoachButton> getCoachButtons() {
		List<CoachButton> buttons = new ArrayList<CoachButton>(addedButtons);
		for (String button : row.getOrDefault("buttons", "").split(","))
			if (!button.trim().isEmpty()) {
				String[] idName = button.trim().split(":", 2);
				buttons.add(new CoachButton(idName[0], idName.length > 1 ? idName[1] : idName[0]));
			}
		return buttons;
	}

	public List<CoachResource> getCoachResources() {
		if (!addedResources.isEmpty())
			return addedResources;
		return Arrays.asList(new CoachResource("CoachDesignerXML", row.getOrDefault("xml", "<CoachDesignerXML/>")));
	}

	public void setLayoutRef(Reference<POType.Layout> layoutRef) {
		this.layoutRef = layoutRef;
	}

	public void setTitle(String title) {
		row.put("title", title);
	}

	public CoachResource addResource() {
		CoachResource resource = new CoachResource(null, null);
		addedResources.add(resource);
		return resource;
	}

	public CoachButton addButton() {
		CoachButton button = new CoachButton(TWUUID.newUUID().toString(), null);
		addedButtons.add(button);
		return button;
	}

	/** One end state for each button that has one: pressing the button leaves the coach. */
	@Override
	public List<EndState> getEndStates() {
		List<EndState> endStates = new ArrayList<EndState>();
		for (CoachButton button : getCoachButtons())
			if (button.getEndStateId() != null)
				endStates.add(new EndState(button.getEndStateId()));
		return endStates;
	}
}
