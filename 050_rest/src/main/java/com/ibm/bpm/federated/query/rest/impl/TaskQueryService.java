/*
 * Serves the task search REST calls. query checks the caller and refreshes the caller's cached
 * groups. It then builds an Elasticsearch request body step by step from the saved search, paging,
 * process app, interaction, query and search filters, selected and calculated fields, sort and
 * optional status counts. It runs that body over the indices of the enabled federated systems and
 * writes the hits as JSON. The helpers share per-request instance fields such as size, offset,
 * workingFields and returnFields, so they must run in the order query calls them. Group lists are
 * cached per user in a static map and refreshed now or in the background, depending on their age.
 */
package com.ibm.bpm.federated.query.rest.impl;

import static java.util.logging.Level.FINE;
import static java.util.logging.Level.FINEST;

import com.ibm.bpm.federated.config.spi.Field;
import com.ibm.bpm.federated.config.spi.FieldType;
import com.ibm.bpm.federated.config.spi.HttpStatusCode;
import com.ibm.bpm.federated.config.spi.MultiField;
import com.ibm.bpm.federated.config.spi.Operator;
import com.ibm.bpm.federated.config.spi.SortOrder;
import com.ibm.bpm.federated.config.spi.TaskField;
import com.ibm.bpm.federated.query.rest.blueprint.RestConfigReference;
import com.ibm.bpm.federated.query.rest.filter.ParamHandlerFactory;
import com.ibm.bpm.federated.query.rest.filter.QueryValidationException;
import com.ibm.bpm.federated.query.rest.filter.SavedSearch;
import com.ibm.bpm.federated.query.rest.filter.SearchConstants;
import com.ibm.bpm.federated.query.rest.filter.constraint.Constraint;
import com.ibm.bpm.federated.query.rest.filter.constraint.ConstraintBuilder;
import com.ibm.bpm.federated.query.rest.resources.Message;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.SecurityContext;

import org.elasticsearch.ElasticsearchException;
import org.elasticsearch.action.search.SearchPhaseExecutionException;
import org.elasticsearch.action.search.SearchRequest;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.action.search.SearchType;
import org.elasticsearch.action.search.ShardSearchFailure;
import org.elasticsearch.client.Requests;
import org.elasticsearch.indices.IndexMissingException;
import org.elasticsearch.search.SearchHit;
import org.elasticsearch.search.SearchHitField;
import org.elasticsearch.search.SearchParseException;
import org.elasticsearch.search.aggregations.Aggregation;
import org.elasticsearch.search.aggregations.bucket.MultiBucketsAggregation;
import org.elasticsearch.search.aggregations.bucket.terms.Terms;

public class TaskQueryService extends QueryServiceBase implements SearchConstants {
    public static final String COPYRIGHT = "Copyright IBM Corporation 2014, 2016.";

    private static final String CLASS_NAME = TaskQueryService.class.getName();
    private final static Logger logger = Logger.getLogger(CLASS_NAME);

    /**
     * Page size used as the size key of the request body. processPage overwrites it from the
     * request or the saved search, and otherwise 25 stays in place.
     */
    protected long size = 25;
    /**
     * -1 means the saved search gave no size. processSavedSearch sets it, and processPage uses it
     * only when the request has no size parameter.
     */
    protected long savedsearchSize = -1;
    /**
     * Start of the page, sent as the from key. It stays 0 unless the request gives an offset.
     */
    protected long offset = 0;
    /**
     * Interaction filter stored in the saved search. processInteractionFilter falls back to it
     * when the request names none.
     */
    protected String savedsearchInteractionFilter = null;

    /**
     * Shared by every instance and keyed by user name, so a user's group cache age outlives a
     * single request. processGroups does its get-then-put inside a synchronized block on this map,
     * so two first requests of the same user end up with one CacheLife, which then serves as that
     * user's lock.
     */
    protected static final Map<String, CacheLife> UserGroupsLookupAge = new ConcurrentHashMap<String, CacheLife>();
    /**
     * Maximum age of the cached groups. It is compared with differences of
     * System.currentTimeMillis values in processGroups.
     */
    protected long refreshCacheTime = RestConfigReference.getCacheRefreshTime();
    /**
     * Age below which the cached groups are used with no refresh at all, as a percentage of
     * refreshCacheTime. With a refresh time of 1000 and a percentage of 75, the value is 1000 *
     * 0.75 = 750, and ages from 750 up to 1000 use the cache but start a background fetch.
     */
    protected long prefetchPercent = (int) (refreshCacheTime * ((RestConfigReference.getPercentPrefetchRefresh() / 100f)));
    /**
     * CacheLife of the current user, set by processGroups. getGroupsSync and getGroupsAsync read
     * it, so they only work after processGroups has set it.
     */
    protected CacheLife userCacheInfo = null;

    /**
     * True when the search definition comes from the request payload. It also keeps the query name
     * out of the response.
     */
    protected boolean adHocSearch = false;
    /**
     * Set only when a stored saved search was found by id or by name.
     */
    protected boolean savedSearching = false;

    /**
     * Name reported under the query key of the response. The default search uses its fixed list
     * name here.
     */
    protected String queryNameString = null;

    /**
     * Sort list of the saved search, used by processSortFields when the request gives no sort.
     */
    protected String savedSearchSortFieldsString = null;

    /**
     * fields returned in each result item
     */
    protected FieldListMap returnFields = new FieldListMap();

    /**
     * work list of fields used. Note: Start with the default list and add any fields from the saved search as need to allow
     * the search to work NOTE: these are the field name that can be return name
     */
    protected FieldListMap workingFields = new FieldListMap();
    /**
     * Set only when the saved search listed its own fields, rather than falling back to config or
     * default fields.
     */
    protected boolean workingFieldsFromSavedSearchOnly = false;

    /**
     * Passed to every retrieval agent call and group lookup, so they know whether the user group
     * filter cache is on.
     */
    protected boolean userGroupFilterCacheEnabled = RestConfigReference.getUserGroupFilterCacheEnabled();

    /**
     * Answers an OPTIONS request with an empty JSON body after processCORS works on the request
     * and response headers. Any failure is recorded through FFDCFilter and returned as a
     * CWMFS4020E error response instead of being thrown.
     */
    protected void options(SecurityContext secContext, HttpHeaders headers, HttpServletRequest pRequest, HttpServletResponse pResponse) {
        long start = System.currentTimeMillis();
        String METHOD_NAME = "options";
        logger.entering(CLASS_NAME, METHOD_NAME);

        JSONObject json = new JSONObject();
        FederatedException ex;

        try {
            processCORS(headers, pResponse);
            completeResponse(pResponse, json);

            long end = System.currentTimeMillis();
            if (logger.isLoggable(FINE))
                logger.fine(" *-*-* END OPTIONS  >>>>> username is " + userName + "  TOOK:" + (end - start));

            logger.exiting(CLASS_NAME, METHOD_NAME);
        } catch (Exception e) {
            FFDCFilter.processException(e, CLASS_NAME, "1015", this, new Object[] { e.getClass().getName(), e });
            String[] items = { e.getMessage() };
            ex = new FederatedException("CWMFS4020E", items);
            ex.setStackTrace(e.getStackTrace());
            logger.fine("Exception:" + ex.getMessage());
            buildErrorResponse(ex, pResponse);
        }
    }

