/*
 * Exposes process-instance operations under v1/process as a JAX-RS resource. It can read an
 * instance's actions or details, run state-changing actions on an instance through PUT, POST and
 * DELETE, and start instances or send messages through a POST that carries no instance id. Every
 * endpoint has the same shape: log entry, reject missing required parameters by throwing the
 * matching "not specified" exception, do the work, and let a single catch turn any exception into
 * a response through RestHelper.getExceptionResponse, so no exception leaves an endpoint. Most
 * actions go to handler objects whose handleAction builds the response, and the instance POST
 * calls the PUT and DELETE methods for the actions it does not handle itself.
 */
package com.ibm.bpm.rest.impl.process;

import com.ibm.bpm.rest.jaxb.mapping.BPDMappingUtils;
import com.ibm.bpm.rest.util.FederationUtils;
import com.ibm.bpm.rest.util.RestHelper;
import com.ibm.bpm.rest.util.Utils;
import com.ibm.bpm.rest.v1.data.process.Event;
import com.ibm.bpm.rest.v1.data.process.ProcessDetails;
import com.ibm.bpm.wle.api.InvalidActionSpecifiedException;
import com.ibm.bpm.wle.api.JSExpressionAuthorizationException;
import com.ibm.bpm.wle.api.PathParameterNotSpecifiedException;
import com.ibm.bpm.wle.api.QueryParameterNotSpecifiedOrEmptyException;
import com.ibm.bpm.wle.api.QueryParametersNotSpecifiedException;
import com.alvilin.client.delegate.ProcessAPIFacadeDelegateFactory;

import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("v1/process")
public class BusinessProcessDefinitionResource {

    public final static String COPYRIGHT = "\n\n(C) Copyright Acme Widgets 2011."
            + "\n\n";
    
    /**
     * Shared by all endpoints for entry, exit and FINE-level tracing; the FINE messages carry the
     * raw parameter values as received.
     */
    private final static Logger logger = Logger
            .getLogger(BusinessProcessDefinitionResource.class.getName());
       
    @GET
    @Path("{instanceId}/actions")
    @Produces( { MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML,
            "application/x-javascript" })
    public Response getProcessActions(
            @PathParam("instanceId") String instanceId,
            @QueryParam("federationMode") Boolean federationMode,
            @Context HttpHeaders headers) {
        // Assigned on both the success path and the catch path, so it is always set when the
        // return after the finally block runs.
        Response response;
        logger.entering("BusinessProcessDefinitionResource",
                "getProcessActions");
        logger.log(Level.FINE, "instance ID = " + instanceId);
        try {
            // The instanceId string is passed on as it came in, neither checked for null or empty
            // nor parsed to a number, unlike in the other instance endpoints.
            Event actionEvent = BPDMappingUtils.getActions(instanceId);
            // FederationUtils builds the returned entity from the data, the federationMode flag
            // (null when the query parameter is absent) and whether the request headers ask for
            // XML.
            Object entity = FederationUtils.getEntityForData(actionEvent,
                    federationMode, FederationUtils.isXML(headers));
            response = Response.ok(entity).build();
        } catch (Exception e) {
            // Failures from the mapping call or the entity building both end here, so the client
            // gets an error response shaped by the same headers and federationMode instead of an
            // exception.
            response = RestHelper.getExceptionResponse(e, headers,
                    federationMode);
        } finally {
            logger.exiting(this.getClass().getName(), "getProcessActions");
        }

        return response;
    }

    @GET
    @Path("{instanceId}")
    @Produces( { MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML,
            "application/x-javascript" })
    public Response getBPDInstanceDetails(
            @PathParam("instanceId") String instanceId,
            @QueryParam("parts") String parts,
            @QueryParam("federationMode") Boolean federationMode,
            @Context HttpHeaders headers) {
        // Serves GET v1/process/{instanceId}; the parts value is passed unchanged to
        // describeBPDInstance and may be null.
        logger.entering(this.getClass().getName(), "getBPDInstanceDetails");
        Response response;
        try {
            // This check also covers the direct call from the DELETE handler, which passes its own
            // instanceId string through.
            if (instanceId == null || instanceId.isEmpty()) {
                throw new PathParameterNotSpecifiedException(new Object[] { "instanceId" });
            }

            logger.log(Level.FINE, "Instance Id = " + instanceId);
            
            ProcessDetails process;
            // The id must parse as a BigDecimal: a value such as "12a" throws
            // NumberFormatException here, and the catch below turns it into an error response.
            process = BPDMappingUtils.describeBPDInstance(
                    new BigDecimal(instanceId), parts);
            Object entity = FederationUtils.getEntityForData(process,
                    federationMode, FederationUtils.isXML(headers));
            response = Response.ok(entity).build();

        } catch (Exception e) {
            response = RestHelper.getExceptionResponse(e, headers,
                    federationMode);
        } finally {
            logger.exiting(this.getClass().getName(), "getBPDInstanceDetails");
        }
        return response;
    }

