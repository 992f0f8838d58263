/*
 * Builds one search-index document for a human task. retrieveIndexData gathers the task row and
 * its user, originator, participant, process, project, snapshot, role, narrative and business data
 * into fields, and getSearchDataFields then flattens those fields into a map from typed index
 * field names to values. Most lookups first ask the shared BpdDataCacheManager and, on a miss,
 * read through the SearchDataPersistenceManager and store the result back in the cache. Every
 * retrieve overload ends in the four-argument manager version. retrieveIndexData must finish
 * before getSearchDataFields, which reads the task row, process info and project info without null
 * checks.
 */
package com.ibm.bpm.federated.indexer.bpd.data;

import com.ibm.bpm.elasticsearch.receiver.spi.FedDataIndexDocument;
import com.ibm.bpm.elasticsearch.receiver.spi.IndexingException;
import com.ibm.bpm.federated.config.spi.InstanceStatus;
import com.ibm.bpm.federated.config.spi.TaskState;
import com.ibm.bpm.federated.config.spi.TaskStatus;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.BpdInfo;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.BpdTaskData;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.BpmSystemVersion;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.ParticipantInfo;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.ProjectInfo;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.SearchDataPersistenceManager;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.SearchDataPersistenceManagerFactory;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.UserInfo;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.Date;
import java.util.Dictionary;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Indexer data specific to human task indexing
 *
 */
public class IndexTaskData extends FedDataIndexDocument {
    public static final String COPYRIGHT = "Copyright Sample Vendor 2014, 2016.";
	/**
	 * Fixed to this class and passed as the source class in every log record, while the logger
	 * itself is named after the runtime class.
	 */
	private static final String CLASS_NAME = IndexTaskData.class.getName();
	
    /** This will contain the name of the jndi name to use to make the database connection */
    public static final String CONFIG_JNDI_NAME = "jndiName";

    /** This will contain the name of the DB owning schema*/
    public static final String CONFIG_SCHEMA_NAME = "schemaName";

	/**
	 * Obtained in the constructor from getClass(), so a subclass logs under its own name rather
	 * than under CLASS_NAME.
	 */
	private final Logger logger;
	private final String loggerName;	
    Dictionary <String, ?> props = null;
    /**
     * Task row for this document, set by retrieveIndexData and read by every later step there and
     * by getSearchDataFields.
     */
    BpdTaskData bpdTaskData = null;
    UserInfo userInfo = null;
    ParticipantInfo participantInfo = null;
    BpdInfo bpdInfo = null;
    ProjectInfo projectInfo = null;
    /**
     * Starts as an empty map, so a task without an instance id contributes no business fields. It
     * is replaced by the caller's map or by the database result otherwise.
     */
    HashMap<String,Object> businessData = new HashMap<String,Object>();
    String narrativeText = null;
    String snapshotName = null;
    String processAcronym = null;
    String assignedRole = null;
    String taskOwner = null;
    /**
     * Constant written to task.kind.key for every document this class produces.
     */
    final String kind = "KIND_PARTICIPATING";
    /**
     * Filled from the task row's received-from user id or by setTaskOriginator; whichever of the
     * two writes last is what gets indexed.
     */
    UserInfo taskOriginatorInfo = null;
    /**
     * Passed to getTaskData when the task row is read from the database, so it needs to be set
     * before a retrieve call that supplies no pre-retrieved row.
     */
    BpmSystemVersion bpmSystemVersion=null;
    /**
     * Created lazily by the data-source overload on its first call and kept afterwards, so later
     * calls with a different data source or schema still use the first manager.
     */
    SearchDataPersistenceManager persistenceManager = null;
    /**
     * Read only by the entry log and toString; the data-source overload's parameter of the same
     * name is handed to the persistence manager factory instead.
     */
    String bpdServerTimezone = null;
    /**
     * When false, no narrative is read and task.description.string falls back to the task subject.
     */
    boolean includeTaskNarrative = false;
    /**
     * Handed to the participant cache on every get and put, together with the participant,
     * snapshot and tip key.
     */
    long startTimeMillis=0;
    
    /**
     * Document type, key field, key and deleted flag go to the base document; the narrative flag
     * and start time stay here for retrieval.
     */
    public IndexTaskData(String documentType, String indexKeyField, String indexKey, boolean deletedRecord, boolean includeTaskNarrative,
    		long startTimeMillis ) {
        super(documentType, indexKeyField,indexKey, deletedRecord);
        this.includeTaskNarrative=includeTaskNarrative;
        this.startTimeMillis=startTimeMillis;
        loggerName = this.getClass().getName();
        logger = Logger.getLogger( loggerName ); 
    }
    
    /**
     * @param props IndexerProps
     * @deprecated similar effect achieved by passing props to retrieveIndexData
     */
    @Deprecated
    public void setIndexProps( Dictionary<String, ?> props ) {
        this.props = props;
    }