    /**
     * Runs one task search and writes either the result JSON or an error response. Every exception
     * ends in buildErrorResponse, so nothing is thrown to the caller. The steps fill instance
     * fields in turn: for example, processSavedSearch sets savedsearchSize before processPage
     * reads it, and it fills workingFields before processSelectedFields and processSortFields
     * check names against that list.
     */
    protected void query(SecurityContext secContext, HttpHeaders headers, HttpServletRequest pRequest, HttpServletResponse pResponse, String pAppId,
                         String pSearch, boolean pAdHoc, String processType, String pSystemID, String pInteractionFilter, String pInteractionFilterName,
                         String pfieldsString, String pQueryFilter, String pProcessAppName,
                         String pSortFields, String pOffset, String pSize, String pIdentifierList, String pSearchFilter, Boolean pIdsOnly, Boolean tallySums) {
        long start = System.currentTimeMillis();
        String METHOD_NAME = "query";
        logger.entering(CLASS_NAME, METHOD_NAME);
        FederatedException ex = null;
        Boolean zeroRecords = false;
        JSONObject outputFormat = new JSONObject();

        try {
            // A missing caller stops the request with a forbidden error before any user state is
            // set. The FederatedException is caught below and turned into the response.
            if (secContext == null || secContext.getUserPrincipal() == null) {
                ex = new FederatedException("CWMFS4031E", HttpStatusCode.STATUS_FORBIDDEN,
                        FederatedException.Type.NoSuchUserException);
                logger.severe(ex.getMessage());
                throw ex;
            }
            userName = secContext.getUserPrincipal().getName();
            if (logger.isLoggable(FINE))
                logger.fine(" *-*-* START NEW QUERY  >>>>> username is " + userName + " admin role=" + inAdminSharedRole);
            // Set before processSavedSearch, which reads it to choose between the request payload
            // and a stored search.
            adHocSearch = pAdHoc;
            processRoles(secContext);
            processLocale(pRequest);
            processHeaders(headers, pRequest);

            // params backs the ParamHandlerFactory that supplies script parameters to
            // processCalculatedFields.
            HashMap<String, Object> params = new HashMap<String, Object>();
            ParamHandlerFactory paramFactory = new ParamHandlerFactory(params);

            processSystemStatus();

            verifyIndexes();
            processCORS(headers, pResponse);
            getKnownFields();
            // When a field mapping is missing, the sort step below is skipped entirely and no sort
            // key is sent.
            boolean allFieldsMapped = getAllFieldMappings();
            processSystemID(pSystemID);
            // Reuses or refreshes the user's cached group lists before any filter is built. A
            // failed wait for a running group fetch ends the request here with an error.
            processGroups();

            // ///////////////////////////////////////////////////////////////////////
            // build a hierarchical JSONObject to represent the JSON Query String
            // which will be sent to Elastic Search
            // ///////////////////////////////////////////////////////////////////////
            JSONArray filterArray = addFilterBase(addFilteredBase(outputFormat));
            // filterArray collects every filter clause added by the following steps. The saved
            // search conditions go in first.
            processSavedSearch(pSearch, pRequest, filterArray);
            // Must come after processSavedSearch, so a saved search size can stand in for a
            // missing size parameter.
            processPage(pOffset, pSize, outputFormat);
            processProcessAppName(pProcessAppName, filterArray);
            // True only for the CHECK_COMPLETED interaction. It suppresses both the status counts
            // aggregation and the reading of its buckets below.
            zeroRecords = processInteractionFilter(pInteractionFilter, pInteractionFilterName, filterArray);
            if (logger.isLoggable(FINE))
                logger.fine("zeroCounts:" + zeroRecords);
            processQueryFilter(pQueryFilter, filterArray);
            if (logger.isLoggable(FINE) && pSearchFilter != null) {
                logger.fine("searchFilter ==>" + pSearchFilter + "<==");
            }
            // The free-text search filter is applied to the _all field. Saved search full-text
            // conditions call the same method with a specific field and false as the last
            // argument.
            processSearchFilter(pSearchFilter, filterArray, "_all", true);
            // Selected fields decide returnFields, which the calculated and source field steps and
            // addNextItem all read, so this step must come before them.
            processSelectedFields(pfieldsString, outputFormat);
            processCalculatedFields(outputFormat, paramFactory);
            processSourceFields(outputFormat);
            if (allFieldsMapped)
                processSortFields(pSortFields, outputFormat);
            // A null tallySums is treated as false, so no counts are requested and no stats object
            // is written.
            if (tallySums == null)
                tallySums = false;
            if (tallySums && !zeroRecords) {
                processCounts(outputFormat);
            }

            // Runs after processSortFields, because the sort checks can disable systems.
            checkIfNoSystemsEnabled(federatedSystemList);
            // /////////////////////////////////////////////
            // get the indices we are allowed to see
            // ////////////////////////////////////////////
            List<String> indices = new ArrayList<String>();
            // Only systems still enabled after the sort checks are searched, since
            // checkIndexesForField can disable an index that lacks a sort field.
            for (FederatedSystemDataObject nextSystem : federatedSystemList) {
                if (nextSystem.isEnabled()) {
                    indices.add(nextSystem.getIndexName());
                }
            }

            if (logger.isLoggable(FINE))
                logger.fine("jsonString:" + outputFormat.serialize());
            if (logger.isLoggable(FINE))
                logger.fine("allowed indexes:" + indices);

            int nbrAttempts = 0;
            // Allows one retry. The first IllegalAccessError fetches the client again, and the
            // second fails the query.
            int maxAttempts = 2;
            SearchResponse response = null;

            // The loop ends on success or when an exception escapes. After maxAttempts, an
            // IllegalAccessError fails the query with CWMFS4020E.
            while (true) {
                nbrAttempts++;
                try {

                    // Searches only documents of type task in the allowed indices with
                    // QUERY_THEN_FETCH, using outputFormat as the whole request body.
                    SearchRequest searchRequest = Requests.searchRequest().indices(indices.toArray(new String[indices.size()])).types("task").searchType(SearchType.QUERY_THEN_FETCH).source(outputFormat);
                    response = getClient().search(searchRequest).actionGet();

                    // //////////////////////////////////////////////////////////////
                    // handle any shard failures first.
                    // //////////////////////////////////////////////////////////////
                    ShardSearchFailure[] sharedFailures = response.getShardFailures();
                    // Any shard failure fails the whole query, even if other shards answered. The
                    // CWMFS4017E exception carries the class name of the first failure and is not
                    // an IllegalAccessError, so it leaves the loop and reaches the
                    // FederatedException handler.
                    if (sharedFailures != null && sharedFailures.length != 0) {
                        ShardSearchFailure firstEx = sharedFailures[0];
                        ex = new FederatedException("CWMFS4017E",
                                firstEx.getClass().getName());
                        FFDCFilter.processException(ex, CLASS_NAME, "1102", this, new Object[] { sharedFailures, ex.getClass().getName(), ex });
                        logger.fine("sharedSearchFailure:" + firstEx);
                        throw ex;
                    }
                    // The loop ends here only after a response without shard failures.
                    break;
                } catch (IllegalAccessError e) {
                    // fetch the client again and retry the search
                    FFDCFilter.processException(e, CLASS_NAME, "1102", this, new Object[] { e.getClass().getName(), e });
                    logger.fine("IllegalAccessError:" + e.toString());
                    if (nbrAttempts < maxAttempts) {
                        getClient();
                    } else {
                        throw new FederatedException("CWMFS4020E", HttpStatusCode.STATUS_INTERNAL_ERROR, FederatedException.Type.UnexpectedFailureException, e.getClass().getName());
                    }
                }
            }

            // totalHits counts every match, while the hit list holds only the requested page.
            long totalHits = response.getHits().totalHits();
            if (logger.isLoggable(FINE))
                logger.fine("HITS:" + totalHits);
            // /////////////////////////////////////////
            // process the hits
            // /////////////////////////////////////////
            JSONArray items = new JSONArray();
            if (totalHits > 0) {
                // Each hit becomes one item, in the order Elasticsearch returned them, which
                // follows the sort built by processSortFields when one was added.
                for (SearchHit hit : response.getHits()) {
                    addNextItem(items, hit);
                }
            }

            long onTrackTask = 0;
            long overdueTask = 0;
            long atRiskTask = 0;

            // Reads the document counts of the stats buckets requested by processCounts. Only the
            // keys overdue, atrisk and ontrack are used. Any other bucket is ignored, and a
            // missing bucket leaves its count at 0.
            if (tallySums && !zeroRecords && response.getAggregations() != null) {
                for (Aggregation nextAgg : response.getAggregations().asList()) {
                    if (nextAgg.getName().equals("stats")) {
                        if (logger.isLoggable(FINE))
                            logger.fine("Aggregation 'stats' found");
                        // processCounts requested stats as a terms aggregation, so it is cast to
                        // Terms to read its buckets.
                        Terms stats = (Terms) nextAgg;
                        for (MultiBucketsAggregation.Bucket entry : stats.getBuckets()) {
                            String keyAsString = entry.getKey();
                            if (logger.isLoggable(FINE))
                                logger.fine("BUCKET:" + keyAsString + "  count:" + entry.getDocCount());
                            if (keyAsString.equals("overdue")) {
                                overdueTask = entry.getDocCount();
                            } else if (keyAsString.equals("atrisk")) {
                                atRiskTask = entry.getDocCount();
                            } else if (keyAsString.equals("ontrack")) {
                                onTrackTask = entry.getDocCount();
                            }
                        }
                    }
                }
            }
            JSONObject json = new JSONObject();
            JSONArray fedObjs = new JSONArray();
            json.put("federationResult", fedObjs);
            // Lists every system marked to show, whether or not it was enabled for this search.
            for (FederatedSystemDataObject nextSystem : federatedSystemList) {
                if (nextSystem.isShow()) {
                    fedObjs.add(federatedSystem2Map(nextSystem));
                }
            }

            addFeildDescriptions(returnFields, json);
            json.put("items", items);
            // With offset 50, a requested size of 25 and 60 matches, totalCount is 60, size is 10
            // and requestedSize is 25, because size counts the items actually returned.
            json.put("totalCount", totalHits);
            json.put("offset", offset);
            json.put("size", items.size());
            json.put("requestedSize", size);
            json.put("identifier", TaskField.getIdentifier());
            json.put("entityTypeName", TaskField.getEntityTypeName());
            // Ad hoc searches have no stored name, so the query key is written only for stored or
            // default searches.
            if (!adHocSearch) {
                json.put("query", queryNameString);
            }
            json.put("queryExecuteTime", getCurrentTimeStamp());

            if (tallySums) {
                JSONObject stats = new JSONObject();
                json.put("stats", stats);
                // open is the sum of the three bucket counts, while total is the full hit count,
                // so the two differ when some tasks fall in none of those buckets.
                stats.put("open", (onTrackTask + overdueTask + atRiskTask));
                stats.put("onTrack", onTrackTask);
                stats.put("overdue", overdueTask);
                stats.put("atRisk", atRiskTask);
                stats.put("total", totalHits);
            }
            completeResponse(pResponse, json);
            long end = System.currentTimeMillis();
            if (logger.isLoggable(FINE))
                logger.fine(" *-*-* END QUERY  >>>>> username is " + userName + "  TOOK:" + (end - start) + "  hits:" + totalHits);

            logger.exiting(CLASS_NAME, METHOD_NAME);

        } catch (SearchParseException e) {
            // The specific Elasticsearch exceptions are caught before ElasticsearchException, so
            // each keeps its own message id and HTTP status. A missing index maps to not found,
            // and the other cases map to an internal error.
            FFDCFilter.processException(e, CLASS_NAME, "1001", this, new Object[] { e.getClass().getName(), e });
            String[] items = { "SearchParseException" + e.getDetailedMessage() };
            ex = new FederatedException("CWMFS4007E", HttpStatusCode.STATUS_INTERNAL_ERROR, FederatedException.Type.UnexpectedFailureException, items);
            ex.setStackTrace(e.getStackTrace());
            logger.fine(e.getMessage());
            buildErrorResponse(ex, pResponse);
        } catch (SearchPhaseExecutionException e) {
            FFDCFilter.processException(e, CLASS_NAME, "1002", this, new Object[] { e.getClass().getName(), e });
            String[] items = { e.getDetailedMessage() };
            ex = new FederatedException("CWMFS4007E", HttpStatusCode.STATUS_INTERNAL_ERROR, FederatedException.Type.UnexpectedFailureException, items);
            ex.setStackTrace(e.getStackTrace());
            logger.fine("SearchPhaseExecutionException:" + ex.getMessage());
            buildErrorResponse(ex, pResponse);
        } catch (IndexMissingException e) {
            FFDCFilter.processException(e, CLASS_NAME, "1003", this, new Object[] { e.getClass().getName(), e });
            ex = new FederatedException("CWMFS4015E", HttpStatusCode.STATUS_NOT_FOUND, FederatedException.Type.UnexpectedFailureException,
                    e.getClass().getName());
            ex.setStackTrace(e.getStackTrace());
            logger.severe("IndexMissingException:" + ex.getMessage());
            buildErrorResponse(ex, pResponse);
        } catch (ElasticsearchException e) {
            FFDCFilter.processException(e, CLASS_NAME, "1004", this, new Object[] { e.getClass().getName(), e });
            ex = new FederatedException("CWMFS4007E", HttpStatusCode.STATUS_INTERNAL_ERROR, FederatedException.Type.UnexpectedFailureException, e.getClass().getName());
            ex.setStackTrace(e.getStackTrace());
            logger.severe("ElasticsearchException:" + ex.getMessage());
            buildErrorResponse(ex, pResponse);
        } catch (FederatedException e) {

            // FederatedExceptions already carry their message id and status, so they go to the
            // response unchanged and are not recorded again through FFDCFilter.
            buildErrorResponse(e, pResponse);

        } catch (Exception e) {
            FFDCFilter.processException(e, CLASS_NAME, "1005", this, new Object[] { e.getClass().getName(), e });
            String[] items = { e.getMessage() };
            ex = new FederatedException("CWMFS4020E", HttpStatusCode.STATUS_INTERNAL_ERROR, FederatedException.Type.UnexpectedFailureException, items);
            ex.setStackTrace(e.getStackTrace());
            logger.severe("Exception:" + ex.getMessage());
            buildErrorResponse(ex, pResponse);
        }
        if (logger.isLoggable(FINE))
            logger.fine(" query method ending for " + userName);
    }

