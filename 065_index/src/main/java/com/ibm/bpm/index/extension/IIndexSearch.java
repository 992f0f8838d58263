package com.ibm.bpm.index.extension;

import com.ibm.bpm.index.util.QName;

import org.eclipse.core.resources.IFile;

/**
 * Common index constants
 */
public interface IIndexSearch {
	
	////////////////////////////////////////////////////////////
	// META FIELDS 
	//
	public static final String TIMESTAMP_FIELD = "com.ibm.wbit.index.common.timestamp";
	/**
	 * Meta field names stay under the wbit prefix even though the package is bpm; changing them
	 * would make existing indexes unreadable.
	 */
	public static final String ENTRY_INCOMPLETE_FIELD = "com.ibm.wbit.index.common.entryIncomplete";
	public static final String HANDLER_VERSIONS_FIELD = "com.ibm.wbit.index.common.handlerVersions";
	public static final String INDEX_VERSION_FIELD = "com.ibm.wbit.index.common.indexVersion";
	public static final String REGISTERED_INDEX_HANDLERS_FIELD = "com.ibm.wbit.index.common.allIndexHandlers";
	public static final String SYMBOLIC_STRINGS_DOCUMENT_NAME_FIELD = "com.ibm.wbit.index.common.symbolicStrings";
	public static final String ALL_HANDLER_VERSIONS_FIELD = "com.ibm.wbit.index.common.allHandlerVersions";
	public static final String ALL_NAMESPACES_FIELD = "com.ibm.wbit.index.common.allNamespaces";
	public static final String ALL_ELEMENT_NAMES_FIELD = "com.ibm.wbit.index.common.allElementNames";
	public static final String ALL_FILE_REF_VALUES_FIELD = "com.ibm.wbit.index.common.allFileRefValues";
	public static final String ALL_FILE_REF_TYPES_FIELD = "com.ibm.wbit.index.common.allFileRefTypes";
	public static final String ALL_PROPERTIES_FIELD = "com.ibm.wbit.index.common.allProperties";

	/**
	 * The element-triggers field extends this name with a ".elementTriggers" suffix.
	 */
	public static final String REINDEXING_TRIGGERS_DOCUMENT_NAME_FIELD = "com.ibm.wbit.index.common.reIndexing";
	public static final String REINDEXING_ELEMENT_TRIGGERS_FIELD = "com.ibm.wbit.index.common.reIndexing.elementTriggers";

	// search field for the filename of the file
	public static final String FILENAME_FIELD = "com.ibm.wbit.index.common.filename";
	// name of a document that contains meta information about an indexed file (see FILE_TIMESTAMP_FIELD and FILE_TYPE_FIELD)
	public static final String FILE_DOCUMENT_NAME_FIELD = "com.ibm.wbit.index.common.filename";
	
	
	// search field for the timestamp of the index file represented by this document.
	public static final String FILE_TIMESTAMP_FIELD = "com.ibm.wbit.index.common.fileTimestamp";
	// search field for storing the file types of the indexed file in the "file document"
	public static final String FILE_TYPE_FIELD = "com.ibm.wbit.index.common.fileClassifications";

	///////////////////////////////////////////////////////////
	// FILE REFERENCE FIELDS

	// search field for the target namespace a file assigns to a file
	public static final String TARGET_NAMESPACE_FIELD = "com.ibm.wbit.index.references.targetNamespace";

	/**
	 * Holds the inlined target namespaces of a file, kept apart from its main target namespace.
	 */
	public static final String INLINED_TARGET_NAMESPACES_FIELD = "com.ibm.wbit.index.references.inlinedTargetNamespaces";
	
	// search field for the files a file references
	public static final String FILE_REFS_FIELD = "com.ibm.wbit.index.references.fileRefs"; 

	// search field for the namespaces referenced from a file
	public static final String NAMESPACE_REFS_FIELD = "com.ibm.wbit.index.references.namespaceRefs";

	/**
	 * Full element definition and reference fields.
	 */
	public static final String ELEMENT_DEFS_FIELD = "com.ibm.wbit.index.references.elementDefs";
	public static final String ELEMENT_REFS_FIELD = "com.ibm.wbit.index.references.elementRefs";

	/**
	 * Shorter companion fields for the same definitions and references.
	 */
	public static final String ELEMENT_DEFS_CONCISE_FIELD = "com.ibm.wbit.index.references.elementDefsShort";
	public static final String ELEMENT_REFS_CONCISE_FIELD = "com.ibm.wbit.index.references.elementRefsShort";
		
	// properties for element references
	public static final String IS_SUPERTYPE_PROPERTY = "com.ibm.wbit.index.supertype";
	/**
	 * Property values are stored as strings, so true is written as "true".
	 */
	public static final String IS_SUPERTYPE_TRUE = Boolean.TRUE.toString();	
	public static final String REINDEX_PROPERTY = "com.ibm.wbit.index.reindex";
	public static final String REINDEX_TRUE = Boolean.TRUE.toString();	
	public static final String USAGE_PROPERTY = "com.ibm.wbit.index.usage";
	public static final String DEEP_REFERENCE = "com.ibm.wbit.index.deepRef";
			
	// elementRef prop marking a reference as flattenable
	public static final String FLATTENABLE_PROPERTY = "com.ibm.wbit.index.flattenable";
	public static final String FLATTENABLE_TRUE = Boolean.TRUE.toString();
	
