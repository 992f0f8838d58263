/*
 * Shared string keys and limits for BPEL index documents. BpelDataCollector implements this
 * interface, so collectors use the names unqualified. The four document type values are the
 * strings IndexDocumentType maps back to its constants, and the factory matches incoming document
 * types against them.
 */
package com.ibm.bpm.federated.indexer.bpel.data;

public interface BpelIndexConstants {
	
    public static final String COPYRIGHT = "Copyright Example Vendor 2014."; 
	
	public static final int MAX_QUERY_BATCH_SIZE                                    = 1000;
	
	/*
	 * document properties
	 */
    public static final String INDEX_DOCUMENT_TYPE_TASK                             = "task";
    public static final String INDEX_DOCUMENT_TYPE_INSTANCE                         = "instance";
    public static final String INDEX_DOCUMENT_TYPE_TASK_TEMPLATE                    = "task_template";
    /**
     * The process template type uses the bare value "process", which is also the prefix of the
     * process template keys below, just as "task" and "instance" prefix the task and instance
     * keys. Changing a type value here changes what IndexDocumentType.getByValue accepts.
     */
    public static final String INDEX_DOCUMENT_TYP_PROCESS_TEMPLATE                  = "process";
    	
    	/*
         * the document keys
         */
    public static final String BUSINESS_DATA_PREFIX                                 = "bd.";
    /**
     * These suffixes name a value type, and the same endings such as ".string", ".date" and
     * ".boolean" close the fixed keys below. The ".key" ending that several of those keys use has
     * no suffix constant here.
     */
    public static final String BUSINESS_DATA_SUFFIX_STRING                          = ".string";
    public static final String BUSINESS_DATA_SUFFIX_LONG                            = ".long";
    public static final String BUSINESS_DATA_SUFFIX_DOUBLE                          = ".double";
    public static final String BUSINESS_DATA_SUFFIX_DATE                            = ".date";
    public static final String BUSINESS_DATA_SUFFIX_DATE_ISO                        = ".date.iso";
    public static final String BUSINESS_DATA_SUFFIX_BOOLEAN                         = ".boolean";
    
    /**
     * Each of the four roles (administrators, readers, editors, potential owners) has three keys:
     * a plain ".key" entry, a groups ".key" entry and an "iseverybody" ".boolean" flag.
     */
    public static final String KEY_TASK_ADMINISTRATORS                              = "task.administrators.key";
    public static final String KEY_TASK_ADMINISTRATOR_EVERYBODY                     = "task.administratoriseverybody.boolean";
    public static final String KEY_TASK_READERS                                     = "task.readers.key";
    public static final String KEY_TASK_READER_EVERYBODY                            = "task.readeriseverybody.boolean";
    public static final String KEY_TASK_EDITORS                                     = "task.editors.key";
    public static final String KEY_TASK_EDITOR_EVERYBODY                            = "task.editoriseverybody.boolean";
    public static final String KEY_TASK_POTENTIALOWNERS                             = "task.potentialowners.key";
    public static final String KEY_TASK_ADMINISTRATORGROUPS                         = "task.administratorgroups.key";
    public static final String KEY_TASK_READERGROUPS                                = "task.readergroups.key";
    public static final String KEY_TASK_EDITORGROUPS                                = "task.editorgroups.key";
    public static final String KEY_TASK_POTENTIALOWNERGROUPS                        = "task.potentialownergroups.key";
    public static final String KEY_TASK_POTENTIALOWNER_EVERYBODY                    = "task.potentialowneriseverybody.boolean";

    public static final String KEY_TASK_EXPIRED                                     = "task.expired.date";
    
    public static final String KEY_PROCESS_TEMPLATE_NAME                            = "process.processtemplatename.string";
    /**
     * Instance keys use the "instance." prefix that matches INDEX_DOCUMENT_TYPE_INSTANCE, and both
     * end in ".key" rather than a typed suffix.
     */
    public static final String KEY_PROCESS_INSTANCE_STARTER                         = "instance.processinstancestarter.key";
    public static final String KEY_PROCESS_INSTANCE_STATUS                          = "instance.status.key";
    
    /**
     * Template keys use the same ".date" and ".key" endings as the task keys, so values of one
     * kind share one ending across document types.
     */
    public static final String KEY_PROCESS_TEMPLATE_VALID_FROM                      = "process.validfrom.date";
    public static final String KEY_PROCESS_TEMPLATE_CREATED                         = "process.created.date";
    public static final String KEY_PROCESS_TEMPLATE_STATE                           = "process.state.key";
    
}
