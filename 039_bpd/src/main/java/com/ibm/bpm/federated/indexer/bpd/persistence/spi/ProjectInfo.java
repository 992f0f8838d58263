package com.ibm.bpm.federated.indexer.bpd.persistence.spi;

/**
 * Holder of a process application's id, name and short name (acronym).
 */
public class ProjectInfo {

    private final String projectId;

    private final String projectName;

    private final String shortName;

    public ProjectInfo(final String projectId, final String projectName, final String shortName) {
        this.projectId = projectId;
        this.projectName = projectName;
        this.shortName = shortName;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getShortName() {
        return shortName;
    }

    @Override
    public String toString() {
        return "ProjectInfo [projectId=" + projectId + ", projectName=" + projectName + ", shortName=" + shortName + "]";
    }
}