	// elementRef prop represents reference is indirect
	public static final String INDIRECT_REFERENCE_PROPERTY = "com.ibm.wbit.index.indirectRef";	
	public static final String INDIRECT_REF_TRUE = Boolean.TRUE.toString();	
	
	
	////////////////////////////////////////////////////////////
	// CONSTANTS
	//
	// a lone * means the field will not be searched at all
	public static final String WILDCARD_STRING = "*";
	/**
	 * Single-character wildcard, as opposed to the multi-character WILDCARD_STRING.
	 */
	public static final String WILDCARD_CHAR = "?";

	// constant indicating that any file should be returned by the results of a call 
	// to findFiles(fileA,...) or findNamespaceReferences(fileA,...)
	public static final IFile ANY_FILE = null; 
	
	// matches any namespace and any name
	public static final QName ANY_QNAME = new QName(WILDCARD_STRING, WILDCARD_STRING);
	
	
	/**
	 * Written value for a null namespace, since NO_NAMESPACE is itself null and cannot be stored
	 * as text.
	 */
	public static final String NULL_NAMESPACE = "[null]";
	public static final String NO_NAMESPACE = null;
	
	// delimiter between tokens (carriage return)
	public static final char TOKEN_DELIMITER_CHAR = 0x0d;
	/**
	 * One-character string form of the carriage return delimiter.
	 */
	public static final String TOKEN_DELIMITER = String.valueOf(TOKEN_DELIMITER_CHAR);
	
	// separates two segments of the qualified element:
	//  <namespace> {divider} <elementName> 
	public static final String SEGMENT_SEPARATOR = "=";	
	// separates the namespace and the local name in each segment of qualified name
	public static final String SUB_SEGMENT_SEPARATOR = ":";	
	// separates the key from the value in a symbolic string
	public static final String SYMBOLIC_STRING_SEPARATOR = "=";

	// separates a uri and a fileRefType in a file reference.
	public static final String FILE_REF_SEPARATOR = ":";

	// separates a uri from its file hints (Target files)
	public static final String FILE_HINTS_SEPARATOR = ":";
	// Multiple file hints are separated by this character
	public static final String FILE_HINT_DELIMITER = "|";

	// separates two element names in an element reference
	public static final String ELEMENT_REF_SEPARATOR = ":";

	// REPLACEMENT_STRING_PREFIX
	public static final String REPLACEMENT_CHAR = "%";

	// regular expression matching FILE_HINT_DELIMITER
	public static final String FILE_HINT_DELIM_REGEX = "\\|";
	//////////////////////////////////////////////////////////////	
	
	///////////////////////////////////////////////////////
	// discrete properties
	public static final String PROPERTIES_DELIMITER = "&";

	// indicates the separator between a property name and value
	public static final String PROPERTY_SEPARATOR = ":";

	// indicates the separator between a property and property value.  cannot be equal to
	// PROPERTY_SEPARATOR
	public static final String PROPERTY_VALUE_DELIMITER = "=";
	
	/**
	 * Separators used in the reindexing trigger fields.
	 */
	public static final String REINDEXING_ELEMENT_SEPARATOR = ":";
	public static final String REINDEXING_FILES_SEPARATOR = "," ;
	
	// replacement strings
	// all replacement strings must begin with this - no exceptions!
	public static final char REPLACEMENT_STRING_PREFIX = '%';
	/**
	 * Escapes are the prefix plus the two hex digits of the escaped character, e.g. "=" becomes
	 * "%3D". Because "%" is the prefix it must escape itself (REPLACEMENT_CHAR_REPLACEMENT), or
	 * decoding becomes ambiguous.
	 */
	public static final String SEGMENT_SEPARATOR_REPLACEMENT = REPLACEMENT_STRING_PREFIX + "3D"; //$NON-NLS-1$
	public static final String SUB_SEGMENT_SEPARATOR_REPLACEMENT = REPLACEMENT_STRING_PREFIX + "3A"; //$NON-NLS-1$
	public static final String FILE_HINT_DELIMITER_REPLACEMENT = REPLACEMENT_STRING_PREFIX + "7C"; //$NON-NLS-1$
	/**
	 * Replacement for a null separator; it is a space, not a % escape.
	 */
	public static final String NULL_SEPARATOR_REPLACEMENT = " ";
	
	/**
	 * "%" itself becomes "%25" so a literal percent sign is never read as the start of an escape.
	 */
	public static final String REPLACEMENT_CHAR_REPLACEMENT = REPLACEMENT_STRING_PREFIX + "25"; //$NON-NLS-1$
	/**
	 * "*" and "?" are escaped so stored values are never taken as search wildcards.
	 */
	public static final String WILDCARD_STRING_REPLACEMENT = REPLACEMENT_STRING_PREFIX + "2A"; //$NON-NLS-1$
	public static final String WILDCARD_CHAR_REPLACEMENT = REPLACEMENT_STRING_PREFIX + "3F"; //$NON-NLS-1$
	
	/**
	 * PROPERTY_VALUE_DELIMITER and SEGMENT_SEPARATOR are both "=", so both share the "%3D" escape.
	 */
	public static final String PROPERTIES_DELIMITER_REPLACEMENT = REPLACEMENT_STRING_PREFIX + "26"; //$NON-NLS-1$
	public static final String PROPERTY_VALUE_DELIMITER_REPLACEMENT = REPLACEMENT_STRING_PREFIX + "3D"; //$NON-NLS-1$

}