    /**
     * The version is stored only and used later by retrieveIndexData when it reads the task row.
     */
    public void setBpmSystemVersion( BpmSystemVersion iBpmSystemVersion ) throws IndexingException {
        bpmSystemVersion=iBpmSystemVersion;

    }

    /**
     * Retrieve index data using a simple data source reference
     * @param dataSource DataSoruce of the self owned data source
     * @param schemaName Schema name of the data owning schema
     * @param cacheManager cache for the user, participant, bpd, project, snapshot and role data
     * @throws IndexingException
     */
    public void retrieveIndexData( javax.sql.DataSource dataSource, String schemaName, 
    		BpdDataCacheManager cacheManager ) throws IndexingException,IndexKeyNotFoundException {
    	   // Passes no pre-retrieved row, business data or time zone, so every value is read
    	   // through the database or the cache.
    	   retrieveIndexData(dataSource,   schemaName,   cacheManager,null, null, null);
    }
        
    /**
     * Retrieve index data using a simple data source reference
     * @param dataSource DataSoruce of the self owned data source
     * @param schemaName Schema name of the data owning schema
     * @param cacheManager cache for the user, participant, bpd, project, snapshot and role data
     * @param preRetrievedTaskRowData alternative to fetching task row data
     * @param preRetrievedBusinessData Map of business data
     * @param bpdServerTimezone - String containing the Time Zone to assume when converting dates coming from the BPD database
     * @throws IndexingException
     */
    public void retrieveIndexData( javax.sql.DataSource dataSource, String schemaName, 
    		BpdDataCacheManager cacheManager, BpdTaskData preRetrievedTaskRowData, HashMap<String,Object> preRetrievedBusinessData, String bpdServerTimezone) throws IndexingException,IndexKeyNotFoundException {
        try {   
        	
        	// Only the first call builds the manager; the data source, schema and time zone given
        	// on later calls are not used.
        	if (persistenceManager==null) {
        	     
        			persistenceManager = SearchDataPersistenceManagerFactory.getSearchDataPersistenceManager(dataSource, schemaName, bpdServerTimezone);
        	} 
        	
        	// Persistence failures inside this call are already turned into IndexingException by
        	// the delegate, so the catch below covers the factory call.
        	retrieveIndexData(persistenceManager, cacheManager, preRetrievedTaskRowData, preRetrievedBusinessData);
        
        } catch ( MonitorPersistenceException bpmReceiverException ) {
        	
            // Wraps the persistence failure so callers only deal with IndexingException or
            // IndexKeyNotFoundException.
            throw new IndexingException(bpmReceiverException);
        }
    }    
    
    /**
     * Retrieve index data using the given persistence manager
     * @param manager The persistence manager used to read the index data
     * @param cacheManager cache for the user, participant, bpd, project, snapshot and role data
     * @throws IndexingException
     */
    public void retrieveIndexData( SearchDataPersistenceManager manager, 
    		BpdDataCacheManager cacheManager) throws IndexingException,IndexKeyNotFoundException {
           // Same as the data-source path with no pre-retrieved data, but the caller supplies the
           // manager, so persistenceManager is left untouched.
           retrieveIndexData(manager,   cacheManager, null, null);
    }
      
