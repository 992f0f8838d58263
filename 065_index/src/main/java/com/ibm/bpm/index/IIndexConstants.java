package com.ibm.bpm.index;

/**
 * Index related constants
 */
public interface IIndexConstants {

	// extension point id
	public String INDEX_HANDLER_EXTENSION_POINT_ID   = "com.ibm.bpm.index.indexHandler"; //$NON-NLS-1$
	/**
	 * Extension point id, plugin id plus the indexers name below.
	 */
	public String INDEXER_EXTENSION_POINT_ID   = "com.ibm.bpm.index.indexers"; //$NON-NLS-1$
    
	// extension point name
	public String INDEX_EXTENSION_POINT_NAME = "indexers"; //$NON-NLS-1$
	/**
	 * Element and attribute names read from the indexers extension markup; renaming one breaks
	 * every contributed extension that uses it.
	 */
	public String INDEX_WRITER_CONFIG_ELEMENT = "indexWriter"; //$NON-NLS-1$
	public String INDEX_SEARCHER_CONFIG_ELEMENT = "indexSearcher"; //$NON-NLS-1$
	public String PROJECT_NATURES_CONFIG_ELEMENT = "projectNatureRestriction"; //$NON-NLS-1$
	public String PROJECT_NATURES_LIST_ELEMENT = "projectNature"; //$NON-NLS-1$
	public String ID_ATTRIBUTE = "id"; //$NON-NLS-1$
	public String NAME_ATTRIBUTE = "name"; //$NON-NLS-1$
	public String CLASS_ATTRIBUTE = "class"; //$NON-NLS-1$
	public String NATURE_ATTRIBUTE = "nature"; //$NON-NLS-1$
	
	/** name of the IndexHandler extension point */
	public static final String INDEX_HANDLER_EXTENSION_POINT_NAME = "indexHandler";  //$NON-NLS-1$
		
	/** attribute of the files attribute of the IndexHandler extension point */
	public static final String FILES_ATTRIBUTE = "files";  //$NON-NLS-1$
	
	/**
	 * Separates multiple file patterns inside one files attribute value.
	 */
	public static final String FILES_ATTRIBUTE_DELIMITER = ",";
	
	/** attribute of the version attribute of the IndexHandler extension point */
	public static final String VERSION_ATTRIBUTE = "version";  //$NON-NLS-1$
	
	/** version value that indicates we should skip the version check */
	public static final String UNKNOWN_VERSION_VALUE = "<unknown>";
	
	/** name of the FileRefHandler extension point */
	public static final String FILE_REF_EXTENSION_POINT_NAME = "fileRefHandler"; //$NON-NLS-1$

	/** attribute of the class attribute of the FileRefHandler extension point */
	public static final String TYPE_ATTRIBUTE = "type"; //$NON-NLS-1$
	
	/** name of the ProjectType extension point */
	public static final String PROJECT_TYPE_EXTENSION_POINT_NAME = "projectType"; //$NON-NLS-1$	
	
	/** attribute of the natures attribute of the ProjectType extension point, to define multiple natures that should be added to a project */
	public static final String NATURE_ATTRIBUTE_DELIMITER = ",";
	
	/**
	 * Each character in this string is a delimiter on its own, not a two-character sequence.
	 */
	public static final String NAMESPACE_BIDI_DELIMS = ":/";
	
	
}
