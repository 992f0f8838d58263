/*
 * Holds the state of one contribution archive as it moves through packaging and install. This
 * covers its identity (name, object id, type, path), how and whether it is installed, links to the
 * archives it depends on and to its parents, and flags that callers set as each processing step
 * finishes. The class drives none of those steps: it stores what callers record and derives
 * validity from pathToOutput. Equality and hashing use objectId, name, type and repositoryState,
 * so two archives that match on those four are the same key in hash collections even when their
 * paths or flags differ.
 */
package com.ibm.bpm.fds.common.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * Contribution archive is a single SCA artifact.
 * This class carries the following information of an archive:
 * 
 * 1. name - String
 * 
 * 2. type - ContributionArchiveType
 * 
 * 3. path - String
 * 
 * 4. validity - boolean
 * to indicate whether an archive is valid or not;
 * it is derived from pathToOutput, and not explicit input from user
 * 
 * 5. versionAwareName - String
 * 
 */

public class ContributionArchive implements Serializable
{
	public static final String COPYRIGHT = "Copyright IBM Corporation 2011.";

	/**
	 * Action recorded for the archive during install; a new archive starts at NOOP.
	 */
	public enum ContributionInstallAction
	{
		CREATE,
		DELETE,
		NOOP,
		UPDATE
	}

	/**
	 * Install option for the archive; a new archive starts at WITH_PROCESS_APP.
	 */
	public enum ContributionInstallOption
	{
		WITH_PROCESS_APP,
		ISOLATED,
		ADD, REMOVE, NOOP, UPDATE
	}
	
	/**
	 * Values stored per key in the java archive correlation cache.
	 */
	public enum JavaDeployFlag {
		DEPLOY_JAVA_WITH,
		DEPLOY_JAVA_WITHOUT
	}

	public enum ContributionArchiveType
	{
		SCA_MODULE, SCA_MODULE_IGNORED, SCA_LIBRARY, SCA_LIBRARY_SHAREBYREFERENCE, SCA_LIBRARY_SHAREBYVALUE,
		SCA_LIBRARY_GLOBAL, MM_MODULE, JEE_EAR, JEE_WEB, JEE_EJB, JEE_APPCLIENT, JEE_CONNECTOR, JAVA_PROJECT, EMBEDDED_JAR, OTHER;

		/**
		 * Maps each type to its matching CONTRIBUTION_* constant declared below, e.g.
		 * SCA_LIBRARY_SHAREBYVALUE yields "sca.library.sbv"; OTHER reaches the default branch and
		 * yields its own enum name.
		 */
		@Override
		public String toString()
		{
			String str;
			switch (this)
			{
			case SCA_MODULE:
				str = CONTRIBUTION_SCA_MODULE;
				break;
			case SCA_MODULE_IGNORED:
				str = CONTRIBUTION_SCA_MODULE_IGNORED;
				break;
			case SCA_LIBRARY:
				str = CONTRIBUTION_SCA_LIB;
				break;
			case SCA_LIBRARY_SHAREBYREFERENCE:
				str = CONTRIBUTION_SCA_LIB_BY_REF;
				break;
			case SCA_LIBRARY_SHAREBYVALUE:
				str = CONTRIBUTION_SCA_LIB_BY_VAL;
				break;
			case SCA_LIBRARY_GLOBAL:
				str = CONTRIBUTION_SCA_LIB_GLOBAL;
				break;
			case MM_MODULE:
				str = CONTRIBUTION_MONITOR_MODULE;
				break;
			case JEE_EAR:
				str = CONTRIBUTION_JEE_EAR;
				break;
			case JEE_WEB:
				str = CONTRIBUTION_JEE_WEB;
				break;
			case JEE_EJB:
				str = CONTRIBUTION_JEE_EJB;
				break;
			case JEE_APPCLIENT:
				str = CONTRIBUTION_JEE_APPCLIENT;
				break;
			case JEE_CONNECTOR:
				str = CONTRIBUTION_JEE_CONNECTOR;
				break;
			case JAVA_PROJECT:
				str = CONTRIBUTION_JAVA_PROJECT;
				break;
			case EMBEDDED_JAR:
				str = CONTRIBUTION_EMBEDDED_JAR;
				break;
			default: // OTHER case
				str = OTHER.name();
			}
			return str;
		}

	}

