package com.ibm.bpm.fds.common.data;

/**
 * The ContributionRepositoryState enum class contains the types of contribution
 * repository states within a deployment archive.
 * 
 */
public enum ContributionRepositoryState {
    CREATED("Created"), 
    DELETED("Deleted"), 
    UPDATED("Updated"),
    UNCHANGED("Unchanged");

    private String repositoryState = null;

    private ContributionRepositoryState(String repositoryState) {
        this.repositoryState = repositoryState;
    }

    /**
     * Returns the capitalized label, such as "Created", and not the constant name.
     */
    public String toString() {
        return repositoryState;
    }

}
