package com.ibm.bpm.fds.common.util;

/**
 * Builds the names of deployed items by joining acronyms: "-" inside BLA context names, "_" inside
 * module and library names.
 */
public class RenamingHelper {

	public static final String COPYRIGHT = "Copyright IBM Corporation 2010.";

	public static final String NAME_SEPARATOR = "-";

	/**
	 * Returns BLA name associated with Process Application or Toolkit in the format
	 * [PA or T Acronym]-[Version Acronym]
	 * @param paTAcronym - acronym of PA or T
	 * @param versionAcronym - acronym of version associated with PA or T
	 * @return
	 */
	public static String getVersionContextForPS(String paTAcronym, String versionAcronym) {
		StringBuffer contextName = new StringBuffer();
		if (paTAcronym != null && paTAcronym.length() > 0) {
			if (versionAcronym != null && versionAcronym.length() > 0) {
				contextName = contextName.append(paTAcronym)
									.append(NAME_SEPARATOR)
									.append(versionAcronym);
			} else {
				throw new IllegalArgumentException("The process application or toolkit snapshot acronym must be provided.");
			}
		} else {
			throw new IllegalArgumentException("The process application or toolkit acronym must be provided.");
		}
		return contextName.toString();
	}
	
	/**
	 * Returns BLA name associated with Process Application or Toolkit in the format
	 * [PA or T Acronym]-[Branch Acronym]-[Snapshot Acronym], or
	 * [PA or T Acronym]-[Snapshot Acronym] when the branch is empty or "main".
	 * The snapshot defaults to "Tip".
	 * @param paTAcronym - acronym of PA or T
	 * @param branch - acronym of branch associated with PA or T
	 * @param version - acronym of version associated with PA or T
	 * @return
	 */
	public static String getVersionContextForPCS(String paTAcronym, String branch, String version) 
	{
		StringBuffer contextName = new StringBuffer();
		String versionValue = "";
		if (paTAcronym == null || paTAcronym.length() <= 0) 
			throw new IllegalArgumentException("The process application or toolkit acronym must be provided.");

		if (version != null && version.length() > 0) 
			versionValue = version;
		else 
			versionValue = "Tip";

		// The branch name "main" is matched ignoring case, so "MAIN" is also left out of the name.
		if (branch != null && branch.length() > 0 && !branch.equalsIgnoreCase("main")) 
		{
			contextName = contextName.append(paTAcronym)
									.append(NAME_SEPARATOR)
									.append(branch)
									.append(NAME_SEPARATOR)
									.append(versionValue);
		} else
		{
			contextName = contextName.append(paTAcronym)
									.append(NAME_SEPARATOR)
									.append(versionValue);
		}
		return contextName.toString();
	}
	
	/**
	 * Returns BLA resource name in the format
	 * [Version Aware Context]-[Resource Acronym]
	 * 
	 * @param versionAwareContext
	 * @param resourceAcronym
	 * @return
	 */
	public static String getVersionContextResourceName(String versionAwareContext, String resourceAcronym) {
		StringBuffer contextName = new StringBuffer();
		if (versionAwareContext != null && versionAwareContext.length() > 0) {
			if (resourceAcronym != null && resourceAcronym.length() > 0) {
				contextName = contextName.append(versionAwareContext)
									.append(NAME_SEPARATOR)
									.append(resourceAcronym);
			} else {
				throw new IllegalArgumentException("The resourceName parameter is either null or empty.");
			}
		} else {
			throw new IllegalArgumentException("The versionAwareContext parameter is either null or empty.");
		}
		return contextName.toString();
	}
	/**
	 * Returns a unique prefix for Module, Shared Library, Tw in the format
	 * [Module, Shared Library or TW Acronym]_[Workspace Acronym]_[Snapshot Acronym] (in case both are available)
	 * or
	 * [Module, Shared Library or TW Acronym]_[Workspace Acronym] (in case only the workspace is available)
	 * or 
	 * [Module, Shared Library or TW Acronym]_[Snapshot Acronym] (in case only the snapshot is available)
	 * @param acronym
	 * @param workspace
	 * @param snapshot
	 * @return
	 */
	public static String getVersionAwarePrefix(String acronym, String workspace, String snapshot){
		StringBuffer contextName = new StringBuffer();
		if (acronym != null && acronym.length() > 0) {
			if ((workspace != null && workspace.length() > 0 )|| (snapshot != null && snapshot.length() > 0)) {
				
				if(workspace != null && workspace.length() > 0){ 
					if(snapshot != null && snapshot.length() > 0){
						contextName = contextName.append(acronym)
										.append("_")
										.append(workspace)
										.append("_")
										.append(snapshot);
				
					} else {
						contextName = contextName.append(acronym)
								.append("_")
								.append(workspace);
					}
				} else if(snapshot != null && snapshot.length() > 0){
					 contextName = contextName.append(acronym)
										.append("_")
										.append(snapshot);
				}
			} else {
				throw new IllegalArgumentException("Either the workspace or snapshot must be provided.");
			}
		} else {
			throw new IllegalArgumentException("The process application or toolkit acronym must be provided.");
		}

		return contextName.toString();
	}

