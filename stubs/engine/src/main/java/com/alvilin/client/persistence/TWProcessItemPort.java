// Stand-in for the engine's end of a connection at an item: where on the item's shape it docks (leftCenter, rightCenter, ...).
package com.alvilin.client.persistence;

public class TWProcessItemPort {
	private String locationId;

	public String getLocationId() {
		return locationId;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}
}