    /**
     * Turns one hit into a JSON item holding systemID and one key per return field, in the order
     * returnFields gives them. Values come from the stored fields requested by
     * processSourceFields, from the script fields of processCalculatedFields, or from a field
     * mapper working on the raw hit fields.
     */
    protected void addNextItem(JSONArray items, SearchHit hit) throws FederatedException {

        Map<String, SearchHitField> fields = hit.getFields();

        String indexName = hit.getShard().getIndex();
        String id = hit.getId();

        if (logger.isLoggable(FINE))
            logger.fine(" found task in index:" + indexName + ", with id=" + id);

        // /////////////////////////////////////////////////////////////////////////////
        // get the systemID of the federated system owning the index
        // /////////////////////////////////////////////////////////////////////////////
        String systemID = null;
        // The owning system is the first one whose index name equals the shard index of the hit.
        // When none matches, the systemID key is left out here.
        for (FederatedSystemDataObject nextSystem : federatedSystemList) {
            if (indexName.equals(nextSystem.getIndexName())) {
                systemID = nextSystem.getSystemID();
                break;
            }
        }

        JSONObject item = new JSONObject();

        if (systemID != null) {
            item.put("systemID", systemID);
        }

        for (Field nextField : returnFields.getFields()) {
            // Mapped fields compute their value from the hit fields through their mapper, and they
            // also write systemID just before that value.
            if (nextField.requiresFieldMapping()) {
                item.put("systemID", systemID);
                item.put(nextField.getFederatedName(), nextField.getFieldMapper().getValue(fields));
                continue;
            }
            if (nextField instanceof MultiField) {
                boolean isStringField = false;
                // For a multi field only the first typed sub-field present in the hit is used.
                // FieldType.EVAL_STRING is the type that addSortItemToList treats as the string field,
                // and its value is stored as a string.
                for (Field mfField : ((MultiField) nextField).getFields()) {
                    isStringField = false;
                    if (((MultiField) nextField).getFieldType().evalType == FieldType.EVAL_STRING) {
                        isStringField = true;
                    }
                    // A sub-field missing from the hit writes null under its own federated name
                    // before the loop moves on. The first sub-field that is found ends the loop.
                    if (addToItem(fields, item, mfField, isStringField)) {
                        break;
                    }
                }
            } else {
                // Plain and calculated fields are both read by indexed name, because
                // processCalculatedFields names each script field after the indexed name.
                addToItem(fields, item, nextField, false);
            }
        }
        items.add(item);
    } // addNextItem

    /**
     * Copies the value of a field from the hit into the item, or null when the hit lacks it.
     *
     * @return true when the field was found in the hit
     */
    private boolean addToItem(Map<String, SearchHitField> fields, JSONObject item, Field nextField, boolean isStringField) {
        boolean found = false;
        // Looked up by indexed name but stored under the federated name, so the response keys
        // follow the federated naming. Every field asked for becomes a key, with null standing for
        // a value absent from the hit.
        SearchHitField field = fields.get(nextField.getIndexedFieldName());
        if (field != null) {
            if (logger.isLoggable(FINEST)) {
                logger.logp(FINEST, CLASS_NAME, "addToItem",
                        "field:" + nextField.getFederatedName() + " found with value=" + field.getValue());
            }
            if (isStringField) {
                // toString turns a value of any type into text, so a string-typed multi field
                // always returns text.
                item.put(nextField.getFederatedName(), field.getValue().toString());
            } else {
                item.put(nextField.getFederatedName(), field.getValue());
            }
            found = true;
        } else {
            if (logger.isLoggable(FINEST)) {
                logger.logp(FINEST, CLASS_NAME, "addToItem",
                        "field:" + nextField.getFederatedName() + " not found");
            }
            item.put(nextField.getFederatedName(), null);
        }
        return found;
    }

    /**
     * Sets offset and size from the request. Text that is not an int is rejected with CWMFS4023E
     * or CWMFS4024E. Size comes from the request value first, then the saved search size, then the
     * current field value. Negative numbers parse but fail the final check: for example, an offset
     * of -5 gives CWMFS4004E. The checked values become the from and size keys of the request
     * body.
     */
    protected void processPage(String pOffset, String pSize, JSONObject json) throws FederatedException {

        FederatedException ex = null;
        if (pOffset != null) {
            try {
                offset = Integer.parseInt(pOffset);
            } catch (Exception e) {
                ex = new FederatedException("CWMFS4023E",
                        HttpStatusCode.STATUS_BAD_REQUEST,
                        FederatedException.Type.InvalidParameterException, pOffset);
                throw ex;
            }
        }
        if (pSize != null) {
            try {
                size = Integer.parseInt(pSize);
                logger.logp(FINE, CLASS_NAME, "processPage", " incoming size: " + size);
            } catch (Exception e) {
                ex = new FederatedException("CWMFS4024E",
                        HttpStatusCode.STATUS_BAD_REQUEST,
                        FederatedException.Type.InvalidParameterException, pSize);
                throw ex;
            }
        } else {
            if (savedsearchSize > -1) {
                size = savedsearchSize;
                logger.logp(FINE, CLASS_NAME, "processPage", " using saved search size: " + size);
            } else {
                logger.logp(FINE, CLASS_NAME, "processPage", " using default size: " + size);
            }
        }

        // Checked only after both values are set, so the error message can report both of them.
        if ((offset < 0) || (size < 0)) {
            ex = new FederatedException("CWMFS4004E",
                    HttpStatusCode.STATUS_BAD_REQUEST,
                    FederatedException.Type.InvalidParameterException, Long.toString(size), Long.toString(offset));
            throw ex;
        }

        json.put("size", size);
        json.put("from", offset);
    }

