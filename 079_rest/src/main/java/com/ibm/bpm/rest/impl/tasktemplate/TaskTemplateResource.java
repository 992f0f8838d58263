/*
 * Answers read-only REST lookups of task templates, where a template id is the external id string
 * of a Favorite. Both GET endpoints check their path parameters, then resolve the favorite and its
 * version details through getFavoriteFromFavID and getVersionDetailsFromFavorite. One endpoint
 * maps those into a TaskTemplate; the other builds a coach launch URL from them. Any exception,
 * including the validation exceptions thrown in the endpoints themselves, is caught and turned
 * into a response by RestHelper.getExceptionResponse, and successful results are rendered through
 * FederationUtils according to federationMode and whether the headers ask for XML. The class has
 * no instance fields and shares only a static JAXB factory and logger.
 */
package com.ibm.bpm.rest.impl.tasktemplate;

import com.ibm.bpm.rest.util.FederationUtils;
import com.ibm.bpm.rest.util.RestHelper;
import com.ibm.bpm.rest.util.Utils;
import com.ibm.bpm.rest.v1.data.task.ObjectFactory;
import com.ibm.bpm.rest.v1.data.task.TaskTemplate;
import com.ibm.bpm.rest.v1.data.task.TaskTemplateClientSettings;
import com.ibm.bpm.wle.api.InvalidPathParameterValueException;
import com.ibm.bpm.wle.api.PathParameterNotSpecifiedOrEmptyException;
import com.ibm.bpm.wle.api.TaskTemplateDoesNotExistException;
import com.alvilin.client.delegate.ClientServicesDelegateFactory;
import com.alvilin.client.persistence.Favorite;
import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.TWProcessFactory;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersionDetails;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.client.persistence.common.versioning.VersioningUtils;
import com.alvilin.core.AlraNoException;

import java.net.URLEncoder;
import java.util.List;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.xml.datatype.DatatypeConfigurationException;

@Path("v1/taskTemplate")
public class TaskTemplateResource {

	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2011.\n\n";
	
