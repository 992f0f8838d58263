package com.ibm.bpm.rest.util;

import com.ibm.bpm.wle.api.ProjectDoesNotExistException;
import com.ibm.bpm.wle.api.SnapshotDoesNotExistException;
import com.alvilin.client.persistence.Project;
import com.alvilin.client.persistence.ProjectFactory;
import com.alvilin.client.persistence.Snapshot;
import com.alvilin.client.persistence.SnapshotFactory;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.versioning.VersioningContext;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Description : Contains BPD utility functions
 * 
 */
public class BPDUtils {
    /** Class logger */
    private static final Logger logger = Logger.getLogger(BPDUtils.class.getName());
    
    /**
     * Given a snapshotId or a processAppId generate a versioning context that can have custom snapshot specified
     * 
     * @param snapshotId external id of the snapshot, takes precedence if set
     * @param processAppId external id of the process app, used when no snapshot id is given
     * @return the versioning context, or null if both ids are null
     * @throws Exception if the snapshot or process app does not exist
     */
    public static VersioningContext getVersioningContextFromId(String snapshotId, String processAppId) throws Exception {
    	try {
	    	logger.entering(BPDUtils.class.getName(), "getVersioningContextFromId");
	    	VersioningContext context = null;
	    	
	    	logger.log(Level.FINE, "snapshotId = " + snapshotId);
	    	logger.log(Level.FINE, "processAppId = " + processAppId);
	    	
	    	// The snapshot id wins when both ids are given; the process app id is then ignored.
	    	if(snapshotId != null) {
	    		Snapshot snapshot = SnapshotFactory.getInstance().findByPrimaryKey(ID.fromExternalString(snapshotId));
	    		
	        	if(snapshot == null)
	        		throw new SnapshotDoesNotExistException(new Object[] {snapshotId});
	        	
	   			// The context is pinned to this exact snapshot.
	   			context = VersioningContext.forSnapshot(snapshot.getId());
	    	}
	    	else if(processAppId != null) {
	    		Project project = ProjectFactory.getInstance().findByProjectId(ID.fromExternalString(processAppId));
	    		
	        	if(project == null)
	        		throw new ProjectDoesNotExistException(new Object[] {processAppId});
	        	
	        	// With only a process app id, the context follows the tip of the branch of the
	        	// project's default snapshot rather than a fixed snapshot.
	        	Snapshot defss = SnapshotFactory.getInstance().findDefaultInProject(project);
	        	
	        	context = VersioningContext.forTipOfBranch(defss.getBranchId());
	    	}

	    	// Null when both ids are null, so callers must handle a missing context.
	    	return context;
    	} finally {
    		// The exit is logged on the exception paths too, including when a snapshot or project
    		// is not found.
    		logger.exiting(BPDUtils.class.getName(), "getVersioningContextFromId");
    	}
    }
}