    /**
     * Adds an empty query object to the body and returns the must array that addBoolean creates
     * inside it, so callers can append query clauses.
     */
    protected JSONArray addQueryBase(JSONObject jsonObj) {
        JSONObject queryObj = new JSONObject();
        jsonObj.put("query", queryObj);
        return addBoolean(queryObj, "must");
    }

    /**
     * Chooses the search definition and seeds workingFields. Ad hoc searches read the definition
     * from the request payload. A null name or the default list name uses the known default fields
     * and returns early, which leaves all saved search state unset. Any other name is tried as a
     * numeric id and then as a name, and a search found neither way is a not found error.
     */
    private void processSavedSearch(String pSearch, HttpServletRequest pRequest, JSONArray filterArray) throws FederatedException {
        if (logger.isLoggable(FINE))
            logger.fine(" processSavedSearch Start with adhoc=" + adHocSearch);
        SavedSearch searchObj = null;

        if (adHocSearch) {
            searchObj = getSavedSearchFromPayload(pRequest, null, "adhoc", uniqueSecurityName);
            if (logger.isLoggable(FINE))
                logger.fine(" doing adhoc search");
        } else {
            if (pSearch == null || "IBM.DEFAULTALLTASKSLIST_75".equals(pSearch)) {
                if (logger.isLoggable(FINE))
                    logger.fine(" doing default search");
                queryNameString = "IBM.DEFAULTALLTASKSLIST_75";
                workingFields.addAll(knownFields.getDefaultFields());
                return;
            }

            try {
                // A name that is not a number throws NumberFormatException here and is then looked
                // up by name instead.
                searchObj = getSavedSearch(Long.parseLong(pSearch), uniqueSecurityName, inAdminSharedRole, true);
            } catch (NumberFormatException e) {
                if (logger.isLoggable(FINE))
                    logger.fine(" name is not an ID " + pSearch);
            }
            if (searchObj == null) {
                searchObj = getSavedSearch(pSearch, uniqueSecurityName);
            }
            if (searchObj == null) {
                throw new FederatedException("CWMFS4122E",
                        HttpStatusCode.STATUS_NOT_FOUND, FederatedException.Type.SavedSearchDefinitionNotFoundException,
                        pSearch);
            }
            savedSearching = true;
        }
        queryNameString = searchObj.getName();

        // The stored conditions become filter clauses before any request filter is added to the
        // same array.
        getSavedSearchQueryFilter(searchObj, filterArray);
        savedSearchSortFieldsString = searchObj.getSortFieldNames();
        // A null size is stored as -1, the value processPage reads as no saved size.
        if (searchObj.getSize() == null) {
            savedsearchSize = -1;
        } else {
            savedsearchSize = searchObj.getSize();
        }
        savedsearchInteractionFilter = searchObj.getInteractionFilter();

        // /////////////////////////////////////////////////////////////////////////////////////////
        // there are 3 cases in order of precedence.
        // a) a explicit set of field for the result
        // b) a default set of fields due to a config setting
        // c) the known default fields
        // /////////////////////////////////////////////////////////////////////////////////////////
        if (searchObj.getFields().size() > 0) {
            for (String item : searchObj.getFields()) {
                Field field = knownFields.getByFieldName(item);
                if (field == null) {
                    // Names the known fields lack still get a placeholder from getDummyField, so
                    // they stay on the working list.
                    field = getDummyField(item);
                }
                workingFields.addField(field);
            }
            workingFieldsFromSavedSearchOnly = true;
        } else {
            // Config default fields are used only when the config list exists and is not empty.
            if (RestConfigReference.getSavedSearchDefaultFields() != null && RestConfigReference.getSavedSearchDefaultFields().size() > 0) {
                for (String item : RestConfigReference.getSavedSearchDefaultFields()) {
                    Field field = knownFields.getByFieldName(item);
                    if (field == null) {
                        field = getDummyField(item);
                    }
                    workingFields.addField(field);
                }
            } else {
                workingFields.addAll(knownFields.getDefaultFields());
            }
        }
        // add the key fields as well
        workingFields.addAll(knownFields.getKeyFields());
    }

    /**
     * addIndexedBasedFilters
     * <p>
     * Adds a bool/should clause holding, for each enabled federated system, an indices filter for the index of that
     * system whose filter is the security filter of the system.
     *
     * @param jArray
     *            the JSONArray to add this to
     * @param interactionFilterName
     *            the interaction filter passed to each system
     */
    protected void addIndexedBasedFilters(JSONArray jArray, String interactionFilterName) {
        JSONObject bool = new JSONObject();
        jArray.add(bool);
        JSONObject boolBody = new JSONObject();
        bool.put("bool", boolBody);
        JSONArray boolArray = new JSONArray();
        boolBody.put("should", boolArray);
        // The result has the shape bool.should over indices clauses, one per enabled system, so a
        // task matches when it passes the filter of the system owning its index. no_match_filter
        // none keeps each clause from matching documents in any other index.
        for (FederatedSystemDataObject nextSystem : federatedSystemList) {
            if (nextSystem.isEnabled()) {
                JSONObject indicesParent = new JSONObject();
                boolArray.add(indicesParent);
                JSONObject index = new JSONObject();
                indicesParent.put("indices", index);
                index.put("index", nextSystem.getIndexName());
                index.put("no_match_filter", "none");

                JSONObject filter = new JSONObject();
                index.put("filter", filter);
                // The filter body of the system is wrapped in bool, which is why
                // getJSONforFederatedSystem returns the inside of a bool clause.
                filter.put("bool", getJSONforFederatedSystem(interactionFilterName, nextSystem));
            }
        }
    }

    /**
     * getJSONforFederatedSystem - gets the index based security filter of a federated system from its retrieval
     * agent, passing the filter name, the user name and, when the system uses local groups, the groups of the user.
     *
     * @param name
     *            - name of the filter to use
     * @param system
     *            - the federated system
     * @return - a JSONObject represented the indexed base security filter, or a filter matching nothing on failure
     */
    protected JSONObject getJSONforFederatedSystem(String name, FederatedSystemDataObject system) {
        // Any failure is recorded and a bool filter matching nothing is returned, so that system
        // contributes no results.
        try {

            Map<String, Object> parms = new HashMap();
            parms.put("filterName", name);
            parms.put("userName", userName);
            List<String> authParmGroups;
            // Only systems using local groups send groups. Those groups are read from localGroups
            // after getIndexedLocalGroups runs for this index and user, and other systems get an
            // empty list.
            if (system.isUseLocalGroups()) {
                getIndexedLocalGroups(system.getIndexName(), userName);
                authParmGroups = localGroups;
            } else {
                authParmGroups = new ArrayList<String>();
            }
            parms.put("groupNames", authParmGroups);
            parms.put("userGroupFilterCacheEnabled", userGroupFilterCacheEnabled);
            // The retrieval agent returns the filter as text, which is parsed into JSON here. A
            // parse failure falls through to the deny-all result like any other exception.
            return JSONObject.parse(QueryServiceBase.getRetrievalAgent(system.getId()).getIndexAuthFilter(system.getId(), parms));
        } catch (Exception e) {
            FFDCFilter.processException(e, CLASS_NAME, "1103", this, new Object[] { e.getClass().getName(), e });
        }
        // The fallback body is must_not match_all, which, once wrapped in bool, matches no
        // document.
        JSONObject matchAll = new JSONObject();
        matchAll.put("match_all", new JSONObject());
        JSONObject denyAll = new JSONObject();
        denyAll.put("must_not", matchAll);
        return denyAll;

    }

    // ////////////////////////////////////////////////////////////
    // add select field
    // ///////////////////////////////////////////////////////////
    protected void processSourceFields(JSONObject jsonObj) {
        // Lists the stored fields Elasticsearch returns for each hit, which addNextItem later
        // reads. Multi fields request every sub-field, and mapped fields request the source fields
        // of their mapper when it names any. Calculated fields request nothing because their value
        // comes from script_fields, and every other field requests its indexed name.
        JSONArray fields = new JSONArray();
        jsonObj.put("fields", fields);
        for (Field nextField : returnFields.getFields()) {
            if (nextField instanceof MultiField) {
                for (Field mfField : ((MultiField) nextField).getFields()) {
                    fields.add(mfField.getIndexedFieldName());
                }
            } else {
                if (nextField.requiresFieldCalculation() || nextField.requiresFieldMapping()) {
                    if (nextField.requiresFieldMapping() && nextField.getFieldMapper().getMapperFieldNames() != null) {
                        for (String nextMapperField : nextField.getFieldMapper().getMapperFieldNames()) {
                            fields.add(nextMapperField);
                        }
                    }
                } else {
                    fields.add(nextField.getIndexedFieldName());
                }
            }
        }
    }

