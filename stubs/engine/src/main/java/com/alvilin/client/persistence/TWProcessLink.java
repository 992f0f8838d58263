// Stand-in for the engine's link from one item of a service to the next.
package com.alvilin.client.persistence;

public class TWProcessLink {
	private final TWProcessItem toItem;

	public TWProcessLink(TWProcessItem toItem) {
		this.toItem = toItem;
	}

	public TWProcessItem getToItem() {
		return toItem;
	}
}