    /**
     * Retrieve index data using the given persistence manager
     * @param manager The persistence manager used to read the index data
     * @param cacheManager cache for the user, participant, bpd, project, snapshot and role data
     * @param preRetrievedTaskRowData alternative to fetching task row data
     * @param preRetrievedBusinessData Map of business data
     * @throws IndexingException
     */
    public void retrieveIndexData( SearchDataPersistenceManager manager, 
    		BpdDataCacheManager cacheManager, BpdTaskData preRetrievedTaskRowData, HashMap<String,Object> preRetrievedBusinessData ) throws IndexingException,IndexKeyNotFoundException {
 
    	// Guarded so the string concatenation for the entry record runs only when FINEST logging
    	// is on.
    	if (logger.isLoggable(Level.FINEST)) {
    		logger.entering(CLASS_NAME, "retrieveIndexData()","Entering retrieveIndexData     bpdTaskData=" + preRetrievedTaskRowData
    	    		+ "   businessData=" +  preRetrievedBusinessData
    	    		+ "   bpdServerTimezone=" +   bpdServerTimezone);  
    	}
    	
   	try {
        	 // A row the caller already fetched skips the database read, and bpmSystemVersion is
        	 // then not needed.
        	 if (preRetrievedTaskRowData!=null) {
               	bpdTaskData = preRetrievedTaskRowData;
            } else {
            	// The index key is converted to a long task id. A missing row raises
            	// IndexKeyNotFoundException, a separate type from IndexingException, so the caller
            	// can treat absent tasks on their own.
            	bpdTaskData = manager.getTaskData(new Long(getIndexKey()).longValue(), bpmSystemVersion);
            	if (bpdTaskData==null) {
            		throw new IndexKeyNotFoundException();
            	}
            }
        		
        	if (bpdTaskData == null) {
                throw new IndexingException( "Index data was not found for indexKeyField=" + getIndexKeyField() + "   indexKey=" + getIndexKey() );
            }
                   
            // populate user info object
            if (bpdTaskData.getUserId() != null) { 
            	// The cache is consulted before the sign check below, but its result is used only
            	// for positive ids.
            	UserInfo userInfo = cacheManager.getUserInfo(bpdTaskData.getUserId()); 
            	
            	// For example, userId 0 or -1 leaves this.userInfo as it was and only logs, and
            	// the role lookup further down then treats the task as a role task.
            	if (bpdTaskData.getUserId() > 0) { // a zero or less than zero value in the dbid field indicates that the task is not assigned to an user
            		if (userInfo!=null) {
            			this.userInfo = userInfo;
            			if (logger.isLoggable(Level.FINEST)) {
            	    		logger.logp(Level.FINEST, CLASS_NAME,"retrieveIndexData()","Retrieved UserInfo=" + userInfo 
            	    				+ " for userId=" + bpdTaskData.getUserId() + " from cache.");
            	    		
            	    	}
            		} else {
            			// On a cache miss the database result is stored under the same id, so the
            			// next task for this user is served from the cache.
            			this.userInfo = manager.getUserInfo(bpdTaskData.getUserId());
            			cacheManager.putUserInfo(bpdTaskData.getUserId(),this.userInfo);
            			if (logger.isLoggable(Level.FINEST)) {
            	    		logger.logp(Level.FINEST, CLASS_NAME,"retrieveIndexData()","Retrieved UserInfo=" + this.userInfo 
            	    				+ " for userId=" + bpdTaskData.getUserId()  + " from database.");
            	    		
            	    	}
            		}
            	} else {
            		
            		 if (logger.isLoggable(Level.FINEST)) {
                 		logger.logp(Level.FINEST, CLASS_NAME,"retrieveIndexData()","No UserInfo retrievd for userId=" + bpdTaskData.getUserId()  
                 				                                                                     + ".   Less than zero indicates no user assignment.");
                     		
                     	}
            	}
            }
            
            // populate task originator user info object
            if (bpdTaskData.getRcvdFromUserId() != null) {
            	// Same cache-then-database pattern as the assignee. Ids of zero or less leave
            	// taskOriginatorInfo unchanged, so a value given earlier through setTaskOriginator
            	// survives retrieval.
            	UserInfo userInfo = cacheManager.getUserInfo(bpdTaskData.getRcvdFromUserId()); 
            	if (bpdTaskData.getRcvdFromUserId() > 0) { 
	            	if (userInfo!=null) {
	            		this.taskOriginatorInfo = userInfo;
	            		if (logger.isLoggable(Level.FINEST)) {
	                		logger.logp(Level.FINEST, CLASS_NAME,"retrieveIndexData()","Retrieved rcvdFromUserInfo=" + userInfo 
	                				+ " for rcvdFromUserId=" + bpdTaskData.getRcvdFromUserId()  + " from cache.");
	                		
	                	}
	            	} else {
	            		this.taskOriginatorInfo = manager.getUserInfo(bpdTaskData.getRcvdFromUserId());
	            		cacheManager.putUserInfo( bpdTaskData.getRcvdFromUserId(),taskOriginatorInfo);
	            		if (logger.isLoggable(Level.FINEST)) {
	                		logger.logp(Level.FINEST, CLASS_NAME,"retrieveIndexData()","Retrieved taskOriginatorInfo=" + taskOriginatorInfo 
	                				+ " for rcvdFromUserId=" + bpdTaskData.getRcvdFromUserId()  + " from database.");
	                		
	                	}
	            	}	
            	} else {
            		
           		 if (logger.isLoggable(Level.FINEST)) {
                		logger.logp(Level.FINEST, CLASS_NAME,"retrieveIndexData()","No taskReceivedFromInfo i.e Originator retrievd for userId=" + bpdTaskData.getRcvdFromUserId()  
                				                                                                     + ".   Less than zero indicates no received from user id.");
                    		
                    	}
           	   }
            }
            
            // populate the participant info object
            if ((bpdTaskData.getParticipantId() != null) && (bpdTaskData.getSnapshotId() != null)) {
            	// Only a flag of "T" in either case counts as tip; a null flag or any other text
            	// gives false.
            	boolean tip =  (bpdTaskData.getTipFlag() != null) ? bpdTaskData.getTipFlag().equalsIgnoreCase("T") : false;
            	// Cache key built from participant id, snapshot id and the tip flag, so tip and
            	// non-tip lookups of the same participant are cached apart.
            	BpdDataCacheManager.ParticipantIdSnapshotId  participantIdSnapshotId = new BpdDataCacheManager.ParticipantIdSnapshotId(bpdTaskData.getParticipantId(),bpdTaskData.getSnapshotId(),tip );
            	
            	// A cache miss runs up to three database lookups, ending with a lookup by
            	// participant id alone.
            	if (cacheManager.getCacheItem(participantIdSnapshotId, startTimeMillis) == null) {
		            try {
		            	
		                // First version lookup passes the negated tip flag as the last argument:
		                // false for a tip snapshot, true otherwise.
		                String participantIdVersionId = manager.getParticipantIdVersionId( bpdTaskData.getParticipantId(), bpdTaskData.getSnapshotId(),tip,!tip);
		                if (participantIdVersionId!=null) {
		                	// get by version
		                	participantInfo =  manager.getParticipantInfo( bpdTaskData.getParticipantId(), participantIdVersionId);
		                
		                	if (participantInfo != null) {
		                		cacheManager.putCacheItem(participantIdSnapshotId,participantInfo,tip, startTimeMillis);
		                	}
		                } else {
		                
		                	// try again with the last flag set
		                	participantIdVersionId = manager.getParticipantIdVersionId( bpdTaskData.getParticipantId(), bpdTaskData.getSnapshotId(),tip,true);
		                	// Second attempt passes true as the last argument. For a non-tip
		                	// snapshot this repeats the first call's arguments.
		                	if (participantIdVersionId!=null) {
		                		participantInfo = manager.getParticipantInfo( bpdTaskData.getParticipantId(), participantIdVersionId);
		                		 if (participantInfo != null) {
		                			 cacheManager.putCacheItem(participantIdSnapshotId,participantInfo,tip, startTimeMillis);
		                		 }
		                	} else {
		                		// try again without a version
			                		participantInfo =  manager.getParticipantInfo( bpdTaskData.getParticipantId());
			                		// Fallback without any version. In all three paths only
			                		// non-null results are cached, so a participant that is never
			                		// found is looked up again for each task.
			                		if (participantInfo != null) {
			                			   cacheManager.putCacheItem(participantIdSnapshotId,participantInfo,tip, startTimeMillis);
			                		 }
		                	}
		                }
		               
		                if (logger.isLoggable(Level.FINEST)) {
	                		logger.logp(Level.FINEST, CLASS_NAME,"retrieveIndexData()","Retrieved ParticipantInfo=" + participantInfo 
	                				+ " for participantId=" + bpdTaskData.getParticipantId() + " from database.");
	                		
	                	}
		            } catch ( MonitorPersistenceException ignore ) {
		                         // Participant lookup failures are recorded through FFDCFilter and
		                         // swallowed. participantInfo keeps whatever it held, which may be
		                         // null, and the rest of retrieval continues.
		                         FFDCFilter.processException(ignore, this.getClass().getName(), "0283", this, new Object[0]);
		                
		                // keep going with whatever data could be retrieved
		            } 
            	} else {
            		// A cache hit reads the item a second time to assign it.
            		participantInfo = (ParticipantInfo) cacheManager.getCacheItem(participantIdSnapshotId, startTimeMillis);
            		 if (logger.isLoggable(Level.FINEST)) {
		                logger.logp(Level.FINEST, CLASS_NAME,"retrieveIndexData()","Retrieved ParticipantInfo=" + participantInfo 
		        				+ " for participantId=" + bpdTaskData.getParticipantId() + " from cache.");
            		 }
            	}
            }
            
            // Get the task narrative if there is one and we are including the narrative field in the search document
            if (bpdTaskData.getTaskId() !=null && includeTaskNarrative) {     
            	// Read only when the task id is present and narratives are enabled. A null result
            	// makes getSearchDataFields use the subject as the description.
            	this.narrativeText = manager.getNarrative(bpdTaskData.getTaskId()); 
            }
            
            
            // get the bpd info
            if (bpdTaskData.getCachedBPDVersionIdString() != null) {
            	// Process info and project info below are both keyed by the cached BPD version id
            	// string.
            	BpdInfo bpdInfo = cacheManager.getBpdInfo( bpdTaskData.getCachedBPDVersionIdString());
            	
            	if (bpdInfo!=null) {
            		this.bpdInfo = bpdInfo;
            		if (logger.isLoggable(Level.FINEST)) {
                		logger.logp(Level.FINEST, CLASS_NAME,"retrieveIndexData()","Retrieved BpdInfo=" + bpdInfo 
                				+ " for CachedBPDVersionId=" + bpdTaskData.getCachedBPDVersionIdString()  + " from cache.");
                		
                	}
            	} else {
            		// Cache miss: the database value, null included, is put into the cache under
            		// the same version id.
            		this.bpdInfo = manager.getBpdInfo( bpdTaskData.getCachedBPDVersionIdString());
            		cacheManager.putBpdInfo(bpdTaskData.getCachedBPDVersionIdString(), this.bpdInfo);
            		if (logger.isLoggable(Level.FINEST)) {
                		logger.logp(Level.FINEST, CLASS_NAME,"retrieveIndexData()","Retrieved BpdInfo=" + this.bpdInfo 
                				+ " for CachedBPDVersionId=" + bpdTaskData.getCachedBPDVersionIdString() + " from database.");
                		
                	}
            	}
            	
            	// get the project info
            	ProjectInfo projectInfo = cacheManager.getProjectInfo(bpdTaskData.getCachedBPDVersionIdString());
            	// Project info follows the same cache-then-database pattern with the same key as
            	// the process info.
            	if (projectInfo!=null) {
            		this.projectInfo = projectInfo;
            		if (logger.isLoggable(Level.FINEST)) {
                		logger.logp(Level.FINEST, CLASS_NAME,"retrieveIndexData()","Retrieved ProjectInfo=" + projectInfo 
                				+ " for CachedBPDVersionId=" + bpdTaskData.getCachedBPDVersionIdString() + " from cache.");
                		
                	}
            	} else {
            		// A project found here also supplies the process acronym just below.
            		this.projectInfo = manager.getProjectInfo( bpdTaskData.getCachedBPDVersionIdString());  
            		cacheManager.putProjectInfo(bpdTaskData.getCachedBPDVersionIdString(), this.projectInfo);
            		if (logger.isLoggable(Level.FINEST)) {
                		logger.logp(Level.FINEST, CLASS_NAME,"retrieveIndexData()","Retrieved ProjectInfo=" + this.projectInfo 
                				+ " for CachedBPDVersionId=" + bpdTaskData.getCachedBPDVersionIdString() + " from database.");
                		
                	}
            	}
            	
            	// If no project info is found, processAcronym keeps its previous value, null on
            	// the first call.
            	if (this.projectInfo != null) {
            		this.processAcronym = this.projectInfo.getShortName();
            	}
            
            	
            }
     
          // retrieve business data
          if (bpdTaskData.getInstanceId() != null) {
	                // A caller-supplied map is used as is and replaces the default empty map.
	                if (preRetrievedBusinessData!=null) {
	                	this.businessData =  preRetrievedBusinessData;
	                } else {
	                	// Business data is read by the task's instance id.
	                	this.businessData =  manager.getBusinessData(bpdTaskData.getInstanceId().longValue());
	                }
	            }
          
          // get the snapshot name
          if (bpdTaskData.getSnapshotId() != null) {
              
        	  // Snapshot names are cached by snapshot id, and a database miss is stored back the
        	  // same way.
        	  String snapshotName = cacheManager.getSnapshotName( bpdTaskData.getSnapshotId() );
        	  if (snapshotName!=null) {
        		  this.snapshotName = snapshotName;
        		  if (logger.isLoggable(Level.FINEST)) {
                		logger.logp(Level.FINEST, CLASS_NAME,"retrieveIndexData()","Retrieved SnapshotName=" + snapshotName 
                				+ " for SnapshotId=" + bpdTaskData.getSnapshotId() + " from cache.");
                		
                	}
        	  } else {
        		  this.snapshotName = manager.getSnapshotName( bpdTaskData.getSnapshotId() );
        		  cacheManager.putSnapshotName( bpdTaskData.getSnapshotId(), this.snapshotName);
        		  if (logger.isLoggable(Level.FINEST)) {
                		logger.logp(Level.FINEST, CLASS_NAME,"retrieveIndexData()","Retrieved SnapshotName=" + this.snapshotName 
                				+ " for SnapshotId=" + bpdTaskData.getSnapshotId() + " from database.");
                		
                	}
        	  }
          }

          // get the name of the assigned role (if it is a role task)
          if ((bpdTaskData.getUserId() != null) && (bpdTaskData.getUserId() < 1)){ // a zero or less than zero value in the dbid field indicates that the task is not assigned to an user
              // this is a role task
              
              if (bpdTaskData.getGroupId() != null) {
            	  // Only a positive group id gives a role. Group id 0 or below leaves assignedRole
            	  // unchanged.
            	  if (bpdTaskData.getGroupId() > 0) { 
            		  
            		  // Roles are keyed by the group id as text; group 12, for example, is looked
            		  // up as "12".
            		  String assignedRole = cacheManager.getAssignedRole( bpdTaskData.getGroupId().toString() ); 
            		  
            		  if (assignedRole!=null) {
            			  this.assignedRole = assignedRole;
                  		  if (logger.isLoggable(Level.FINEST)) {
                    		logger.logp(Level.FINEST, CLASS_NAME,"retrieveIndexData()","Retrieved AssignedRole=" + assignedRole 
                    				+ " for GroupId=" + bpdTaskData.getGroupId().toString() + " from cache.");
                    		
                    	   }
            		  } else {
            			   // The role's display name comes from the database on a cache miss and
            			   // is stored with putAssingedRole under the same text key.
            			   this.assignedRole = manager.getAssignedToDisplayName( bpdTaskData.getGroupId().toString() );
            			   cacheManager.putAssingedRole(bpdTaskData.getGroupId().toString(), this.assignedRole);
            			   if (logger.isLoggable(Level.FINEST)) {
                   	    		logger.logp(Level.FINEST, CLASS_NAME,"retrieveIndexData()","Retrieved AssignedRole=" + this.assignedRole 
                   	    				+ " for GroupId=" + bpdTaskData.getGroupId().toString() + " from database.");
                   	    		
                   	    	}
            		  }
            	 }
              }  
          } else { // non role task
              
              // This branch covers a null user id as well as a positive one. It reads the field
              // rather than the local lookup above, so it relies on the user step running first in
              // this method.
              if (userInfo != null) {
                  taskOwner = userInfo.getUserName();
              }   
          }
          
       } catch ( MonitorPersistenceException bpmReceiverException ) {
			// The failure is recorded through FFDCFilter before being wrapped, so the original
			// stack trace is kept in that record.
			FFDCFilter.processException(bpmReceiverException, this.getClass().getName(), "0001", this, new Object[0]);
			throw new IndexingException(bpmReceiverException);
		}

    	 // Reached only when retrieval succeeds; failures leave through the throws above without
    	 // an exit record.
    	 if (logger.isLoggable(Level.FINEST)) {
         	logger.exiting(CLASS_NAME, "retrieveIndexData()","Exiting retrieveIndexData");
         }	
    }
    
    
    /**
     * Overwrites any originator found by retrieval. Calling it before retrieveIndexData works only
     * when the row's received-from user id is null or not positive.
     */
    public void setTaskOriginator( UserInfo taskOriginatorInfo) throws IndexingException {
    	this.taskOriginatorInfo =  taskOriginatorInfo;

    }
    
