// Stand-in for the engine's resource of a coach, such as its designer XML.
package com.alvilin.component.coach.persistence;

public class CoachResource {
	private String virtualName;
	private String resourceData;

	public CoachResource(String virtualName, String resourceData) {
		this.virtualName = virtualName;
		this.resourceData = resourceData;
	}

	public String getVirtualName() {
		return virtualName;
	}

	public String getResourceData() {
		return resourceData;
	}

	public void setVirtualName(String virtualName) {
		this.virtualName = virtualName;
	}

	public void setResourceData(String resourceData) {
		this.resourceData = resourceData;
	}
}
