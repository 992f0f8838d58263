// Stand-in for the engine's finder of branches (tracks), over engine data rows of kind "branch" (project, name, acronym, default, archived, created, createdBy).
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import example.platform.engine.EngineData;

import java.util.ArrayList;
import java.util.List;

public class BranchFactory {
	private static final BranchFactory INSTANCE = new BranchFactory();

	public static BranchFactory getInstance() {
		return INSTANCE;
	}

	/** The branch, or null when there is none with the id. */
	public Branch findByPrimaryKey(ID<?> id) {
		for (Branch branch : EngineData.get().objects("branch", Branch::new))
			if (branch.getId().equals(id))
				return branch;
		return null;
	}

	public List<Branch> findByProject(ID<POType.Project> projectId) {
		List<Branch> found = new ArrayList<Branch>();
		for (Branch branch : EngineData.get().objects("branch", Branch::new))
			if (branch.getProjectId().equals(projectId))
				found.add(branch);
		return found;
	}

	/** The branch with the acronym (the default branch when it is null) in the project with the acronym, or null. */
	public Branch findByAcronymInProject(String projectShortName, String acronym) {
		Project project = ProjectFactory.getInstance().findQuietlyByShortName(String.valueOf(projectShortName));
		for (Branch branch : project == null ? new ArrayList<Branch>() : findByProject(project.getId()))
			if (acronym == null ? branch.getIsDefault() : acronym.equals(branch.getAcronym()))
				return branch;
		return null;
	}
}