	// java name of current class
	private static String CLASS_NAME = ContributionArchive.class.getName();
	// java logger
	private static Logger logger = Logger.getLogger(CLASS_NAME);

	private static final long serialVersionUID = 1L;

	private String name = null;
	private String objectId = null;
	private ContributionArchiveType type = null;
	/**
	 * A fresh archive gets WITH_PROCESS_APP and NOOP; cloneArchive copies the action but leaves
	 * the option at this default.
	 */
	private ContributionInstallOption installOption = ContributionInstallOption.WITH_PROCESS_APP;
	private ContributionInstallAction installAction = ContributionInstallAction.NOOP;
	private String path = null;
	/**
	 * Created empty and never replaced; getDependencies hands out this same live list, and
	 * setDependencies appends to it.
	 */
	private List<ContributionArchive> dependencies = new ArrayList<ContributionArchive>();
	
	// parent contributions of this archive
	private List<ContributionArchive> parents = new ArrayList<ContributionArchive>();
	
    /**
     * Cache from a caller-chosen key to a JavaDeployFlag; a key that was never added reads back as
     * null.
     */
    private HashMap<String, JavaDeployFlag> javaArchiveCorrelationcCache = new HashMap<String, JavaDeployFlag>();
	
	/**
	 * Target contribution names, kept in insertion order; duplicates are allowed.
	 */
	private List<String> targetContributions = new ArrayList<String>();

	// fields which are derived from data
	private String versionAwareName = null;

	/**
	 * pathToOutput decides validity: isValid returns false while it is null or empty.
	 */
	private String pathToOutput = null;
	/**
	 * The step flags all start false and change only through their setters; nothing here enforces
	 * an order between them.
	 */
	private boolean prepped = false;
	
	private boolean renamed = false;
	private boolean built = false;
	private boolean cleaned = false;
	private ContributionConfiguration configuration;

	private String compositionUnitName;

	private boolean installed = false;
	
	/**
	 * Both start UNCHANGED; repositoryState also takes part in equals and hashCode.
	 */
	private ContributionRepositoryState repositoryState = ContributionRepositoryState.UNCHANGED;
	private ContributionLibraryScopeChange libraryScopeChange = ContributionLibraryScopeChange.UNCHANGED;
	
	public static final String CONTRIBUTION_DEPENDENCY_DEPLOY_WITH = "DeployWith";
	/**
	 * String forms returned by ContributionArchiveType.toString, one for each type except OTHER.
	 */
	public static final String CONTRIBUTION_SCA_MODULE = "sca.module";
	public static final String CONTRIBUTION_SCA_MODULE_IGNORED = "sca.module.ignored";
	public static final String CONTRIBUTION_SCA_LIB_BY_REF = "sca.library.sbr";
	public static final String CONTRIBUTION_SCA_LIB_BY_VAL = "sca.library.sbv";
	public static final String CONTRIBUTION_SCA_LIB_GLOBAL = "sca.library.global";
	public static final String CONTRIBUTION_SCA_LIB = "sca.library";
	public static final String CONTRIBUTION_MONITOR_MODULE = "mm.module";
	public static final String CONTRIBUTION_JEE_EAR = "jee.ear";
	public static final String CONTRIBUTION_JEE_WEB = "jee.web";
	public static final String CONTRIBUTION_JEE_EJB = "jee.ejb";
	public static final String CONTRIBUTION_JEE_APPCLIENT = "jee.appclient";
	public static final String CONTRIBUTION_JEE_CONNECTOR = "jee.connector";
	public static final String CONTRIBUTION_JAVA_PROJECT = "java.project";
	public static final String CONTRIBUTION_EMBEDDED_JAR = "embedded.jar";
	
