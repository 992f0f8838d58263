package com.ibm.bpm.index.extension;

/**
 * Defines constants representing built-in file reference types.
 */
public interface IBPMFileReference {
	
	/** type for file references that may be workspace or file system relative */
	public static final String WORKSPACE_OR_FILE_RELATIVE_FILE_REF_TYPE = "com.ibm.bpm.index.workspaceOrFileRelativeRef";

	/** type for file references that represent a full URI */
	public static final String URI_FILE_REF_TYPE = "com.ibm.bpm.index.uriFileRef";
	
	/** type for file references that are file relative but also count into the build path */
	public static final String FILE_RELATIVE_WITH_BUILD_PATH_FILE_REF_TYPE = "com.ibm.bpm.index.fileRelativeWithBuildPathRef";

}
