package com.ibm.bpm.rest.v1.data.system;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the ProcessAppsData complex type: a process app, its default version and its
 * installed snapshots.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessAppsData", propOrder = { "id", "name", "shortName", "description", "defaultVersion", "installedSnapshots" })
public class ProcessAppsData {

    @XmlElement(name = "ID", required = true)
    protected String id;
    @XmlElement(required = true)
    protected String name;
    protected String shortName;
    protected String description;
    protected String defaultVersion;
    protected List<InstalledSnapshotsData> installedSnapshots;

    public String getID() {
        return id;
    }

    public void setID(String value) {
        this.id = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String value) {
        this.shortName = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public String getDefaultVersion() {
        return defaultVersion;
    }

    public void setDefaultVersion(String value) {
        this.defaultVersion = value;
    }

    public List<InstalledSnapshotsData> getInstalledSnapshots() {
        if (installedSnapshots == null) {
            installedSnapshots = new ArrayList<InstalledSnapshotsData>();
        }
        return this.installedSnapshots;
    }
}