    /**
     * Builds the index fields from the data gathered by retrieveIndexData. The passed-in map is
     * not read; a new map is returned on each call. Any exception in between, including one caused
     * by a required value being null, becomes an IndexingException naming the task id.
     */
    public Map<String,Object> getSearchDataFields( 
                                Map<String,Object> iSearchData  ) throws IndexingException {
        
        Map <String,Object> searchData = new HashMap<String,Object>();
        TaskStatus taskStatus = null;
        InstanceStatus instanceStatus =  null;
        // Set to true only in the assigned-user branch below and then fed into the TaskState
        // lookup.
        boolean isAssignedToUser = false;
        
        try {
            
            // The instance id must be present; it is written as decimal text, e.g. 4711L becomes
            // "4711".
            searchData.put( "instance.piid.key", Long.toString(bpdTaskData.getInstanceId().longValue()));
            searchData.put( "task.displayname.string", this.bpdTaskData.getSubject() );         
            // The narrative takes priority; without one the subject also serves as the
            // description.
            searchData.put( "task.description.string", (this.narrativeText!=null) ? this.narrativeText : this.bpdTaskData.getSubject() );
            searchData.put( "task.displayname.string", this.bpdTaskData.getSubject() );
            searchData.put( "instance.processinstancename.string", this.bpdTaskData.getInstancename() );
            searchData.put( "task.name.string", this.bpdTaskData.getActivityName() );
            searchData.put( "task.flowobjectid.key", this.bpdTaskData.getBpdFlowObjectId() );
            
            if (this.bpdTaskData.getTaskStatus()!=null) {
            	// A status value with no TaskStatus match yields null, which drops both
            	// task.status.key and task.state.key.
            	taskStatus =   TaskStatus.getByValue(this.bpdTaskData.getTaskStatus());
            	if (taskStatus!=null) {
            		searchData.put( "task.status.key",  taskStatus.getIndexValue()  );
            	}
            }
            if (this.bpdTaskData.getPriorityId()!=null) {
            	// Stored as an Integer although the field name ends in .long.
            	searchData.put( "task.priority.long", this.bpdTaskData.getPriorityId().intValue() );
            }
            // The due date is required. Each thread formats with its own TaskDateFormatter from
            // ISO_DATE_FORMATTER.
            searchData.put( "task.duetime.date", 
                    IndexTaskData.ISO_DATE_FORMATTER.get().format(  this.bpdTaskData.getTaskDueDate().getTime() )  );
            // The at-risk time is optional and is omitted when null.
            if (this.bpdTaskData.getTaskAtRiskDate()!=null) {
            	searchData.put( "task.atrisktime.date", 
            			IndexTaskData.ISO_DATE_FORMATTER.get().format(  this.bpdTaskData.getTaskAtRiskDate().getTime() ) );
            }
            // The create date is required here, since getTime() is called on it directly.
            searchData.put( "task.activationtime.date", 
                    IndexTaskData.ISO_DATE_FORMATTER.get().format(  this.bpdTaskData.getCreateDate().getTime() ) );
            
            // Completion time and duration exist only for closed tasks.
            if (this.bpdTaskData.getCloseDate() !=  null) {
                
                searchData.put( "task.completiontime.date", 
                IndexTaskData.ISO_DATE_FORMATTER.get().format(  this.bpdTaskData.getCloseDate().getTime() ) );
                
                if (this.bpdTaskData.getCreateDate() != null) {
                    // Duration in milliseconds. For example, created at 10:00:00.000 and closed at
                    // 10:00:05.250 gives 5250.
                    searchData.put( "task.duration.long",
                            (this.bpdTaskData.getCloseDate().getTimeInMillis() - this.bpdTaskData.getCreateDate().getTimeInMillis())   );
                }
                            
            }
            
            if (this.bpdTaskData.getExecutionStatus()!=null) {
            	 // An execution status with no InstanceStatus match yields null, which drops
            	 // instance.status.key and also task.state.key.
            	 instanceStatus = InstanceStatus.getByValue( bpdTaskData.getExecutionStatus().intValue());
            	 if (instanceStatus!=null) {
            		 searchData.put( "instance.status.key", instanceStatus.getIndexValue() );
            	 }
            }
            
            // A literal prefix is put before the snapshot id; string concatenation renders a null
            // id as the text null after it.
            searchData.put( "instance.snapshotid.key", "2064." + bpdTaskData.getSnapshotId() );
            // bpdInfo and projectInfo must both have been found during retrieval for the process
            // fields to be written.
            searchData.put( "process.processtemplatename.string", this.bpdInfo.getBpdName() );
            searchData.put( "process.processtemplateid.key", "25." + this.bpdInfo.getBpdId() );
            searchData.put( "process.processappid.key", this.projectInfo.getProjectId() );           
            searchData.put( "process.processappname.string", this.projectInfo.getProjectName() ); 
            
            
            // The user id must be non-null at this point. A positive id means the task is assigned
            // to a user, e.g. 42 gives userid key "42".
            if (bpdTaskData.getUserId() > 0) {
                isAssignedToUser  = true;
                searchData.put( "task.isassignedtouser.boolean", true );
                searchData.put( "task.hasgroupassignment.boolean", false );
                searchData.put( "task.userid.key", Long.toString(bpdTaskData.getUserId().longValue()) );
                // userInfo must have been found for a positive user id, because its name and full
                // name are read without a check.
                searchData.put( "task.username.string", this.userInfo.getUserName() );
                searchData.put( "task.userfullname.string", userInfo.getFullUserName() );
            } else {
                // Unassigned tasks have team and group fields added only for the ids that are
                // present. task.hasgroupassignment.boolean is written only when a group id exists.
                searchData.put( "task.isassignedtouser.boolean", false );
                
                if (bpdTaskData.getParticipantId()!=null) {
	                // A literal prefix is put before the participant id, in the same way as the
	                // snapshot key.
	                searchData.put( "task.participantid.key", "24." + bpdTaskData.getParticipantId() );
	                searchData.put( "task.hasteamassignment.boolean", true );
                }
                if (participantInfo!=null) {
                	searchData.put( "task.teamname.string", participantInfo.getParticipantName() );
                }
                if (bpdTaskData.getGroupId()!=null) {
                	 // The group id is written as decimal text, in the same way as the user id.
                	 searchData.put( "task.groupid.key", Long.toString(bpdTaskData.getGroupId().longValue()));
                	 searchData.put( "task.hasgroupassignment.boolean", true );
                }
                
                
            }
            
            // Marks every document from this class as a task document.
            searchData.put( "instance.searchdoctype.key", "task" );
            // A random value from 0 to 999999998, drawn again on every call, so two builds of the
            // same task get different sample ids.
            searchData.put( "task.sampleid.long", ThreadLocalRandom.current().nextInt(999999999) );
            
            // The acronym, snapshot name, role and owner are each written only when retrieval set
            // them.
            if (this.processAcronym!=null ) {
            	searchData.put( "process.processappacronym.string", this.processAcronym );
            }
            
            if (this.snapshotName!=null ) {
            	searchData.put( "instance.snapshotname.string", this.snapshotName );
            }
            
            if (this.assignedRole!=null ) {
            	searchData.put( "task.assignedtoroledisplayname.string", this.assignedRole );
            }
            
            if (this.taskOwner!=null ) {
            	searchData.put( "task.owner.key", this.taskOwner );
            }
            
            // Always the same constant, whatever the assignment.
            searchData.put( "task.kind.key", this.kind );
           
            // Holds the same instance id text as instance.piid.key.
            searchData.put( "task.containmentcontextid.key", Long.toString(bpdTaskData.getInstanceId().longValue()));
            
            // taskOriginatorInfo may be set, either by retrieveIndexData or by setTaskOriginator.
            // The originator field is left out when it or its user name is null.
            if (this.taskOriginatorInfo!=null && this.taskOriginatorInfo.getUserName()!=null ) {
            	searchData.put( "task.originator.key", this.taskOriginatorInfo.getUserName() );
            }
            
            // The combined state needs both statuses resolved, along with whether a user holds the
            // task.
            if (taskStatus!=null && instanceStatus!=null) {
            	TaskState taskState = TaskState.getByValue(taskStatus, instanceStatus, isAssignedToUser );
            	if (taskState!=null) {
            		 searchData.put( "task.state.key", taskState.getIndexValue() );
            	}
            }
            
            // add business data fields, typed by value
        	
            Object objValue = null;
            String stringFieldName = null;
            
            // Each business data entry becomes a field named bd.<name>.<type>. Values of any other
            // type, or null values, add no field.
            Iterator<String> iter = businessData.keySet().iterator(); 
            while (iter.hasNext()) { 
            	
            	String fieldName = iter.next(); 
            	objValue = businessData.get(fieldName);
            	
            	if (objValue instanceof String) { 
            		 // For example, key "customer" with value "Acme" becomes bd.customer.string =
            		 // "Acme".
            		 stringFieldName = "bd." + fieldName + ".string" ;
            		 searchData.put( stringFieldName, (String) objValue);
            	} else  if (objValue instanceof Boolean) { 
	           		 Boolean boolValue = (Boolean)objValue;
	           		// Boolean values are stored unchanged under the .boolean suffix.
	           		searchData.put("bd." + fieldName + ".boolean", boolValue);
	           		 
           		} else  if (objValue instanceof Integer) { 
	           		 Integer intValue = (Integer)objValue;
	           		 if (intValue != null) {
	           			 // Integers are widened to long, e.g. key "count" with 7 becomes
	           			 // bd.count.long = 7L.
	           			 searchData.put("bd." + fieldName + ".long", intValue.longValue());
	           		 }
           		} else if (objValue instanceof java.math.BigDecimal) {
           			java.math.BigDecimal decValue = (java.math.BigDecimal) objValue;
	           		 if (decValue != null) {
	           			 // BigDecimal goes through doubleValue(), so precision beyond a double is
	           			 // lost; 12.50 becomes bd.amount.double = 12.5.
	           			 searchData.put("bd." + fieldName + ".double", decValue.doubleValue());
	           		 }
	           		 
	           	} else if (objValue instanceof GregorianCalendar) {
	           		GregorianCalendar dateValue = (GregorianCalendar) objValue;
	           		 // Calendar values are reduced to their instant and formatted with the same
	           		 // per-thread formatter used for task dates.
	           		 Date time = new Date(dateValue.getTimeInMillis());
	           		 if (dateValue != null) {
	           			 searchData.put("bd." + fieldName + ".date", IndexTaskData.ISO_DATE_FORMATTER.get().format(time));
	           		 }
	           	} 
            } 
           
        } catch (Exception e) {
            // The message carries the task id; the original exception is not passed into the new
            // one.
            throw new IndexingException("Error indexing task document taskid=" + bpdTaskData.getTaskId());
        } 
        
        // Only fields with non-null data are present, apart from values put directly from the task
        // row, such as the subject, which may be null.
        return searchData;
    }
    
    