	/**
	 * Returns unique name for Module, Shared Library, Tw in the format
	 * [Prefix]_[Version Acronym]_[Resource Acronym], or [Prefix]_[Resource Acronym]
	 * when no version is given
	 * @param versionAwarePrefix
	 * @param version
	 * @param resourceAcronym
	 * @return
	 */
	public static String getVersionAwareResourceName(String versionAwarePrefix, String version, String resourceAcronym) {
		StringBuffer resourceName = new StringBuffer();
		if (versionAwarePrefix != null && versionAwarePrefix.length() > 0) {
			if (resourceAcronym != null && resourceAcronym.length() > 0) {

				if (version != null && version.length() > 0) {
					resourceName = resourceName.append(versionAwarePrefix)
										.append("_")
										.append(version)
										.append("_")
										.append(resourceAcronym);
				}else {
					resourceName = resourceName.append(versionAwarePrefix)
							.append("_")
							.append(resourceAcronym);	
				}
			} else {
				throw new IllegalArgumentException("The resourceName parameter is either null or empty.");
			}
		} else {
			throw new IllegalArgumentException("The versionAwarePrefix parameter is either null or empty.");
		}
		return resourceName.toString();
	}

	/**
	 * Inputs original module name and producer version and converts it into a
	 * legacy "_" separated version aware module name: [moduleName]_v[version with "." replaced by "_"].
	 *  
	 * @param moduleName Module name in regular form
	 * @param producerVersionString The producer version as a string
	 * @return
	 */
	public static String getLegacyVersionAwareModuleName(String moduleName, String producerVersionString) 
	{
		if (moduleName == null || moduleName.length() <= 0)
			throw new IllegalArgumentException("The moduleName parameter is either null or empty.");

		String vaModuleName = moduleName;
		
		// The module name was already checked above, so only the version decides whether a suffix
		// is added.
		if (moduleName != null && moduleName.length() != 0 && 
			producerVersionString != null && producerVersionString.length() != 0)
		{
			String tipVersion = new StringBuilder("v").append(producerVersionString.replace(".", "_")).toString();
			vaModuleName = new StringBuilder(moduleName).append("_").append(tipVersion).toString();
		}
		return vaModuleName;
	}


	/**
	 * Returns the BLA name for a particular project name.  This is required when the project contains
	 * a composition unit.
	 * @param paTAcronym - acronym of PA or T 
	 * @param versionAcronym - acronym of version associated with PA or T
	 * @return BLA name associated with projectName in the format [PA or T Acronym]-[Version Acronym]
	 */
	public static String getBLANameforPS(String paTAcronym, String versionAcronym) {
	    String blaName = ""; 
	    if (paTAcronym != null && paTAcronym.length() > 0) {
		if(versionAcronym != null && versionAcronym.length() > 0) {
		    blaName = getVersionContextForPS(paTAcronym, versionAcronym);
		} else {
		    throw new IllegalArgumentException("The process application or toolkit acronym must be provided.");
		}
	    } else {
		throw new IllegalArgumentException("The process application or toolkit acronym must be provided.");
	    }
	    return blaName; 
	}

	/**
	 * Returns the BLA name for a particular project name.  This is required when the project contains
	 * a composition unit.
	 * @param paTAcronym - acronym of PA or T 
	 * @param branch - acronym of branch associated with PA or T
	 * @param version - acronym of version associated with PA or T
	 * @return BLA name associated with projectName in the format [PA or T Acronym]-[Branch Acronym]-[Version Acronym]
	 */
	public static String getBLANameforPCS(String paTAcronym, String branch, String version) {
	    String blaName = ""; 
	    if (paTAcronym != null && paTAcronym.length() > 0) 
		blaName = getVersionContextForPCS(paTAcronym, branch, version);
	    else
		throw new IllegalArgumentException("The process application or toolkit acronym must be provided.");

	    return blaName; 
	}

	/**
	 * Returns a unique BLA name for Module, Shared Library, Tw in the format
	 * [Module, Shared Library or TW Acronym]_[Workspace Acronym]_[Snapshot Acronym] (in case both are available)
	 * or
	 * [Module, Shared Library or TW Acronym]_[Workspace Acronym] (in case only the workspace is available)
	 * or
	 * [Module, Shared Library or TW Acronym]_[Snapshot Acronym] (in case only the snapshot is available)
	 * 
	 * @param acronym
	 * @param workspace
	 * @param snapshot
	 * @return
	 */
	public static String getBLAName(String acronym, String workspace, String snapshot) {
		final String separator = "_";
		
		if (acronym == null || acronym.length() <= 0)
			throw new IllegalArgumentException("The process application or toolkit acronym must be provided.");
		
		// Throws only when both the snapshot and the workspace are missing.
		if (snapshot == null || snapshot.length() <= 0)
			if (workspace == null || workspace.length() <= 0)
				throw new IllegalArgumentException("Either the workspace or snapshot must be provided.");

		StringBuffer contextName = new StringBuffer(acronym);
		if (workspace != null && workspace.length() != 0)
			contextName.append(separator).append(workspace);

		if (snapshot != null && snapshot.length() != 0)
			contextName.append(separator).append(snapshot);
		
		return contextName.toString();
	}
}