	/*
	 * GET: retrieve a task template command
	 * @param templateId
	 * @param headers
	 * @param @QueryParam(“federationMode”) boolean federationMode
	 */
    @GET
    @Path("{templateId}")
    @Produces({"application/json", "application/xml", "application/x-javascript"})
    public Response getTaskTemplate(@PathParam("templateId") String templateId,
                                    @QueryParam("federationMode") Boolean federationMode,
    								@Context HttpHeaders headers)
    throws WebApplicationException {
        
        final String METHODNAME = "getTaskTemplate";
        // The matching exiting call in the finally block logs the template, which is still null
        // when validation or lookup failed.
        logger.entering(this.getClass().getName(), METHODNAME, new Object[] { templateId });

        TaskTemplate taskTemplate = null;        
        
        try {
            // check for a required path parameter
            if (templateId == null || templateId.isEmpty()) {
                // Null and empty ids are both rejected, with the parameter name rather than its
                // value as the message argument; the catch below turns this into an error
                // response.
                throw new PathParameterNotSpecifiedOrEmptyException(new Object[] { "templateId" });
            }

            taskTemplate = retrieveTaskTemplate(templateId);
            // The null check turns a missing result into TaskTemplateDoesNotExistException with
            // the requested id as its argument.
            if (taskTemplate == null) {
            	throw new TaskTemplateDoesNotExistException(new Object[] { templateId });
			}
            
	        Object entity = FederationUtils.getEntityForData(taskTemplate, federationMode, FederationUtils.isXML(headers)); 
	
	        return Response.ok(entity).build();
			
        } catch (Exception e) {
        	// All exceptions, checked or not, end here, so the helpers' checked exceptions reach
        	// the client as an error response rather than leaving this method.
        	return RestHelper.getExceptionResponse(e, headers, federationMode);
        } finally {
            logger.exiting(this.getClass().getName(), METHODNAME, taskTemplate);
        }
    }

    
    
    
    /*
     * GET: retrieve the task template client settings
     * @param templateId
     * @param type 
     * @param headers
     * @param @QueryParam(“federationMode”) boolean federationMode
     * @param @Context HttpServletRequest request
     */
    @GET
    @Path("{templateId}/clientSettings/{type}")
    @Produces({"application/json", "application/xml", "application/x-javascript"})
    public Response getTaskTemplateClientSettings(@PathParam("templateId") String templateId,
                                                  @PathParam("type") String type,
                                                  @QueryParam("federationMode") Boolean federationMode,
                                                  @Context HttpHeaders headers,
                                                  @Context HttpServletRequest request)
    throws WebApplicationException {
        
        final String METHODNAME = "getTaskTemplateClientSettings";
        logger.entering(this.getClass().getName(), METHODNAME, new Object[] { templateId, type, request });

        TaskTemplateClientSettings ttcsResponse = null;

        try {

            // check for a required path parameter
            if (templateId == null || templateId.isEmpty()) {
                throw new PathParameterNotSpecifiedOrEmptyException(new Object[] { "templateId" });
            }        
            // check for a required path parameter
            if (type == null || type.isEmpty()) {
                throw new PathParameterNotSpecifiedOrEmptyException(new Object[] { "type" });
            }            
            // The comparison ignores case, so "ibm_wle_coach" is accepted. Any other value is
            // rejected with the parameter name, the value received and the one accepted value.
            if (!type.equalsIgnoreCase("IBM_WLE_Coach")) {
                throw new InvalidPathParameterValueException(new Object[] { "type", type, "IBM_WLE_Coach" });
			}
            
            // The URL is built from the request's own scheme and raw Host header, including any
            // port the client sent, so the link points back at the address the client used. An
            // unknown template id is reported here as the AlraNoException thrown by
            // getClientSettings, not as TaskTemplateDoesNotExistException.
            ttcsResponse  = getClientSettings(templateId, request.getScheme(), request.getHeader("Host"));
			
            Object entity = FederationUtils.getEntityForData(ttcsResponse, federationMode, FederationUtils.isXML(headers));       
    			
	        return Response.ok(entity).build(); 
    
        } catch (Exception e) {
        	return RestHelper.getExceptionResponse(e, headers, federationMode);
        } finally {
            logger.exiting(this.getClass().getName(), METHODNAME, ttcsResponse);
        }
    }

	
    /*
     * Internal helper used to get task template client settings
     * @param favoriteId
     * @param scheme
     * @param host
     * @throws AlraNoException 
     */
    private TaskTemplateClientSettings getClientSettings(String favoriteId, String scheme, String host) throws AlraNoException {
        
        // Builds the coach launch URL for the startable service that the favorite refers to. Any
        // failure is rethrown as a AlraNoException that carries only the message text, and the
        // original exception is dropped.
        final String METHODNAME = "getClientSettings";
        logger.entering(this.getClass().getName(), METHODNAME, new Object[] { favoriteId, scheme, host });

    	TaskTemplateClientSettings ttcs = null;
    	Favorite favorite = null;
    	TWProcess process = null;
    	VersionDetails versionDetails = null;
    	
        try {
            String startableServiceName = null;
            String processAppAcronym = null;
            String snapshotName = null;            
            String coachURL = null;
        
            // getFavoriteFromFavID throws TaskTemplateDoesNotExistException for an unknown id; the
            // catch below rewraps it like any other failure.
            favorite = getFavoriteFromFavID(favoriteId);
            versionDetails = getVersionDetailsFromFavorite(favorite);
            logger.finest("versionDetails" + versionDetails);
            
            // The process is loaded in the snapshot context given by the favorite's snapshot id
            // and tip flag. The favorite's item reference is cast to a TWProcess id, so the
            // favorite must point at a process item.
            process = TWProcessFactory.getInstance().findByPrimaryKey(VersioningContext.forSnapshot(favorite.getSnapshotId(), favorite.getTip()), POType.TWProcess.cast(favorite.getItemRef()));
            startableServiceName = process.getName(); // startable
            logger.finest("startableServiceName: " + startableServiceName);            
            // The process app short name goes into the query string as is. Only the service name
            // and snapshot name pass through URLEncoder.
            processAppAcronym = versionDetails.getShortName(); // process app
            logger.finest("processAppAcronym: "+ processAppAcronym);
            snapshotName = versionDetails.getSnapshotName(); // snapshot
            logger.finest("snapshotName: " + snapshotName);
            logger.finest("snapshotID"+ favorite.getSnapshotId());
            
            // A null or empty snapshot name leaves out the snapshot parameter. For example, app
            // "HR", service "My Service" and snapshot "v 1" give
            // "?processApp=HR&serviceName=My+Service&snapshot=v+1", because URLEncoder turns
            // spaces into "+".
            if(snapshotName == null || (snapshotName != null && (snapshotName.equals("")))){    
            coachURL=scheme+"://"+host+"/alrano/executeServiceByName?processApp="+processAppAcronym+"&serviceName="+URLEncoder.encode(startableServiceName, "UTF-8");
            }else{
            	coachURL=scheme+"://"+host+"/alrano/executeServiceByName?processApp="+processAppAcronym+"&serviceName="+URLEncoder.encode(startableServiceName, "UTF-8")+"&snapshot="+URLEncoder.encode(snapshotName, "UTF-8");
            }            
          
            // The static factory is shared by all requests; only the url field of the settings is
            // filled.
            ttcs = taskFactory.createTaskTemplateClientSettings();
            ttcs.setUrl(coachURL);
            logger.finest("Added clientSettings.url: " + coachURL);
        
        } catch (Exception e) {
        	// Only the localized message survives this wrap, so callers see neither the original
        	// exception type nor its stack.
        	throw new AlraNoException(e.getLocalizedMessage());
        } finally {
            logger.exiting(this.getClass().getName(), METHODNAME, ttcs);
        }
        return ttcs;
    }
    
    
    
    
    /*
     * Internal helper used to retrieve a task template
     * @param favoriteId
     * @throws AlraNoException 
     * @throws DatatypeConfigurationException 
	 * @throws TaskTemplateDoesNotExistException 
     */
    private TaskTemplate retrieveTaskTemplate(String favoriteId) throws AlraNoException, DatatypeConfigurationException, TaskTemplateDoesNotExistException {

        final String METHODNAME = "retrieveTaskTemplate";
        logger.entering(this.getClass().getName(), METHODNAME, new Object[] { favoriteId });

        TaskTemplate taskTemplate = null;
        
        try {
        	Favorite favorite = getFavoriteFromFavID(favoriteId);
            VersionDetails versionDetails = getVersionDetailsFromFavorite(favorite);
        
            ObjectFactory taskObjectFactory = new ObjectFactory(); 
        
            taskTemplate = taskObjectFactory.createTaskTemplate();
            // The id is echoed back exactly as the client sent it, not re-serialized from the
            // parsed ID.
            taskTemplate.setTktid(favoriteId);
            taskTemplate.setName(favorite.getName());
            // The kind is fixed, isDefault is always false, and the client type list always gets
            // the single entry "IBM_WLE_Coach".
            taskTemplate.setKind("KIND_ORIGINATING");
            taskTemplate.setDisplayName(favorite.getDisplayName());
            // No separate description is read from the favorite; the description repeats the
            // display name.
            taskTemplate.setDescription(favorite.getDisplayName());
            // An enabled favorite maps to "STARTED" and any other to "STOPPED".
            taskTemplate.setState( favorite.getEnabled() ? "STARTED" : "STOPPED" );
            taskTemplate.setEffectiveDate(Utils.asXMLGregorianCalendar(favorite.getEffectiveDate()));
            final ID<POType.Snapshot> snapshotId =  favorite.getSnapshotId();
            // A favorite with no snapshot id yields a null snapshot ID rather than a failure.
            taskTemplate.setSnapshotID( snapshotId != null ? ID.toExternalString(snapshotId) : null);
            taskTemplate.setSnapshotName( versionDetails.getSnapshotName() );
            // The toolkit flag decides which group is filled. For a toolkit, the top-level toolkit
            // acronym, toolkit name and track name are set and the process app fields are null;
            // otherwise the two process app fields are set and the toolkit and track fields are
            // null.
            taskTemplate.setTopLevelToolkitAcronym( 
            		versionDetails.isToolkit() ? versionDetails.getShortName() : null );
            taskTemplate.setTopLevelToolkitName( 
            	 	versionDetails.isToolkit() ? versionDetails.getProjectName() : null );
            taskTemplate.setProcessAppName( 
            		! versionDetails.isToolkit() ? versionDetails.getProjectName() : null );
            taskTemplate.setProcessAppAcronym( 
            		! versionDetails.isToolkit() ? versionDetails.getShortName() : null );
            taskTemplate.setTrackName( versionDetails.isToolkit() ? versionDetails.getBranchName() : null );
            taskTemplate.setIsTip(favorite.getTip());
            taskTemplate.setIsDefault(false);
            // The entry is added to the list the getter returns; no setter is called.
            List<String> clientTypes = taskTemplate.getClientTypes();
            clientTypes.add("IBM_WLE_Coach");
            
        } finally {
            logger.exiting(this.getClass().getName(), METHODNAME, taskTemplate);
        }
        
        return taskTemplate;
    }    
    

    
    /*
     * Internal helper used to retrieve a Favorite from its external ID string
     * @param favoriteId
     * @return Favorite
     * @throws TaskTemplateDoesNotExistException
     * @throws AlraNoException
     */
    private Favorite getFavoriteFromFavID(String favoriteId) throws TaskTemplateDoesNotExistException, AlraNoException {

        final String METHODNAME = "getFavoriteFromFavID";
        logger.entering(this.getClass().getName(), METHODNAME, new Object[] { favoriteId });

        Favorite favorite = null;
        try {
            String adjustedFavoriteID = favoriteId;
            
            // Parsing the text into a Favorite id happens here, before any lookup, and any failure
            // from it passes straight to the caller.
            ID<POType.Favorite> favID = ID.fromExternalString(adjustedFavoriteID);
        	favorite = ClientServicesDelegateFactory.getInstance().newInstance().getFavoriteById(favID);
            if (favorite==null)
            {
            	// A lookup that finds nothing is reported with the caller's original id string.
            	throw new TaskTemplateDoesNotExistException(new Object[]{favoriteId});
            }
          
        } finally {
            logger.exiting(this.getClass().getName(), METHODNAME, favorite);
        }
        
        return favorite;
    }
    
    
    /*
     * Internal helper used to retrieve the VersionDetails for a Favorite
     * @param favorite
     * @return VersionDetails
     */
    private VersionDetails getVersionDetailsFromFavorite(Favorite favorite){
        VersioningContext rootContext;
        // Version details are read in a runtime context, while getClientSettings loads the process
        // in a snapshot context. Both use the same snapshot id and tip flag taken from the
        // favorite.
        rootContext = VersioningContext.forRuntime(favorite.getSnapshotId(),favorite.getTip());
        return VersioningUtils.getVersionDetails(rootContext);
    }
    
    
    /*
     * static JAXB object factory
     */
    static private ObjectFactory taskFactory = new ObjectFactory();
    
    /*
     * static logger
     */
    private final static Logger logger = Logger.getLogger(TaskTemplateResource.class.getName());
    
}