    /**
     * Adds a script_fields entry, keyed by indexed name, for each return field that needs
     * calculation, so Elasticsearch computes the value for each hit. The script_fields object is
     * added only once a calculated field is found, so a request without such fields has no
     * script_fields key.
     */
    protected void processCalculatedFields(JSONObject jsonObj, ParamHandlerFactory pFactory) {
        if (logger.isLoggable(FINE))
            logger.fine(" processCalculatedFields Start");
        boolean addedCalcFields = false;
        JSONObject calcFields = new JSONObject();
        for (Field nextField : returnFields.getFields()) {
            if (nextField.requiresFieldCalculation()) {
                if (!addedCalcFields) {
                    addedCalcFields = true;
                    calcFields = new JSONObject();
                    jsonObj.put("script_fields", calcFields);
                }
                JSONObject calcField = new JSONObject();
                calcFields.put(nextField.getIndexedFieldName(), calcField);
                calcField.put("script", nextField.getFieldScript());

                // Parameters from the handler of the field are attached only when the handler
                // returns a non-empty map.
                Map<String, Object> params = pFactory.getHandler(nextField).handle();
                if (params != null && params.size() > 0) {
                    JSONObject paramsObj = new JSONObject();
                    calcField.put("params", paramsObj);

                    paramsObj.putAll(params);
                }

                if (logger.isLoggable(FINE))
                    logger.fine(" processCalculatedFields added " + nextField.getIndexedFieldName() +
                            " with script:" + nextField.getFieldScript());

            }
        }
        if (logger.isLoggable(FINE))
            logger.fine(" processCalculatedFields End");
    }

    private void processProcessAppName(String pProcessAppName, JSONArray pFilterArray) throws FederatedException {
        if (logger.isLoggable(FINE))
            logger.fine(" processAppName:" + pProcessAppName);
        // A null name adds nothing. Otherwise tasks must match the name on the process app acronym
        // string field, with the and operator passed to addMatchFilter.
        if (pProcessAppName == null) {
            return;
        }

        addMatchFilter(pFilterArray, "process.processappacronym.string", pProcessAppName, "and", null);

    }

    /**
     * Resolves the interaction filter and adds the per-system security filters for it. The named
     * filter comes first, then the raw filter parameter, then the saved search setting, then
     * BROWSE_ALL. Names are compared with the five accepted values ignoring case, so browse_all is
     * accepted, and any other value is a bad request. Returns true only for CHECK_COMPLETED.
     */
    protected boolean processInteractionFilter(String arg_interationFilter, String pInteractionFilterName, JSONArray filterArray) throws FederatedException {
        String interationFilter = arg_interationFilter;
        boolean checkCompleted = false;

        if (pInteractionFilterName != null) {
            try {
                // A name that is an Interaction constant is turned into its filter value by
                // SavedSearch. valueOf throws for any other name, which is then used as given, so
                // a non-null name overrides the raw parameter either way.
                SavedSearch.Interaction fi = SavedSearch.Interaction.valueOf(pInteractionFilterName);
                if (fi != null) {
                    interationFilter = SavedSearch.getInteractionFilter(fi);
                } else {
                    interationFilter = pInteractionFilterName;
                }
            } catch (Exception e) {
                interationFilter = pInteractionFilterName;
            }
        }

        // fall back to the saved search setting, then to browse all
        if (interationFilter == null) {
            if (savedsearchInteractionFilter != null) {
                interationFilter = savedsearchInteractionFilter;
                if (logger.isLoggable(FINE))
                    logger.fine("incoming Interaction Filter parameter was not found ...using saved search setting of " + interationFilter);
            } else {
                interationFilter = "BROWSE_ALL";
                if (logger.isLoggable(FINE))
                    logger.fine("Interaction Filter found not set ...defaulting to INTERACTION_FILTER_BROWSE_ALL");
            }
        }
        if ("WORK_ON".equalsIgnoreCase(interationFilter) || "WORK_ON_ACTIVE".equalsIgnoreCase(interationFilter)) {
            if (logger.isLoggable(FINE))
                logger.fine("found INTERACTION_FILTER_WORK_ON");
        } else if ("ASSESS_AVAILABLE".equalsIgnoreCase(interationFilter)) {
            if (logger.isLoggable(FINE))
                logger.fine("found INTERACTION_FILTER_ASSESS_AVAILABLE");
        } else if ("ASSESS_AND_WORK_ON".equalsIgnoreCase(interationFilter)) {
            if (logger.isLoggable(FINE))
                logger.fine("found INTERACTION_FILTER_ASSESS_AND_WORK_ON");
        } else if ("CHECK_COMPLETED".equalsIgnoreCase(interationFilter)) {
            if (logger.isLoggable(FINE))
                logger.fine("found INTERACTION_FILTER_CHECK_COMPLETED");
            checkCompleted = true;
        } else if ("BROWSE_ALL".equalsIgnoreCase(interationFilter)) {
            if (logger.isLoggable(FINE))
                logger.fine("found INTERACTION_FILTER_BROWSE_ALL");
        } else {
            logger.fine(" did not find a valid INTERACTION FILTER");
            throw new FederatedException("CWMFS4003E",
                    HttpStatusCode.STATUS_BAD_REQUEST, FederatedException.Type.InvalidParameterException,
                    interationFilter);
        }
        // Every accepted filter, BROWSE_ALL included, still adds the security filters, which are
        // built for the resolved filter name.
        addIndexedBasedFilters(filterArray, interationFilter);
        return checkCompleted;
    }

    /**
     * Parses the filter text against workingFields with the default locale and appends the first
     * resulting constraint as a JSON clause. A null filter adds nothing. A null constraint list,
     * or any failure other than QueryValidationException, becomes CWMFS4109E, a bad request. A
     * QueryValidationException is logged and rethrown as it is.
     */
    protected void processQueryFilter(String queryFilter, JSONArray filterArray) throws FederatedException {
        if (queryFilter != null) {
            try {
                Map<String, String> parameters = new HashMap<String, String>();
                List<Locale> localeList = new ArrayList<Locale>();
                localeList.add(Locale.getDefault());
                List<Constraint> constraints = QueryParser.prepareQueryConstraints("none", queryFilter, parameters, "user", localeList, workingFields);

                if (constraints == null) {
                    throw new QueryValidationException("CWMFS4109E", queryFilter);
                }

                filterArray.add(constraints.get(0).toJSON());

            } catch (QueryValidationException qve) {
                logger.warning("Query parse error:" + qve.getErrorMessage(Locale.getDefault()));
                throw qve;
            } catch (Exception e) {
                if (logger.isLoggable(FINE))
                    logger.fine("Query parse error:" + e.getMessage());
                throw new FederatedException("CWMFS4109E",
                        HttpStatusCode.STATUS_BAD_REQUEST, FederatedException.Type.InvalidQuerySearchFilterException,
                        e.getClass().getName());
            }
        }
    }

    /**
     * Builds returnFields from a comma list where spaces around commas are ignored, so DUE ,
     * PRIORITY gives DUE and PRIORITY. systemID is skipped in any letter case because addNextItem
     * writes it itself. A name on workingFields is accepted, a known field missing from
     * workingFields is CWMFS4042E, and an unknown name is CWMFS4041E. Without a list, all working
     * fields are returned.
     */
    protected void processSelectedFields(String pFieldString,
                                         JSONObject pJSONobject) throws FederatedException {
        if (pFieldString != null) {
            if (logger.isLoggable(FINE))
                logger.fine("selectedFields:" + pFieldString);
            for (String nextName : Arrays.asList(pFieldString.split("\\s*,\\s*"))) {
                if (nextName.equalsIgnoreCase("systemID")) {
                    if (logger.isLoggable(FINE))
                        logger.fine("not adding identifiers to list found systemID");
                    continue;
                }
                Field field = workingFields.getByFieldName(nextName);
                if (field != null) {
                    if (logger.isLoggable(FINE))
                        logger.fine("selected fieldName found on working list :" + nextName);
                    returnFields.addField(field);
                    continue;
                }
                if (knownFields.getByFieldName(nextName) != null) {
                    if (logger.isLoggable(FINE))
                        logger.fine("selected fieldName was not found on working list :" + nextName);
                    throw new FederatedException("CWMFS4042E",
                            HttpStatusCode.STATUS_BAD_REQUEST,
                            FederatedException.Type.SelectedAttributesInvalidException, nextName);
                }
                if (logger.isLoggable(FINE))
                    logger.fine("selected fieldName was not found to be a valid field :" + nextName);
                throw new FederatedException("CWMFS4041E",
                        HttpStatusCode.STATUS_BAD_REQUEST,
                        FederatedException.Type.SelectedAttributesInvalidException, nextName);
            }

        } else {
            if (logger.isLoggable(FINE))
                logger.fine("no selectedFields using default from workingfields");
            for (Field nextField : workingFields.getFields()) {
                returnFields.addField(nextField);
            }
        }

        // Key fields of the known fields are added in every case, after the selected ones.
        for (Field nextField : knownFields.getFields()) {
            if (nextField.isKeyField()) {
                returnFields.addField(nextField);
            }
        }
    }