    /**
     * PUT v1/process/{instanceId} dispatches on the action query parameter to one of eight
     * actions: suspend, resume, terminate, update, adhoc, updateDocument, js and trigger. Each
     * action reads only the instance id and the parameters its branch checks or passes on, and all
     * other parameters are ignored. The instance POST method also calls this method directly for
     * the actions it does not handle itself.
     */
    @PUT
    @Path("{instanceId}")
    @Produces( { MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML,
            "application/x-javascript" })
    public Response processBPDAction(
            @PathParam("instanceId") String instanceId,
            @QueryParam("dueDate") String dueDate,
            @QueryParam("action") String action,
            @QueryParam("script") String script,
            @QueryParam("step") String step,
            @QueryParam("docId") String docId,
            @QueryParam("data") String data,
            @QueryParam("docUrl") String docUrl,
            @QueryParam("id") String actionId,
            @Context HttpServletRequest req,
            @QueryParam("federationMode") Boolean federationMode,
            @Context HttpHeaders headers) {
        logger.entering(this.getClass().getName(), "processBPDAction");

        // Declared before the branches so that each branch can assign its own BPDActionHandler
        // subtype; the branches return through response, not through this variable.
        BPDActionHandler actionHandler = null;
        Response response;
        try {
            // The two presence checks run before parsing, so an id of "abc" with no action reports
            // the missing action rather than a NumberFormatException.
            if (instanceId == null || instanceId.isEmpty()) {
                throw new PathParameterNotSpecifiedException(new Object[] { "instanceId" });
            }
            
            if (action == null || action.isEmpty()) {
                throw new QueryParameterNotSpecifiedOrEmptyException(new Object[] { "action" });
            }

            logger.log(Level.FINE, "instanceId = " + instanceId);
            logger.log(Level.FINE, "action = " + action);

            // Parsing happens before dispatch, so a non-numeric id fails for every action,
            // including an unknown one, before InvalidActionSpecifiedException could be raised.
            BigDecimal id = new BigDecimal(instanceId);

            // Trimming comes after the empty check, so an action of "  " passes that check,
            // becomes "", matches no branch and ends in InvalidActionSpecifiedException; " suspend
            // " matches suspend, while matching stays case-sensitive, so "Suspend" is rejected.
            action = action.trim();
            // suspend, resume and terminate need nothing beyond the parsed instance id.
            if (action.equals("suspend")) {
                actionHandler = new SuspendActionHandler(id);
                response = actionHandler.handleAction(); // returns custom json
                                                         // data
            } else if (action.equals("resume")) {
                actionHandler = new ResumeActionHandler(id);
                response = actionHandler.handleAction(); // returns custom json
                                                         // data
            } else if (action.equals("terminate")) {
                actionHandler = new TerminateActionHandler(id);
                response = actionHandler.handleAction(); // returns custom json
                                                         // data
            } else if (action.equals("update")) {
                // update requires a non-empty dueDate; its format is not checked in this method,
                // and the handler also receives the servlet request.
                if (dueDate == null || dueDate.isEmpty()) {
                    throw new QueryParameterNotSpecifiedOrEmptyException(
                            new Object[] { "dueDate" });

                }
                logger.log(Level.FINE, "Input dueDate = " + dueDate);
                actionHandler = new UpdateActionHandler(id, dueDate, req);
                response = actionHandler.handleAction(); // returns custom json
                                                         // data
            } else if (action.equals("adhoc")) {
                // adhoc requires a non-empty step, which is passed to AdhocActionHandler with the
                // id.
                if (step == null || step.isEmpty()) {
                    throw new QueryParameterNotSpecifiedOrEmptyException(new Object[] { "step" });

                }
                logger.log(Level.FINE, "Input step = " + step);
                actionHandler = new AdhocActionHandler(id, step);
                response = actionHandler.handleAction(); // returns custom json
                                                         // data
            } else if (action.equals("updateDocument")) {
                // updateDocument requires only docId; docUrl and data may be null and are handed
                // to set as they are, which must happen before handleAction because the
                // constructor takes only the id and the request.
                if (docId == null || docId.isEmpty()) {
                    throw new QueryParameterNotSpecifiedOrEmptyException(
                            new Object[] { "docId" });
                }
                logger.log(Level.FINE, "Input docId = " + docId);
                actionHandler = new UpdateDocumentActionHandler(id, req);
                ((UpdateDocumentActionHandler) actionHandler).set(docId, docUrl, data);
                response = actionHandler.handleAction(); // returns custom json
                                                         // data
            } else if (action.equals("js")) {
                // The empty-script check comes first, so with script execution disabled a request
                // with no script still reports the missing parameter rather than the authorization
                // error.
                if (script == null || script.isEmpty()) {
                    throw new QueryParameterNotSpecifiedOrEmptyException(
                            new Object[] { "script" });
                }
                // When Utils.isJavaScriptExecutionEnabled returns false, the js action fails with
                // JSExpressionAuthorizationException before any handler is created.
                if (!Utils.isJavaScriptExecutionEnabled()) {
                    throw new JSExpressionAuthorizationException(new Object[] { "script" });
                }
                actionHandler = new JSActionHandler(id, script);
                response = actionHandler.handleAction(); // returns custom json
                                                         // data
            } else if (action.equals("trigger")) {
                // trigger reads the id query parameter, bound to actionId, and requires it to be
                // non-empty.
                if (actionId == null || actionId.isEmpty()) {
                    throw new QueryParameterNotSpecifiedOrEmptyException(new Object[] { "id" });
                }
                actionHandler = new TriggerActionHandler(id, actionId);
                response = actionHandler.handleAction(); // returns custom json
                                                         // data
            } else {
                // Any other value, including one differing only in case, is rejected with the
                // trimmed action name carried in the exception.
                throw new InvalidActionSpecifiedException(new Object[] { action });
            }
        } catch (Exception e) {
            response = RestHelper.getExceptionResponse(e, headers,
                    federationMode);
        } finally {
            logger.exiting(this.getClass().getName(), "processBPDAction");
        }
        return response;
    }

