// Stand-in for the engine's link from one item of a service to the next.
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

public class TWProcessLink implements TWProcessConnection {
	private final TWProcessItem toItem;
	private TWProcessDiagramElement fromItem;
	private final TWProcessItemPort fromItemPort = new TWProcessItemPort();
	private final TWProcessItemPort toItemPort = new TWProcessItemPort();
	private final TWProcessLinkLayoutData layoutData = new TWProcessLinkLayoutData(null);
	private String name;
	private String description;
	private String endStateId;

	public TWProcessLink(TWProcessItem toItem) {
		this.toItem = toItem;
	}

	/** A link made in the diagram, from an item (or the start point, or an error handler) to an item. */
	public TWProcessLink(TWProcessDiagramElement fromItem, TWProcessItem toItem) {
		this.fromItem = fromItem;
		this.toItem = toItem;
	}

	/**
	 * The link of the from item's row (field next or next.<button>) to the item, unnamed: fields ports.<to> where it
	 * docks (from,to; default rightCenter,leftCenter), points.<to> its bends (x,y;x,y).
	 */
	public static TWProcessLink between(TWProcessItem from, TWProcessItem to) {
		TWProcessLink link = new TWProcessLink(from, to);
		link.name = "";
		String[] ports = (from.get("ports." + to.getId()) == null ? "rightCenter,leftCenter" : from.get("ports." + to.getId())).split(",");
		link.fromItemPort.setLocationId(ports[0].trim());
		link.toItemPort.setLocationId(ports[1].trim());
		link.layoutData.getControlPoints().addAll(new TWProcessLinkLayoutData(from.get("points." + to.getId())).getControlPoints());
		return link;
	}

	public TWProcessDiagramElement getFromItem() {
		return fromItem;
	}

	public TWProcessItemPort getFromItemPort() {
		return fromItemPort;
	}

	public TWProcessItemPort getToItemPort() {
		return toItemPort;
	}

	public TWProcessLinkLayoutData getLayoutData() {
		return layoutData;
	}

	public ID<POType.ProcessLink> getId() {
		return ID.get(POType.ProcessLink, getFromProcessItemId() == null ? toItem.getId() : ID.getUUID(getFromProcessItemId()) + "-" + toItem.getId());
	}

	/** The item it starts from; null when it starts from the start point or an error handler. */
	public ID<POType.ProcessItem> getFromProcessItemId() {
		return fromItem instanceof TWProcessItem ? ((TWProcessItem) fromItem).getProcessItemId() : null;
	}

	public ID<POType.ProcessItem> getToProcessItemId() {
		return toItem.getProcessItemId();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/** The end state of the from item's component that the link leaves by. */
	public String getEndStateId() {
		return endStateId;
	}

	public void setEndStateId(String endStateId) {
		this.endStateId = endStateId;
	}

	public TWProcessItem getToItem() {
		return toItem;
	}
}
