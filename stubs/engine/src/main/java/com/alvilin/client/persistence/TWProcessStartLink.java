// Stand-in for the engine's start link of a service diagram: from its start point to the item it starts with.
package com.alvilin.client.persistence;

public class TWProcessStartLink extends TWProcessLink {

	public TWProcessStartLink(TWProcessStartPoint startPoint, TWProcessItem toItem) {
		super(startPoint, toItem);
	}
}
