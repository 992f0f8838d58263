// Stand-in for the engine's names of the version (process app or toolkit, branch, snapshot) an item lives in.
package com.alvilin.client.persistence.common.versioning;

public interface VersionDetails {
	String getShortName();

	String getProjectName();

	String getBranchName();

	String getSnapshotName();

	boolean isToolkit();
}