    /**
     * DELETE v1/process/{instanceId} supports the single action deleteDocument. It overloads the
     * PUT method's name with a shorter parameter list, and the instance POST method calls it for
     * deleteDocument.
     */
    @DELETE
    @Path("{instanceId}")
    @Produces( { MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML,
            "application/x-javascript" })
    public Response processBPDAction(
            @PathParam("instanceId") String instanceId,
            @QueryParam("action") String action,
            @QueryParam("docId") String docId,
            @QueryParam("federationMode") Boolean federationMode,
            @Context HttpHeaders headers) {
        logger.entering(this.getClass().getName(), "processBPDAction");

        Response response;
        try {
            if (instanceId == null || instanceId.isEmpty()) {
                throw new PathParameterNotSpecifiedException(new Object[] { "instanceId" });
            }
            
            if (action == null || action.isEmpty()) {
                throw new QueryParameterNotSpecifiedOrEmptyException(new Object[] { "action" });
            }

            logger.log(Level.FINE, "instanceId = " + instanceId);
            logger.log(Level.FINE, "action = " + action);

            // Trimmed after the empty check, the same as in the PUT method, so a blank action ends
            // as an invalid action.
            action = action.trim();
            if (action.equals("deleteDocument")) {
                if (docId == null || docId.isEmpty()) {
                    throw new QueryParameterNotSpecifiedOrEmptyException(new Object[] { "docId" });
                }
                logger.log(Level.FINE, "Input docId = " + docId);
                // docId must parse as a BigDecimal, otherwise NumberFormatException stops the
                // request before any deletion; instanceId is neither parsed nor checked against
                // the document at this point.
                ProcessAPIFacadeDelegateFactory.getInstance().newInstance()
                    .deleteDocument(new BigDecimal(docId));
                logger.log(Level.FINE, "document deleted. Returning instance data.");
                // The response is the full instance description with parts "all", not a bare
                // confirmation. Deletion comes first, so if this call fails (for example on a
                // non-numeric instanceId), the caller gets an error response even though the
                // document is already gone.
                response = getBPDInstanceDetails(instanceId, "all", federationMode, headers);
            } else {
                throw new InvalidActionSpecifiedException(new Object[] { action });
            }
        } catch (Exception e) {
            response = RestHelper.getExceptionResponse(e, headers,
                    federationMode);
        } finally {
            logger.exiting(this.getClass().getName(), "processBPDAction");
        }
        return response;
    }