    /**
     * process the passed in sort string and verify its content. If its good, then apply it to the sortField list for
     * later processing.
     *
     * <pre>
     *
     *  passedIn List &lt;= Part1 SortSpace? &gt; Part2 &lt;=Part1 Sort Comma &gt;  Part2
     *
     *
     *      SortSpace    = \s+
     *       SortComma    = \s*,\s*
     * </pre>
     *
     * @param pSortFields
     *            - A list of sortFields and optionally their sort direction.
     * @param jo
     *            - the query object receiving the sort
     * @throws FederatedException
     */
    protected void processSortFields(String pSortFields, JSONObject jo) throws FederatedException {

        // userSpecifiedSorts limits the name checks below to sorts from the request.
        // createSortField is true only for the built-in DUE,PRIORITY list, and it turns a missing
        // index field into a dropped sort entry instead of a disabled index.
        boolean userSpecifiedSorts = true;
        boolean createSortField = false;
        String sortFieldList = pSortFields;

        if (sortFieldList == null) {
            userSpecifiedSorts = false;
            if (savedSearchSortFieldsString != null) {
                sortFieldList = savedSearchSortFieldsString;
                if (logger.isLoggable(FINE))
                    logger.fine("using saved search sort list  ==>" + sortFieldList + "<==");
            } else {
                sortFieldList = "DUE,PRIORITY";
                createSortField = true;
                if (logger.isLoggable(FINE))
                    logger.fine("using default sort list  ==>" + sortFieldList + "<==");
            }
        } else {
            if (logger.isLoggable(FINE))
                logger.fine("using user sort list  ==>" + sortFieldList + "<==");
        }

        // ///////////////////////////////////////
        // split each part of the passed in item
        // into a name and optional sort direction
        // ///////////////////////////////////////

        String nextSortName;
        String nextSortOrder = SortOrder.ASC.getQueryValue();

        List<String[]> sortList = new ArrayList<String[]>();
        FederatedException ex;
        try {
            // Each comma part is split on whitespace into a name and an optional direction, so DUE
            // desc, PRIORITY gives DUE with the direction SortOrder.getByValue finds for desc, and
            // PRIORITY with ascending. A part with three words fails with CWMFS4047E, and an
            // unknown direction fails with CWMFS4048E.
            for (String nextSortDef : Arrays.asList(sortFieldList.split("\\s*,\\s*"))) {
                String[] parms = nextSortDef.trim().split("\\s+");
                if (parms.length < 1 || parms.length > 2) {
                    ex = new FederatedException("CWMFS4047E",
                            HttpStatusCode.STATUS_BAD_REQUEST,
                            FederatedException.Type.SortAttributesInvalidException,
                            nextSortDef);
                    throw ex;
                }
                // An empty name, as from an empty sort string, is skipped, so an empty list gives
                // an empty sort array.
                if (parms[0].length() > 0) {
                    nextSortName = parms[0];
                    nextSortOrder = SortOrder.ASC.getQueryValue();
                    if (parms.length > 1) {
                        SortOrder so = SortOrder.getByValue(parms[1]);
                        if (so == null) {
                            ex = new FederatedException("CWMFS4048E",
                                    HttpStatusCode.STATUS_BAD_REQUEST,
                                    FederatedException.Type.SortAttributesInvalidException,
                                    parms[1]);
                            throw ex;
                        }
                        nextSortOrder = so.getQueryValue();
                    }
                    sortList.add(new String[] { nextSortName, nextSortOrder });
                }
            }
        } catch (FederatedException e) {
            throw e;
        } catch (Exception e) {
            FFDCFilter.processException(e, CLASS_NAME, "5109", this, new Object[] { e.getClass().getName(), e });
            logger.fine(Message.getDefaultMessage("CWMFS4020E", e.toString()));
            ex = new FederatedException("CWMFS4020E", HttpStatusCode.STATUS_INTERNAL_ERROR, FederatedException.Type.UnexpectedFailureException, e.getClass().getName());
            throw ex;
        }

        // ///////////////////////////////////////
        // After we have built this list ...throw
        // and shut down this search if any
        // of the sort names are unknown
        // ///////////////////////////////////////
        if (userSpecifiedSorts) {
            for (String[] nextElement : sortList) {
                if (workingFields.isKnownField(nextElement[0])) {
                    if (logger.isLoggable(FINE))
                        logger.fine(" found a known field " + nextElement[0]);
                } else if (knownFields.isKnownField(nextElement[0])) {
                    if (logger.isLoggable(FINE))
                        logger.fine(" sort name is NOT on the saved search field list " + nextElement[0]);
                    throw new FederatedException("CWMFS4043E",
                            HttpStatusCode.STATUS_BAD_REQUEST,
                            FederatedException.Type.SortAttributesInvalidException, nextElement[0]);
                } else {
                    if (logger.isLoggable(FINE))
                        logger.fine(" unknown user sort field " + nextElement[0]);
                    throw new FederatedException("CWMFS4046E",
                            HttpStatusCode.STATUS_BAD_REQUEST,
                            FederatedException.Type.SortAttributesInvalidException, nextElement[0]);
                }
            }
        }

        // ////////////////////////////////////////////////////
        // Now we need to lookup the name & order in our Known
        // fields map.
        // ////////////////////////////////////////////////////
        JSONArray sort = new JSONArray();
        for (String[] next : sortList) {
            nextSortName = next[0];
            nextSortOrder = next[1];
            // Every sort name, even one from a saved search, must be a known field, or the query
            // fails with CWMFS4046E.
            Field field = knownFields.getByFieldName(nextSortName);
            if (field == null) {
                if (logger.isLoggable(FINE))
                    logger.fine(" unknown field " + next);
                throw new FederatedException("CWMFS4046E",
                        HttpStatusCode.STATUS_BAD_REQUEST,
                        FederatedException.Type.SortAttributesInvalidException, next);
            }
            if (logger.isLoggable(FINE))
                logger.fine(" found a known field " + field);
            // pIsUserSort is false only for the built-in default list.
            addSortItemToList(field, nextSortOrder, sort, !createSortField);
        }

        // Counted after the sort items are added, because checkIndexesForField can disable systems
        // while adding them.
        int enabledSystems = 0;
        for (FederatedSystemDataObject nextSystem : federatedSystemList) {
            if (nextSystem.isEnabled()) {
                enabledSystems++;
            }
        }
        // fail when the sort checks left no federated system enabled
        if (enabledSystems == 0) {
            ex = new FederatedException("CWMFS4025E", HttpStatusCode.STATUS_BAD_REQUEST,
                    FederatedException.Type.UnexpectedFailureException, sortFieldList);
            FFDCFilter.processException(ex, CLASS_NAME, "5105", this, new Object[] { ex.getClass().getName(), ex });
            logger.fine(ex.getMessage());
            throw ex;
        }
        jo.put("sort", sort);

        if (logger.isLoggable(FINE))
            logger.fine(" added sort to query: " + sort);
    }

