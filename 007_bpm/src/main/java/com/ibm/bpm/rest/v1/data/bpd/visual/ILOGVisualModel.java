package com.ibm.bpm.rest.v1.data.bpd.visual;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * The visual model of a process diagram for the browser's diagram widget: its items and links, where the lines of
 * their labels go, its size and properties. label and identifier name the items' label and id attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ILOGVisualModel {

    protected String id;
    protected String label;
    protected String identifier;
    protected String poId;
    protected String poVersionId;
    protected int width;
    protected int height;
    protected List<BaseItem> items;
    protected List<Link> links;
    protected List<Map<String, TextLinePosition>> textPositions;
    protected BPDProperties properties;

    public void setId(String value) {
        this.id = value;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public void setIdentifier(String value) {
        this.identifier = value;
    }

    public void setPoId(String value) {
        this.poId = value;
    }

    public String getPoVersionId() {
        return poVersionId;
    }

    public void setPoVersionId(String value) {
        this.poVersionId = value;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    public void setHeight(int value) {
        this.height = value;
    }

    public List<BaseItem> getItems() {
        if (items == null) {
            items = new ArrayList<BaseItem>();
        }
        return items;
    }

    public List<Link> getLinks() {
        if (links == null) {
            links = new ArrayList<Link>();
        }
        return links;
    }

    /** One map per line of text: the text and its position. */
    public List<Map<String, TextLinePosition>> getTextPositions() {
        if (textPositions == null) {
            textPositions = new ArrayList<Map<String, TextLinePosition>>();
        }
        return textPositions;
    }

    public BPDProperties getProperties() {
        return properties;
    }

    public void setProperties(BPDProperties value) {
        this.properties = value;
    }
}