    /**
     * POST v1/process without an instance id handles the two actions that do not target an
     * existing instance, start and sendMessage.
     */
    @POST
    @Produces( { MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML,
            "application/x-javascript" })
    public Response postProcessActions(@QueryParam("action") String action,
            @QueryParam("bpdId") String bpdId,
            @QueryParam("processAppId") String processAppId,
            @QueryParam("snapshotId") String snapshotId,
            @QueryParam("message") String message,
            @Context HttpServletRequest req,
            @QueryParam("federationMode") Boolean federationMode,
            @Context HttpHeaders headers) {
        logger.entering(this.getClass().getName(), "postProcessActions");

        // Typed as AbstractActionHandler rather than BPDActionHandler; both handlers used here are
        // built without an instance id and receive their inputs through setters.
        AbstractActionHandler actionHandler;
        Response response;
        try {
            if (action == null || action.isEmpty()) {
                throw new QueryParameterNotSpecifiedOrEmptyException(new Object[] { "action" });
            }
            
            logger.log(Level.FINE, "action = " + action);

            action = action.trim();
            // start requires bpdId and at least one of snapshotId and processAppId.
            if (action.equals("start")) {
                // input data check
                if (bpdId == null || bpdId.isEmpty()) {
                    throw new QueryParameterNotSpecifiedOrEmptyException(new Object[] { "bpdId" });
                }
                logger.log(Level.FINE, "Input bpdId = " + bpdId);

                // note that only one of the conditions is needed
                if ((snapshotId == null || snapshotId.isEmpty()) 
                        && (processAppId == null || processAppId.isEmpty())) {
                    throw new QueryParametersNotSpecifiedException(new Object[] { "snapshotId", "processAppId" });
                }
                logger.log(Level.FINE, "Input snapshotId = " + snapshotId);
                logger.log(Level.FINE, "Input processAppId = " + processAppId);

                // The constructor takes no inputs, so set must be called before handleAction.
                actionHandler = new StartActionHandler();
                ((StartActionHandler) actionHandler).set(bpdId, snapshotId,
                        processAppId);
                response = actionHandler.handleAction(); // returns custom json
                                                         // data
            } else if (action.equals("sendMessage")) {
                // sendMessage requires a non-empty message, passed as the raw query string through
                // setMessage before handleAction.
                if (message == null || message.isEmpty()) {
                    throw new QueryParameterNotSpecifiedOrEmptyException(new Object[] { "message" });
                }

                logger.log(Level.FINE, "Input message = " + message);
                actionHandler = new SendMessageActionHandler();
                ((SendMessageActionHandler) actionHandler).setMessage(message);
                response = actionHandler.handleAction(); // returns custom json
                                                         // data
            } else {
                // Any action other than start or sendMessage is rejected with the trimmed name.
                throw new InvalidActionSpecifiedException(new Object[] { action });
            }
        } catch (Exception e) {
            response = RestHelper.getExceptionResponse(e, headers,
                    federationMode);
        } finally {
            logger.exiting(this.getClass().getName(), "postProcessActions");
        }
        return response;
    }

