/*
 * Answers GET requests for paths of the form 61.<assetId> with an HTTP 303 redirect to the
 * attachment URL of that managed asset. The branch comes from the snapshotId query parameter if it
 * is present, otherwise from branchId. If neither is given, the response is 400. Any exception is
 * logged at SEVERE and the method returns null.
 */
package com.ibm.bpm.viewasset.jaxrs;

import com.ibm.bpm.viewasset.constants.BPMAssetConstants;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.server.ejb.repositoryservices.ManagedAssetsClientAPI;

import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

@Path("/61.{assetId}")
public class FileAssetResource {
	
	private static Logger logger = Logger.getLogger(WLELoggerConstants.LINKAGE_LOGGER,"WLEPIIMessages");  
	
	private static final String CLASS_NAME = FileAssetResource.class.getName();


	@GET
	public Response redirectFileAsset(@Context UriInfo requestInfo, @PathParam("assetId") String assetId, @QueryParam(BPMAssetConstants.SNAPSHOT_ID_PARAMETER_NAME) String snapshotId, @QueryParam(BPMAssetConstants.BRANCH_ID_PARAMETER_NAME) String branchId) {

		final String METHOD_NAME = "redirectFileAsset";

		if (logger.isLoggable(Level.FINE))
			logger.entering(CLASS_NAME, METHOD_NAME);

		try
		{
			ID<POType.Branch> resolvedBranchId = null;
			
			// snapshotId takes precedence over branchId, and an empty string counts as absent.
			if (null != snapshotId && snapshotId.length() > 0)
			{
				// A "T" is appended before the value is parsed as a versioning-context string.
				// Only that context's branch is kept, so the snapshot itself does not reach the
				// URL.
				VersioningContext vc = VersioningContext.fromExternalString(snapshotId+"T"); 
				resolvedBranchId = vc.getBranchId();
			}
			else if (null != branchId && branchId.length() > 0)
			{
				resolvedBranchId =  POType.Branch.cast(ID.fromExternalString(branchId));
			}
			else
			{
				return Response.status(Response.Status.BAD_REQUEST).build();
			}

			// The path variable holds only the part after "61.", so the type prefix is put back to
			// form a full external ID. For example, path 61.abc yields "61.abc".
			ID<com.alvilin.client.persistence.common.POType.ManagedAsset> resolvedAssetId =  POType.ManagedAsset.cast(ID.fromExternalString(BPMAssetConstants.FILE_ASSET_TYPE+"."+assetId));

			// A malformed URL string makes the URI constructor throw, which ends in the catch
			// block.
			return Response.seeOther(new URI(ManagedAssetsClientAPI.getAttachmentAssetUrl(true, resolvedBranchId, resolvedAssetId))).build();
		}
		catch (Exception e)
		{
			
			if (logger.isLoggable(Level.SEVERE))
				logger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME, e.getMessage(), e); 

			return null;
		}
		finally {
			// Exit is traced on every path, including the early 400 return and the catch.
			if (logger.isLoggable(Level.FINE))
				logger.exiting(CLASS_NAME, METHOD_NAME);
		}

	}



}