    /**
     * add a single field to the sort list
     *
     * @param pField
     *            - the field
     * @param pSortDirection
     *            order (asc/desc] to apply to the field
     * @param pSort
     *            - the JSONArray to hold the field
     * @param pIsUserSort
     *            false when the default sort list is in use. When true an index lacking a non script sort field is
     *            disabled, otherwise the field is left out of the sort
     */
    private void addSortItemToList(Field pField, String pSortDirection, JSONArray pSort, boolean pIsUserSort) {

        JSONObject item = new JSONObject();
        // Script sorts go into the list without any index check and sort as strings in the given
        // order.
        if (pField.requiresSortCalculation()) {
            if (logger.isLoggable(FINE))
                logger.fine(" sort field needs to be calculated");

            JSONObject param = new JSONObject();
            item.put("_script", param);
            param.put("script", pField.getSortScript());
            param.put("type", "string");
            param.put("order", pSortDirection);

            // //////////////////////////////////////////////////////////////////////
            // multi fields pass the indexed name of each of their typed fields
            // to the sort script
            // //////////////////////////////////////////////////////////////////////
            if (pField instanceof MultiField) {
                if (logger.isLoggable(FINE))
                    logger.fine(" multiple field parms will added to the sort script");

                JSONObject scriptParam = new JSONObject();
                param.put("params", scriptParam);

                String stringFieldName = null;
                String dateFieldName = null;
                String doubleFieldName = null;
                String longFieldName = null;
                String booleanFieldName = null;
                // Each sub-field type fills one parameter. A type seen twice keeps the last name,
                // and a type that is absent stays null.
                for (Field field : ((MultiField) pField).getFields()) {
                    switch (field.getFieldType().evalType) {
                        case FieldType.EVAL_BOOL:
                            booleanFieldName = field.getIndexedFieldName();
                            break;
                        case FieldType.EVAL_INTEGER:
                            longFieldName = field.getIndexedFieldName();
                            break;
                        case FieldType.EVAL_DECIMAL:
                            doubleFieldName = field.getIndexedFieldName();
                            break;
                        case FieldType.EVAL_DATE_TIME:
                            dateFieldName = field.getIndexedFieldName();
                            break;
                        case FieldType.EVAL_STRING:
                            stringFieldName = field.getIndexedFieldName();
                            break;
                    }
                }
                // All five keys are written, so the sort script receives null for any type the
                // multi field lacks.
                scriptParam.put("stringFieldName", stringFieldName);
                scriptParam.put("dateFieldName", dateFieldName);
                scriptParam.put("doubleFieldName", doubleFieldName);
                scriptParam.put("longFieldName", longFieldName);
                scriptParam.put("booleanFieldName", booleanFieldName);
            }
            pSort.add(item);
        } else if (checkIndexesForField(pIsUserSort, pField.getIndexedSortName())) {
            if (logger.isLoggable(FINE))
                logger.fine(" basic sort will be added");
            item.put(pField.getIndexedSortName(), pSortDirection);
            pSort.add(item);
        }
    }

    /**
     * checkIndexesForField
     * <p>
     *
     * Check every enabled index for a field. If one of them does not have it, by default we remove the field from the
     * sort list, except when we disable the index if the field is missing.
     *
     * @param pDisableIfMissing
     *            - when true an enabled index lacking the field is disabled.
     * @return false when an enabled index lacks the field and the field is to be left out of the sort
     */
    private boolean checkIndexesForField(boolean pDisableIfMissing, String nextIndexedFieldName) {
        // Before checking the field, this also disables every system whose task fields do not
        // exist, in either mode. For a user sort, a missing field disables that index and the
        // result stays true. For the default sort, the result turns false and the indices stay
        // enabled. For example, with two enabled systems and the field only in the first, a user
        // sort disables the second, while the default sort leaves both enabled and drops the
        // field.
        boolean valid = true;
        for (FederatedSystemDataObject nextSystem : federatedSystemList) {
            if (!nextSystem.isTaskFieldsExist()) {
                nextSystem.setEnabled(false);
            }
            if (!nextSystem.isEnabled()) {
                if (logger.isLoggable(FINE))
                    logger.fine(" not checking this disabled index: " + nextSystem.getIndexName());
                continue;
            }
            if (logger.isLoggable(FINE))
                logger.fine(" checking index:" + nextSystem.getIndexName() + " for field " + nextIndexedFieldName);
            if (nextSystem.isFieldExist(nextIndexedFieldName)) {
                if (logger.isLoggable(FINE))
                    logger.fine(" found field:" + nextIndexedFieldName + " in this index:" + nextSystem.getIndexName());
                continue;
            }
            if (pDisableIfMissing) {
                // user or saved search sort list: disable this index
                nextSystem.setEnabled(false);
                if (logger.isLoggable(FINE))
                    logger.fine(" did not find field:" + nextIndexedFieldName + " in this index:" + nextSystem.getIndexName() + " -- will disable index");
                logger.warning(Message.getDefaultMessage("CWMFS4039W", nextSystem.getIndexName(), nextIndexedFieldName));
            } else {
                // This code services the automatically added "default" sort
                valid = false;
                if (logger.isLoggable(FINE))
                    logger.fine(" did not find field:" + nextIndexedFieldName + " in this index:" + nextSystem.getIndexName() + " -- will remove this field from sort list");
                logger.warning(Message.getDefaultMessage("CWMFS4037W", nextSystem.getIndexName(), nextIndexedFieldName));
            }
        }
        return valid;
    }

    // UTILITY METHODS

    /**
     * Add the conditions of a saved search to the filter JSONArray.
     *
     * @param search
     * @param filterArray
     */

    protected void getSavedSearchQueryFilter(SavedSearch search, JSONArray filterArray) throws FederatedException {
        // Full text conditions search _all when no field is named, and they are skipped when the
        // named field is unknown. Any other operator is built by ConstraintBuilder, and a
        // condition that fails to build is skipped without adding a clause.
        FederatedException ex;

        for (SavedSearch.Condition c : search.getConditions()) {

            if (c.getOperation() == Operator.FULL_TEXT_SEARCH) {
                String lookupName = null;
                Field field = null;
                String fieldName = c.getField();
                if (fieldName == null) {
                    lookupName = "_all";
                } else {
                    field = knownFields.getByFieldName(fieldName);
                    if (field == null) {
                        continue;
                    }
                    lookupName = field.getIndexedFieldName();
                }

                // For a multi field, each sub-field that accepts the value gets its own search
                // clause inside bool.should, so a match on any sub-field is enough. If no
                // sub-field accepts the value, the condition is rejected as a bad request.
                if (field instanceof MultiField) {
                    JSONObject bool = new JSONObject();
                    JSONArray boolArray = new JSONArray();
                    boolean unhandled = true;
                    for (Field mfField : ((MultiField) field).getFields()) {
                        if (mfField.validateCondtion(Operator.FULL_TEXT_SEARCH, c.getValue())) {
                            unhandled = false;
                            processSearchFilter(c.getValue().toString(), boolArray, mfField.getIndexedFieldName(), false);
                        }
                    }
                    if (unhandled) {
                        ex = new FederatedException("CWMFS4137E", HttpStatusCode.STATUS_BAD_REQUEST,
                                FederatedException.Type.ConditionInvalidOperatorException,
                                fieldName, Operator.FULL_TEXT_SEARCH.getSearchValue(), c.getValue().toString());
                        throw ex;
                    }
                    JSONObject boolobj = new JSONObject();
                    boolobj.put("should", boolArray);
                    bool.put("bool", boolobj);
                    filterArray.add(bool);
                } else {
                    processSearchFilter(c.getValue().toString(), filterArray, lookupName, false);
                }
            } else {
                try {
                    List<Object> values = new ArrayList<Object>();
                    // The single condition value is wrapped in a list because ConstraintBuilder
                    // takes a list of values.
                    values.add(c.getValue());
                    filterArray.add(ConstraintBuilder.build(c.getField(), null, c.getOperation(), values, knownFields, false).toJSON());
                } catch (Exception e) {
                    if (logger.isLoggable(FINE))
                        logger.fine("not able to build a constraint ... skipping this condition " + c);
                    continue;
                }

            }
        }

    }

    private void processCounts(JSONObject jo) {
        // Requests a terms aggregation named stats whose bucket keys come from the script all_agg.
        // query then reads the overdue, atrisk and ontrack buckets of this aggregation.
        JSONObject aggs = new JSONObject();
        jo.put("aggs", aggs);
        JSONObject stats = new JSONObject();
        aggs.put("stats", stats);
        JSONObject terms = new JSONObject();
        stats.put("terms", terms);
        terms.put("script", "all_agg");
    }

    // ////////////////////////////////////////////
    // User Group Support
    // ////////////////////////////////////////////