    /**
     * POST v1/process/{instanceId} handles comment, fireTimer, addDocument and updateDocument
     * itself. It sends deleteDocument to the DELETE method and every other action to the PUT
     * method, so the whole action set is reachable through POST. Parameters such as dueDate,
     * script, step and id are bound here only to be forwarded to the PUT method.
     */
    @POST
    @Path("{instanceId}")
    @Produces( { MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML,
            "application/x-javascript" })
    public Response postProcessInstanceActions(
            @PathParam("instanceId") String instanceId,
            @QueryParam("action") String action,
            @QueryParam("comment") String comment,
            @QueryParam("data") String data,
            @QueryParam("docType") String docType,
            @QueryParam("docUrl") String docUrl,
            @QueryParam("name") String name,
            @QueryParam("timerTokenId") String timerTokenId,
            @QueryParam("docId") String docId,
            
            // update action case,
            @QueryParam("dueDate") String dueDate,
            // javascript action case,
            @QueryParam("script") String script,
            // adhoc action case,
            @QueryParam("step") String step,
            // trigger action
            @QueryParam("id") String actionId,

            @QueryParam("federationMode") Boolean federationMode,
            @Context HttpHeaders headers, @Context HttpServletRequest req) {

        logger.entering(this.getClass().getName(), "postProcessInstanceActions");

        // Assigned only in the four branches handled locally; the two delegating branches leave it
        // null.
        BPDActionHandler actionHandler = null;
        Response response;
        try {
            if (instanceId == null || instanceId.isEmpty()) {
                throw new PathParameterNotSpecifiedException(new Object[] { "instanceId" });
            }
            
            if (action == null || action.isEmpty()) {
                throw new QueryParameterNotSpecifiedOrEmptyException(new Object[] { "action" });
            }

            logger.log(Level.FINE, "instanceId = " + instanceId);
            logger.log(Level.FINE, "action = " + action);

            // Parsed before dispatch, so even delegated actions fail here first on a non-numeric
            // id; the delegated methods then check and parse the same id again.
            BigDecimal id = new BigDecimal(instanceId);

            action = action.trim();
            // comment requires a non-empty comment, given to the handler through setComment after
            // construction and before handleAction.
            if (action.equals("comment")) {
                // input data check
                if (comment == null || comment.isEmpty()) {
                    throw new QueryParameterNotSpecifiedOrEmptyException(
                            new Object[] { "comment" });
                }
                logger.log(Level.FINE, "Input comment = " + comment);
                actionHandler = new AddCommentActionHandler(id);
                ((AddCommentActionHandler) actionHandler).setComment(comment);
                response = actionHandler.handleAction(); // returns custom json
                                                         // data
            } else if (action.equals("fireTimer")) {
                // input data check
                if (timerTokenId == null || timerTokenId.isEmpty()) {
                    throw new QueryParameterNotSpecifiedOrEmptyException(
                            new Object[] { "timerTokenId" });
                }
                
                // This FINE message is built only when FINE logging is enabled, because isLoggable
                // is checked first.
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Input timerTokenId = " + timerTokenId);
                }

                // setTimerTokenId must run before handleAction, because the handler searches the
                // instance's execution tree for the token with this id.
                actionHandler = new FireTimerActionHandler(id);
                ((FireTimerActionHandler) actionHandler).setTimerTokenId(timerTokenId);
                response = actionHandler.handleAction(); // returns custom json
                                                         // data
            } else if (action.equals("addDocument")) {
                // input data check
                if (name == null || name.isEmpty()) {
                    throw new QueryParameterNotSpecifiedOrEmptyException(new Object[] { "name" });
                }
                logger.log(Level.FINE, "Input name = " + name);

                if (docType == null || docType.isEmpty()) {
                    throw new QueryParameterNotSpecifiedOrEmptyException(
                            new Object[] { "docType" });
                }
                logger.log(Level.FINE, "Input docType = " + docType);

                actionHandler = new AddDocumentActionHandler(id, req);
                ((AddDocumentActionHandler) actionHandler).set(name, docType,
                        docUrl, data);
                response = actionHandler.handleAction(); // returns custom json
                                                         // data
            } else if (action.equals("updateDocument")) {
                // note this action is also available as a PUT method
                if (docId == null || docId.isEmpty()) {
                    throw new QueryParameterNotSpecifiedOrEmptyException(new Object[] { "docId" });
                }
                logger.log(Level.FINE, "Input docId = " + docId);
                actionHandler = new UpdateDocumentActionHandler(id, req);
                ((UpdateDocumentActionHandler) actionHandler).set(docId, docUrl,
                        data);
                response = actionHandler.handleAction(); // returns custom json
                                                         // data
            } else if (action.equals("deleteDocument")) {
                // The trimmed action is passed on. The DELETE method validates and trims again,
                // and it returns its own response, including its own error responses, because it
                // catches its exceptions itself.
                response = processBPDAction(instanceId, action, docId, federationMode, headers);
            } else {
                // remaining actions are handled by the PUT variant
                response = processBPDAction(instanceId, dueDate, action, script, step, docId,
                    data, docUrl, actionId, req, federationMode, headers);
            }
        } catch (Exception e) {
            // Reached only by failures in this method's own checks and branches; the delegated
            // calls return error responses rather than throwing.
            response = RestHelper.getExceptionResponse(e, headers,
                    federationMode);
        } finally {
            logger.exiting(this.getClass().getName(),
                    "postProcessInstanceActions");
        }
        return response;
    }
    
}
