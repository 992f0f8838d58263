package com.ibm.bpm.fds.core.util;

import com.ibm.bpm.fds.common.data.ArtifactNode;
import com.ibm.bpm.fds.common.data.ContributionArchive;
import com.ibm.bpm.fds.common.data.ContributionArchive.ContributionArchiveType;
import com.ibm.bpm.fds.common.data.ContributionArchive.ContributionInstallAction;
import com.ibm.bpm.fds.common.data.Project;
import com.ibm.bpm.fds.core.deploy.cmd.CommandUtility;
import com.ibm.bpm.fds.core.deploy.cmd.CompositionDetails;

import java.util.ArrayList;
import java.util.Map;

/**
 * Rules over the contributions of the project being deployed.
 */
public class FDSUtility {

	/** A new list of the node's own contributions of that type with that install action. */
	public static ArrayList<ContributionArchive> getArchivesByInstallOption(ArtifactNode<Project> node,
			ContributionArchiveType type, ContributionInstallAction action) {
		ArrayList<ContributionArchive> archives = new ArrayList<ContributionArchive>();
		for (ContributionArchive c : node.getArtifact().getContributions()) {
			if (type.equals(c.getType()) && action.equals(c.getInstallAction())) {
				archives.add(c);
			}
		}
		return archives;
	}

	public static boolean hasContributions(ArtifactNode<Project> node) {
		return !node.getArtifact().getContributions().isEmpty();
	}

	/**
	 * An update leaves out what did not change or is removed, and the share-by-reference libraries
	 * that are updated in place (their composition unit stays, only the asset is replaced).
	 */
	public static boolean skipOnUpdate(ContributionArchive contribution) {
		ContributionInstallAction action = contribution.getInstallAction();
		return action == ContributionInstallAction.NOOP || action == ContributionInstallAction.DELETE
				|| (action == ContributionInstallAction.UPDATE
						&& contribution.getType() == ContributionArchiveType.SCA_LIBRARY_SHAREBYREFERENCE);
	}

	/**
	 * The name of the contribution's composition unit: the archive name without its extension,
	 * for a share-by-reference library with "_0001.jar" in place of it (lib.jar gives lib_0001.jar).
	 */
	public static String getCompositionUnitName(ContributionArchive contribution) {
		String name = contribution.getVersionAwareName();
		int dot = name.lastIndexOf('.');
		String base = dot > 0 ? name.substring(0, dot) : name;
		return contribution.getType() == ContributionArchiveType.SCA_LIBRARY_SHAREBYREFERENCE ? base + "_0001.jar" : base;
	}

	/** Gives each contribution of the node the name of its composition unit when the BLA has it. */
	public static void updateCompositionName(ArtifactNode<Project> node, Map<String, CompositionDetails> compList) {
		for (ContributionArchive c : node.getArtifact().getContributions()) {
			if (c.getVersionAwareName() == null) {
				continue;
			}
			String cuName = getCompositionUnitName(c);
			for (String cuId : compList.keySet()) {
				if (CommandUtility.getCuName(cuId).equals(cuName)) {
					c.setCompositionUnitName(cuName);
				}
			}
		}
	}
}