    protected void processGroups() throws FederatedException {

        // Decides, under the user's lock, whether the cached groups can be used. A refresh flag or
        // a changed system list forces a fetch. An age below prefetchPercent uses the cache, an
        // age up to refreshCacheTime uses the cache and starts one background fetch, and an older
        // cache fetches now. With a prefetch of 750 and a refresh time of 1000, an age of 800
        // starts getGroupsAsync unless a background fetch is already set.
        long now = System.currentTimeMillis();

        if (logger.isLoggable(FINE))
            logger.fine("Before the synchronized (UserGroupsLookupAge)");
        // Only the lookup and insert hold the map lock, so requests of different users don't wait
        // on each other's refresh.
        synchronized (UserGroupsLookupAge) {
            userCacheInfo = UserGroupsLookupAge.get(userName);
            if (userCacheInfo == null) {
                userCacheInfo = new CacheLife(userName);
                UserGroupsLookupAge.put(userName, userCacheInfo);
            }
        }
        if (logger.isLoggable(FINE))
            logger.fine("Before the synchronized (this.userCacheInfo) " + userName);
        // Requests of the same user run the rest of this method one at a time.
        synchronized (userCacheInfo) {

            if (logger.isLoggable(FINE))
                logger.fine("IN THE synchronized (this.userCacheInfo) " + userName);

            boolean doRetrieve = true;
            if (logger.isLoggable(FINE))
                logger.fine("user group age is:" + userCacheInfo.retrieveTime + " now:" + now + " prefetchPercent:" + prefetchPercent);

            // /////////////////////////
            // The group list has been marked as needing a fresh lookup
            // by one of the tasks
            // ////////////////////////
            if (userCacheInfo.refresh) {
                if (logger.isLoggable(FINE))
                    logger.fine(" cache was marked by some other processing as needing to be refreshed");

            }

            // ///////////////////////////////////////////////////////////
            // If the federated systems changed since the last lookup
            // then we need a refresh.
            // ///////////////////////////////////////////////////////////
            else if (systemListChanged) {
                if (logger.isLoggable(FINE))
                    logger.fine(" need to refresh now as all the federatedSystems are not the same as last time");
            } else if ((now - userCacheInfo.retrieveTime) < prefetchPercent) {
                doRetrieve = false;
                if (logger.isLoggable(FINE))
                    logger.fine(" user group age is fresh using current value "
                            + "...using the cached list as the current list "
                            + " have:" + (refreshCacheTime - (now - userCacheInfo.retrieveTime)));
            } else if ((now - userCacheInfo.retrieveTime) <= refreshCacheTime) {
                doRetrieve = false;
                // //////////////////////////////////////////////////
                // use the cached groups but start an asynchronous
                // refresh if none is running
                // //////////////////////////////////////////////////
                if (logger.isLoggable(FINE))
                    logger.fine(" user group age is sorta old, use what we have ..but start a refresh for next time");
                // Only one background fetch is started per user while runningRetrieve is set.
                if (userCacheInfo.runningRetrieve == null)
                    getGroupsAsync();
            } else {
                if (logger.isLoggable(FINE)) {
                    if ((now - userCacheInfo.retrieveTime) > refreshCacheTime) {
                        logger.fine(" going to refresh age is old ... "
                                + " age:" + ((now - userCacheInfo.retrieveTime)));
                    } else {

                        logger.fine(" check ..why are we refreshing with age:" + ((now - userCacheInfo.retrieveTime)));
                    }
                }
            }
            if (doRetrieve) {

                if (logger.isLoggable(FINE))
                    logger.fine("need to refresh the lookup values for " + userName);

                // ////////////////////////////////////////
                // If another retrieve is still running
                // then wait for it up to the thread timeout.
                // ///////////////////////////////////////
                if (userCacheInfo.runningRetrieve != null && !userCacheInfo.runningRetrieve.isDone()) {
                    Integer result = null;
                    FederatedException ex;
                    try {
                        if (logger.isLoggable(FINE))
                            logger.fine("refresh is running somewhere else  .. need to wait ");
                        result = (Integer) userCacheInfo.runningRetrieve.get(threadTimeout, TimeUnit.SECONDS);
                        if (logger.isLoggable(FINE))
                            logger.fine("The status of the fetch is:" + result);
                        userCacheInfo.runningRetrieve = null;
                    } catch (Exception e) {
                        logger.severe("The 'wait' for group retrieves to complete has failed " + e.toString());
                        ex = new FederatedException("CWMFS4011E", HttpStatusCode.STATUS_INTERNAL_ERROR,
                                FederatedException.Type.UnexpectedFailureException,
                                e.getClass().getName());
                        ex.setStackTrace(e.getStackTrace());
                        FFDCFilter.processException(e, CLASS_NAME, "5107", this, new Object[] { e.getClass().getName(), e });
                        FFDCFilter.processException(ex, CLASS_NAME, "5108", this, new Object[] { ex.getClass().getName(), ex });
                        throw ex;
                    }
                }
                // ///////////////////////////////////////////
                // check again whether a refresh is still needed
                // //////////////////////////////////////////
                if (userCacheInfo.refresh || (now - userCacheInfo.retrieveTime) > refreshCacheTime) {
                    getGroupsSync();
                    userCacheInfo.retrieveTime = now;
                }
            }
            if (logger.isLoggable(FINE))
                logger.fine("all refreshed or running a fresh cache ");

        }
    }

    protected void getGroupsSync() throws FederatedException {
        long start = System.currentTimeMillis();
        // An empty system list returns at once, since a fixed pool with zero threads would throw
        // IllegalArgumentException.
        if (federatedSystemList.size() < 1) {
            return;
        }
        addGroupsToHeaders();
        // Cleared before the lookups, and set again below when a lookup fails, is unavailable or
        // times out, or the wait breaks.
        userCacheInfo.refresh = false;

        // One thread per system, so all lookups run in parallel.
        ExecutorService execService = Executors.newFixedThreadPool(federatedSystemList.size());
        List<GroupLookupThread> callables = new ArrayList<GroupLookupThread>();
        if (logger.isLoggable(FINE))
            logger.fine(" Creating Theads " + federatedSystemList.size() + " " + this.hashCode());
        for (FederatedSystemDataObject i : federatedSystemList) {
            callables.add(new GroupLookupThread(userName, uniqueSecurityName, locale, headers, cookies, i, getClient(), userGroupFilterCacheEnabled, hashCode()));
        }
        CallStates worstState;
        if (logger.isLoggable(FINE))
            logger.fine("**** TQS waiting for group threads ****");
        try {
            // invokeAll waits up to threadTimeout seconds and cancels lookups still running. get
            // on a cancelled future throws, which sends control to the catch block and marks the
            // cache for refresh.
            List<Future<Integer>> results = execService.invokeAll(callables, threadTimeout, TimeUnit.SECONDS);

            execService.shutdown();
            // After shutdown, this waits another threadTimeout seconds for the threads to end,
            // then interrupts them with shutdownNow and gives them five more seconds.
            if (!execService.awaitTermination(threadTimeout, TimeUnit.SECONDS)) {
                logger.warning("group fetch timed out");
                execService.shutdownNow();
                if (!execService.awaitTermination(5, TimeUnit.SECONDS))
                    logger.warning("group fetch did not terminate propertly");
            }
            worstState = CallStates.COMPLETED;
            // worstState ends as the state of the last future whose value is above SKIPPED, or
            // COMPLETED when there is none.
            for (Future<Integer> i : results) {
                if (i.get() > CallStates.SKIPPED.getValue()) {
                    worstState = CallStates.getByValue(i.get());
                    if (logger.isLoggable(FINE))
                        logger.fine(" group fetch thread state=" + worstState);
                }
            }
            if (worstState == CallStates.FAILED || worstState == CallStates.UNAVAILABLE || worstState == CallStates.TIMEDOUT) {
                userCacheInfo.refresh = true;
            }

            // Recorded only when the wait succeeds. processGroups then overwrites it with the time
            // taken at its own start.
            userCacheInfo.retrieveTime = System.currentTimeMillis();

        } catch (Exception e) {
            FFDCFilter.processException(e, CLASS_NAME, "1105", this, new Object[] { e.getClass().getName(), e });
            logger.fine(" wait has problem:" + e.toString());
            // Any failure marks the cache for refresh and interrupts the lookups still running.
            userCacheInfo.refresh = true;
            execService.shutdownNow();
        }
        if (logger.isLoggable(FINE)) {
            logger.fine("**** State of group threads ****");
            for (GroupLookupThread u : callables) {
                logger.fine("  federatedSystem id: " + u.federatedSystem.getId() + " final state: "
                        + u.state + " took: " + u.took);
            }
        }
        long stop = System.currentTimeMillis();
        if (logger.isLoggable(FINE))
            logger.fine("**** group fetch total time " + (stop - start) + "****");
    }

    /**
     * Asynchronous way of getting the groups from the various systems
     */
    protected void getGroupsAsync() throws FederatedException {
        // Starts one background GroupLookupAsyncController and returns without waiting for it. The
        // FutureTask is stored in runningRetrieve before it runs, so later requests of the same
        // user find it set: they start no second background fetch and, when they need fresh
        // groups, wait on it. shutdown lets the task finish and then frees the single thread. The
        // controller gets a read-only view of the system list.
        addGroupsToHeaders();
        ExecutorService execService = Executors.newFixedThreadPool(1);
        List<FederatedSystemDataObject> tempSystemList = Collections.unmodifiableList(federatedSystemList);
        if (logger.isLoggable(FINE))
            logger.fine("**** Start the group lookup controller ****");
        try {
            FutureTask<Integer> task = new FutureTask<Integer>(
                                    new GroupLookupAsyncController(
                                                    userName,
                                                    uniqueSecurityName,
                                                    locale,
                                                    headers,
                                                    cookies,
                                                    tempSystemList,
                                                    getClient(),
                                                    threadTimeout,
                                                    userCacheInfo, userGroupFilterCacheEnabled));
            userCacheInfo.runningRetrieve = task;
            execService.execute(task);
            execService.shutdown();
        } catch (Exception e) {
            FFDCFilter.processException(e, CLASS_NAME, "1106", this, new Object[] { e.getClass().getName(), e });
            logger.warning(" wait has problem:" + e.toString());
        }
    }
} // END
