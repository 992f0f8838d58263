package com.ibm.bpm.diagram.jview.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/** The diagram data model that the diagram library draws: its size and its elements, by kind. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Diagram")
public class TDiagram {

	@XmlAttribute
	protected Integer diagramWidth;

	@XmlAttribute
	protected Integer diagramHeight;

	protected List<TPool> pool = new ArrayList<TPool>();
	protected List<TLane> lane = new ArrayList<TLane>();
	protected List<TMilestone> milestone = new ArrayList<TMilestone>();
	protected List<TStartEvent> startEvent = new ArrayList<TStartEvent>();
	protected List<TEndEvent> endEvent = new ArrayList<TEndEvent>();
	protected List<TIntermediateEvent> intermediateEvent = new ArrayList<TIntermediateEvent>();
	protected List<TActivity> activity = new ArrayList<TActivity>();
	protected List<TAttachedEvent> attachedEvent = new ArrayList<TAttachedEvent>();
	protected List<TAttachedEventHalo> attachedEventHalo = new ArrayList<TAttachedEventHalo>();
	protected List<TGateway> gateway = new ArrayList<TGateway>();
	protected List<TNote> note = new ArrayList<TNote>();
	protected List<TGroup> group = new ArrayList<TGroup>();
	protected List<TLink> link = new ArrayList<TLink>();

	public Integer getDiagramWidth() {
		return diagramWidth;
	}

	public void setDiagramWidth(int diagramWidth) {
		this.diagramWidth = diagramWidth;
	}

	public Integer getDiagramHeight() {
		return diagramHeight;
	}

	public void setDiagramHeight(int diagramHeight) {
		this.diagramHeight = diagramHeight;
	}

	public List<TPool> getPool() {
		return pool;
	}

	public List<TLane> getLane() {
		return lane;
	}

	public List<TMilestone> getMilestone() {
		return milestone;
	}

	public List<TStartEvent> getStartEvent() {
		return startEvent;
	}

	public List<TEndEvent> getEndEvent() {
		return endEvent;
	}

	public List<TIntermediateEvent> getIntermediateEvent() {
		return intermediateEvent;
	}

	public List<TActivity> getActivity() {
		return activity;
	}

	public List<TAttachedEvent> getAttachedEvent() {
		return attachedEvent;
	}

	public List<TAttachedEventHalo> getAttachedEventHalo() {
		return attachedEventHalo;
	}

	public List<TGateway> getGateway() {
		return gateway;
	}

	public List<TNote> getNote() {
		return note;
	}

	public List<TGroup> getGroup() {
		return group;
	}

	public List<TLink> getLink() {
		return link;
	}
}