	/**
	 * Get the value of name.
	 * 
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Set the value of name.
	 * 
	 * @param name
	 *            the name to set
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	public String getObjectId()
	{
		return objectId;
	}

	public void setObjectId(String objectId)
	{
		this.objectId = objectId;
	}

	/**
	 * Get the value of type.
	 * 
	 * @return the type
	 */
	public ContributionArchiveType getType()
	{
		return type;
	}

	/**
	 * Set the value of type.
	 * 
	 * @param type
	 *            the type to set
	 */
	public void setType(ContributionArchiveType type)
	{
		this.type = type;
	}

	/**
	 * Get the value of path.
	 * 
	 * @return the path
	 */
	public String getPath()
	{
		return path;
	}

	public void setPath(String path)
	{
		this.path = path;
	}

	/**
	 * Get the value of version aware name.
	 * 
	 * @return the versionAwareName
	 */
	public String getVersionAwareName()
	{
		return versionAwareName;
	}

	/**
	 * Set the value of versionAwareName.
	 * 
	 * @param versionAwareName
	 *            the versionAwareName to set
	 */
	public void setVersionAwareName(String versionAwareName)
	{
		this.versionAwareName = versionAwareName;
	}

	public String getPathToOutput()
	{
		return pathToOutput;
	}

	public void setPathToOutput(String new_path)
	{
		this.pathToOutput = new_path;
	}

	public void setPrepped(boolean prep)
	{
		prepped = prep;
	}

	public boolean isPrepped()
	{
		return prepped;
	}

	public void setRenamed(boolean renamed)
	{
		this.renamed = renamed;
	}

	public boolean isRenamed()
	{
		return renamed;
	}

	public void setBuilt(boolean built)
	{
		this.built = built;
	}

	public boolean isBuilt()
	{
		return built;
	}

	public void setCleaned(boolean cleaned)
	{
		this.cleaned = cleaned;
	}

	public boolean isCleaned()
	{
		return cleaned;
	}

	public void setInstallOption(ContributionInstallOption installOption)
	{
		this.installOption = installOption;
	}

	public ContributionInstallOption getInstallOption()
	{
		return installOption;
	}

	public void setInstallAction(ContributionInstallAction install)
	{
		this.installAction = install;
	}

	public ContributionInstallAction getInstallAction()
	{
		return installAction;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		// Lists identity, paths, type, states and configuration; dependencies, parents, target
		// names and step flags are left out.
		builder.append("ContributionArchive [name=");
		builder.append(name);
		builder.append(", path=");
		builder.append(path);
		builder.append(", pathToOutput=");
		builder.append(pathToOutput);
		builder.append(", type=");
		// type is printed through ContributionArchiveType.toString, so it shows a contribution
		// string such as "sca.module" rather than the enum name.
		builder.append(type);
		builder.append(", versionAwareName=");
		builder.append(versionAwareName);
		builder.append(", compositionUnitName=");
		builder.append(compositionUnitName);
		builder.append(", repositoryState=");
		builder.append(repositoryState);
		builder.append(", libraryScopeChange=");
		builder.append(libraryScopeChange);
		builder.append(", installAction=");
		builder.append(installAction);
		builder.append(", configuration=");
		builder.append(configuration);
		builder.append("]");
		return builder.toString();
	}

	public void setConfiguration(ContributionConfiguration configuration)
	{
		// The logging call is made only when FINE is loggable for this class's logger.
		if (logger.isLoggable(Level.FINE))
		{
			logger.entering(CLASS_NAME, "setConfgiguration", configuration);
		}
		this.configuration = configuration;
	}

	public ContributionConfiguration getConfiguration()
	{
		if (logger.isLoggable(Level.FINE))
		{
			logger.exiting(CLASS_NAME, "getConfiguration", configuration);
		}
		return this.configuration;
	}

	public List<ContributionArchive> getDependencies()
	{
		return dependencies;
	}

	public void setDependencies(List<ContributionArchive> list)
	{
		// Appends every element of list to the existing dependencies rather than replacing them,
		// so calling it twice with the same list duplicates entries; a null list throws
		// NullPointerException.
		this.dependencies.addAll(list);
	}