    /**
     * Each thread gets its own TaskDateFormatter, created on that thread's first get(), so
     * formatter instances are never shared between threads.
     */
    public static final ThreadLocal<TaskDateFormatter> ISO_DATE_FORMATTER = new ThreadLocal<TaskDateFormatter>() {
        protected TaskDateFormatter initialValue() {
            return new TaskDateFormatter ();
        }
    };

	/**
	 * Shows the base document fields and the retrieved data, but not the task row, the stored
	 * props or startTimeMillis.
	 */
	@Override
	public String toString() {
		return "IndexTaskData ["
				+ ", getDocumentType()=" + getDocumentType() + ", getIndexKeyField()="
				+ getIndexKeyField() + ", getIndexKey()=" + getIndexKey()
				+ ", getParentKeyField()=" + getParentKeyField()
				+ ", getParentKey()=" + getParentKey() + ", isDeletedRecord()="
				+ isDeletedRecord() + "userInfo=" + userInfo
				+ ", participantInfo=" + participantInfo + ", bpdInfo="
				+ bpdInfo + ", projectInfo=" + projectInfo + ", businessData="
				+ businessData + ", narrativeText=" + narrativeText
				+ ", snapshotName=" + snapshotName + ", processAcronym="
				+ processAcronym + ", assignedRole=" + assignedRole
				+ ", taskOwner=" + taskOwner + ", kind=" + kind
				+ ", taskOriginatorInfo=" + taskOriginatorInfo
				+ ", bpmSystemVersion=" + bpmSystemVersion
				+ ", persistenceManager=" + persistenceManager
				+ ", bpdServerTimezone=" + bpdServerTimezone
				+ ", includeTaskNarrative=" + includeTaskNarrative + "]";
	}
}
