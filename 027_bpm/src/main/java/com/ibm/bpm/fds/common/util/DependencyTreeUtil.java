/*
 * Renders a project dependency tree for diagnostics in two forms. printTree writes each node's
 * project fields and contributions to the class logger at FINEST, while dumpTree builds the same
 * traversal into a returned string. Both print the root, then walk each child depth-first through
 * a recursive helper, announcing each child with a "Printing child X of parent Y" line before
 * descending. The per-node helpers expand each project's contributions and their direct
 * dependencies. The string form carries fewer project and contribution fields than the log form.
 */
package com.ibm.bpm.fds.common.util;

import com.ibm.bpm.fds.common.data.ArtifactNode;
import com.ibm.bpm.fds.common.data.ContributionArchive;
import com.ibm.bpm.fds.common.data.DependencyTree;
import com.ibm.bpm.fds.common.data.Project;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DependencyTreeUtil 
{
	/**
	 * All logging in this class goes out at FINEST, so nothing appears unless this logger is
	 * enabled at that level.
	 */
	private static Logger logger = Logger.getLogger(DependencyTreeUtil.class.getName());
	
	public static void printTree(DependencyTree<Project> dependencyTree)
	{
		if (dependencyTree == null)
			return;
		
		// Checking the level first skips the whole walk when FINEST is off, including the string
		// concatenation in every log call.
		if (!logger.isLoggable(Level.FINEST))
			return;
		
		// Handling the root here, rather than calling recurse(root), lets the banner lines
		// surround the output; the visiting order is the same preorder either way.
		ArtifactNode<Project> parent = dependencyTree.getRoot();
		
		logger.log(Level.FINEST, "***********************************");
		logger.log(Level.FINEST, "Dependency tree dump....");
		print(parent);
		for (ArtifactNode<Project> child : parent.getChildren())
		{
			logger.log(Level.FINEST, "Printing child " + child.getArtifact().getName() + " of parent " + parent.getArtifact().getName());
			recurse(child);
		}

		logger.log(Level.FINEST, "Dependency tree dump complete....");
		logger.log(Level.FINEST, "***********************************");
	}
	
	/**
	 * Preorder walk: a node is printed before its children, and each child is announced with its
	 * parent's name. Recursion depth grows with tree depth, and the walk expects the children
	 * links to form a tree.
	 */
	private static void recurse(ArtifactNode<Project> parent)
	{
		print(parent);
		for (ArtifactNode<Project> child : parent.getChildren())
		{
			logger.log(Level.FINEST, "Printing child " + child.getArtifact().getName() + " of parent " + parent.getArtifact().getName());
			recurse(child);
		}
	}
	
	/**
	 * Logs one project's identity and snapshot fields, then each contribution followed by its
	 * direct dependencies. The walk goes one level deep only, so dependencies of dependencies are
	 * not expanded.
	 */
	private static void print(ArtifactNode<Project> child)
	{
		Project project = child.getArtifact();
		logger.log(Level.FINEST, "Name: " + project.getName());
		logger.log(Level.FINEST, "ShortName: " + project.getAcronymName());
		logger.log(Level.FINEST, "Branch: " + project.getBranchName());
		logger.log(Level.FINEST, "Branch Acronym: " + project.getBranchAcronym());
		logger.log(Level.FINEST, "Snapshot Name: " + project.getSnapshotName());
		logger.log(Level.FINEST, "Snapshot Acronym: " + project.getSnapshotAcronym());
		logger.log(Level.FINEST, "Branch UUID: " + project.getBranchId());
        logger.log(Level.FINEST, "Base Snapshot UUID: " + project.getBaseSnapshotUUID());
        logger.log(Level.FINEST, "Base Snapshot Creation time: " + project.getBaseSnapshotCreationTime());
        logger.log(Level.FINEST, "Current Snapshot UUID: " + project.getSnapshotUUID());
        logger.log(Level.FINEST, "Current Snapshot Creation time: " + project.getCurrentSnapshotCreationTime());
		logger.log(Level.FINEST, "Base Snapshot Sequence number: " + project.getBaseSnapshotSeqNo());
        logger.log(Level.FINEST, "Current Snapshot Sequence number: " + project.getCurrentSnapshotSeqNo());
        logger.log(Level.FINEST, "isTip:" + project.getIsTip());
		logger.log(Level.FINEST, "Type: " + project.getType());

		// An empty list logs only the "Contributions..." header; the list itself is iterated
		// without a null check.
		List<ContributionArchive> contribuitions = project.getContributions();
		logger.log(Level.FINEST, "Contributions...");
		for (ContributionArchive contribution : contribuitions)
		{
			
			// Print a summary of contribution information
			print(contribution, "\t");

            logger.log(Level.FINEST, "\tContribution dependencies:");
            for (ContributionArchive dep : contribution.getDependencies())
            {
                // Print a summary of contribution information
                print(dep, "\t\t");
                // The flag comes from the owning contribution, looked up by the dependency's
                // object id, not from the dependency itself.
                logger.log(Level.FINEST, "\t\tDeployWith: " + contribution.getJavaArchiveDeployWithFlag(dep.getObjectId()));
            }
			// The empty entry separates one contribution's block from the next in the log.
			logger.log(Level.FINEST, "");
		}
	}
	
	/**
	 * tab prefixes every logged line, so dependencies passed "\t\t" indent one step under their
	 * owner at "\t".
	 */
	private static void print(ContributionArchive contribution, String tab)
	{
		logger.log(Level.FINEST, tab + "Name: " + contribution.getName());
		logger.log(Level.FINEST, tab + "ObjectId: " + contribution.getObjectId());
		logger.log(Level.FINEST, tab + "Path: " + contribution.getPath());
		logger.log(Level.FINEST, tab + "Type: " + contribution.getType());
		logger.log(Level.FINEST, tab + "VersionAwareName: " + contribution.getVersionAwareName());
		logger.log(Level.FINEST, tab + "CompositionUnitName: " + contribution.getCompositionUnitName());
		logger.log(Level.FINEST, tab + "RepositoryState: " + contribution.getRepositoryState());
		logger.log(Level.FINEST, tab + "LibraryScopeChange: " + contribution.getLibraryScopeChange());
		logger.log(Level.FINEST, tab + "InstallAction: " + contribution.getInstallAction());
		logger.log(Level.FINEST, tab + "PathToOutput: " + contribution.getPathToOutput());
		logger.log(Level.FINEST, tab + "TargetContributions: " + contribution.getTargetContributions());
		
		List<ContributionArchive> parents = contribution.getParentContributions();
		// Parent names are joined with a trailing comma that is trimmed below. For example,
		// parents A and B give "A,B," and then "A,B"; no parents give an empty string.
		String parentString = "";
		for (ContributionArchive parent : parents)
			parentString += parent.getName() + ",";
		// The length check covers the no-parent case. When the first parent name is empty, the
		// first comma sits at index 0, so the trailing comma is left in place.
		if (parentString.length() != 0 && parentString.indexOf(",") > 0)
			parentString = parentString.substring(0, parentString.lastIndexOf(","));
		logger.log(Level.FINEST, tab + "Parents: " + parentString);		
	}
	
	/**
	 * Returns an empty string for a null tree. Unlike printTree, it builds the text whatever the
	 * log level is.
	 */
	public static String dumpTree(DependencyTree<Project> dependencyTree)
	{
		StringBuffer strBuffer = new StringBuffer();
		if (dependencyTree == null)
			return strBuffer.toString();
		
		ArtifactNode<Project> parent = dependencyTree.getRoot();
		
		strBuffer.append("***********************************");
		strBuffer.append("\n");
		strBuffer.append("Dependency tree dump....");
		strBuffer.append("\n");
		strBuffer.append(dumpNode(parent));
		strBuffer.append("\n");
		for (ArtifactNode<Project> child : parent.getChildren())
		{
			// No newline precedes the child's dump, so this line runs straight into its "Name:"
			// field. For example, root A with child B gives "Printing child B of parent AName: B
			// ShortName: ...". A newline follows each child's whole subtree.
			strBuffer.append("Printing child " + child.getArtifact().getName() + " of parent " + parent.getArtifact().getName());
			strBuffer.append(recursiveDump(child));
			strBuffer.append("\n");
		}

		strBuffer.append("Dependency tree dump complete....");
		strBuffer.append("\n");
		strBuffer.append("***********************************");
		return strBuffer.toString();
	}
	
	/**
	 * Builds the same preorder text as dumpTree, without the banners, and returns it for the
	 * caller to append. Each level uses its own buffer.
	 */
	private static String recursiveDump(ArtifactNode<Project> parent)
	{
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append(dumpNode(parent));
		for (ArtifactNode<Project> child : parent.getChildren())
		{
			strBuffer.append("Printing child " + child.getArtifact().getName() + " of parent " + parent.getArtifact().getName());
			strBuffer.append(recursiveDump(child));
			strBuffer.append("\n");
		}
		return strBuffer.toString();
	}
	
	/**
	 * Produces one line of space-separated project fields ending in a newline, then a
	 * "Contributions..." header. Each contribution then adds its summary, a dependencies header
	 * and each direct dependency at double indent.
	 */
	public static String dumpNode(ArtifactNode<Project> child)
	{
		StringBuffer strBuffer = new StringBuffer();
		Project project = child.getArtifact();
		strBuffer.append("Name: " + project.getName()).append(" ");
		strBuffer.append("ShortName: " + project.getAcronymName()).append(" ");
		strBuffer.append("Branch: " + project.getBranchName()).append(" ");
		strBuffer.append("Branch Acronym: " + project.getBranchAcronym()).append(" ");
		strBuffer.append("Snapshot Name: " + project.getSnapshotName()).append(" ");
		strBuffer.append("Snapshot Acronym: " + project.getSnapshotAcronym()).append(" ");
		strBuffer.append("Snapshot UUID: " + project.getSnapshotUUID()).append(" ");
		strBuffer.append("isTip:" + project.getIsTip()).append(" ");
		strBuffer.append("Type: " + project.getType()).append(" ");
		strBuffer.append("\n");

		// As in the log form, an empty list yields only the header, and a null list is not
		// guarded.
		List<ContributionArchive> contribuitions = project.getContributions();
		strBuffer.append("Contributions...").append("\n");
		for (ContributionArchive contribution : contribuitions)
		{
			// Print a summary of contribution information
			strBuffer.append(dumpContribution(contribution, "\t"));
			strBuffer.append("\tContribution dependencies:").append("\n");
			for (ContributionArchive dep : contribution.getDependencies())
			{
			  strBuffer.append(dumpContribution(dep, "\t\t"));
			}
			strBuffer.append("");
		}
		return strBuffer.toString();
	}
	
	/**
	 * tab is prepended to every field, not just the line start. With "\t\t" the result reads
	 * "\t\tName: X \t\tObjectId: Y ..." on one newline-terminated line.
	 */
	private static String dumpContribution(ContributionArchive contribution, String tab)
	{
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append(tab + "Name: " + contribution.getName()).append(" ");
		strBuffer.append(tab + "ObjectId: " + contribution.getObjectId()).append(" ");
		strBuffer.append(tab + "Path: " + contribution.getPath()).append(" ");
		strBuffer.append(tab + "Type: " + contribution.getType()).append(" ");
		strBuffer.append(tab + "VersionAwareName: " + contribution.getVersionAwareName()).append(" ");
		strBuffer.append(tab + "PathToOutput: " + contribution.getPathToOutput()).append(" ");
		strBuffer.append(tab + "TargetContributions: " + contribution.getTargetContributions()).append(" ");
		strBuffer.append("\n");
		return strBuffer.toString();
	}
}
