/*
 * Answers GET requests for paths of the form <digits>.<assetId> with a 303 redirect to the
 * configured Process Center URL. The redirect carries documentId plus either snapshotId or
 * branchId. Each supplied ID is sent under the name that matches its parsed type, not the name it
 * arrived under. If both parameters are missing or empty, the response is 400. Any exception is
 * logged and the method returns null.
 */
package com.ibm.bpm.viewasset.jaxrs;

import com.ibm.bpm.viewasset.constants.BPMAssetConstants;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.logger.WLELoggerConstants;

import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

@Path("/{assetType:[0-9]*}.{assetId}")
public class WebViewerSupportedAssetResource {
	
	private static Logger logger = Logger.getLogger(WLELoggerConstants.LINKAGE_LOGGER,"WLEPIIMessages");  
	
	private static final String CLASS_NAME = WebViewerSupportedAssetResource.class.getName();

	@GET
	public Response redirectToWebViewer(@PathParam("assetType") int assetType, @PathParam("assetId") String assetId, @QueryParam(BPMAssetConstants.SNAPSHOT_ID_PARAMETER_NAME) String snapshotId, @QueryParam(BPMAssetConstants.BRANCH_ID_PARAMETER_NAME) String branchId)
	{
		final String METHOD_NAME = "redirectToWebViewer";

		if (logger.isLoggable(Level.FINE))
			logger.entering(CLASS_NAME, METHOD_NAME);

		try
		{

			// Parameters are appended without URL encoding. For example, type 61 and id abc give
			// base?documentId=61.abc.
			StringBuffer urlBuffer = new StringBuffer(TWConfiguration.getInstance().getServer().getProcessCenterUrl());
			urlBuffer.append("?documentId="+assetType+"."+assetId); //$NON-NLS-1$ //$NON-NLS-2$
			// A non-empty snapshotId wins over branchId.
			if (null != snapshotId && snapshotId.length() > 0)
			{
				// The value is parsed only to read its type and is appended unchanged. Any type
				// other than snapshot is sent as branchId.
				if(ID.fromExternalString(snapshotId).getType() == POType.Snapshot)
					urlBuffer.append("&snapshotId="+snapshotId); //$NON-NLS-1$
				else
					urlBuffer.append("&branchId="+snapshotId); //$NON-NLS-1$
			}
			else if (null != branchId && branchId.length() > 0)
			{
				// The same classification applies here, so a snapshot-typed value passed as
				// branchId still goes out as &snapshotId=.
				if(ID.fromExternalString(branchId).getType() == POType.Snapshot)
					urlBuffer.append("&snapshotId="+branchId); //$NON-NLS-1$
				else
					urlBuffer.append("&branchId="+branchId); //$NON-NLS-1$
			}
			else
			{
				return Response.status(Response.Status.BAD_REQUEST).build();
			}
			// Characters that are illegal in a URI make this constructor throw, which lands in the
			// catch block.
			return Response.seeOther(new URI(urlBuffer.toString())).build();

			
		}
		catch (Exception e)
		{
			if (logger.isLoggable(Level.SEVERE))
				logger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME, e.getMessage(), e);  

			return null;
		}
		finally {
			if (logger.isLoggable(Level.FINE))
				logger.exiting(CLASS_NAME, METHOD_NAME);
		}
	}
}