	public void addDependency(ContributionArchive dependency)
	{
		this.dependencies.add(dependency);
	}
	
	public void addParentContribution(ContributionArchive parent) {
		this.parents.add(parent);
	}
	
	public void addJavaArchiveCorrelation(String key, JavaDeployFlag value) {
		// A second put for the same key overwrites the earlier flag.
		javaArchiveCorrelationcCache.put(key, value);
	}
	
	/**
	 * Returns the live parents list, so changes the caller makes show up in this archive.
	 */
	public List<ContributionArchive> getParentContributions() {
		return this.parents;
	}
	
	public JavaDeployFlag getJavaArchiveDeployWithFlag(String key) {
		return this.javaArchiveCorrelationcCache.get(key);
	}

	public void addTargetContribution(String name)
	{
		this.targetContributions.add(name);
	}

	public List<String> getTargetContributions()
	{
		return this.targetContributions;
	}

	public boolean isValid()
	{
		// Example: pathToOutput "out/a.jar" gives true, while null or "" gives false; whether the
		// path exists is not checked.
		if (pathToOutput == null || pathToOutput.length() == 0)
		{
			return false;
		}
		return true;
	}

	public void setCompositionUnitName(String name)
	{
		// compositionUnitName appears in toString but not in equals or hashCode, and cloneArchive
		// does not copy it.
		this.compositionUnitName = name;
	}

	public String getCompositionUnitName()
	{
		return this.compositionUnitName;
	}

	public void setInstalled(boolean value)
	{
		// installed is independent of installAction; setting one leaves the other unchanged.
		this.installed = value;
	}

	public boolean isInstalled()
	{
		return installed;
	}
	
	public ContributionRepositoryState getRepositoryState() {
		return repositoryState;
	}

	/**
	 * repositoryState, like name, objectId and type, feeds hashCode, so changing any of them while
	 * the archive is in a HashSet or is a HashMap key leaves it in the wrong bucket.
	 */
	public void setRepositoryState(ContributionRepositoryState repositoryState) {
		this.repositoryState = repositoryState;
	}

	public ContributionLibraryScopeChange getLibraryScopeChange() {
		return libraryScopeChange;
	}

	public void setLibraryScopeChange(ContributionLibraryScopeChange libraryScopeChange) {
		this.libraryScopeChange = libraryScopeChange;
	}
	
	public ContributionArchive cloneArchive(){
		// Copies name, objectId, type, installAction, path, repositoryState and
		// libraryScopeChange. installOption, pathToOutput, versionAwareName, configuration,
		// compositionUnitName, the lists, the cache and all step flags start at their defaults, so
		// the clone has no dependencies or parents. Because the four equality fields are copied,
		// the clone equals this archive.
		ContributionArchive tempArchive = new ContributionArchive();
		tempArchive.setName(this.name);
		tempArchive.setObjectId(this.objectId);
		tempArchive.setType(this.type);
		tempArchive.setInstallAction(this.installAction);
		tempArchive.setPath(this.path);
		tempArchive.setRepositoryState(this.repositoryState);
		tempArchive.setLibraryScopeChange(this.libraryScopeChange);
		return tempArchive;		
	}
	
	/**
	 * Compares objectId, name, type and repositoryState; a null field equals only a null field.
	 * hashCode is derived from the same fields, so equal archives fall into the same hash bucket.
	 */
	public boolean equals(Object obj){
		boolean retVal = false;
		// instanceof is false for null, so equals(null) returns false.
		if(obj instanceof ContributionArchive){
			ContributionArchive inputObj = (ContributionArchive)obj;			
			if(Objects.equals(this.getObjectId(), inputObj.getObjectId()) && Objects.equals(this.getName(), inputObj.getName()) 
				&& Objects.equals(this.getType(), inputObj.getType()) && Objects.equals(this.getRepositoryState(), inputObj.getRepositoryState()) ){				
				retVal = true;				
			}
		}
		return retVal;	
	}

	@Override
	public int hashCode(){
		return Objects.hash(getObjectId(), getName(), getType(), getRepositoryState());
	}
}
